/*
 * Carries the MediaInfo of a clicked album item, fixed at construction and read back through a
 * getter.
 */
package com.draralio.sdk.ui.album.event;

import com.draralio.sdk.data.entity.MediaInfo;

public class AlbumItemClickEvent {
    private MediaInfo mediaInfo;

    public AlbumItemClickEvent(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
