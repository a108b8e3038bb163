/*
 * Presenter for a video detail screen. It reads the media item and a show-comment flag from the
 * fragment's arguments. On the UI task it then creates the page's ad engines, asks the model for
 * detail, like state and related videos, and can open comments at once. Model results come back
 * through the callback methods here and are forwarded to the fragment through doUITask. Header
 * clicks are dispatched by view id to the follow, share, comment, like and creator-page handlers.
 * Those handlers share the current MediaInfo held in the model, and each reports a user event.
 */
package com.draralio.sdk.ui.video;

import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.ui.event.FollowListEvent;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.service.AdConfigService;

import java.io.Serializable;
import java.util.List;

public class YLVideoPresenter extends YLPresenter<YLVideoFragment, YLVideoModel> {
    /**
     * Taken from the "show_comment" argument and read by initData. It stays false when there are
     * no arguments or the key is absent.
     */
    boolean showComment;

    /**
     * These four engines are requested into fragment containers in initData. onNewIntent resets
     * and re-requests only the cool, banner and bottom engines, not interAdEngine.
     */
    private IYLAdEngine bottomBanner, coolAdEngine, interAdEngine, bannerAdEngine;
    /**
     * Both managers come from YLAdManager.with on the same fragment. listAdManager is used only by
     * dealAd for related-list ads, and adManager builds the page's fixed engines.
     */
    private YLAdManager listAdManager, adManager;
    /**
     * The pre, post and pause player engines are created only when AdConfigService returns a
     * config for that ad name. Otherwise they stay null, and so do their getters.
     */
    private IYLAdEngine preAdEngine;
    private IYLAdEngine postAdEngine;
    private IYLAdEngine pauseAdEngine;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        doUITask(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = ui.get().getArguments();
                if (null != bundle) {
                    Serializable serializable = bundle.getSerializable("data");
                    // The instanceof test also rejects a missing or null "data" value, so the
                    // model's current media is then left unchanged.
                    if (serializable instanceof MediaInfo)
                        setCurrentMedia((MediaInfo) serializable);
                    showComment = bundle.getBoolean("show_comment");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        doUITask(new Runnable() {
            @Override
            public void run() {
                listAdManager = YLAdManager.with(ui.get());
                adManager = YLAdManager.with(ui.get());
                // Each fixed engine is requested straight after creation, using the container the
                // fragment exposes for it.
                coolAdEngine = adManager.getEngine(YLAdConstants.AdName.COLL, "");
                coolAdEngine.request(ui.get().getCoolContainer());

                bannerAdEngine = adManager.getEngine(YLAdConstants.AdName.BANNER, "");
                bannerAdEngine.request(ui.get().getBannerContainer());

                bottomBanner = adManager.getEngine(YLAdConstants.AdName.EXPRESS_BANNER, "");
                bottomBanner.request(ui.get().getBottomBannerContainer());

                interAdEngine = adManager.getEngine(YLAdConstants.AdName.PLAYER_INTERSTITIAL, "");
                interAdEngine.request(ui.get().getInterAdContainer());
                if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PRE_PLAYER.value) != null){
                    preAdEngine = adManager.getEngine(YLAdConstants.AdName.PRE_PLAYER, "");
                }
                if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.POST_PLAYER.value) != null){
                    postAdEngine = adManager.getEngine(YLAdConstants.AdName.POST_PLAYER, "");
                }
                if (AdConfigService.service.getAdConfig(YLAdConstants.AdName.PAUSE_PLAYER.value) != null){
                    pauseAdEngine = adManager.getEngine(YLAdConstants.AdName.PAUSE_PLAYER, "");
                }
                // The fragment is notified only after every engine field is set, so it can read
                // the player engines through the getters below.
                ui.get().onAdEngineCreate();
                requestData();
                if (showComment) {
                    // opened with comments shown: skip the comment callbacks
                    onCommentClick(!showComment);
                }
            }
        });
    }

    public void onNewIntent() {
        // The null checks cover a call made before initData's UI task has assigned the engines. A
        // reset before each new request makes the ad load again for the new content.
        if (null != coolAdEngine){
            coolAdEngine.reset();
            coolAdEngine.request(ui.get().getCoolContainer());
        }
        if (null != bannerAdEngine) {
            bannerAdEngine.reset();
            bannerAdEngine.request(ui.get().getBannerContainer());
        }
        if (null != bottomBanner) {
            bottomBanner.reset();
            bottomBanner.request(ui.get().getBottomBannerContainer());
        }

    }

    void setCurrentMedia(MediaInfo mediaInfo) {
        model.setMediaInfo(mediaInfo);
    }

    MediaInfo getCurrentMedia() {
        return model.currentMediaInfo();
    }

    /**
     * All four steps use the current media from the model. Detail, like state and the related list
     * come back through the callbacks below, while the cover image is loaded directly.
     */
    void requestData() {
        ui.get().loadCoverImage(model.currentMediaInfo());
        model.requestDetail(model.currentMediaInfo());
        model.checkLike(model.currentMediaInfo());
        model.requestRelateList(model.currentMediaInfo());
    }

    void onCpInfoUpdate(final MediaInfo mediaInfo) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateCpInfo(mediaInfo);
            }
        });
    }

    void onDetailError(String msg) {
    }

    void onRelateListLoaded() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().notifyRelateListChanged();
            }
        });
    }

    /**
     * A failed related-list load shows the no-network loading state.
     */
    void onRelateListError(String msg) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().upDateLoadingState(LoadingView.Type.NONET);
            }
        });
    }

    /**
     * An empty related list shows the no-data loading state.
     */
    void onRelateListEmpty() {
        ui.get().upDateLoadingState(LoadingView.Type.NODATA);
    }

    List getRelateList() {
        return model.getRelateList();
    }

    /**
     * The manager is reset before related-list ads are inserted into data. Nothing happens if
     * initData has not yet created listAdManager.
     */
    void dealAd(final List data) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (listAdManager != null) {
                    listAdManager.reset();
                    listAdManager.insertEngineByName(YLAdConstants.AdName.RELATE, data);
                }
            }
        });
    }

    /**
     * Returns false when there is no current media or that media has no album.
     */
    boolean hasAlbum() {
        return model.currentMediaInfo() != null && model.currentMediaInfo().getAlbumInfo() != null;
    }

    void onHeadViewClick(final View v, final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Ids that match none of these branches are ignored.
                if (v.getId() == R.id.ui_video_cp_h) {
                    onCpHeadClick();
                } else if (v.getId() == R.id.layout_comment) {
                    onCommentClick(true);
                } else if (v.getId() == R.id.layout_praise) {
                    onLikeClick();
                } else if (v.getId() == R.id.layout_share) {
                    onShareClick(v);
                } else if (v.getId() == R.id.bt_video_follow) {
                    onFollowClick();
                }
            }
        });
    }

    /**
     * This is the only click report that sends 1 as its last argument; share, comment and creator
     * clicks send 0.
     */
    private void onFollowClick() {
        model.followCp();
        if (getCurrentMedia() != null)
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, getCurrentMedia().getProvider().getId()
                    , getCurrentMedia().getVideo_id(), 1);
    }

    private void onShareClick(View view) {
        if (PlayerConfig.getInstance().getShareCallback() != null) {
            // The host's share callback receives the current media even when it is null, because
            // only the report below is guarded.
            PlayerConfig.getInstance().getShareCallback().onShare(view.getContext(), getCurrentMedia());
        }
        if (getCurrentMedia() != null)
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_SHARE, getCurrentMedia().getProvider() == null ? "" : getCurrentMedia().getProvider().getId()
                    , getCurrentMedia().getVideo_id(), 0);
    }

    private void onCpHeadClick() {
        if (getCurrentMedia() != null) {
            // Opens the creator page with the media's provider, then reports the click.
            CpDetailActivity.start(ui.get().getActivity(), getCurrentMedia().getProvider(), 1);
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_CP, getCurrentMedia().getProvider().getId()
                    , getCurrentMedia().getVideo_id(), 0);
        }

    }

    /**
     * With toCallback true, the host comment callback is told of the click first. If its
     * onCommentShow returns true, the host has handled display and the built-in dialog is skipped.
     * With toCallback false, as in initData, both callbacks are bypassed.
     */
    private void onCommentClick(boolean toCallback) {
        if (toCallback) {
            if (FeedConfig.getInstance().getCommentCallback() != null && getCurrentMedia() != null) {
                FeedConfig.getInstance().
                        getCommentCallback().
                        onCommentClick(getCurrentMedia().getVideo_id());
            }
            if (FeedConfig.getInstance().getCommentCallback() != null && getCurrentMedia() != null
                    && FeedConfig.getInstance().getCommentCallback().onCommentShow(getCurrentMedia().getVideo_id())) {
                return;
            }
        }
        // The fragment-manager check matters because requireFragmentManager throws when the
        // fragment has no manager.
        if (ui.get().getFragmentManager() != null && getCurrentMedia() != null) {
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_COMMENT, getCurrentMedia().getProvider() == null ? "" : getCurrentMedia().getProvider().getId()
                    , getCurrentMedia().getVideo_id(), 0);
            // The dialog gets the video id, the configured comment type's value and 0.
            CommentDialog.newInstance(getCurrentMedia().getVideo_id(), PlayerConfig.getInstance().getCommentType().getValue(), 0)
                    .show(ui.get().requireFragmentManager(), CommentDialog.class.getSimpleName());
        }
    }

    private void onLikeClick() {
        if (FeedConfig.getInstance().getLikeCallback() != null && getCurrentMedia() != null) {
            // The host callback gets the intended new state, the inverse of the current like flag.
            FeedConfig.getInstance().
                    getLikeCallback().
                    onLike(getCurrentMedia().getVideo_id(), !getCurrentMedia().isLike());
        }
        // The server request runs only for a logged-in user, but the local count and flag below
        // are toggled in every case.
        if (YLUser.getInstance().isLogin()) {
            model.likeVideo(getCurrentMedia());
        }
        // Example: like_num 10 while liked becomes 9 with isLike set to 0, and the CP info view is
        // refreshed. In the other branch, 10 becomes 11 with isLike set to 1.
        if (getCurrentMedia().isLike()) {
            getCurrentMedia().setLike_num(getCurrentMedia().getLike_num() - 1);
            getCurrentMedia().setIsLike(0);
            onCpInfoUpdate(getCurrentMedia());
        } else {
            getCurrentMedia().setLike_num(getCurrentMedia().getLike_num() + 1);
            getCurrentMedia().setIsLike(1);
            onCpInfoUpdate(getCurrentMedia());
        }
        // The reported value is (getIsLike() + 1) % 2, so a stored 1 gives 0 and a stored 0 gives
        // 1.
        if (getCurrentMedia() != null)
            ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE, getCurrentMedia().getProvider() == null ? "" : getCurrentMedia().getProvider().getId(),
                    getCurrentMedia().getVideo_id(), ((getCurrentMedia().getIsLike() + 1) % 2));
    }

    /**
     * Shows a follow-success toast, then posts a FollowEvent carrying the provider, followed by a
     * FollowListEvent, on the default event engine.
     */
    void onFollowSuccess(Provider provider) {
        showToast("关注成功");
        FollowEvent event = new FollowEvent();
        event.setProvider(provider);
        YLEventEngine.getDefault().post(event);
        YLEventEngine.getDefault().post(new FollowListEvent());
    }

    /**
     * Forwards the provider to the fragment on the UI task so it can refresh its follow state.
     */
    void updateFollow(final Provider provider) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateFollow(provider);
            }
        });
    }

    /**
     * Returns null when no pre-player ad config existed during initData, or before initData has
     * run.
     */
    public IYLAdEngine getPreAdEngine() {
        return preAdEngine;
    }

    public IYLAdEngine getPostAdEngine() {
        return postAdEngine;
    }

    public IYLAdEngine getPauseAdEngine() {
        return pauseAdEngine;
    }
}
