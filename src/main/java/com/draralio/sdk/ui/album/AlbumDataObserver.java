/*
 * Callback contract for AlbumDataModel: one call when the current item changes, another when a
 * page of items is inserted.
 */
package com.draralio.sdk.ui.album;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.List;

public interface AlbumDataObserver {
    // 当前视频变化——》当前视频播放
    void notifyCurrentMediaChanged(MediaInfo mediaInfo);

    // 播放列表发送变化——》列表刷新
    void notifyMediaListChanged(int type, List<MediaInfo> mediaList, int posStart, int count);
}
