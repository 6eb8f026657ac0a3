/*
 * Keeps the latest coarse position in SpUtils under latitude and longitude. getInstance gives one
 * shared object; startLocaltion, with permission and a network provider, stores any last known fix
 * and then asks for updates on the main looper, while stopLocaltion removes them. The started flag
 * stops either from running twice.
 */
package com.mivedex.chat.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import com.mivedex.chat.MyApplication;
import com.mivedex.chat.utils.SpUtils;

/**
 * Location: with the location permission, listens for the position through the system network provider; the latest latitude and longitude go into SpUtils("latitude", "longitude")
 */
public class LocationManager implements LocationListener {
    private static LocationManager instance;
    /**
     * Uses the application context, so the long-lived singleton holds no activity.
     */
    private final Context app = MyApplication.getInstance();
    private boolean started;

    public static synchronized LocationManager getInstance() {
        if (instance == null) instance = new LocationManager();
        return instance;
    }

    private android.location.LocationManager lm() {
        return (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocaltion() {
        // Returns quietly when already started or when coarse location is not granted; no request
        // is made, so call again after permission is granted.
        if (started || app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        android.location.LocationManager lm = lm();
        String provider = android.location.LocationManager.NETWORK_PROVIDER;
        if (lm == null || !lm.getAllProviders().contains(provider)) return;
        Location last = lm.getLastKnownLocation(provider);
        if (last != null) onLocationChanged(last);
        // Asks for updates spaced at least 60 000 ms and 100 metres apart, delivered on the main
        // thread.
        lm.requestLocationUpdates(provider, 60 * 1000L, 100f, this, Looper.getMainLooper());
        started = true;
    }

    public void stopLocaltion() {
        if (!started) return;
        lm().removeUpdates(this);
        started = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        SpUtils.put("latitude", location.getLatitude());
        SpUtils.put("longitude", location.getLongitude());
    }
}
