package com.sydenex.client.biz.renter.ac;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv1Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv2Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv3Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListExtAdapter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.bean.TabAreaSub;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.modle.PersonalFlag;
import com.sydenex.client.oldbiz.widget.InterceptRelativelayout;
import com.sydenex.commons.widget.RefreshableView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 租赁房源列表
 */
public class HouseRtListActivity extends AFinalActivity implements View.OnClickListener, IHouseListView,
        AdapterView.OnItemClickListener {

    // 月租类
    private InterceptRelativelayout mExtLayoutRate;
    // 区域类
    private LinearLayout mExtLayoutArea;
    // 户型类
    private RelativeLayout mExtLayoutApart;
    // 更多类(装修\更多)
    private InterceptRelativelayout mExtLayoutMore;

    // 排序
    private RelativeLayout mExtLayoutSort;

    // 方式
    private RelativeLayout mExtLayoutPattern;

    // 更多类(其它)
    private LinearLayout mExtLayoutMoreLlh;

    private LinearLayout mLinearBedroom;
    private LinearLayout mLinearSource;
    private LinearLayout mLinearFeatrues;

    // 月租
    private TextView mTextRate;
    // 区域
    private TextView mTextArea;
    // 户型
    private TextView mTextApart;
    // 更多
    private TextView mTextMore;

    // 月租点击状态
    private ImageView mImageRate;
    // 区域点击状态
    private ImageView mImageArea;
    // 户型点击状态
    private ImageView mImageApart;
    // 更多点击状态
    private ImageView mImageMore;

    // 筛选弹层的背景遮罩
    private TextView mBgTextView;

    private int mFlag;
    private boolean bFirstArea;
    private ArrayList<?> mAreaBusiData;
    private ArrayList<?> mAreaSubWayData;
    private MoreChoiceManager mMoreManager;
    private MoreChoiceManagerExt mMoreManagerExt;

    // 区域区域1级列表
    private HouseListAreaLv1Adapter mAreaLv1Adapter;
    // 商圈详情列表
    private ListView mAreaListViewLv2;
    private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;
    private HouseListAreaLv3Adapter mAreaLv3Adapter;
    private ContinueSearch mConditions;
    private HouseListAreaLv2Adapter mAreaLv2SubAdapter;
    private HouseListAreaLv2Adapter mAreaLv2NearAdapter;
    private RefreshableView mRfreshableView;

    private ListView mLvPattern;
    private List<PersonalFlag> mLvPatternData;
    private HouseListExtAdapter mRentTypeListAdapter;

    /**
     * Starts as RENT_ALL, so the list opens on position 0 the first time.
     */
    private RENTTYPE mRentType = RENTTYPE.RENT_ALL;
    private boolean isOldSerach;

    private IHouseListPresenter mPresenter;

    private TextView mTvSource;

    private TextView mTvBedroomType;

    //租赁类型分类
    private enum RENTTYPE {
        /**
         * The index values 0, 1 and 2 match what setRentTypeLayout receives for 不限, 合租 and 整租.
         */
        RENT_ALL("不限", 0), RENT_SHARE("合租", 1), RENT_ENTIRE("整租", 2);

        private int mType = 0;
        private String mValue = "不限";

        RENTTYPE(String value, int type) {
            mType = type;
            mValue = value;
        }

        public String getName() {
            return mValue;
        }

        public int getIndex() {
            return mType;
        }
    }

    @Override
    public void showLoadingDlg() {
        showWaitDialog(this);
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
        // Also ends pull-to-refresh, so the indicator stops whichever way the load was started.
        mRfreshableView.finishRefreshing();
    }

    /**
     * 点击区域筛选按钮
     */
    private void onClickAreaBtn() {
        // 处理其它tab项筛选
        mExtLayoutRate.setVisibility(View.GONE);
        mExtLayoutApart.setVisibility(View.GONE);
        mExtLayoutMore.setVisibility(View.GONE);
        mExtLayoutMoreLlh.setVisibility(View.GONE);
        mExtLayoutSort.setVisibility(View.GONE);
        mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
        // A tab label stays red while it shows a picked value, and turns black only when it shows
        // its default label.
        if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
            mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
            mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        // The more tab has no text label to compare, so it turns black only when neither choice
        // manager holds a choice.
        if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
            mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        // Second tap closes the panel. The label stays red if a value other than "区域" is shown.
        if (mExtLayoutArea.getVisibility() == View.VISIBLE) {
            mExtLayoutArea.setVisibility(View.GONE);
            mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
            if (mTextArea.getText().toString().equalsIgnoreCase("区域")) {
                mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
            } else {
                mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
            }
            // The mask is visible and clickable only while a filter panel is open, and is disabled
            // again on close.
            mBgTextView.setVisibility(View.GONE);
            mBgTextView.setEnabled(false);
            mBgTextView.setClickable(false);
        } else {
            mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
            mImageArea.setBackgroundResource(R.drawable.tab_icon_up_new);
            // Level-1 data is set before the layout becomes visible, and before any saved choice
            // is restored into it.
            setAreaExtLv1Data();
            mExtLayoutArea.setVisibility(View.VISIBLE);
            // Restores the saved area choice only on the first opening, and only when mFlag is 3
            // and the business data has loaded. bFirstArea is cleared first, so later openings
            // keep whatever the user picked instead.
            if (mFlag == 3 && mAreaBusiData != null && bFirstArea) {
                bFirstArea = false;

                setConinueArea();
            }
            mBgTextView.setVisibility(View.VISIBLE);
            mBgTextView.setEnabled(true);
            mBgTextView.setClickable(true);
        }
    }

    /**
     * 恢复原来搜索条件中的区域筛选项
     */
    private void setConinueArea() {
        // Restoration reads the saved search from the "cs" intent extra each time, so the intent
        // must carry a ContinueSearch there. Point type 1 restores business areas, 2 subway and 3
        // nearby; the level-1 list positions are 0, 1 and 2 in that order.
        mConditions = (ContinueSearch) getIntent().getSerializableExtra("cs");

        // 商圈区域重复搜索 //seTab is district
        if (mConditions.getPointType() == 1) {
            String districtId = mConditions.getDistrictId();
            String bizcircleId = mConditions.getBizCircleId();

            mAreaLv1Adapter.setSelectPotison(0);
            mAreaLv1Adapter.notifyDataSetChanged();
            mAreaListViewLv2.setVisibility(View.VISIBLE);
            setAreaLv2BussData();

            // 一般就有区域
            if (mConditions.getPointTypeSec() == 2) {
                // Second type 2 means only a district is stored. Selection defaults to 0, and the
                // last district with the matching id wins.
                mAreaLv2BusiAdapter.setSelectPotison(0);

                for (int i = 0; i < mAreaBusiData.size(); i++) {
                    TabArea area = (TabArea) mAreaBusiData.get(i);

                    if (area.getId() != null && area.getId().equalsIgnoreCase(districtId)) {
                        mAreaLv2BusiAdapter.setSelectPotison(i);
                    }

                }

                mAreaLv2BusiAdapter.notifyDataSetChanged();
            } else {
                // 先找区域
                for (int i = 0; i < mAreaBusiData.size(); i++) {
                    TabArea area = (TabArea) mAreaBusiData.get(i);

                    if (area.getId() != null && districtId != null
                            && area.getId().equalsIgnoreCase(districtId)) {
                        // 找商圈
                        for (int j = 0; area.getList() != null && j < area.getList().size(); j++) {
                            TabAreaSub areaSub = (TabAreaSub) area.getList().get(j);

                            if (bizcircleId != null && areaSub.getId() != null
                                    && areaSub.getId().equalsIgnoreCase(bizcircleId)) {

                                mAreaLv2BusiAdapter.setSelectPotison(i);
                                mAreaLv2BusiAdapter.notifyDataSetChanged();

                                // Fills level 3 from the matched district before searching it. The
                                // method returns after the first matching district even if no
                                // level-3 item matches.
                                setAreaLv3BussData(area);

                                // 找到商圈
                                for (int k = 0; k < mAreaLv3Adapter.getCount(); k++) {
                                    TabAreaSub areaSub_Third = (TabAreaSub) mAreaLv3Adapter
                                            .getItem(k);

                                    if (areaSub_Third.getId() != null
                                            && areaSub_Third.getId().equalsIgnoreCase(bizcircleId)) {
                                        mAreaLv3Adapter.setSelectPotison(k);
                                        mAreaLv3Adapter.notifyDataSetChanged();
                                        return;
                                    }
                                }

                                return;
                            }
                        }
                    }
                }
            }
        }

        // 地铁
        // seTab is Subway
        if (mConditions.getPointType() == 2) {
            String subwayLine = mConditions.getSubwayLine();
            String subwayStation = mConditions.getSubwayStation();

            mAreaLv1Adapter.setSelectPotison(1);
            mAreaLv1Adapter.notifyDataSetChanged();
            mAreaListViewLv2.setVisibility(View.VISIBLE);
            setAreaLv2SubwayData();

            // 一般就有区域
            if (mConditions.getPointTypeSec() == 2) {
                // Subway lines are matched by name, not id. Selection defaults to 0, and the last
                // matching line wins.
                mAreaLv2SubAdapter.setSelectPotison(0);

                for (int i = 0; i < mAreaSubWayData.size(); i++) {
                    TabArea area = (TabArea) mAreaSubWayData.get(i);

                    if (area.getName() != null && area.getName().equalsIgnoreCase(subwayLine)) {
                        mAreaLv2SubAdapter.setSelectPotison(i);
                    }

                }

                mAreaLv2SubAdapter.notifyDataSetChanged();
            } else {
                // 先找地铁
                for (int i = 0; i < mAreaSubWayData.size(); i++) {
                    TabArea area = (TabArea) mAreaSubWayData.get(i);

                    // Same nested search as for districts, but the line and the station are both
                    // matched by name.
                    if (area.getName() != null && subwayLine != null
                            && area.getName().equalsIgnoreCase(subwayLine)) {
                        // 找地铁站点
                        for (int j = 0; area.getList() != null && j < area.getList().size(); j++) {
                            TabAreaSub areaSub = (TabAreaSub) area.getList().get(j);

                            if (subwayStation != null && areaSub.getName() != null
                                    && areaSub.getName().equalsIgnoreCase(subwayStation)) {

                                mAreaLv2SubAdapter.setSelectPotison(i);
                                mAreaLv2SubAdapter.notifyDataSetChanged();

                                setAreaLv3SubwayData(area);

                                // 找到地铁站点
                                for (int k = 0; k < mAreaLv3Adapter.getCount(); k++) {
                                    TabAreaSub areaSub_Third = (TabAreaSub) mAreaLv3Adapter
                                            .getItem(k);

                                    if (areaSub_Third.getName() != null
                                            && areaSub_Third.getName().equalsIgnoreCase(
                                                    subwayStation)) {
                                        mAreaLv3Adapter.setSelectPotison(k);
                                        mAreaLv3Adapter.notifyDataSetChanged();
                                        return;
                                    }

                                }

                                return;
                            }
                        }
                    }
                }
            }
        }

        // 靠近我
        // seTab is nearby
        if (mConditions.getPointType() == 3) {
            mAreaLv1Adapter.setSelectPotison(2);
            mAreaLv1Adapter.notifyDataSetChanged();

            setAreaLv2NearData();

            int typeSec = mConditions.getPointTypeSec();

            // 靠近我有两级列表，需找到选择的那一项
            if (typeSec == 1000) {
                mAreaLv2NearAdapter.setSelectPotison(1);
            } else if (typeSec == 2000) {
                mAreaLv2NearAdapter.setSelectPotison(2);
            } else if (typeSec == 3000) {
                mAreaLv2NearAdapter.setSelectPotison(3);
            } else {
                mAreaLv2NearAdapter.setSelectPotison(0);
            }

            mAreaLv2NearAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 租赁方式点击筛选
     */
    private void onClickRentTypeBtn() {
        // 处理其它tab项筛选
        mExtLayoutRate.setVisibility(View.GONE);
        mExtLayoutApart.setVisibility(View.GONE);
        mExtLayoutMore.setVisibility(View.GONE);
        mExtLayoutMoreLlh.setVisibility(View.GONE);
        mExtLayoutSort.setVisibility(View.GONE);
        mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
        if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
            mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
            mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
            mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        // Built once. The order is 不限, 整租, 合租, so list position 1 is 整租 and 2 is 合租. This differs
        // from RENTTYPE, where RENT_SHARE has index 1 and RENT_ENTIRE has index 2.
        if (mLvPatternData == null) {
            mLvPatternData = new ArrayList<PersonalFlag>();
            mLvPatternData.add(new PersonalFlag(1, "不限"));
            mLvPatternData.add(new PersonalFlag(2, "整租"));
            mLvPatternData.add(new PersonalFlag(3, "合租"));
        }

        // The adapter, its initial selection and the click listener are set up only once. After
        // that, the adapter keeps the selected position between openings.
        if (mRentTypeListAdapter == null) {

            mRentTypeListAdapter = new HouseListExtAdapter(this, mLvPatternData);

            // Maps RENTTYPE to list position: RENT_ENTIRE goes to 1 and RENT_SHARE to 2. Anything
            // else, including the default RENT_ALL, goes to 0.
            if (mRentType == RENTTYPE.RENT_ENTIRE) {
                mRentTypeListAdapter.setSelectPotison(1);
            } else if (mRentType == RENTTYPE.RENT_SHARE) {
                mRentTypeListAdapter.setSelectPotison(2);
            } else {
                mRentTypeListAdapter.setSelectPotison(0);
            }

            mLvPattern.setAdapter(mRentTypeListAdapter);

            mLvPattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mRentTypeListAdapter.setSelectPotison(position);
                    mRentTypeListAdapter.notifyDataSetChanged();

                    PersonalFlag person = mLvPatternData.get(position);

                    mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
                    // The rent-type panel reuses the area tab's text and arrow, so the chosen type
                    // replaces the area label.
                    mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
                    mTextArea.setText(person.getDetail());
                    mExtLayoutPattern.setVisibility(View.GONE);

                    mBgTextView.setVisibility(View.GONE);
                    mBgTextView.setEnabled(false);
                    mBgTextView.setClickable(false);

                    // More-panel choices are cleared on every rent-type pick, because the set of
                    // visible more-panel groups changes below.
                    clearMoreButton();

                    // The presenter receives the RENTTYPE index, not the list position. Position 1
                    // (整租) sends 2 and position 2 (合租) sends 1. 整租 and 不限 show only the source
                    // group; 合租 shows the features and bedroom groups instead.
                    if (position == 1) {
                        mPresenter.setRentTypeLayout(2);

                        mLinearFeatrues.setVisibility(View.GONE);
                        mLinearBedroom.setVisibility(View.GONE);
                        mLinearSource.setVisibility(View.VISIBLE);

                        mTvBedroomType.setVisibility(View.GONE);
                        mTvSource.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        mPresenter.setRentTypeLayout(1);

                        mLinearFeatrues.setVisibility(View.VISIBLE);
                        mLinearBedroom.setVisibility(View.VISIBLE);
                        mLinearSource.setVisibility(View.GONE);

                        mTvBedroomType.setVisibility(View.VISIBLE);
                        mTvSource.setVisibility(View.GONE);
                    } else {
                        mPresenter.setRentTypeLayout(0);

                        // 还原 “方式” 按钮显示
                        mLinearFeatrues.setVisibility(View.GONE);
                        mLinearBedroom.setVisibility(View.GONE);
                        mLinearSource.setVisibility(View.VISIBLE);

                        mTvBedroomType.setVisibility(View.GONE);
                        mTvSource.setVisibility(View.VISIBLE);

                        // 把筛选项恢复
                        mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
                        mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
                        // Resets the label to "方式" so the label checks in this class turn it black
                        // again.
                        mTextArea.setText("方式");

                    }
                    // Logged on every pick, including 不限, with the presenter's current params
                    // serialized as JSON.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", JSON.toJSONString(mPresenter.getParams()));
                    Statistics.onEvent(HouseRtListActivity.this, "Lselect", map);
                }
            });
        }

        // Toggles the panel. Closing leaves the tab text red only when it shows a picked type
        // rather than "区域" or "方式".
        if (mExtLayoutPattern.getVisibility() == View.VISIBLE) {
            mExtLayoutPattern.setVisibility(View.GONE);
            mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
            if (mTextArea.getText().toString().equalsIgnoreCase("区域")) {
                mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
            } else if (mTextArea.getText().toString().equalsIgnoreCase("方式")) {
                mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
            }
            mBgTextView.setVisibility(View.GONE);
            mBgTextView.setEnabled(false);
            mBgTextView.setClickable(false);
        } else {
            mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
            mImageArea.setBackgroundResource(R.drawable.tab_icon_up_new);
            mExtLayoutPattern.setVisibility(View.VISIBLE);
            mBgTextView.setVisibility(View.VISIBLE);
            mBgTextView.setEnabled(true);
            mBgTextView.setClickable(true);
        }
    }

    /**
     * 点击更多筛选
     */
    private void onClickMoreBtn() {
        // The pattern panel is closed here only in the old search mode; otherwise only the area
        // panel is hidden.
        if (isOldSerach) {
            mExtLayoutPattern.setVisibility(View.GONE);
        }
        // 处理其它tab项筛选
        mExtLayoutArea.setVisibility(View.GONE);
        mExtLayoutRate.setVisibility(View.GONE);
        mExtLayoutApart.setVisibility(View.GONE);
        mExtLayoutSort.setVisibility(View.GONE);

        mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
        if (mTextArea.getText().toString().equalsIgnoreCase("区域") ||

        mTextArea.getText().toString().equalsIgnoreCase("方式")) {
            mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
        }
        if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
            mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
            mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        // Either more layout counts as open, so one tap closes whichever one is showing.
        if (mExtLayoutMore.getVisibility() == View.VISIBLE
                || mExtLayoutMoreLlh.getVisibility() == View.VISIBLE) {
            mExtLayoutMore.setVisibility(View.GONE);
            mExtLayoutMoreLlh.setVisibility(View.GONE);
            mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
            mBgTextView.setVisibility(View.GONE);
            mBgTextView.setEnabled(false);
            mBgTextView.setClickable(false);
        } else {
            mImageMore.setBackgroundResource(R.drawable.tab_icon_up_new);
            // Operate mode 2 shows the alternative more layout; every other mode shows the
            // standard one.
            if (DdbaseManager.getOperateMode(this) == 2) {
                mExtLayoutMoreLlh.setVisibility(View.VISIBLE);
            } else {
                mExtLayoutMore.setVisibility(View.VISIBLE);
            }
            mBgTextView.setVisibility(View.VISIBLE);
            mBgTextView.setEnabled(true);
            mBgTextView.setClickable(true);
        }
        // Recomputed after the toggle. The tab stays red while either manager holds a choice,
        // whether the panel is open or closed.
        if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
            mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
        } else {
            mTextMore.setTextColor(getResources().getColor(R.color.main_red_color));
        }

    }
}
