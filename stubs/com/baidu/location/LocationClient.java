// Stand-in for the Baidu location SDK's LocationClient (the SDK can't be had): hands on to Android's
// LocationManager for the fix and reports each one to the registered BDLocationListeners on the
// main thread. start() asks for one fix, or with a scan span from 1000 ms on for a fix every
// span; requestLocation() on a started client asks again.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        if (option.scanSpan >= 1000) {
            manager.requestLocationUpdates(provider(), option.scanSpan, 0, new Fix(), Looper.getMainLooper());
        } else {
            requestLocation();
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            manager.requestSingleUpdate(provider(), new Fix(), Looper.getMainLooper());
        }
    }

    private String provider() {
        return option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    private class Fix implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation fix = new BDLocation(location);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    }
}
