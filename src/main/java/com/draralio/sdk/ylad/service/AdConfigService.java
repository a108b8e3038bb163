/*
 * Contract for the ad config. init takes the parsed reply, and the getters answer per page name,
 * per page and pid, or globally, for placements, styles, mark positions and overlay configs.
 */
package com.draralio.sdk.ylad.service;

import android.util.SparseArray;

import com.draralio.sdk.ylad.YLServiceManager;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.AdClickConfig;
import com.draralio.sdk.ylad.entity.AdMarkNum;
import com.draralio.sdk.ylad.entity.AdPageConfig;
import com.draralio.sdk.ylad.entity.AdShowConfig;
import com.draralio.sdk.ylad.entity.YLAdConfigEntity;

/**
 * Ad config: pages, third-party bottoms, styles and event configs.
 */
public interface AdConfigService {
    /**
     * As an interface field it is static and final, taken from YLServiceManager once when the
     * interface is initialized.
     */
    AdConfigService service = YLServiceManager.getAdConfigService();

    boolean init(YLAdConfigEntity data);

    AdBottom getAdBottom(String pageName, String pid, String unequalKey);

    AdPageConfig getAdConfig(String pageName);

    int getStyle(String pageName, String pid);

    String getTradeCode();

    SparseArray<AdMarkNum> getMarkPos(String pageName);

    AdClickConfig getAdClickConfig();

    AdShowConfig getAdShowConfig();

    void requestAdConfig(String segType);

    void refreshAdConfig(String segType);
}
