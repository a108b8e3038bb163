/*
 * Contract that makes the engine for an ad name, with or without an id.
 */
package com.draralio.sdk.ylad.service;

import com.draralio.sdk.ylad.YLServiceManager;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;

/**
 * Makes the engine of an ad slot.
 */
public interface AdEngineService {
    /**
     * Static and final, set once from YLServiceManager.
     */
    AdEngineService instance = YLServiceManager.getAdEngineService();

    IYLAdEngine createEngine(YLAdConstants.AdName adName);

    IYLAdEngine createEngine(YLAdConstants.AdName adName, String id);
}
