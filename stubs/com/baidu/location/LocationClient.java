// Stands for Baidu location SDK's LocationClient: no device; start()/requestLocation() deliver, on the
// main thread, a fix read from the System properties "wzdsb.lat" / "wzdsb.lng" / "wzdsb.city" (default 28.0, 120.65).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is stored but never read, so GPS and coordinate-type settings change nothing
     * here, unlike Baidu's SDK, which applies them.
     */
    public void setLocOption(LocationClientOption locOption) {
        option = locOption;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) return 1;
        final BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("wzdsb.lat", "28.0")),
                Double.parseDouble(System.getProperty("wzdsb.lng", "120.65")));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            }
        });
        return 0;
    }
}
