package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

/** Reply of the CP info request. */
public class CpInfo extends BaseEntity {
    /**
     * Null when the reply has no data field.
     */
    private Provider data;

    public Provider getData() {
        return data;
    }
}
