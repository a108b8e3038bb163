/*
 * Holds an immutable latitude and longitude pair, wrapped by the constructor in a nested Location
 * that callers read through getLocation and its getters.
 */
package com.draralio.sdk.common.entity;

/** Last known location of the device (0,0 when unknown). */
public class LocationInfo {
    private final Location location;

    public LocationInfo(double lat, double lng) {
        location = new Location(lat, lng);
    }

    public Location getLocation() {
        return location;
    }

    public static class Location {
        private final double lat;
        private final double lng;

        /**
         * Package-private, so code outside this package gets a Location only through LocationInfo.
         */
        Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
