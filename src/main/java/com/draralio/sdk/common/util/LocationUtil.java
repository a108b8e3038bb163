/*
 * Asks each enabled location provider for its cached fix, without requesting a new one, and wraps
 * the first fix it finds in a LocationInfo.
 */
package com.draralio.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.draralio.sdk.common.entity.LocationInfo;

/** The last known location, when the app may read it; 0,0 otherwise. */
public class LocationUtil {

    public static LocationInfo getLocationInfo(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the coarse permission is checked. Without it, or with no location service, the 0,0
        // fallback below is returned.
        if (lm != null && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Providers are tried in the order getProviders(true) lists them, and the first one
            // with a non-null cached fix wins.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    return new LocationInfo(l.getLatitude(), l.getLongitude());
                }
            }
        }
        return new LocationInfo(0, 0);
    }
}
