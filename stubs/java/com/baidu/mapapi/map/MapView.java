package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView (own code written from the
 * project's callers, not taken from Baidu). A plain view that owns one BaiduMap and draws nothing
 * of its own (no tiles, no zoom controls). It tells the map when it is attached with a size (the
 * map has then loaded) and turns touches into map gestures: a drag pans the map, a tap clicks a
 * marker or the map.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean tapPossible;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls, shown or not. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Releases the map: pending status changes and callbacks are dropped, overlays removed. */
    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkLoaded();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        checkLoaded();
    }

    private void checkLoaded() {
        if (isAttachedToWindow() && getWidth() > 0 && getHeight() > 0) {
            map.onViewReady();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                tapPossible = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(x - downX, y - downY) > touchSlop) {
                    tapPossible = false;
                    if (!dragging && map.getUiSettings().isScrollGesturesEnabled()) {
                        dragging = true;
                        map.onDragStart();
                    }
                }
                if (dragging) {
                    map.onDrag(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.onDragEnd();
                } else if (tapPossible && Math.hypot(x - downX, y - downY) <= touchSlop) {
                    map.onTap(x, y);
                }
                dragging = false;
                tapPossible = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.onDragEnd();
                }
                dragging = false;
                tapPossible = false;
                break;
            default:
                break;
        }
        return true;
    }
}
