package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** Reply of the follow check: islike 1 for each followed CP. */
public class CpIsFollowEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Read directly; null when the reply lacks the list.
         */
        public List<Item> cp;
    }

    public static class Item {
        public String id;
        public int islike;
    }
}
