/*
 * Carries one video's data. Setters exist only for the fields screens change locally (title,
 * image, like and comment counts, like flag, share url, create time and provider). Ad engines are
 * kept beside it, keyed by ad name.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A video. Ad engines hung on it stay in memory only. */
public class MediaInfo implements Serializable {
    private String video_id;
    private String title;
    private String image;
    private long duration;
    private int like_num;
    /**
     * A flag where 1 means liked; isLike() tests exactly 1, so any other value reads as not liked.
     */
    private int isLike;
    private int comment_num;
    private int play_num;
    private String h5_url;
    private String play_url;
    private String share_url;
    private String publish_date;
    private String create_time;
    private String goods_id;
    private List<String> tags;
    private Provider provider;
    private MediaAlbumInfo albumInfo;
    /**
     * Transient, so a serialized copy arrives without engines; the map is created on the first
     * setAdEngine call.
     */
    private transient Map<String, IAdEngine> engines;

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getDuration() {
        return duration;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public boolean isLike() {
        return isLike == 1;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getPlay_num() {
        return play_num;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public List<String> getTags() {
        return tags;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public MediaAlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public IAdEngine getEngine(String adName) {
        // Returns null both when no engine was ever set and after the object was deserialized.
        return engines == null ? null : engines.get(adName);
    }

    public void setAdEngine(String adName, IAdEngine engine) {
        if (engines == null) {
            engines = new HashMap<>();
        }
        // One engine per ad name; setting the same name again replaces the earlier engine.
        engines.put(adName, engine);
    }
}
