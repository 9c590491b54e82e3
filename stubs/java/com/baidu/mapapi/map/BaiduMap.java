package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BaiduMap (own code written from the
 * project's callers, not taken from Baidu). The map model behind one MapView, with no tiles and no
 * rendering: it keeps the overlays added to it (read them back with getOverlays()), the map status
 * (centre and zoom; it starts on Beijing at zoom 12), the UI settings, whether the my-location
 * layer is on, and the listeners.
 * <p>
 * Status changes and listener calls follow the map's own timing on the main looper:
 * setMapStatus applies at once and reports start, change and finish in one posted message;
 * animateMapStatus reports start, then applies the change after the duration (300 ms by default)
 * and reports change and finish. Touches on the MapView reach the touch listener; a drag pans the
 * map while scroll gestures are on, and a tap goes to the marker click listener when it lands on a
 * marker icon, else to the map click listener with the tapped point. The loaded callback runs once
 * the view is attached and has a size. snapshot answers with a bitmap of the view's size.
 */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    static final int DEFAULT_ANIMATION_MS = 300;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private boolean loaded;
    private boolean destroyed;

    private boolean myLocationEnabled;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null || destroyed) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** What is on the map now, in the order it was added. */
    public final List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public final void setMapStatus(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        status = update.applyTo(status, view.getWidth(), view.getHeight());
        final MapStatus applied = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(applied);
                    listener.onMapStatusChange(applied);
                    listener.onMapStatusChangeFinish(applied);
                }
            }
        });
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, DEFAULT_ANIMATION_MS);
    }

    public final void animateMapStatus(final MapStatusUpdate update, int durationMs) {
        if (update == null || destroyed) {
            return;
        }
        final MapStatus from = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChangeStart(from);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                status = update.applyTo(status, view.getWidth(), view.getHeight());
                OnMapStatusChangeListener listener = statusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        }, Math.max(0, durationMs));
    }

    public final Projection getProjection() {
        return new Projection(status, view.getWidth(), view.getHeight());
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The layer is not drawn here: the data has no effect. */
    public final void setMyLocationData(MyLocationData data) {
    }

    /** The layer is not drawn here: the configuration has no effect. */
    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public final void snapshot(final SnapshotReadyCallback callback) {
        if (callback == null || destroyed) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()),
                        Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    // ---- called by MapView ----

    void onViewReady() {
        if (loaded || destroyed) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void onDragStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    /** Moves the content by the given pixels, as a finger dragging the map does. */
    void onDrag(float dx, float dy) {
        Point newCenter = new Point(Math.round(view.getWidth() / 2f - dx),
                Math.round(view.getHeight() / 2f - dy));
        status = new MapStatus(getProjection().fromScreenLocation(newCenter), status.zoom);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void onDragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        } else if (marker == null && mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(
                    new Point(Math.round(x), Math.round(y))));
        }
    }

    /** The topmost marker whose icon (anchored at its bottom centre) covers the point. */
    private Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        Marker best = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Point p = projection.toScreenLocation(marker.getPosition());
            float halfWidth = marker.getIcon().getWidth() / 2f;
            boolean hit = x >= p.x - halfWidth && x <= p.x + halfWidth
                    && y >= p.y - marker.getIcon().getHeight() && y <= p.y;
            if (hit && (best == null || marker.zIndex >= best.zIndex)) {
                best = marker;
            }
        }
        return best;
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        clear();
        mapClickListener = null;
        markerClickListener = null;
        statusChangeListener = null;
        loadedCallback = null;
        touchListener = null;
    }
}
