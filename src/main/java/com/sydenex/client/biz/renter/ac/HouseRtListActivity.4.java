package com.sydenex.client.biz.renter.ac;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.biz.renter.widget.RentMoreButton;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.InterceptRelativelayout;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.commons.widget.RefreshableView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.LogUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rental house list screen: a row of filter tabs (pattern, area, rent, layout, more), each opening
 * a dropdown panel over the list, plus a pull-to-refresh list with a subscription footer and a
 * "love" list. Filter changes go to mPresenter, which owns the query parameters.
 */
public class HouseRtListActivity extends AFinalActivity implements View.OnClickListener, IHouseListView,
        AdapterView.OnItemClickListener {

    private IHouseListPresenter mPresenter;

    private String recid;

    private RefreshableView mRfreshableView;

    /**
     * Passed on as the "sourceType" extra when a love-list house is opened.
     */
    private int mFlag;

    /**
     * Sent as "from" with the refresh and sort statistics events.
     */
    private String mFrom;

    /**
     * When true, the pattern panel is among those the background overlay closes; otherwise the
     * overlay leaves it as it is.
     */
    private boolean isOldSerach = false;

    private View mSubscriptView;
    private Button mSubscriptBtn;
    private TextView mSubscriptCnt;

    /* 头部几个搜索条件 */
    private TextView mBackBtn;//后退按钮
    private TextView mTitleView;//主标题栏
    private TextView mSubTitle;//副标题栏
    private TextView mSearchView;//搜索按钮
    private TextView mIvCommuting;//通勤

    private RelativeLayout mLayoutPattern;//出租方式条件布局
    private RelativeLayout mLayoutArea;//区域布局
    private RelativeLayout mLayoutRate;//租金布局
    private RelativeLayout mLayoutApart;//户型布局
    private RelativeLayout mLayoutMore;//更多布局
    private ListView mListViewRent;
    private LinearLayout mLLPop;
    private TextView mTvPopContent;
    private TextView mTvPopExt;
    private TextView mTvPopClose;

    private LinearLayout mLinearFeatrues;

    private MyListView2 mListViewLoveRent;
    private View mLoveSubView;
    private TextView mLoveTitle;
    private TextView mTvLoveSub;
    private Button mBtnLoveSub;


    private List<RentExt> mRentLoveList;

    /* 二级搜索栏界面 */
    private LinearLayout mExtLayoutArea;
    private InterceptRelativelayout mExtLayoutRate;
    private RelativeLayout mExtLayoutApart;
    private InterceptRelativelayout mExtLayoutMore;
    private LinearLayout mExtLayoutMoreLlh;

    private RelativeLayout mExtLayoutSort;
    private RelativeLayout mExtLayoutPattern;//出租方式条件布局

    private TextView mTextArea;//区域text
    private TextView mTextRate;
    private TextView mTextApart;
    private TextView mTextMore;
    private ListView mSortListview;

    private ImageView mImageArea;//区域图标
    private ImageView mImageRate;
    private ImageView mImageApart;
    private ImageView mImageMore;


    private ListView mAreaListViewLv1;
    private ListView mAreaListViewLv2;
    private ListView mAreaListViewLv3;

    private ListView mListViewRate;

    private EditText mPriceMin;
    private EditText mPriceMax;
    private TextView mPriceBtn;
    private Button mBtnTypeCfm;

    private ListView mLvPattern;

    private ListView mListViewApart;

    private PriceAdapter mPriceAdapter;

    /**
     * Dim overlay behind an open dropdown panel. Whenever it is hidden it is also disabled and
     * made unclickable, so a GONE overlay never takes clicks.
     */
    private TextView mBgTextView;

    private LinearLayout mLoveLayout;
    private LinearLayout mEmptyLayout;

    private TextView mSortView;
    /**
     * Wraps mSortView so its width can be read and set as an int property.
     */
    private ViewWrapper mSortWrapper;

    //更多界面
    private RelativeLayout mMoreSubRl;
    private RelativeLayout mMoreAddRl;
    private TextView mMoreChkInTime;
    private Button mMoreAnytimeBtn;
    private Button mMoreFineDecoBtn;
    private Button mMoreAllAppliBtn;
    private Button mMoreConfirmBtn;
    private Button mMoreNewBtn;
    private Button mPrivateBathroomBtn;
    private Button mPrivateBalconyBtn;
    private Button mMoreHousePerson;
    private Button mMoreHouseAgent;
    private Button mMasterBedroomBtn;
    private Button mGuestBedroomBtn;
    private Button mSeparateBtn;

    private LinearLayout mLinearBedroom;
    private LinearLayout mLinearSource;
    private TextView mTvBedroomType;
    private TextView mTvSource;

    private TypeAdapter mTypeAdapter;

    //新UI更多
    private RelativeLayout mMoreSubRlLlh;
    private RelativeLayout mMoreAddRlLlh;
    private TextView mMoreChkInTimeLlh;
    private RentMoreButton mMoreOwnerBtn;
    private RentMoreButton mMoreGuardBtn;

    private RentMoreButton mMoreSignBtn;
    private RentMoreButton mMoreApplianceBtn;
    private RentMoreButton mMoreAlltimeBtn;
    private RentMoreButton mMoreRefinedBtn;
    private RentMoreButton mMoreNewLLhBtn;

    private RentMoreButton mMorePersonBtn;
    private RentMoreButton mMoreAgentBtn;

    private Button mMoreSureBtnLlh;

    private View.OnClickListener mMoreLlhListener;
    //新UI更多

    private void initViews() {

        mBackBtn = (TextView) findViewById(R.id.iv_back);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mSubTitle = (TextView) findViewById(R.id.tv_title_sub);
        mSearchView = (TextView) findViewById(R.id.iv_search);
        mIvCommuting = (TextView) findViewById(R.id.iv_commuting);
        mLayoutPattern = (RelativeLayout) findViewById(R.id.rent_ll_fangshi);
        mLayoutArea = (RelativeLayout) findViewById(R.id.rent_ll_quyu);
        mLayoutRate = (RelativeLayout) findViewById(R.id.rent_ll_zujin);
        mLayoutApart = (RelativeLayout) findViewById(R.id.rent_ll_gengduo);
        mLayoutMore = (RelativeLayout) findViewById(R.id.rent_ll_paixu);
        mListViewRent = (ListView) findViewById(R.id.rent_lv);
        mLLPop = (LinearLayout) findViewById(R.id.ll_pop_entrance);
        mTvPopContent = (TextView) findViewById(R.id.tv_pop);
        mTvPopExt = (TextView) findViewById(R.id.tv_pop_ext);
        mTvPopClose = (TextView) findViewById(R.id.tv_close_pop);
        mListViewLoveRent = (MyListView2) findViewById(R.id.lv_loveHouse);
        mLoveSubView = findViewById(R.id.love_subscript);
        mLoveTitle = (TextView) findViewById(R.id.tv_love_title);
        mTvLoveSub = (TextView) findViewById(R.id.tv_content_sub);
        mBtnLoveSub = (Button) findViewById(R.id.btn_subscript_sub);

        // subscription footer appended below the house list
        mSubscriptView = LayoutInflater.from(this).inflate(R.layout.houselist_footer_subscription, null, false);
        mSubscriptBtn = (Button) mSubscriptView.findViewById(R.id.btn_subscript);
        mSubscriptCnt = (TextView) mSubscriptView.findViewById(R.id.tv_content);
        // The footer becomes the last row of the list, so the subscribe button is reached only by
        // scrolling to the end.
        mListViewRent.addFooterView(mSubscriptView);

        mExtLayoutArea = (LinearLayout) findViewById(R.id.rent_hidden_quyu_rl);
        mExtLayoutRate = (InterceptRelativelayout) findViewById(R.id.rent_hidden_zujin_rl);
        mExtLayoutApart = (RelativeLayout) findViewById(R.id.rent_hidden_huxing_rl);
        mExtLayoutMore = (InterceptRelativelayout) findViewById(R.id.rent_hidden_more_rl);
        mExtLayoutMoreLlh = (LinearLayout) findViewById(R.id.rent_hidden_more_llh);
        mExtLayoutSort = (RelativeLayout) findViewById(R.id.rent_hidden_paixu_rl);
        mExtLayoutPattern = (RelativeLayout) findViewById(R.id.rent_hidden_leaseMode_new_rl);
        mTextArea = (TextView) findViewById(R.id.rent_tv_quyu);
        mTextRate = (TextView) findViewById(R.id.rent_tv_zujin);
        mTextApart = (TextView) findViewById(R.id.rent_tv_gengduo);
        mTextMore = (TextView) findViewById(R.id.rent_tv_paixu);
        mSortListview = (ListView) findViewById(R.id.rent_paixu_lv);
        mImageArea = (ImageView) findViewById(R.id.rent_iv_quyu);
        mImageRate = (ImageView) findViewById(R.id.rent_iv_zujin);
        mImageApart = (ImageView) findViewById(R.id.rent_iv_gengduo);
        mImageMore = (ImageView) findViewById(R.id.rent_iv_paixu);
        mAreaListViewLv1 = (ListView) findViewById(R.id.rent_quyu_lv1);
        mAreaListViewLv2 = (ListView) findViewById(R.id.rent_quyu_lv2);
        mAreaListViewLv3 = (ListView) findViewById(R.id.rent_quyu_lv3);
        mListViewRate = (ListView) findViewById(R.id.rent_zujin_lv);
        mPriceMin = (EditText) findViewById(R.id.et_rent_min);
        mPriceMax = (EditText) findViewById(R.id.et_rent_max);
        mPriceBtn = (TextView) findViewById(R.id.tv_price_cfm);
        mBtnTypeCfm = (Button) findViewById(R.id.btn_type_cfm);
        mLvPattern = (ListView) findViewById(R.id.rent_leaseMode_new_lv);
        mListViewApart = (ListView) findViewById(R.id.rent_huxing_lv);
        mSortView = (TextView) findViewById(R.id.tv_sort);
        mSortWrapper = new ViewWrapper(mSortView);
        mBgTextView = (TextView) findViewById(R.id.rent_bg_tv);
        mLoveLayout = (LinearLayout) findViewById(R.id.love_house_layout);
        mEmptyLayout = (LinearLayout) findViewById(R.id.no_house_layout);

        mMoreSubRl = (RelativeLayout) findViewById(R.id.rl_rent_more_sub);
        mMoreAddRl = (RelativeLayout) findViewById(R.id.rl_rent_more_add);
        mMoreChkInTime = (TextView) findViewById(R.id.rent_more_tv_num);
        mMoreAnytimeBtn = (Button) findViewById(R.id.btn_anyTime);
        mMoreFineDecoBtn = (Button) findViewById(R.id.btn_fineDecoration);
        mMoreAllAppliBtn = (Button) findViewById(R.id.btn_sllAppliance);
        mMoreConfirmBtn = (Button) findViewById(R.id.btn_more_sure);
        mMoreNewBtn = (Button) findViewById(R.id.btn_new);
        mPrivateBathroomBtn = (Button) findViewById(R.id.btn_private_bathroom);
        mPrivateBalconyBtn = (Button) findViewById(R.id.btn_private_balcony);
        mMoreHousePerson = (Button) findViewById(R.id.btn_house_person);
        mMoreHouseAgent = (Button) findViewById(R.id.btn_house_agent);
        mMasterBedroomBtn = (Button) findViewById(R.id.btn_master_bedroom);
        mGuestBedroomBtn = (Button) findViewById(R.id.btn_guest_bedroom);
        mSeparateBtn = (Button) findViewById(R.id.btn_separate);
        mLinearFeatrues = (LinearLayout) findViewById(R.id.ll_housetese2);
        mLinearBedroom = (LinearLayout) findViewById(R.id.bedroom_type_line);
        mLinearSource = (LinearLayout) findViewById(R.id.house_source_line);
        mTvBedroomType = (TextView) findViewById(R.id.tv_bedroom_type);
        mTvSource = (TextView) findViewById(R.id.tv_house);

        // Old and new "more" panels have separate listeners; each set of buttons is wired only to
        // its own panel's listener.
        mMoreSubRl.setOnClickListener(mMoreOnClickListener);
        mMoreAddRl.setOnClickListener(mMoreOnClickListener);
        mMoreChkInTime.setOnClickListener(mMoreOnClickListener);
        mMoreAnytimeBtn.setOnClickListener(mMoreOnClickListener);
        mMoreFineDecoBtn.setOnClickListener(mMoreOnClickListener);
        mMoreAllAppliBtn.setOnClickListener(mMoreOnClickListener);
        mMoreConfirmBtn.setOnClickListener(mMoreOnClickListener);
        mMoreNewBtn.setOnClickListener(mMoreOnClickListener);
        mPrivateBathroomBtn.setOnClickListener(mMoreOnClickListener);
        mPrivateBalconyBtn.setOnClickListener(mMoreOnClickListener);
        mMoreHousePerson.setOnClickListener(mMoreOnClickListener);
        mMoreHouseAgent.setOnClickListener(mMoreOnClickListener);
        mMasterBedroomBtn.setOnClickListener(mMoreOnClickListener);
        mGuestBedroomBtn.setOnClickListener(mMoreOnClickListener);
        mSeparateBtn.setOnClickListener(mMoreOnClickListener);

        mMoreSubRlLlh = (RelativeLayout) findViewById(R.id.rl_rent_more_sub_llh);
        mMoreAddRlLlh = (RelativeLayout) findViewById(R.id.rl_rent_more_add_llh);
        mMoreChkInTimeLlh = (TextView) findViewById(R.id.rent_more_tv_num_llh);
        mMoreOwnerBtn = (RentMoreButton) findViewById(R.id.btn_house_person_llh);
        mMoreGuardBtn = (RentMoreButton) findViewById(R.id.btn_house_agent_llh);
        mMoreSignBtn = (RentMoreButton) findViewById(R.id.btn_check_valid_llh);
        mMoreApplianceBtn = (RentMoreButton) findViewById(R.id.btn_appliance_valid_llh);
        mMoreAlltimeBtn = (RentMoreButton) findViewById(R.id.btn_alltime_llh);
        mMoreRefinedBtn = (RentMoreButton) findViewById(R.id.btn_refined_llh);
        mMoreNewLLhBtn = (RentMoreButton) findViewById(R.id.btn_isnew_llh);
        mMorePersonBtn = (RentMoreButton) findViewById(R.id.btn_source_person_llh);
        mMoreAgentBtn = (RentMoreButton) findViewById(R.id.btn_source_agent_llh);
        mMoreSureBtnLlh = (Button) findViewById(R.id.btn_more_cfm_llh);

        mMoreSubRlLlh.setOnClickListener(mMoreLlhListener);
        mMoreAddRlLlh.setOnClickListener(mMoreLlhListener);
        mMoreOwnerBtn.setOnClickListener(mMoreLlhListener);
        mMoreGuardBtn.setOnClickListener(mMoreLlhListener);
        mMoreSignBtn.setOnClickListener(mMoreLlhListener);
        mMoreApplianceBtn.setOnClickListener(mMoreLlhListener);
        mMoreAlltimeBtn.setOnClickListener(mMoreLlhListener);
        mMoreRefinedBtn.setOnClickListener(mMoreLlhListener);
        mMoreNewLLhBtn.setOnClickListener(mMoreLlhListener);
        mMorePersonBtn.setOnClickListener(mMoreLlhListener);
        mMoreAgentBtn.setOnClickListener(mMoreLlhListener);
        mMoreSureBtnLlh.setOnClickListener(mMoreLlhListener);

        mRfreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        mRfreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through the presenter, which re-runs the query with the current
                // filters; the statistics event fires on every pull.
                mPresenter.refreshHouseList();
                Map<String, String> map = new HashMap<>();
                map.put("from", mFrom);
                Statistics.onEvent(HouseRtListActivity.this, "SucFind", map);
            }
        }, 0);
        mRfreshableView.finishRefreshing();

        mBackBtn.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mIvCommuting.setOnClickListener(this);
        mLayoutPattern.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
        mLayoutRate.setOnClickListener(this);
        mLayoutApart.setOnClickListener(this);
        mLayoutMore.setOnClickListener(this);

        mLoveLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);

        mListViewRent.setOnScrollListener(mScroller);
        mListViewLoveRent.setOnScrollListener(mScroller);
        mListViewRent.setOnItemClickListener(this);

        mPriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String beginStr = mPriceMin.getText().toString();
                String endStr = mPriceMax.getText().toString();
                int begin;
                int end = 0;

                // Both boxes empty is rejected; one empty box is allowed and gets an open bound
                // below.
                if (beginStr.length() == 0 && endStr.length() == 0) {
                    showToast("要在前面框框里填写价格哦~");
                    return;
                }

                // An empty min means 0 and an empty max means 999999. Example: min "2000", max ""
                // gives the range 2000-999999.
                begin = (beginStr.length() == 0)?0:Integer.valueOf(beginStr);
                end = (endStr.length() == 0)?999999:Integer.valueOf(endStr);

                // Equal bounds are accepted; only a max below the min is rejected, and then
                // nothing changes.
                if (end < begin) {
                    showToast("要在前面框框里填写最小值哦~");
                    return;
                }

                // A typed range replaces any preset price row, so the adapter selection is set to
                // -1 and the list redrawn.
                mPriceAdapter.setSelected(-1);
                mPriceAdapter.notifyDataSetChanged();
                mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
                // The tab shows the resolved numbers, including the filled-in defaults, e.g.
                // "0-3000".
                mTextRate.setText(begin + "-" + end);
                mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
                mExtLayoutRate.setVisibility(View.GONE);
                mBgTextView.setVisibility(View.GONE);
                mBgTextView.setEnabled(false);
                mBgTextView.setClickable(false);

                // Parameters are updated before the event below, so the logged JSON already holds
                // the new price range.
                mPresenter.setRatePrice(begin, end);

                Map<String, String> map = new HashMap<>();
                map.put("param",JSON.toJSONString(mPresenter.getParams()));
                Statistics.onEvent(HouseRtListActivity.this, "Lselect",map);
                InputMethodManager imm = (InputMethodManager)HouseRtListActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from the focused view, so the keyboard is hidden only
                // when some view holds focus.
                if (imm != null && HouseRtListActivity.this.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(HouseRtListActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        });

        mBtnTypeCfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes and the tab turns red before the selection is read; the reset
                // branch below turns the text back to black.
                mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
                mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
                mExtLayoutApart.setVisibility(View.GONE);
                mBgTextView.setVisibility(View.GONE);
                mBgTextView.setEnabled(false);
                mBgTextView.setClickable(false);

                List<Integer> selItems = mTypeAdapter.getTypeList();

                // A single selection of item 0 counts as no layout filter: the presenter gets 0
                // and the tab returns to its default label and colour. Any other selection,
                // several items included, goes through setApartLayoutExt.
                if (selItems.size() == 1 && selItems.get(0) == 0) {
                    mPresenter.setApartLayout(0);
                    mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
                    mTextApart.setTextColor(getResources().getColor(R.color.main_black_color));
                    mTextApart.setText("户型");
                } else {
                    mPresenter.setApartLayoutExt(selItems);
                    mTextApart.setText(mTypeAdapter.getTitle());
                }

                Map<String, String> map = new HashMap<>();
                // Logged after the presenter update, so the JSON reflects the confirmed layout
                // choice.
                map.put("param",JSON.toJSONString(mPresenter.getParams()));
                Statistics.onEvent(HouseRtListActivity.this, "Lselect",map);
            }
        });

        mBgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes every dropdown panel at once, whichever is open, then hides and disables
                // the overlay itself.
                if (mBgTextView.getVisibility() == View.VISIBLE) {

                    mExtLayoutArea.setVisibility(View.GONE);
                    if (isOldSerach) {
                        mExtLayoutPattern.setVisibility(View.GONE);
                    }
                    mExtLayoutRate.setVisibility(View.GONE);
                    mExtLayoutMore.setVisibility(View.GONE);
                    mExtLayoutMoreLlh.setVisibility(View.GONE);
                    mExtLayoutApart.setVisibility(View.GONE);
                    mExtLayoutSort.setVisibility(View.GONE);

                    mBgTextView.setClickable(false);
                    mBgTextView.setEnabled(false);
                    mBgTextView.setVisibility(View.GONE);
                }
            }
        });

        mSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort event is logged before the sort panel is shown, on every tap.
                Map<String, String> map = new HashMap<>();
                map.put("from", mFrom);
                Statistics.onEvent(HouseRtListActivity.this, "sort", map);

                showPaixuLayout();
            }
        });

        mListViewLoveRent.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes mRentLoveList directly, so the list's rows must
                // line up one to one with that list.
                Map<String, String> map = new HashMap<>();
                map.put("order", position + "");
                map.put("productID", mRentLoveList.get(position).getProductId());
                // recid goes into the event map as it stands and is not passed on in the intent.
                map.put("recid",recid);
                map.put("queueId",mRentLoveList.get(position).getQueueId());

                LogUtils.i("milk","recid------------------->"+recid);
                Statistics.onEvent(HouseRtListActivity.this, "VieLike", map);
                Intent intent=new Intent(HouseRtListActivity.this, HouseInfoActivity.class);
                intent.putExtra("productId",mRentLoveList.get(position).getProductId());
                intent.putExtra("sourceType",mFlag);
                // "source" is always 1 and "from" always "listlike" for houses opened from the
                // love list.
                intent.putExtra("source",1);
                intent.putExtra("from","listlike");
                startActivity(intent);
            }
        });

        // The footer button and the love-list button both call addSubscription; only their
        // statistics events differ.
        mSubscriptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(HouseRtListActivity.this, "List-Subscribe");
                mPresenter.addSubscription();
            }
        });

        mBtnLoveSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(HouseRtListActivity.this, "likesub");
                mPresenter.addSubscription();
            }
        });
    }

    private View.OnClickListener mMoreOnClickListener;

    /**
     * Getter and setter over the target's layout-params width. That width can be MATCH_PARENT or
     * WRAP_CONTENT (negative constants) rather than pixels, until a pixel value has been set.
     */
    private class ViewWrapper {
        private View mTargetView;

        public ViewWrapper(View target) {
            mTargetView = target;
        }

        public int getWidth() {
            return mTargetView.getLayoutParams().width;
        }

        /**
         * Changing the params alone does not re-measure the view, so requestLayout is needed for
         * the new width to show.
         */
        public void setWidth(int width) {
            mTargetView.getLayoutParams().width = width;
            mTargetView.requestLayout();
        }
    }

    private AbsListView.OnScrollListener mScroller;

}
