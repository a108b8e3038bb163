/*
 * Holds the current media and related list for the video screen, runs its network requests and
 * reports results to the presenter. Detail, related-list and like replies are applied only while
 * the media they were asked for still equals the current one, so a late reply for a previous video
 * is dropped. Follow state comes from the server for logged-in users and from MemoryCache
 * otherwise. followCp flips that state before the server answers and flips it back on error, with
 * followRequest blocking a second toggle while one is pending.
 */
package com.draralio.sdk.ui.video;

import android.text.TextUtils;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.MemoryCache;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaDetail;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YLVideoModel extends YLModel<YLVideoPresenter> {
    private MediaInfo currentMedia;
    private List relateList = new ArrayList();
    /**
     * True while a follow request is pending; cleared in both callbacks and at once on the
     * logged-out path.
     */
    boolean followRequest = false;

    void setMediaInfo(MediaInfo mediaInfo) {
        currentMedia = mediaInfo;
    }

    MediaInfo currentMediaInfo() {
        return currentMedia;
    }

    /**
     * Rebuilt if null, so callers never get a null list.
     */
    List getRelateList() {
        if (relateList == null) {
            relateList = new ArrayList();
        }
        return relateList;
    }

    void requestDetail(MediaInfo data) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", data.getVideo_id());
        // Detail fields are copied onto currentMedia only while it is still the media asked for.
        // Follow state is then checked for the updated provider.
        requestData(Urls.getCommonUrl(Path.VIDEO_DETAIL), params, new YLCallBack<MediaDetail>() {
            @Override
            public void onSuccess(MediaDetail media) {
                // If the user has moved to another media since the request, the reply is ignored.
                if (!data.equals(currentMedia)) return;
                currentMedia.setProvider(media.getProvider());
                currentMedia.setTitle(media.getTitle());
                currentMedia.setImage(media.getImage());
                currentMedia.setCreate_time(media.getCreate_time());
                currentMedia.setShare_url(media.getShare_url());

                presenter.onCpInfoUpdate(currentMedia);
                // Follow state is checked for the provider object just copied from the reply.
                checkFollow(currentMedia.getProvider());
            }

            @Override
            public void onError(int errorCode, String message, String detail) {
                presenter.onDetailError(detail);
            }
        });
    }

    void requestRelateList(MediaInfo data) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", data.getVideo_id());
        requestData(Urls.getStaticUrl(Path.VIDEO_RELATE), params, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                // Only the list of the media still shown is taken.
                if (!data.equals(currentMedia)) return;
                // A null or empty reply counts as empty, and the list already held is left
                // unchanged.
                if (mediaList == null || mediaList.getData() == null || mediaList.getData().isEmpty()) {
                    presenter.onRelateListEmpty();
                    return;
                }
                // Contents are replaced in place, so the same list object stays with whoever
                // already holds it.
                if (!relateList.isEmpty()) {
                    relateList.clear();
                }
                relateList.addAll(mediaList.getData());
                // The presenter's ad handling sees the filled list before the loaded callback.
                presenter.dealAd(relateList);
                presenter.onRelateListLoaded();
            }

            @Override
            public void onError(int errorCode, String message, String detail) {
                presenter.onRelateListError(detail);
            }
        });
    }

    void likeVideo(MediaInfo data) {
        if (YLUser.getInstance().isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("id", data.getVideo_id());
            // is_del carries the media's current like value as text; the local like value is not
            // changed here and the reply is ignored.
            params.put("is_del", data.getIsLike() + "");
            params.put("user_hash", YLUser.getInstance().getUserHash());

            requestData(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), params, new YLCallBack<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {

                }

                @Override
                public void onError(int errorCode, String message, String detail) {

                }
            });
        }
    }

    //检查当前视频是否点赞--登录用户才生效
    void checkLike(MediaInfo data) {
        if (!YLUser.getInstance().isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", data.getVideo_id());
        params.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.CHECK_UGC_LIKE), params, new YLCallBack<UgcIsLike>() {
            @Override
            public void onSuccess(UgcIsLike ugcIsLike) {
                // Only the first entry of the reply's video list is used, and only if this media
                // is still current.
                if (!ugcIsLike.getData().video.isEmpty()) {
                    if (data.equals(currentMedia)) {
                        data.setIsLike(ugcIsLike.getData().video.get(0).islike);
                        presenter.onCpInfoUpdate(data);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message, String detail) {

            }
        });
    }

    void checkFollow(Provider cp) {
        if (cp == null || TextUtils.isEmpty(cp.getId())) {
            return;
        }
        if (!YLUser.getInstance().isLogin()) {
            // Logged out, follow state comes from the memory cache and the presenter is updated at
            // once, without a request.
            boolean isFollowd = MemoryCache.getInstance().isFollowd(cp.getId());
            cp.setFollowd(isFollowd);
            presenter.updateFollow(cp);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("ids", cp.getId());
            params.put("user_hash", YLUser.getInstance().getUserHash());
            requestData(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), params, new YLCallBack<CpIsFollowEntity>() {
                @Override
                public void onSuccess(CpIsFollowEntity cpIsFollowEntity) {
                    if (cpIsFollowEntity.isOk() && cpIsFollowEntity.getData().cp.size() > 0) {
                        // An islike of 1 counts as followed; any other value as not followed.
                        boolean isFollow = cpIsFollowEntity.getData().cp.get(0).islike == 1;
                        cp.setFollowd(isFollow);
                        presenter.updateFollow(cp);
                    }
                }

                @Override
                public void onError(int errorCode, String message, String detail) {

                }

            });
        }
    }

    void followCp() {
        if (currentMedia == null || TextUtils.isEmpty(currentMedia.getProvider().getId())) {
            return;
        }
        // A second call while a follow request is pending is ignored.
        if(followRequest) {
            return;
        }
        followRequest = true;
        final Provider cp = currentMedia.getProvider();
        // isDel records the state before the flip: 1 if it was followed, 0 if not.
        int isDel = cp.isFollowd() ? 1 : 0;
        // The screen and the cache show the new state before the server answers.
        cp.setFollowd(!cp.isFollowd());
        presenter.updateFollow(cp);
        MemoryCache.getInstance().put(cp.getId(), cp);
        if (YLUser.getInstance().isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("id", cp.getId());
            params.put("is_del", isDel + "");
            params.put("user_hash", YLUser.getInstance().getUserHash());

            YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), params, new YLCallBack<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    followRequest = false;
                    presenter.onFollowSuccess(cp);
                }

                @Override
                public void onError(int errorCode, String message, String detail) {
                    followRequest = false;
                    // The request failed, so the state flipped above goes back.
                    cp.setFollowd(!cp.isFollowd());
                    presenter.updateFollow(cp);
                    MemoryCache.getInstance().put(cp.getId(), cp);
                }

            });
        } else {
            // Logged out, the flip stays local in the cache and the flag clears at once.
            followRequest = false;
        }
    }
}
