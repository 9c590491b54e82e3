/*
 * Collects three commuting criteria (a target place, a maximum travel time and a travel way) and
 * lets the user open the house list filtered by them once the place name is non-empty and the time
 * is above zero. The place comes either from the first Baidu location fix, which is labelled as
 * the current location, or from the result of the map POI search screen, and both routes end in
 * updatePositionInfo. updateDuriation turns the slider's percent into minutes, and choiceWay
 * records the way and swaps icons; each of these two, and updatePositionInfo, ends by calling
 * checkValid to enable or grey out the find button. Pressing that button stores the place as a
 * search record, logs a statistics event and passes the place, coordinates, minutes and way to the
 * list screen.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.widget.MySlidingChoiceView;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.SearchItem;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 通勤主页
 *
 */
public class CommutingMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the POI search screen; onActivityResult does not compare against it and
     * reacts to result code 1001 alone.
     */
    private static final int CHOICE_POSITION_REQUSET_CODE = 1;
    /**
     * Text colours for a filled-in value versus the grey placeholder prompt, shared by the
     * position and duration labels.
     */
    private static final int COLOR_TEXT_SHOW = Color.parseColor("#444444");
    private static final int COLOR_TEXT_HIDE = Color.parseColor("#dddddd");
    private static final int COLOR_WAY_TEXT_CHECKED = Color.parseColor("#ff7733");
    private static final int COLOR_WAY_TEXT_UNCHECKED = Color.parseColor("#888888");
    /**
     * Upper bound of the duration in minutes: updateDuriation multiplies the slider percent by it,
     * so a full slide gives 90 and a half slide gives 45.
     */
    private static final int MAX_DURATION = 90;

    // 关于返回和找房
    private TextView mTvBack;
    private TextView mTvFindHouseNow;

    // 关于目标位置逻辑
    private View mLayoutChoicePosition;
    private TextView mTvPosition;

    // 关于通勤时间逻辑
    private TextView mTvDuration;
    private MySlidingChoiceView mScDuration;

    // 关于方式
    private TextView mTvWayWalk;
    private TextView mTvWayTransit;
    private TextView mTvWayDriving;
    /**
     * Each way has a checked and an unchecked top icon, loaded once in initAboutWay with bounds
     * already set so choiceWay can swap them without reloading.
     */
    private Drawable mDrawableWalkChecked;
    private Drawable mDrawableWalkUnchecked;
    private Drawable mDrawableTransitChecked;
    private Drawable mDrawableTransitUnchecked;
    private Drawable mDrawableDrivingChecked;
    private Drawable mDrawableDrivingUnchecked;

    // 关于方式
    public static final int WAY_WALK = 1;
    public static final int WAY_TRANSIT = 2;
    public static final int WAY_DRIVING = 3;
    private int mCurrentWay;

    // 通勤信息
    private final int POSITION_FROM_TYPE_LOCATION = 1;
    private final int POSITION_FROM_TYPE_SEARCH = 2;

    private String mPositionName;
    /**
     * Coordinates of the chosen place; both stay 0 until a place arrives, and the location
     * listener only accepts a fix while both are still 0, so a place already picked from search is
     * not overwritten by a later fix.
     */
    private double mLat;
    private double mLng;
    /**
     * Minutes taken from the slider; 0 means not chosen and keeps the find button disabled.
     */
    private int mCurrentDuration;

    // 关于定位
    private LocationClient mLocationClient;
    /**
     * Cleared once the first fix is accepted; the client keeps reporting every second, and this
     * flag turns each later report into a no-op.
     */
    private boolean mIsFirstLocated = true;

    /**
     * Public extra keys; lat, lng, duration and name equal the literal keys put on the list intent
     * in onClick, while the way is sent under commutingMode rather than under this way key.
     */
    public static final String INTENt_KEY_LAT = "lat";
    public static final String INTENT_KEY_LNG = "lng";
    public static final String INTENT_KEY_DURATION = "duration";
    public static final String INTENT_KEY_NAME = "name";
    public static final String INTENT_KEY_COMMUTING_WAY = "way";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commuting_main);
        init();
    }

    /**
     * Order matters: initCommon finds the find button that checkValid styles, and
     * initAboutDuration must create the slider before initAboutWay, because the initial choiceWay
     * call sets the slider's bitmap.
     */
    private void init() {
        initCommon();
        initAboutPosition();
        initAboutDuration();
        initAboutWay();
    }

    // 关于目标位置逻辑
    private void initAboutPosition() {
        mLayoutChoicePosition = findViewById(R.id.layout_choice_position);
        mLayoutChoicePosition.setOnClickListener(this);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes are requested every 1000 ms in high-accuracy mode with GPS on and address data
        // included, which onReceiveLocation needs for the street name; coordinates come back in
        // bd09ll.
        option.setScanSpan(1000);
        option.setCoorType("bd09ll");// 设置百度经纬度坐标系格式,默认为bd09ll
        option.setIsNeedAddress(true); // 返回地址信息
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);

        mLocationClient.setLocOption(option);

        // Updates keep arriving until onDestroy stops the client.
        mLocationClient.start();
    }

    private void choicePosition() {
        Intent intent = new Intent(this, RenterSearchActivityForMapPoi.class);
        // The chosen place comes back through onActivityResult with result code 1001.
        startActivityForResult(intent, CHOICE_POSITION_REQUSET_CODE);
    }

    private void updatePositionInfo(Intent data) {
        // Reads the search result's name under searchKey plus the lat and lng doubles, then shows
        // the name without the current-location prefix.
        String positionName = data.getExtras().getString("searchKey");
        double lat = data.getExtras().getDouble("lat");
        double lng = data.getExtras().getDouble("lng");
        updatePositionInfo(positionName, lat, lng, POSITION_FROM_TYPE_SEARCH);
    }

    /**
     * Stores the place and its coordinates, then redraws the label: an empty name restores the
     * grey prompt even when coordinates are set, and otherwise the name is shown in the dark
     * colour, prefixed with 当前位置： when it came from location.
     */
    private void updatePositionInfo(String positionName, double lat, double lng, int from) {
        mPositionName = positionName;
        mLat = lat;
        mLng = lng;
        if (TextUtils.isEmpty(mPositionName)) {
            mTvPosition.setText(R.string.choice_commuting_target);
            mTvPosition.setTextColor(COLOR_TEXT_HIDE);
        } else {
            String showTextString = null;
            switch (from) {
                case POSITION_FROM_TYPE_LOCATION:
                    showTextString = "当前位置：" + mPositionName;
                    break;

                case POSITION_FROM_TYPE_SEARCH:
                    showTextString = mPositionName;
                    break;

                default:
                    break;
            }
            mTvPosition.setText(showTextString);
            mTvPosition.setTextColor(COLOR_TEXT_SHOW);
        }
        // Re-evaluated here because the name is one of the two conditions for enabling the search.
        checkValid();
    }

    // 关于方式
    private void initAboutWay() {
        mTvWayWalk = (TextView) findViewById(R.id.tv_way_walk);
        mTvWayWalk.setOnClickListener(this);

        mTvWayTransit = (TextView) findViewById(R.id.tv_way_transit);
        mTvWayTransit.setOnClickListener(this);

        mTvWayDriving = (TextView) findViewById(R.id.tv_way_driving);
        mTvWayDriving.setOnClickListener(this);

        mDrawableWalkChecked = getResources().getDrawable(R.mipmap.icon_commuting_walk_checked);
        // setCompoundDrawables draws with the drawable's current bounds, so each icon is sized to
        // its minimum width and height first; without bounds it would draw at zero size.
        mDrawableWalkChecked.setBounds(0, 0, mDrawableWalkChecked.getMinimumWidth(), mDrawableWalkChecked.getMinimumHeight());
        mDrawableWalkUnchecked = getResources().getDrawable(R.mipmap.icon_commuting_walk_unchecked);
        mDrawableWalkUnchecked.setBounds(0, 0, mDrawableWalkUnchecked.getMinimumWidth(), mDrawableWalkUnchecked.getMinimumHeight());

        mDrawableTransitChecked = getResources().getDrawable(R.mipmap.icon_commuting_bus_checked);
        mDrawableTransitChecked.setBounds(0, 0, mDrawableTransitChecked.getMinimumWidth(), mDrawableTransitChecked.getMinimumHeight());
        mDrawableTransitUnchecked = getResources().getDrawable(R.mipmap.icon_commuting_bus_unchecked);
        mDrawableTransitUnchecked.setBounds(0, 0, mDrawableTransitUnchecked.getMinimumWidth(), mDrawableTransitUnchecked.getMinimumHeight());

        mDrawableDrivingChecked = getResources().getDrawable(R.mipmap.icon_commuting_car_checked);
        mDrawableDrivingChecked.setBounds(0, 0, mDrawableDrivingChecked.getMinimumWidth(), mDrawableDrivingChecked.getMinimumHeight());
        mDrawableDrivingUnchecked = getResources().getDrawable(R.mipmap.icon_commuting_car_unchecked);
        mDrawableDrivingUnchecked.setBounds(0, 0, mDrawableDrivingUnchecked.getMinimumWidth(), mDrawableDrivingUnchecked.getMinimumHeight());

        // Transit is the default selection, which also gives the slider its bus thumb.
        choiceWay(WAY_TRANSIT);
    }

    /**
     * Resets all three labels to grey with unchecked icons, then highlights only the chosen one
     * and gives the slider the matching checked icon; an unknown code leaves all three unchecked
     * but is still stored.
     */
    private void choiceWay(int way) {
        mCurrentWay = way;
        mTvWayWalk.setTextColor(COLOR_WAY_TEXT_UNCHECKED);
        mTvWayWalk.setCompoundDrawables(null, mDrawableWalkUnchecked, null, null);
        mTvWayTransit.setTextColor(COLOR_WAY_TEXT_UNCHECKED);
        mTvWayTransit.setCompoundDrawables(null, mDrawableTransitUnchecked, null, null);
        mTvWayDriving.setTextColor(COLOR_WAY_TEXT_UNCHECKED);
        mTvWayDriving.setCompoundDrawables(null, mDrawableDrivingUnchecked, null, null);
        switch (way) {
            case WAY_WALK:
                mTvWayWalk.setTextColor(COLOR_WAY_TEXT_CHECKED);
                mTvWayWalk.setCompoundDrawables(null, mDrawableWalkChecked, null, null);
                mScDuration.setmBitmap(getResources(), R.mipmap.icon_commuting_walk_checked);
                break;

            case WAY_TRANSIT:
                mTvWayTransit.setTextColor(COLOR_WAY_TEXT_CHECKED);
                mTvWayTransit.setCompoundDrawables(null, mDrawableTransitChecked, null, null);
                mScDuration.setmBitmap(getResources(), R.mipmap.icon_commuting_bus_checked);
                break;

            case WAY_DRIVING:
                mTvWayDriving.setTextColor(COLOR_WAY_TEXT_CHECKED);
                mTvWayDriving.setCompoundDrawables(null, mDrawableDrivingChecked, null, null);
                mScDuration.setmBitmap(getResources(), R.mipmap.icon_commuting_car_checked);
                break;

            default:
                break;
        }
        checkValid();
    }

    // 关于通勤时间逻辑
    private void initAboutDuration() {
        mTvDuration = (TextView) findViewById(R.id.tv_duration);
        mScDuration = (MySlidingChoiceView) findViewById(R.id.sc_duration);
        // The slider is split into six steps; its listener reports a fraction that updateDuriation
        // turns into minutes.
        mScDuration.setAllStepCount(6);
        mScDuration.setSliddingChoiceListener(new MySlidingChoiceView.OnSliddingChoiceChangeListener() {
            @Override
            public void OnSlddingChoiceChange(float percent) {
                updateDuriation(percent);
            }
        });
    }

    private void updateDuriation(float percent) {
        // The cast truncates toward zero: percent 0.5 gives 45 minutes, and percent 0 gives 0,
        // which shows the prompt and disables the search.
        int duration = (int) (MAX_DURATION * percent);
        mCurrentDuration = duration;
        if (duration > 0) {
            mTvDuration.setText(duration + "分钟");
            mTvDuration.setTextColor(COLOR_TEXT_SHOW);
        } else {
            mTvDuration.setText(getString(R.string.slidding_choice_commuting_duration));
            mTvDuration.setTextColor(COLOR_TEXT_HIDE);
        }
        checkValid();
    }

    // 关于返回和找房逻辑
    private void initCommon() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mTvFindHouseNow = (TextView) findViewById(R.id.tv_find_house_now);
        mTvFindHouseNow.setOnClickListener(this);
    }

    /**
     * The find button is active only when the place name is non-empty and the duration is
     * positive; the way is not checked because initAboutWay always sets one, and disabling also
     * swaps to the grey background.
     */
    private void checkValid() {
        boolean isValid = false;
        if (!TextUtils.isEmpty(mPositionName) && mCurrentDuration > 0) {
            isValid = true;
        }
        if (isValid) {
            mTvFindHouseNow.setBackgroundResource(R.drawable.shape_yellow);
            mTvFindHouseNow.setClickable(true);
        } else {
            mTvFindHouseNow.setBackgroundResource(R.drawable.shape_gray3);
            mTvFindHouseNow.setClickable(false);
        }
    }

    private void saveSearchKey() {
        // The record id is the current time in milliseconds as a string, and the record carries
        // the place name, the current city id from DdbaseManager and the coordinates.
        SearchItem searchItem = new SearchItem("" + System.currentTimeMillis(), mPositionName, 11, 0L, DdbaseManager.getCityId(getApplicationContext()), mLat, mLng);
        DBManager.saveSearchItem(getApplicationContext(), searchItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.layout_choice_position:
                choicePosition();
                break;

            case R.id.tv_way_walk:
                choiceWay(WAY_WALK);
                break;

            case R.id.tv_way_transit:
                choiceWay(WAY_TRANSIT);
                break;

            case R.id.tv_way_driving:
                choiceWay(WAY_DRIVING);
                break;

            case R.id.tv_find_house_now:
                // A search record is saved on every press, before the list screen opens.
                saveSearchKey();
                Intent intent = new Intent(this, HouseRtListActivity.class);
                // Only the three known codes are put as commutingMode; any other value leaves the
                // extra out.
                switch (mCurrentWay) {
                    case WAY_WALK:
                        intent.putExtra("commutingMode", WAY_WALK);
                        break;

                    case WAY_TRANSIT:
                        intent.putExtra("commutingMode", WAY_TRANSIT);
                        break;

                    case WAY_DRIVING:
                        intent.putExtra("commutingMode", WAY_DRIVING);
                        break;

                    default:
                        break;
                }
                intent.putExtra("lat", mLat);
                intent.putExtra("lng", mLng);
                intent.putExtra("duration", mCurrentDuration);
                intent.putExtra("name", mPositionName);

				intent.putExtra("from", "worklist" );
                intent.putExtra("flag", HouseRtListActivity.TYPE_COMMUTING);
                // Statistics values are strings, so the way code and minutes are concatenated with
                // an empty string; for example, transit at 45 minutes sends type 2 and time 45.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("type", mCurrentWay + "");
                hashMap.put("time", mCurrentDuration + "");
                Statistics.onEvent(this, "FindCommute", hashMap);

                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; 1001 signals a place from the search screen, and any
        // other result leaves the position as it was.
        if (resultCode == 1001) {
            updatePositionInfo(data);
        }
    }

    /**
     * No base view or presenter is used here; each of these base-class hooks returns null.
     */
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * Acts on a fix only while mIsFirstLocated is set and no coordinates are stored yet, taking
     * the street from the address as the place name; an empty street leaves the prompt showing.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (mIsFirstLocated) {
                    if (mLat == 0 && mLng == 0) {
                        mIsFirstLocated = false;
                        String positionName = bdLocation.getAddress().street;
                        double lat = bdLocation.getLatitude();
                        double lng = bdLocation.getLongitude();
                        updatePositionInfo(positionName, lat, lng, POSITION_FROM_TYPE_LOCATION);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping ends the per-second updates so the listener no longer touches
        // this activity's views, and nulling the field keeps a second pass from stopping the
        // client again.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }
}
