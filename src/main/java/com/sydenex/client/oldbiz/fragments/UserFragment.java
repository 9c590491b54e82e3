/*
 * Renders the user's personal page: avatar and name, badge counts for subscriptions, appraisals
 * and coupons, and rows that open related screens. Each onResume runs initUser, which asks the
 * login SDK whether a user is signed in. When signed in, it fires presenter requests whose results
 * come back through the IBaseView built in setBaseView, routed by tag string to view updates and
 * to the two optional listeners. When signed out, it resets the views to their default texts and
 * hands null to both listeners. Most rows first check login and start the SDK login flow with a
 * source label instead of opening their screen.
 */
package com.sydenex.client.oldbiz.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.UserEditActivity;
import com.sydenex.client.biz.common.activity.UserSettingsActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.presenter.UserLandLordPresenter;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.bean.UserRelevantCountsInfo;
import com.sydenex.client.deal.ac.BDCouponActivity;
import com.sydenex.client.deal.ac.CouponActivity;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.MyAppraiseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * Description：我的Fragment
 */
@SuppressLint("NewApi")
public class UserFragment extends com.lorletec.ddbase.fragment.BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by refreshView's debug output.
     */
    private static final String TAG = "UserFragment";

    /**
     * Created in onAttach and used by initUser, onClick and loginOrUserEdit, so it must exist
     * before the first onResume or click.
     */
    private DDLoginSDK mDDLoginSDK;

    private RelativeLayout rl_my_collection;
    private RelativeLayout rl_my_subscription;
    private RelativeLayout rl_my_contract;
    private RelativeLayout rl_my_appraise;
    private RelativeLayout rl_my_coupon;
    private RelativeLayout mBDCoupon;
    private RelativeLayout rl_user_setting;
    private RelativeLayout mCustomServicePhone;
    private RelativeLayout mActivityCenter;

    //个人编辑资料
    private SimpleDraweeView iv_user_header;
    private TextView tv_appraise_count;
    private TextView tv_contract_count;
    private TextView tv_edit_user;

    //我的预约个数
    private TextView mSubscriptionCount;

    //我的优惠券
    private TextView mCouponCount;
    private TextView mBDCouponCount;

    //新优惠券logo
    private ImageView mHasNewCoupon;
    private ImageView mHasNewBDCoupon;

    /**
     * Built once by setBaseView; getBaseView returns this same instance afterwards.
     */
    private IBaseView mIView;
    private UserLandLordPresenter mPresenter;

    private View rootView;

    /**
     * Starts at 1 and is overwritten from AccountInfo; only 1 and 2 pick a placeholder avatar, and
     * any other value leaves the header background unchanged.
     */
    private int gender = 1;
    private String name;

    /**
     * Receives the latest counts after a successful fetch, or null when initUser finds nobody
     * signed in.
     */
    public interface OnRelevantCountsInfoBackListener {
        void onRelebantCountsInfoBack(UserRelevantCountsInfo userRelevantCountsInfo);
    }

    /**
     * Receives the coupon totals after a successful fetch, or null when initUser finds nobody
     * signed in.
     */
    public interface OnCouponCountsInfoBackListener {
        void onCouponCountsInfoBack(CouponCountInfo couponCountInfo);
    }

    private OnRelevantCountsInfoBackListener mReleventCountsInfoBackListener;
    private OnCouponCountsInfoBackListener mCouponCountsInfoBackListener;

    @Override
    public void onAttach(Activity activity) {
        mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is handed back as is, so initView and its click bindings run only for the
        // first inflation.
        if (rootView != null) {
            return rootView;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
        rootView = inflater.inflate(R.layout.user_main, container, false);
        initView(rootView);
        return rootView;
    }

    public void setRelevantCountsInfoBackListener(OnRelevantCountsInfoBackListener listener) {
        this.mReleventCountsInfoBackListener = listener;
    }

    public void setCouponCountsInfoBackListener(OnCouponCountsInfoBackListener listener) {
        this.mCouponCountsInfoBackListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the login or edit screens refreshes the
        // header and badges.
        initUser();
    }

    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                }

                @Override
                public void hideLoadingDlg() {
                }

                @Override
                public void showErrInfo(String info, String tag) {
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object viewModel, String tag) {
                }

                @Override
                public void refreshView(ResultObject viewModel, String tag) {
                    LogUtils.d(TAG, "refreshView");
                    // Each tag names one presenter request; tags with no case are ignored.
                    switch (tag) {
                        case "get_account_info":
                            if (viewModel.getSuccess()) {
                                AccountInfo user = (AccountInfo) viewModel.getObject();
                                gender = user.getGender();
                                name = user.getName();
                                LogUtils.d(TAG, user.getAvatar());
                                // A non-empty avatar URL is loaded into the drawee view; otherwise
                                // a gender-based placeholder is set as background and the image
                                // URI is cleared so an older avatar does not remain.
                                if (!TextUtils.isEmpty(user.getAvatar())) {
                                    Uri uri = Uri.parse(user.getAvatar());
                                    LogUtils.d(TAG, "url" + uri.toString());
                                    iv_user_header.setImageURI(uri);
                                    LogUtils.d(TAG, "iv_user_header");
                                } else {
                                    if (gender == 1) {
                                        iv_user_header.setBackgroundResource(R.drawable.icon_zuke_male);
                                    } else if (gender == 2) {
                                        iv_user_header.setBackgroundResource(R.drawable.icon_zuke_female);
                                    }
                                    //可以设置一张默认头像工
                                    iv_user_header.setImageURI(null);
                                }
                                // With no name the text reads as an edit-profile prompt, which is
                                // also a click target for loginOrUserEdit.
                                if (TextUtils.isEmpty(name)) {
                                    tv_edit_user.setText("编辑资料");
                                } else {
                                    tv_edit_user.setText(name);
                                }
                            } else {
                                UserFragment.this.showToast(viewModel.getMessage());
                            }
                            break;
                        case "get_subscription_counter":
                            if (viewModel.getSuccess()) {
                                SubscriptionInfo subscriptionCountInfo = (SubscriptionInfo) viewModel.getObject();
                                int count = subscriptionCountInfo.getCount();
                                // Zero hides the badge; larger counts are capped in the text, e.g.
                                // 7 shows "7" and 150 shows "99+".
                                if (count==0) {
                                    mSubscriptionCount.setVisibility(View.GONE);
                                } else {
                                    mSubscriptionCount.setVisibility(View.VISIBLE);
                                    String countStr = "";
                                    if (count > 99) {
                                        countStr = "99+";
                                    } else {
                                        countStr = ""+count;
                                    }
                                    mSubscriptionCount.setText(countStr);
                                }
                            } else {
                                UserFragment.this.showToast(viewModel.getMessage());
                            }
                            break;
                        case "get_user_relevant_counts":
                            // Success and failure handling both live in updateRelevanCounts.
                            updateRelevanCounts(viewModel);
                            break;
                        case "get_coupon_count":
                            // Success and failure handling both live in updateCouponRedHotStatus.
                            updateCouponRedHotStatus(viewModel);
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        // Lazily builds the view through setBaseView, so callers never get null.
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            // Uses the application context, so the presenter holds no reference to the hosting
            // activity.
            mPresenter = new UserLandLordPresenter(getActivity().getApplicationContext());
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra parameters are supplied for this fragment.
        return null;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.getActivity();
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_user_header:
                loginOrUserEdit();
                break;
            case R.id.rl_customServicePhone:
                Statistics.onEvent(getActivity(), "ContactCSC");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Uri uri = Uri.parse("tel:400-000-0000");
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intentPhone);
                break;
            case R.id.rl_user_setting:
                intent = new Intent(getActivity(), UserSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_edit_user:
                loginOrUserEdit();
                break;
            case R.id.rl_my_coupon:
                // When not signed in, login starts with the "Coupon" label and break skips the
                // screen launch for this tap.
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "Coupon");
                    break;
                }
                intent = new Intent(activity, CouponActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_BDCoupon:
                // The statistics event is recorded before the login check, so it counts taps from
                // signed-out users too.
                Statistics.onEvent(getActivity(), "BDCoupon");
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "WelfareBag");
                    break;
                }
                intent = new Intent(activity, BDCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_activityCenter:
                Statistics.onEvent(getActivity(), "ProBDActivity");
                if (!mDDLoginSDK.isLogin()) {
                    // The single-argument logIn passes no source label, unlike the other gated
                    // rows.
                    mDDLoginSDK.logIn(null);
                    break;
                }
                // The title and page URL travel to HomeWebViewActivity as a SliderEntity extra
                // under the key "SliderEntity".
                SliderEntity sliderEntity = new SliderEntity();
                sliderEntity.setTitle("活动中心");
                sliderEntity.setUrl("http://m.rental.example/bj/adapter/privilegeList");
                intent = new Intent();
                intent.putExtra("SliderEntity", sliderEntity);
                intent.setClass(getActivity(), HomeWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_collection:
                // This row opens its screen without a login check.
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_subscription:
                Statistics.onEvent(getActivity(), "Subscribe");
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "MySubscription");
                    break;
                }
                intent = new Intent(getActivity(), MySubscriptionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_appraise:
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "MyEvaluation");
                    break;
                }
                intent = new Intent(getActivity(), MyAppraiseActivity.class);
                // Started for a result with request code 1; no onActivityResult handling appears
                // in this class.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_my_contract:
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "MyContract");
                    break;
                }
                intent = new Intent(getActivity(), MyContractInfoActivity.class);
                //我的合同
                intent.putExtra("userType", 5);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every row, badge and avatar view once and registers this fragment as the click
     * listener for the eleven clickable ones; the badge text views get no listener.
     */
    private void initView(View rootView) {
        rl_my_collection = (RelativeLayout) rootView.findViewById(R.id.rl_my_collection);
        rl_my_contract = (RelativeLayout) rootView.findViewById(R.id.rl_my_contract);
        rl_my_appraise = (RelativeLayout) rootView.findViewById(R.id.rl_my_appraise);
        rl_my_subscription = (RelativeLayout) rootView.findViewById(R.id.rl_my_subscription);
        rl_my_coupon = (RelativeLayout) rootView.findViewById(R.id.rl_my_coupon);
        mBDCoupon = (RelativeLayout) rootView.findViewById(R.id.rl_my_BDCoupon);
        rl_user_setting = (RelativeLayout) rootView.findViewById(R.id.rl_user_setting);
        mCustomServicePhone = (RelativeLayout) rootView.findViewById(R.id.rl_customServicePhone);
        mActivityCenter = (RelativeLayout) rootView.findViewById(R.id.rl_activityCenter);

        tv_appraise_count = (TextView) rootView.findViewById(R.id.tv_appraise_count);
        tv_contract_count = (TextView) rootView.findViewById(R.id.tv_contract_count);
        tv_edit_user = (TextView) rootView.findViewById(R.id.tv_edit_user);
        iv_user_header = (SimpleDraweeView) rootView.findViewById(R.id.iv_user_header);
        mSubscriptionCount = (TextView) rootView.findViewById(R.id.tv_my_subscription_count);

        mCouponCount = (TextView) rootView.findViewById(R.id.tv_couponCount);
        mBDCouponCount = (TextView) rootView.findViewById(R.id.tv_BDCouponCount);
        mHasNewCoupon = (ImageView) rootView.findViewById(R.id.iv_hasNewCoupon);
        mHasNewBDCoupon = (ImageView) rootView.findViewById(R.id.iv_hasNewBDCoupon);

        rl_my_collection.setOnClickListener(this);
        rl_my_contract.setOnClickListener(this);
        rl_my_appraise.setOnClickListener(this);
        rl_my_subscription.setOnClickListener(this);
        rl_my_coupon.setOnClickListener(this);
        rl_user_setting.setOnClickListener(this);
        tv_edit_user.setOnClickListener(this);
        mCustomServicePhone.setOnClickListener(this);
        mBDCoupon.setOnClickListener(this);
        iv_user_header.setOnClickListener(this);
        mActivityCenter.setOnClickListener(this);


    }

    public void initUser() {
        // Signed-in users trigger the counts request plus the three requests in showLoginView; all
        // results arrive asynchronously in refreshView.
        if (mDDLoginSDK.isLogin()) {
            requestUserRelevantCounts();
            showLoginView();
        } else {
            showLoginOutView();
            // Passing null tells listeners there is no signed-in user, so they can clear their own
            // state.
            if (mReleventCountsInfoBackListener != null) {
                mReleventCountsInfoBackListener.onRelebantCountsInfoBack(null);
            }
            if (mCouponCountsInfoBackListener != null) {
                mCouponCountsInfoBackListener.onCouponCountsInfoBack(null);
            }
        }
    }

    /**
     * Restores every badge and label to the signed-out look, including the male placeholder
     * avatar, undoing anything refreshView set earlier.
     */
    private void showLoginOutView() {
        tv_appraise_count.setVisibility(View.GONE);
        tv_contract_count.setVisibility(View.GONE);
        mSubscriptionCount.setVisibility(View.GONE);
        tv_edit_user.setText("点击登录");
        mCouponCount.setText("优惠劵");
        mBDCouponCount.setText("福利袋");
        mHasNewCoupon.setVisibility(View.GONE);
        mHasNewBDCoupon.setVisibility(View.GONE);
        iv_user_header.setBackgroundResource(R.drawable.icon_zuke_male);
        //可以设置一张默认头像
        iv_user_header.setImageURI(null);
    }

    /**
     * mPresenter is used directly here, so it must already have been created through setPresenter
     * before initUser runs.
     */
    private void showLoginView() {
        //获取用户信息，显示用户姓名，昵称，头像
        mPresenter.getUserInfo();
        mPresenter.getSubscriptionCounter();
        mPresenter.getCouponCount();
    }

    /**
     * Shared by the avatar and the name text: signed-out users get the login flow labelled
     * "ActiveLog", signed-in users get the profile editor.
     */
    private void loginOrUserEdit() {
        if (!mDDLoginSDK.isLogin()) {
            //跳转登陆界面
            mDDLoginSDK.logIn(null, "ActiveLog");
        } else {
            //跳转用户个人信息编辑页面
            Intent intent = new Intent(getActivity(), UserEditActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the pending-appraisal badge only for a positive count, and caps the text, e.g. 120
     * becomes "99+" and 5 becomes "5"; with 0 the badge is hidden while its text is still set to
     * "0".
     */
    private void setUserDaiban(int index) {
        if (tv_appraise_count != null) {
            if (index > 0) {
                if (tv_appraise_count != null) {
                    tv_appraise_count.setVisibility(View.VISIBLE);
                }
            } else {
                if (tv_appraise_count != null) {
                    tv_appraise_count.setVisibility(View.GONE);
                }
            }
            tv_appraise_count.setText(index > 99 ? "99+" : "" + index);
        }
    }

    private void requestUserRelevantCounts() {
        //获取app角标：待办个数等信息
        mPresenter.getUserRelevantCounts();
    }

    //更新角标信息
    private void updateRelevanCounts(ResultObject result) {
        // On failure only a toast is shown; the listener and badge keep their earlier values.
        if (!result.getSuccess()) {
            this.showToast(result.getMessage());
        } else {
            UserRelevantCountsInfo userRelevantCountsInfo = (UserRelevantCountsInfo) result.getObject();
            // The listener is notified before the badge is updated, with the same object the badge
            // reads.
            if (mReleventCountsInfoBackListener != null) {
                mReleventCountsInfoBackListener.onRelebantCountsInfoBack(userRelevantCountsInfo);
            }
            //待办个数
            int appraiseCount = userRelevantCountsInfo.getUnEvaluationCount();
            //电子合同
            int contractCount = userRelevantCountsInfo.getContractCount();
            // Only the unevaluated count drives a badge on this page.
            setUserDaiban(appraiseCount);
        }
    }

    /**
     * Turns the coupon totals into the two row labels and the two new-coupon markers, then
     * forwards the data to the listener.
     */
    private void updateCouponRedHotStatus(ResultObject result) {
        if (!result.getSuccess()) {
            this.showToast(result.getMessage());
        } else {
            CouponCountInfo couponCountInfo = (CouponCountInfo) result.getObject();
            // Totals above 99 become "99+", so the later "0" checks compare strings, e.g. 0 keeps
            // the plain label, 3 gives "优惠劵 3张", 250 gives "优惠劵 99+张".
            String couponCount = couponCountInfo.getCanUseDDCouponTotal() > 99 ? "99+" : "" + couponCountInfo.getCanUseDDCouponTotal() ;
            String bDCouponCount = couponCountInfo.getCanUseDBCouponTotal() > 99 ? "99+" : "" + couponCountInfo.getCanUseDBCouponTotal();
            if("0".equals(couponCount)){
                mCouponCount.setText("优惠劵");
            }else{
                mCouponCount.setText("优惠劵 "+couponCount+"张");
            }
            if("0".equals(bDCouponCount)){
                mBDCouponCount.setText("福利袋");
            }else{
                mBDCouponCount.setText("福利袋 "+bDCouponCount+"张");
            }
            // Only the value 1 shows the new-coupon marker; any other value hides it.
            if (couponCountInfo.getHasNewDDCoupon() == 1) {
                mHasNewCoupon.setVisibility(View.VISIBLE);
            } else {
                mHasNewCoupon.setVisibility(View.GONE);
            }
            if (couponCountInfo.getHasNewDBCoupon() == 1) {
                mHasNewBDCoupon.setVisibility(View.VISIBLE);
            } else {
                mHasNewBDCoupon.setVisibility(View.GONE);
            }
            // The listener hears about the coupon data only on success and only after the views
            // are updated.
            if (mCouponCountsInfoBackListener != null) {
                mCouponCountsInfoBackListener.onCouponCountsInfoBack(couponCountInfo);
            }
        }
    }
}
