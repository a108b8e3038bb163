package com.draralio.sdk.ui.little;

/**
 * Source of the little-video pager's list; picks the inner model (YLLittleVideoModel.createInnerModel).
 */
public enum YLLittleType {
    /**
     * Only ALBUM loads more from the scroll listener at the end of the list. The other types load
     * ahead in updatePosition.
     */
    LITTLE_VIDEO, CP, ALBUM, SEARCH, TOPIC, RELATE, KS
}
