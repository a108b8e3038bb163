/*
 * Callback receiving the clicked view and its adapter item position.
 */
package com.draralio.sdk.ui.video.holder;

import android.view.View;

public interface OnHeadClickListener {
    void onClick(View view, int pos);
}
