package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.ui.R;

import java.util.List;

/**
 *  Feed 列表底部点击加载更多区域 ViewHolder
 */
public class LoadingFooterHolder extends BaseViewHolder<Object> {
    // 自定义样式
    public enum Style {
        NONE, LOADING, NO_DATA, NO_NET
    }

    private ViewGroup rootLayout;
    private ProgressBar loadingBar;
    private TextView loadingText;

    public LoadingFooterHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.feed_loading_footer);
    }

    @Override
    protected void initView() {
        rootLayout = itemView.findViewById(R.id.root_layout);
        loadingBar = itemView.findViewById(R.id.loading);
        loadingText = itemView.findViewById(R.id.loading_text);
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {

    }

    /**
     * 设置「点击加载更多」view 的样式
     */
    public void upDateLoadingStyle(Style style) {
        // The area, progress bar and text are reset to the loading look first, so a holder reused
        // after NONE, NO_DATA or NO_NET never keeps a hidden area or bar or stale text.
        rootLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setText("加载中...");
        if (style == Style.NONE) {
            rootLayout.setVisibility(View.GONE);
        } else if (style == Style.LOADING) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setText("加载中...");
        } else if (style == Style.NO_DATA) {
            loadingBar.setVisibility(View.GONE);
            loadingText.setText("已经到底了~");
        } else if (style == Style.NO_NET) {
            loadingBar.setVisibility(View.GONE);
            loadingText.setText("网络错误");
        }
    }

}
