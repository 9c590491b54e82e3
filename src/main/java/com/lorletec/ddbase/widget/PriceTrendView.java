/*
 * Draws a price chart with two grey bars for the lowest and highest deal prices, four grey grid
 * lines labelled with prices on the right, and an orange line with a shaded area and a label
 * marking the current price. Nothing is drawn until setPrices has filled the prices and labels and
 * set bSetUpPrice. Each onDraw then rebuilds the text paint and has computeSizes derive lineWidth
 * and the grid line positions from the measured size and label bounds. Only after that do the draw
 * steps run, since they all read those results. Prices map linearly onto y between the top and
 * bottom grid lines.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lorletec.ddbase.R;

import java.util.ArrayList;

public class PriceTrendView extends View {
    private int width;
    private int height;
    private int lineWidth;
    private Paint mCoordinatePaint;

    private int paddingHorizontal = 10;
    private int paddingVertical = 20;
    private int paddingError = 3;
    private int rectWidth = 36;

    private int maxBottomTextHeight;
    private int maxRightTextWidth;


    String[] rightLabels = new String[4];
    String[] bottomLabels = new String[]{"最低成交价格","最高成交价格"};
    private ArrayList<Integer> bottomLabelWidths = new ArrayList<>();
    private ArrayList<Integer> rightLabelHeights = new ArrayList<>();
    private ArrayList<Integer> lineYs = new ArrayList<>();

    /**
     * Axis prices from the top grid line to the bottom, highest first; historyPrices holds the
     * minimum and then the maximum, matching the order of bottomLabels.
     */
    private int[] rightPrices = new int[4];
    private int[] historyPrices = new int[2];
    private boolean bSetUpPrice;
    private int current;

    public PriceTrendView(Context context) {
        super(context);
    }

    public PriceTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bSetUpPrice) {
            initCoordinatePaint();
            computeSizes();
            drawBottomText(canvas);
            drawRightText(canvas);
            drawGrayLines(canvas);
            drawRects(canvas);
            drawCurrentPrice(canvas);
        }
    }

    private void drawCurrentPrice(Canvas canvas) {
        // Maps a price linearly between the top line (rightPrices[0]) and the bottom line
        // (rightPrices[3]). With lines at 30 and 300 and prices from 1200 down to 200, a current
        // price of 800 gives 30 + 270 / 1000 * 400 = 138.
        double y = lineYs.get(0) + (double)(lineYs.get(lineYs.size() - 1) - lineYs.get(0)) / (rightPrices[0] - rightPrices[3]) * (rightPrices[0] - current);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.orange));
        paint.setStrokeWidth(2);
        canvas.drawLine(0,(int)y,lineWidth,(int)y,paint);

        // reset also clears colour and text size, which is why each later use sets them again.
        paint.reset();
        paint.setColor(getResources().getColor(R.color.trans_orange));
        canvas.drawRect(0,(int)y,lineWidth,lineYs.get( lineYs.size() - 1 ),paint);

        String text = "此房源报价￥" + current;
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(20);
        Rect bounds = new Rect();
        // Measured at size 20, the same size the text is drawn with, so the rounded box fits it.
        paint.getTextBounds(text,0, text.length(),bounds);

        paint.reset();
        paint.setColor(getResources().getColor(R.color.orange));
        // The box is centred horizontally in the plot area, padded by 10 + paddingError px on each
        // side of the text, and extends one text height above and below the price line.
        RectF roundRect = new RectF(lineWidth /2 - bounds.width()/ 2 - 10 -paddingError,
                (int)y - bounds.height(),
                lineWidth /2+ bounds.width() / 2 + 10 +paddingError,
                (int)y + bounds.height()
        );
        canvas.drawRoundRect(roundRect, 8, 8, paint);

        paint.reset();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        paint.setDither(true);
        canvas.drawText(text, lineWidth /2 - bounds.width() / 2, (int)y + bounds.height()/ 2 - 2,paint);
    }

    private void drawRects(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line_eee));

        for (int i = 0; i < bottomLabels.length; i++) {

            // Bars sit in equal gaps, with gap = (lineWidth - 2 * 36) / 3. For example, a
            // lineWidth of 300 gives a gap of 76 and bars starting at 76 and 188.
            int left = (lineWidth - bottomLabels.length * rectWidth) / ( bottomLabels.length + 1 ) * (i + 1) + rectWidth * i;
            double top = lineYs.get(0) + (double)(lineYs.get(lineYs.size() - 1) - lineYs.get(0)) / (rightPrices[0] - rightPrices[3]) * (rightPrices[0] - historyPrices[i]);

            // Each bar runs from its price's y down to the bottom grid line.
            canvas.drawRect(left, (int) top,left + rectWidth, lineYs.get(lineYs.size() - 1),paint);

        }
    }

    private void drawGrayLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line_eee));
        paint.setStrokeWidth(1);
        for (int i = 0; i < lineYs.size(); i++) {
            canvas.drawLine(0, lineYs.get(i), lineWidth, lineYs.get(i), paint);
        }
    }

    private void drawRightText(Canvas canvas) {

        if (rightLabels.length > 1) {
            for (int i = 0; i < rightLabels.length; i++) {
                String label = rightLabels[i];
                float textX = width - maxRightTextWidth - paddingError;
                int lineY = lineYs.get(i);
                // Label i sits on grid line i, with its baseline lowered by half its height plus
                // paddingError so the text centres roughly on the line.
                canvas.drawText(label, textX, (lineY + rightLabelHeights.get(i) / 2 + paddingError), mCoordinatePaint);
            }
        }
    }

    private void drawBottomText(Canvas canvas) {
        for (int i = 0; i < bottomLabels.length; i++) {
            int gapStart = (lineWidth - bottomLabels.length * rectWidth) / ( bottomLabels.length + 1 ) * (i + 1);
            int textLeft = gapStart + rectWidth * i - bottomLabelWidths.get(i) / 2;
            // Starts at the bar's left edge, then shifts by half the bar width minus half the
            // label width so the label centres under its bar.
            canvas.drawText(bottomLabels[i]
                    , ((lineWidth - bottomLabels.length * rectWidth) / ( bottomLabels.length + 1 ) * (i + 1)
                            + rectWidth * i
                            - bottomLabelWidths.get(i) / 2
                            +rectWidth / 2
                    )
                    , height - maxBottomTextHeight + maxBottomTextHeight / 2
                    , mCoordinatePaint);
        }
    }

    private void initCoordinatePaint(){
        mCoordinatePaint = new Paint();
        mCoordinatePaint.setColor(getResources().getColor(R.color.text_ccc));

        mCoordinatePaint.setTextSize(20);
        Typeface font = Typeface.create("宋体", Typeface.NORMAL);
        mCoordinatePaint.setTypeface(font);
        mCoordinatePaint.setAntiAlias(true);
        mCoordinatePaint.setDither(true);
    }

    private void computeSizes(){
        // 每次绘制都重新计算，先清掉上一次的结果
        bottomLabelWidths.clear();
        rightLabelHeights.clear();
        lineYs.clear();
        maxBottomTextHeight = 0;
        maxRightTextWidth = 0;

        Rect bounds = new Rect();
        int i;
        for (i = 0; i < bottomLabels.length; i++) {
            mCoordinatePaint.getTextBounds(bottomLabels[i], 0, bottomLabels[i].length(), bounds);
            maxBottomTextHeight = Math.max(maxBottomTextHeight, bounds.height());
            bottomLabelWidths.add(bounds.width());
        }

        for (i = 0; i < rightLabels.length; i++) {
            mCoordinatePaint.getTextBounds(rightLabels[i], 0, rightLabels[i].length(), bounds);
            maxRightTextWidth = Math.max(maxRightTextWidth, bounds.width());
            rightLabelHeights.add(bounds.height());
        }

        // Grid lines run from 0 to lineWidth, which leaves room on the right for the widest price
        // label plus padding.
        lineWidth = width - maxRightTextWidth - paddingHorizontal -paddingError;

        if (rightLabels != null && rightLabels.length > 1) {
            // The top line leaves half the first label's height plus 20 px above it, and the
            // bottom line leaves room for the bottom labels and paddingVertical.
            int topLineY = rightLabelHeights.get(0) / 2 + 20;
            lineYs.add(topLineY);
            int yLast = height - maxBottomTextHeight -paddingVertical;
            lineYs.add(yLast);
            for (i = 1; i < rightLabels.length -1; i++) {
                // Inserting before the last element keeps the bottom line last, so lineYs stays in
                // order from top to bottom. For example, with a top of 30 and a bottom of 300 it
                // becomes 30, 120, 210, 300.
                lineYs.add(lineYs.size() -1, (yLast - topLineY) / (rightLabels.length - 1) * i + topLineY);
            }
        }
    }

    public void setPrices(int max, int min, int current) {
        historyPrices[0] = min;
        historyPrices[1] = max;
        this.current = current;
        int tmpMax = Math.max(max,current);
        int tmpMin = Math.min(min,current);

        // The axis top adds half the lower price to the higher one, and the bottom is half the
        // lower price, floored at 0. For example, max 1000, min 400 and current 800 give 1200,
        // 867, 534 and 200, because the range of 1000 is divided by 3 using integer division.
        rightPrices[0] = tmpMax + tmpMin / 2;
        rightPrices[3] = Math.max(tmpMin / 2,0);
        rightPrices[1] = rightPrices[0] - (rightPrices[0] - rightPrices[3]) / 3;
        rightPrices[2] = rightPrices[0] - (rightPrices[0] - rightPrices[3]) / 3 * 2;

        for (int i = 0; i < 4; i++) {
            rightLabels[i] = "￥" + rightPrices[i];
        }

        bSetUpPrice = true;
        invalidate();
    }
}
