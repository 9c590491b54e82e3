/*
 * Shows one rental listing: it loads the house by the id in the launching intent, fills in the
 * text, photos, facilities, tags and a fixed map, and lets the user add the house to a viewing
 * list, book a visit or share it. Startup runs in this order: initMap, initViews, loadHouseData.
 * That order matters because loadHouseData sends the request and calls refreshCartState, which
 * reads the views. Network replies and share results reach the Handler field as messages; the bind
 * and build methods it can reach are package-visible. The share text, link and image live in
 * static fields. buildShareContent fills them, initShareParams copies them into a map, and
 * sharePlatform tailors that map for each platform.
 */
package com.sydenex.client.ac;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.GoodsAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.modle.Goods;
import com.sydenex.client.modle.HouseInfo;
import com.sydenex.client.modle.User;
import com.sydenex.client.oldbiz.net.MesType;
import com.sydenex.client.share.ShareHelper;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.widget.CustomView;
import com.sydenex.client.widget.MyGridView;
import com.sydenex.client.widget.TitleWidget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the action bars, its own ShareSDK result listener,
 * and the share listener for the title bar.
 */
public class HouseDetailActivity extends AFinalActivity implements View.OnClickListener,PlatformActionListener,TitleWidget.onShareListener{

	private TitleWidget titleWidget;//头部标题组件
	/**标识是合住还是整租等*/
	private int rentType;
	/**房间属性标签布局*/
	private LinearLayout flagsLayout;
	/**房源信息数据实体*/
	HouseInfo houseInfo;
	/**
	 * The id of the house being shown, taken from the "productId" intent extra; it is replaced
	 * when onNewIntent brings a valid new id.
	 */
	String productId;
	/**总页数*/
	private TextView pageCountText;
	/**展示当前是第几页*/
	TextView pageNumText;
	private RelativeLayout yykfLayout;//预约咨询布局
	private RelativeLayout planLayout;//加入看房布局
	TextView planUpText;//选房清单数量
	private RelativeLayout saleHouseLayout;//在售房源布局
	private RelativeLayout saleDistrictLayout;//同价位房源布局
	private TextView cartBottomText;//底部导航条上的收藏框
	/**
	 * The district, rent and complex name are copied from houseInfo in bindHouseInfo, so the two
	 * search shortcuts in onClick can use them. Before any data arrives they are null or 0.
	 */
	private String district;
	private int rent;
	private String resblockName;
	/**地图展示相关控件组件*/
	BaiduMap baiduMap = null;
	ImageView mapIconView;
	private UiSettings uiSettings;
	private MapView mapView = null;
	private CustomView customOverlay;
	/**
	 * These are set only by moveMapToCoordinate, from the house's "longitude,latitude" coordinate
	 * string.
	 */
	double latitude, longitude;
	/**ViewPager相关,用于显示房源的照片*/
	private LinearLayout pagerPageLayout;
	private ViewPager viewPager;//主ViewPager
	/**
	 * picViews and picUrlList are built side by side in bindPictures, so they have the same length
	 * and order: the view at index i shows the URL at index i.
	 */
	List<ImageView> picViews;//大图集合
	private HousePicAdapter pagerAdapter;
	ArrayList<String> picUrlList;
	User currentUser;
	/**
	 * The last count read from CartDao for the current user's mobile number; it drives the badge
	 * on the viewing-list button.
	 */
	int cartCount = 0;//记录收藏购物车里面房间的数量，用于判断
	/**ViewPager私有变量相关*/
	private List<Drawable> drawables ;
	/**房间基本信息*/
	private TextView areaNameText;
	private TextView areaLocationText;
	private TextView flag1Text;
	private TextView flag2Text;
	private TextView flag3Text;
	private TextView flag4Text;
	private TextView flag5Text;
	private TextView rentText;
	private TextView houseModelText;
	private TextView areaText;
	private TextView floorText;
	private TextView orientationText;
	private TextView houseNumText;
	private TextView enterTimeText;
	/**房间位置信息*/
	private TextView addressText;
	private TextView subwayLineText;
	/**小区周围房源信息*/
	private TextView resblockNameText;
	private TextView saleHouseNameText;
	private TextView saleDistrictNameText;
	private TextView saleHouseNumText;
	private TextView saleDistrictNumText;
	/**房间设施*/
	private MyGridView goodsGridView;
	private TextView noGoodsText;
	/**用于调用异步加载图片的框架*/
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	com.sydenex.client.share.SharePopupWindow sharePopup;
	private HashMap<String, Object> shareParams;
	/**
	 * The listener is created when the field is initialised, with this activity passed in, and it
	 * is handed to every share popup that onShare opens.
	 */
	private View.OnClickListener shareClickListener = new ShareClickListener(this);
	/**分享数据变量*/
	static String shareTitle = "";
	static String shareText = "我在安家网找到了一套好房子。";
	static String shareUrl = "";
	private static String siteName = "安家网";
	private static String inviteText = "我在安家网找到了一套好房子。";
	private static String shareImageUrl = "http://test.pic.house.example/pic/beijing/defult/defult_house_pic_X.png";
	List<String> picList;//大图数据
	private int picCount;
	/**
	 * Set only in onDestroy and never reset, so it can show that this instance has been torn down.
	 */
	private boolean destroyed = false;
	
	boolean active = true;
	/**处理网络请求和分享结果的消息*/
	Handler handler = new HouseDetailHandler(this);

	//复制分享文字到粘贴板的方法,适用于高版本的Android OS
	@SuppressLint("NewApi")
	final void copyToClipboard(){
	    // The text is the static title, a full-width comma, the share text and the link joined
	    // together; with the initial empty title it starts with "，".
	    ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE); 
	    clipboard.setText(shareTitle+"，"+shareText+shareUrl);
	    Toast.makeText(getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
	//适用于旧版本的Android OS复制分享文字到粘贴板的方法
	@SuppressWarnings("deprecation")
	final void copyToClipboardLegacy(){      
	    // This puts the same title, comma, text and link string on the clipboard as
	    // copyToClipboard, using the older text ClipboardManager type.
	    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
	    clipboard.setText(shareTitle+"，"+shareText+shareUrl);
	    Toast.makeText(getApplicationContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();   
	}
	
	/**将string的集合拼接成一个以、分割的字符串*/
	private String joinList(List<String> list){
		// A null or empty list gives "", which also keeps the substring below from running on an
		// empty buffer.
		if(list == null || list.size() == 0) return "";
		StringBuffer sb = new StringBuffer();
		for(int i = 0 ; i < list.size() ; i++){
			sb.append(list.get(i)+"、");
		}
		// Every item is followed by "、", so the last character is cut off. For example,
		// ["1号线","5号线"] becomes "1号线、5号线".
		String result = sb.toString().substring(0, sb.length()-1);
		return result;
	}
	
	/**
	 * Each per-platform builder copies shareParams, so initShareParams must have run first
	 * (onShare does this). Sina Weibo and SMS get the title, text and link in one string. QQ,
	 * WeChat, Moments and Tencent Weibo get inviteText. Any other platform gets an unchanged copy.
	 */
	private void sharePlatform(Platform p) {
		HashMap<String, Object> shareConParams;
		String platfromName = p.getName();
		if(platfromName.equals(SinaWeibo.NAME)){
			shareConParams = sinaWeiboParams();
		}else if (platfromName.equals(ShortMessage.NAME)) {
			shareConParams = shortMessageParams();
		}else if(platfromName.equals(QQ.NAME)){
			shareConParams = qqParams();
		}else if(platfromName.equals(Wechat.NAME)){
			shareConParams = wechatParams();
		}else if(platfromName.equals(WechatMoments.NAME)){
			shareConParams = wechatMomentsParams();
		}else if(platfromName.equals(TencentWeibo.NAME)){
			shareConParams = tencentWeiboParams();
		}else{
			shareConParams = new HashMap<String, Object>(shareParams);
		}
		shareConParams.put("platform", p.getName());
		p.SSOSetting(true);
		shareConParams.put("shareType", 4);
		// Registering this activity means the result comes back through onComplete, onError or
		// onCancel, which post to the handler.
		p.setPlatformActionListener(this);
		ShareHelper helper = new ShareHelper();
		helper.setCallback(null);
		helper.share(p,shareConParams);
	}
	private void showFlags(HouseInfo houseInfo2) {
		// index counts the labels shown so far, so each true flag goes into the next free slot.
		// For example, if only first-rental and all-appliances are true, they land in flag1Text
		// and flag2Text. At most four of the five slots are used here.
		int index = 0;
		if(houseInfo2.isAnyTime()){//是否可以随时看房
			flag1Text.setText("随时看");
			flag1Text.setVisibility(View.VISIBLE);
			index++;
		}
		if(houseInfo2.isFirstTime()){//是否为首次出租
			if(index == 0){
				flag1Text.setText("首次租");
				flag1Text.setVisibility(View.VISIBLE);
			}else{
				flag2Text.setText("首次租");
				flag2Text.setVisibility(View.VISIBLE);
			}
			index++;
		}
		if(houseInfo2.isFineDecoration()){//是否为精装修
			if(index == 0){
				flag1Text.setText("精装");
				flag1Text.setVisibility(View.VISIBLE);
			}else if(index == 1){
				flag2Text.setText("精装");
				flag2Text.setVisibility(View.VISIBLE);
			}else if(index == 2){
				flag3Text.setVisibility(View.VISIBLE);
				flag3Text.setText("精装");
			}
			index++;
		}
		if(houseInfo2.isAllAppliance()){//是否家电齐全
			if(index == 0){
				flag1Text.setVisibility(View.VISIBLE);
				flag1Text.setText("家电全");
			}else if(index == 1){
				flag2Text.setVisibility(View.VISIBLE);
				flag2Text.setText("家电全");
			}else if(index == 2){
				flag3Text.setVisibility(View.VISIBLE);
				flag3Text.setText("家电全");
			}else if(index == 3){
				flag4Text.setVisibility(View.VISIBLE);
				flag4Text.setText("家电全");
			}
		}
	}
	/**
	 * 页面UI组件初始化部分
	 * 依次为地图部分UI初始化、页面按钮等UI组件初始化
	 */
	private void initMap() {
		mapIconView = (ImageView) findViewById(R.id.iv_bmap);
		customOverlay = (CustomView) findViewById(R.id.custom_out);
		mapView = (MapView) findViewById(R.id.bmapView);
		// Zoom controls and all zoom, scroll and rotate gestures are turned off, so the map stays
		// a static preview that only moveMapToCoordinate repositions.
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();
		uiSettings.setZoomGesturesEnabled(false);
		uiSettings.setScrollGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
	}
	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.title);
		saleHouseLayout = (RelativeLayout) findViewById(R.id.rl_saleHouse);
		saleDistrictLayout = (RelativeLayout) findViewById(R.id.rl_saleDistrict);
		yykfLayout = (RelativeLayout) findViewById(R.id.rl_goto_yykf);
		planLayout = (RelativeLayout) findViewById(R.id.rl_add_look_plan);
		planUpText = (TextView) findViewById(R.id.tv_look_plan_up);
		cartBottomText = (TextView) findViewById(R.id.tv_cart_bottom);
		viewPager = (ViewPager) findViewById(R.id.vp);
		pagerPageLayout = (LinearLayout) findViewById(R.id.ll_vp_page);
		pageNumText = (TextView) findViewById(R.id.tv_vp_page);
		pageCountText = (TextView) findViewById(R.id.tv_vp_count);
		flagsLayout = (LinearLayout) findViewById(R.id.lv_flags);
		areaNameText = (TextView) findViewById(R.id.tv_areaName);
		areaLocationText = (TextView) findViewById(R.id.tv_area_location);
		flag1Text = (TextView) findViewById(R.id.tv_flag1);
		flag2Text = (TextView) findViewById(R.id.tv_flag2);
		flag3Text = (TextView) findViewById(R.id.tv_flag3);
		flag4Text = (TextView) findViewById(R.id.tv_flag4);
		flag5Text = (TextView) findViewById(R.id.tv_flag5);
		rentText = (TextView) findViewById(R.id.tv_rent);
		houseModelText = (TextView) findViewById(R.id.tv_houseModel2);
		areaText = (TextView) findViewById(R.id.tv_area2);
		floorText = (TextView) findViewById(R.id.tv_theFloor);
		orientationText = (TextView) findViewById(R.id.tv_orientations);
		houseNumText = (TextView) findViewById(R.id.tv_houseNum);
		enterTimeText = (TextView) findViewById(R.id.tv_enterTime);
		addressText = (TextView) findViewById(R.id.tv_address);
		subwayLineText = (TextView) findViewById(R.id.tv_subwayLine);
		resblockNameText = (TextView) findViewById(R.id.tv_resblockName);
		saleHouseNameText = (TextView) findViewById(R.id.tv_saleHouseName);
		saleDistrictNameText = (TextView) findViewById(R.id.tv_saleDistrictName);
		saleHouseNumText = (TextView) findViewById(R.id.tv_saleHouseNum);
		saleDistrictNumText = (TextView) findViewById(R.id.tv_saleDistrictNum);
		goodsGridView = (MyGridView) findViewById(R.id.gv);
		noGoodsText = (TextView) findViewById(R.id.tv_no_goods);
		// Only these five views and the title's share button are wired here. The map and picture
		// listeners are added later, in bindHouseInfo, once the house data exists.
		planLayout.setOnClickListener(this);
		yykfLayout.setOnClickListener(this);
		resblockNameText.setOnClickListener(this);
		saleHouseLayout.setOnClickListener(this);
		saleDistrictLayout.setOnClickListener(this);
		titleWidget.setShareListener(this);
	}
	
	private void loadHouseData(){
		// With no network, the method returns before the intent is read, so productId and rentType
		// stay at their defaults.
		if(!this.isNetworkAvailable(this)){
			showToast("网络未连接");
			return;
		}
		productId = this.getIntent().getStringExtra("productId");
		rentType = getIntent().getIntExtra("rentType", 0);
		// A missing, empty or "0" id stops here with no request and no loading dialog.
		if(productId==null || productId.equals("") ||productId.equals("0")){
			return;
		}
		RequestParams params = new RequestParams(1L, 20);
		Map<String, Object> reqParams = params.buildDetailParams(productId);
		showLoadingDialog(this);
		ApiClient.requestHouseDetail(handler, reqParams);
		// This runs right after the request is sent, without waiting for the reply, so the badge
		// and the "already added" state come from the local CartDao store.
		refreshCartState();
	}
	/**刷新收藏的房子状态*/
	private void refreshCartState() {
		// With no logged-in user, nothing is changed: the badge and button keep their current
		// state.
		TheApplication theApp = (TheApplication) getApplication();
		currentUser = theApp.getCurrentUser();
		if(currentUser != null){
			cartCount = CartDao.getCartCount(this, currentUser.getMobile());
			if(cartCount == 0){
				planUpText.setVisibility(View.INVISIBLE);
			}else{
				// The badge hides at 0, shows the exact number from 1 to 99, and is capped as text
				// above that. For example, 150 shows "99+".
				if(cartCount > 99){
					planUpText.setVisibility(View.VISIBLE);
					planUpText.setText("99+");
				}else{
					planUpText.setVisibility(View.VISIBLE);
					planUpText.setText(cartCount+"");
				}
			}
			if(CartDao.isInCart(this, currentUser.getMobile(), productId)){
				markAddedToCart();
			}
		}
	}
	/**绑定房间信息的展示,比如总体信息、位置信息、设施、房源推荐*/
	final void bindHouseInfo() {
		// Any state other than 2 disables the add button. "已出租" is set after markAddedToCart so it
		// replaces that method's "已加入选房清单" text.
		if(houseInfo.getHouseState() != 2){
			markAddedToCart();
			cartBottomText.setText("已出租");
		}
		bindPictures();
		String houseModel = houseInfo.getHouseModel();
		areaNameText.setText(houseInfo.getResblockName());
		areaLocationText.setText(houseInfo.getAreaName());
		// The area goes through string form. With a decimal point, everything from the point on is
		// dropped, so 89.5 shows "89平米" (cut off, not rounded), and the name becomes complex name,
		// three spaces, then layout.
		String buildingArea = houseInfo.getBuildingArea()+"";
		if(buildingArea.contains(".")){
			buildingArea = buildingArea.substring(0, buildingArea.indexOf("."));
			areaNameText.setText(houseInfo.getResblockName() + "   " +houseModel);
			areaText.setText(buildingArea+"平米");
		}else{
			areaNameText.setText(houseInfo.getResblockName() + houseModel + buildingArea + "平米");
			areaText.setText(buildingArea+"平米");
		}

		district = houseInfo.getDistrict();
		rent = houseInfo.getRent();
		rentText.setText(rent+"");
		houseModelText.setText(houseInfo.getRentTypeString());
		floorText.setText(houseInfo.getTheFloor()+"/"+houseInfo.getTotalFloor()+"层");
		orientationText.setText(houseInfo.getOrientations());
		houseNumText.setText(houseInfo.getHouseNum());
		enterTimeText.setText(houseInfo.getEnterTime());
		addressText.setText(houseInfo.getAddress());
		resblockName = houseInfo.getResblockName();
		resblockNameText.setText(resblockName);
		// A name longer than 9 characters is replaced by a generic label so the row stays short. A
		// 10-character complex name shows "该小区在租房源"; the district row follows the same rule.
		if(resblockName.length()>9){
			saleHouseNameText.setText("该小区在租房源");
		}else{
			saleHouseNameText.setText(resblockName+"在租房源");
		}
		if(district.length()>9){
			saleDistrictNameText.setText("附近同价位房源");
		}else{
			saleDistrictNameText.setText(district+"同价位房源");
		}
		//在租房源数量
		int resHouseCount = houseInfo.getResHouseCount();
		int bizHouseCount = houseInfo.getBizHouseCount();
		// A count of 0 leaves these numbers as the layout had them instead of writing "0".
		if(resHouseCount != 0){
			saleHouseNumText.setText(resHouseCount+"");
		}
		if(bizHouseCount != 0){
			saleDistrictNumText.setText(bizHouseCount+"");
		}
		
		houseInfo.getBusLine();
		String subwayLineStr = joinList(houseInfo.getSubwayLine());
		subwayLineText.setText(subwayLineStr);
		showFlags(houseInfo);
		List<Integer> taggroup = houseInfo.getHouseTagList();
		//判断是否有小区标签
		if(taggroup == null || taggroup.size() == 0){
			flagsLayout.setVisibility(View.GONE);
		}else{
			DialogUtils.showTagFlags(
					taggroup.contains(6),
					taggroup.contains(5),
					taggroup.contains(4),
					taggroup.contains(2),
					taggroup.contains(3),
					flag1Text,
					flag2Text, 
					flag3Text, 
					flag4Text, 
					flag5Text);
		}
		bindGoods();
		// The map listeners are registered only here, so map load and click handling begin after
		// houseInfo is set.
		setMapListeners();
	}
	/**生成分享内容*/
	final void buildShareContent(){
		// inviteText and shareText get the same sentence, built from the complex name, layout and
		// monthly rent, for example "…某小区2室1厅,3500元/月,一起来看看吧".
		inviteText = "我在安家网找到一套好房子,"+houseInfo.getResblockName()+houseInfo.getHouseModel()+","+rent+"元/月,一起来看看吧";
		shareText = "我在安家网找到一套好房子,"+houseInfo.getResblockName()+houseInfo.getHouseModel()+","+rent+"元/月,一起来看看吧";
		picList = houseInfo.getPicLarger();
		// The first large picture becomes the share image; an empty list falls back to the default
		// image address.
		if(picList.size() == 0){
			shareImageUrl = "http://test.pic.house.example/pic/beijing/defult/defult_house_pic_X.png";
		}else{
			shareImageUrl = picList.get(0);
		}
		// The link is built from the house id and the app's current city code, joined by "_".
		shareUrl = "http://m.house.example/detail/" + houseInfo.getId() + "_" + TheApplication.cityCode + ".html";
	}
	/**设施的绑定*/
	private void bindGoods() {
		List<Goods> goodsList = houseInfo.getGoods();
		// A null or empty list hides the grid and shows the no-facilities text instead.
		if (goodsList == null || goodsList.size() <= 0) {
			goodsGridView.setVisibility(View.GONE);
			noGoodsText.setVisibility(View.VISIBLE);
			return;
		}
		goodsGridView.setAdapter(new GoodsAdapter(this, goodsList));
		goodsGridView.setVisibility(View.VISIBLE);
		noGoodsText.setVisibility(View.GONE);
	}
	//ViewPager的数据绑定
	private void bindPictures() {
		picList = houseInfo.getPicLarger();
		int size = picList.size();
		// The page indicator is hidden when there are no pictures.
		if(size == 0){
			pagerPageLayout.setVisibility(View.GONE);
		}else{
			pagerPageLayout.setVisibility(View.VISIBLE);
			pageCountText.setText("/"+Math.min(size, 15));
		}
		if(size>15){
			for(;picList.size()>15;){
				picList.remove(0);
			}
		}
		picCount = picList.size();
		if(picCount>0){
			picViews = new ArrayList<ImageView>();
			picUrlList = new ArrayList<String>();
			for(String s : picList){
				ImageView img = new ImageView(this);
				img.setScaleType(ScaleType.CENTER_CROP);
				picViews.add(img);
				picUrlList.add(s);
			}
			// The adapter and page listener are created only on the first call. Later calls, such
			// as after onNewIntent reloads, replace picViews and picUrlList but keep the existing
			// adapter and leave the page number text unchanged.
			if(pagerAdapter == null){
				pagerAdapter = new HousePicAdapter(HouseDetailActivity.this);
				viewPager.setAdapter(pagerAdapter);
				// Pictures over 15 are dropped from the front, so 20 pictures keep the last 15.
				// The "/" count above was set before trimming and shows at most 15.
				viewPager.setOnPageChangeListener(new PagePageChangeListener(this));
				pageNumText.setText("1");
			}
		}
	}
	/**将房间标识为加入过看房*/
	final void markAddedToCart(){
		// The button is disabled first and the bottom label then set. bindHouseInfo relies on this
		// order when it overwrites the label with "已出租".
		disablePlanButton();
		cartBottomText.setText("已加入选房清单");
	}
	/**将加入看房按钮设为不可点击*/
	private void disablePlanButton(){
		planLayout.setClickable(false);
		planLayout.setEnabled(false);
		// The grey fill with alpha EE marks the button as unavailable; enablePlanButton restores
		// the orange fill with the same alpha.
		planLayout.setBackgroundColor(Color.parseColor("#EECACACA"));
	}
	/**将加入看房按钮设为可点击*/
	final void enablePlanButton() {
		planLayout.setBackgroundColor(Color.parseColor("#EEFF9911"));
		planLayout.setClickable(true);
		planLayout.setEnabled(true);
	}
	/**给地图添加监听器，比如：进来加载完毕的监听，地图点击事件*/
	private void setMapListeners(){
		baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));
		baiduMap.setOnMapClickListener(new MapClickListener3(this));
		mapIconView.setOnClickListener(new PicIconClickListener(this));
	}
	/**移动地图到覆盖物标示的位置*/
	@SuppressLint("NewApi")
	final void moveMapToCoordinate() {
		// The coordinate is read as "longitude,latitude". For example, "116.40,39.91" gives
		// longitude 116.40 and latitude 39.91. A null or empty string, or one with fewer than two
		// parts, returns without touching the map. A part that is not a number throws
		// NumberFormatException from Double.valueOf.
		String coordinate = houseInfo.getCoordinate();
		if(coordinate == null || coordinate.length() == 0) return;
		String[] coordinates = coordinate.split(",");
		if(coordinates != null && coordinates.length>1){
			latitude = Double.valueOf(coordinates[1]);
			longitude = Double.valueOf(coordinates[0]);
		}else return;
		LatLng latLng = new LatLng(latitude, longitude);
		customOverlay.setVisibility(View.VISIBLE);
		/**设置地图中心点*/
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
		// The centre is animated, and then zoom level 15 is set as a separate status update.
		baiduMap.animateMapStatus(mapStatusUpdate);
		/**设置地图缩放级别*/
		mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(mapStatusUpdate);
	}
	private void initShareParams() {
		// Each call throws away the previous map and builds a new one from the static share fields
		// as they are at that moment. The house-specific values appear only after
		// buildShareContent has run.
		if (shareParams != null) {
			shareParams.clear();
			shareParams=null;
		}
		shareParams = new HashMap<String, Object>();
		shareParams.put("dialogMode", true);
		shareParams.put("imageUrl", shareImageUrl);
		shareParams.put("title", shareTitle);
		shareParams.put("titleUrl", shareUrl);
		shareParams.put("text", shareText);
		shareParams.put("url", shareUrl);
		shareParams.put("site", siteName);
		shareParams.put("siteUrl", shareUrl);
		//初始化SDK
		ShareSDK.initSDK(this);
		ShareSDK.logDemoEvent(1, null);
	}
	private HashMap<String, Object> sinaWeiboParams() {
		// "text" is replaced by title, comma, text and link in one string, while the other common
		// keys stay as they are.
		HashMap<String, Object> sinaShareParans = new HashMap<String, Object>(shareParams);
		sinaShareParans.remove("text");
		sinaShareParans.put("text", shareTitle+"，"+shareText+shareUrl);
		return sinaShareParans;
	}
	private HashMap<String, Object> qqParams() {
		// The QQ, WeChat, WeChat Moments and Tencent Weibo builders are identical: each swaps
		// "text" for inviteText in a fresh copy of shareParams.
		HashMap<String, Object> temShareParans = new HashMap<String, Object>(shareParams);
		temShareParans.remove("text");
		temShareParans.put("text", inviteText);
		return temShareParans;
	}
	private HashMap<String, Object> wechatParams() {
		HashMap<String, Object> temShareParans = new HashMap<String, Object>(shareParams);
		temShareParans.remove("text");
		temShareParans.put("text", inviteText);
		return temShareParans;
	}
	private HashMap<String, Object> tencentWeiboParams() {
		HashMap<String, Object> temShareParans = new HashMap<String, Object>(shareParams);
		temShareParans.remove("text");
		temShareParans.put("text", inviteText);
		return temShareParans;
	}
	private HashMap<String, Object> wechatMomentsParams() {
		HashMap<String, Object> temShareParans = new HashMap<String, Object>(shareParams);
		temShareParans.remove("text");
		temShareParans.put("text", inviteText);
		return temShareParans;
	}
	private HashMap<String, Object> shortMessageParams() {
		// SMS uses the same combined title, text and link string as Sina Weibo.
		HashMap<String, Object> temShareParans = new HashMap<String, Object>(shareParams);
		temShareParans.remove("text");
		temShareParans.put("text", shareTitle+"，"+shareText+shareUrl);
		return temShareParans;
	}
	
	/**加入看房成功提示*/
	protected void showAddedToPlanDialog() {
		// This passes the success message, button labels "继续找房" and "去预约时间", and a
		// PlanDialogListener bound to this activity to DialogUtils.showDialog.
		DialogUtils.showDialog(this, -1, "已成功加入选房清单！", "", "继续找房", "去预约时间",new PlanDialogListener(this),1);
	}
	public void animateView(TextView view){
		// Only the zoom-in is started: 1.0 to 1.2 scale around the view's centre over 600 ms. The
		// zoom-out back to 1.0 is handed to AnimationEndListener together with the view.
		ScaleAnimation zoomInAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f,
				1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		zoomInAnim.setDuration(600);
		zoomInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		ScaleAnimation zoomOutAnim = new ScaleAnimation(1.2f, 1.0f, 1.2f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		zoomOutAnim.setDuration(600);
		zoomInAnim.setAnimationListener(new AnimationEndListener(this, view, zoomOutAnim));
		view.startAnimation(zoomInAnim);
	}
	
	protected void showErrorDialog(String message) {
		// This uses the same dialog helper as the success dialog, with "知道了" and "再次预约" buttons
		// and an ErrorDialogListener.
		DialogUtils.showDialog(this, -1, message, "", "知道了", "再次预约",new ErrorDialogListener(this),1);
	}
	
	public void goHDback(View v) {
		finish();
	}
	
	//用于接收大图数据返回值并且为ViewPager设定展示的Item
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the result code, not the request code. Only 10 is handled, and it jumps
		// the pager to the "currentItem" extra, which defaults to page 0.
		switch (resultCode) {
		case 10:
			int currentItem = data.getIntExtra("currentItem", 0);
			viewPager.setCurrentItem(currentItem);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCancel(Platform platform, int requestCode) {
		// A message with what 3 is posted only if the ShareSDK string resource "share_completed"
		// exists (its id is above 0).
		if(com.mob.tools.utils.R.getStringRes(this, "share_completed") > 0){
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}
	@Override
	public void onClick(View v) {
		// The network check comes before the switch, so without a connection every click, even the
		// ones that only log analytics events, shows only the toast.
		if(!this.isNetworkAvailable(this)){
			showToast("网络未连接");
			return;
		}
		switch (v.getId()) {
		/**加入看房清单*/
		case R.id.rl_add_look_plan:
			// With no user, the login screen opens. onResume later re-reads the user, so the next
			// tap can go through.
			if(currentUser == null){
				showToast("请先登录");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			if(houseInfo != null){
				String houseId = houseInfo.getId()+"";
				RequestParams params = new RequestParams();
				Map<String, Object> map = params.buildParams();
				// The button is disabled as soon as the request is sent, before any reply. If
				// houseInfo has not loaded, no request is sent, but the analytics event is still
				// logged.
				ApiClient.addLookPlan(handler, currentUser.getId(), houseId, map);
				disablePlanButton();
			}
			MobclickAgent.onEvent(this,"rDetails_visit");
			break;
		/**代客预约*/
		case R.id.rl_goto_yykf:
			if(currentUser == null){
				showToast("请先登录");
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			Intent attIntent = new Intent(this, KfrcActivity.class);
			// The "houseId" extra is added only when the house data has loaded; otherwise the
			// booking screen opens without it.
			if(houseInfo != null){
				attIntent.putExtra("houseId", houseInfo.getId());
			}
			startActivity(attIntent);
			break;
		/**点击小区名字*/
		case R.id.tv_resblockName:
			MobclickAgent.onEvent(this,"rDetails_select");
			break;
		/**小区在租房源*/
		case R.id.rl_saleHouse:
			MobclickAgent.onEvent(this,"rDetails_community");
			// flag 0 searches by the complex name. The next case uses flag 2 with the district and
			// rent saved in bindHouseInfo.
			Intent intent = new Intent(this, SearchToNewActivity.class);
			intent.putExtra("flag", 0);
			intent.putExtra("searchKey", resblockName);
			this.startActivity(intent);
			break;
		//同行政区在租房源
		case R.id.rl_saleDistrict:
			MobclickAgent.onEvent(this,"rDetails_sameprice");
			intent = new Intent(this, SearchToNewActivity.class);
			intent.putExtra("flag", 2);
			intent.putExtra("district", district);
			intent.putExtra("rent", rent);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onComplete(Platform platform, int requestCode,
			HashMap<String, Object> results) {
		String platName = platform.getName();
		// SMS completions are ignored. Other platforms post a message with what 1, but only when
		// the "share_completed" string resource exists.
		if(!platName.equals(ShortMessage.NAME)){
			if(com.mob.tools.utils.R.getStringRes(this, "share_completed") > 0){
				DebugLog.log("aaaa", "11111111111111111111");
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_detail);
		initMap();
		initViews();
		loadHouseData();
	}
	@Override
	protected void onDestroy() {
		destroyed = true;
		// The map is shut down and its reference cleared, the picture and drawable lists and the
		// pager's child views are released, and pending MAP_LOADED messages are removed from the
		// handler before the superclass call.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		if(picViews !=null){
			picViews.clear();
			picViews = null;
		}
		if(drawables != null){
			drawables.clear();
			drawables =null;
		}
		if(viewPager !=null){
			viewPager.removeAllViews();
			viewPager = null;
		}
		handler.removeMessages(MesType.MAP_LOADED);
		super.onDestroy();
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		// The error is sorted by the exception's simple class name. All three branches post what
		// 2, and they differ only in which ShareSDK string resource must exist first.
		String name = t.getClass().getSimpleName();
		if ("WechatClientNotExistException".equals(name)
				|| "WechatTimelineNotSupportedException".equals(name)
				|| "WechatFavoriteNotSupportedException".equals(name)) {
			if(com.mob.tools.utils.R.getStringRes(this, "wechat_client_inavailable") > 0){
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} else if ("QQClientNotExistException".equals(name)) {
			if(com.mob.tools.utils.R.getStringRes(this, "qq_client_inavailable") > 0){
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		} else {
			if(com.mob.tools.utils.R.getStringRes(this, "share_failed") > 0){
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		}
		DebugLog.log("aaaa", "2222222222222222222222222");
		ShareSDK.logDemoEvent(4, platform);
	}
	/**用新intent中的房源编号重新加载房源数据*/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A valid id is copied into the field, so refreshCartState checks the new house. Unlike
		// loadHouseData, "0" is not rejected here.
		String productId = intent.getStringExtra("productId");
		if(productId==null || productId.equals("")){
			return;
		}
		this.productId = productId;
		// The button is re-enabled before the reload, so a disabled state left from the previous
		// house does not carry over. The new reply's bindHouseInfo can disable it again.
		enablePlanButton();
		RequestParams params = new RequestParams(1L, 20);
		Map<String, Object> reqParams = params.buildDetailParams(productId);
		showLoadingDialog(this);
		ApiClient.requestHouseDetail(handler, reqParams);
	}
	@Override
	protected void onPause() {
		// rentType values 1, 2 and 3 each close their own named page, and "roomDetails" is always
		// closed, which matches the page starts in onResume.
		if(rentType == 1){
			MobclickAgent.onPageEnd("jointdetails");
		}else if (rentType == 2) {
			MobclickAgent.onPageEnd("entireDetails");
		}else if (rentType == 3) {
			MobclickAgent.onPageEnd("searchDetails");
		}
		MobclickAgent.onPageEnd("roomDetails");
		MobclickAgent.onPause(this);
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("roomDetails");
		if(rentType == 1){
			MobclickAgent.onPageStart("jointdetails");
		}else if (rentType == 2) {
			MobclickAgent.onPageStart("entireDetails");
		}else if (rentType == 3) {
			MobclickAgent.onPageStart("searchDetails");
		}
		MobclickAgent.onResume(this);
		TheApplication theApp = (TheApplication)getApplication();
		// The user is read again on each resume, so a login made in LoginActivity while this
		// screen was paused applies here. refreshCartState then updates the badge and button for
		// that user.
		this.currentUser = theApp.getCurrentUser();
		mapView.onResume();
		refreshCartState();
		super.onResume();
	}
	@Override
	public void onShare(View view) {
		// The share map is rebuilt on every tap, and the popup is anchored at the bottom centre of
		// the window's decor view.
		initShareParams();
		sharePopup = new com.sydenex.client.share.SharePopupWindow(this,shareClickListener);
		sharePopup.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
