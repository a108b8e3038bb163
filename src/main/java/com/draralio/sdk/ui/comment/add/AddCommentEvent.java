/*
 * Holds a video ID that callers set and read back; it starts as an empty string.
 */
package com.draralio.sdk.ui.comment.add;

public class AddCommentEvent {
    private String videoID = "";
    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public String getVideoID() {
        return videoID;
    }
}
