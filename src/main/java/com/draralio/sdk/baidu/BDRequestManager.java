/*
 * Chooses the Baidu ThirdRequest type for an AdBottom. The bottom's alli is checked first: 4005
 * gives a FeedRequest and 4007 a FeedVerticalRequest. Any other alli falls back to a choice by ad
 * name. Every call builds a new request, so the shared instance holds no state.
 */
package com.draralio.sdk.baidu;

import com.draralio.sdk.baidu.request.FeedRequest;
import com.draralio.sdk.baidu.request.FeedVerticalRequest;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

public class BDRequestManager {

    private BDRequestManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once, even across threads.
     */
    private static class SingletonHolder {
        private static final BDRequestManager instance = new BDRequestManager();
    }

    public static BDRequestManager getInstance() {
        return SingletonHolder.instance;
    }


    public ThirdRequest getRequest(AdBottom bottom, YLAdConstants.AdName adName) {
        switch (bottom.getAlli()) {
            case 4005:
                return new FeedRequest();
            case 4007:
                return new FeedVerticalRequest();
            default:
                return getRequestFormOld(bottom, adName);
        }
    }

    /**
     * Names other than the four listed give null, which BDEngine reports as a type error.
     */
    private ThirdRequest getRequestFormOld(AdBottom bottom, YLAdConstants.AdName adName) {
        ThirdRequest request = null;
        switch (adName) {
            case FEED:
            case BANNER:
            case VERTICAL_BOX:
                request = new FeedRequest();
                break;
            case FEED_VERTICAL:
                request = new FeedVerticalRequest();
                break;
            default:
                break;
        }
        return request;
    }
}
