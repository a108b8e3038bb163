package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** Reply of the like check: islike 1 for each liked video. */
public class UgcIsLike extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply lacks the list.
         */
        public List<Item> video;
    }

    public static class Item {
        public String id;
        public int islike;
    }
}
