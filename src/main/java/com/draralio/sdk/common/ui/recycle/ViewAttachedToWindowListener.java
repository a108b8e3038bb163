/*
 * Told when a row's holder attaches to or detaches from the window.
 */
package com.draralio.sdk.common.ui.recycle;

public interface ViewAttachedToWindowListener<H extends BaseViewHolder> {
    void onViewAttachedToWindow(H holder);

    void onViewDetachedFromWindow(H holder);
}
