/*
 * Hosts the feed screen for one channel. It shows a swipe-to-refresh RecyclerView whose multi-type
 * adapter lays out ad items, video items and a loading footer over the presenter's data list, and
 * a single player engine that plays the selected video inline inside the tapped item. Clicks,
 * settled scrolls, pull-to-refresh, show/hide changes and comment events are forwarded to the
 * presenter. playVideo, hideLoading, upDateLoadingState, getInsertView and onPlayerEngineCreate
 * are the entry points through which the view is updated from outside, and they rely on initView
 * having created the views, adapters and engine. onDestroyView releases the engine, and onDestroy
 * clears the ad cache.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentEvent;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.util.AdCache;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public final class YLFeedFragment extends YLBaseFragment<YLFeedPresenter> {

    /**
     * Argument key under which newInstance stores the Channel as a Serializable.
     */
    public static final String BUNDLE_CATEGORY = "category";

    ViewGroup insertContainer;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingView loadingView;
    YLMultiRecycleAdapter multiAdapter;
    /**
     * Assigned in initView only after the scroll listener is added; the listener reads it only
     * when a scroll settles, and onAddCommentEvent checks it for null first.
     */
    LinearLayoutManager manager;
    // Feed 播放器引擎
    YLMultiPlayerEngine playerEngine;
    // Player 广告引擎
    PGCPlayerAdUI pgcPlayerAdUI;
    // Feed 插屏广告管理
    YLAdManager adManager;
    // Player 中广告管理
    YLAdManager playerAdManager;

    /**
     * Log tag for the warnings written by playVideo.
     */
    final String TAG = "YL_FEED";

    /**
     * The channel travels in the fragment arguments, so it is kept when the system recreates the
     * fragment.
     */
    public static YLFeedFragment newInstance(Channel channel) {
        YLFeedFragment fragment = new YLFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_feed, null);
    }

    @Override
    public void initView(View view) {
        insertContainer = view.findViewById(R.id.feed_insert_container);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // 根据配置决定是否允许下拉刷新
        refreshLayout.setEnabled(FeedConfig.getInstance().isSwipeRefreshEnable());
        recyclerView = view.findViewById(R.id.rv_video);
        loadingView = view.findViewById(R.id.loading_view);
        // The feed background colour comes from FeedConfig as a colour resource id and is resolved
        // against the loading view's context.
        loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.getContext(), FeedConfig.getInstance().getFeedBackgroundColor()));
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // A retry reruns the same first-load path that onShow uses.
                presenter.firstLoadData();
            }
        });

        // Feed 插屏广告管理
        final ViewGroup playerContainer = view.findViewById(R.id.feed_player_container_inner);
        // The feed ad manager, the player ad manager and the player engine below are all built on
        // the same inner player container.
        adManager = YLAdManager.with(this).playerContainer(playerContainer);
        // Player广告管理
        playerAdManager = YLAdManager.with(this).playerContainer(playerContainer);
        // Player广告引擎
        pgcPlayerAdUI = new PGCPlayerAdUI();
        // Player引擎
        playerEngine = YLMultiPlayerEngine
                .getEngineByContainer(playerContainer, 1, "PAGE_FEED")
                .videoLoop(false)
                // PGC UI
                .withController(new PGCPlayerUI().itemUI(pgcPlayerAdUI));

        // 视频Item
        final YLRecycleAdapter videoAdapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Every video row uses the same layout, whatever viewType is passed in.
                        return new YLFeedViewHolder(context, parent, R.layout.yl_feed_media_item);
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, final MediaInfo mediaInfo) {
                        // The presenter gets the click first; the fragment plays or jumps only
                        // when onViewClick returns false.
                        if (!presenter.onViewClick(v, position, mediaInfo)) {
                            playOnCurrentPageOrJumpToVideoAct(position, mediaInfo);
                        }
                    }
                })
                .viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder holder) {
                        // The play icon is shown again on every attach because playVideo hides it
                        // on the holder that is playing, and a recycled holder would otherwise
                        // keep it hidden. Each attach of a bound video row is also reported as a
                        // show, with its position.
                        if (holder instanceof YLFeedViewHolder && holder.getData() != null) {
                            YLFeedViewHolder feedViewHolder = (YLFeedViewHolder) holder;
                            feedViewHolder.playIcon.setVisibility(View.VISIBLE);
                            ReporterEngine.instance().reportVideoShow(feedViewHolder.getData(), holder.getViewHolderPosition());
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder holder) {
                        // Playback is stopped only while the list is dragging or settling, so
                        // layout passes while idle leave it alone. Even then it stops only if the
                        // detached row holds the current video and checkPause returns true; the
                        // presenter's position is then set to -1.
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            if (presenter.getCurrentInfo() == holder.getData() && playerEngine.checkPause(presenter.getCurrentInfo())) {
                                playerEngine.stop();
                                presenter.updatePosition(-1);
                            }
                        }
                    }
                });

        // Ad Item
        final YLRecycleAdapter adAdapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
            @Override
            public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                // Ad rows are created with a fixed ad layout.
                return new YLFeedAdViewHolder(context, parent, R.layout.yl_feed_ad_item);
            }
        });

        // 多类型 Adapter
        multiAdapter = new YLMultiRecycleAdapter()
                .itemAdapter(adAdapter, videoAdapter)
                // 列表底部的「加载更多」区域
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new LoadingFooterHolder(context, parent);
                    }
                })
                .viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder holder) {
                        // Runs for every attached row of the multi adapter, footer included, and
                        // passes its adapter position to the presenter's insert-ad check.
                        presenter.checkShowInsertAd(holder.getAdapterPosition());
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder holder) {

                    }
                });

        // 列表滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work is done only once the list comes to rest, never on each scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 找到当前的item position
                    int firstVisibleItem = manager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    // The midpoint of the fully visible range is used. For example, with rows 3 to
                    // 7 fully visible, 3 + (7 - 3) / 2 = 5. If no row is fully visible, both ends
                    // are -1 and the result is -1, which the checks below skip.
                    int finalPosition = firstVisibleItem + (lastCompletelyVisibleItemPosition - firstVisibleItem) / 2;
                    // Auto-play on settle needs both inline player style 1 and the auto-play
                    // setting, but the next-page check runs for any valid settled position.
                    if (finalPosition >= 0 && FeedConfig.getInstance().getPlayerStyle() == 1 &&
                            FeedConfig.getInstance().getFeedPlayAuto()) {
                        presenter.updatePosition(finalPosition);
                    }
                    if (finalPosition >= 0) {
                        presenter.loadNextData(finalPosition);
                    }
                }
            }
        });

        // The layout manager is installed before the adapter, and the adapter is handed the
        // presenter's data list.
        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        multiAdapter.setDataList(presenter.getDataList());
        recyclerView.setAdapter(multiAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After asking for fresh data, the swipe refresh stops the inline player and
                // resets the feed ad manager.
                presenter.refreshLoadData();
                // stop and reset ads
                if (playerEngine != null) {
                    playerEngine.stop();
                }
                if (adManager != null) {
                    adManager.reset();
                }
            }
        });
    }

    /**
     * 创建好引擎后，可在此处做相关广告设置
     */
    public void onPlayerEngineCreate() {
        // Before initView has run, pgcPlayerAdUI is null and this does nothing. Otherwise the
        // presenter's pre-roll, pause and post-roll ad engines are passed to the player's ad UI.
        if (pgcPlayerAdUI != null) {
            pgcPlayerAdUI.setPostAdEngine(presenter.postAdEngine);
            pgcPlayerAdUI.setPauseAdEngine(presenter.pauseAdEngine);
            pgcPlayerAdUI.setPreAdEngine(presenter.preAdEngine);
        }
    }

    /**
     * 下拉刷新列表
     */
    public void refresh() {
        // Unlike the swipe listener, this only reloads data; it neither stops the player nor
        // resets the ad manager.
        if (presenter != null) {
            presenter.refreshLoadData();
        }
    }

    /**
     * Uptime in milliseconds of the last click that was acted on.
     */
    long lastClickTime = 0;

    /**
     * 在当前页面播放视频，或跳转到视频播放页
     */
    private void playOnCurrentPageOrJumpToVideoAct(int position, MediaInfo info) {
        // Clicks within 250 ms of the last accepted click are dropped. With an accepted click at
        // 1000, a click at 1200 is ignored, and a click at 1300 passes, because the ignored click
        // did not update the time.
        if (SystemClock.uptimeMillis() - lastClickTime < 250) { //限制点击事件250ms触发一次
            return;
        }
        // Player style 1 plays inline in this list; any other style opens the video elsewhere
        // through FeedConfig.jump.
        if (FeedConfig.getInstance().getPlayerStyle() == 1) {
            // The position goes to the presenter only when checkPlay returns false for this video.
            if (!playerEngine.checkPlay(info)) {
                presenter.updatePosition(position);
            }
        } else {
            FeedConfig.jump(getActivity(), info);
        }
        lastClickTime = SystemClock.uptimeMillis();
    }

    /**
     * 在当前页面播放视频
     */
    void playVideo(int position, MediaInfo info) {

        // Inline playback applies only to player style 1, and it needs a shown fragment with an
        // engine.
        if (FeedConfig.getInstance().getPlayerStyle() != 1) {
            return;
        }

        if (!isShow() || playerEngine == null) {
            FSLogcat.e(TAG, "当前状态：" + isShow());
            return;
        }

        // 视频信息无效时停止播放
        if (info == null || TextUtils.isEmpty(info.getVideo_id()) || position < 0) {
            // A missing video id or a negative position, such as the -1 set when the current row
            // scrolls away, stops playback instead of playing.
            playerEngine.stop();
            return;
        }

        // The holder is null when the row is not laid out right now; nothing is played then, and
        // only an error is logged.
        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            recyclerView.scrollToPosition(position);
            if (holder instanceof YLFeedViewHolder) {
                // The video is played into the holder's content container, and the play icon is
                // hidden until the row is attached again.
                playerEngine.play(info, ((YLFeedViewHolder) holder).contentContainer, R.id.layout_content);
                ((YLFeedViewHolder) holder).playIcon.setVisibility(View.GONE);
            }
        } else {
            FSLogcat.e(TAG, "播放错误：" + isShow() + "  current:" + position);
        }
    }

    public void hideLoading() {
        if (refreshLayout != null) {
            // Only ends the pull-to-refresh spinner; the full-page loading view is changed through
            // upDateLoadingState.
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected void onShow(boolean bShow) {
        super.onShow(bShow);
        // The first load is requested on every show, not only the first one.
        if (bShow) {// 第一次加载数据
            presenter.firstLoadData();
        }
        if (null != playerEngine && null != presenter.getCurrentInfo()) {
            if (bShow) {// hide 或者 show 的时候 播放的优化
                // On show, if checkResume returns false for the current video under player style
                // 1, playback restarts at the presenter's current position. On hide, the current
                // video is only passed to checkPause.
                if (!playerEngine.checkResume(presenter.getCurrentInfo())
                        && FeedConfig.getInstance().getPlayerStyle() == 1) {
                    playVideo(presenter.getCurrent(), presenter.getCurrentInfo());
                }
            } else {
                playerEngine.checkPause(presenter.getCurrentInfo());
            }
        }
    }

    public void upDateLoadingState(LoadingView.Type type) {
        if (loadingView != null) {
            loadingView.show(type);
        }
    }

    public ViewGroup getInsertView() {
        return insertContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player engine is released together with the view it plays into.
        playerEngine.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared ad cache is cleared when this fragment is destroyed.
        AdCache.getInstance().clear();
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed exactly when exitFull returns true.
        return playerEngine.exitFull();
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(AddCommentEvent event) {
        if (manager == null || event == null || TextUtils.isEmpty(event.getVideoID())) {
            return;
        }
        // These positions include partly visible rows. With rows 2 to 5 visible, onCommentAdd runs
        // for 2, 3, 4 and 5, and an empty list gives -1 and returns early.
        int firstVisible = manager.findFirstVisibleItemPosition();
        int lastVisible = manager.findLastVisibleItemPosition();
        if (firstVisible < 0 || lastVisible < 0) {
            return;
        }
        for (int i = firstVisible; i <= lastVisible; i++) {
            presenter.onCommentAdd(i, event.getVideoID());
        }
    }

    @Override
    protected boolean useEvent() {
        return true;
    }
}
