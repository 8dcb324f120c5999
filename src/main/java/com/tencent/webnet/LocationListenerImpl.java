/*
 * Passes each new location from the system to LocationInfo.updateLocation, where the page's GPS
 * query later reads it. Status and provider on/off changes are ignored.
 */
package com.tencent.webnet;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 位置改变时更新LocationInfo
 */
class LocationListenerImpl implements LocationListener
{
    @Override
    public void onLocationChanged(final Location location) {
        LocationInfo.updateLocation(location);
    }

    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
    }

    @Override
    public void onProviderEnabled(final String provider) {
    }

    @Override
    public void onProviderDisabled(final String provider) {
    }
}
