/*
 * Receives a row click with the clicked view, its position and its item.
 */
package com.draralio.sdk.common.ui.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View v, int position, T data);
}
