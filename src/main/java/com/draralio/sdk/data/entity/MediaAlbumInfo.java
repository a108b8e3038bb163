/*
 * Album data attached to a video: the album id, its position number and description, display text
 * and icon. It has no setters, so its fields are set only by whatever deserializes it.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** Album (series) data of a video. */
public class MediaAlbumInfo implements Serializable {
    private String album_id;
    private int order_num;
    private String order_desc;
    private String display;
    private String icon;

    public String getAlbum_id() {
        return album_id;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public String getDisplay() {
        return display;
    }

    public String getIcon() {
        return icon;
    }
}
