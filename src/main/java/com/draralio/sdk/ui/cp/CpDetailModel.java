/*
 * Fetches the data for one provider's detail page and passes each result to CpDetailPresenter: a
 * paged list of its videos, its profile info and, for a logged-in user, whether it is followed.
 * The presenter fills provider and videoType before these calls, and every request sends
 * provider's id as cp_id. getCpVideos appends pages to the shared list that the presenter hands to
 * the view. getCpInfo swaps in a refreshed provider object but keeps the follow flag, which
 * checkFollow may set.
 */
package com.draralio.sdk.ui.cp;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpDetailModel extends YLModel<CpDetailPresenter> {

    /**
     * Holds every loaded page in order; the presenter returns this same object, so appended items
     * appear there directly.
     */
    List list = new ArrayList();

    Provider provider;
    /**
     * Next page to request, starting at 1 and advanced only after a successful reply that has
     * data.
     */
    int page = 1;
    int videoType;
    boolean hasNoMore;
    boolean isCpVideoLoading;  // 查询单个CP的视频 Video

    void getCpVideos() {
        // 防止重复加载 + 防止上拉加载更多时 重复请求
        if (hasNoMore) return;
        if (isCpVideoLoading) return;
        // Both callbacks clear this flag, so a reply of either kind allows the next load.
        isCpVideoLoading = true;

        HashMap<String, String> map = new HashMap<>();
        map.put("cp_id", provider.getId());
        map.put("sz", "20");
        map.put("pg", page + "");
        map.put("video_type", videoType + "");

        requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), map, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                isCpVideoLoading = false;
                // On an empty reply the page is not advanced, so the next call asks for the same
                // page again.
                if (mediaList == null || mediaList.getData() == null) return;

                // The reported start is the old size plus one, e.g. with 20 videos held the new
                // range starts at 21 and spans the new item count.
                int startPosition = list.size() + 1;
                list.addAll(mediaList.getData());
                page++;

                // The presenter is told before hasNoMore is set below; a page shorter than the 20
                // sent in sz ends paging, e.g. 13 items returned stops all later requests.
                presenter.onCpVideosLoad(startPosition, mediaList.getData().size());

                // 判断是否没有更多数据，防止二次请求
                if (mediaList.getData().size() < 20) hasNoMore = true;
            }

            @Override
            public void onError(int code, String httpCode, String errMsg) {
                isCpVideoLoading = false;
                presenter.onCpVideosError(errMsg);
            }
        });
    }

    void getCpInfo() {
        if (provider == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("cp_id", provider.getId());

        requestData(Urls.getCommonUrl(Path.VIDEO_CP_INFO), map, new YLCallBack<CpInfo>() {
            @Override
            public void onSuccess(CpInfo cpInfo) {
                if (cpInfo.getData() != null) {
                    // Replaces the provider with the server copy, so later cp_id reads use the
                    // refreshed object; the follow state already known is kept.
                    cpInfo.getData().setFollowd(provider.isFollowd());
                    provider = cpInfo.getData();
                    presenter.onCpInfoLoad(provider);
                }
            }

            @Override
            public void onError(int code, String httpCode, String errMsg) {
                presenter.onCpInfoError(errMsg);
            }
        });
    }

    void checkFollow() {
        // Skipped for anonymous users, because the request needs the user hash.
        if (!YLUser.getInstance().isLogin()) return;
        if (provider == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("ids", provider.getId());
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), map, new YLCallBack<CpIsFollowEntity>() {
            @Override
            public void onSuccess(CpIsFollowEntity entity) {
                // ids carries only this provider's id, so only the first cp entry is read; islike
                // equal to 1 marks it as followed.
                if (entity.isOk() && entity.getData().cp.size() > 0) {
                    provider.setFollowd(entity.getData().cp.get(0).islike == 1);
                    presenter.updateFollow(provider);
                }
            }

            @Override
            public void onError(int code, String httpCode, String errMsg) {

            }
        });
    }
}
