package com.draralio.sdk.ylad.entity;

/**
 * One third-party placement of a pid (an entry of sdk_bottom): psid, source code, app id, style.
 */
public class AdBottom {
    private String psid;
    private int alli;
    private String appid;
    private String style;

    public String getPsid() {
        return psid;
    }

    public int getAlli() {
        return alli;
    }

    public String getAppid() {
        return appid;
    }

    public String getStyle() {
        return style;
    }

    /**
     * A separate bottom with the same four values; reassigning a field of one never touches the
     * other.
     */
    public AdBottom newClone() {
        AdBottom bottom = new AdBottom();
        bottom.psid = psid;
        bottom.alli = alli;
        bottom.appid = appid;
        bottom.style = style;
        return bottom;
    }
}
