/*
 * Data layer of the album popup: it reads and writes the shared AlbumDataModel and fetches
 * neighbouring pages of an album over the network. A fetch is anchored on an item's album id and
 * order number. On success the page goes to AlbumDataModel.add, which notifies observers; failures
 * go to the presenter's onError. setDataModel must be called before the accessors, which
 * dereference the data model without a check.
 */
package com.draralio.sdk.ui.album;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaAlbumInfo;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.HashMap;
import java.util.List;

public class AlbumPopModel extends YLModel<AlbumPopPresenter> {
    private AlbumDataModel albumDataModel;

    public void setDataModel(AlbumDataModel dataModel) {
        albumDataModel = dataModel;
    }

    /**
     * Seeds the list only when it is empty, so an already loaded list is kept.
     */
    public void initMediaListIfNeed(MediaInfo mediaInfo) {
        if (albumDataModel != null) {
            List<MediaInfo> mediaList = albumDataModel.getMediaList();
            if (mediaList.isEmpty()) {
                mediaList.add(mediaInfo);
            }
        }
    }

    public MediaInfo getCurrentMediaInfo() {
        return albumDataModel.currentMedia;
    }

    /**
     * Writes the field directly, so no observer is notified; setCurrentMediaAndNotify does notify.
     */
    public void setCurrentMediaInfo(MediaInfo currentMediaInfo) {
        albumDataModel.currentMedia = currentMediaInfo;
    }

    public void setCurrentMediaAndNotify(MediaInfo currentMediaInfo) {
        if (albumDataModel != null) {
            albumDataModel.setCurrentMediaInfo(currentMediaInfo);
        }
    }

    public void loadPrePageData(MediaInfo firstMediaInfo) {
        loadData(firstMediaInfo, AlbumDataModel.REFRESH_TYPE_UP);
    }

    public void loadNextPageData(MediaInfo lastMediaInfo) {
        loadData(lastMediaInfo, AlbumDataModel.REFRESH_TYPE_DOWN);
    }

    /**
     * Items without album info start no request and report no error.
     */
    private void loadData(MediaInfo info, int type) {
        if (info != null && info.getAlbumInfo() != null) {
            MediaAlbumInfo albumInfo = info.getAlbumInfo();
            getAlbumVideos(albumInfo.getAlbum_id(), albumInfo.getOrder_num(), type);
        }
    }

    private void getAlbumVideos(String album_id, int order_num, final int load_type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("album_id", album_id); // 专辑id
        map.put("order_num", String.valueOf(order_num)); // 单集序号
        // load_type is the refresh constant: 0 for the page before the anchor, 1 for the page
        // after.
        map.put("load_type", String.valueOf(load_type));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_UGC_ALBUM), map, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList mediaList) {
                // A missing body or data list is reported as a format error and the list is left
                // untouched.
                if (mediaList != null && mediaList.getData() != null) {
                    albumDataModel.add(load_type, mediaList.getData());
                } else {
                    presenter.onError(new Throwable("Json 格式错误"));
                }
            }

            @Override
            public void onError(int code, String message, String ext) {
                // The code and message from the callback are dropped in favour of a fixed
                // network-error text.
                presenter.onError(new Throwable("网络错误，请稍后再试"));
            }
        });
    }

    public List<MediaInfo> getMediaList() {
        return albumDataModel.getMediaList();
    }


    public boolean upHasMore() {
        return albumDataModel.upHasMore;
    }

    public boolean downHasMore() {
        return albumDataModel.downHasMore;
    }

    @Override
    public void onDestroy() {

    }
}
