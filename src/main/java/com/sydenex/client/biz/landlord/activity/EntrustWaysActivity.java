/*
 * Lets a landlord choose whether a listing is maintained by themselves or by a butler, then either
 * publishes a new listing or saves edits to an existing one. onCreate reads houseInfo,
 * oldHouseInfo and flag from the intent, builds a two-page pager whose pages are WebViews showing
 * a description of each choice, and preselects a choice from the listing's entrust key. Clicking
 * an option switches the check mark, pager page and label and records 0 or 1 in canBeEntrusted,
 * which the release or save click copies into houseInfo before handing the data to the presenter.
 * The presenter's outcome returns through refreshView, routed by tag to the success screen or to
 * finishing with a result; mDDLoginSDK is assigned only in setPresenter, so release and save rely
 * on that having run.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.presenter.EntrustWaysPresenter;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.client.oldbiz.widget.indicator.PagerSlidingTabStrip;
import com.sydenex.client.oldbiz.widget.indicator.ViewPagerCompat;
import com.sydenex.commons.ResultFactory;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.ReflectUtil;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrustWaysActivity extends BaseActivity implements IBaseView, View.OnClickListener, TitleWidget.onReturnListener {
    public  final static int SEARCH_BUILDING = 2;
    public  final static int SEARCH_UNIT = 3;
    public  final static int SEARCH_FLOOR = 4;
    public  final static int SEARCH_ROOM = 5;
    /**托给自己**/
    private String myselfUrl = "http://static.landlord.example/h5/contract/selfMaintenance.html";
    /**托给管家**/
    private String  entrustUrl = "http://static.landlord.example/h5/contract/dingMaintenance.html";
    /**发布**/
    public static final int TO_RELEASE = 4;
    public static final int TO_EDIT = 5;

    /**dd登陆SDK**/
    private DDLoginSDK mDDLoginSDK;
    /**小区ID***/
    private String resblockId;
    /**修改的房源信息**/
    private HouseInfo oldHouseInfo;
    /**发布时需要修改的房源信息**/
    private HouseInfo houseInfo;
    /**
     * Current choice, 1 for butler and 0 for self; it starts from the listing's entrust key, which
     * may be null, and is then rewritten by selecMyself and selectButler.
     */
    private Integer canBeEntrusted;
    private int boolOwer;
    private int flag;

    @Bind(R.id.title) TitleWidget title;
    @Bind(R.id.iv_landlord) ImageView ivLandlord;
    @Bind(R.id.iv_entrust_myself) ImageView ivEntrustMyself;
    @Bind(R.id.entrust_myself) FrameLayout entrustMyself;
    @Bind(R.id.ll_entrust_myself) LinearLayout llEntrustMyself;
    @Bind(R.id.iv_entrust_butler) ImageView ivEntrustButler;
    @Bind(R.id.entrust_butler) FrameLayout entrustButler;
    @Bind(R.id.ll_entrust_butler) LinearLayout llEntrustButler;
    @Bind(R.id.ll_entrust_type) LinearLayout llEntrustType;
    @Bind(R.id.tv_entrut_type) TextView tvEntrutType;
    @Bind(R.id.progress) ProgressBar progress;
    @Bind(R.id.tv_release) TextView tvRelease;
    @Bind(R.id.tv_cancel) TextView tvCancel;
    @Bind(R.id.tv_save) TextView tvSave;
    @Bind(R.id.ll_save) LinearLayout llSave;
    @Bind(R.id.activityRootView) RelativeLayout activityRootView;
    @Bind(R.id.pagerindicator) PagerSlidingTabStrip mIndicator;
    @Bind(R.id.pager) ViewPagerCompat pager;


    /**
     * Screen metrics used by setTabsValue to turn 1 dp into pixels for the tab underline and
     * cursor heights.
     */
    private DisplayMetrics dm;
    /**
     * Holds the WebView most recently made by initWebView; instantiateItem reads it straight after
     * that call to load the page and add it to the pager.
     */
    private WebView webview;
    /**
     * Collects every WebView created, so onDestroy can detach its clients and destroy each one,
     * including pages the pager has removed.
     */
    private List<WebView> webviews = new ArrayList<>();
    private MyPagerAdapter myAdapter;
    public static final int REQUEST_TO_HOUSE_INFO = 1;
    public static final int REQUEST_TO_RENT_INTENTION = 2;
    public static final int REQUEST_TO_MORE_INFO = 3;
    private EntrustWaysPresenter mEntrustWaysPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取屏幕相关参数
        dm = getResources().getDisplayMetrics();
        //加载布局文件
        setContentView(R.layout.activity_entrust);
        //初始化注解工具
        ButterKnife.bind(this);

        //获取房源信息
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        // Baseline copy of the listing; the save click compares houseInfo against it to build the
        // update map.
        oldHouseInfo = getIntent().getParcelableExtra("oldHouseInfo");
        boolOwer = getIntent().getIntExtra("boolOwer", 0);
        //5:编辑   4：发布
        flag = getIntent().getIntExtra("flag",TO_RELEASE);
        // houseInfo must come in the intent, since its fields are read here without a null check.
        resblockId = houseInfo.getResblockId();
        canBeEntrusted = houseInfo.getBoolEntrustKey();

        setOverflowShowingAlways();
        //初始化
        initView();
        // Only TO_EDIT shows the save/cancel bar; any other flag, including the TO_RELEASE default
        // for a missing extra, shows the release button.
        if(flag==TO_EDIT){
            showSave();
        }else{
            showRelease();
        }
        //点击事件
        initListener();
        //根据是否托管设置值
        if(canBeEntrusted!=null){
            // Unboxes the Integer, which is safe here because null was ruled out just above; any
            // value other than 1 falls to the self option.
            if(canBeEntrusted==1){
                // 编辑时托管个人点击失效
               if(flag==TO_EDIT){
                   // initListener has already run, and setOnClickListener makes a view clickable
                   // again, so this must stay after it or the self option would remain clickable
                   // when editing a butler listing.
                   llEntrustMyself.setClickable(false);
               }
                selectButler();
            }else {
                selecMyself();
            }
        }else{
            // Normalises a missing key to 0 so houseInfo and canBeEntrusted agree on the self
            // option from the start.
            houseInfo.setBoolEntrustKey(0);
            selecMyself();
        }

    }
    /**
     * 强制显示状态栏菜单
     */
    private void setOverflowShowingAlways() {
        // Sets the hidden sHasPermanentMenuKey field of the ViewConfiguration instance to false by
        // reflection, so the framework treats the device as having no hardware menu key and shows
        // the overflow menu; a missing field or denied access is only printed and the screen
        // carries on.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置Tabs的各项属性
     */
    private void setTabsValue() {
        // 设置Tab 是否占满整个屏幕
        mIndicator.setShouldExpand(true);
        // 设置 Tab 分割线的颜色
        mIndicator.setDividerColor(0);
        // 设置 Tab 底部分割线的高度
        mIndicator.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置tab底部 tab cursor的高度
        mIndicator.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置tab底部 tab cursor的颜色
        mIndicator.setIndicatorColor(Color.parseColor("#ff7733"));
        // 设置选中 tab 的字体颜色
        mIndicator.setSelectedTextColor(Color.parseColor("#ff7733"));
        // 设置 Tab 底部分割线的颜色，此处为透明色
        mIndicator.setUnderlineColor(Color.parseColor("#00000000"));
        // 设置 Tab 的背景颜色，此处为透明色
        mIndicator.setTabBackground(0);
    }
    /**
     * 选择自己托管
     */
    private void selecMyself() {

        // Page 0 is the self page because initView adds myselfUrl first; the check mark, page,
        // label and canBeEntrusted change together so the view and the value sent on release or
        // save stay in step.
        ivEntrustButler.setVisibility(View.GONE);
        ivEntrustMyself.setVisibility(View.VISIBLE);
        pager.setCurrentItem(0);
        tvEntrutType.setText(getResources().getString(R.string.entrust_free));
        canBeEntrusted = 0;
    }
    /**
     * 选择管家托管
     */
    private void selectButler() {
        ivEntrustButler.setVisibility(View.VISIBLE);
        ivEntrustMyself.setVisibility(View.GONE);
        // Page 1 matches entrustUrl, the second entry added in initView.
        pager.setCurrentItem(1);
        tvEntrutType.setText(getResources().getString(R.string.entrust_rent));
        canBeEntrusted = 1;
    }
    /**
     * 显示保存
     */
    private void showSave(){
        // In edit mode the save/cancel bar replaces the release button; INVISIBLE rather than GONE
        // keeps the hidden button's space in the layout.
        llSave.setVisibility(View.VISIBLE);
        tvRelease.setVisibility(View.INVISIBLE);
    }

    /***
     * 设置发布
     */
    private void showRelease(){
        llSave.setVisibility(View.INVISIBLE);
        tvRelease.setVisibility(View.VISIBLE);
    }

    /**
     * 设置发布颜色
     */
    private void showYellow(){
        // Called after either option is clicked, giving the release button its active background.
        tvRelease.setBackgroundResource(R.drawable.shape_yellow);
    }
    /**
     * 设置未填默认颜色
     */
    private void showGray(){
        tvRelease.setBackgroundResource(R.drawable.shape_cancel);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // Both option rows, release, save and cancel share this activity's onClick, which tells
        // them apart by view id.
        title.setReturnListener(this);
        llEntrustMyself.setOnClickListener(this);
        llEntrustButler.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        title.setTitle("打理方式");
        // Page order in this list defines the pager positions that selecMyself and selectButler
        // jump to, 0 for self and 1 for butler.
        List<String> list = new ArrayList<>();
        list.add(myselfUrl);
        list.add(entrustUrl);
        //初始化adapter
        myAdapter = new MyPagerAdapter();
        myAdapter.setList(list);
        pager.setAdapter(myAdapter);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 设置缓存的页面数量
        pager.setOffscreenPageLimit(list.size());
        // 设置左右滑动
        pager.setScanScroll(false);
        // The tab strip takes its titles from getPageTitle, which returns an empty string, so the
        // tabs show only the cursor and no text.
        mIndicator.setViewPager(pager);
        // 设置tab 的属性
        setTabsValue();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        // Each call creates a fresh WebView and appends it to webviews; the clients set below are
        // field initialisers, so they already exist when the pager first asks for a page.
        webview = new WebView(getApplicationContext());
        webviews.add(webview);
        WebSettings webSettings = webview.getSettings();
        // 启用js 脚本
        webSettings.setJavaScriptEnabled(true);
        // 禁止访问本地文件
        webSettings.setAllowFileAccess(false);
        // 设置启用对缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置WebView 的背景为透明色
        webview.setBackgroundColor(Color.parseColor("#00000000"));
        // 关闭硬件加速，使用软件绘制
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //给webview设置一个客户端。 默认是由系统处理的
        webview.setWebViewClient(webClient);
        //设置一个更新监听器。。用来更新进度条
        webview.setWebChromeClient(chromeClient);

    }


    @Override
    public void onClick(View v) {
        // Every branch is chosen by view id; ids not listed fall to the empty default.
        switch (v.getId()){
            case R.id.tv_cancel:
                showDialog();
                break;
            case R.id.ll_entrust_myself:
                selecMyself();
                showYellow();
                break;
            case R.id.ll_entrust_butler:
               selectButler();
                showYellow();
                break;
            case R.id. tv_release:
                // The wait dialog stays up until refreshView closes it when the presenter reports
                // back.
                showForceWaitDialog(this, "发布中");
                houseInfo.setPublisherId(  mDDLoginSDK.getUserID());
                // A city id of 0 means none is set, so the app's current city fills it; the same
                // check repeats below before sending.
                if(houseInfo.getCityId()==0){
                    houseInfo.setCityId(DdbaseManager.getCityId(this));
                }
                // Missing first-viewing and move-in dates both default to today, formatted with
                // DATE_FORMAT.
                if(StringUtils.isNull(houseInfo.getFirstCanSeeDate())) {
                    houseInfo.setFirstCanSeeDate(DateFormatUtils.getFormatDate(new Date(), DateFormatUtils.DATE_FORMAT));
                }
                if(StringUtils.isNull(houseInfo.getCanInDate())) {
                    houseInfo.setCanInDate(DateFormatUtils.getFormatDate(new Date(), DateFormatUtils.DATE_FORMAT));
                }
                if(houseInfo.getCityId()==0){
                    houseInfo.setCityId(DdbaseManager.getCityId(this));
                }
                houseInfo.setPublisherName(mDDLoginSDK.getName());
                houseInfo.setPublisherPhone(mDDLoginSDK.getPhone());
                // Publisher type 1, channel 7 and sub-channel 1 are fixed values, the same ones
                // the save branch sends as userType, channelCode and subChannelCode.
                houseInfo.setPublisherType(1);
                houseInfo.setChannelCode(7);
                houseInfo.setSubChannelCode(1);
                // Copies the current choice in last, so the listing sent always carries the option
                // visible on screen.
                houseInfo.setBoolEntrustKey(canBeEntrusted);
                // refreshView routes the reply tagged tagAddHouseInfo to updateAddHouseInfo.
                mEntrustWaysPresenter.addHouseInfo(houseInfo);

                Statistics.onEvent(this,"release");
                break;
            case  R.id. tv_save:
                showForceWaitDialog(this, "保存中");
                // The choice is written before the comparison so a changed entrust key shows up in
                // the map.
                houseInfo.setBoolEntrustKey(canBeEntrusted);
                // The map comes from ReflectUtil using houseInfo and oldHouseInfo; the fixed
                // entries added after it overwrite any key of the same name.
                Map<String, Object> mMap = ReflectUtil.reflectObjects(houseInfo, oldHouseInfo, HouseInfo.class.getName());
                mMap.put("productId", houseInfo.getProductId());
                mMap.put("cityId", DdbaseManager.getCityId(this));
                mMap.put("userId", mDDLoginSDK.getUserID());
                mMap.put("userName", mDDLoginSDK.getName());
                mMap.put("userPhone", mDDLoginSDK.getPhone());
                mMap.put("userType",1);
                mMap.put("channelCode",7);
                mMap.put("subChannelCode", 1);
                // refreshView routes the reply tagged tagModHouseInfo to updateModHouseInfo.
                mEntrustWaysPresenter.modHouseInfo(mMap);
                break;
                default:
                    break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first runs goBack, which sets the result and finishes, then still passes the key to
        // super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 显示对话框
     */
    protected void showDialog() {
        // Confirming leaves with result code 5 and no data, the same code a successful save uses;
        // cancelling keeps the screen open with nothing changed.
        MaterialDialogUtils.showCustomDaiDlg(this, -1,
                "您修改的信息尚未保存哦，确定退出吗",
                "", "确定", "取消",
                new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        setResult(5);
                        finish();
                    }
                    @Override
                    public void onCancel() {
                    }
                }, 1);

    }

    /**
     * 标题栏返回
     * @param v
     */
    @Override
    public void onReturn(View v) {
        // The title bar's return arrow takes the same path as the hardware back key.
        goBack();
    }

    /**
     * webView 监听，数据发生变化时调用此方法更新进度条
     */
    private WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is applied to the shared progress bar, whichever
            // of the two pages is loading.
            progress.setProgress(newProgress);
        }
    };
    /**
     *  在webView 内部加载网页，防止跳转到默认浏览器
     *  设置webView 的状态监听。。进行进度条的加载与退出
     *  如果已经调用了 onPageStarted  则需要在 onPageFinished 关闭 ProgressBar
     */
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progress.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progress.setVisibility(View.VISIBLE);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links load inside this same WebView; returning true for every
            // url means any other scheme is dropped instead of being handed to the system or
            // another app.
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    };


    /**
     * A null url or one without a scheme is rejected; the scheme check ignores case, so a link
     * whose scheme is written HTTPS is accepted while a mailto: link is not.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 关闭 页面释放webView
     */
    @Override
    protected void onDestroy() {
        // Each WebView's clients are cleared before destroy, so the activity is no longer
        // reachable through them once the screen is gone.
        super.onDestroy();
        for (WebView view : webviews) {
            view.setWebViewClient(null);
            view.setWebChromeClient(null);
            view.removeAllViews();
            view.destroy();
        }
    }
    /**
     * 适配器
     */
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Must be set before the adapter is attached to the pager, because getCount reads its size
         * without a null check.
         */
        private List<String> list;
        @Override
        public int getCount() {
            return list.size();
        }
        public void setList(List<String> list) {
            this.list = list;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page from the pager but does not destroy it; that happens for every created
         * WebView in onDestroy.
         */
        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object object) {
            ((ViewPager) viewPager).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, int position) {
            // Builds a new WebView for each request and loads the url at that position, so page 0
            // shows the self description and page 1 the butler one.
            initWebView();
            webview.loadUrl(list.get(position));
            ((ViewPager) viewPager).addView(webview);
            return webview;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    /**
     * All three callbacks are empty, so the selected choice changes only through the option clicks
     * and the selection methods.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }
    //返回按钮
    private void goBack() {
        // Returns houseInfo under Constant.RESULT_RELEASE; canBeEntrusted is copied into it only
        // by the release and save clicks, so a choice made without either is not in the returned
        // listing.
        Intent data = new Intent();
        data.putExtra("houseInfo", houseInfo);
        setResult(Constant.RESULT_RELEASE, data);
        finish();
    }


    private void updateAddHouseInfo(ResultObject ro){
        // On success the reply's object is read as a HouseState, whose state and productId go to
        // ReleaseSucceesActivity before TKDataEs.release is called; this activity is not finished
        // here, and any other code is shown to the user as a toast.
        if(ro.getCode() == Constant.RESULT_OK){
            HouseState houseState = (HouseState) ro.getObject();
            int state = houseState.getState();
            String productId = houseState.getProductId();
            Intent intent = new Intent(this,ReleaseSucceesActivity.class);
            intent.putExtra("state",state);
            intent.putExtra("productId",productId);
            startActivity(intent);
            TKDataEs.release();
        }else{//报错信息
            showToast(ro.getMessage());
        }

    }

    private void updateModHouseInfo(ResultObject ro) {
        // A successful save returns the edited houseInfo with result code 5, the same code the
        // cancel dialog uses but with data attached.
        if(ro.getCode() == Constant.RESULT_OK){
            Intent data = new Intent();
            data.putExtra("houseInfo",houseInfo);
            setResult(5,data);
            EntrustWaysActivity.this.finish();
            showToast(ro.getMessage());
        }else{
            showToast(ro.getMessage());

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
        // Creates the login SDK and presenter together on the first call and returns the same
        // presenter afterwards.
        if (mEntrustWaysPresenter==null){
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mEntrustWaysPresenter = new EntrustWaysPresenter(getApplicationContext());
        }
        return mEntrustWaysPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mEntrustWaysPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {
        // Closes the same wait dialog that the release and save clicks open.
        closeWaitDialog();

    }

    @Override
    public void showErrInfo(String msg, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject ro, String tag) {
        // The wait dialog closes whatever the outcome, and ro is recycled after routing, so the
        // update methods must read everything they need from it before returning.
        closeWaitDialog();
        switch (tag){
            case "tagAddHouseInfo":
                updateAddHouseInfo(ro);
                break;
            case "tagModHouseInfo":
                updateModHouseInfo(ro);
                break;
            default:
                break;
        }
        ResultFactory.recyle(ro);
    }
}
