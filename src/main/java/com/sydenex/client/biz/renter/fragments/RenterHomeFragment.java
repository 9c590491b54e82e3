/*
 * Renter-mode home screen: a fragment that inflates the home layout, binds its views, and hands
 * each area (slide banner, function shortcuts, guess-you-like list, city and search bar) to a
 * helper object. Data requests go through RenterHomePresenter, and its replies come back through
 * the IRenterHomeView callbacks, which pass them to the matching helper. refreshAllData runs on
 * every resume and on pull-to-refresh, while the slide list is fetched at creation, on
 * pull-to-refresh, and after a non-cancelled return from the city or map screen. Clicks from the
 * role switch and from the helpers are routed to one onClick switch, which starts the target
 * screens and logs statistics events.
 */
package com.sydenex.client.biz.renter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.widget.OneImageViewPopupWindow;
import com.sydenex.client.biz.landlord.widget.RoleSelectPopupWindow;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;
import com.sydenex.client.biz.renter.ac.NewMapMainActivity;
import com.sydenex.client.biz.renter.ac.PromptAppraiseActivity;
import com.sydenex.client.biz.renter.ac.RenterSearchActivity;
import com.sydenex.client.biz.renter.fragments.helper.RenterHomeFragmentCityAndSearchHelper;
import com.sydenex.client.biz.renter.fragments.helper.RenterHomeFragmentFunctionAreaHelper;
import com.sydenex.client.biz.renter.fragments.helper.RenterHomeFragmentGuessAreaHelper;
import com.sydenex.client.biz.renter.fragments.helper.RenterHomeFragmentViewpagerAreaHelper;
import com.sydenex.client.biz.renter.presenter.RenterHomePresenter;
import com.sydenex.client.biz.renter.view.IRenterHomeView;
import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.FlagInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.deal.ac.BDCouponActivity;
import com.sydenex.client.deal.ac.ContractPreActivity;
import com.sydenex.client.deal.ac.CouponActivity;
import com.sydenex.client.deal.ac.PayAndSignActivity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 用户端租客模式首页
 */
public class RenterHomeFragment extends BaseFragment implements IRenterHomeView, View.OnClickListener {
	@Bind(R.id.layout_order_main)
	RelativeLayout mLayoutOrderMain;
	@Bind(R.id.swipe_layout_new_home)
	SwipeRefreshLayout mSwipeLayout;
	@Bind(R.id.scroll_view)
	ListenScrollScrollView mScrollView;
	@Bind(R.id.tv_switch_role)
	TextView mTvSwitchRole;

//  ################################## home 1:广告轮播
	@Bind(R.id.layout_main_viewpager)
	View mLayoutViewpager;
	RenterHomeFragmentViewpagerAreaHelper mViewpagerHelper;

//  ################################## home 2:功能区
	@Bind(R.id.layout_main_function)
	LinearLayout mLayoutFunction;
	RenterHomeFragmentFunctionAreaHelper mFunctionHelper;
	/**
	 * First continue-search record for the current city, or null when none is stored;
	 * toCoutinueSearch does nothing while it is null.
	 */
	private ContinueSearch mContinueSearch;


//  ################################## home 3:猜你喜欢
	@Bind(R.id.layout_main_guess)
	View mLayoutGuess;
	RenterHomeFragmentGuessAreaHelper mGuessHelper;

//  ################################## home 5:城市  搜索框
	RenterHomeFragmentCityAndSearchHelper mCityAndSearchHelper;

	private long mCityId;
    private RenterHomePresenter mPresenter;
    private DDLoginSDK mDDLoginSDK;
	/**
	 * Host activity, set in onAttach and cleared in onDetach; several presenter callbacks check it
	 * for null, so replies that arrive after detach are dropped.
	 */
	private Activity mActivity;
	private RoleSelectPopupWindow mSelectRolePopupWindow;
	/**
	 * Last slide list from the presenter; banner clicks index into it by position, so it has to
	 * match what the banner helper shows.
	 */
	private List<SliderEntity> mVpListData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.renter_home_main_layout, null);
	    // Binding has to happen before the init calls below, because every helper is built from
	    // the bound views.
	    ButterKnife.bind(this, rootView);

		// initCommon calls mPresenter, so the presenter must already exist here; it also sets
		// mDDLoginSDK, which the click handlers rely on.
		initCommon();
		initAboutGuidePopupWindow();

		initAboutViewPager();
		initAboutFunction();
		initAboutGuess();
		initAboutCityAndSearch();

		// Runs only on the first layout pass: the listener removes itself and then shows the
		// refresh spinner, which hideLoadingDlg turns off later. Setting refreshing directly does
		// not fire the OnRefreshListener.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mSwipeLayout.setRefreshing(true);
			}
		});

		return rootView;
	}

    // #################### common
	private void showSelectRole() {
        // The popup is created on the first tap and reused for later taps.
        if(mSelectRolePopupWindow == null) {
            mSelectRolePopupWindow = new RoleSelectPopupWindow(mActivity, mSelectRoleListener);
        }
        mSelectRolePopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);

    }
	private RoleSelectPopupWindow.OnSureClickLitener mSelectRoleListener = new RoleSelectPopupWindow.OnSureClickLitener() {
		@Override
		public void onClick(View v,boolean mode) {
			// mode false means the landlord role was chosen, which switches to the landlord main
			// screen; true keeps the renter screen and does nothing.
			if (!mode) {
				ActivityUtils.toLandlordMain(mActivity);
			}
		}
	};

//  ################################## home 1
	private void initAboutViewPager() {
		mViewpagerHelper = new RenterHomeFragmentViewpagerAreaHelper(mLayoutViewpager, mActivity, mSwipeLayout,
				new RenterHomeFragmentViewpagerAreaHelper.OnAutoVpItemClickListener() {
					@Override
					public void onItemClicked(int position) {
						// The clicked slide is passed whole to the web view screen, and its
						// getLunboId value is logged as the ID of a HomeEvent statistics event.
						Intent intent = new Intent(mActivity, HomeWebViewActivity.class);
						intent.putExtra("SliderEntity", mVpListData.get(position));
						startActivity(intent);
						HashMap<String, String> mMap = new HashMap<String, String>();
						mMap.put("ID", mVpListData.get(position).getLunboId());
						Statistics.onEvent(mActivity, "HomeEvent", mMap);
					}
				});
		// The slide list is requested here at creation; onResume does not request it again.
		requestViewPagerData();
	}

	private void requestViewPagerData() {
		mPresenter.getSlideListFromSvr();
	}

    /**
     * 数据接口返回结果
     */
    @Override
    public void refreshSlideEntitys(List<SliderEntity> list) {
        // Ignored while detached; otherwise the list is kept for click lookups and then shown by
        // the helper.
        if (mActivity != null) {
	        mVpListData = list;
			mViewpagerHelper.refreshSlideEntitys(list);
        }
    }

    //  ################################## home 2
	private void initAboutFunction() {
		// The fragment is the click listener for the function shortcuts, so their ids are handled
		// in onClick.
		mFunctionHelper = new RenterHomeFragmentFunctionAreaHelper(mLayoutFunction,mActivity);
		mFunctionHelper.setOnClickListener(this);
	}

	/**
	 * 租房
	 */
	private void toRentHouse() {
		Intent i = new Intent(getActivity(), HouseRtListActivity.class);
		Bundle b = new Bundle();
		// rentType 2 is sent both as an extra and in the application-wide TheApplication.rentType;
		// request code 20 has no branch of its own in onActivityResult.
		b.putInt("rentType", 2);
		b.putString("from", "sole");
		i.putExtras(b);
		startActivityForResult(i, 20);
		TheApplication.rentType = 2;
		Statistics.onEvent(mActivity, "HomeRent");
	}

	/**
	 * 继续搜索
	 */
	private void toCoutinueSearch() {
		// The extras carry the saved search, its rent type and the continue-search flag, so the
		// list screen can run that search again.
		if(mContinueSearch != null){
			Intent i = new Intent(mActivity, HouseRtListActivity.class);
			i.putExtra("cs", mContinueSearch);
			i.putExtra("flag", HouseRtListActivity.TYPE_CONTINUE_SEARCH);
			i.putExtra("from", "last");
			i.putExtra("rentType", mContinueSearch.getRentType());
			startActivityForResult(i, 0);
			Statistics.onEvent(mActivity, "SearchLast");
		}
	}

	/**
	 * 地图
	 */
	private void toMapSearch() {
		// Utils.isNotDoubleClick stops a quick second tap from opening the map twice. Request code
		// 10 makes a non-cancelled return reload the city name, hot houses and slides in
		// onActivityResult.
		if(Utils.isNotDoubleClick()){
			Intent i = new Intent(getActivity(), NewMapMainActivity.class);
			startActivityForResult(i, 10);
			Statistics.onEvent(mActivity, "HomeMap");
		}
	}

	/**
	 * 关注
	 */
	private void toAttention() {
		Statistics.onEvent(mActivity, "HomeFocushouse");
		Intent intent = new Intent(mActivity, MyCollectionActivity.class);
		mActivity.startActivity(intent);
		Statistics.onEvent(mActivity, "Homefocus");
	}

	/**
	 * 订阅
	 */
	private void toSubscribe() {
		Statistics.onEvent(mActivity, "HomeSubcribe");
		// Logged-out users go to the login screen, with MySubscription as the source key, instead
		// of to the subscription list.
		if (!mDDLoginSDK.isLogin()) {
			Intent i = new Intent(mActivity, NewLoginActivity.class);
			i.putExtra("key_login_from", "MySubscription");
			mActivity.startActivity(i);
		} else {
			Intent intent = new Intent(mActivity, MySubscriptionActivity.class);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * This method and showSubscriptionTrack do nothing until initAboutFunction has created the
	 * helper.
	 */
	public void hideSubscriptionTrack(){
		if (mFunctionHelper != null) {
			mFunctionHelper.hideSubscriptionRedMarker();
		}
	}

	public void showSubscriptionTrack(){
		if (mFunctionHelper != null) {
			mFunctionHelper.showSubscriptionRedMarker();
		}
	}

	/**
	 * 合同
	 */
	private void toSelfContract() {
		// Logged-in users get their next screen from the server: getSignGotoFlag replies through
		// goSignFlagActivity. Logged-out users go straight to the contract preview with from 101.
		if (mDDLoginSDK.isLogin()) {
			mPresenter.getSignGotoFlag();
			Statistics.onEvent(mActivity, "Sign");
		} else {
			Intent i = new Intent(getActivity(), ContractPreActivity.class);
			i.putExtra("from", 101);
			startActivity(i);
		}
	}

	/**
	 * 陪同签约
	 */
	private void toAccompany() {
		// The free icon is hidden first, then the web view starts with a SliderEntity built here
		// rather than one from the slide list.
		hideAccompanyFreeIcon();
		Statistics.onEvent(mActivity, "HomeACsign");
		Intent _webIntent = new Intent(mActivity, HomeWebViewActivity.class);
		SliderEntity _webInfo = new SliderEntity();
		_webInfo.setPicIcon("http://static.homerent.example/public/banner_icon/superMan.png");
		_webInfo.setTitle("陪同签约");
		_webInfo.setUrl("http://weixin.homerent.example/adapter/get/h5activity/superMan.do");
		_webIntent.putExtra("SliderEntity", _webInfo);
		mActivity.startActivity(_webIntent);
	}

	public void showAccompanyFreeIcon() {
		if (mFunctionHelper != null) {
			mFunctionHelper.showAccompanyFreeIcon();
		}
	}

	public void hideAccompanyFreeIcon(){
		if (mFunctionHelper != null) {
			mFunctionHelper.hideAccompanyFreeIcon();
		}
	}

	/**
	 * 福利
	 */
	private void toWelfare() {
		// A logged-out user only gets the login SDK, started with the WelfareBag source; the
		// statistics event and the coupon screen are reached only on the logged-in path.
		if (!mDDLoginSDK.isLogin()) {
			mDDLoginSDK.logIn(null,"WelfareBag");
		} else {
			Statistics.onEvent(mActivity, "HomeBDcoupon");
			Intent intent = new Intent(getActivity(), BDCouponActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 优惠券
	 */
	private void toCoupon() {
		if (!mDDLoginSDK.isLogin()) {
			mDDLoginSDK.logIn(null,"Coupon");
		} else {
			Statistics.onEvent(mActivity, "HomeCoupon");
			Intent intent = new Intent(getActivity(), CouponActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 从db 获取继续搜索的信息
	 */
	private void refreshContinueSearch() {
		// Records are read for the city currently stored in DdbaseManager, and only the first one
		// is used. A null or empty list sets mContinueSearch to null, and the helper is updated
		// either way. mFunctionHelper is used without a null check, so initAboutFunction must run
		// first, as onCreateView does before any resume.
		final List<ContinueSearch> csList = DBManager.getCSList(mActivity.getApplicationContext(), DdbaseManager.getCityId(mActivity));
		if (csList != null && csList.size() != 0) {
			mContinueSearch = csList.get(0);
		} else {
			mContinueSearch = null;
		}
		mFunctionHelper.refreshContinueSearch(mContinueSearch);
	}


	              // /#################### home 3
	private void initAboutGuess() {
		mGuessHelper = new RenterHomeFragmentGuessAreaHelper(mLayoutGuess, mActivity,mScrollView);
	}

	private void requestGuessData() {
		mPresenter.getHotHousesFromSvr();
    }

	/**
	 * 填充猜你喜欢的数据
	 */
	@Override
	public void refreshHotHouses(List<HotHouse> list, String recid) {
		// Reply to getHotHousesFromSvr, which is requested from requestGuessData and from
		// onActivityResult; the list and recid go to the guess helper as received.
		mGuessHelper.refreshHotHouses(list, recid);
	}

	              /// #################### home 5
	public void initAboutCityAndSearch() {
		// The fragment is the click listener for both the inside and outside city and search
		// views, so onClick handles both sets of ids.
		mCityAndSearchHelper = new RenterHomeFragmentCityAndSearchHelper(mLayoutOrderMain ,mScrollView);
		mCityAndSearchHelper.setOnlckListener(this);
	}

	public void setCityName() {
		// The name is read fresh on each call, so after a city change the next refresh shows the
		// new city.
		String cityName = DdbaseManager.getCityName(mActivity);
		mCityAndSearchHelper.setCityName(cityName);
	}

	private void selectCity(){
		Intent intent = new Intent(getActivity(), SelectCityActivity.class);
		startActivityForResult(intent, 10);
		Statistics.onEvent(mActivity, "ChangeCity");
	}

	private void searchHouse(){
		Intent intent = new Intent(getActivity(), RenterSearchActivity.class);
		startActivity(intent);
		Statistics.onEvent(mActivity, "HomeSearch");
	}



	              /// #################### common
	private void initCommon() {
		mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());
		mCityId = DdbaseManager.getCityId(getActivity());
		// Pull-to-refresh reloads every area plus the slides; the spinner stops when the presenter
		// calls hideLoadingDlg.
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
                refreshAllData();
				requestViewPagerData();
            }
		});
		mTvSwitchRole.setOnClickListener(this);

		// Only logged-in users are checked for pending appraisals; the reply arrives in
		// refreshCountInfo.
		if (mDDLoginSDK.isLogin()) {
			mPresenter.checkHasAppraise();
		}

	}

	private void initAboutGuidePopupWindow() {
		SharedPreferenceManager sp = SharedPreferenceManager.getInstance(mActivity);
		// The flag is cleared right after the guide is shown, so the popup appears only while it
		// is still set.
		boolean isFirst = sp.getRenterHomeFragmentIsFirstStart();
		if (isFirst) {//第一次启动应用
			OneImageViewPopupWindow popupWindow = new OneImageViewPopupWindow(mActivity,R.drawable.renter_home_first_remind);
			popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
			sp.setRenterHomeFragmentIsFirstStart(false);
		}
	}

	/**
	 * Refreshes the home page areas and requests the guess data
	 */
	public void refreshAllData() {
		/** home 1 */
		mViewpagerHelper.startAutoScroll();

		/** home 5 */
		setCityName();
		/** home 2 */
		refreshContinueSearch();
		/** home 3 */
		requestGuessData();
	}

	// #################### lifecycle
	@Override
	public void onResume() {
		super.onResume();
		// Every resume restarts the banner and reloads the city name, continue search and guess
		// data, so the page is current after returning from any screen.
		refreshAllData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the auto scroll that refreshAllData started, so the banner stays idle while the
		// fragment is paused.
		mViewpagerHelper.stopAutoScroll();
	}

	@Override
	public void onAttach(Activity activity) {
		// mActivity is set before super.onAttach, so it is available to everything after attach,
		// including the init calls in onCreateView.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		mScrollView.computeScroll();

		// After this, the callbacks that check mActivity do nothing.
		mActivity = null;
		super.onDetach();
	}

    // #################### click listener
    @Override
	public void onClick(View v) {
		// Ids come from the role switch, the function helper and both city and search bars; the
		// inside and outside city and search ids lead to the same actions.
		switch (v.getId()) {
		   // common
			case R.id.tv_switch_role:
				showSelectRole();
				Statistics.onEvent(mActivity, "HomeToOwner");
				break;

			// funtion area
			case R.id.rl_map:
				toMapSearch();
				break;

			case R.id.rl_attenttion:
				toAttention();
				break;

			case R.id.rl_subscribe:
				toSubscribe();
				break;

			case R.id.layout_continue_search:
				toCoutinueSearch();
				break;

			case R.id.rl_rent:
				toRentHouse();
				break;

			case R.id.rl_selfcontract:
				toSelfContract();
				break;

			case R.id.rl_accompany:
				toAccompany();
				break;

			case R.id.rl_welfare:
				toWelfare();
				break;

			case R.id.rl_coupon:
				toCoupon();
				break;

			// city and search area -inside scroll layout
			case R.id.tv_city_name_inside:
				selectCity();
				break;

			case R.id.tv_search_house_inside:
				searchHouse();
				break;

			// city and search area -outside scroll layout
			case R.id.tv_city_name_outside:
				selectCity();
				break;

			case R.id.tv_search_house_outside:
				searchHouse();
				break;


			default:
                break;
		}
	}



    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Cancelled results are ignored; for other results, only request code 10 is handled, which
		// both the map and the city picker use.
		if (resultCode == Activity.RESULT_CANCELED) {

		} else {
			switch (requestCode) {
			case 10:
				setCityName();

				// Hot houses and slides are fetched again together with the city name.
				mPresenter.getHotHousesFromSvr();
				mPresenter.getSlideListFromSvr();

				break;
			default:
				break;
			}
		}
	}

	@Override
	public void goSignFlagActivity(FlagInfo info) {
		if (mActivity != null) {
			if (info != null) {
				// Flag 1 opens the contract preview with from 101; any other flag is passed to
				// PayAndSignActivity as its flag extra. A null info or a detached fragment does
				// nothing.
				if (info.getFlag() == 1) {
					Intent i = new Intent(getActivity(),ContractPreActivity.class);
					i.putExtra("from", 101);
					startActivity(i);
				} else {
					Intent i = new Intent(getActivity(),PayAndSignActivity.class);
					i.putExtra("flag", info.getFlag());
					startActivity(i);
				}
			}
		}
	}

	@Override
	public void refreshCountInfo(CountInfo countInfo) {
		if (mActivity != null) {
			if (countInfo != null) {
				// A total count above zero opens the appraisal prompt; it starts on the host
				// activity with request code 30, so the result goes to the activity rather than to
				// this fragment's onActivityResult.
				if (countInfo.getTotalCount() > 0) {
					Intent intent = new Intent(getActivity(), PromptAppraiseActivity.class);
					getActivity().startActivityForResult(intent, 30);
				}
			}
		}
	}

	@Override
	public void showLoadingDlg() {
		if(mSwipeLayout.isRefreshing()){

		}else{

		}
	}

	@Override
	public void hideLoadingDlg() {
		// Ends the spinner started on first layout or by pull-to-refresh.
		mSwipeLayout.setRefreshing(false);
	}

	@Override
	public void showErrInfo(String info, String errorCter) {
		// Null or empty messages are not shown.
		if (!TextUtils.isEmpty(info)){
			showToast(info);
		}
	}

	@Override
	public void hideErrInfo(String errorCter) {

	}

	@Override
	public void refreshView(Object result, String flag) {

	}

	@Override
	public void refreshView(ResultObject result, String flag) {

	}

	@Override
	public IBaseView setBaseView() {return this;}

	@Override
	public IBaseView getBaseView() {return this;}

	@Override
	public BasePresenter setPresenter() {
		// Created lazily, so setPresenter and getPresenter return the same instance however often
		// they are called.
		if (mPresenter == null){
			mPresenter = new RenterHomePresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter == null?setPresenter():mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}


}
