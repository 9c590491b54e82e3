package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK class com.baidu.location.LocationClient (own code written
 * from the project's callers, not taken from Baidu). There is no positioning hardware or server:
 * each fix is built from the JVM system property {@code standin.location}, read when the fix is
 * made, in the form "lng,lat,cityName[,district,street,addr]". Without the property (or with an
 * unreadable one) the fix is a failure: both coordinates Double.MIN_VALUE, no city. A fix from
 * the property has radius 0 (the setting is exact).
 * <p>
 * start() posts a fix to the main looper for every registered listener.
 * While started, a scan span above 0 in the option repeats the fix every that many milliseconds
 * until stop().
 */
public class LocationClient {

    public static final String LOCATION_PROPERTY = "standin.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            deliver();
            int span = option.getScanSpan();
            if (started && span > 0) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    /** Starts locating; a second start while started does nothing. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scanTask);
    }

    /** Stops locating; fixes not yet delivered are dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(scanTask);
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = readLocation();
        List<BDLocationListener> copy = new ArrayList<BDLocationListener>(listeners);
        for (BDLocationListener listener : copy) {
            listener.onReceiveLocation(location);
        }
    }

    static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting == null || setting.trim().length() == 0) {
            return location;
        }
        String[] parts = setting.split(",", -1);
        if (parts.length < 3) {
            return location;
        }
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(parts[0].trim());
            lat = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return location;
        }
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setAddress(new Address(part(parts, 2), part(parts, 3), part(parts, 4),
                part(parts, 5)));
        return location;
    }

    private static String part(String[] parts, int index) {
        if (index >= parts.length) {
            return null;
        }
        String value = parts[index].trim();
        return value.length() == 0 ? null : value;
    }
}
