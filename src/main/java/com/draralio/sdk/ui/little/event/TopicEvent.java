/*
 * Event that carries one topic ID string, fixed when it is built.
 */
package com.draralio.sdk.ui.little.event;

public class TopicEvent {
    private String topicID;

    public TopicEvent(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicID() {
        return topicID;
    }


}
