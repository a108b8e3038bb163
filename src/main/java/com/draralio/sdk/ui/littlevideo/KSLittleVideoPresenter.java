/*
 * Connects the short-video fragment to its model. It reads the show_search argument, starts the
 * first load when data initialization runs, and forwards refresh and next-page requests to the
 * model. Model results come back through notifyData, onError and onNoData, and each is posted with
 * doUITask before it touches the fragment. Tapping an item opens the player with the list from
 * that item onward; tapping the avatar view opens the provider's page.
 */
package com.draralio.sdk.ui.littlevideo;

import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class KSLittleVideoPresenter extends YLPresenter<KSLittleVideoFragment, KSLittleVideoModel> {

    boolean showTopContainer;

    @Override
    protected void initIntentData() {
        super.initIntentData();

        // The arguments are read inside doUITask because they come from the fragment held by ui.
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (ui.get().getArguments() != null) {
                    showTopContainer = ui.get().getArguments().getBoolean("show_search");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        firstLoadData();
    }

    //首次加载数据
    void firstLoadData() {
        model.firstLoadData();
    }

    //刷新数据
    void refreshLoadData() {
        model.refreshLoadData();
    }

    //加载更多数据
    void loadNextPageData() {
        model.loadNextPageData();
    }

    /**
     * Returns true only for the avatar id, which tells the caller the click was consumed; any
     * other view returns false.
     */
    public boolean onProxyViewClicked(View view, int position, MediaInfo info) {
        if (view.getId() == R.id.ic_head){
            CpDetailActivity.start(view.getContext(), info.getProvider(), 0);
            return true;
        }
        return false;
    }

    public void onItemClicked(View view, int position, MediaInfo info) {
        // Out-of-range positions, such as a stale index after a refresh, are ignored and open
        // nothing.
        if (position >= 0 && position < getDataList().size()) {
            List<MediaInfo> infoList = getDataList();
            List<MediaInfo> list = new ArrayList<>();
            // For example, with 10 items and position 3, items 3 to 9 are copied, so the clicked
            // video comes first in the player.
            for (int i = 0; i < infoList.size(); i++) {
                if (i >= position) list.add(infoList.get(i));
            }
            LittlePageConfig config = new LittlePageConfig().setLittleType(YLLittleType.KS).setMediaList(list);
            YLLittleVideoActivity.start(view.getContext(), config);
        }
    }

    /**
     * 通知数据更新
     * @param isAllChange   是否整个数据集刷新
     * @param positionStart 开始更新的位置
     * @param itemCount     更新的数据量
     */
    public void notifyData(final boolean isAllChange, final int positionStart, final int itemCount) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // The refresh indicator is stopped for both kinds of update.
                ui.get().stopRefresh();
                if (isAllChange) {
                    ui.get().adapter.notifyDataSetChange();
                } else {
                    ui.get().adapter.notifyItemRangeInsert(positionStart, itemCount);
                }
            }
        });
    }

    public void onError(final int code, final String errType, final String errorMsg) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // With nothing loaded yet, the no-network loading state is shown; when items are
                // already displayed, the loading view is dismissed so they stay visible.
                if (model.getDataList().size() == 0) {
                    ui.get().onError(LoadingView.Type.NONET, errorMsg);
                } else {
                    ui.get().onError(LoadingView.Type.DISMISS, errorMsg);
                }
            }
        });
    }

    public List<MediaInfo> getDataList() {
        return model.getDataList();
    }

    public void onNoData(final String msg) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().stopRefresh();
                showToast(msg);
            }
        });
    }

    /**
     * 尝试加载更多数据
     *
     * @param last 当前位置
     */
    public void tryLoadMoreByPosition(int last) {
        // Prefetch threshold of 5 items. For example, with 16 items loaded, last = 12 triggers a
        // load (16 < 17) but last = 10 does not. Repeated calls during a load are dropped by the
        // model's busy flag.
        if (getDataList().size() < last + 5) {
            loadNextPageData();
        }
    }
}
