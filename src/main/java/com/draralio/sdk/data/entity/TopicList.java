/*
 * Carries the topic ranking reply: a list of topics, each with its id, title, view text, cover,
 * video count and its videos.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.io.Serializable;
import java.util.List;

/** The topic ranking. */
public class TopicList extends BaseEntity {
    private List<TopicEntity> topicList;

    public List<TopicEntity> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicEntity> topicList) {
        this.topicList = topicList;
    }

    public static class TopicEntity implements Serializable {
        private String topic_id;
        private String title;
        private String view_dis;
        private String cover;
        private int video_num;
        private List<MediaInfo> video_list;
        /**
         * Unlike the fields read from the reply, this one has a setter, so callers can record the
         * topic's position.
         */
        private int topicPos;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTitle() {
            return title;
        }

        public String getView_dis() {
            return view_dis;
        }

        public String getCover() {
            return cover;
        }

        public int getVideo_num() {
            return video_num;
        }

        public List<MediaInfo> getVideo_list() {
            return video_list;
        }

        public int getTopicPos() {
            return topicPos;
        }

        public void setTopicPos(int topicPos) {
            this.topicPos = topicPos;
        }
    }
}
