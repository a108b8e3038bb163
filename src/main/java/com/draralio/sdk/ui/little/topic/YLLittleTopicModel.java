/*
 * Video model for the topic page. Its static helpers read two settings from the shared Preference
 * store: whether topics are displayed and the topic interval value.
 */
package com.draralio.sdk.ui.little.topic;

import com.draralio.sdk.common.util.Item;
import com.draralio.sdk.common.util.Preference;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;

public class YLLittleTopicModel extends YLLittleVideoModel {


    @Override
    protected void requestVideoData(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig config) {
    }

    public static boolean topicDisplay(){

        return Preference.instance().getBoolean(Item.PREF_TOPIC_DISPLAY);
    }

    public static int getTopicInterval(){

        return Preference.instance().getInt(Item.PREF_TOPIC_INTERVAL);
    }

}
