/*
 * Holds a feed channel's id; it is serializable, so it can be stored or passed as a whole.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** A feed channel. */
public class Channel implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
