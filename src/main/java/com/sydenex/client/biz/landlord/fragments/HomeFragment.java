/*
 * Drives the landlord home screen: a banner pager of slides, a collapsible list of the user's
 * houses, and buttons for publishing a house, calling, picking a city and switching role.
 * getNetData asks the presenter for slides and, when logged in, for the house list; the presenter
 * reports back through refreshView(ResultObject, String), which picks a branch by the keyword
 * "houseList", "slide" or "houseLimit". Publishing is a two-step round trip: a click calls
 * checkHouseLimit, and only a "houseLimit" result of 1 opens the release screen. houseLists is
 * shared with the list adapter, and pageSize sets how many of its rows the adapter shows.
 * getNetData and checkHouseLimit call mPresenter, which only setPresenter assigns.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordAndRenterActivity;
import com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.activity.SignSecurityActivity;
import com.sydenex.client.biz.landlord.adapter.HouseFragmentAdapter;
import com.sydenex.client.biz.landlord.presenter.LandlordHomePresenter;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.common.widget.autoscrollviewpager.LinePageIndicator;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */
@SuppressLint("NewApi")
public class HomeFragment extends BaseFragment implements IBaseView, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These fields are filled by the view binder on every onCreateView and set back to null in
     * onDestroyView.
     */
    @Bind(R.id.rl_top) RelativeLayout rlTop;
    @Bind(R.id.rl_header_top) RelativeLayout rlHeaderTop;
    @Bind(R.id.tv_city_name) TextView tvCityName;
    @Bind(R.id.tv_switch_role) TextView tvSwitchRole;
    @Bind(R.id.tv_search) TextView tvSearch;
    @Bind(R.id.ll_camera_bg) LinearLayout llCameraBg;
    @Bind(R.id.sdv_cover) SimpleDraweeView sdvCover;
    @Bind(R.id.tv_release) TextView tvRelease;
    @Bind(R.id.list_view) MyListView2 listView;
    @Bind(R.id.fl_un_have_house) FrameLayout flUnHaveHouse;
    @Bind(R.id.tv_more) TextView tvMore;
    @Bind(R.id.ll_have_house) LinearLayout llHaveHouse;
    @Bind(R.id.swipe_view) SwipeRefreshLayout swipeView;
    @Bind(R.id.scroll_view) ScrollView scrollView;
    @Bind(R.id.iv_release)
    ImageView ivRelease;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.vp_header)
    AutoScrollViewPager vpHeader;
    @Bind(R.id.tv_pack_up)
    TextView tvPackUp;
    @Bind(R.id.iv_header_default)
    SimpleDraweeView ivHeader;
    @Bind(R.id.indicator)
    LinePageIndicator indicator;

    /**
     * Set in onAttach and cleared in onDetach; refreshView and setCityName do nothing while it is
     * null, so presenter results arriving after detach are dropped.
     */
    private LandlordAndRenterActivity activity;

    private static final String TAG = "RentFragment";
    public static final int SEARCH_City = 6;
    /**
     * Sent as the "flag" extra when opening the release screen.
     */
    private static int TO_RELEASE = 4;

    private View rootView;
    private LandlordHomePresenter mPresenter;
    private Map<String, Object> map = new HashMap<>();
    private MyPagerAdapter myPagerAdapter;
    private HouseFragmentAdapter houseFragmentAdapter;
    private List<HouseList> houseLists;
    private List<SliderEntity> sliderList;
    /**
     * Number of house rows the adapter displays: 3 when collapsed, the whole list size after
     * addMore. It is also the size requested in getMyHouseListData.
     */
    private int pageSize = 3;

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a LandlordAndRenterActivity; any other host throws
        // ClassCastException when the fragment attaches.
        this.activity = (LandlordAndRenterActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in rootView and returned on later calls after being detached
        // from its old parent and bound again, so header sizing, listeners and the first network
        // load run only the first time this instance creates its view.
        if (rootView != null) {
            // A view can have only one parent, so the cached rootView is taken out of its old
            // container before it is returned for re-adding.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView unbound the fields, so the cached view has to be bound again before
            // any field is touched.
            ButterKnife.bind(this, rootView);
            return rootView;
        } else {
            // Binding comes first because every init step below reads bound fields. initData must
            // precede getNetData because refreshView uses houseFragmentAdapter and houseLists.
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.alandlord_home, container, false);
            ButterKnife.bind(this, rootView);
            setHeaderLayout();
            initView();
            initData();
            initListener();
            LogUtils.e("zk","onCreateView getNetData");
            getNetData();
            return rootView;
        }

    }

    /**
     * Sizes the top bar from the status bar height. On API 19 and above rlTop's height and
     * rlHeaderTop's top padding both grow by that height. Example: a 24px status bar, a 50px
     * header and 10px padding give a 74px bar with 34px top padding; below API 19 the result is
     * 50px and 10px.
     */
    private void setHeaderLayout() {
        int statusBarHeight = Utils.getStatusBarHeight(getActivity());
        // A zero result from the utility falls back to a dimension resource so the header is not
        // left too short.
        if (statusBarHeight == 0) {
            statusBarHeight = getResources().getDimensionPixelOffset(R.dimen.default_status_bar_height);
        }
        int mainHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.main_header_height);
        int headerTopViewPadding = getResources().getDimensionPixelOffset(R.dimen.main_header_top_view_padding);
        // The cast assumes rlTop sits inside a LinearLayout; another parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.height = mainHeaderHeight + statusBarHeight;
            rlHeaderTop.setPadding(headerTopViewPadding, headerTopViewPadding + statusBarHeight, headerTopViewPadding, 0);
        } else {
            layoutParams.height = mainHeaderHeight;
            rlHeaderTop.setPadding(headerTopViewPadding, headerTopViewPadding, headerTopViewPadding, 0);
        }
        rlTop.setLayoutParams(layoutParams);
    }

    /**
     * The adapter starts with the same list object as houseLists. refreshView later replaces
     * houseLists and passes the new list through setDatas, so the two only stay in step through
     * that call.
     */
    private void initData() {
        houseLists = new ArrayList<>();
        sliderList = new ArrayList<>();
        houseFragmentAdapter = new HouseFragmentAdapter(getActivity(), houseLists);
        listView.setAdapter(houseFragmentAdapter);

    }

    /**
     * Slides are requested on every call, whether or not the user is logged in. Results arrive
     * asynchronously in refreshView, which also stops the refresh spinner for the house list.
     */
    public void getNetData() {
        mPresenter.getSlideData();
        if (DDLoginSDK.initDDSDK(activity).isLogin()) {//判断是否登录,登录则获取网络资源,未登录则显示未登录状态的首页
            // swipeView is null once the view is unbound, and getNetData can still run from login
            // or visibility callbacks.
            if (swipeView != null) {
                swipeView.setRefreshing(true);//设置下拉刷新
            }
            mPresenter.getMyHouseListData(pageSize);
        } else {
            // A logged-out user gets the empty-house layout, and the spinner is stopped at once
            // because no house request is sent.
            hiddenHouses();
            if (swipeView != null) {
                swipeView.setRefreshing(false);
            }
        }
    }

    /**
     * Empties the shared list in place only for a logged-in user. The adapter holds the same list
     * but is not notified here.
     */
    public void clearData() {
        if (DDLoginSDK.initDDSDK(activity).isLogin()) {
            if (houseLists != null) {
                houseLists.clear();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads and refreshes the city name. The role
        // switch is disabled for 500 ms so a tap arriving with the transition cannot switch
        // straight back.
        if (!hidden) {
            LogUtils.e("zk","onHiddenChanged getNetData");
            getNetData();
            setCityName();

            if (activity != null) {
                tvSwitchRole.setClickable(false);
                // handler is a field initialised at construction, so it already exists here even
                // though it is declared at the end of the class.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSwitchRole.setClickable(true);
                    }
                }, 500);
            }
        }
    }

    private void initListener() {
        tvSwitchRole.setOnClickListener(this);
        tvCityName.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        ivRelease.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvPackUp.setOnClickListener(this);
        // Pull-to-refresh runs the same load as the first display.
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtils.e("zk","setOnRefreshListener getNetData");
                getNetData();
            }
        });
        listView.setFocusable(false);
        listView.setOnItemClickListener(this);

        vpHeader.setOnPageChangeListener(new MyOnPageChangeListener());
        // Swipe refresh is turned off while the banner is being dragged, so a sideways swipe is
        // not read as a pull-down, and turned back on when the touch ends or is cancelled.
        // Returning false leaves the event for the pager to handle.
        vpHeader.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeView.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        swipeView.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        swipeView.setEnabled(true);
                        break;
                }
                return false;
            }
        });


    }

    /**
     * ivHeader shows the first slide's image URL saved by refreshView on an earlier load, as a
     * placeholder until slides arrive.
     */
    private void initView() {
        tvSwitchRole.setText(R.string.switch_renter);
        tvSearch.setVisibility(View.GONE);
        // setScrollFactgor is the pager's own method, and the name is used as it stands.
        vpHeader.setScrollFactgor(5);//滑动速度
        vpHeader.setOffscreenPageLimit(1);//预加载
        scrollView.smoothScrollTo(0, 0);
        setCityName();

        String url = SharedPreferenceManager.getInstance(activity).getLunboUrl(activity);
        FrescoUtils.disPlayImage(activity, ivHeader, url);
    }

    /**
     * This can be called before the view exists or after it is unbound, so start and stop both
     * check vpHeader for null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAutoScroll();
    }

    public void startAutoScroll() {
        // The isAutoScroll check stops a second start when both onResume and the visibility hint
        // fire.
        if (vpHeader != null && !vpHeader.isAutoScroll()) {
            vpHeader.startAutoScroll();
        }
    }

    public void stopAutoScroll() {
        if (vpHeader != null && vpHeader.isAutoScroll()) {
            vpHeader.stopAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    /**
     * Only the bindings are released; rootView is kept so the next onCreateView reuses the same
     * view tree.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release:
            // A logged-out tap starts login, and a successful login only reloads the page. The
            // user must tap again to reach the limit check.
            case R.id.iv_release://已经登录，点击出租时，判断出租限制
                if (DDLoginSDK.initDDSDK(activity).isLogin()) {
                    checkHouseLimit();
                } else {//没有登录时
                    DDLoginSDK.initDDSDK(activity).logIn(new DDSDKInterface() {
                        @Override
                        public void Success(DDLoginSDK ddLoginSDK) {
                            getNetData();
                        }

                        @Override
                        public void Fail(DDLoginSDK ddLoginSDK, String s) {

                        }

                        @Override
                        public void Cancel(DDLoginSDK ddLoginSDK, String s) {

                        }
                    });
                }
                break;
            case R.id.tv_call:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
                startActivity(new Intent(call));
                Statistics.onEvent(activity, "call400");
                break;
            case R.id.tv_more:
                addMore();
                break;
            case R.id.tv_pack_up:
                packUp();
                break;
            case R.id.tv_city_name:
                Intent intent = new Intent(activity, SelectCityActivity.class);
                // Results come back to onActivityResult, which only resets the scroll for request
                // code 20.
                startActivityForResult(intent, 20);
                Statistics.onEvent(activity, "OChangeCity");
                break;
            case R.id.tv_switch_role://进行角色模式切换
                activity.selectRole();
                Statistics.onEvent(activity, "HomeToRenter");
                break;
        }
    }

    /**
     * The wait dialog stays open until refreshView or hideLoadingDlg closes it.
     */
    private void checkHouseLimit() {//检查房屋发布限制
        showWaitDialog(activity);
        mPresenter.checkPublishByPhone();
    }

    private void toReleaseHouse() {
        Intent toRelease = new Intent(activity, SignSecurityActivity.class);
        toRelease.putExtra("flag", TO_RELEASE);
        toRelease.putExtra("oldCityId", DdbaseManager.getCityId(activity));
        startActivityForResult(toRelease, 20);
        Statistics.onEvent(activity, "ClickRelease");
    }

    /**
     * Collapses to the first three rows and swaps the buttons back.
     */
    private void packUp() {
        pageSize = 3;
        houseFragmentAdapter.setSize(pageSize);
        houseFragmentAdapter.notifyDataSetChanged();
        tvMore.setVisibility(View.VISIBLE);
        tvPackUp.setVisibility(View.GONE);
    }

    /**
     * Expands to every loaded row. With 7 houses pageSize becomes 7 and all rows show until packUp
     * or the next load resets it to 3.
     */
    private void addMore() {
        pageSize = houseLists.size();
        houseFragmentAdapter.setSize(pageSize);
        houseFragmentAdapter.notifyDataSetChanged();
        tvMore.setVisibility(View.GONE);
        tvPackUp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning screen resets the scroll to the top. Only request code 10, used for the
        // house-detail screen in onItemClick, also refreshes the city name and reloads.
        scrollView.scrollTo(0, 0);
        switch (requestCode) {
            case 10:
                setCityName();
                LogUtils.e("zk","onActivityResult getNetData");
                getNetData();
                break;
        }
    }

    public void setCityName() {
        // An empty stored city name leaves the previous text on screen.
        if (activity != null && !StringUtils.isNull(DdbaseManager.getCityName(activity))) {
            tvCityName.setText(DdbaseManager.getCityName(activity));
        }
    }

    private void showHouses() {
        llHaveHouse.setVisibility(View.VISIBLE);
        flUnHaveHouse.setVisibility(View.GONE);
    }

    public void hiddenHouses() {
        LogUtils.e("zk","hiddenHouses");
        llHaveHouse.setVisibility(View.GONE);
        flUnHaveHouse.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LandlordHouseDetailActivity.class);
        // position is used directly as an index into houseLists, which backs the adapter.
        intent.putExtra("productId", houseLists.get(position).getProductId());
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        startActivityForResult(intent, 10);

        HashMap<String, String> map = new HashMap<>();
        // States 1, 2 and 3 map to audit, on and off; any other state sends the event with an
        // empty map.
        switch (houseLists.get(position).getState()) {
            case 1:
                map.put("status", "audit");
                break;
            case 2:
                map.put("status", "on");
                break;
            case 3:
                map.put("status", "off");
                break;
        }
        Statistics.onEvent(activity, "ClickPCHouse", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
     * IBaseView methods
     */

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter only once, so later calls return the same instance that getNetData
     * uses.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new LandlordHomePresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * Shows the swipe spinner, but hideLoadingDlg closes the wait dialog; the spinner is stopped
     * in getNetData or the "houseList" branch of refreshView.
     */
    @Override
    public void showLoadingDlg() {
        if (swipeView != null) {
            swipeView.setRefreshing(true);
        }
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String errInfo, String moduleName) {

    }

    @Override
    public void hideErrInfo(String moduleName) {

    }

    @Override
    public void refreshView(Object objs, String keyword) {

    }

    @Override
    public void refreshView(ResultObject result, String keyword) {
        // Every result is dropped once the fragment is detached. Otherwise the wait dialog is
        // closed first, whichever keyword arrived.
        if (activity != null) {
            closeWaitDialog();
            if (keyword.equals("houseList")) {
                if (swipeView != null) {
                    swipeView.setRefreshing(false);
                }
                if (result != null) {
                    // Unchecked cast: a "houseList" result is expected to carry a List of
                    // HouseList.
                    List<HouseList> datas = (List<HouseList>) result.getObject();
                    Integer.valueOf(result.getTotal());
                    if (datas != null && datas.size() != 0) {
                        // A non-empty result replaces houseLists with the new list. A null or
                        // empty one clears the current list in place and shows the empty layout.
                        houseLists = datas;
                        showHouses();
                    } else {
                        houseLists.clear();
                        hiddenHouses();
                    }
                    houseFragmentAdapter.setDatas(houseLists);
                    // Each load collapses back to three rows. Example: 5 houses show 3 rows with
                    // "more" visible; 2 houses show both rows with both buttons hidden.
                    pageSize = 3;
                    houseFragmentAdapter.setSize(pageSize);
                    houseFragmentAdapter.notifyDataSetChanged();
                    if (houseLists.size() <= 3) {
                        tvMore.setVisibility(View.GONE);
                        tvPackUp.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                        tvPackUp.setVisibility(View.GONE);
                    }
                    scrollView.smoothScrollTo(0, 0);
                }
            } else if (keyword.equals("slide")) {//轮播图
                if (result != null) {
                    sliderList = (List<SliderEntity>) result.getObject();
                    if (sliderList != null && sliderList.size() > 0) {
                        // The first slide's image is cached so initView can show it as a
                        // placeholder the next time the view is created.
                        SharedPreferenceManager.getInstance(activity).setLunboUrl(activity, sliderList.get(0).getPic());


                        // The adapter is created and attached once, and later loads only swap its
                        // list; getItemPosition returning POSITION_NONE makes the pager rebuild
                        // its pages on notify.
                        if (myPagerAdapter == null) {
                            myPagerAdapter = new MyPagerAdapter();
                            myPagerAdapter.setList(sliderList);
                            vpHeader.setAdapter(myPagerAdapter);
                        } else {
                            myPagerAdapter.setList(sliderList);
                            myPagerAdapter.notifyDataSetChanged();
                        }

                        // A single slide gets no indicator because there is nothing to page
                        // between.
                        if (sliderList.size() <= 1) {
                            indicator.setVisibility(View.GONE);
                        } else {
                            indicator.setVisibility(View.VISIBLE);
                        }

                        indicator.setViewPager(vpHeader);//得写在adapter添加数据后面，否则图点的个数初始化不对
                        vpHeader.setVisibility(View.VISIBLE);
                        ivHeader.setVisibility(View.GONE);
                        vpHeader.startAutoScroll();
                    } else {
                        vpHeader.stopAutoScroll();
                        vpHeader.setVisibility(View.GONE);
                        ivHeader.setVisibility(View.VISIBLE);
                        indicator.setVisibility(View.GONE);
                    }

                }
            } else if (keyword.equals("houseLimit")) {
                // Publishing is allowed only when the result is 1, and 2 shows the limit message.
                // Any other value, or a missing "result" entry, does nothing.
                if (result == null) {
                    return;
                } else {
                    if (result.getCode() == Constant.RESULT_OK) {
                        if (result.getObject() != null) {
                            Map<String,Object> map = (Map<String, Object>) result.getObject();
                            if (map.get("result") != null) {
                                // Casting an Object to int requires the stored value to be an
                                // Integer; any other type throws ClassCastException.
                                int houseLimitRsult = (int) map.get("result");
                                if (houseLimitRsult == 1) {
                                    toReleaseHouse();
                                } else if (houseLimitRsult == 2) {
                                    showToast(getResources().getString(R.string.house_limit));
                                }
                            }
                        }
                    } else {
                        // A non-OK code shows the server's message instead of checking the limit.
                        showToast(result.getMessage());
                    }
                }

            }
        }
    }


    /**
     * getCount comes from views, which setList fills with one placeholder view per slide.
     * instantiateItem builds a fresh view for each page instead of using those placeholders.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private ArrayList<SimpleDraweeView> views = new ArrayList<>();

        @Override
        public int getCount() {
            return views.size();
        }

        private List<SliderEntity> sliderList;

        /**
         * The list must be non-null; the only caller checks that it is non-null and non-empty
         * first.
         */
        public void setList(List<SliderEntity> sliderList) {
            this.sliderList = sliderList;
            views.clear();
            for (int i = 0; i < sliderList.size(); i++) {
                SimpleDraweeView imageView = new SimpleDraweeView(activity);
                views.add(imageView);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and
            // rebuilds all pages and new slides appear.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object object) {
            ((ViewPager) viewPager).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, final int position) {
            // position is final so the click listener can read the same slide later. The cast to
            // Parcelable requires SliderEntity to implement it.
            SimpleDraweeView iv = new SimpleDraweeView(getActivity());
            FrescoUtils.disPlayImage(activity, iv, sliderList.get(position).getPic());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, HomeWebViewActivity.class);
                    intent.putExtra("SliderEntity", (Parcelable) sliderList.get(position));
                    startActivityForResult(intent, 20);
                    HashMap<String, String> mMap = new HashMap<String, String>();
                    mMap.put("ID", "" + sliderList.get(position).getLunboId());
                    Statistics.onEvent(activity, "HomeEvent", mMap);
                }
            });
            ((ViewPager) viewPager).addView(iv);
            return iv;
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Its only use is the delayed postDelayed in onHiddenChanged; it handles no messages.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }

    };


}
