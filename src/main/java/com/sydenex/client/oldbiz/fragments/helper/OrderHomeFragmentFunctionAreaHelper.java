/*
 * Drives the home screen's function area, a set of bound entry views that open the listing, map,
 * commuting, brand, collection, subscription, landlord and continue-search screens when clicked.
 * The constructor binds the views and registers this object as the one click listener for all of
 * them. It then sets the first-use commuting GIF and the brand badge from SharedPreferenceManager
 * flags. Public methods let callers toggle the two red markers, fill in the continue-search
 * summary, and show or close a waiting dialog. productId is shared between showLandlordRedMarker
 * and the landlord launch, which passes it once and then clears it.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.activity.LandlordLeadActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseTransitionActivity;
import com.sydenex.client.biz.landlord.enums.HouseType;
import com.sydenex.client.biz.renter.ac.AgentBrandActivity;
import com.sydenex.client.biz.renter.ac.CommutingMainActivity;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;
import com.sydenex.client.biz.renter.ac.NewMapMainActivity;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.widget.MyGifView;
import com.sydenex.client.deal.presenter.MonthPayGoFlagPresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.fragments.OrderHomeFragment;
import com.sydenex.client.oldbiz.presnter.OldHomePresenter;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.Utils;

import java.util.HashMap;

public class OrderHomeFragmentFunctionAreaHelper implements View.OnClickListener {

    @Bind(R.id.rl_entirerent)
    View mViewEntireRent;
    @Bind(R.id.rl_roommate)
    View mViewRommate;
    private MonthPayGoFlagPresenter mMonthPayGoFlagPresenter;
    @Bind(R.id.rl_map)
    View mViewMap;
    @Bind(R.id.rl_commuter)
    View mViewCommuter;
    @Bind(R.id.gif_commuting)
    MyGifView mGifCommuting;
    @Bind(R.id.rl_brandhouse)
    View mViewBrand;
    @Bind(R.id.iv_brand_new)
    ImageView mImageBrand;
    @Bind(R.id.rl_attenttion)
    View mViewAtention;
    @Bind(R.id.rl_subscribe)
    View mViewSubscribe;
    @Bind(R.id.rl_landlord)
    View mViewLandlord;
    @Bind(R.id.landlord_red_marker)
    View mLandlordRedMarker;
    @Bind(R.id.subscribe_red_marker)
    View mSubscribeRedMarker;
    @Bind(R.id.layout_continue_search)
    LinearLayout mLayoutContinueSearch;
    @Bind(R.id.tv_continue_search)
    TextView mTvContinueSearch;
    /**
     * Taken from the fragment at construction. Every Intent, preference lookup and statistics
     * event uses it, so it is null if the fragment was not attached at that point.
     */
    private Activity mActivity;
    private DDLoginSDK mDDLoginSDK;
    private ContinueSearch mContinueSearch;
    private MaterialDialog materialDialog;
    private OrderHomeFragment mOrderHomeFragment;
    /**
     * City id fixed at construction. It drives the brand badge check and the cityId statistics
     * parameter, while the brand click itself reads the current id from DdbaseManager.
     */
    private long mCityId;
    private OldHomePresenter mPresenter;

    /**
     * Order matters here. bind must run first because initListener and the refresh methods
     * dereference the bound fields, and initMonthPayCertificateInfo needs mPresenter, which is
     * assigned just before it.
     */
    public OrderHomeFragmentFunctionAreaHelper(View viewFunctionArea, OrderHomeFragment fragment, DDLoginSDK mDDLoginSDK, long cityId, OldHomePresenter presenter) {
        ButterKnife.bind(this, viewFunctionArea);
        this.mOrderHomeFragment = fragment;
        this.mActivity = fragment.getActivity();
        this.mDDLoginSDK = mDDLoginSDK;
        this.mCityId = cityId;
        this.mPresenter = presenter;
        initListener();
        refreshGifComuting();
        refreshBrandIcon();
        initMonthPayCertificateInfo();
    }

    private void initListener() {
        mViewEntireRent.setOnClickListener(this);
        mViewRommate.setOnClickListener(this);
        mViewMap.setOnClickListener(this);
        mViewCommuter.setOnClickListener(this);
        mViewBrand.setOnClickListener(this);
        mViewAtention.setOnClickListener(this);
        mViewSubscribe.setOnClickListener(this);
        mViewLandlord.setOnClickListener(this);
        mLayoutContinueSearch.setOnClickListener(this);
    }

    /**
     * The badge shows only when the brand entry has never been clicked and mCityId is 110000. Once
     * setHasBrandClick is stored, it stays hidden in every city; for example, not clicked with
     * cityId 5 still gives GONE.
     */
    private void refreshBrandIcon() {
        SharedPreferenceManager preferenceManager = SharedPreferenceManager.getInstance(mActivity);
        boolean hasClicked = preferenceManager.getHasBrandClick();

        if (hasClicked) {
            mImageBrand.setVisibility(View.GONE);
        } else {
            if (mCityId == 110000){
                mImageBrand.setVisibility(View.VISIBLE);
            }else{
                mImageBrand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新gif
     */
    public void refreshGifComuting() {
        // Loads the GIF only while the first-use flag is set. After the commuting entry clears
        // that flag, this call hides the view, and nothing here sets it back to VISIBLE.
        boolean isFirstUse = SharedPreferenceManager.getInstance(mActivity).getIsFirstUseCommuting();
        if (isFirstUse) {
            mGifCommuting.setMovieResource(R.mipmap.gif_commuting);
        } else {
            mGifCommuting.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter for the month-pay certificate flag, then creates a
     * MonthPayGoFlagPresenter tied to the presenter's view.
     */
    private void initMonthPayCertificateInfo() {
        mPresenter.getMonthPayCertificateFlag();
        mMonthPayGoFlagPresenter = new MonthPayGoFlagPresenter(mActivity, mPresenter.getView());
    }

    public void setMonthPayCertificateVisibility(int visibility) {
    }

    /**
     * Product id remembered while the landlord red marker is shown. hideLandlordRedMarker and each
     * landlord launch reset it to null, so a value set by showLandlordRedMarker is handed on at
     * most once.
     */
    private String productId;

    public void showLandlordRedMarker(String productId) {
        mLandlordRedMarker.setVisibility(View.VISIBLE);
        this.productId = productId;
    }

    public void hideLandlordRedMarker() {
        mLandlordRedMarker.setVisibility(View.GONE);
        this.productId = null;
    }

    public void showSubscriptionRedMarker() {
        mSubscribeRedMarker.setVisibility(View.VISIBLE);
    }

    public void hideSubscriptionRedMarker() {
        mSubscribeRedMarker.setVisibility(View.GONE);
    }

    /**
     * Keeps the search for the click handler and builds a one-line summary of point, price, room
     * types and rent type, joined by ' · '. A null search hides the row, and a later click on it
     * then does nothing.
     */
    public void refreshContinueSearch(ContinueSearch continueSearch) {
        this.mContinueSearch = continueSearch;

        if (continueSearch == null) {
            mLayoutContinueSearch.setVisibility(View.GONE);
        } else {
            mLayoutContinueSearch.setVisibility(View.VISIBLE);

            String result = "继续搜索 : ";
            String pointResult = continueSearch.getPoint() + " · ";

            String priceResult = "";
            // Both bounds are divided by 100 with integer truncation. For example, getMin 150000
            // and getMax 300000 give min 1500 and max 3000, which produce '1500-3000元 · '.
            int max = continueSearch.getMax() / 100;
            int min = continueSearch.getMin() / 100;
            // When max equals 999999, only min is printed with the '元以上' suffix, and nothing is
            // printed if min is 0 or less. Otherwise a positive max prints '元以下' when min is not
            // positive, or the min-max range when it is. A max of 0 or less prints no price.
            if (max == 999999) {
                if (min > 0) {
                    priceResult = min + "元以上 · ";
                }
            } else {
                if (max > 0) {
                    if (min <= 0) {
                        priceResult = max + "元以下 · ";
                    } else {
                        priceResult = min + "-" + max + "元 · ";
                    }
                }
            }

            String houseCountResult = "";
            // Each decimal digit of the room count is read as a HouseType index. For example, 23
            // gives the names for 2 and 3 joined by '、', while 0 skips this part entirely.
            String houseCount = String.valueOf(continueSearch.getRoomCounts());
            if (!houseCount.equals("0")) {
                int length = houseCount.length();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    String index = "" + houseCount.charAt(i);
                    index = HouseType.getNameByIndex(Integer.parseInt(index));
                    sb.append(index + "、");
                }
                // Removes the trailing '、' left by the loop. The loop runs at least once, because
                // any nonzero value has at least one digit.
                sb.setLength(sb.length() - 1);
                houseCountResult = sb.toString() + " · ";
            }

            String rentTypeResult = "";
            // Only 1 and 2 produce text. These are the same rentType codes that the roommate and
            // entire-rent clicks send.
            int rentType = continueSearch.getRentType();
            if (rentType == 1) {
                rentTypeResult = "合租";
            } else if (rentType == 2) {
                rentTypeResult = "整租";
            }

            result = result + pointResult + priceResult + houseCountResult + rentTypeResult;

            mTvContinueSearch.setText(result);
        }
    }

    public void showWaitingDialog() {
        materialDialog = MaterialDialogUtils.showProgressDialog(mActivity);
    }

    /**
     * Dismisses the dialog only if it is showing, then drops the reference, so repeated calls do
     * nothing.
     */
    public void closeWaitingDialog() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Runs before the id switch, so every click calls setIsNeddRequest(true) on the fragment,
        // including clicks on an id with no case.
        mOrderHomeFragment.setIsNeddRequest(true);
        Intent intent;
        switch (v.getId()) {
            //整租
            case R.id.rl_entirerent:
                intent = new Intent(mActivity, HouseRtListActivity.class);
                Bundle bundle1 = new Bundle();
                // The entire-rent case passes rentType 2 and from 'sole', and also stores 2 in
                // TheApplication.rentType. The roommate case uses 1 and 'join' in the same way.
                bundle1.putInt("rentType", 2);
                bundle1.putString("from", "sole");
                intent.putExtras(bundle1);
                mActivity.startActivity(intent);
                TheApplication.rentType = 2;
                FabricEs.CusEvent("home_entire");
                HashMap<String, String> map = new HashMap<>();
                map.put("cityId", mCityId + "");
                Statistics.onEvent(mActivity, "HomeEntire", map);
                break;
            //合租
            case R.id.rl_roommate:
                intent = new Intent(mActivity, HouseRtListActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("rentType", 1);
                bundle2.putString("from", "join");
                intent.putExtras(bundle2);
                mActivity.startActivity(intent);
                TheApplication.rentType = 1;
                FabricEs.CusEvent("home_joint");
                HashMap<String, String> sMap = new HashMap<>();
                sMap.put("cityId", mCityId + "");
                Statistics.onEvent(mActivity, "HomeJoint", sMap);
                break;
            //地图
            case R.id.rl_map:
                // Only the map entry is gated by Utils.isNotDoubleClick. When it returns false, no
                // screen is started and no event is logged.
                if (Utils.isNotDoubleClick()) {
                    intent = new Intent(mActivity, NewMapMainActivity.class);
                    mActivity.startActivity(intent);
                    FabricEs.CusEvent("home_map");
                    Statistics.onEvent(mActivity, "HomeMap");
                }

                break;
            //通勤
            case R.id.rl_commuter:
                intent = new Intent(mActivity, CommutingMainActivity.class);
                mActivity.startActivity(intent);
                // On the first commuting visit the flag is cleared before refreshGifComuting runs,
                // so that call hides the GIF.
                boolean isFirstUse = SharedPreferenceManager.getInstance(mActivity).getIsFirstUseCommuting();
                if (isFirstUse) {
                    SharedPreferenceManager.getInstance(mActivity).setIsFirstUseCommuting(false);
                    refreshGifComuting();
                }
                Statistics.onEvent(mActivity, "HomeCommute");
                break;
            //品牌
            case R.id.rl_brandhouse:
                // Reads the current city from DdbaseManager rather than mCityId. Only 110000
                // records the click, hides the badge and opens AgentBrandActivity; other cities
                // get the fragment's coming-soon prompt. The Brand event is logged in both cases.
                if (DdbaseManager.getCityId(mActivity) == 110000){
                    SharedPreferenceManager.getInstance(mActivity).setHasBrandClick();
                    mImageBrand.setVisibility(View.GONE);
                    intent = new Intent(mActivity, AgentBrandActivity.class);
                    mActivity.startActivity(intent);
                }else{
                    mOrderHomeFragment.showComingSoonPrompt();
                }

                Statistics.onEvent(mActivity, "Brand");
                break;
            //关注
            case R.id.rl_attenttion:
                intent = new Intent(mActivity, MyCollectionActivity.class);
                mActivity.startActivity(intent);
                Statistics.onEvent(mActivity, "Homefocus");
                break;
            //订阅
            case R.id.rl_subscribe:
                // Without login, the user goes to NewLoginActivity with key_login_from set to
                // 'MySubscription'. The HomeSubcribe event is logged either way.
                if (!mDDLoginSDK.isLogin()) {
                    intent = new Intent(mActivity, NewLoginActivity.class);
                    intent.putExtra("key_login_from", "MySubscription");
                    mActivity.startActivity(intent);
                } else {
                    intent = new Intent(mActivity, MySubscriptionActivity.class);
                    mActivity.startActivity(intent);
                }
                Statistics.onEvent(mActivity, "HomeSubcribe");
                break;
            //房东引导
            case R.id.rl_landlord:
                showLandlordLeadPage();
                break;
            //最近搜索
            case R.id.layout_continue_search:
                // Null after refreshContinueSearch last received null. Otherwise the intent
                // carries the whole ContinueSearch, with flag 3, from 'last' and its own rent
                // type.
                if (mContinueSearch != null) {
                    intent = new Intent(mActivity, HouseRtListActivity.class);
                    intent.putExtra("cs", mContinueSearch);
                    intent.putExtra("flag", 3);
                    intent.putExtra("from", "last");
                    intent.putExtra("rentType", mContinueSearch.getRentType());
                    mActivity.startActivity(intent);
                    FabricEs.CusEvent("home_continue");
                    Statistics.onEvent(mActivity, "SearchLast");
                }
                break;
        }
    }


    /**
     * Passes the pending productId, which is null unless one was set since the last reset. It then
     * clears the id so the next launch sends none, although the marker itself stays visible.
     */
    private void showLandlordLeadPage() {
        Intent intent = new Intent(mActivity, LandlordLeadActivity.class);
        intent.putExtra("productId", productId);
        mActivity.startActivity(intent);
        productId = null;
    }

    /**
     * Same hand-off as showLandlordLeadPage, but targeting ReleaseTransitionActivity, and it also
     * clears productId after starting.
     */
    private void toPublish() {
        Intent intent = new Intent(mActivity, ReleaseTransitionActivity.class);
        intent.putExtra("productId", productId);
        mActivity.startActivity(intent);
        productId = null;
    }

}
