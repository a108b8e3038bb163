/*
 * Groups a page's third-party placements by pid, keeping each list in its order, along with the
 * page name and channel id it was built for.
 */
package com.draralio.sdk.ylad.entity;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Parsed sdk_bottom of a page: pid -> its third-party placements in order.
 */
public class BottomConfig {
    private String pageName;
    private String channelID;
    /**
     * One LinkedList per pid; null until setBottomMap is called.
     */
    private HashMap<String, LinkedList<AdBottom>> bottomMap;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public HashMap<String, LinkedList<AdBottom>> getBottomMap() {
        return bottomMap;
    }

    public void setBottomMap(HashMap<String, LinkedList<AdBottom>> bottomMap) {
        this.bottomMap = bottomMap;
    }
}
