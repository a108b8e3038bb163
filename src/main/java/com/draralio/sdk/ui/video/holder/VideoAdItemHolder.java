/*
 * Recycler row that hosts an IAdEngine ad, letting the engine fill the row's root view.
 */
package com.draralio.sdk.ui.video.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;

import java.util.List;

public class VideoAdItemHolder extends BaseViewHolder<IAdEngine> {

    public VideoAdItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_feed_ad_item);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onBindViewHolder(IAdEngine adEngine, List<IAdEngine> dataList) {
        // An engine still held from an earlier bind is reset when a different one arrives;
        // rebinding the same engine skips the reset.
        if (data != null && adEngine != data){
            data.reset();
        }
        if (adEngine != null){
            adEngine.request((ViewGroup) itemView);
        }
    }
}
