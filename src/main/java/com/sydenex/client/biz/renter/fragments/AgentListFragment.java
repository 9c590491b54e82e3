/*
 * Shows a renter-facing house list in a pull-to-refresh ListView, filtered by area, rent, layout,
 * extra options and a sort order picked from drop-down panels above the list. Each panel reports
 * the user's choice through a callback; the fragment relabels the matching button, passes the
 * choice to AgentLtPresenter and closes the panel. The presenter loads data and calls back into
 * refreshHouseList, refreshAreaListData and the dialog methods. showChoiceLayout is the single
 * place that decides which panel and overlay are visible, and mCurrentType records the open panel
 * so a second tap on the same button closes it. The sort button's width is animated as the list
 * scrolls away from or back to the top.
 */
package com.sydenex.client.biz.renter.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.adapter.HouseListExtAdapter;
import com.sydenex.client.biz.renter.adapter.HouseListRentAdapter;
import com.sydenex.client.biz.renter.presenter.AgentLtPresenter;
import com.sydenex.client.biz.renter.view.IAgentListView;
import com.sydenex.client.biz.renter.view.IAreaCallBack;
import com.sydenex.client.biz.renter.view.IMoreCallBack;
import com.sydenex.client.biz.renter.view.IPriceCallBack;
import com.sydenex.client.biz.renter.view.ITypeCallBack;
import com.sydenex.client.biz.renter.widget.AreaExtView;
import com.sydenex.client.biz.renter.widget.MoreExtView;
import com.sydenex.client.biz.renter.widget.PriceExtView;
import com.sydenex.client.biz.renter.widget.TypeExtView;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.oldbiz.modle.PersonalFlag;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for AgentLtPresenter and as the click listener for the filter buttons, the
 * overlay and the house list rows.
 */
public class AgentListFragment extends BaseFragment implements IAgentListView,View.OnClickListener,AdapterView.OnItemClickListener {
    private String TAG = "AgentListFragment";
    private AgentLtPresenter mPresenter;
    private RadioGroup mRgFilter;
    private RadioButton mRbArea,mRbPrice,mRbModel,mRbMore;
    private TextView mTvSort;
    private AreaExtView mExtArea;
    private PriceExtView mExtPrice;
    private TypeExtView mExtType;
    private MoreExtView mExtMore;
    private View mExtBg;

    /**
     * Panel identifiers for showChoiceLayout; TYPE_NOTHING closes every panel and has no case of
     * its own, so it falls into the default branch.
     */
    private final int TYPE_NOTHING = -1;
    private final int TYPE_AREA = 0;
    private final int TYPE_RENT = 1;
    private final int TYPE_MODEL = 2;
    private final int TYPE_MORE = 3;
    private final int TYPE_SORT = 4;
    /**
     * The panel currently open; set first thing in showChoiceLayout and read by onClick to turn a
     * second tap into a close.
     */
    private int mCurrentType = TYPE_NOTHING;

    private SwipeRefreshLayout mRefreshLayout;
    private ListView mLvRent;
    private HouseListRentAdapter mAdapter;
    private HouseListExtAdapter mSortAdapter;
    private String mFrom;
    private ViewWrapper mSortWrapper;//排序按钮宽度动画的包装
    private ListView mLvSort;//排序listview
    //空房源的布局
    private LinearLayout mEmptyView;

    /**
     * When non-empty at view creation, the first load asks the presenter for this publisher's
     * houses instead of the general list.
     */
    private String mPublisherId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The callbacks below dereference mPresenter, so setPresenter must already have created it
        // by the time this view is built.
        View view = inflater.inflate(R.layout.fragment_agent_list_main, null);

        mRgFilter = (RadioGroup) view.findViewById(R.id.rg_filter_condition);
        mRbArea = (RadioButton) view.findViewById(R.id.rb_area);
        mRbPrice = (RadioButton) view.findViewById(R.id.rb_price);
        mRbModel = (RadioButton) view.findViewById(R.id.rb_model);
        mRbMore = (RadioButton) view.findViewById(R.id.rb_more);
        mTvSort = (TextView) view.findViewById(R.id.tv_sort);
        mExtArea = (AreaExtView) view.findViewById(R.id.linearlayout_area);
        mExtPrice = (PriceExtView) view.findViewById(R.id.rl_ext_price);
        mExtType = (TypeExtView) view.findViewById(R.id.ll_ext_type);
        mExtMore = (MoreExtView) view.findViewById(R.id.rl_morel_ext);
        mExtBg = view.findViewById(R.id.tv_bg);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshable_view);
        mLvRent = (ListView) view.findViewById(R.id.rent_lv);
        // The wrapper gives ObjectAnimator a "width" property on the sort label, used by
        // showSortAnim and hideSortAnim.
        mSortWrapper = new ViewWrapper(mTvSort);
        mLvSort = (ListView) view.findViewById(R.id.lv_paixu);
        mEmptyView = (LinearLayout) view.findViewById(R.id.no_house_layout);

        mRbArea.setOnClickListener(this);
        mRbPrice.setOnClickListener(this);
        mRbModel.setOnClickListener(this);
        mRbMore.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mExtBg.setOnClickListener(this);

        // Each panel is wired to a callback that updates a button label, forwards the choice to
        // the presenter and closes the panel; setChoiceColor later reads those labels to pick
        // colors.
        initAreaExtViews();
        initPriceExtView();
        initTypeView();

        //初始化排序
        initSortExt();

        // Once the extra-options panel reports its parameters, they go to the presenter and all
        // panels close, which also recolors the More button from hasMoreChoices.
        mExtMore.setCallBack(new IMoreCallBack() {
            @Override
            public void setMoreParams(HashMap<String, Object> params) {
                mPresenter.setMoreChoices(params);
                showChoiceLayout(TYPE_NOTHING);
            }
        });

        // A pull reloads from the presenter and logs a statistics event tagged with the source set
        // through setLogFrom.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshHouseList();
                HashMap<String,String> params = new HashMap<>();
                params.put("from",mFrom);
                Statistics.onEvent(getActivity(),"SucFind",params);
            }
        });

        mLvRent.setOnItemClickListener(this);

        // Paging and the sort-button animation run only when scrolling stops, not on every
        // onScroll frame.
        mLvRent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    //当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        switch (view.getId()){
                            case R.id.rent_lv://整租的列表
                                // Without a network both the paging check and the sort animation
                                // below are skipped for this stop.
                                if(! BaseFragment.checkNet(getActivity())){
                                    showToast("网络未连接");
                                    return ;
                                }
                                //判断是否滚动到底部
                                int last = mLvRent.getLastVisiblePosition();
                                // Paging fires only when the last visible row is the last known
                                // house and at least 20 are known; with total 40 and last visible
                                // 39 the next page loads, while with total 15 it never pages.
                                int total = mPresenter.getTotalNum();
                                if(last == total - 1 && total >= 20){
                                    //加载更多
                                    mPresenter.getNextPage();
                                    // The page number logged is read from the presenter after
                                    // getNextPage, so it reflects the page just requested.
                                    HashMap<String,String> params = new HashMap<String, String>();
                                    params.put("from",mFrom);
                                    params.put("page","" + mPresenter.getPage());
                                    Statistics.onEvent(getActivity(),"HousePaging",params);
                                }

                                //判断当前是滚动第一项。
                                int firstitem = mLvRent.getFirstVisiblePosition();
                                // At the top of the list the sort label widens to 72dp; once the
                                // first row is scrolled off it narrows to 35dp.
                                if(firstitem == 0){
                                    hideSortAnim();
                                }else{
                                    showSortAnim();
                                }
                                break;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Empty or null publisher id means the unfiltered list; this choice is made once, so
        // setPublisheId only matters if called before the view is created.
        if(mPublisherId != null && mPublisherId.length() > 0){
            mPresenter.getHouseList(mPublisherId);
        }else{
            mPresenter.getHouseList();
        }
        //获取区域信息
        mPresenter.getAreaDataFromSvr();

        // Area data is requested alongside the house list; it arrives later through
        // refreshAreaListData and feeds the area panel.
        return view;
    }

    /**
     * Source tag added to statistics events and to the detail-screen intent.
     */
    public void setLogFrom(String from){
        this.mFrom = from;
    }

    /**
     * Stores the publisher id read by onCreateView for the initial load.
     */
    public void setPublisheId(String id){
        this.mPublisherId = id;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//记录日志

        // Rows map directly to adapter positions, so the item is the RentExt at the tapped
        // position.
        Object obj = mAdapter.getItem(position);
        if(obj != null){
            RentExt rentext = (RentExt) obj;
            Intent i = new Intent(getActivity(), HouseInfoActivity.class);
            // The detail screen receives the product id, a fixed source value of 1 and the source
            // tag.
            i.putExtra("productId",rentext.getProductId());
            i.putExtra("source",1);
            i.putExtra("from",mFrom);
            startActivity(i);

            // The adapter is told which row was opened and redrawn so that row's look can change.
            mAdapter.clickItem(position);
            mAdapter.notifyDataSetChanged();

            HashMap<String,String> params = new HashMap<String, String>();
            // The logged order is the zero-based row position.
            params.put("order",position + "");
            Statistics.onEvent(getActivity(),"ClickHL",params);
        }
    }

    @Override
    public void onClick(View v) {//再次点击同一类型则收起
        // Each filter button toggles: tapping the open panel's button sends TYPE_NOTHING, any
        // other tap opens that button's panel and closes the rest.
        switch (v.getId()) {
            case R.id.rb_area:
                if(mCurrentType == TYPE_AREA){
                    showChoiceLayout(TYPE_NOTHING);
                }else{
                    showChoiceLayout(TYPE_AREA);
                }
                break;

            case R.id.rb_price:
                if(mCurrentType == TYPE_RENT){
                    showChoiceLayout(TYPE_NOTHING);
                }else{
                    showChoiceLayout(TYPE_RENT);
                }
                break;

            case R.id.rb_model:
                if(mCurrentType == TYPE_MODEL){
                    showChoiceLayout(TYPE_NOTHING);
                }else{
                    showChoiceLayout(TYPE_MODEL);
                }
                break;

            case R.id.rb_more:
                if(mCurrentType == TYPE_MORE){
                    showChoiceLayout(TYPE_NOTHING);
                }else{
                    showChoiceLayout(TYPE_MORE);
                }
                break;
            case R.id.tv_sort:
                // Sort taps are logged every time, whether the sort list opens or closes.
                HashMap<String,String> params = new HashMap<String, String>();
                params.put("from",mFrom);
                Statistics.onEvent(getActivity(),"sort",params);
                if(mCurrentType == TYPE_SORT){
                    showChoiceLayout(TYPE_NOTHING);
                }else{
                    showChoiceLayout(TYPE_SORT);
                }
                break;
            // Tapping the dimmed overlay behind a panel closes whatever is open.
            case R.id.tv_bg:
                showChoiceLayout(TYPE_NOTHING);
                break;
        }
    }

    /**
     * Animates the sort label's layout width to 35dp over 300ms; the wrapper's setWidth requests a
     * layout each step.
     */
    private void showSortAnim(){
        //显示的动画
        ObjectAnimator anim1 = ObjectAnimator.ofInt(mSortWrapper,"width",Utils.dip2px(getActivity(),35));
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setDuration(300);
        anim1.start();
    }

    private void hideSortAnim(){
        // Same animation back to 72dp, run when the first row is visible again.
        ObjectAnimator anim1 = ObjectAnimator.ofInt(mSortWrapper,"width",Utils.dip2px(getActivity(),72));
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setDuration(300);
        anim1.start();
    }
    /**
     * 初始化区域字段
     */
    private void initAreaExtViews() {
        //区域相关信息
        mExtArea.setContext(getActivity());
        // Every area callback sets the button label, sends the choice to the presenter, then
        // closes the panel, so setChoiceColor sees the new label.
        mExtArea.setCallBack(new IAreaCallBack() {
            //区域清空
            @Override
            public void clearAllChoice() {
                // Restoring the default label is what makes setChoiceColor show the area button in
                // the unselected color.
                mRbArea.setText("区域");
                //清楚所有选择
                mPresenter.getHouseWithoutAreaChoice();//没有区域数据的选择
                showChoiceLayout(TYPE_NOTHING);
            }

            @Override
            public void getAreaDisrictById(String districtName, String districId) {
                mRbArea.setText(districtName);
                mPresenter.getAreaDistrictById(districtName,districId);
                showChoiceLayout(TYPE_NOTHING);
            }

            @Override
            public void getAreaBusiById(String districName, String districId, String businessId) {
                mRbArea.setText(districName);
                mPresenter.getAreaBussiness(districName,districId,businessId);
                showChoiceLayout(TYPE_NOTHING);
            }

            @Override
            public void getAreaSubWay(String subwayName, String subwayId) {
                // A non-null subway id is used as the label; only when it is null does the name
                // appear.
                if(subwayId != null){
                    mRbArea.setText(subwayId);
                }else{
                    mRbArea.setText(subwayName);
                }
                mPresenter.getAreaSubWay(subwayName,subwayId);
                showChoiceLayout(TYPE_NOTHING);
            }

            @Override
            public void getAreaByDistance(int distance) {
                // Only 1000, 2000 and 3000 get a distance label; any other value shows the default
                // label yet is still passed to getAreaNear.
                if(distance == 1000){
                    mRbArea.setText("一千米内");
                }else if(distance == 2000){
                    mRbArea.setText("二千米内");
                }else if(distance == 3000){
                    mRbArea.setText("三千米内");
                }else{
                    mRbArea.setText("区域");
                }
                mPresenter.getAreaNear(distance);
                showChoiceLayout(TYPE_NOTHING);
            }
        });
    }

    /**
     * 初始化价格用的自定义view
     */
    private void initPriceExtView() {
        mExtPrice.initPriceData(getActivity());
        mExtPrice.setRentCallBack(new IPriceCallBack() {
            @Override
            public void setRentRange(int minPrice, int maxPrice) {
                // The pair 0 and 999999 is marked by the existing comment as no rent limit; it
                // resets the label and sends 0,0 to the presenter instead of the raw bounds.
                if(minPrice == 0 && maxPrice == 999999){//不限租金
                    mRbPrice.setText("租金");
                    mPresenter.setRentRange(0,0);
                }else{
                    // A zero minimum shows the maximum as an upper limit, a maximum of 999999 or 0
                    // shows an open upper end, otherwise both bounds; for 2000 and 3500 the label
                    // reads 2000-3500.
                    if(minPrice == 0){
                        mRbPrice.setText(maxPrice  + "元以下");
                    }else if(maxPrice == 999999 || maxPrice == 0){
                        mRbPrice.setText(minPrice + "-不限");
                    }else{
                        mRbPrice.setText(minPrice + "-" + maxPrice);
                    }
                    mPresenter.setRentRange(minPrice,maxPrice);
                }
                showChoiceLayout(TYPE_NOTHING);
            }

            @Override
            public void showToast(String info) {
                ToastUtils.toast(getActivity(),info);
            }
        });
    }

    /**
     * 初始化户型数据
     */
    private void initTypeView() {
        mExtType.initTypeData(getActivity(), new ITypeCallBack() {
            @Override
            public void setHouseTypes(List<Integer> types, String name) { //传过来的整数
                // A list holding only 0 restores the default label; any other list, including one
                // with several values, shows the name supplied by the panel.
                if (!(types.size() == 1 && types.get(0) == 0)) {
                    mRbModel.setText(name);
                } else {
                    mRbModel.setText("户型");
                }
                //把选择的户型交给presenter
                mPresenter.setHouseTypes(types);
                showChoiceLayout(TYPE_NOTHING);
            }
        });
    }

    /**
     * 初始化排序字段
     */
    private void initSortExt() {

        // The sort adapter is built once and kept, so the selected row survives repeated view
        // creation.
        if(mSortAdapter == null){
            //六种排序方式
            List<PersonalFlag> sortText = new ArrayList<PersonalFlag>();
            // The flag numbers run 1 to 6, but the click handler below sends the zero-based row
            // position to the presenter, so tapping the third row sends 2.
            sortText.add(new PersonalFlag(1,"推荐排序"));
            sortText.add(new PersonalFlag(2,"最新房源"));
            sortText.add(new PersonalFlag(3,"距离从近到远"));
            sortText.add(new PersonalFlag(4,"租金从低到高"));
            sortText.add(new PersonalFlag(5,"租金从高到低"));
            sortText.add(new PersonalFlag(6,"面积从大到小"));
            mSortAdapter = new HouseListExtAdapter(getActivity(),sortText);
            mLvSort.setAdapter(mSortAdapter);
        }

        // Selecting a row highlights it, closes the list and only then hands the position to the
        // presenter.
        mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //记录被点中的positon,重新刷新listview
                mSortAdapter.setSelectPotison(position);
                mSortAdapter.notifyDataSetChanged();
                showChoiceLayout(TYPE_NOTHING);
                //传出position
                mPresenter.setOrderType(position);
            }
        });
        // The sort list starts hidden; showChoiceLayout is the only place that shows it again.
        mLvSort.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard from whichever view has focus; any exception is printed and
     * swallowed so closing a panel never fails because of it.
     */
    private void hideIME(){
        try{
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null && getActivity().getCurrentFocus() != null){
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 展开对应的筛选布局(有选中类型时出现蒙层)
     */
    public void showChoiceLayout(int type) {
        // Every panel and the overlay are hidden first, so at most one panel is visible after the
        // switch below.
        mCurrentType = type;
        Log.d(TAG, "showChoiceLayout TYPE"+type);
        mExtArea.setVisibility(View.GONE);
        mExtBg.setVisibility(View.GONE);
        mExtPrice.setVisibility(View.GONE);
        mExtType.setVisibility(View.GONE);
        mExtMore.setVisibility(View.GONE);
        mLvSort.setVisibility(View.GONE);

        // Closing the keyboard here covers panels that contain text input.
        hideIME();

        switch (type) {
            case TYPE_AREA://区域
                // setChoiceColor runs before the open button is painted red, so the open button
                // stays red even while its label is still the default.
                setChoiceColor();
                mRbArea.setTextColor(getResources().getColor(R.color.main_red_color));
                mExtArea.setVisibility(View.VISIBLE);
                mExtBg.setVisibility(View.VISIBLE);
                break;
            case TYPE_RENT://租金
                setChoiceColor();
                mRbPrice.setTextColor(getResources().getColor(R.color.main_red_color));
                mExtPrice.setVisibility(View.VISIBLE);
                mExtBg.setVisibility(View.VISIBLE);
                break;
            case TYPE_MODEL://户型
                setChoiceColor();
                mRbModel.setTextColor(getResources().getColor(R.color.main_red_color));
                mExtType.setVisibility(View.VISIBLE);
                mExtBg.setVisibility(View.VISIBLE);
                break;
            case TYPE_MORE://更多
                setChoiceColor();
                mRbMore.setTextColor(getResources().getColor(R.color.main_red_color));
                mExtMore.setVisibility(View.VISIBLE);
                mExtBg.setVisibility(View.VISIBLE);
                break;
            // The sort list is not part of the radio group, so the group's check is cleared and no
            // filter button stays checked while it is open.
            case TYPE_SORT:
                mRgFilter.clearCheck();
                setChoiceColor();
                mLvSort.setVisibility(View.VISIBLE);
                mExtBg.setVisibility(View.VISIBLE);
                break;
            default:
                // Closing all panels clears the radio check, leaving the button colors set only by
                // the current choices.
                mRgFilter.clearCheck();
                setChoiceColor();
                break;
        }
    }

    /**
     * 设置自定义radio button 的颜色
     */
    private void setChoiceColor() {
        // A button is shown in the selected color whenever its label differs from its default
        // text; for example, after a rent choice of 2000-3500 the rent button turns red.
        if (mRbArea.getText().toString().equalsIgnoreCase("区域")) {
            mRbArea.setTextColor(getResources().getColor(R.color.searchType_tv_color));
        } else {
            mRbArea.setTextColor(getResources().getColor(R.color.main_red_color));
        }

        if (mRbPrice.getText().toString().equalsIgnoreCase("租金")) {
            mRbPrice.setTextColor(getResources().getColor(R.color.searchType_tv_color));
        } else {
            mRbPrice.setTextColor(getResources().getColor(R.color.main_red_color));
        }

        if (mRbModel.getText().toString().equalsIgnoreCase("户型")) {
            mRbModel.setTextColor(getResources().getColor(R.color.searchType_tv_color));
        } else {
            mRbModel.setTextColor(getResources().getColor(R.color.main_red_color));
        }

        // The More button has no changing label, so its color comes from whether its panel reports
        // any chosen options.
        if (mExtMore.hasMoreChoices()) {
            mRbMore.setTextColor(getResources().getColor(R.color.main_red_color));
        } else {
            mRbMore.setTextColor(getResources().getColor(R.color.searchType_tv_color));
        }

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once and returns the same instance on later calls; every callback
        // in this class relies on this field being set.
        if(mPresenter == null){
            mPresenter = new AgentLtPresenter(getActivity(),this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra parameters are supplied to the base class.
        return null;
    }

    @Override
    public void refreshHouseList(Object data, int total) {
        // Any finished load stops the pull-to-refresh spinner, whether or not data came back.
        mRefreshLayout.setRefreshing(false);
        // Null data means nothing new was returned; a toast is shown, the empty view is hidden and
        // the list keeps its current rows.
        if(data == null){
            showToast("没有最新数据了");
            mEmptyView.setVisibility(View.GONE);
        }else{
            // The adapter is created on the first result and refilled on later ones, so the
            // ListView keeps one adapter.
            List<RentExt> dataList = (List<RentExt>) data;
            if(mAdapter == null){
                mAdapter = new HouseListRentAdapter(getActivity(),dataList);
                mLvRent.setAdapter(mAdapter);
            }else{
                mAdapter.setAdapterData(dataList);
                mAdapter.notifyDataSetChanged();
            }

            // The empty-state layout appears only when a non-null result leaves the adapter with
            // zero rows.
            if(mAdapter.getCount() == 0){
                mEmptyView.setVisibility(View.VISIBLE);
            }else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void scrollToFirstItem() {
        // Lets the presenter bring the list back to the first row, for example after filters
        // change.
        mLvRent.smoothScrollToPosition(0);
    }

    @Override
    public void showSuccessWindow(String msg) {

    }

    @Override
    public void hideSuccessWindow() {

    }

    @Override
    public void showLoadingDlg() {
        // Dialog errors are printed and swallowed so a detached fragment does not crash the load.
        try{
            showWaitDialog(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try{
            closeWaitDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The spinner is also stopped when the loading dialog closes, covering loads that end
        // without refreshHouseList.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrInfo(String msg, String from) {

    }

    @Override
    public void hideErrInfo(String from) {

    }

    @Override
    public void refreshView(Object data, String from) {

    }

    @Override
    public void refreshView(ResultObject data, String from) {

    }

    @Override
    public void refreshAreaListData(Object data) {
        // Area data from the presenter is passed straight to the area panel to build its lists.
        mExtArea.processAreaBusiData(data);
    }

    /**
     * Exposes the target view's layout-params width as a getter and setter pair so ObjectAnimator
     * can animate it by the name "width".
     */
    private class ViewWrapper{
        private View mTargetView;

        public ViewWrapper(View target){
            mTargetView = target;
        }

        public int getWidth(){
            // Reads the width in the layout params, which may be a fixed size or a layout constant
            // rather than the measured width.
            return mTargetView.getLayoutParams().width;
        }
        public void setWidth(int width){
            // Changing the params alone does not resize the view; requestLayout makes each
            // animation step take effect.
            mTargetView.getLayoutParams().width = width;
            mTargetView.requestLayout();
        }
    }
}
