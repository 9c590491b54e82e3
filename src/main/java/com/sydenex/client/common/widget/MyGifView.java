/*
 * Plays a GIF resource in a loop using android.graphics.Movie. setMovieResource decodes the
 * resource and resets the start time. onMeasure sizes the view to the movie's own size when that
 * is known. onDraw picks the frame from elapsed uptime modulo the duration, scales it to the view
 * bounds and schedules the next frame while the view is visible.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 GIF 动图的 View，图片资源通过 setMovieResource 设置，循环播放
 */
public class MyGifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public MyGifView(Context context) {
        this(context, null);
    }

    public MyGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Movie 不支持硬件加速绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置 GIF 资源并从头开始播放；资源无法解码时什么也不画
     */
    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        // Movie.decodeStream returns null for data it cannot decode, and onMeasure and onDraw then
        // fall back to default size and an empty view.
        mMovie = Movie.decodeStream(is);
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero marks the loop as not started, so the next onDraw stamps the current time and
        // playback restarts from frame time 0.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        // A duration of zero or less becomes 1000 so the modulo below never divides by zero.
        // Example: 2500 ms elapsed with duration 1000 gives setTime(500).
        if (duration <= 0) {
            duration = 1000;
        }
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        canvas.save();
        if (mMovie.width() > 0 && mMovie.height() > 0) {
            // Each axis is scaled separately so the frame fills the view, which stretches it when
            // the aspect ratios differ.
            canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        }
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
