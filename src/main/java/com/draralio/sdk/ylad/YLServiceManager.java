package com.draralio.sdk.ylad;

import com.draralio.sdk.ylad.service.AdConfigService;
import com.draralio.sdk.ylad.service.AdEngineService;
import com.draralio.sdk.ylad.serviceimp.AdConfigServiceImp;
import com.draralio.sdk.ylad.serviceimp.AdEngineServiceImp;

/**
 * Holds the one config service and the one engine service of the SDK; AdConfigService.service and
 * AdEngineService.instance are these same instances.
 */
public class YLServiceManager {
    /**
     * Created once when the class loads; every caller of the getters gets these same two
     * instances.
     */
    private static final AdConfigService adConfigService = new AdConfigServiceImp();
    private static final AdEngineService adEngineService = new AdEngineServiceImp();

    public static AdConfigService getAdConfigService() {
        return adConfigService;
    }

    public static AdEngineService getAdEngineService() {
        return adEngineService;
    }
}
