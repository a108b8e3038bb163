package com.draralio.sdk.ui.littlevideo;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.search.result.SearchResultHolder;

/**
 * A list cell like a search result, whose avatar opens the provider.
 */
public class KSLittleVideoHolder extends SearchResultHolder {

    public KSLittleVideoHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_search_result);
    }

    @Override
    protected void initView() {
        super.initView();
        // Avatar taps go through proxyClick, so the fragment's onProxyViewClicked sees them before
        // the item click does.
        proxyClick(itemView.findViewById(R.id.ic_head));
    }
}
