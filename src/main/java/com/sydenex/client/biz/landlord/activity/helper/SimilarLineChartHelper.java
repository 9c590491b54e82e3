/*
 * Draws a six-month line chart comparing two monthly average rents for a chosen bedroom count of
 * one, two or three: one series from each row's resblock rent and one from its bizcircle rent.
 * setLineChart stores each bedroom's rows in a shared CompetitiveDealPriceInfo as they arrive. For
 * the house's own bedroom count it selects the matching radio button. The radio group listener
 * then calls setCommunityLineChatData, which picks the stored rows, rescales the right Y axis from
 * their rents, builds month labels ending at the current month and hands two data sets to the
 * chart. When a bedroom has no rows, the previously drawn bedroom is selected again.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.presenter.HouseCompetitivePresenter;
import com.sydenex.client.common.bean.CompetitiveDealPriceInfo;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.commons.widget.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SimilarLineChartHelper implements View.OnClickListener {


    /**
     * Six labels on the right axis give five equal intervals, which is why updateYAxisValue passes
     * Y_COUNT - 1 to getAxisMaxValue.
     */
    private static final int Y_COUNT = 6;
    /**
     * Number of months on the X axis, and also the most rows read from a rent list.
     */
    private static final int X_COUNT = Y_COUNT;
    private String mResblockId;
    private String mResblockName;
    /**
     * Bedroom count last drawn successfully; it is -1 until the first draw, and while it is -1
     * setCurrentBedroom does nothing.
     */
    private int mCurrentBedroom = -1;
    /**
     * Holds the rows for each bedroom count; setLineChart fills it one bedroom at a time and
     * setCommunityLineChatData reads it.
     */
    private CompetitiveDealPriceInfo competitiveDealPriceInfo = new CompetitiveDealPriceInfo();
    /**
     * Smallest nonzero and largest rent, each divided by 100, as found by getMinAndMaxRent; they
     * set the right axis range.
     */
    private int mMinRent;
    private int mMaxRent;
    private Activity mActivity;
    private ListenScrollScrollView mScrollView;
    private HouseCompetitivePresenter mPresenter;
    private HouseList mHouseInfo;

    @Bind(R.id.ll_similar_linechart)
    LinearLayout mRootView;
    @Bind(R.id.rg_bedroom_select)
    RadioGroup rgBedroomSelect;
    @Bind(R.id.rb_one_room)
    RadioButton rbOneRoom;
    @Bind(R.id.rb_two_room)
    RadioButton rbTwoRoom;
    @Bind(R.id.rb_three_room)
    RadioButton rbThreeRoom;
    @Bind(R.id.lc_price_deal)
    LineChart lcPriceDeal;


    public SimilarLineChartHelper(View rootView, Activity mActivity, ListenScrollScrollView mScrollView, HouseCompetitivePresenter mPresenter, HouseList houseInfo) {
        // Views must be bound first, because init and setLineChatView both use the bound fields.
        ButterKnife.bind(this, rootView);
        this.mActivity = mActivity;
        this.mScrollView = mScrollView;
        this.mPresenter = mPresenter;
        this.mHouseInfo = houseInfo;
        init();

        setLineChatView();
    }

    public void setmHouseInfo(HouseList houseInfo){
        mHouseInfo = houseInfo;
    }

    /**
     * 初始化
     */
    private void init() {
        rgBedroomSelect.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Stores rows for one bedroom count but draws them only when that count equals the house's
     * bedroom amount; other counts wait until the user picks their button. A bedroom value other
     * than 1, 2 or 3 stores nothing.
     */
    public void setLineChart(List<CompetitiveDealPriceInfo.RentList> rentList, int bedroom) {
        switch (bedroom) {
            case 1:
                competitiveDealPriceInfo.setOneBedroomPrice(rentList);
                if (mHouseInfo.getBedroomAmount() == 1) {
                    // A RadioGroup reports a change only when the checked button changes, so an
                    // already checked button is redrawn directly; otherwise checking it lets
                    // MyOnCheckedChangeListener do the drawing.
                    if (rbOneRoom.isChecked()) {
                        setCommunityLineChatData(System.currentTimeMillis(), X_COUNT, 1);
                    } else {
                        rbOneRoom.setChecked(true);
                    }
                }
                break;
            case 2:
                competitiveDealPriceInfo.setTwoBedroomPrice(rentList);
                if (mHouseInfo.getBedroomAmount() == 2) {
                    if (rbTwoRoom.isChecked()) {
                        setCommunityLineChatData(System.currentTimeMillis(), X_COUNT, 2);
                    } else {
                        rbTwoRoom.setChecked(true);
                    }
                }
                break;
            case 3:
                competitiveDealPriceInfo.setThreeBedroomPrice(rentList);
                if (mHouseInfo.getBedroomAmount() == 3) {
                    if (rbThreeRoom.isChecked()) {
                        setCommunityLineChatData(System.currentTimeMillis(), X_COUNT, 3);
                    } else {
                        rbThreeRoom.setChecked(true);
                    }
                }
                break;
        }

        if (bedroom == mHouseInfo.getBedroomAmount()) {
        }

    }

    /**
     * Rounds mMinRent down to a multiple of 100, e.g. 1250 becomes 1200.
     */
    private int getAxisMinValue() {
        return mMinRent - mMinRent % 100;
    }

    /**
     * Returns an axis top that lies count steps above getAxisMinValue, each step a multiple of 100
     * and at least 100, so the labels come out round. With mMinRent 1250, mMaxRent 4730 and count
     * 5: maxTemp is 4800, delta is (4800 - 1200) / 5 = 720, rounded up to 800, and the result is
     * 1200 + 4000 = 5200.
     */
    private int getAxisMaxValue(int count) {
        //计算max
        int maxTemp = 0;
        if (mMaxRent % 100 == 0) {
            maxTemp = mMaxRent;
        } else {
            maxTemp = (mMaxRent / 100 + 1) * 100;
        }
        int delta = (maxTemp - getAxisMinValue()) / count;
        if (delta % 100 != 0) {
            delta = (delta / 100 + 1) * 100;
        }
        // Handles min and max rounding to the same value, e.g. both 0 with count 5 give an axis
        // from 0 to 500 instead of one with zero height.
        if (delta == 0) {
            delta = 100;
        }
        return getAxisMinValue() + delta * count;
    }

    /**
     * 更新Y轴坐标值
     *
     * @param rentList
     */
    private void updateYAxisValue(List<CompetitiveDealPriceInfo.RentList> rentList) {
        // Recomputes mMinRent and mMaxRent first, because both axis helpers read those fields.
        getMinAndMaxRent(rentList);
        LogUtils.i("zl", "getAxisMinValue() = " + getAxisMinValue());
        LogUtils.i("zl", "getAxisMaxValue(" + (Y_COUNT - 1) + ") = " + getAxisMaxValue(Y_COUNT - 1));
        YAxis rightYAxis = lcPriceDeal.getAxisRight();
        // Turning off start-at-zero lets the axis begin at the computed minimum instead of at 0.
        rightYAxis.setStartAtZero(false);
        rightYAxis.setAxisMinValue(getAxisMinValue());
        rightYAxis.setAxisMaxValue(getAxisMaxValue(Y_COUNT - 1));
        // Forcing exactly Y_COUNT labels places them on the five equal steps built by
        // getAxisMaxValue.
        rightYAxis.setLabelCount(Y_COUNT, true);
    }

    /**
     * 获取列表的最小数据加最大数据
     *
     * @param rentList
     */
    private void getMinAndMaxRent(List<CompetitiveDealPriceInfo.RentList> rentList) {
        // On a null or empty list the previous min and max are kept.
        if (rentList == null || rentList.isEmpty()) {
            return;
        }

        mMinRent = 0;
        mMaxRent = 0;
        for (int i = 0; i < rentList.size(); i++) {
            CompetitiveDealPriceInfo.RentList rent = rentList.get(i);
            // Both rents are divided by 100 here, the same scaling the chart entries use.
            int rentDeal = rent.getResblockMonthRent() / 100;
            int rentPending = rent.getBizcircleMonthRent() / 100;
            int minRent = 0;
            // A zero rent counts as absent: if one side is zero the other serves as the minimum,
            // e.g. 0 and 3200 give 32 as both min and max.
            if (Math.min(rentDeal, rentPending) == 0) {
                minRent = Math.max(rentDeal, rentPending);
            } else {
                minRent = Math.min(rentDeal, rentPending);
            }
            int maxRent = Math.max(rentDeal, rentPending);

            // A row whose rents are both zero leaves mMinRent unchanged, so mMinRent stays 0 only
            // if every row is all zero.
            if (minRent != 0) {
                if (mMinRent == 0) {
                    mMinRent = minRent;
                } else {
                    mMinRent = Math.min(mMinRent, minRent);
                }
            }

            mMaxRent = Math.max(mMaxRent, maxRent);
            LogUtils.i("zk", "mMinRent = " + mMinRent + " ; mMaxRent = " + mMaxRent + " ; resblockRent = " + rentDeal + " ; bizcircleRent = " + rentPending);
        }
    }

    /**
     * Each button draws its own bedroom count; any other id is ignored.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_one_room:
                    setCommunityLineChatData(System.currentTimeMillis(), X_COUNT, 1);
                    break;
                case R.id.rb_two_room:
                    setCommunityLineChatData(System.currentTimeMillis(), X_COUNT, 2);
                    break;
                case R.id.rb_three_room:
                    setCommunityLineChatData(System.currentTimeMillis(), X_COUNT, 3);
                    break;
            }
        }
    }

    /**
     * Restores the radio selection to the last drawn bedroom after a failed draw by calling
     * performClick on that button.
     */
    private void setCurrentBedroom() {
        switch (mCurrentBedroom) {
            case 1:
                rbOneRoom.performClick();
                break;
            case 2:
                rbTwoRoom.performClick();
                break;
            case 3:
                rbThreeRoom.performClick();

                break;
        }
    }

    /**
     * 设置折线图
     */
    private void setLineChatView() {

        lcPriceDeal.setDescription("");
        lcPriceDeal.setNoDataText("暂无可用数据");
        lcPriceDeal.setNoDataTextDescription("");

        // enable touch gestures
        lcPriceDeal.setTouchEnabled(true);

        // enable scaling and dragging
        lcPriceDeal.setDragDecelerationFrictionCoef(0.9f);
        lcPriceDeal.setDragEnabled(true);
        // Dragging stays on while scaling is off; with highlight-per-drag enabled, dragging moves
        // the highlighted point and its marker.
        lcPriceDeal.setScaleEnabled(false);
        lcPriceDeal.setDrawGridBackground(false);
        lcPriceDeal.setHighlightPerDragEnabled(true);

        lcPriceDeal.setPinchZoom(true);
        // set an alternative background color
        lcPriceDeal.setBackgroundColor(0xFFFAFAFA);
        //MarkerView

        final MyMarkerView mv = new MyMarkerView(mActivity, R.layout.custom_marker_green_view);
        final MyMarkerView mv2 = new MyMarkerView(mActivity, R.layout.custom_marker_orange_view);

        // The green marker is the default; the selection listener swaps markers per data set.
        lcPriceDeal.setMarkerView(mv);

        lcPriceDeal.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                LogUtils.i("zl", "onValueSelected() e = " + e + ",dataSetIndex = " + dataSetIndex);
                // Data set 0 is the resblock series drawn in green, so it gets the green marker,
                // and the bizcircle series gets the orange one.
                lcPriceDeal.setMarkerView(dataSetIndex == 0 ? mv : mv2);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        Legend l = lcPriceDeal.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(12f);
        l.setTextColor(mActivity.getResources().getColor(R.color.main_black_color));
        l.setXEntrySpace(20f);
        l.setFormToTextSpace(5f);

        XAxis xAxis = lcPriceDeal.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(10f);
        xAxis.setTextSize(9f);

        xAxis.setTextColor(mActivity.getResources().getColor(R.color.main_gray_color));
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(mActivity.getResources().getColor(R.color.white_gray));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(mActivity.getResources().getColor(R.color.white_gray));
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = lcPriceDeal.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setXOffset(10f);
        // The left axis draws blank labels; the prices are labelled on the right axis, which both
        // data sets depend on.
        leftAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "";
            }
        });

        YAxis rightAxis = lcPriceDeal.getAxisRight();
        rightAxis.setXOffset(15f);
        rightAxis.setTextSize(9f);
        rightAxis.setTextColor(mActivity.getResources().getColor(R.color.main_gray_color));
        rightAxis.setStartAtZero(false);
        // Initial range, replaced by updateYAxisValue on each successful draw.
        rightAxis.setAxisMinValue(1000f);
        rightAxis.setAxisMaxValue(6500f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(mActivity.getResources().getColor(R.color.white_gray));
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisLineColor(mActivity.getResources().getColor(R.color.white_gray));

        rightAxis.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // Labels are truncated to whole numbers and prefixed with the ¥ sign.
                int intValue = (int) value;
                return "¥" + intValue;
            }
        });
    }

    /**
     * 设置数据
     *
     * @param currentTime
     * @param roomCount
     * @param currentBedroom
     */
    private void setCommunityLineChatData(long currentTime, int roomCount, int currentBedroom) {
        // On each failure path the method shows a toast and reselects the previously drawn
        // bedroom.
        if (competitiveDealPriceInfo == null) {
            ToastUtils.toast(mActivity, "数据获取失败!");
            setCurrentBedroom();
            return;
        }

        List<CompetitiveDealPriceInfo.RentList> rentList = null;
        switch (currentBedroom) {
            case 1:
                rentList = competitiveDealPriceInfo.getOneBedroomPrice();
                break;
            case 2:
                rentList = competitiveDealPriceInfo.getTwoBedroomPrice();
                break;
            case 3:
                rentList = competitiveDealPriceInfo.getThreeBedroomPrice();
                break;
        }

        if (rentList == null || rentList.isEmpty()) {
            // The string array is indexed directly by the bedroom count 1 to 3.
            String bedroomStr [] = mActivity.getResources().getStringArray(R.array.bedroom_str_toast);
            ToastUtils.toast(mActivity, "暂时没有" + bedroomStr[currentBedroom] + "的数据哦!");
            setCurrentBedroom();
            return;
        }

        // Recorded only after the rows pass the checks, so setCurrentBedroom returns only to a
        // bedroom that had data.
        mCurrentBedroom = currentBedroom;


        updateYAxisValue(rentList);


        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<String> xValsCompare = new ArrayList<>();
        Calendar calendar=Calendar.getInstance();
        // The clock is shifted by DdbaseManager.getTimeDiff() before the year and zero-based month
        // are read.
        calendar.setTimeInMillis(currentTime + DdbaseManager.getTimeDiff());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYearCompare = currentYear;
        // When the window of roomCount months reaches into the previous year, months are counted
        // past 11. For example, month 2 (March) with roomCount 6 becomes 14 and the loop runs from
        // 9 to 14: 9 to 11 are October to December of the previous year, and 12 to 14 wrap to
        // January to March of the current year.
        if (currentMonth < roomCount) {
            currentYearCompare--;
            currentMonth += 12;
        }
        //保证xARR有序插入
        for (int i = currentMonth + 1 - roomCount; i < currentMonth + 1; i++) {
            int thisMonth = i;
            int thisYear = currentYearCompare;
            if (thisMonth >= 12) {
                thisMonth -= 12;
                thisYear = currentYear;
            }
            xVals.add((thisMonth + 1) + "月");
            // Keys are the year followed by a two-digit month and are matched against each row's
            // getMonth(); the labels show only the month number with 月.
            xValsCompare.add("" + thisYear + ((thisMonth + 1) < 10 ? "0" + (thisMonth + 1) : "" + (thisMonth + 1)));
        }

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();

        //从上到下
        int size = rentList.size();
        // Only the first roomCount rows are read, and rows whose month falls outside the window
        // are skipped.
        if (rentList.size() > roomCount) {
            size = roomCount;
        } else {
            size = rentList.size();
        }
        for (int i = 0; i < size; i++) {
            CompetitiveDealPriceInfo.RentList rent = rentList.get(i);
            if (xValsCompare.contains(rent.getMonth())) {
                int rentDeal = rent.getResblockMonthRent() / 100;
                int rentPending = rent.getBizcircleMonthRent() / 100;

                // The entry's x index is the position of its month in the window, so rows may
                // arrive in any order.
                int index = xValsCompare.indexOf(rent.getMonth());

                // Zero rents are left out, which leaves a gap in that line instead of a drop to
                // zero.
                if (rentDeal != 0) {
                    yVals1.add(new Entry(rentDeal, index));
                }
                if (rentPending != 0) {
                    yVals2.add(new Entry(rentPending, index));
                }
            }
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "小区挂牌均价");
        // Both sets use the right axis, whose range updateYAxisValue computed from the same
        // divided rents.
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setLineWidth(2f);
        set1.setColor(mActivity.getResources().getColor(R.color.green_text_color));
        set1.setFillAlpha(65);
        set1.setFillColor(ColorTemplate.getHoloBlue());
        set1.setDrawValues(false);
        set1.setDrawCircleHole(true);
        set1.setCircleSize(4f);
        set1.setCircleColorHole(Color.WHITE);
        set1.setCircleColor(mActivity.getResources().getColor(R.color.green_text_color));

        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setHighLightColor(mActivity.getResources().getColor(R.color.gray_text_color7));

        // create a dataset and give it a type
        LineDataSet set2 = new LineDataSet(yVals2, "商圈挂牌均价");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setLineWidth(2f);
        set2.setColor(mActivity.getResources().getColor(R.color.orange_color));
        set2.setFillAlpha(65);
        set2.setFillColor(Color.RED);
        set2.setDrawValues(false);
        set2.setDrawCircleHole(true);
        set2.setCircleSize(4f);
        set2.setCircleColor(mActivity.getResources().getColor(R.color.orange_color));
        set2.setCircleColorHole(Color.WHITE);
        set2.setDrawHorizontalHighlightIndicator(false);
        set2.setDrawVerticalHighlightIndicator(true);
        set2.setHighLightColor(mActivity.getResources().getColor(R.color.gray_text_color7));
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        if (set1 != null) {
            dataSets.add(set1);
        }
        if (set2 != null) {
            dataSets.add(set2);
        }
        //是否需要判断rentList中的mothRent是否有数据?
        if (!dataSets.isEmpty()) {
            // Month labels and both sets go to the chart together, and animateX draws the lines in
            // from left to right.
            LineData lineData = new LineData(xVals, dataSets);

            // set data
            lineData.setValueTextColor(Color.DKGRAY);
            lineData.setValueTextSize(9f);
            lcPriceDeal.setData(lineData);
            lcPriceDeal.animateX(1500);
        }

    }

}
