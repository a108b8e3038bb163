package com.draralio.sdk.ylad.download;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/**
 * Posted on the event engine when an ad's download changes; the entity carries the new state.
 */
public class DownEvent {
    private final YLAdEntity entity;

    /**
     * Listeners read the new state and progress from the entity itself.
     */
    public DownEvent(YLAdEntity entity) {
        this.entity = entity;
    }

    public YLAdEntity getEntity() {
        return entity;
    }
}
