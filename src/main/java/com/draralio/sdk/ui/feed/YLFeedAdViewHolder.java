/*
 * Binds an IAdEngine item into the feed. When the holder is rebound to a different engine, the
 * engine it held is reset first; then the new engine requests its ad into the item's root view,
 * which must be a ViewGroup.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;

import java.util.List;

public class YLFeedAdViewHolder extends BaseViewHolder<IAdEngine> {

    public YLFeedAdViewHolder(Context context, ViewGroup parent, int resId) {
        super(context, parent, resId);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onBindViewHolder(IAdEngine data, List payloads) {
        if (this.data != null && data != this.data) {
            this.data.reset();
        }
        if (data != null) {
            data.request((ViewGroup) itemView);
        }
    }

}
