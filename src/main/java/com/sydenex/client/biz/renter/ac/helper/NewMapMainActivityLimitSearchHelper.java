/*
 * Drives the dropdown filter bar over a map screen: an area or subway picker with three columns, a
 * rent-way choice, preset or typed rent ranges, and multi-select room counts. A tab click opens
 * one panel through showChoiceLayout, and a list tap or confirm button commits a choice. The area
 * listener or the condition listener then receives the committed values. Each area column keeps a
 * highlighted position and a committed position. Tapping the dim background copies the committed
 * positions back, so browsing that was never confirmed is undone. Area data arrives through
 * updateAreaSubwayListData, which adds a "no limit" row at index 0 of every level; the click
 * listeners rely on that row.
 */
package com.sydenex.client.biz.renter.ac.helper;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.NewMapMainActivity;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.bean.TabAreaSub;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图模式下 筛选 资源 回调
 */
public class NewMapMainActivityLimitSearchHelper implements View.OnClickListener {

    /**
     * Each of these is one dropdown panel. showChoiceLayout makes at most one of them visible,
     * together with the dimming background behind it.
     */
    @Bind(R.id.layout_limit_area) View mLayoutLimitArea;
    @Bind(R.id.layout_limit_way) View mLayoutLimitWay;
    @Bind(R.id.layout_limit_rent) View mLayoutLimitRent;
    @Bind(R.id.layout_limit_house_type) View mLayoutLimitHouseType;
    @Bind(R.id.view_limit_background) View mViewBackground;

    /**
     * The group holding the four tab buttons; showChoiceLayout clears its check whenever every
     * panel closes.
     */
    @Bind(R.id.rg_filter_condition_area) RadioGroup mRgFilterArea;
    //区域
    @Bind(R.id.rb_area) RadioButton mRbArea;
    @Bind(R.id.lv_first_area) ListView mLvFirstArea;
    /**
     * The committed first-column row. It is restored by restoreAreaFilterData, while the Checked
     * variant below is only what is highlighted right now.
     */
    private int mFirstListPosition;
    private int mFirstListCheckedPosition;
    /**
     * The kinds of area offered in the first column; each row's area type picks which data set the
     * second column shows.
     */
    private List<FirstBean> mFirstListDatas;
    private FirstListAdapter mFirstListAdapter;
    @Bind(R.id.lv_second_area) ListView mLvSecondArea;
    private int mSecondListPosition;
    private int mSecondListCheckedPosition;
    /**
     * Points straight at the selected second-level TabArea's own sub-list, so its row 0 is the "no
     * limit" entry that updateAreaSubwayListData prepends.
     */
    private List<TabAreaSub> mThirdListDatas = new ArrayList<>();
    private SecondListAdapter mSecondListAdapter;
    @Bind(R.id.lv_third_area) ListView mLvThirdArea;
    private int mThirdListPosition;
    private int mThirdListCheckedPosition;
    private ThirdListAdapter mThirdListAdapter;
    /**
     * The values of mAreaListType; they choose between mBusinessData and mSubwayData in the
     * adapters and the listeners.
     */
    private final int AREA_TYPE_BUSINESS = 0;
    private final int AREA_TYPE_SUBWAY = 1;
    private int mAreaListType;
    /**
     * After updateAreaSubwayListData, index 0 of each list is a "no limit" TabArea, and every
     * entry's sub-list also starts with a "no limit" row.
     */
    private ArrayList<TabArea> mBusinessData;
    private ArrayList<TabArea> mSubwayData;
    //方式
    @Bind(R.id.rb_way) RadioButton mRbWay;
    @Bind(R.id.tv_anyway) TextView mTvAnyway;
    @Bind(R.id.tv_way_entire) TextView mTvEntire;
    @Bind(R.id.tv_way_shared) TextView mTvShared;
    /**
     * Values for updateCurrentWay. It maps them to the rent type sent to the condition listener:
     * anyway gives 0, shared gives 1 and entire gives 2.
     */
    private final int WAY_ANYWAY = 0;
    private final int WAY_SHARED = 1;
    private final int WAY_ENTIRE = 2;
    //租金
    @Bind(R.id.rb_rent) RadioButton mRbRent;
    @Bind(R.id.lv_rent) ListView mLvRent;
    /**
     * Preset rent ranges. Row 0 is the unlimited entry, and a maxRent of -1 means the range has no
     * upper bound.
     */
    private List<RentListBean> mRentListDatas = new ArrayList<>();
    /**
     * The highlighted preset row, or -1 after a typed range is confirmed, which leaves no preset
     * row highlighted.
     */
    private int mCurrentRentCheckedPosition;
    private RentListAdapter mRentListAdapter;
    @Bind(R.id.et_rent_min) EditText mEtRentMin;
    @Bind(R.id.et_rent_max) EditText mEtRentMax;
    @Bind(R.id.tv_rent_confirm) TextView mTvRentConfirm;
    //户型
    @Bind(R.id.rb_house_type) RadioButton mRbHouseType;
    @Bind(R.id.lv_house_type) ListView mLvHouseType;
    @Bind(R.id.tv_house_type_confirm) TextView mHouseTypeConfirm;
    /**
     * Five rows built by initHouseTypeListData. Row 0 means no limit, and rows 1 to 4 carry room
     * counts 1 to 4.
     */
    private List<HouseTypeBean> mHouseTypeListDatas;
    private HouseTypeAdapter mHouseTypeAdapter;

    /**
     * Switches between the area kinds in the first column. It only changes what the other columns
     * show and never notifies a listener.
     */
    private AdapterView.OnItemClickListener mFirstListItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the row that is already highlighted does nothing.
                    if (mFirstListCheckedPosition != position) {
                        // While the committed position is still 0, the row highlighted before this
                        // tap is saved into it first.
                        if (mFirstListPosition == 0) {
                            mFirstListPosition = mFirstListCheckedPosition;
                        }
                        mFirstListCheckedPosition = position;
                        mFirstListAdapter.notifyDataSetChanged();
                        // SecondListAdapter counts and names its rows by mAreaListType, so setting
                        // the type before the notify below makes the second column list the other
                        // data set.
                        mAreaListType = mFirstListDatas.get(position).getAreaType();
                        if (mSecondListPosition == 0) {
                            mSecondListPosition = mSecondListCheckedPosition;
                        }
                        // The second column falls back to its "no limit" row 0 and scrolls to the
                        // top. The third column is hidden because no second-level area is chosen
                        // yet.
                        mSecondListCheckedPosition = 0;
                        mSecondListAdapter.notifyDataSetChanged();
                        mLvSecondArea.setSelection(0);
                        mLvThirdArea.setVisibility(View.GONE);
                    }
                }
            };

    /**
     * Picks a second-level area. Row 0 is committed at once as "no limit". Any other row only
     * fills the third column, and the choice is committed later in the third-column listener.
     */
    private AdapterView.OnItemClickListener mSecondListItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 is the "no limit" entry that updateAreaSubwayListData prepends.
                    if (position == 0) {
                        // Reports a city-wide view: ZOOM_CHENGQU, zero coordinates, not subway
                        // mode, and null line and station.
                        mAreaListener.onMapLimitChoice(NewMapMainActivity.ZOOM_CHENGQU, 0, 0, false, null, null);
                        mRbArea.setTextColor(UNCHECKED_TEXT_COLOR);
                        mRbArea.setText(R.string.filter_area_subway);
                        mLvThirdArea.setVisibility(View.GONE);
                        showChoiceLayout(TYPE_NOTHING);
                        // The default label and positions are committed here, so a later
                        // background tap restores this "no limit" state and not an earlier choice.
                        mCurrentAreaName = mActivity.getString(R.string.filter_area_subway);
                        mFirstListPosition = mFirstListCheckedPosition;
                        mSecondListPosition = 0;
                        mThirdListPosition = 0;
                        mSecondListCheckedPosition = position;
                        mSecondListAdapter.notifyDataSetChanged();
                    } else {
                        // The tab shows the second-level name straight away, even though nothing
                        // is committed until a third-column row is tapped.
                        mRbArea.setTextColor(CHECKED_TEXT_COLOR);
                        mRbArea.setText(getSelectedAreaName(position));
                        mLvThirdArea.setVisibility(View.VISIBLE);
                        // The third column is reloaded only when a different row is tapped;
                        // tapping the same row again keeps its current highlight.
                        if (mSecondListCheckedPosition != position) {
                            mSecondListCheckedPosition = position;
                            mSecondListAdapter.notifyDataSetChanged();
                            // The sub-list is taken from whichever data set matches the current
                            // area type. For any other type value, the third column keeps its old
                            // list.
                            switch (mAreaListType) {
                                case AREA_TYPE_BUSINESS:
                                    mThirdListDatas = mBusinessData.get(position).getList();
                                    break;
                                case AREA_TYPE_SUBWAY:
                                    mThirdListDatas = mSubwayData.get(position).getList();
                                    break;
                                default:
                                    break;
                            }
                            // The committed third position is saved first while it is 0, just as
                            // the first-column listener does, and the highlight then goes back to
                            // the "no limit" row.
                            if (mThirdListPosition == 0) {
                                mThirdListPosition = mThirdListCheckedPosition;
                            }
                            mThirdListCheckedPosition = 0;
                            mThirdListAdapter.notifyDataSetChanged();
                            mLvThirdArea.setSelection(0);
                        }
                    }
                }
            };

    /**
     * Commits the full area choice: it stores all three positions, closes the panel and notifies
     * the area listener with a zoom level and coordinates.
     */
    private AdapterView.OnItemClickListener mThirdListItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mThirdListCheckedPosition = position;
                    mThirdListAdapter.notifyDataSetChanged();
                    // Row 0 ("no limit") labels the tab with the parent second-level name; any
                    // other row labels it with its own name.
                    if (position == 0) {
                        mCurrentAreaName =
                                getSelectedAreaName(mSecondListCheckedPosition);
                        mRbArea.setTextColor(CHECKED_TEXT_COLOR);
                        mRbArea.setText(mCurrentAreaName);
                    } else {
                        mCurrentAreaName = mThirdListDatas.get(position).getName();
                        mRbArea.setTextColor(CHECKED_TEXT_COLOR);
                        mRbArea.setText(mThirdListDatas.get(position).getName());
                    }
                    // The highlighted positions become the committed ones, so
                    // restoreAreaFilterData will reproduce this selection later.
                    mFirstListPosition = mFirstListCheckedPosition;
                    mSecondListPosition = mSecondListCheckedPosition;
                    mThirdListPosition = position;
                    showChoiceLayout(TYPE_NOTHING);
                    if (mAreaListener != null) {
                        // Row 0 zooms to ZOOM_SHANGQUAN, and a specific row to ZOOM_XIAOQU.
                        int zoomLevel = NewMapMainActivity.ZOOM_XIAOQU;
                        if (position == 0) {
                            zoomLevel = NewMapMainActivity.ZOOM_SHANGQUAN;
                        }
                        // For a business list, row 0 carries its parent's coordinates, copied in
                        // updateAreaSubwayListData, so "no limit" centres the map on the parent
                        // area. For a subway list those coordinates are not copied onto row 0.
                        double lat = mThirdListDatas.get(position).getLat();
                        double lng = mThirdListDatas.get(position).getLng();
                        boolean isSubwayModle = false;
                        String subWayLine = "";
                        String subWayStation = "";
                        // In subway mode the line name comes from the second-level entry and the
                        // station from this row. For row 0 the station is the "no limit" label.
                        if (mAreaListType == AREA_TYPE_SUBWAY) {
                            isSubwayModle = true;
                            subWayLine = mSubwayData.get(mSecondListCheckedPosition).getName();
                            subWayStation = mThirdListDatas.get(position).getName();
                        }
                        mAreaListener.onMapLimitChoice(zoomLevel, lat, lng, isSubwayModle, subWayLine, subWayStation);
                    }
                }
            };

    /**
     * Applies a preset rent range at once: it updates the bounds, the tab label and the highlight,
     * closes the panel and fires the condition callback.
     */
    private AdapterView.OnItemClickListener mRentListItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mCurrentRentCheckedPosition = position;
                    mRentListAdapter.notifyDataSetChanged();
                    // The bounds are copied from the row. For example, the "2000-3000元" row gives
                    // min 2000 and max 3000, and the unlimited row gives 0 and -1.
                    RentListBean data = mRentListDatas.get(position);
                    mCurrentMinRent = data.minRent;
                    mCurrentMaxRent = data.maxRent;
                    // Row 0 restores the default tab text and the unchecked colour; any other row
                    // shows its range label.
                    if (position == 0) {
                        mRbRent.setTextColor(UNCHECKED_TEXT_COLOR);
                        mRbRent.setText(R.string.filter_rent);
                    } else {
                        mRbRent.setTextColor(CHECKED_TEXT_COLOR);
                        mRbRent.setText(data.getRentString());
                    }
                    // Hiding the keyboard matters here because the panel also holds the typed min
                    // and max fields.
                    closeInput();
                    showChoiceLayout(TYPE_NOTHING);
                    conditionChangeCallBack();
                }
            };

    /**
     * Toggles room-count rows and redraws the list. Nothing is reported until the house-type
     * confirm button is pressed.
     */
    private AdapterView.OnItemClickListener mHouseTypeListItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        roomCountNotLimited();
                    } else {
                        checkRoomCountClickState(position);
                    }
                    mHouseTypeAdapter.notifyDataSetChanged();
                }
            };
    //背景色, 字体颜色
    private ColorStateList UNCHECKED_TEXT_COLOR;
    /**
     * The unchecked text colour is a colour state list loaded from a selector, while the checked
     * colours and both backgrounds are single colour ints.
     */
    private int UNCHECKED_BACKGROUND_COLOR;
    private int CHECKED_TEXT_COLOR;
    private int CHECKED_BACKGROUND_COLOR;

    private Activity mActivity;
    private OnMapAreaLimitChoiceListener mAreaListener;
    private OnMapConditionChangeListener mConditionListener;
    /**
     * Panel ids for showChoiceLayout. TYPE_NOTHING, and any value outside the other four, closes
     * every panel.
     */
    private final int TYPE_NOTHING = -1;
    private final int TYPE_AREA = 0;
    private final int TYPE_WAY = 1;
    private final int TYPE_RENT = 2;
    private final int TYPE_HOUSE_TYPE = 3;
    /**
     * The panel that is open now. onClick compares against it, so that tapping the same tab again
     * closes the panel.
     */
    private int mCurrentType = TYPE_NOTHING;

    /**
     * The committed area tab label. restoreAreaFilterData compares it with the default label to
     * choose the tab colour.
     */
    private String mCurrentAreaName;
    /**
     * The rent type sent to the condition listener: 0, 1 or 2, set by updateCurrentWay.
     */
    private int mCurrentRentType;
    private String mCurrentHouseTypeName;
    /**
     * The rent bounds sent to the condition listener; a max of -1 from a preset row or a typed
     * range means no upper bound.
     */
    private int mCurrentMaxRent;
    private int mCurrentMinRent;
    /**
     * The committed room counts: null when "no limit" was confirmed, otherwise the counts of the
     * checked rows.
     */
    private List<Integer> mRoomCounts;

    /**
     * Binds the views first, because every init method below uses the bound fields. The colours
     * are loaded before the panels are set up, so the adapters have them when they first draw.
     */
    public NewMapMainActivityLimitSearchHelper(Activity activity, View rootView,
                                               OnMapAreaLimitChoiceListener mapAreaListener,
                                               OnMapConditionChangeListener mapConditionListener) {
        mActivity = activity;
        ButterKnife.bind(this, rootView);
        mAreaListener = mapAreaListener;
        mConditionListener = mapConditionListener;
        // Tapping the dimmed area outside a panel goes to onClick, which rolls back unconfirmed
        // choices.
        mViewBackground.setOnClickListener(this);
        initColorArgument();
        initAboutArea();
        initAboutWay();
        initAboutRent();
        initAboutHouseType();
    }

    /**
     * Resolves the filter colours once from the activity's resources; setTextChecked and the
     * adapters use them.
     */
    private void initColorArgument() {
        UNCHECKED_TEXT_COLOR =
                mActivity.getResources().getColorStateList(R.color.tv_tab_map_filter_condition_selector);
        CHECKED_TEXT_COLOR = mActivity.getResources().getColor(R.color.main_red_color);
        UNCHECKED_BACKGROUND_COLOR =
                mActivity.getResources().getColor(R.color.area_level2_color);
        CHECKED_BACKGROUND_COLOR =
                mActivity.getResources().getColor(R.color.area_level3_color);
    }

    /**
     * Sets up the three area columns. The first column gets two placeholder rows, and the second
     * and third columns stay empty until updateAreaSubwayListData supplies data.
     */
    public void initAboutArea() {
        mRbArea.setOnClickListener(this);
        mCurrentAreaName = mActivity.getString(R.string.filter_area_subway);
        // The list and its adapter must exist before initAreaSubwayDefaultData, which adds to the
        // list and then notifies the adapter.
        mFirstListDatas = new ArrayList<>();
        mFirstListAdapter = new FirstListAdapter();
        mLvFirstArea.setAdapter(mFirstListAdapter);
        mLvFirstArea.setOnItemClickListener(mFirstListItemClickListener);
        initAreaSubwayDefaultData();
        mSecondListAdapter = new SecondListAdapter();
        mLvSecondArea.setAdapter(mSecondListAdapter);
        mLvSecondArea.setOnItemClickListener(mSecondListItemClickListener);
        mThirdListAdapter = new ThirdListAdapter();
        mLvThirdArea.setAdapter(mThirdListAdapter);
        mLvThirdArea.setOnItemClickListener(mThirdListItemClickListener);
    }

    /**
     * Gives the first column one business row and one subway row, in that order, before any server
     * data arrives.
     */
    private void initAreaSubwayDefaultData() {
        FirstBean bean = new FirstBean();
        bean.setName(mActivity.getString(R.string.filter_area));
        bean.setAreaType(AREA_TYPE_BUSINESS);
        mFirstListDatas.add(bean);
        bean = new FirstBean();
        bean.setName(mActivity.getString(R.string.filter_subway));
        bean.setAreaType(AREA_TYPE_SUBWAY);
        mFirstListDatas.add(bean);
        mFirstListAdapter.notifyDataSetChanged();
    }

    /**
     * Loads business and subway areas from a result, rebuilds the first column, and prepends the
     * "no limit" rows the click listeners depend on. For example, business data [A(a1,a2), B(b1)]
     * becomes [no limit, A(no limit,a1,a2), B(no limit,b1)].
     */
    public void updateAreaSubwayListData(ResultObject ro) {
        // The result object is cast to a list of lists: index 0 holds the business areas and index
        // 1 the subway areas.
        ArrayList<List<?>> object = (ArrayList<List<?>>) ro.getObject();
        ArrayList<TabArea> businessData = (ArrayList<TabArea>) object.get(0);
        ArrayList<TabArea> subwayData = (ArrayList<TabArea>) object.get(1);
        // The first column is rebuilt from scratch, so a kind with no entries gets no row. If a
        // kind comes back empty, its field keeps its previous value.
        mFirstListDatas.clear();
        if (businessData != null && businessData.size() > 0) {
            mBusinessData = businessData;
            FirstBean bean = new FirstBean();
            bean.setName(mActivity.getString(R.string.filter_area));
            bean.setAreaType(AREA_TYPE_BUSINESS);
            mFirstListDatas.add(bean);
        }
        if (subwayData != null && subwayData.size() > 0) {
            mSubwayData = subwayData;
            FirstBean bean = new FirstBean();
            bean.setName(mActivity.getString(R.string.filter_subway));
            bean.setAreaType(AREA_TYPE_SUBWAY);
            mFirstListDatas.add(bean);
        }
        // Every business sub-list gets a "no limit" row carrying its parent's lat and lng. That
        // lets the third-column listener centre on the parent when row 0 is picked.
        if (mBusinessData != null && mBusinessData.size() > 0) {
            for (TabArea data : mBusinessData) {
                double lat = data.getLat();
                double lng = data.getLng();
                TabAreaSub tabAreaSub = new TabAreaSub();
                tabAreaSub.setName(mActivity.getString(R.string.filter_no_limit));
                tabAreaSub.setLat(lat);
                tabAreaSub.setLng(lng);
                data.getList().add(0, tabAreaSub);
            }
            // A "no limit" entry goes in at index 0 of the second level. The second-column
            // listener treats row 0 as the city-wide choice.
            TabArea tabArea = new TabArea();
            tabArea.setName(mActivity.getString(R.string.filter_no_limit));
            mBusinessData.add(0, tabArea);
        }
        // Subway sub-lists also get a "no limit" row, but no coordinates are copied onto it.
        if (mSubwayData != null && mSubwayData.size() > 0) {
            for (TabArea data : mSubwayData) {
                TabAreaSub tabAreaSub = new TabAreaSub();
                tabAreaSub.setName(mActivity.getString(R.string.filter_no_limit));
                data.getList().add(0, tabAreaSub);
            }
            TabArea tabArea = new TabArea();
            tabArea.setName(mActivity.getString(R.string.filter_no_limit));
            mSubwayData.add(0, tabArea);
        }
        mFirstListAdapter.notifyDataSetChanged();
        mSecondListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the name at a second-level position in the data set chosen by mAreaListType, or an
     * empty string for an unknown type.
     */
    private String getSelectedAreaName(int position) {
        String areaName = "";
        switch (mAreaListType) {
            case AREA_TYPE_BUSINESS:
                areaName = mBusinessData.get(position).getName();
                break;
            case AREA_TYPE_SUBWAY:
                areaName = mSubwayData.get(position).getName();
                break;
            default:
                break;
        }
        return areaName;
    }

    private void initAboutWay() {
        mRbWay.setOnClickListener(this);
        mTvAnyway.setOnClickListener(this);
        mTvEntire.setOnClickListener(this);
        mTvShared.setOnClickListener(this);
    }

    /**
     * Applies a rent-way choice. It first resets all three option views to unchecked, then marks
     * the chosen one, sets the rent type and tab label, closes the panel and fires the condition
     * callback.
     */
    private void updateCurrentWay(int way) {
        setTextChecked(mTvAnyway, false);
        setTextChecked(mTvEntire, false);
        setTextChecked(mTvShared, false);
        switch (way) {
            case WAY_ANYWAY:
                mCurrentRentType = 0;
                setTextChecked(mTvAnyway, true);
                mRbWay.setTextColor(UNCHECKED_TEXT_COLOR);
                mRbWay.setText(R.string.filter_way);
                break;
            case WAY_SHARED:
                mCurrentRentType = 1;
                setTextChecked(mTvShared, true);
                mRbWay.setTextColor(CHECKED_TEXT_COLOR);
                mRbWay.setText(R.string.filter_way_join);
                break;
            case WAY_ENTIRE:
                mCurrentRentType = 2;
                setTextChecked(mTvEntire, true);
                mRbWay.setTextColor(CHECKED_TEXT_COLOR);
                mRbWay.setText(R.string.filter_way_entire);
                break;
            default:
                break;
        }
        showChoiceLayout(TYPE_NOTHING);
        conditionChangeCallBack();
    }

    private void initAboutRent() {
        mRbRent.setOnClickListener(this);
        mTvRentConfirm.setOnClickListener(this);
        mRentListAdapter = new RentListAdapter();
        mLvRent.setAdapter(mRentListAdapter);
        mLvRent.setOnItemClickListener(mRentListItemClickListener);
        initRentListData();
    }

    /**
     * Fills the preset rent rows. Each row holds a min, a max where -1 means unbounded, and a
     * label. When the stored city id equals the constant in the check, a different set of ranges
     * is used.
     */
    private void initRentListData() {
        if (DdbaseManager.getCityId(mActivity) == 131000) {
            // Row 0 is always the unlimited entry (0, -1), which the rent listener and
            // restoreConditionLimit treat as the default.
            mRentListDatas.add(new RentListBean(0, -1, "不限"));
            mRentListDatas.add(new RentListBean(500, 1000, "500-1000元"));
            mRentListDatas.add(new RentListBean(1000, 1500, "1000-1500元"));
            mRentListDatas.add(new RentListBean(1500, 2000, "1500-2000元"));
            mRentListDatas.add(new RentListBean(2000, 2500, "2000-2500元"));
            mRentListDatas.add(new RentListBean(2500, 3000, "2500-3000元"));
            mRentListDatas.add(new RentListBean(3000, 3500, "3000-3500元"));
            mRentListDatas.add(new RentListBean(3500, 4000, "3500-4000元"));
            mRentListDatas.add(new RentListBean(4000, 5000, "4000-5000元"));
            mRentListDatas.add(new RentListBean(5000, 6000, "5000-6000元"));
            mRentListDatas.add(new RentListBean(6000, 7000, "6000-7000元"));
            mRentListDatas.add(new RentListBean(7001, -1, "7000元以上"));
        } else {
            mRentListDatas.add(new RentListBean(0, -1, "不限"));
            mRentListDatas.add(new RentListBean(0, 2000, "2000元以下"));
            mRentListDatas.add(new RentListBean(2000, 3000, "2000-3000元"));
            mRentListDatas.add(new RentListBean(3000, 4000, "3000-4000元"));
            mRentListDatas.add(new RentListBean(4000, 5000, "4000-5000元"));
            mRentListDatas.add(new RentListBean(5000, 7000, "5000-7000元"));
            mRentListDatas.add(new RentListBean(7000, 10000, "7000-10000元"));
            mRentListDatas.add(new RentListBean(10000, -1, "10000元以上"));
        }

        //刷新适配器
        if (mRentListAdapter != null) {
            mRentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a typed rent range. An empty min becomes 0 and an empty max becomes -1 (no upper
     * bound). For example, min 1500 with an empty max gives the label "1500以上" and the bounds 1500
     * and -1. Min 1000 with max 3000 gives the label "1000-3000".
     */
    private void confirmRent() {
        closeInput();
        String beginStr = mEtRentMin.getText().toString();
        String endStr = mEtRentMax.getText().toString();
        int min;
        int max;
        // When both fields are empty, a toast is shown and nothing changes; the panel stays open.
        if (beginStr.length() == 0 && endStr.length() == 0) {
            ToastUtils.toast(mActivity, "要在前面框框里填写价格哦~");
            return;
        }
        if (beginStr.length() == 0) {
            min = 0;
        } else {
            min = Integer.valueOf(beginStr);
        }
        if (endStr.length() == 0) {
            max = -1;
        } else {
            max = Integer.valueOf(endStr);
        }
        // A max below the min is refused, except for -1. For example, min 3000 with max 2000 shows
        // a toast and keeps the previous range.
        if (max != -1 && max < min) {
            ToastUtils.toast(mActivity, "要在前面框框里填写最小值哦~");
            return;
        }
        // Setting -1 leaves no preset row highlighted, because the typed range now applies.
        mCurrentRentCheckedPosition = -1;
        mRentListAdapter.notifyDataSetChanged();
        StringBuilder builder = new StringBuilder();
        builder.append(min);
        builder.append("-");
        builder.append(max);
        mRbRent.setTextColor(CHECKED_TEXT_COLOR);
        // The label reflects which fields were filled: an empty min gives "max以下" and an empty max
        // gives "min以上".
        if (beginStr.length() == 0) {
            mRbRent.setText(max + "以下");
        } else if (endStr.length() == 0) {
            mRbRent.setText(min + "以上");
        } else {
            mRbRent.setText(builder.toString());
        }

        showChoiceLayout(TYPE_NOTHING);
        // The bounds are stored only after both checks pass, so a refused input leaves the
        // previous values for the callback.
        mCurrentMinRent = min;
        mCurrentMaxRent = max;
        conditionChangeCallBack();
    }

    /**
     * Hides the soft keyboard from the focused view's window. When no view has focus, it does
     * nothing.
     */
    private void closeInput() {
        InputMethodManager imm =
                (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    private void initAboutHouseType() {
        mRbHouseType.setOnClickListener(this);
        mHouseTypeConfirm.setOnClickListener(this);
        mHouseTypeAdapter = new HouseTypeAdapter();
        mLvHouseType.setAdapter(mHouseTypeAdapter);
        mLvHouseType.setOnItemClickListener(mHouseTypeListItemClickListener);
        initHouseTypeListData();
    }

    /**
     * Checks row 0, unchecks every room-count row and restores the default tab label. It leaves
     * mRoomCounts alone, because only confirming updates that.
     */
    private void roomCountNotLimited() {
        mHouseTypeListDatas.get(0).setChecked(true);
        for (int i = 1; i < mHouseTypeListDatas.size(); i++) {
            mHouseTypeListDatas.get(i).setChecked(false);
        }
        mRbHouseType.setText(R.string.filter_house_type);
        mRbHouseType.setTextColor(UNCHECKED_TEXT_COLOR);
    }

    /**
     * Joins the labels of checked rows 1 and up with "、" and then removes the trailing separator.
     * For example, 一室 and 三室 give "一室、三室". With nothing checked, it returns the default label.
     */
    private String getHouseTypeName() {
        String houseTypeName;
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < mHouseTypeListDatas.size(); i++) {
            if (mHouseTypeListDatas.get(i).isChecked) {
                sb.append(mHouseTypeListDatas.get(i).getHouseTypeString()).append("、");
            }
        }
        if (sb.length() == 0) {
            houseTypeName = mActivity.getString(R.string.filter_house_type);
        } else {
            sb.replace(sb.length() - 1, sb.length(), "");
            houseTypeName = sb.toString();
        }
        return houseTypeName;
    }

    /**
     * Toggles one room-count row while keeping "no limit" and the specific counts exclusive of
     * each other.
     */
    private void checkRoomCountClickState(int position) {
        HouseTypeBean data = mHouseTypeListDatas.get(position);
        // Unchecking the last checked count falls back to "no limit", so the list is never left
        // with no row checked.
        if (data.isChecked) {
            data.setChecked(false);
            boolean isNoRoomCountChecked = true;
            for (int i = 1; i < mHouseTypeListDatas.size(); i++) {
                if (mHouseTypeListDatas.get(i).isChecked) {
                    isNoRoomCountChecked = false;
                    break;
                }
            }
            if (isNoRoomCountChecked) {
                roomCountNotLimited();
                return;
            }
            mRbHouseType.setTextColor(CHECKED_TEXT_COLOR);
            mRbHouseType.setText(getHouseTypeName());
        } else {
            // Checking any specific count unchecks row 0.
            data.setChecked(true);
            mHouseTypeListDatas.get(0).setChecked(false);
            mRbHouseType.setTextColor(CHECKED_TEXT_COLOR);
            mRbHouseType.setText(getHouseTypeName());
        }
    }

    /**
     * Rebuilds the five default rows with only "no limit" checked and resets the stored tab label.
     * A new list replaces the old one, and the adapter reads the field, so it shows the new rows.
     */
    private void initHouseTypeListData() {
        mCurrentHouseTypeName = mActivity.getString(R.string.filter_house_type);
        mHouseTypeListDatas = new ArrayList<>();
        // Room count 0 marks the "no limit" row. Rows 1 to 4 carry counts 1 to 4, and the last row
        // stands for four rooms or more.
        mHouseTypeListDatas.add(new HouseTypeBean("不限", true, 0));
        mHouseTypeListDatas.add(new HouseTypeBean("一室", false, 1));
        mHouseTypeListDatas.add(new HouseTypeBean("二室", false, 2));
        mHouseTypeListDatas.add(new HouseTypeBean("三室", false, 3));
        mHouseTypeListDatas.add(new HouseTypeBean("四室及以上", false, 4));
        if (mHouseTypeAdapter != null) {
            mHouseTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the checked rows into the committed room counts. For example, 二室 and 四室及以上 give [2,
     * 4], and "no limit" gives null.
     */
    private void updateRoomCounts() {
        boolean isAll = mHouseTypeListDatas.get(0).isChecked;
        mRoomCounts = null;
        if (!isAll) {
            mRoomCounts = new ArrayList<>();
            for (int i = 1; i < mHouseTypeListDatas.size(); i++) {
                HouseTypeBean data = mHouseTypeListDatas.get(i);
                if (data.isChecked) {
                    mRoomCounts.add(data.getRoomCount());
                }
            }
        }
    }

    /**
     * Resets the area filter to the business type with every column at its "no limit" row and the
     * third column hidden. It notifies no listener.
     */
    public void restoreAreaLimit() {
        mAreaListType = AREA_TYPE_BUSINESS;
        mRbArea.setTextColor(UNCHECKED_TEXT_COLOR);
        mRbArea.setText(R.string.filter_area_subway);
        mCurrentAreaName = mActivity.getString(R.string.filter_area_subway);
        mFirstListPosition = 0;
        mFirstListCheckedPosition = 0;
        mFirstListAdapter.notifyDataSetChanged();
        mSecondListPosition = 0;
        mSecondListCheckedPosition = 0;
        mSecondListAdapter.notifyDataSetChanged();
        mThirdListPosition = 0;
        mThirdListCheckedPosition = 0;
        mThirdListAdapter.notifyDataSetChanged();
        mLvThirdArea.setVisibility(View.GONE);
    }

    public void restoreConditionLimit() {
        // updateCurrentWay fires the condition callback itself. It runs last, after the rent and
        // room fields below are reset, so that callback carries their reset values.
        mRbRent.setTextColor(UNCHECKED_TEXT_COLOR);
        mRbRent.setText(R.string.filter_rent);
        mCurrentRentCheckedPosition = 0;
        mRentListAdapter.notifyDataSetChanged();
        // With the list cleared and set to null, the callback that updateCurrentWay fires reports
        // no room-count limit.
        if (mRoomCounts != null) {
            mRoomCounts.clear();
            mRoomCounts = null;
        }
        mCurrentHouseTypeName = mActivity.getString(R.string.filter_house_type);
        roomCountNotLimited();
        mHouseTypeAdapter.notifyDataSetChanged();
        // Both rent bounds become 0 here, not 0 and -1 as in the preset unlimited row.
        mCurrentMinRent = 0;
        mCurrentMaxRent = 0;
        updateCurrentWay(WAY_ANYWAY);
    }

    /**
     * Undoes area browsing that was never committed. The highlights go back to the committed
     * positions, and the area type and third-column data are derived again from them.
     */
    private void restoreAreaFilterData() {
        mRbArea.setText(mCurrentAreaName);
        if (TextUtils.equals(mCurrentAreaName, mActivity.getString(R.string.filter_area_subway))) {
            mRbArea.setTextColor(UNCHECKED_TEXT_COLOR);
        } else {
            mRbArea.setTextColor(CHECKED_TEXT_COLOR);
        }
        mFirstListCheckedPosition = mFirstListPosition;
        mFirstListAdapter.notifyDataSetChanged();
        // The area type is taken from the committed first row, so the second column shows the data
        // set that was committed.
        mAreaListType = mFirstListDatas.get(mFirstListCheckedPosition).getAreaType();
        mSecondListCheckedPosition = mSecondListPosition;
        mSecondListAdapter.notifyDataSetChanged();
        // The third column is shown only when a specific second-level area, not its "no limit"
        // row, is committed.
        mLvThirdArea.setVisibility(mSecondListCheckedPosition == 0 ? View.GONE : View.VISIBLE);

        // This refills mThirdListDatas to match the restored second position before the third
        // adapter is notified below.
        switch (mAreaListType) {
            case AREA_TYPE_BUSINESS:
                if (mBusinessData != null && mBusinessData.get(mSecondListCheckedPosition) != null) {
                    mThirdListDatas = mBusinessData.get(mSecondListCheckedPosition).getList();
                }
                break;
            case AREA_TYPE_SUBWAY:
                if (mSubwayData != null && mSubwayData.get(mSecondListCheckedPosition) != null) {
                    mThirdListDatas = mSubwayData.get(mSecondListCheckedPosition).getList();
                }
                break;
            default:
                break;
        }
        mThirdListCheckedPosition = mThirdListPosition;
        mThirdListAdapter.notifyDataSetChanged();
    }

    /**
     * Rolls the house-type tab and checks back to the last confirmed room counts. Unconfirmed
     * toggles are discarded.
     */
    private void restoreOtherFilterData() {

        mRbHouseType.setText(mCurrentHouseTypeName);
        if (TextUtils.equals(mCurrentHouseTypeName, mActivity.getString(R.string.filter_house_type))) {
            mRbHouseType.setTextColor(UNCHECKED_TEXT_COLOR);
        } else {
            mRbHouseType.setTextColor(CHECKED_TEXT_COLOR);
        }
        // With no confirmed counts, the defaults are rebuilt. That also resets
        // mCurrentHouseTypeName to the default label.
        if (mRoomCounts == null || mRoomCounts.isEmpty()) {
            initHouseTypeListData();
        } else {
            // Each row is checked when its count is among the confirmed ones. Row 0, with count 0,
            // ends up unchecked because updateRoomCounts only stores counts from rows 1 and up.
            for (int i = 0; i < mHouseTypeListDatas.size(); i++) {
                HouseTypeBean houseType = mHouseTypeListDatas.get(i);
                houseType.setChecked(mRoomCounts.contains(houseType.getRoomCount()));
            }
            mHouseTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the second and third columns to their highlighted rows. The calls are posted with
     * delays, so they run after showChoiceLayout has made the panel visible, and the third column
     * scrolls after the second.
     */
    private void setAreaListSelection() {
        switch (mAreaListType) {
            case AREA_TYPE_BUSINESS:
                // The business branch scrolls exactly to the highlighted rows. The third column is
                // scrolled only when a specific second-level area is highlighted.
                mLvSecondArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLvSecondArea.setSelection(mSecondListCheckedPosition);
                    }
                }, 100);
                if (mSecondListCheckedPosition != 0) {
                    mLvThirdArea.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLvThirdArea.setSelection(mThirdListCheckedPosition);
                        }
                    }, 200);
                }
                break;
            case AREA_TYPE_SUBWAY:
                mLvSecondArea.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The subway branch scrolls to the row just above the highlighted one.
                        // Position 0 stays at 0.
                        mLvSecondArea.setSelection(
                                mSecondListCheckedPosition == 0 ? 0 : mSecondListCheckedPosition - 1);
                    }
                }, 100);
                if (mSecondListCheckedPosition != 0) {
                    mLvThirdArea.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLvThirdArea.setSelection(
                                    mThirdListCheckedPosition == 0 ? 0 : mThirdListCheckedPosition - 1);
                        }
                    }, 200);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens at most one panel with the dimming background, after hiding all of them. Any value
     * other than the four panel types closes everything and clears the tab check.
     */
    public void showChoiceLayout(int type) {
        mCurrentType = type;
        // Hiding everything first means switching straight from one tab to another never leaves
        // two panels open.
        mLayoutLimitArea.setVisibility(View.GONE);
        mLayoutLimitWay.setVisibility(View.GONE);
        mLayoutLimitRent.setVisibility(View.GONE);
        mLayoutLimitHouseType.setVisibility(View.GONE);
        mViewBackground.setVisibility(View.GONE);
        switch (type) {
            case TYPE_AREA:
                mLayoutLimitArea.setVisibility(View.VISIBLE);
                mViewBackground.setVisibility(View.VISIBLE);
                // The area panel also scrolls its columns so that the highlighted rows are in
                // view.
                setAreaListSelection();
                break;
            case TYPE_WAY:
                mLayoutLimitWay.setVisibility(View.VISIBLE);
                mViewBackground.setVisibility(View.VISIBLE);
                break;
            case TYPE_RENT:
                mLayoutLimitRent.setVisibility(View.VISIBLE);
                mViewBackground.setVisibility(View.VISIBLE);
                break;
            case TYPE_HOUSE_TYPE:
                mLayoutLimitHouseType.setVisibility(View.VISIBLE);
                mViewBackground.setVisibility(View.VISIBLE);
                break;
            default:
                mRgFilterArea.clearCheck();
                break;
        }
    }

    /**
     * Reports the current rent type, room counts, min rent and max rent to the condition listener.
     * When no listener was given, it does nothing.
     */
    private void conditionChangeCallBack() {
        if (mConditionListener != null) {
            mConditionListener.onConditionChangeListener(mCurrentRentType, mRoomCounts,
                    mCurrentMinRent, mCurrentMaxRent);
        }
    }

    /**
     * Styles a row or an option as checked or unchecked, setting both the text colour and the
     * background.
     */
    private void setTextChecked(TextView textView, boolean isChecked) {
        if (isChecked) {
            textView.setTextColor(CHECKED_TEXT_COLOR);
            textView.setBackgroundColor(CHECKED_BACKGROUND_COLOR);
        } else {
            textView.setTextColor(UNCHECKED_TEXT_COLOR);
            textView.setBackgroundColor(UNCHECKED_BACKGROUND_COLOR);
        }
    }

    /**
     * Handles the tab buttons, the confirm buttons, the way options and the background. All of
     * them are registered by the constructor and the init methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_area:
                // A tab button toggles its panel: it closes the panel when that panel is already
                // open and opens it otherwise.
                if (mCurrentType == TYPE_AREA) {
                    showChoiceLayout(TYPE_NOTHING);
                } else {
                    showChoiceLayout(TYPE_AREA);
                }
                break;
            case R.id.rb_way:
                if (mCurrentType == TYPE_WAY) {
                    showChoiceLayout(TYPE_NOTHING);
                } else {
                    showChoiceLayout(TYPE_WAY);
                }
                break;
            case R.id.rb_rent:
                if (mCurrentType == TYPE_RENT) {
                    showChoiceLayout(TYPE_NOTHING);
                } else {
                    showChoiceLayout(TYPE_RENT);
                }
                break;
            case R.id.rb_house_type:
                if (mCurrentType == TYPE_HOUSE_TYPE) {
                    showChoiceLayout(TYPE_NOTHING);
                } else {
                    showChoiceLayout(TYPE_HOUSE_TYPE);
                }
                break;
            case R.id.tv_rent_confirm:
                confirmRent();
                break;
            // The counts are rebuilt before the callback, so the listener receives the newly
            // confirmed selection.
            case R.id.tv_house_type_confirm:
                mCurrentHouseTypeName = getHouseTypeName();
                showChoiceLayout(TYPE_NOTHING);
                updateRoomCounts();
                conditionChangeCallBack();
                break;
            // Tapping outside a panel restores the committed area and house-type state, then
            // closes the panel.
            case R.id.view_limit_background:
                restoreAreaFilterData();
                restoreOtherFilterData();
                showChoiceLayout(TYPE_NOTHING);
                break;
            case R.id.tv_anyway:
                updateCurrentWay(WAY_ANYWAY);
                break;
            case R.id.tv_way_entire:
                updateCurrentWay(WAY_ENTIRE);
                break;
            case R.id.tv_way_shared:
                updateCurrentWay(WAY_SHARED);
                break;
            default:
                break;
        }
    }

    /**
     * One room-count row. The outer class also reads isChecked directly as a field.
     */
    private class HouseTypeBean {
        private String houseTypeString;
        private boolean isChecked;
        private int roomCount;

        public HouseTypeBean(String houseType, boolean isChecked, int roomCount) {
            this.houseTypeString = houseType;
            this.isChecked = isChecked;
            this.roomCount = roomCount;
        }

        public String getHouseTypeString() {
            return houseTypeString;
        }

        public void setHouseTypeString(String houseTypeString) {
            this.houseTypeString = houseTypeString;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }
    }

    /**
     * Draws the room-count rows with a checked or unchecked icon. It reads mHouseTypeListDatas
     * through the outer field.
     */
    private class HouseTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mHouseTypeListDatas == null ? 0 : mHouseTypeListDatas.size();
        }

        /**
         * getItem and getItemId return placeholders, because every getView here reads the outer
         * lists by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.map_limit_list_adapter_house_type_layout, null);
                holder.mTv = (TextView) convertView.findViewById(R.id.tv);
                holder.mIv = (ImageView) convertView.findViewById(R.id.iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HouseTypeBean data = mHouseTypeListDatas.get(position);
            holder.mTv.setText(data.getHouseTypeString());
            if (data.isChecked) {
                holder.mTv.setTextColor(CHECKED_TEXT_COLOR);
                holder.mIv.setImageResource(R.drawable.aarenter_icon_option_selected2x);
            } else {
                holder.mTv.setTextColor(UNCHECKED_TEXT_COLOR);
                holder.mIv.setImageResource(R.drawable.aarenter_icon_option2x);
            }
            return convertView;
        }
    }

    /**
     * One preset rent row; a maxRent of -1 means the range has no upper bound.
     */
    private class RentListBean {
        private int minRent;
        private int maxRent;
        private String rentString;

        public RentListBean(int minRent, int maxRent, String rentString) {
            this.minRent = minRent;
            this.maxRent = maxRent;
            this.rentString = rentString;
        }

        public int getMinRent() {
            return minRent;
        }

        public void setMinRent(int minRent) {
            this.minRent = minRent;
        }

        public int getMaxRent() {
            return maxRent;
        }

        public void setMaxRent(int maxRent) {
            this.maxRent = maxRent;
        }

        public String getRentString() {
            return rentString;
        }

        public void setRentString(String rentString) {
            this.rentString = rentString;
        }
    }

    /**
     * Draws the preset rent rows and highlights mCurrentRentCheckedPosition. When that is -1,
     * after a typed range, no row is highlighted.
     */
    private class RentListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRentListDatas == null ? 0 : mRentListDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.map_limit_list_adapter_layout, null);
                holder.mTv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTv.setText(mRentListDatas.get(position).getRentString());
            if (position == mCurrentRentCheckedPosition) {
                setTextChecked(holder.mTv, true);
            } else {
                setTextChecked(holder.mTv, false);
            }
            return convertView;
        }
    }

    /**
     * Draws the rows of mThirdListDatas on the third column's background colour; only the text
     * colour marks the highlighted row.
     */
    private class ThirdListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mThirdListDatas == null ? 0 : mThirdListDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (mThirdListDatas == null) {
                return null;
            }
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.map_limit_list_adapter_layout, null);
                holder.mTv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String s = mThirdListDatas.get(position).getName();
            holder.mTv.setText(s);
            holder.mTv.setBackgroundColor(CHECKED_BACKGROUND_COLOR);
            if (position == mThirdListCheckedPosition) {
                holder.mTv.setTextColor(CHECKED_TEXT_COLOR);
            } else {
                holder.mTv.setTextColor(UNCHECKED_TEXT_COLOR);
            }
            return convertView;
        }
    }

    /**
     * Gets its row count and names from whichever data set mAreaListType selects, so a change of
     * type plus a notify switches the whole column.
     */
    private class SecondListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = 0;
            switch (mAreaListType) {
                case AREA_TYPE_BUSINESS:
                    count = mBusinessData == null ? 0 : mBusinessData.size();
                    break;
                case AREA_TYPE_SUBWAY:
                    count = mSubwayData == null ? 0 : mSubwayData.size();
                    break;
                default:
                    break;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.map_limit_list_adapter_layout, null);
                holder.mTv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTv.setText(getSelectedAreaName(position));
            if (position == mSecondListCheckedPosition) {
                setTextChecked(holder.mTv, true);
            } else {
                setTextChecked(holder.mTv, false);
            }
            return convertView;
        }
    }

    /**
     * Draws the area kinds and highlights mFirstListCheckedPosition with both colour and
     * background.
     */
    private class FirstListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFirstListDatas == null ? 0 : mFirstListDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Unlike the other adapters, this one returns the position as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.map_limit_list_adapter_layout, null);
                holder.mTv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.mTv.setText(mFirstListDatas.get(position).getName());
            if (position == mFirstListCheckedPosition) {
                holder.mTv.setTextColor(CHECKED_TEXT_COLOR);
                holder.mTv.setBackgroundColor(CHECKED_BACKGROUND_COLOR);
            } else {
                holder.mTv.setTextColor(UNCHECKED_TEXT_COLOR);
                holder.mTv.setBackgroundColor(UNCHECKED_BACKGROUND_COLOR);
            }
            return convertView;
        }
    }

    /**
     * Shared by every adapter here; only the house-type adapter fills the icon view.
     */
    private class ViewHolder {
        TextView mTv;
        ImageView mIv;
    }

    /**
     * One first-column row: a label plus the area type that picks the second column's data set.
     */
    private class FirstBean {
        private int areaType;
        private String name;

        public int getAreaType() {
            return areaType;
        }

        public void setAreaType(int areaType) {
            this.areaType = areaType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Receives a committed area choice: a zoom level constant, coordinates, and line and station
     * names in subway mode. The city-wide choice passes zero coordinates and null names.
     */
    public interface OnMapAreaLimitChoiceListener {
        void onMapLimitChoice(int zoomLevel, double lat, double lng, boolean isSubwayModle,
                              String subWayLine, String subWayStation);
    }

    /**
     * Receives the rent type (0, 1 or 2), the room counts (null for no limit), and the rent
     * bounds, where a max of -1 from a preset or a typed range means no upper bound.
     */
    public interface OnMapConditionChangeListener {
        void onConditionChangeListener(int rentType, List<Integer> roomCounts, int minRent,
                                       int maxRent);
    }
}
