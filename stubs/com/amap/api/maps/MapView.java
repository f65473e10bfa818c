// Stand-in for the AMap SDK's MapView (which needs AMap's native renderer): a plain FrameLayout
// that owns an in-memory AMap. A drag pans the camera and a tap clicks the marker under it.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /**
     * Does nothing in this stub: getMap builds the map lazily on first call, whereas the SDK's
     * MapView needs onCreate before its map is used.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Starts the location layer again if it is enabled. */
    public void onResume() {
        getMap().resumeLocation();
    }

    /** Stops the location layer (the LocationSource is deactivated). */
    public void onPause() {
        getMap().pauseLocation();
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            getMap().onViewReady();
        }
    }

    /**
     * Only one-finger drags and taps are handled, so the SDK's pinch zoom, rotation and tilt
     * gestures do nothing here, and every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    getMap().dragBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    getMap().dragEnded();
                } else {
                    getMap().tapAt(x, y);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    getMap().dragEnded();
                }
                dragging = false;
                break;
        }
        return true;
    }
}
