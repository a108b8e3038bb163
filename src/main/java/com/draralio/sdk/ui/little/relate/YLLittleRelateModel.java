/*
 * Little-video model whose data request does nothing: requestVideoData neither sends a request nor
 * calls its callback.
 */
package com.draralio.sdk.ui.little.relate;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoModel;

public class YLLittleRelateModel extends YLLittleVideoModel {
    @Override
    protected void requestVideoData(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig littlePageConfig) {
    }

}
