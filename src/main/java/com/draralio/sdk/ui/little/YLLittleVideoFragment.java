/*
 * Vertical full-screen pager of short videos, driven by a YLLittleVideoPresenter. A RecyclerView
 * with a PagerSnapHelper shows one row per page, and a multi adapter mixes video rows and ad rows.
 * When scrolling settles, the fully visible position goes to the presenter, which calls back into
 * playVideo, the loading-state methods, the topic views and the dialogs here. The player engine
 * draws into each video row's cover area. Added-comment and topic events arrive on the main thread
 * and are passed to the presenter, and a static preload can fill the first page of the next
 * instance that newInstance makes.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentEvent;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.ui.little.event.TopicEvent;
import com.draralio.sdk.ui.little.relate.RelateBottomDialog;
import com.draralio.sdk.ui.little.relate.RelateDialog;
import com.draralio.sdk.ui.little.topic.TopicBottomDialog;
import com.draralio.sdk.ui.little.topic.TopicEnterView;
import com.draralio.sdk.ui.little.topic.TopicInfoView;
import com.draralio.sdk.ui.little.view.LittleRefreshLayout;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.engine.MagicVideoEngine;
import com.draralio.sdk.ylad.entity.YLAdEntity;
import com.draralio.sdk.ylad.manager.YLAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen vertical little-video pager: one video per page, played when its page settles.
 */
public class YLLittleVideoFragment extends YLBaseFragment<YLLittleVideoPresenter> {

    /** First feed page fetched ahead by preloadVideo, used by the next page made without a config. */
    private static List<MediaInfo> preloaded;

    YLMultiRecycleAdapter multiRecycleAdapter;
    RecyclerView recyclerView;
    LittleRefreshLayout refreshLayout;
    /**
     * Built in initView around the same container the player engine uses.
     */
    YLAdManager adManager;
    YLMultiPlayerEngine playerEngine;

    private LinearLayoutManager layoutManager;
    private LoadingView loadingView;
    private ViewGroup insertContainer;
    private TopicInfoView topicInfoView;
    private TopicEnterView topicEnterView;
    /**
     * Both flags gate only the album end-of-list load in the scroll listener; downHasMore comes
     * from updateLoadingState.
     */
    private boolean loadMoreEnable = true;
    private boolean downHasMore = true;

    public static YLLittleVideoFragment newInstance() {
        YLLittleVideoFragment fragment = new YLLittleVideoFragment();
        if (preloaded != null && !preloaded.isEmpty()) {
            Bundle bundle = new Bundle();
            // The preloaded list is wrapped in a config; all its other fields keep their defaults,
            // such as the little-video type and ads turned on.
            bundle.putSerializable("page_config", new LittlePageConfig().setMediaList(preloaded));
            fragment.setArguments(bundle);
            // Cleared so that only one fragment receives this list; a later call without a new
            // preload builds a fragment with no arguments.
            preloaded = null;
        }
        return fragment;
    }

    /**
     * Fetches the first feed page ahead of time, so the next pager opens with videos in place.
     */
    public static void preloadVideo() {
        // A failure, or a body with no data, leaves preloaded as it was.
        HashMap<String, String> params = new HashMap<>();
        params.put("prid", "10");
        params.put("load_type", "2");
        params.put("sz", "8");
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), params, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList data) {
                if (data != null && data.getData() != null) {
                    // Copied into a new list so later changes to the response's list do not reach
                    // it; an empty result is stored but newInstance ignores it.
                    preloaded = new ArrayList<>(data.getData());
                }
            }

            @Override
            public void onError(int code, String errType, String msg) {
            }
        });
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_little_video, null);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.little_refresh_layout);
        recyclerView = view.findViewById(R.id.little_recycler);
        loadingView = view.findViewById(R.id.little_loading);
        insertContainer = view.findViewById(R.id.little_insert_container);
        topicInfoView = view.findViewById(R.id.little_topic_info);
        ViewGroup playerContainer = view.findViewById(R.id.little_player_container);

        // The ad manager and the player share one container, which sits outside the list rows.
        adManager = YLAdManager.with(this).playerContainer(playerContainer);
        playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerContainer, 2, "PAGE_LITTLE")
                .videoLoop(YLPlayerConfig.config().isVideoLoop())
                .playerListener(new YLMultiPlayerEngine.PlayerListener() {
                    @Override
                    public void onStateChange(PlayerState state) {
                        // Only COMPLETE is passed on to the presenter; every other state is
                        // ignored here.
                        if (state == PlayerState.COMPLETE) {
                            presenter.onVideoComplete();
                        }
                    }
                });

        YLRecycleAdapter<MediaInfo> itemAdapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // The holder takes the type and album state when it is created, not when
                        // it is bound, so a later change in the presenter reaches only rows
                        // created after it.
                        YLLittleViewHolder holder = new YLLittleViewHolder(context, parent);
                        holder.setLittleType(presenter.getLittleType());
                        holder.setAlbumState(presenter.getAlbumState());
                        return holder;
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo info) {
                        presenter.onItemClick(v, position, info);
                    }
                })
                .viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder holder) {
                        // Rows without MediaInfo data are skipped; detaching needs no handling.
                        if (holder.getData() instanceof MediaInfo) {
                            presenter.onViewAttachedToWindow(holder.getViewHolderPosition(), (MediaInfo) holder.getData());
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder holder) {
                    }
                });
        YLRecycleAdapter<IAdEngine> adAdapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
                    @Override
                    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new LittleAdHolder(context, parent);
                    }
                });
        // Ad rows and video rows share one list and one position space, so positions given to the
        // presenter count both kinds.
        multiRecycleAdapter = new YLMultiRecycleAdapter().itemAdapter(adAdapter, itemAdapter);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each fling stop on a whole page, so the idle position below is a
        // full page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(multiRecycleAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Acts only when scrolling comes to rest, not while dragging or settling.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // This is -1 when no row is fully visible, for example in an empty list, and then
                // nothing is reported.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position < 0) {
                    return;
                }
                // Reported on every settle, even when the page did not change.
                presenter.updatePosition(position);
                // Album pages only grow at the ends (the other types load ahead in updatePosition).
                if (presenter.getLittleType() == YLLittleType.ALBUM && loadMoreEnable && downHasMore
                        && position == presenter.getDataInfo().size() - 1) {
                    presenter.loadMore();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down asks the presenter to refresh; on album pages that means loading the
                // earlier episodes.
                presenter.refresh();
            }
        });
    }

    public void showLoading() {
        loadingView.show(LoadingView.Type.LOADING);
    }

    public void hideLoading() {
        loadingView.dismiss();
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** Album paging: pulling down loads the episodes before, reaching the end those after. */
    public void updateLoadingState(boolean upHasMore, boolean downHasMore) {
        this.downHasMore = downHasMore;
        // Pull-to-refresh stays enabled only while earlier episodes exist; downHasMore is only
        // stored for the scroll listener.
        refreshLayout.setEnabled(upHasMore);
    }

    public void playVideo(int position, MediaInfo info) {
        // Does nothing while the fragment is hidden or before initView has created the engine.
        if (!isShow() || playerEngine == null) {
            return;
        }
        // A null info or a negative position stops the current video instead of leaving it
        // playing.
        if (info == null || position < 0) {
            playerEngine.stop();
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // When the row is missing and no layout is pending, for example because it is off screen,
        // nothing plays.
        if (holder == null && recyclerView.hasPendingAdapterUpdates()) {
            // The page came before its layout (a first page faster than the first frame): play after it.
            recyclerView.post(() -> {
                // Checks the current position again so that a page change during the wait does not
                // start an old video.
                if (presenter.getCurrent() == position) playVideo(position, info);
            });
        } else if (holder instanceof YLLittleViewHolder) {
            playerEngine.play(info, (ViewGroup) holder.itemView, R.id.little_video_cover);
        }
    }

    public ViewGroup getInsertView() {
        return insertContainer;
    }

    /**
     * The host callback is asked first; true means the host shows the comments and the dialog is
     * skipped.
     */
    public void onCommentClick(int position, MediaInfo info) {
        if (LittleVideoConfig.getInstance().getCommentCallback() != null
                && LittleVideoConfig.getInstance().getCommentCallback().onCommentShow(info.getVideo_id())) {
            return;
        }
        CommentDialog.newInstance(info.getVideo_id(), LittleVideoConfig.getInstance().getCommentType().getValue(), 10)
                .show(getChildFragmentManager(), CommentDialog.class.getSimpleName());
    }

    public void onClickRelate(String videoId) {
        RelateBottomDialog.newInstance(videoId).show(getChildFragmentManager(), RelateBottomDialog.class.getSimpleName());
    }

    /** End of a related list: offers to go back. */
    public void showRelateDialog() {
        // Confirming the dialog finishes the hosting activity.
        RelateDialog dialog = new RelateDialog(requireContext());
        dialog.setListener(new RelateDialog.OnButtonClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        dialog.show();
    }

    /** Topic pages: the current topic on top, the others rotating below. */
    public void updateTopicInfoView() {
        // Made visible again on each call, and the click listener is replaced each time.
        topicInfoView.setVisibility(View.VISIBLE);
        topicInfoView.setTopicList(presenter.getTopicList());
        topicInfoView.upDateInfo(presenter.getCurrentTopicInfo());
        topicInfoView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicDialog();
            }
        });
    }

    private void showTopicDialog() {
        MediaInfo info = presenter.getCurrentInfo();
        // An empty video id is passed when there is no current video.
        TopicBottomDialog.newInstance(info == null ? "" : info.getVideo_id(), 2, presenter.getTopicList())
                .show(getChildFragmentManager(), TopicBottomDialog.class.getSimpleName());
    }

    public void showTopicEnterView() {
        // Created once on first use and attached to the list and the root layout; later calls
        // reuse it.
        if (topicEnterView == null) {
            topicEnterView = new TopicEnterView(getContext(), (RelativeLayout) getView().findViewById(R.id.little_root));
            topicEnterView.attachRecyclerView(recyclerView);
            topicEnterView.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopicPage();
                }
            });
        }
        topicEnterView.upDateTopic(presenter.getRandomTopicInfo());
        // Reset to its resting offset and faded in over 300 ms each time it is shown.
        topicEnterView.setTranslationY(0);
        topicEnterView.setVisibility(View.VISIBLE);
        topicEnterView.doAlphaAnimation(0f, 1f, 300);
    }

    public void hideTopicEnterView() {
        if (topicEnterView != null) {
            // Only hidden; the next show reuses the same view.
            topicEnterView.setVisibility(View.GONE);
        }
    }

    /** Opens the topic pager on the entry's topic, with every topic's videos in one list. */
    private void openTopicPage() {
        // The topic pager runs without ads, and the topic list goes in extra because the config
        // has no typed field for it.
        LittlePageConfig config = new LittlePageConfig()
                .setLittleType(YLLittleType.TOPIC)
                .setAdEnable(false)
                .setMediaList(presenter.getTopicMediaList())
                .setNowVideoId(presenter.getTopicFirstVideoId());
        config.extra = presenter.getTopicList();
        YLLittleVideoActivity.start(requireContext(), config);
    }

    public void refresh() {
        // Does nothing before the presenter and the list exist; otherwise it jumps to the top
        // first and then reloads.
        if (presenter != null && recyclerView != null) {
            recyclerView.scrollToPosition(0);
            presenter.refresh();
        }
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(AddCommentEvent event) {
        // Reacts to any AddCommentEvent, whatever video id it carries.
        presenter.onCommentAdd();
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onTopicEvent(TopicEvent event) {
        presenter.switchTopic(event.getTopicID());
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    protected void onShow(boolean bShow) {
        super.onShow(bShow);
        // The current video is read on every visibility change; with no engine or no video,
        // nothing happens.
        MediaInfo info = presenter.getCurrentInfo();
        if (playerEngine == null || info == null) {
            return;
        }
        if (bShow) {
            // Resumes when the engine can continue this video; otherwise it starts the current
            // position again.
            if (!playerEngine.checkResume(info)) {
                playVideo(presenter.getCurrent(), info);
            }
        } else {
            // Hiding pauses only the current video; the engine is kept.
            playerEngine.checkPause(info);
        }
    }

    @Override
    public boolean onBackPressed() {
        // True when the engine left full screen, which consumes the back press.
        return playerEngine.exitFull();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (topicInfoView != null) {
            topicInfoView.onDestroy();
        }
        // The engine is released with the view; initView builds a new one if the view is created
        // again.
        playerEngine.release();
    }

    /** Row of a vertical ad: the engine renders into the row's own frame; a failed ad leaves the list. */
    class LittleAdHolder extends BaseViewHolder<IAdEngine> {
        /**
         * Ad row; its layout is an empty frame that the ad engine fills.
         */
        LittleAdHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.yl_little_ad_item);
        }

        @Override
        protected void initView() {
        }

        @Override
        public void onBindViewHolder(IAdEngine engine, List<IAdEngine> list) {
            ((ViewGroup) itemView).removeAllViews();
            ((IYLAdEngine) engine).setAdListener(new ErrorAdListener());
            if (engine instanceof MagicVideoEngine) {
                // A magic video's ad brings its own video, with its card on it, to take this row.
                ((MagicVideoEngine) engine).setRenderListener(info -> presenter.replaceItem(engine, info));
            }
            // The request runs after the listeners are set so that errors and rendering reach
            // them.
            engine.request((ViewGroup) itemView);
        }
    }

    /**
     * Only failures matter here: onError and onRenderError hand the ad entity to the presenter's
     * checkErrorAd, and every other callback is ignored.
     */
    private class ErrorAdListener implements YLInnerAdListener {
        public void onSuccess(int source, boolean fromCache, YLAdEntity entity) {}
        public void onError(int source, YLAdEntity entity, int code, String errorMsg) { presenter.checkErrorAd(entity); }
        public void onRenderError(int source, YLAdEntity entity, int code, String errorMsg) { presenter.checkErrorAd(entity); }
        public void onShow(int source, boolean fromCache, YLAdEntity entity) {}
        public void onClick(int source, boolean fromCache, YLAdEntity entity) {}
        public void onSkip(int source, boolean fromCache, YLAdEntity entity) {}
        public void onTimeOver(int source, boolean fromCache, YLAdEntity entity) {}
        public void onClose(int source, boolean fromCache, YLAdEntity entity) {}
        public void onAdEmpty(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoStart(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoPause(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoResume(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoComplete(int source, boolean fromCache, YLAdEntity entity) {}
        public void onVideoError(int source, boolean fromCache, YLAdEntity entity) {}
    }
}
