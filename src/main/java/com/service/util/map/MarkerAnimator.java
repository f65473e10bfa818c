package com.service.util.map;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.TranslateAnimation;

/**
 * Makes the "my position" marker hop: between start and stop it plays a short jump up and back
 * down every couple of seconds. The marker can be set or cleared (null) at any time, before or
 * after start. Use it on the main thread.
 */
public class MarkerAnimator {

    /** Time between the starts of two jumps. */
    private static final long PERIOD_MS = 2000;
    private static final long JUMP_MS = 600;
    /** Jump height in degrees of latitude, about 20 m. */
    private static final double JUMP_DEGREES = 0.0002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker marker;
    private boolean running;

    /** Rises during the first half and comes back during the second, ending where it started. */
    private static final Interpolator UP_AND_BACK = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return (float) Math.sin(Math.PI * input);
        }
    };

    private final Runnable jump = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (marker != null) {
                LatLng position = marker.getPosition();
                if (position != null) {
                    TranslateAnimation animation = new TranslateAnimation(
                            new LatLng(position.latitude + JUMP_DEGREES, position.longitude));
                    animation.setDuration(JUMP_MS);
                    animation.setInterpolator(UP_AND_BACK);
                    marker.setAnimation(animation);
                    marker.startAnimation();
                }
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(jump);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(jump);
    }
}
