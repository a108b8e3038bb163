/*
 * Notified with the MediaInfo whose cached media changed.
 */
package com.draralio.sdk.common.util;

import com.draralio.sdk.data.entity.MediaInfo;

public interface CacheListener {
    void onCacheMediaChange(MediaInfo info);
}
