package com.draralio.sdk.ui.event;

import com.draralio.sdk.data.entity.Provider;

/**
 * Posted when the follow state of a provider changes.
 */
public class FollowEvent {
    /**
     * This is null until setProvider is called.
     */
    private Provider provider;

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }
}
