package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

/** Detail of one video; the fields sit at the top of the reply. */
public class MediaDetail extends BaseEntity {
    private String title;
    private String image;
    private String create_time;
    private String share_url;
    /**
     * The provider sits at top level too, not under a data object as in CpInfo.
     */
    private Provider provider;

    public Provider getProvider() {
        return provider;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getShare_url() {
        return share_url;
    }
}
