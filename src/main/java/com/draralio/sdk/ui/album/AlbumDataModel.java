/*
 * Holds the album's shared playback state: the current item, the loaded item list, and whether
 * more items exist above and below it. Pages are merged in by add. REFRESH_TYPE_UP pages are
 * prepended and REFRESH_TYPE_DOWN pages are appended, and each registered AlbumDataObserver is
 * told the inserted range.
 */
package com.draralio.sdk.ui.album;

import androidx.lifecycle.ViewModel;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumDataModel extends ViewModel {
    /**
     * Set to null by unRegisterAllObserver and rebuilt by the next registerDataObserver call.
     */
    private List<AlbumDataObserver> observers = new ArrayList<>();

    public MediaInfo currentMedia;
    public boolean upHasMore = true;
    public boolean downHasMore = true;

    public static final int REFRESH_TYPE_UP = 0;
    public static final int REFRESH_TYPE_DOWN = 1;
    // 存储列表
    public List<MediaInfo> mediaList = new ArrayList<>();

    /**
     * Resets the list to hold just the current item; with no current item the list is left
     * unchanged.
     */
    public void initMediaList() {
        if (currentMedia != null) {
            getMediaList().clear();
            getMediaList().add(currentMedia);
        }
    }

    public void registerDataObserver(AlbumDataObserver dataObserver) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(dataObserver);
    }

    public void unRegisterDataObserver(AlbumDataObserver dataObserver) {
        if (observers != null && observers.contains(dataObserver)) {
            observers.remove(dataObserver);
        }
    }

    public void unRegisterAllObserver() {
        if (observers != null) {
            observers.clear();
            observers = null;
        }
    }

    /**
     * Observers are notified only when the new value is non-null; setting null clears the field
     * silently.
     */
    public void setCurrentMediaInfo(MediaInfo currentMediaInfo) {
        currentMedia = currentMediaInfo;
        tryNotifyObserversInner(currentMediaInfo);
    }

    // 通知观察者当前视频变化
    private void tryNotifyObserversInner(MediaInfo currentMediaInfo) {
        if (currentMedia == null) {
            return;
        }
        if (observers != null && observers.size() > 0) {
            for (AlbumDataObserver observer : observers) {
                observer.notifyCurrentMediaChanged(currentMediaInfo);
            }
        }
    }

    /**
     * Recreates the list if it was nulled, so this never returns null, while getFirstMediaInfo and
     * getLastMediaInfo read the field directly and return null instead.
     */
    public List<MediaInfo> getMediaList() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }

    public MediaInfo getFirstMediaInfo() {
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        } else {
            return mediaList.get(0);
        }
    }

    public MediaInfo getLastMediaInfo() {
        if (mediaList == null || mediaList.isEmpty()) {
            return null;
        } else {
            return mediaList.get(mediaList.size() - 1);
        }
    }

    // 根据类型将数据增加数据
    public void add(int loadType, List<MediaInfo> list) {
        // A page of at least 8 items leaves the flag true, and 5 items mark that end as exhausted.
        // For UP the page takes indexes 0 to size-1 and existing items shift down; any other
        // loadType is ignored.
        if (loadType == REFRESH_TYPE_UP) {
            upHasMore = list.size() >= 8;
            // 上面追加
            getMediaList().addAll(0, list);

            notifyObserversInner(loadType, list, 0, list.size());
        } else if (loadType == REFRESH_TYPE_DOWN) {
            downHasMore = list.size() >= 8;
            // 下面追加
            int start = getMediaList().size();
            getMediaList().addAll(list);

            // start is the old size, so with 3 items loaded an 8-item page is reported as start 3,
            // count 8.
            notifyObserversInner(loadType, list, start, list.size());
        }
    }

    // 通知观察者列表数据变化
    private void notifyObserversInner(int type, List<MediaInfo> list, int start, int count) {
        if (observers != null && observers.size() > 0) {
            for (AlbumDataObserver observer : observers) {
                observer.notifyMediaListChanged(type, list, start, count);
            }
        }
    }

}
