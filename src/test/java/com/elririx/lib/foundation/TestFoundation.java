/*
 * Runs Foundation.init on the Robolectric application with fixed settings: a "test" name,
 * app_version_name 1.0, the cloud_config_parms XML resource, an optional config-update listener,
 * and location over all methods.
 */
package com.elririx.lib.foundation;

import com.elririx.clips.R;
import com.elririx.lib.foundation.remote_config.RemoteConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Foundation.init as App calls it, with the app's defaults. */
public class TestFoundation {
    /**
     * Tests pass null when they do not need to hear about fetched config updates.
     */
    public static void init(RemoteConfig.OnConfigUpdatedListener listener) {
        Foundation.INSTANCE.init(RuntimeEnvironment.getApplication(), new Foundation.Settings(
                "test", Collections.singletonMap("app_version_name", "1.0"),
                new Foundation.Settings.UMengOption("key", "", R.xml.cloud_config_parms, listener),
                new Foundation.Settings.LocationOption(Foundation.Settings.LocationOption.Method.All, "", "")));
    }
}
