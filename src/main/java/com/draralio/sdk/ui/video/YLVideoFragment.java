/*
 * Runs a video detail screen: a 16:9 player on top and a list below holding a creator header, an
 * optional collection header, ad rows, related videos and a footer. The presenter owns the current
 * media and the related list, and it calls back into the update methods here when detail, follow
 * state or the list arrive. onNewIntent is the entry point for switching videos: it hands the
 * media to the presenter, requests data and plays it; tapping a related video goes through the
 * same path and then scrolls to the top. Playback follows visibility through onShow. The player
 * engine is built in initView and released in onDestroyView.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.reprotlib.body.UserPage;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.AlbumPopFragment;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;
import com.draralio.sdk.ui.video.holder.INewIntent;
import com.draralio.sdk.ui.video.holder.OnHeadClickListener;
import com.draralio.sdk.ui.video.holder.VideoAdItemHolder;
import com.draralio.sdk.ui.video.holder.VideoAlbumHolder;
import com.draralio.sdk.ui.video.holder.VideoHeaderHolder;
import com.draralio.sdk.ui.video.holder.VideoItemHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public final class YLVideoFragment extends YLBaseFragment<YLVideoPresenter> implements INewIntent {
    public static final String TAG = "YL_VIDEO_DETAIL";

    private RecyclerView recyclerView;
    private VideoHeaderHolder videoHeader;  //作者
    private VideoAlbumHolder albumHeader;   //合集
    /**
     * Created on the first open of the collection list and shown again on later opens, never
     * rebuilt while this fragment lives.
     */
    private AlbumPopFragment mAlbumFragment;
    private YLMultiRecycleAdapter multiAdapter;

    private YLMultiPlayerEngine playerEngine; //播放器逻辑
    private PGCPlayerAdUI pgcPlayerAdUI;    //播放器广告
    private FrameLayout playerContainer;
    private ImageView mediaCover;
    private RelativeLayout rootLayout;
    private FrameLayout adBottomBanner;
    private LoadingView loadingView;

    public static YLVideoFragment newInstance() {
        return new YLVideoFragment();
    }

    @Override
    public void onNewIntent(MediaInfo data) {
        if (data == null) {
            return;
        }
        // The presenter gets the media before requestData so the requests are made for the new
        // video; playback then uses whatever the presenter reports as current.
        presenter.setCurrentMedia(data);
        presenter.requestData();
        presenter.onNewIntent();

        playVideo(presenter.getCurrentMedia());
    }

    @Override
    protected void onShow(boolean isShow) {
        super.onShow(isShow);
        // Does nothing before initView has built the engine or while no media is set.
        if (playerEngine == null || presenter.getCurrentMedia() == null) return;
        if (isShow) {
            // If checkResume returns false the engine did not pick this media back up, so it is
            // played from the start; posting puts the play after work already queued on the
            // container's view.
            if (!playerEngine.checkResume(presenter.getCurrentMedia())) {
                playerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(presenter.getCurrentMedia());
                    }
                });
            }
        } else {
            // When hidden, the engine pauses via checkPause with the current media.
            playerEngine.checkPause(presenter.getCurrentMedia());
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // The inflated view gets a null parent, so the layout_ attributes on its root are not
        // applied.
        return inflater.inflate(R.layout.yl_fragment_video_new, null);
    }

    @Override
    public void initView(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        recyclerView = view.findViewById(R.id.ui_recycler_relation);
        mediaCover = view.findViewById(R.id.iv_media_cover);
        playerContainer = view.findViewById(R.id.player_layout);
        // The player is sized to 16:9 from screen width in integer math; for example 1080 wide
        // gives 1080 * 9 / 16 = 607, the .5 dropped.
        int screenWidth = FSScreen.getScreenWidth(rootLayout.getContext());
        int height = screenWidth * 9 / 16;
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = height;
        playerContainer.setLayoutParams(layoutParams);
        loadingView = view.findViewById(R.id.ui_loading);
        adBottomBanner = view.findViewById(R.id.ad_banner_container);
        pgcPlayerAdUI = new PGCPlayerAdUI();
        // The engine is bound to the player container with looping off, and its controller shows a
        // back button and carries the ad UI that onAdEngineCreate fills in later.
        playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerContainer, 1, "PAGE_DETAIL")
                .videoLoop(false)
                .withController(new PGCPlayerUI().showBackDefault(true).itemUI(pgcPlayerAdUI));
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the data request only and does not restart playback.
                presenter.requestData();
            }
        });
        initRecyclerView();
    }

    /**
     * Hands the presenter's pre-roll, pause and post-roll ad engines to the ad UI built in
     * initView, so it must run after initView.
     */
    void onAdEngineCreate() {
        pgcPlayerAdUI.setPreAdEngine(presenter.getPreAdEngine());
        pgcPlayerAdUI.setPauseAdEngine(presenter.getPauseAdEngine());
        pgcPlayerAdUI.setPostAdEngine(presenter.getPostAdEngine());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Item adapters are passed to the multi adapter with the ad rows before the related
        // videos.
        YLRecycleAdapter<IAdEngine> adEngineAdapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
            @Override
            public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int type) {
                return new VideoAdItemHolder(context, parent);
            }
        });
        YLRecycleAdapter<MediaInfo> relateAdapter = new YLRecycleAdapter<MediaInfo>()
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int type) {
                        return new VideoItemHolder(context, parent);
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo media) {
                        // Reuses onNewIntent so the tapped video replaces the current one and
                        // starts playing, then scrolls up to the headers; the external listener
                        // gets only the video id, and only when one is registered and the media is
                        // not null.
                        onNewIntent(media);
                        scrollToTop();
                        if (FeedConfig.getInstance().getOnRelateVideoListener() != null
                                && media != null) {
                            FeedConfig.getInstance().getOnRelateVideoListener()
                                    .onRelateClick(media.getVideo_id());
                        }
                    }
                })
                .viewAttachListener(new ViewAttachedToWindowListener<VideoItemHolder>() {
                    @Override
                    public void onViewAttachedToWindow(VideoItemHolder holder) {
                        // Fires on every attach, so a row that scrolls out and back in is reported
                        // as shown again, with its current adapter position.
                        if (holder.getData() != null) {
                            ReporterEngine.instance()
                                    .reportVideoShow(holder.getData(), holder.getViewHolderPosition());
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(VideoItemHolder holder) {
                    }
                });
        // The creator header is built here rather than inside its creator, so updateCpInfo,
        // updateFollow and the container getters can reach it before the list binds it; the
        // creator just returns this same instance.
        videoHeader = new VideoHeaderHolder(getContext(), recyclerView);

        multiAdapter = new YLMultiRecycleAdapter()
                .itemAdapter(adEngineAdapter, relateAdapter)
                .headCreator(new IViewHolderCreator<Object>() {
                                 @Override
                                 public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                                     videoHeader.setOnHeadClickListener(new OnHeadClickListener() {
                                         @Override
                                         public void onClick(View headView, int position) {
                                             presenter.onHeadViewClick(headView, position);
                                         }
                                     });
                                     return videoHeader;
                                 }
                             }
                );

        // The collection header is added only if the presenter reports an album when the list is
        // set up; albumHeader stays null until its creator runs, and until then updateAlbumInfo
        // does nothing.
        if (presenter.hasAlbum()) {
            multiAdapter.headCreator(new IViewHolderCreator<Object>() {
                @Override
                public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                    albumHeader = new VideoAlbumHolder(context, parent);
                    albumHeader.setOnHeadClickListener(new OnHeadClickListener() {
                        @Override
                        public void onClick(View headView, int position) {
                            animateOpenAlbumList();
                        }
                    });
                    return albumHeader;
                }
            });
        }

        multiAdapter.footCreator(new IViewHolderCreator<Object>() {
            @Override
            public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                LoadingFooterHolder footerHolder = new LoadingFooterHolder(context, parent);
                // The footer always shows the no-data style.
                footerHolder.upDateLoadingStyle(LoadingFooterHolder.Style.NO_DATA);
                return footerHolder;
            }
        });

        // The adapter is given the presenter's list once; later changes reach the screen through
        // notifyRelateListChanged.
        multiAdapter.setDataList(presenter.getRelateList());
        recyclerView.setAdapter(multiAdapter);
    }

    private void scrollToTop() {
        if (recyclerView != null) {
            // While a layout pass is running, the scroll is posted so it happens after that pass
            // instead of during it.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    //播放当前视频，无视频时停止
    void playVideo(MediaInfo media) {
        // Plays only while the fragment is shown; when hidden it just logs, and onShow(true)
        // starts playback later. A media with no video id stops the player rather than leaving the
        // previous video running.
        if (isShow() && playerEngine != null) {
            if (media != null && !TextUtils.isEmpty(media.getVideo_id())) {
                playerEngine.play(media, playerContainer, R.id.iv_media_cover);  //播放
            } else {
                playerEngine.stop();
            }
        } else {
            FSLogcat.e(TAG, "当前状态：" + isShow());
        }
    }

    //update--------------------------
    public void updateCpInfo(MediaInfo data) {
        if (videoHeader != null) {
            videoHeader.updateCpInfo(data);
        }
    }

    public void updateAlbumInfo(MediaInfo data) {
        if (albumHeader != null) {
            albumHeader.updateAlbumInfo(data);
        }
    }

    public void notifyRelateListChanged() {
        // A loaded list hides the loading view before the adapter is refreshed.
        if(loadingView != null) {
            loadingView.dismiss();
        }

        if (multiAdapter != null) {
            multiAdapter.notifyDataSetChange();
        }
    }

    public void updateFollow(Provider cp) {
        if (videoHeader != null) {
            videoHeader.updateFollow(cp);
        }
    }

    private void animateOpenAlbumList() {
        MediaInfo data = presenter.getCurrentMedia();
        if (data == null || data.getAlbumInfo() == null) {
            return;
        }
        // The first open creates the popup with the current media and places it in
        // album_frag_content with a bottom animation; later opens only show that same instance.
        if (mAlbumFragment == null) {
            mAlbumFragment = AlbumPopFragment.newInstance(1, data);
            YLUIUtil.FragmentOperate
                    .with(getChildFragmentManager())
                    .bottomAnimation()
                    .replace(R.id.album_frag_content, mAlbumFragment);
        } else {
            YLUIUtil.FragmentOperate
                    .with(getChildFragmentManager())
                    .bottomAnimation()
                    .show(mAlbumFragment);
        }
        //上报合集弹出点击
        ReporterEngine.instance()
                .reportAlbumEvent(UserPage.FEED, UserEvent.ALBUM_CLICK,
                        data.getAlbumInfo().getAlbum_id(), data.getVideo_id(), data.getAlbumInfo().getOrder_num());
    }

    public void pausePlayer() {
        if(playerEngine != null) {
            playerEngine.pause();
        }
    }

    public void resumePlayer() {
        if (playerEngine != null) {
            playerEngine.resume();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves fullscreen, then closes the collection popup if it is visible, and
        // only otherwise falls through to default handling.
        if (playerEngine.exitFull()) return true;
        if (mAlbumFragment != null && mAlbumFragment.isVisible()) {
            mAlbumFragment.hideSelf();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is released with the view; initView builds a new one if the view is created
        // again.
        playerEngine.release();
    }

    /**
     * Both header getters read from videoHeader, which initRecyclerView creates.
     */
    public ViewGroup getCoolContainer() {
        return videoHeader.getCoolContainer();
    }

    public ViewGroup getBannerContainer() {
        return videoHeader.getBannerContainer();
    }

    public ViewGroup getBottomBannerContainer() {
        return adBottomBanner;
    }

    /**
     * A null media leaves the current cover as it is; otherwise the image loads with the
     * placeholder drawable as default.
     */
    public void loadCoverImage(MediaInfo data) {
        if (data != null) {
            ImageLoader.loadWithDefault(mediaCover, data.getImage(), R.drawable.yl_ui_bg_video_place_holder);
        }
    }

    /**
     * Interstitial ads are given the whole root layout as their container.
     */
    public ViewGroup getInterAdContainer() {
        return rootLayout;
    }

    public void upDateLoadingState(LoadingView.Type type) {
        if (loadingView != null) {
            // Forces the loading view visible, since notifyRelateListChanged dismisses it.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.show(type);
        }
    }
}
