// Stand-in for the AMap SDK's map controller (com.amap.api.maps.AMap). Nothing is drawn: overlays
// and the camera are kept in memory, camera moves report to the registered callbacks, and the
// my-location layer runs the LocationSource the app sets.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    /** Locate once and move the camera to the first fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    /** Length of a camera animation when the caller gives none. */
    private static final long DEFAULT_DURATION_MS = 250;

    /** Half the side of the square around a marker that counts as a tap on it, in dp. */
    private static final int TAP_RADIUS_DP = 24;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();

    // The SDK opens on central Beijing at zoom 10.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private Runnable pendingFinish;
    private CancelableCallback pendingCallback;

    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private boolean loaded;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private boolean located;

    /** Handed to the LocationSource; the first fix moves the camera in LOCATE mode. */
    private final LocationSource.OnLocationChangedListener locationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!locationActive || location == null) {
                        return;
                    }
                    if (myLocationType == LOCATION_TYPE_LOCATE && !located) {
                        located = true;
                        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                        animateCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(here, camera.zoom, camera.tilt, camera.bearing)));
                    }
                }
            };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, markers, options);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(polygons, options);
        polygons.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers currently on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_DURATION_MS, null);
    }

    /**
     * The camera takes its new position at once and onCameraChange is called; onCameraChangeFinish
     * and the callback's onFinish follow when the duration has passed on the main looper. A newer
     * move cancels a pending one, which then gets onCancel.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        cancelPendingMove();
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
        pendingCallback = callback;
        pendingFinish = new Runnable() {
            @Override
            public void run() {
                pendingFinish = null;
                pendingCallback = null;
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(camera);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(pendingFinish, durationMs);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive) {
            stopLocationLayer();
        }
        locationSource = source;
        if (myLocationEnabled) {
            startLocationLayer();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocationLayer();
        } else {
            stopLocationLayer();
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** The location dot is not drawn, so its style is not kept. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    // ---- called by MapView ----

    /** The view has a size for the first time: the map counts as loaded. */
    void onViewReady() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void resumeLocation() {
        if (myLocationEnabled) {
            startLocationLayer();
        }
    }

    void pauseLocation() {
        stopLocationLayer();
    }

    void destroy() {
        stopLocationLayer();
        handler.removeCallbacksAndMessages(null);
        pendingFinish = null;
        pendingCallback = null;
        markers.clear();
        polygons.clear();
        polylines.clear();
    }

    /** A finger moved the map content by (dx, dy) pixels. */
    void dragBy(float dx, float dy) {
        cancelPendingMove();
        double perDegree = Projection.pixelsPerDegree(camera.zoom);
        LatLng target = new LatLng(camera.target.latitude + dy / perDegree,
                camera.target.longitude - dx / perDegree);
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void dragEnded() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** A tap at (x, y): the topmost clickable marker near it is clicked. */
    void tapAt(float x, float y) {
        float radius = TAP_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (!marker.isClickable() || position == null) {
                continue;
            }
            Point p = projection.toScreenLocation(position);
            if (Math.abs(p.x - x) <= radius && Math.abs(p.y - y) <= radius
                    && (hit == null || marker.getOptions().getZIndex() >= hit.getOptions().getZIndex())) {
                hit = marker;
            }
        }
        if (hit == null) {
            return;
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
            hit.showInfoWindow();
        }
    }

    private void startLocationLayer() {
        if (!locationActive && locationSource != null) {
            locationActive = true;
            locationSource.activate(locationListener);
        }
    }

    private void stopLocationLayer() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    private void cancelPendingMove() {
        if (pendingFinish == null) {
            return;
        }
        handler.removeCallbacks(pendingFinish);
        CancelableCallback callback = pendingCallback;
        pendingFinish = null;
        pendingCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }
}
