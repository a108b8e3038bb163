/*
 * Holds a content provider's profile and counts. Only fans and the follow flag can be changed
 * after it is built.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** A content provider (CP). */
public class Provider implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String aword;
    private int fans;
    private int videos;
    private boolean isFollowd;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAword() {
        return aword;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getVideos() {
        return videos;
    }

    /**
     * MemoryCache.isFollowd reads this flag from the Provider stored under the provider's id.
     */
    public boolean isFollowd() {
        return isFollowd;
    }

    public void setFollowd(boolean followd) {
        isFollowd = followd;
    }
}
