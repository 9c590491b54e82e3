/*
 * Draws two translucent sine waves that fill the view below a water line, clipped to a circle or
 * left square, with an optional border. Setters only store values and invalidate; onDraw turns the
 * ratios into pixels each frame, so a size change rescales the waves. Nothing is drawn until
 * setShowWave(true) is called. Both waves reuse one Path, while the circle clip path is rebuilt on
 * every draw.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹视图：按水位画两层正弦波，waveShiftRatio 控制水平位移，amplitudeRatio 控制振幅，
 * 二者都可用属性动画驱动（属性名 waveShiftRatio、amplitudeRatio）。
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    /**
     * The high byte of each colour is its alpha, set lower for the behind wave so the front wave
     * reads stronger where they overlap.
     */
    private static final int DEFAULT_BEHIND_WAVE_COLOR = 0x28FFFFFF;
    private static final int DEFAULT_FRONT_WAVE_COLOR = 0x3CFFFFFF;

    private boolean mShowWave;
    private float mAmplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private float mWaterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float mWaveShiftRatio;
    private ShapeType mShapeType = ShapeType.CIRCLE;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mWavePaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Width 0 means no border; onDraw draws the border only when the width is above 0.
        mBorderPaint.setStrokeWidth(0);
    }

    public void setShowWave(boolean showWave) {
        mShowWave = showWave;
        invalidate();
    }

    /**
     * 边框宽度（像素，0 为不画）和颜色
     */
    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    /**
     * 波形水平位移占一个波长的比例，0 到 1
     */
    public void setWaveShiftRatio(float waveShiftRatio) {
        // Skipping equal values avoids a redraw when an animator sets the same value again.
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    /**
     * 水位占高度的比例，0 到 1
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        if (mWaterLevelRatio != waterLevelRatio) {
            mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    /**
     * 振幅占高度的比例
     */
    public void setAmplitudeRatio(float amplitudeRatio) {
        if (mAmplitudeRatio != amplitudeRatio) {
            mAmplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // No drawing before the wave is enabled and the view has a size; a zero width would also
        // make the wave's angular frequency divide by zero.
        if (!mShowWave || width == 0 || height == 0) {
            return;
        }
        // save and restore confine the circle clip to the waves, so the border drawn afterwards is
        // not clipped.
        canvas.save();
        if (mShapeType == ShapeType.CIRCLE) {
            Path clip = new Path();
            // The clip circle is centred, with a radius of half the shorter side, so a non-square
            // view gets a circle, not an oval.
            clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // 后层波形相位错开四分之一波长
        drawWave(canvas, width, height, mWaveShiftRatio + 0.25f, DEFAULT_BEHIND_WAVE_COLOR);
        drawWave(canvas, width, height, mWaveShiftRatio, DEFAULT_FRONT_WAVE_COLOR);
        canvas.restore();

        float borderWidth = mBorderPaint.getStrokeWidth();
        if (borderWidth > 0) {
            if (mShapeType == ShapeType.CIRCLE) {
                // The radius is reduced by half the stroke so the stroke stays inside the view: a
                // 200 by 200 view with a 4px border gets radius 98, and the stroke's outer edge
                // falls at 100.
                canvas.drawCircle(width / 2f, height / 2f, (Math.min(width, height) - borderWidth) / 2f, mBorderPaint);
            } else {
                // Inset by half the stroke width on every side, for the same reason as the circle.
                canvas.drawRect(borderWidth / 2f, borderWidth / 2f, width - borderWidth / 2f,
                        height - borderWidth / 2f, mBorderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float shiftRatio, int color) {
        // The water line is measured from the top: a ratio of 0.5 on a 200px view gives y = 100,
        // and a ratio of 1 gives y = 0, completely full.
        float waterLevel = height * (1f - mWaterLevelRatio);
        float amplitude = height * mAmplitudeRatio;
        // One full sine period spans the view width, so a shift ratio of 1 looks the same as 0.
        double angularFrequency = 2f * Math.PI / width;
        mPath.reset();
        // The path starts at the bottom-left, follows the wave across, and returns by the
        // bottom-right, so the filled area lies below the wave.
        mPath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            // On a 200px-high view with amplitude ratio 0.05 and level 100, y stays between 90 and
            // 110. Adding 0.25 to shiftRatio moves the wave a quarter of the width.
            float y = (float) (waterLevel + amplitude * Math.sin((x + shiftRatio * width) * angularFrequency));
            mPath.lineTo(x, y);
        }
        mPath.lineTo(width, height);
        mPath.close();
        mWavePaint.setColor(color);
        canvas.drawPath(mPath, mWavePaint);
    }
}
