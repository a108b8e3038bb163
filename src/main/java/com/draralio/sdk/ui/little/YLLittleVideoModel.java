/*
 * Drives a short-video feed: it loads pages of media into a shared list, tracks which item is on
 * screen, and sends like, follow, comment-count and topic requests whose callbacks update entities
 * and tell the presenter what to refresh. createInnerModel picks a type-specific subclass and
 * gives it the same presenter; feed loading goes through that inner model, while the list, the
 * current position and the loading flag stay in this outer instance. Topic data is read and
 * written on the inner model, so createInnerModel must run before any feed or topic call.
 */
package com.draralio.sdk.ui.little;

import android.text.TextUtils;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.entity.comment.CommentListEntity;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.ui.event.FollowEvent;
import com.draralio.sdk.ui.event.FollowListEvent;
import com.draralio.sdk.ui.little.model.YLLittleAlbumPlayModel;
import com.draralio.sdk.ui.little.model.YLLittleCpPlayModel;
import com.draralio.sdk.ui.little.model.YLLittleSearchPlayModel;
import com.draralio.sdk.ui.little.model.YLLittleVideoPlayModel;
import com.draralio.sdk.ui.little.relate.YLLittleRelateModel;
import com.draralio.sdk.ui.little.topic.YLLittleTopicModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class and dispatcher at once: the outer instance delegates to an inner subclass instance,
 * which overrides requestVideoData and onVideoChange.
 */
public class YLLittleVideoModel extends YLModel<YLLittleVideoPresenter> {

    public final String TAG = "YL_LITTLE_MODEL";

    public static final int REFRESH_TYPE_UP = 0; // 加载更多
    public static final int REFRESH_TYPE_DOWN = 1;// 刷新
    public static final int REFRESH_TYPE_FIRST = 2; //第一次加载

    /**
     * Index of the on-screen item; -1 means none, so the next updatePosition call for any valid
     * index counts as a change.
     */
    int current = -1;
    MediaInfo currentInfo;
    TopicList.TopicEntity currentTopic;
    TopicList topicList;

    /**
     * Furthest index reached so far; it only grows.
     */
    private int maxPosition = 0;

    /**
     * Raw list because entries that are not MediaInfo can be stored; updatePosition checks the
     * type of each entry.
     */
    List infos = new ArrayList<>();

    YLLittleType type = YLLittleType.LITTLE_VIDEO;

    /**
     * Blocks a second feed request until the first one succeeds or fails.
     */
    private boolean isLoading = false;

    private YLLittleVideoModel innerModel;

    /**
     * A null type leaves both the type and any existing inner model unchanged; an unknown type
     * falls back to the plain video model.
     */
    void createInnerModel(YLLittleType type) {
        if (type == null) return;
        this.type = type;
        switch (type) {
            case CP:
                innerModel = new YLLittleCpPlayModel();
                break;
            case ALBUM:
                innerModel = new YLLittleAlbumPlayModel();
                break;
            case SEARCH:
                innerModel = new YLLittleSearchPlayModel();
                break;
            case TOPIC:
                innerModel = new YLLittleTopicModel();
                break;
            case RELATE:
                innerModel = new YLLittleRelateModel();
                break;
            case LITTLE_VIDEO:
            default:
                innerModel = new YLLittleVideoPlayModel();
                break;
        }
        innerModel.setPresenter(presenter);
    }

    public int getCurrent() {
        return current;
    }

    /**
     * The callback runs in the outer instance, so it updates this object's list and flag even
     * though the inner model does the fetch. A call made while a request is in flight is dropped,
     * not queued.
     */
    public void requestLittleVideo(final int action, LittlePageConfig config) {

        if (isLoading) {
            return;
        }
        isLoading = true;
        requestVideoData(action, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                isLoading = false;
                if (mediaList.getData() != null) {
                    // A refresh clears the list first, so oldSize below is 0 and the new page
                    // replaces the old one.
                    if (action == REFRESH_TYPE_DOWN) {
                        infos.clear();
                    }
                    int oldSize = infos.size();
                    // The presenter sees the new page before it is appended.
                    presenter.dealAd(mediaList.getData());
                    int newSize = mediaList.getData().size();
                    infos.addAll(mediaList.getData());
                    // Example: 10 items held, action REFRESH_TYPE_UP, 8 returned gives
                    // notifyData(false, 10, 8); a refresh of 8 gives notifyData(true, 0, 8). Full
                    // reloads reset current so that position 0 counts as a new video.
                    if (action == REFRESH_TYPE_DOWN) {
                        current = -1;
                        presenter.notifyData(true, oldSize, newSize);
                    } else if (action == REFRESH_TYPE_FIRST && oldSize == 0) {
                        current = -1;
                        presenter.notifyData(true, oldSize, newSize);
                    } else {
                        presenter.notifyData(false, oldSize, newSize);
                    }
                    // The feed report counts only the new page, not the whole list.
                    ReporterEngine.instance().reportVideoFeed(0, newSize,Path.VIDEO_UGC_FEED.getPath());

                } else {
                    presenter.showToast("没有视频啦～");
                    ReporterEngine.instance().reportVideoFeed(0, 0,Path.VIDEO_UGC_FEED.getPath());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {
                isLoading = false;
                ReporterEngine.instance().reportVideoFeed(0, 0,Path.VIDEO_UGC_FEED.getPath());
                presenter.onDataError();
                if (!TextUtils.isEmpty(errorInfo)) {
                    presenter.showToast(errorInfo);
                }
            }
        }, config);
    }

    /**
     * With no inner model the loading flag is cleared here, since no callback will ever arrive to
     * clear it.
     */
    protected void requestVideoData(final int action, final YLCallBack<MediaList> callBack, LittlePageConfig config) {
        if (innerModel != null) {
            innerModel.requestVideoData(action, callBack, config);
        } else {
            isLoading = false;
            presenter.onDataError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (innerModel != null) {
            innerModel.onDestroy();
        }
    }

    /**
     * Out-of-range indexes and repeats of the current index are ignored, so the presenter hears
     * about each change once.
     */
    public void updatePosition(int position) {
        if (position < 0 || position >= infos.size()) {
            return;
        }
        if (position != current) {
            current = position;
            if (maxPosition < current) {
                maxPosition = current;
            }
            if (infos.get(position) instanceof MediaInfo) {
                currentInfo = (MediaInfo) infos.get(position);
                presenter.onVideoChange(current, currentInfo);
                // Only MediaInfo entries reach the inner model; this step relies on
                // createInnerModel having run.
                innerModel.onVideoChange(current, currentInfo);
            } else {
                currentInfo = null;
                presenter.onVideoChange(current, null);
            }
        }
    }

    /**
     * Empty hook that inner models override to react to a new on-screen video.
     */
    protected void onVideoChange(int position, MediaInfo currentInfo) {

    }

    /**
     * Does nothing when logged out. On success the local state flips whatever isDel was sent:
     * isLike 0 with like_num 5 becomes 1 and 6, and isLike 1 with 6 becomes 0 and 5.
     */
    public void likeVideo(final MediaInfo info, int isDel, final int adapterPosition) {
        if (!YLUser.getInstance().isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", info.getVideo_id());
        map.put("is_del", isDel + "");
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), map, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                if (info.getIsLike() == 0) {
                    info.setIsLike(1);
                    info.setLike_num(info.getLike_num() + 1);
                } else {
                    info.setIsLike(0);
                    info.setLike_num(info.getLike_num() - 1);
                }
                presenter.updateLikeCount(adapterPosition);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {
                presenter.showToast(errorInfo);
            }
        });
    }

    /**
     * Only the first entry of the returned video list is applied; an empty list still triggers a
     * like-count refresh.
     */
    public void checkLike(final int position, final MediaInfo info) {
        if (!YLUser.getInstance().isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", info.getVideo_id());
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.CHECK_UGC_LIKE), map, new YLCallBack<UgcIsLike>() {
            @Override
            public void onSuccess(UgcIsLike ugcIsLike) {
                if (!ugcIsLike.getData().video.isEmpty()) {
                    info.setIsLike(ugcIsLike.getData().video.get(0).islike);
                }
                presenter.updateLikeCount(position);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {
            }
        });
    }

    /**
     * Needs a provider with a non-empty id; a returned islike of 1 marks it as followed, any other
     * value as not followed.
     */
    public void checkFollow(final int position, final MediaInfo info) {
        if (info == null) return;
        final Provider provider = info.getProvider();
        if (provider == null || TextUtils.isEmpty(provider.getId())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", provider.getId());
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), map, new YLCallBack<CpIsFollowEntity>() {
            @Override
            public void onSuccess(CpIsFollowEntity cpIsFollowEntity) {
                if (cpIsFollowEntity.isOk() && cpIsFollowEntity.getData().cp.size() > 0) {
                    provider.setFollowd(cpIsFollowEntity.getData().cp.get(0).islike == 1);
                    presenter.updateFollow(position);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {
            }
        });

    }

    /**
     * Loads the first page of comments (empty last_comment_id, pg 1) with signed params, then
     * stores that page's size as the comment count.
     */
    public void getComment(final int position, final MediaInfo info) {
        Map<String, String> param = CommentParams.getBaseParams();
        param.put("video_id", info.getVideo_id());
        param.put("last_comment_id", "");
        param.put("pg", "1");
        Map<String, String> maps = CommentParams.getSignedMap(param);
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_COMMENT_LIST), maps, new YLICallBack<CommentListEntity>() {

            @Override
            public void onSuccess(CommentListEntity response) {
                if (response.getData() != null && response.getData().getComments() != null) {
                    info.setComment_num(response.getData().getComments().size());
                    presenter.updateComment(position);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {
            }

            @Override
            public void onErrorWithInfo(int errorCode, String httpCode, String url, String errorMsg, String errorInfo) {
            }
        });
    }

    /**
     * is_del is 1 when the provider is already followed, so the same call follows or unfollows. On
     * success the flag flips and two events are posted so other screens can update.
     */
    public void follow(final Provider provider, int position) {
        Map<String, String> map = new HashMap<>();
        final int isDel = provider.isFollowd() ? 1 : 0;
        map.put("id", provider.getId());
        map.put("is_del", "" + isDel);
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), map, new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                provider.setFollowd(!provider.isFollowd());
                FollowEvent event = new FollowEvent();
                event.setProvider(provider);
                YLEventEngine.getDefault().post(event);
                YLEventEngine.getDefault().post(new FollowListEvent());
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {

            }
        });
    }

    /**
     * Topic state lives on the inner model, so this and the topic getters and setters below read
     * or write its fields, not this object's.
     */
    public TopicList getTopicList() {
        return innerModel.topicList;
    }

    /**
     * Flattens the video lists of all topics in topic order; topics without a list are skipped,
     * and the result is empty when there is no topic data.
     */
    public List<MediaInfo> getTopicMediaList() {
        List<MediaInfo> list = new ArrayList<>();
        TopicList topicList = getTopicList();
        if (topicList != null && topicList.getTopicList() != null) {
            for (TopicList.TopicEntity entity : topicList.getTopicList()) {
                if (entity.getVideo_list() != null) {
                    list.addAll(entity.getVideo_list());
                }
            }
        }
        return list;
    }

    /**
     * Writes to the topicList of whichever instance runs it. An empty or missing topic list keeps
     * the old data, but the presenter is still asked to recheck the topic entry view.
     */
    protected void requestTopic(LittlePageConfig config) {
        Map<String, String> map = new HashMap<>();
        map.put("video_type", "2");
        requestData(Urls.getCommonUrl(Path.VIDEO_TOPIC), map, new YLCallBack<TopicList>() {
            @Override
            public void onSuccess(TopicList topicList) {
                if (topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty()) {
                    YLLittleVideoModel.this.topicList = new TopicList();
                    List<TopicList.TopicEntity> topicEntities = new ArrayList<>();
                    // Each topic is stamped with its index in the response, so topicPos matches
                    // its place in the stored list.
                    for (int i = 0; i < topicList.getTopicList().size(); i++) {
                        topicList.getTopicList().get(i).setTopicPos(i);
                        topicEntities.add(topicList.getTopicList().get(i));
                    }
                    YLLittleVideoModel.this.topicList.setTopicList(topicEntities);
                }
                presenter.checkShowTopicEnterView();
            }

            @Override
            public void onError(int errorCode, String errorMsg, String errorInfo) {
                FSLogcat.e(TAG, "话题获取失败：" + errorInfo);
            }
        });
    }

    public boolean hasTopic() {
        TopicList topicList = getTopicList();
        return topicList != null && topicList.getTopicList() != null && !topicList.getTopicList().isEmpty();
    }


    /**
     * Anything that is not a TopicList, including null, is ignored.
     */
    public void setTopicData(Serializable serializable) {
        if (serializable instanceof TopicList) {
            innerModel.topicList = (TopicList) serializable;
        }
    }

    public TopicList.TopicEntity getCurrentTopic() {
        return innerModel.currentTopic;
    }

    public void setCurrentTopic(TopicList.TopicEntity currentTopic) {
        innerModel.currentTopic = currentTopic;
    }
}
