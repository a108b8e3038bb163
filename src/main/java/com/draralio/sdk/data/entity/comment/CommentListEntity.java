/*
 * Models the comment list reply: data holds a list of comments, each with its id, author nickname
 * and avatar, text and creation time.
 */
package com.draralio.sdk.data.entity.comment;

import com.draralio.sdk.common.net.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** A page of comments of one video. */
public class CommentListEntity extends BaseEntity {
    private Data data;

    /**
     * Nothing here fills data or comments when the reply lacks them, so both can be null.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private List<Comment> comments;

        public List<Comment> getComments() {
            return comments;
        }
    }

    public static class Comment implements Serializable {
        private String comment_id;
        private String nick_name;
        private String avatar;
        private String content;
        private String create_time;

        public String getComment_id() {
            return comment_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
