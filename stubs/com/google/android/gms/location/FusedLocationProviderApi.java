/*
 * Stand-in for the Google Play services client (see README): the real one needs the Google Play
 * services app of a device. Only what this app calls is here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location updates, handed on to the device's LocationManager: the GPS provider for high accuracy,
 * the network provider otherwise. Each fix reaches the listener on the main thread.
 */
public class FusedLocationProviderApi {
    /** What each client and listener asked for, as handed on to the LocationManager. */
    private final Map<List<Object>, android.location.LocationListener> listeners = new HashMap<>();

    /** As the real API, only through a connected client. */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected yet.");
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Updates end with the client's connection: the first fix after it unregisters.
                if (client.isConnected()) listener.onLocationChanged(location);
                else removeLocationUpdates(client, listener);
            }
        };
        listeners.put(Arrays.<Object>asList(client, listener), forward);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        locationManager(client).requestLocationUpdates(provider, request.getInterval(), 0f,
                forward, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(Arrays.<Object>asList(client, listener));
        if (forward != null) locationManager(client).removeUpdates(forward);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
