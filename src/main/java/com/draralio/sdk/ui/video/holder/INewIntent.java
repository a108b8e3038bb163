/*
 * Callback contract for handing a new MediaInfo to an implementer.
 */
package com.draralio.sdk.ui.video.holder;

import com.draralio.sdk.data.entity.MediaInfo;

public interface INewIntent {

    void onNewIntent(MediaInfo info);
}
