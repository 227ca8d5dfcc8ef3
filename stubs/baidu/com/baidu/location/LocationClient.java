// Stand-in for the Baidu location SDK, written for this project (not the library's code): a device
// stand-in. While started, it posts to each listener on the main looper a fix read from the system
// properties baidu.location.latitude / baidu.location.longitude (nothing if either is unset),
// repeating every scan span (if >= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            String lat = System.getProperty("baidu.location.latitude"), lng = System.getProperty("baidu.location.longitude");
            if (lat != null && lng != null) {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    BDLocation loc = new BDLocation();
                    loc.setLatitude(Double.parseDouble(lat));
                    loc.setLongitude(Double.parseDouble(lng));
                    l.onReceiveLocation(loc);
                }
            }
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    /**
     * The context is ignored in this stub; the real client uses it to run its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }
    public void setLocOption(LocationClientOption option) { this.option = option; }
    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}
