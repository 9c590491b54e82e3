/*
 * Shows a paged list of rental listings for one search and lets the user narrow it through
 * drop-down panels for lease mode, price, room count, sort order and a "more" panel with check-in
 * time and feature toggles. onCreate reads the search mode and its inputs from the launching
 * Intent, binds views and calls loadSearchData, which writes them into searchParams and sends the
 * first request through ApiClient.searchRents. Replies arrive at searchHandler, which fills
 * loadedRents and builds or refreshes the list adapter; a scroll listener asks for the next page
 * when the last row comes into view. Every filter change writes into the shared searchParams,
 * resets pageNo to 1 and requests again. Panel visibility is tracked by one open flag per panel
 * plus the mask view, and before showing a panel the click handlers hide the one whose flag is
 * set.
 */
package com.sydenex.client.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.FlagAdapter;
import com.sydenex.client.adapter.RentListAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.util.DateUtils;
import com.sydenex.client.util.DensityUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.modle.PersonalFlag;
import com.sydenex.client.modle.Rent;
import com.sydenex.client.widget.InterceptRelativelayout;
import com.sydenex.client.widget.RangeSeekbar;
import com.sydenex.client.widget.TitleWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search state lives in searchParams and searchMode; searchMode selects which Intent extras
 * (searchKey; keyword, keywordType and keywordId; or district and rent) reloadRentList copies into
 * searchParams on each reload.
 */
@SuppressLint("NewApi")
public class SearchToNewActivity extends AFinalActivity {

	// 搜索关键字
	private String searchKey;
	// 区域
	private String district;
	// 租金
	private int rent;
	
	boolean filterFlag = false;
	boolean sortFlag = false;
	boolean listFlag = false;
	boolean moreFlag = false;
	/**
	 * One open flag per drop-down panel: the show methods set them, the hide methods clear them,
	 * and the click handlers read them to decide whether a tap opens, switches or closes a panel.
	 */
	private boolean leaseModeOpen = false;
	private boolean priceOpen = false;
	private boolean roomOpen = false;
	private boolean moreOpen = false;
	private boolean sortOpen = false;
	// 当前页码
	int pageNo = 1;
	/**
	 * Read from the "flag" extra: 0 uses searchKey, 1 uses keyword, keywordType and keywordId, 2
	 * uses district and rent. Any other value matches no branch in onCreate or reloadRentList, so
	 * only what searchParams already holds is sent.
	 */
	private int searchMode = 0;
	/**
	 * True while a request is pending; the scroll listener checks it, so reaching the bottom twice
	 * before a reply does not request the same page twice.
	 */
	boolean loading = false;
	/**
	 * Set in onDestroy; searchHandler and showToast check it, so a late reply does not update
	 * views or open a popup on a finished screen.
	 */
	boolean destroyed = false;
	private long timestamp;
	// popupWindow中的TextView
	private TextView toastText;

	/**
	 * Labels for the check-in time steps, loaded in onCreate and indexed by checkInTimeIndex; the
	 * stepping code goes up to index 4, so the array needs at least five entries.
	 */
	protected String[] checkInTimeOptions;
	private Button priceButton;
	private RelativeLayout noHouseLayout;
	Button anyTimeButton, fineDecorationButton, sllApplianceButton,
			newButton;
	TextView roomText;
	TextView leaseModeText;
	TextView priceText;
	private TextView moreText;
	private TextView moreCountText;
	private TextView sortBarText;
	private ImageView leaseModeIcon;
	private ImageView roomIcon;
	private ImageView priceIcon;
	private ImageView moreIcon;
	TextView minPriceText;
	TextView maxPriceText;
	/**
	 * Shown behind an open panel; tapping it calls collapsePanels, which acts only while this view
	 * is visible.
	 */
	TextView maskView;// 背景


	private LinearLayout leaseModeLayout;
	private LinearLayout priceLayout;
	private LinearLayout roomLayout;
	private LinearLayout moreLayout;
	RelativeLayout leaseModeHiddenLayout;
	RelativeLayout sortHiddenLayout;// 推荐排序
	RelativeLayout roomHiddenLayout;// 户型筛选
	InterceptRelativelayout priceHiddenLayout;// 租金筛选
	InterceptRelativelayout moreHiddenLayout;// 更多筛选
	private RelativeLayout noNetLayout;// 无网络提示
	private RelativeLayout hasHouseLayout;// 有房源

	int anyTimePaddingBottom;
	int anyTimePaddingTop;
	int anyTimePaddingRight;
	int anyTimePaddingLeft;
	ListView rentListView;
	// 筛选出来的内容
	private ListView leaseModeListView;
	private ListView priceListView;
	private ListView roomListView;
	private ListView sortListView;
	FlagAdapter leaseModeAdapter;
	FlagAdapter priceAdapter;
	FlagAdapter roomAdapter;
	FlagAdapter sortAdapter;
	List<Rent> rents;
	List<PersonalFlag> priceOptions;
	List<PersonalFlag> leaseModeOptions;
	List<PersonalFlag> roomOptions;
	private List<PersonalFlag> sortOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;
	/**
	 * Rows fetched so far across all pages, and the list the RentListAdapter is built on, so a new
	 * page only has to be appended here and the adapter notified.
	 */
	List<Rent> loadedRents = new ArrayList<Rent>();
	private RentListAdapter rentAdapter;
	private RangeSeekbar priceSeekBar;// 租金筛选栏
	private ProgressBar loadingBar;
	private TextView noNetText;
	private RelativeLayout moreSubLayout;
	private RelativeLayout moreAddLayout;
	/**
	 * Popup for the result-count message, created on first use by showHouseCountToast and
	 * afterwards reused with new text.
	 */
	private PopupWindow popupWindow;
	// 搜索筛选条件
	private int checkInTimeIndex = 0;

	// 入住时间加一档
	final void increaseCheckInTime() {
		// Enabling minus first lets the user step back after any increase. The index is not
		// bounded here; plus is disabled once it reaches 4, which keeps the label lookup inside a
		// five-entry array. Example: from 3 a tap gives 4, shows the fifth label and greys out
		// plus.
		moreSubLayout.setEnabled(true);
		moreSubLayout.setClickable(true);
		checkInTimeIndex ++;
		moreCountText.setText(checkInTimeOptions[checkInTimeIndex]);
		if(checkInTimeIndex>=4){
			moreAddLayout.setEnabled(false);
			moreAddLayout.setClickable(false);
		}
	}
	// 入住时间减一档
	final void decreaseCheckInTime() {
		// At step 0 this does nothing, so a tap on minus can never take the index below 0.
		// Otherwise it re-enables plus, steps down and disables minus on reaching 0; for example 1
		// becomes 0 and minus goes grey.
		if(checkInTimeIndex == 0)
			return;
		moreAddLayout.setEnabled(true);
		moreAddLayout.setClickable(true);
		checkInTimeIndex --;
		moreCountText.setText(checkInTimeOptions[checkInTimeIndex]);
		if(checkInTimeIndex <= 0){
			moreSubLayout.setEnabled(false);
			moreSubLayout.setClickable(false);
		}
	}

	/**
	 * Applies the "more" panel: restores the tab bar, slides the panel away, copies the check-in
	 * step into searchParams and restarts at page 1. Unlike reloadRentList it does not rewrite the
	 * search key, keyword or district, so those keep whatever searchParams already holds.
	 */
	final void resetSearch() {
		resetFilterTabs();
		hideMorePanel();
		searchParams.setCheckInTime(checkInTimeIndex);
		pageNo = 1;
		searchParams.setPageNo(pageNo);
		requestRentList(searchParams.buildParams());
	}

	/**
	 * Holds every search condition; each filter handler writes into it, and buildParams produces
	 * the map passed to ApiClient. onActivityResult can replace the whole object with one returned
	 * by another screen.
	 */
	RequestParams searchParams = new RequestParams(1L,20);
	/**
	 * Created during construction, so it runs on the main thread. msg.obj being a List<Rent> means
	 * success; any other value is treated as a failed request.
	 */
	Handler searchHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			hideLoadingDialog();
			loading = false;
			if(!destroyed){
				if (msg.obj instanceof List) {
					rents = (List<Rent>) msg.obj;
					// pageNo 1 means a fresh search, so older rows are dropped; later pages are
					// appended. An empty first page leaves loadedRents empty and shows the
					// no-house view, while an empty later page keeps the existing rows and only
					// refreshes the adapter.
					if(pageNo == 1)
						loadedRents.clear();
					loadedRents.addAll(rents);
					if(loadedRents.size() > 0){
						updateRentList();
						// Only a fresh search re-attaches the scroll listener and shows the count
						// popup, and the count is the size of the page just received; a first page
						// of 20 rows reads as 20 houses.
						if(pageNo == 1){
							setRentScrollListener();
							showToast(rents.size());
						}
					}else{
						showNoHouseState();
					}
				} else {
					showToast("请求失败，稍后重试");
				}
			}
		}
	};
	
	/**
	 * Every search goes through here: the loading dialog and flag are raised, and searchHandler
	 * clears both when the reply comes back.
	 */
	private void requestRentList(Map<String, Object> params) {
		showLoadingDialog(this);
		loading = true;
		ApiClient.searchRents(searchHandler, params);
	}

	/**
	 * Writes the mode-specific fields back into searchParams and fetches page 1. lazy is true only
	 * for the first load from loadSearchData; in district mode it then sets a rent range of 90% to
	 * 110% of the passed rent, truncated to int, e.g. 3000 gives 2700 to 3300 and 2999 gives 2699
	 * to 3298. Filter reloads pass false, so a range the user set in confirmPrice is kept.
	 */
	private void reloadRentList(boolean lazy) {
		pageNo = 1;
		searchParams.setPageNo(pageNo);
		if (searchMode == 0) {
			searchParams.setSearchKey(searchKey);
			titleWidget.setTitle(searchKey);
		} else if (searchMode == 1) {
			searchParams.setKeyword(keyword);
			searchParams.setKeywordType(keywordType);
			searchParams.setKeywordId(keywordId);
			titleWidget.setTitle(keyword);
		} else if (searchMode == 2) {
			searchParams.setDistrict(district);
			if(lazy){
				searchParams.setRentRange((int) (rent * 0.9), (int) (rent * 1.1));
			}
			titleWidget.setTitle(district);
		}

		requestRentList(searchParams.buildParams());
	}

	/**
	 * Tab 1 is lease mode, 2 price, 3 room count, 4 more. If a different panel is open, it is
	 * hidden at once and the tapped panel appears without animation; if the tapped panel is
	 * already open it slides shut; otherwise an open sort panel is dropped and the tapped panel
	 * slides in. resetFilterTabs runs first so only the tapped tab ends up highlighted, and
	 * showHasHouseState switches the content area back to the results layout.
	 */
	private void onFilterTabClicked(int tab) {
		resetFilterTabs();
		showHasHouseState();
		switch (tab) {
			case 1:
				MobclickAgent.onEvent(SearchToNewActivity.this, "list_way");
				if (priceOpen) {
					priceHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					priceOpen = false;
					leaseModeIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					leaseModeText.setTextColor(getResources().getColor(R.color.main_red_color));
					showLeaseModePanel(false);
				}else if(roomOpen){
					roomHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					roomOpen = false;
					leaseModeIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					leaseModeText.setTextColor(getResources().getColor(R.color.main_red_color));
					showLeaseModePanel(false);
				}else if(moreOpen){
					moreHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					moreOpen = false;
					leaseModeIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					leaseModeText.setTextColor(getResources().getColor(R.color.main_red_color));
					showLeaseModePanel(false);
				}else if (leaseModeOpen) {
					// A second tap on the open tab closes it; resetFilterTabs above has already
					// returned the tab to its down arrow and black text, so this branch does not
					// set them.
					hideLeaseModePanel();
				} else {
					// None of the earlier branches check the sort panel, so it is hidden here
					// without animation before the new panel slides in.
					if(sortOpen){
						sortOpen = false;
						sortHiddenLayout.setVisibility(View.GONE);
					}
					sortBarText.setVisibility(View.GONE);
					leaseModeIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					leaseModeText.setTextColor(getResources().getColor(R.color.main_red_color));
					showLeaseModePanel(true);
				}
				break;
			case 2:
				MobclickAgent.onEvent(SearchToNewActivity.this, "list_price");
				if (leaseModeOpen) {
					leaseModeHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					leaseModeOpen = false;
					priceIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					priceText.setTextColor(getResources().getColor(R.color.main_red_color));
					showPricePanel(false);
				}else if(roomOpen){
					roomHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					roomOpen = false;
					priceIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					priceText.setTextColor(getResources().getColor(R.color.main_red_color));
					showPricePanel(false);
				}else if(moreOpen){
					moreHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					moreOpen = false;
					priceIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					priceText.setTextColor(getResources().getColor(R.color.main_red_color));
					showPricePanel(false);
				}else if (priceOpen) {
					hidePricePanel();
				} else {
					if(sortOpen){
						sortOpen = false;
						sortHiddenLayout.setVisibility(View.GONE);
					}
					sortBarText.setVisibility(View.GONE);
					priceIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					priceText.setTextColor(getResources().getColor(R.color.main_red_color));
					showPricePanel(true);
				}
				break;
			case 3:
				MobclickAgent.onEvent(SearchToNewActivity.this, "list_roomCount");
				if (leaseModeOpen) {
					leaseModeHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					leaseModeOpen = false;
					roomIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					roomText.setTextColor(getResources().getColor(R.color.main_red_color));
					showRoomPanel(false);
				}else if(priceOpen){
					priceHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					priceOpen = false;
					roomIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					roomText.setTextColor(getResources().getColor(R.color.main_red_color));
					showRoomPanel(false);
				}else if(moreOpen){
					moreHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					moreOpen = false;
					roomIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					roomText.setTextColor(getResources().getColor(R.color.main_red_color));
					showRoomPanel(false);
				}else if (roomOpen) {
					hideRoomPanel();
				} else {
					if(sortOpen){
						sortOpen = false;
						sortHiddenLayout.setVisibility(View.GONE);
					}
					sortBarText.setVisibility(View.GONE);
					roomIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					roomText.setTextColor(getResources().getColor(R.color.main_red_color));
					showRoomPanel(true);
				}
				break;
			case 4:
				MobclickAgent.onEvent(SearchToNewActivity.this, "list_more");
				if(leaseModeOpen){
					leaseModeHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					leaseModeOpen = false;
					showMorePanel(false);
					moreIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					moreText.setTextColor(getResources().getColor(R.color.main_red_color));
				}else if(priceOpen){
					priceHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					priceOpen = false;
					showMorePanel(false);
					moreIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					moreText.setTextColor(getResources().getColor(R.color.main_red_color));
				}else if(roomOpen){
					roomHiddenLayout.setVisibility(View.GONE);
					sortBarText.setVisibility(View.GONE);
					roomOpen = false;
					showMorePanel(false);
					moreIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					moreText.setTextColor(getResources().getColor(R.color.main_red_color));
				}else if (moreOpen) {
					hideMorePanel();
				} else {
					if(sortOpen){
						sortOpen = false;
						sortHiddenLayout.setVisibility(View.GONE);
					}
					sortBarText.setVisibility(View.GONE);
					moreIcon.setBackgroundResource(R.drawable.tab_icon_up_new);
					moreText.setTextColor(getResources().getColor(R.color.main_red_color));
					showMorePanel(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the option list on first use, then either slides the panel down from one own height
	 * above its place over 200 ms or shows it at once. With animation the panel becomes visible
	 * when the slide starts and the mask only when it ends. The open flag is set right away in
	 * both cases, so a second tap during the slide closes the panel.
	 */
	private void showLeaseModePanel(boolean animate) {
		initLeaseModeOptions();
		if (animate) {
			TranslateAnimation anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim.setDuration(200);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					leaseModeHiddenLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					maskView.setVisibility(View.VISIBLE);
					maskView.setClickable(true);
					maskView.setEnabled(true);
				}
			});
			anim.setInterpolator(new DecelerateInterpolator());
			leaseModeHiddenLayout.startAnimation(anim);
		} else {
			leaseModeHiddenLayout.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			maskView.setClickable(true);
			maskView.setEnabled(true);
		}
		leaseModeOpen = true;
	}

	/**
	 * Only prepares the popup: the first call inflates the layout and creates a transparent 204 by
	 * 36 dp PopupWindow, and later calls just replace its text. showToast is what displays it.
	 */
	private void showHouseCountToast(int count) {
		if(popupWindow!=null&&toastText!=null){
			toastText.setText("为您找到"+count+"套房源");
		}else{
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(
					R.layout.rent_main_toast_house_total, null);
			toastText = (TextView) view.findViewById(R.id.toast_tv);
			toastText.setText("为您找到"+count+"套房源");
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			popupWindow = new PopupWindow(getApplicationContext());
			popupWindow.setContentView(view);
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			popupWindow.setWidth(DensityUtil.dip2px(getApplicationContext(), 204.0F));
			popupWindow.setHeight(DensityUtil.dip2px(getApplicationContext(), 36.0F));
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		}
	}

	/**
	 * Same sequence as showLeaseModePanel, building the preset price list on first use.
	 */
	private void showPricePanel(boolean animate) {
		initPriceOptions();
		if (animate) {
			TranslateAnimation anim1 = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim1.setDuration(200);
			anim1.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					priceHiddenLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					maskView.setVisibility(View.VISIBLE);
					maskView.setClickable(true);
					maskView.setEnabled(true);
				}
			});
			anim1.setInterpolator(new DecelerateInterpolator());
			priceHiddenLayout.startAnimation(anim1);
		} else {
			priceHiddenLayout.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			maskView.setClickable(true);
			maskView.setEnabled(true);
		}
		priceOpen = true;
	}

	/**
	 * Same sequence as showLeaseModePanel, building the room-count list on first use.
	 */
	private void showRoomPanel(boolean animate) {
		initRoomOptions();
		if (animate) {
			TranslateAnimation anim2 = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim2.setDuration(200);
			anim2.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					roomHiddenLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					maskView.setVisibility(View.VISIBLE);
					maskView.setClickable(true);
					maskView.setEnabled(true);
				}
			});
			anim2.setInterpolator(new DecelerateInterpolator());
			roomHiddenLayout.startAnimation(anim2);
		} else {
			roomHiddenLayout.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			maskView.setClickable(true);
			maskView.setEnabled(true);
		}
		roomOpen = true;
	}

	/**
	 * No option list is built because the controls of this panel are bound in bindViews; moreOpen
	 * is set before the animation starts rather than after it.
	 */
	private void showMorePanel(boolean animate) {
		moreOpen = true;
		if (animate) {
			TranslateAnimation anim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim.setDuration(200);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					moreHiddenLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					maskView.setVisibility(View.VISIBLE);
					maskView.setClickable(true);
					maskView.setEnabled(true);
				}
			});
			anim.setInterpolator(new DecelerateInterpolator());
			moreHiddenLayout.startAnimation(anim);
		} else {
			moreHiddenLayout.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			maskView.setClickable(true);
			maskView.setEnabled(true);
		}
	}

	/**
	 * The sort panel moves the other way: it starts one own height below its place, and
	 * hideSortPanel slides it back down, while the filter panels come from and go back above.
	 */
	final void showSortPanel(boolean animate) {
		initSortOptions();
		if (animate) {
			TranslateAnimation anim3 = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			anim3.setDuration(200);
			anim3.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					sortHiddenLayout.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					maskView.setVisibility(View.VISIBLE);
					maskView.setClickable(true);
					maskView.setEnabled(true);
				}
			});
			anim3.setInterpolator(new DecelerateInterpolator());
			sortHiddenLayout.startAnimation(anim3);
		} else {
			sortHiddenLayout.setVisibility(View.VISIBLE);
			maskView.setVisibility(View.VISIBLE);
			maskView.setClickable(true);
			maskView.setEnabled(true);
		}
		sortOpen = true;
	}

	/**
	 * Uses the time cached on TheApplication. If that value is below 259200000, local time plus
	 * TheApplication.timeOffset is used instead and written back, so later reads of
	 * TheApplication.currentTime get it without recomputing.
	 */
	private void loadTimestamp() {
		timestamp = TheApplication.currentTime;
		// 尚未取得有效时间时，用本地时间加时差
		if (timestamp < 259200000l) {
			timestamp = DateUtils.currentTimeMillis() + TheApplication.timeOffset;
			TheApplication.currentTime = timestamp;
		}
	}

	/**
	 * Must run after setContentView and before loadSearchData, because later methods use these
	 * fields directly. All clickable views share itemClickListener, which routes by view id.
	 */
	private void bindViews() {

		rentListView = (ListView) findViewById(R.id.rent_lv_new);
		leaseModeListView = (ListView) findViewById(R.id.rent_leaseMode_new_lv);
		priceListView = (ListView) findViewById(R.id.rent_zujin_new_lv);
		sortListView = (ListView) findViewById(R.id.rent_paixu_new_lv);
		roomListView = (ListView) findViewById(R.id.rent_huxing_new_lv);

		leaseModeHiddenLayout = (RelativeLayout) findViewById(R.id.rent_hidden_leaseMode_new_rl);
		roomHiddenLayout = (RelativeLayout) findViewById(R.id.rent_hidden_huxing_new_rl);
		priceHiddenLayout = (InterceptRelativelayout) findViewById(R.id.rent_hidden_zujin_new_rl);
		moreHiddenLayout = (InterceptRelativelayout)findViewById(R.id.rent_hidden_more_rl_new);
		sortHiddenLayout = (RelativeLayout) findViewById(R.id.rent_hidden_paixu_new_rl);

		priceLayout = (LinearLayout) findViewById(R.id.rent_ll_zujin_new);
		leaseModeLayout = (LinearLayout) findViewById(R.id.rent_ll_leaseMode_new);
		roomLayout = (LinearLayout) findViewById(R.id.rent_ll_huxing_new);
		moreLayout = (LinearLayout)findViewById(R.id.rent_ll_more_new);

		priceIcon = (ImageView) findViewById(R.id.rent_iv_zujin_new);
		leaseModeIcon = (ImageView) findViewById(R.id.rent_iv_leaseMode_new);
		moreIcon = (ImageView)findViewById(R.id.rent_iv_more_new);

		priceText = (TextView) findViewById(R.id.rent_tv_zujin_new);
		leaseModeText = (TextView) findViewById(R.id.rent_tv_leaseMode_new);
		moreText = (TextView)findViewById(R.id.rent_tv_more_new);

		maskView = (TextView) findViewById(R.id.rent_bg_tv_new);
		titleWidget = (TitleWidget) findViewById(R.id.rl_title_new);
		minPriceText = (TextView) findViewById(R.id.tv_zujin1);
		maxPriceText = (TextView) findViewById(R.id.tv_zujin2);
		priceSeekBar = (RangeSeekbar) findViewById(R.id.seekbar_new);
		priceButton = (Button) findViewById(R.id.zujin_btn);
		roomText = (TextView)findViewById(R.id.rent_tv_huxing_new);
		roomIcon = (ImageView)findViewById(R.id.rent_iv_huxing_new);

		noHouseLayout = (RelativeLayout) findViewById(R.id.rl_no_house_new);
		hasHouseLayout = (RelativeLayout) findViewById(R.id.rl_has_house_new);
		noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net_new);
		noNetText = (TextView) findViewById(R.id.tv_no_net2);
		loadingBar = (ProgressBar) findViewById(R.id.pb_no_net);
		moreCountText = (TextView)findViewById(R.id.rent_more_tv_num);
		moreSubLayout = (RelativeLayout)findViewById(R.id.rl_rent_more_sub);
		moreAddLayout = (RelativeLayout)findViewById(R.id.rl_rent_more_add);
		moreSureButton = (Button)findViewById(R.id.btn_more_sure);
		anyTimeButton = (Button)findViewById(R.id.btn_anyTime);
		fineDecorationButton = (Button)findViewById(R.id.btn_fineDecoration);
		sllApplianceButton = (Button)findViewById(R.id.btn_sllAppliance);
		newButton = (Button)findViewById(R.id.btn_new);
		sortBarText = (TextView)findViewById(R.id.tv_sort_new);

		anyTimePaddingBottom = anyTimeButton.getPaddingBottom();
		anyTimePaddingTop = anyTimeButton.getPaddingTop();
		anyTimePaddingRight = anyTimeButton.getPaddingRight();
		anyTimePaddingLeft = anyTimeButton.getPaddingLeft();
		// Because << binds tighter than ==, the high cursor reads 不限 when it equals 1 shifted left
		// by the seek bar's partition sum; with a partition sum of 3 that is 8. A low cursor of 0
		// also reads 不限. Other values get a ￥ prefix, which confirmPrice strips before parsing.
		priceSeekBar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener() {

			@Override
			public void onCursorChanged(View view, int minValue, int maxValue) {
				minPriceText.setText(minValue == 0 ? "不限" : "￥" + minValue);
				minPriceText.setTextColor(Color.parseColor("#ff643a"));
				maxPriceText.setText(maxValue == 1 << priceSeekBar
						.getPartitionSum() ? "不限" : "￥" + maxValue);
				maxPriceText.setTextColor(Color.parseColor("#ff643a"));
			}
		});

		// Each of these views is routed by its id inside itemClickListener, so a new clickable
		// view needs both a registration here and a case there.
		noNetLayout.setOnClickListener(itemClickListener);
		maskView.setOnClickListener(itemClickListener);
		priceButton.setOnClickListener(itemClickListener);
		leaseModeLayout.setOnClickListener(itemClickListener);
		priceLayout.setOnClickListener(itemClickListener);
		roomLayout.setOnClickListener(itemClickListener);
		moreLayout.setOnClickListener(itemClickListener);
		moreSubLayout.setOnClickListener(itemClickListener);
		moreAddLayout.setOnClickListener(itemClickListener);
		moreSureButton.setOnClickListener(itemClickListener);
		anyTimeButton.setOnClickListener(itemClickListener);
		fineDecorationButton.setOnClickListener(itemClickListener);
		sllApplianceButton.setOnClickListener(itemClickListener);
		newButton.setOnClickListener(itemClickListener);
		sortBarText.setOnClickListener(itemClickListener);
	}

	/**
	 * Runs on first load and on each retry from the no-network view. In district mode it prefills
	 * the min and max labels in grey with bare digits at 90% and 110% of the passed rent, a form
	 * confirmPrice can parse.
	 */
	final void loadSearchData() {
		MobclickAgent.onEvent(this, "list_view_new");// 统计
		// 网络请求数据
		if (!isNetworkAvailable(this)) {
			showNoNetState();
		} else {
			if(searchMode == 2){
				minPriceText.setText(String.valueOf((int) (rent * 0.9)));
				minPriceText.setTextColor(Color.GRAY);
				maxPriceText.setText(String.valueOf((int) (rent * 1.1)));
				maxPriceText.setTextColor(Color.GRAY);
				// The tab label is cut to six characters plus an ellipsis; rent 5000 gives
				// 4500-5500, nine characters, shown as 4500-5...
				StringBuilder builder = new StringBuilder(String.valueOf((int) (rent * 0.9)));
				builder.append("-").append((int) (rent * 1.1));
				if(builder.length()>6)
					priceText.setText(builder.subSequence(0, 6) + "...");
				else
					priceText.setText(builder.toString());
			}
			// The scroll listener set here is replaced by the one searchHandler attaches when the
			// first page with rows arrives.
			showHasHouseState();
			reloadRentList(true);
			setRentScrollListener();
		}
	}

	private void showHasHouseState() {
		noNetLayout.setVisibility(View.INVISIBLE);
		noHouseLayout.setVisibility(View.INVISIBLE);
		hasHouseLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the no-network layout in its idle form, retry hint visible and spinner hidden;
	 * retryLoad reverses these two while it waits.
	 */
	private void showNoNetState() {
		hasHouseLayout.setVisibility(View.INVISIBLE);
		noHouseLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.INVISIBLE);
		noNetText.setVisibility(View.VISIBLE);
	}

	private void setRentScrollListener() {
		rentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 不滚动
					imageLoader.resume();
					break;
				default:
					imageLoader.pause();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visibleCount,
					int total) {
				// The next page is requested only when no request is pending, the last visible row
				// is the adapter's last row, and the rows so far fill whole pages of 20. On page
				// 2, 40 rows lead to page 3, but 35 rows stop paging because a short page means
				// the results have run out. An empty result keeps the size below 20 * pageNo, so
				// nothing more is requested.
				int last = first + visibleCount - 1;
				if (!loading
						&& last == total - 1
						&& loadedRents.size() >= 20
								* pageNo) {
					// pageNo is raised before the reply arrives; searchHandler reads any value
					// above 1 as an append.
					pageNo++;
					searchParams.setPageNo(pageNo);
					requestRentList(searchParams.buildParams());
				}
			}
		});
	}

	/**
	 * Page 1 builds a new adapter over loadedRents, and later pages only notify it. That needs
	 * rentAdapter to exist whenever pageNo is above 1.
	 */
	final void updateRentList() {
		showHasHouseState();
		if(pageNo == 1){
			rentAdapter = new RentListAdapter(SearchToNewActivity.this, loadedRents,
							3);
			rentListView.setAdapter(rentAdapter);
		}else {
			rentAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Slides the panel up by its own height over 200 ms; the panel and mask are hidden only when
	 * the slide ends. The flag is cleared at once, so a click during the slide already sees the
	 * panel as closed.
	 */
	final void hideLeaseModePanel() {
		TranslateAnimation anim1 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		anim1.setDuration(200);
		anim1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				maskView.setVisibility(View.GONE);
				maskView.setClickable(false);
				maskView.setEnabled(false);
				maskView.requestFocus();
				leaseModeHiddenLayout.setVisibility(View.GONE);
			}
		});
		anim1.setInterpolator(new AccelerateDecelerateInterpolator());
		leaseModeHiddenLayout.startAnimation(anim1);
		leaseModeOpen = false;
	}

	/**
	 * Same closing sequence as hideLeaseModePanel, for the price panel.
	 */
	final void hidePricePanel() {
		TranslateAnimation anim2 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		anim2.setDuration(200);
		anim2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				maskView.setVisibility(View.GONE);
				maskView.setClickable(false);
				maskView.setEnabled(false);
				maskView.requestFocus();
				priceHiddenLayout.setVisibility(View.GONE);
			}
		});
		anim2.setInterpolator(new AccelerateDecelerateInterpolator());
		priceHiddenLayout.startAnimation(anim2);
		priceOpen = false;
	}

	/**
	 * Same closing sequence as hideLeaseModePanel, for the room-count panel.
	 */
	final void hideRoomPanel() {
		TranslateAnimation anim3 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		anim3.setDuration(200);
		anim3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				maskView.setVisibility(View.GONE);
				maskView.setClickable(false);
				maskView.setEnabled(false);
				maskView.requestFocus();
				roomHiddenLayout.setVisibility(View.GONE);
			}
		});
		anim3.setInterpolator(new AccelerateDecelerateInterpolator());
		roomHiddenLayout.startAnimation(anim3);
		roomOpen = false;
	}
	
	/**
	 * Same closing sequence as hideLeaseModePanel, for the more panel; its check-in and feature
	 * choices stay as set.
	 */
	private void hideMorePanel(){
		TranslateAnimation anim4 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		anim4.setDuration(200);
		anim4.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				maskView.setVisibility(View.GONE);
				maskView.setClickable(false);
				maskView.setEnabled(false);
				maskView.requestFocus();
				moreHiddenLayout.setVisibility(View.GONE);
			}
		});
		anim4.setInterpolator(new AccelerateDecelerateInterpolator());
		moreHiddenLayout.startAnimation(anim4);
		moreOpen = false;
	}

	/**
	 * Closing counterpart of showSortPanel, sliding downward by one own height instead of upward.
	 */
	final void hideSortPanel() {
		TranslateAnimation anim3 = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		anim3.setDuration(200);
		anim3.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				maskView.setVisibility(View.GONE);
				maskView.setClickable(false);
				maskView.setEnabled(false);
				maskView.requestFocus();
				sortHiddenLayout.setVisibility(View.GONE);
			}
		});
		anim3.setInterpolator(new AccelerateDecelerateInterpolator());
		sortHiddenLayout.startAnimation(anim3);
		sortOpen = false;
	}

	/**
	 * The list and adapter are created once and reused, so the adapter keeps its selected row
	 * between openings. The click handler passes the row position to setLeaseMode, 0 for 不限, not
	 * the PersonalFlag id, which starts at 1.
	 */
	private void initLeaseModeOptions() {
		if (leaseModeOptions == null) {
			leaseModeOptions = new ArrayList<PersonalFlag>();
			leaseModeOptions
					.add(new PersonalFlag(1, "不限"));
			leaseModeOptions.add(new PersonalFlag(2, "整租"));
			leaseModeOptions.add(new PersonalFlag(3, "合租"));
		}
		if(leaseModeAdapter == null){
			leaseModeAdapter = new FlagAdapter(this, leaseModeOptions);
			leaseModeListView.setAdapter(leaseModeAdapter);
			leaseModeListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					MobclickAgent.onEvent(SearchToNewActivity.this, "list_way_"+position);
					leaseModeAdapter.setSelectedPosition(position);
					leaseModeAdapter.notifyDataSetChanged();
					PersonalFlag info = (PersonalFlag) leaseModeAdapter.getItem(position);
					resetFilterTabs();
					hideLeaseModePanel();
					String text = info.getName();
					if(text.length()>6)
						leaseModeText.setText(text.substring(0,6)+"...");
					else
						leaseModeText.setText(text);
					searchParams.setLeaseMode(position);
					reloadRentList(false);
				}
			});
		}
	}

	/**
	 * Picking a preset greys the custom min and max labels and passes the row position to
	 * setPriceLevel. Names longer than six characters are cut, e.g. 5000-7000元 shows as 5000-7...
	 */
	private void initPriceOptions() {
		if (priceOptions == null) {
			priceOptions = new ArrayList<PersonalFlag>();
			priceOptions.add(new PersonalFlag(1, "不限"));
			priceOptions.add(new PersonalFlag(2, "2000元以下"));
			priceOptions.add(new PersonalFlag(3, "2000-3000元"));
			priceOptions.add(new PersonalFlag(4, "3000-4000元"));
			priceOptions.add(new PersonalFlag(5, "4000-5000元"));
			priceOptions.add(new PersonalFlag(6, "5000-7000元"));
			priceOptions.add(new PersonalFlag(7, "7000-10000元"));
			priceOptions.add(new PersonalFlag(8, "10000元以上"));
		}
		if(priceAdapter == null){
			priceAdapter = new FlagAdapter(this, priceOptions);
			priceListView.setAdapter(priceAdapter);
			priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					MobclickAgent.onEvent(SearchToNewActivity.this, "list_price_"+position);
					minPriceText.setTextColor(Color.parseColor("#d1d1d6"));
					maxPriceText.setTextColor(Color.parseColor("#d1d1d6"));
					priceAdapter.setSelectedPosition(position);
					priceAdapter.notifyDataSetChanged();
					PersonalFlag info = (PersonalFlag) priceAdapter.getItem(position);
					resetFilterTabs();
					hidePricePanel();
					String text = info.getName();
					if(text.length()>6)
						priceText.setText(text.substring(0,6)+"...");
					else
						priceText.setText(text);
					searchParams.setPriceLevel(position);
					reloadRentList(false);
				}
			});
		}
	}

	/**
	 * Same pattern as initLeaseModeOptions; the room-count row position goes to setRoomCount.
	 */
	private void initRoomOptions() {
		if (roomOptions == null) {
			roomOptions = new ArrayList<PersonalFlag>();
			roomOptions.add(new PersonalFlag(1, "不限"));
			roomOptions.add(new PersonalFlag(2, "一室"));
			roomOptions.add(new PersonalFlag(3, "二室"));
			roomOptions.add(new PersonalFlag(4, "三室"));
			roomOptions.add(new PersonalFlag(5, "四室及以上"));
		}
		if(roomAdapter == null){
			roomAdapter = new FlagAdapter(this, roomOptions);
			roomListView.setAdapter(roomAdapter);
			roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					MobclickAgent.onEvent(SearchToNewActivity.this, "list_roomCount_"+position);
					roomAdapter.setSelectedPosition(position);
					roomAdapter.notifyDataSetChanged();
					PersonalFlag info = (PersonalFlag) roomAdapter.getItem(position);
					resetFilterTabs();
					hideRoomPanel();
					String text = info.getName();
					if(text.length()>6)
						roomText.setText(text.substring(0,6)+"...");
					else
						roomText.setText(text);
					searchParams.setRoomCount(position);
					reloadRentList(false);
				}
			});
		}
		
	}

	/**
	 * Same pattern; the chosen name replaces the sort bar text and the position goes to
	 * setSortType. 距离从近到远 is exactly six characters, so it is shown whole.
	 */
	private void initSortOptions() {
		if (sortOptions == null) {
			sortOptions = new ArrayList<PersonalFlag>();
			sortOptions.add(new PersonalFlag(1, "推荐排序"));
			sortOptions.add(new PersonalFlag(2, "最新房源"));
			sortOptions.add(new PersonalFlag(3, "距离从近到远"));
			sortOptions.add(new PersonalFlag(4, "租金从低到高"));
			sortOptions.add(new PersonalFlag(5, "租金从高到低"));
			sortOptions.add(new PersonalFlag(6, "面积从大到小"));
		}
		if(sortAdapter == null){
			sortAdapter = new FlagAdapter(this, sortOptions);
			sortListView.setAdapter(sortAdapter);
			sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					MobclickAgent.onEvent(SearchToNewActivity.this, "list_sort_"+position);
					sortAdapter.setSelectedPosition(position);
					sortAdapter.notifyDataSetChanged();
					PersonalFlag info = (PersonalFlag) sortAdapter.getItem(position);
					resetFilterTabs();
					hideSortPanel();
					String text = info.getName();
					if(text.length()>6)
						sortBarText.setText(text.substring(0,6)+"...");
					else
						sortBarText.setText(text);
					searchParams.setSortType(position);
					reloadRentList(false);
				}
			});
		}
		
	}

	/**
	 * Returns all four tabs to their idle look, down arrow and black text, and shows the sort bar
	 * again; code that opens a panel then re-highlights only the tapped tab and hides the sort
	 * bar.
	 */
	final void resetFilterTabs() {
		sortBarText.setVisibility(View.VISIBLE);
		leaseModeIcon.setBackgroundResource(R.drawable.tab_icon_down_new);
		priceIcon.setBackgroundResource(R.drawable.tab_icon_down_new);
		roomIcon.setBackgroundResource(R.drawable.tab_icon_down_new);
		moreIcon.setBackgroundResource(R.drawable.tab_icon_down_new);
		leaseModeText.setTextColor(getResources().getColor(R.color.black_text_color));
		priceText.setTextColor(getResources().getColor(R.color.black_text_color));
		roomText.setTextColor(getResources().getColor(R.color.black_text_color));
		moreText.setTextColor(getResources().getColor(R.color.black_text_color));
	}

	/**
	 * Every clickable view registered in bindViews arrives here; the four tab taps hide the soft
	 * keyboard before opening a panel.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_no_net_new:
				retryLoad();
				break;
			case R.id.rent_bg_tv_new:
				collapsePanels();
				break;
			case R.id.zujin_btn:
				confirmPrice();
				break;
			case R.id.rent_ll_leaseMode_new:
				hideKeyboard();
				onFilterTabClicked(1);
				break;
			case R.id.rent_ll_zujin_new:
				hideKeyboard();
				onFilterTabClicked(2);
				break;
			case R.id.rent_ll_huxing_new:
				hideKeyboard();
				onFilterTabClicked(3);
				break;
			case R.id.rent_ll_more_new:
				hideKeyboard();
				onFilterTabClicked(4);
				break;
			case R.id.rl_rent_more_add:
				increaseCheckInTime();
				break;
			case R.id.rl_rent_more_sub:
				decreaseCheckInTime();
				break;
			case R.id.btn_more_sure:
				hideKeyboard();
				resetSearch();
				break;
			// Returns check-in time to step 0, sets plus and minus to match that step and searches
			// again; a tap while already at 0 does nothing.
			case R.id.btn_anyTime:
				if(checkInTimeIndex == 0)
					break;
				checkInTimeIndex = 0;
				moreCountText.setText(checkInTimeOptions[checkInTimeIndex]);
				moreAddLayout.setEnabled(true);
				moreAddLayout.setClickable(true);
				moreSubLayout.setEnabled(false);
				moreSubLayout.setClickable(false);
				resetSearch();
				break;
			// Here ^ is bitwise XOR, not a power, so each feature button toggles one bit of the
			// features value: 0 becomes 2 and a second tap brings it back to 0, while 2 followed
			// by the 4 button gives 6.
			case R.id.btn_fineDecoration:
				searchParams.setFeatures(2^searchParams.getFeatures());
				resetSearch();
				break;
			case R.id.btn_sllAppliance:
				searchParams.setFeatures(4^searchParams.getFeatures());
				resetSearch();
				break;
			case R.id.btn_new:
				searchParams.setFeatures(8^searchParams.getFeatures());
				resetSearch();
				break;
			// The sort bar toggles the sort panel. If it is open, it slides shut. Otherwise
			// another open panel is hidden at once and the sort panel appears without animation;
			// only when nothing is open does it slide up from below.
			case R.id.tv_sort_new:
				if (sortOpen) {
					hideSortPanel();
					sortBarText.setVisibility(View.GONE);
					sortOpen = false;
				}else{
					if(leaseModeOpen){
						leaseModeHiddenLayout.setVisibility(View.GONE);
						sortBarText.setVisibility(View.GONE);
						leaseModeOpen = false;
						showSortPanel(false);
					}else if(priceOpen){
						priceHiddenLayout.setVisibility(View.GONE);
						sortBarText.setVisibility(View.GONE);
						priceOpen = false;
						showSortPanel(false);
					}else if(roomOpen){
						roomHiddenLayout.setVisibility(View.GONE);
						sortBarText.setVisibility(View.GONE);
						roomOpen = false;
						showSortPanel(false);
					}else if(moreOpen){
						moreHiddenLayout.setVisibility(View.GONE);
						sortBarText.setVisibility(View.GONE);
						moreOpen = false;
						showSortPanel(false);
					}else{
						showSortPanel(true);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Needs the focused view's window token; with no focused view the call is skipped.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Hides the popup but keeps it, so showHouseCountToast can reuse it.
	 */
	final void dismissToast() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Drops the popup reference only while it is showing; one already closed by the two-second
	 * timer keeps its reference.
	 */
	private void releaseToast() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	protected void showNoHouseState() {
		noHouseLayout.setVisibility(View.VISIBLE);
		hasHouseLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Anchors the popup to the lease mode tab's window, 140 dp from the top, and posts
	 * dismissToast 2000 ms later on a Handler bound to the calling thread, the main thread when
	 * called from searchHandler.
	 */
	protected void showToast(int count) {
		if(destroyed)
			return;
		// 创建一个PopupWindow
		showHouseCountToast(count);
		popupWindow.showAtLocation(leaseModeText, Gravity.TOP, 0,
				DensityUtil.dip2px(getApplicationContext(), 140.0F));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissToast();
			}
		}, 2000);
	}

	/**
	 * Result code 1002 carries a complete RequestParams under "buildSearch" that replaces the
	 * current one and is fetched from page 1. With that code, data and the extra are used
	 * directly, so the returning screen must supply both.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1002){
			pageNo = 1;
			searchParams = (RequestParams)data.getSerializableExtra("buildSearch");
			searchParams.setPageNo(pageNo);
			requestRentList(searchParams.buildParams());
		}
	}

	/**
	 * Shows the spinner, waits 500 ms on a worker thread, then runs loadSearchData on the UI
	 * thread, which checks the network again and either shows the no-network view or starts the
	 * search.
	 */
	public void retryLoad() {
		loadingBar.setVisibility(View.VISIBLE);
		noNetText.setVisibility(View.INVISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadSearchData();
						}
					});
					
				} catch (Exception ee) {
				}
			}
		}).start();
	}

	TitleWidget titleWidget;
	private Button moreSureButton;
	private String keyword;
	private int keywordType;
	private long keywordId;

	/**
	 * Acts only while the mask is visible, which is from the end of an opening slide to the end of
	 * a closing one. The first set flag among lease mode, price and room is closed. Only when none
	 * of those is set are the more and sort flags checked, and then both panels may be closed.
	 */
	public void collapsePanels() {
		if (maskView.getVisibility() == View.VISIBLE) {
			resetFilterTabs();
			if (leaseModeOpen) {
				hideLeaseModePanel();
			} else if (priceOpen) {
				hidePricePanel();
			} else if (roomOpen) {
				hideRoomPanel();
			} else {
				if (moreOpen){
					hideMorePanel();
				}
				if(sortOpen){
					hideSortPanel();
				}
			}
		}
	}

	/**
	 * On success it clears the preset highlight by setting a selected position no row has. The tab
	 * shows the range cut to six characters, e.g. 0-999999元 becomes 0-9999... The range goes into
	 * searchParams before page 1 is reloaded.
	 */
	public void confirmPrice() {
		String strTemp1 = minPriceText.getText().toString();
		String strTemp2 = maxPriceText.getText().toString();
		// Both labels must read "不限", "￥" followed by digits as the seek bar listener writes, or
		// bare digits as prefilled in district mode. "不限" maps to 0 for the minimum and 999999
		// for the maximum. Anything else makes Integer.valueOf throw.
		String minPriceStr = strTemp1.equals("不限") ? "0" : strTemp1.substring(
				strTemp1.startsWith("￥") ? 1 : 0, strTemp1.length());
		String maxPriceStr = strTemp2.equals("不限") ? "999999" : strTemp2.substring(
				strTemp2.startsWith("￥") ? 1 : 0, strTemp2.length());
		//验证租金正确性
		int minPrice = Integer.valueOf(minPriceStr);
		int maxPrice = Integer.valueOf(maxPriceStr);
		// Example: min ￥3000 with max 不限 gives 3000 and 999999 and passes; min 5000 with max 4000
		// only shows the error, leaving the panel open and searchParams unchanged.
		if(maxPrice < minPrice){
			showToast("起始租金不能大于终止租金");
		}else{
			minPriceText.setTextColor(Color.parseColor("#ff643a"));
			maxPriceText.setTextColor(Color.parseColor("#ff643a"));
			priceAdapter.setSelectedPosition(-2);
			priceAdapter.notifyDataSetChanged();
			resetFilterTabs();
			hidePricePanel();
			StringBuilder builder = new StringBuilder(minPriceStr);
			builder.append("-").append(maxPriceStr).append("元");
			String rangeStr = builder.toString();
			if(rangeStr.length()>6)
				priceText.setText(rangeStr.substring(0,6)+"...");
			else
				priceText.setText(rangeStr);
			hideKeyboard();
			searchParams.setRentRange(minPrice, maxPrice);
			pageNo = 1;
			reloadRentList(false);
		}
	}

	/**
	 * Closes this screen; the View argument is not used.
	 */
	public void goSTNback(View view) {
		finish();
	}
	/**
	 * ADJUST_PAN pans the window instead of resizing it when the keyboard opens. The check-in
	 * labels and the mode extras are read before bindViews and loadSearchData, because
	 * loadSearchData uses rent and reloadRentList reads the mode fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_search_new);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_null_fylb)
				.showImageForEmptyUri(R.drawable.img_null_fylb)
				.showImageOnFail(R.drawable.img_null_fylb).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		checkInTimeOptions = getResources()
				.getStringArray(R.array.search_checkInTime_array);
		searchMode = getIntent().getIntExtra("flag", 0);
		if (searchMode == 0){
			searchKey = getIntent().getStringExtra("searchKey");
		}
		else if (searchMode == 1){
			keyword = getIntent().getStringExtra("keyword");
			keywordType = getIntent().getIntExtra("keywordType", 0);
			keywordId = getIntent().getLongExtra("keywordId", 0L);
		}else if (searchMode == 2){
			district = getIntent().getStringExtra("district");
			rent = getIntent().getIntExtra("rent", 0);
		}
		loadTimestamp();
		bindViews();
		loadSearchData();
	}

	/**
	 * destroyed is set before the popup is released; searchHandler and showToast check it, so
	 * replies arriving later skip their UI work.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		releaseToast();
	}

	/**
	 * Ends the analytics timers for both page names that onResume starts; onResume starts them
	 * before calling super, and this ends them after.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("list");
		MobclickAgent.onPageEnd("searchlist");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("list");
		MobclickAgent.onPageStart("searchlist");
		MobclickAgent.onResume(this);// 统计
		super.onResume();
	}
}
