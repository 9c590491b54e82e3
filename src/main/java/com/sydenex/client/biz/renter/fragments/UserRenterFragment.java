/*
 * Shows the renter's personal center: avatar and name, an appointment badge, coupon and
 * welfare-bag counts with red dots, and entries that open related screens. Each onResume calls
 * initUser, which either shows the logged-out state or asks UserLandLordPresenter for account
 * info, subscription count and coupon counts. Results come back through refreshView and are
 * dispatched on their tag. Coupon results, and null when logged out, also go to the listener a
 * parent sets. onCreateView must run first, since it creates the login SDK and finds every view
 * that initUser touches.
 */
package com.sydenex.client.biz.renter.fragments;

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
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.activity.HouseScheduleActivity;
import com.sydenex.client.biz.common.activity.UserEditActivity;
import com.sydenex.client.biz.common.activity.UserSettingsActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.presenter.UserLandLordPresenter;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;
import com.sydenex.client.biz.renter.ac.ToAppraiseActivity;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.ac.BDCouponActivity;
import com.sydenex.client.deal.ac.CouponActivity;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 用户租客个人中心
 */
@SuppressLint("NewApi")
public class UserRenterFragment extends BaseFragment implements IBaseView, View.OnClickListener {
    private static final String TAG = "UserRenterFragment";
    //自定义头部view
    private RelativeLayout rl_my_schedule, rl_my_evaluation, rl_my_coupon, rl_switch_identity, rl_user_setting, rl_my_collection,
            rl_my_subscription, rl_my_appraise, mCustomServicePhone, mBDCoupon;


    /**
     * 点击编辑资料
     */
    private TextView tv_edit_user;

    /**
     * 填写预约看房的人数
     */
    private TextView mSubscriptionCount;

    /**
     * 优惠券数量
     */
    private TextView mCouponCount;
    private TextView mBDCouponCount;

    /**
     * 用户头像控件
     */
    private SimpleDraweeView iv_user_header;

    private TheApplication app;

    private Activity activity;
    private String name;
    /**
     * Starts at 1, which refreshView maps to the male default avatar; 2 maps to the female one.
     */
    private int gender = 1;

    /**
     * Created once by setPresenter and returned by getPresenter; showLoginView calls it directly.
     */
    private UserLandLordPresenter mUserLandLordPresenter;

    /**
     * 活动中心按钮
     */
    private RelativeLayout mActivityCenter;

    /**
     * 优惠券小红点
     */
    private ImageView mHasNewCoupon;

    /**
     * 福利券小红点
     */
    private ImageView mHasNewBDCoupon;

    /**
     * 获取服务器红点网络请求的监听
     */
    private OnCouponCountsInfoBackListener mCouponCountsInfoBackListener;

    /**
     * 登录管理sdk
     */
    private DDLoginSDK mDDLoginSDK;


    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching it, so the fragment manager adds the
        // view itself.
        View v = inflater.inflate(R.layout.new_user_renter_main, container, false);
        // The cast requires the hosting application to be a TheApplication.
        app = (TheApplication) getActivity().getApplication();

        // The login SDK must exist before onResume, since initUser and every login-gated click ask
        // it whether a user is logged in.
        mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());

        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login, edit or coupon screens fetches the
        // header, badge and counts again.
        initUser();
    }


    /**
     * 设置获取红点的监听
     *
     * @param couponCountsInfoBackListener
     */
    public void setCouponCountsInfoBackListener(OnCouponCountsInfoBackListener couponCountsInfoBackListener) {
        // The listener may be null; initUser and updateCouponRedHotStatus check it before calling.
        // RenterMainFragment sets it right after constructing this fragment.
        this.mCouponCountsInfoBackListener = couponCountsInfoBackListener;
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
        // Creates the presenter on the first call and returns the same instance afterwards.
        if (mUserLandLordPresenter == null) {
            mUserLandLordPresenter = new UserLandLordPresenter(getActivity().getApplicationContext());
        }
        return mUserLandLordPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null until setPresenter has run.
        return mUserLandLordPresenter;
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

    }

    @Override
    public void showErrInfo(String errorInfo, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object resultObject, String tag) {

    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {
        LogUtils.d(TAG, "refreshView");
        // Tags other than the three below are ignored.
        switch (tag) {
            case "get_account_info":
                if (resultObject.getSuccess()) {
                    AccountInfo user = (AccountInfo) resultObject.getObject();
                    gender = user.getGender();
                    name = user.getName();
                    // A non-empty avatar URL is loaded into the drawee. Otherwise the gender picks
                    // a default background, and any other gender value leaves the background as it
                    // was.
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        Uri uri = Uri.parse(user.getAvatar());
                        iv_user_header.setImageURI(uri);
                    } else {
                        if (gender == 1) {
                            iv_user_header.setBackgroundResource(R.drawable.icon_zuke_male);
                        } else if (gender == 2) {
                            iv_user_header.setBackgroundResource(R.drawable.icon_zuke_female);
                        }
                        // Clearing the image URI removes any avatar loaded earlier, so the default
                        // background shows through.
                        iv_user_header.setImageURI(null);

                    }
                    // An empty name shows the edit-profile prompt instead.
                    if (TextUtils.isEmpty(name)) {
                        tv_edit_user.setText("编辑资料");
                    } else {
                        tv_edit_user.setText(name);
                    }

                } else {
                    // On failure only the server message is shown as a toast; the header keeps
                    // what it showed before.
                    showToast(resultObject.getMessage());
                }
                break;

            case "get_subscription_counter":  ///获取看房的预约的条数
                if (resultObject.getSuccess()) {
                    SubscriptionInfo info = (SubscriptionInfo) resultObject.getObject();
                    int count = info.getCount();
                    // Zero hides the badge, and counts above 99 are capped: 7 shows "7" and 120
                    // shows "99+".
                    if (count == 0) {
                        mSubscriptionCount.setVisibility(View.GONE);
                    } else {
                        mSubscriptionCount.setVisibility(View.VISIBLE);
                        String s = count > 99 ? "99+" : count + "";
                        mSubscriptionCount.setText(s);
                    }
                } else {
                    showToast(resultObject.getMessage());
                }


                break;
            case "get_coupon_count":
                // Coupon results go through updateCouponRedHotStatus, which also notifies the
                // parent listener.
                updateCouponRedHotStatus(resultObject);
                break;
        }
    }


    private void initView(View v) {
        rl_my_schedule = (RelativeLayout) v
                .findViewById(R.id.rl_my_schedule);  ///获取我的日程

        rl_my_collection = (RelativeLayout) v.findViewById(R.id.rl_my_collection);
        rl_my_evaluation = (RelativeLayout) v
                .findViewById(R.id.rl_my_evaluation);
        rl_my_appraise = (RelativeLayout) v.findViewById(R.id.rl_my_appraise);
        rl_my_subscription = (RelativeLayout) v.findViewById(R.id.rl_my_subscription);  ///我的预约看房
        rl_my_coupon = (RelativeLayout) v.findViewById(R.id.rl_my_coupon);  ///我的优惠券
        mBDCoupon = (RelativeLayout) v.findViewById(R.id.rl_my_BDCoupon); ///我的福利券
        rl_switch_identity = (RelativeLayout) v
                .findViewById(R.id.rl_switch_identity);
        rl_user_setting = (RelativeLayout) v
                .findViewById(R.id.rl_user_setting);

        mCustomServicePhone = (RelativeLayout) v
                .findViewById(R.id.rl_customServicePhone);  //联系客服

        mActivityCenter = (RelativeLayout) v
                .findViewById(R.id.rl_activityCenter);  //活动中心


        tv_edit_user = (TextView) v.findViewById(R.id.tv_edit_user);

        mSubscriptionCount = (TextView) v.findViewById(R.id.tv_my_subscription_count);

        mCouponCount = (TextView) v.findViewById(R.id.tv_couponCount);  //优惠券的数量
        mBDCouponCount = (TextView) v.findViewById(R.id.tv_BDCouponCount); //福利券的数量

        iv_user_header = (SimpleDraweeView) v
                .findViewById(R.id.iv_user_header);

        mHasNewCoupon = (ImageView) v.findViewById(R.id.iv_hasNewCoupon);
        mHasNewBDCoupon = (ImageView) v.findViewById(R.id.iv_hasNewBDCoupon);
        // Every entry uses this fragment as its click handler, and onClick tells them apart by
        // view id.
        rl_my_schedule.setOnClickListener(this);
        rl_my_collection.setOnClickListener(this);
        rl_my_evaluation.setOnClickListener(this);
        rl_my_appraise.setOnClickListener(this);
        rl_my_subscription.setOnClickListener(this);
        rl_my_coupon.setOnClickListener(this);
        rl_switch_identity.setOnClickListener(this);
        rl_user_setting.setOnClickListener(this);
        tv_edit_user.setOnClickListener(this);
        mCustomServicePhone.setOnClickListener(this);  ///联系客服
        mBDCoupon.setOnClickListener(this);
        iv_user_header.setOnClickListener(this);
        mActivityCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Entries that need an account call logIn with a tag string when no user is logged in, and
        // open their screen otherwise. Collection, settings, identity switch and customer service
        // open without a check.
        switch (v.getId()) {
            // The avatar and the name text share the same login-or-edit path.
            case R.id.iv_user_header:   //设置头像
                loginOrUserEdit();
                break;
            case R.id.rl_my_schedule:   ///我的日程
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "Schedule");
                } else {
                    Intent intent = new Intent(getActivity(), HouseScheduleActivity.class);
                    intent.putExtra("isHost", 0);
                    startActivity(intent);
                }

                break;

            case R.id.rl_my_evaluation:
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "MyContract");
                } else {
                    Intent intent = new Intent(getActivity(), MyContractInfoActivity.class);
                    intent.putExtra("userType", 2);
                    startActivity(intent);

                }
                break;
            case R.id.rl_switch_identity:  ///切换身份
                // Logs the event and opens the landlord main screen with no login check.
                Statistics.onEvent(getActivity(), "ProToOwner");
                ActivityUtils.toLandlordMain(getActivity());   ///进入房东首页
                break;

            case R.id.rl_customServicePhone: //联系客服
                Statistics.onEvent(getActivity(), "ContactCSC");
                Uri uri = Uri.parse("tel:400-555-0100");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intentPhone);

                break;

            case R.id.rl_user_setting:
                Intent intent = new Intent(getActivity(), UserSettingsActivity.class);   ///更多
                startActivity(intent);
                break;

            case R.id.tv_edit_user:   ///编辑资料
                loginOrUserEdit();
                break;

            case R.id.rl_my_coupon:   ///我的优惠券
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "Coupon");
                } else {
                    Intent intent2 = new Intent(getActivity(), CouponActivity.class);  ///优惠券的
                    startActivity(intent2);
                }

                break;

            case R.id.rl_my_BDCoupon:   ///我的福利券

                // The event is logged before the login check, so taps are counted even when they
                // lead to login.
                Statistics.onEvent(getActivity(), "BDCoupon");

                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "WelfareBag");
                } else {
                    Intent intent2 = new Intent(getActivity(), BDCouponActivity.class);
                    startActivity(intent2);
                }

                break;
            case R.id.rl_activityCenter: //活动中心

                Statistics.onEvent(getActivity(), "ProBDActivity");

                if (!mDDLoginSDK.isLogin()) {
                    // This login call passes no tag, unlike the other entries.
                    mDDLoginSDK.logIn(null);
                } else {
                    // The page title and address travel to HomeWebViewActivity inside a
                    // SliderEntity extra.
                    SliderEntity sliderEntity = new SliderEntity();
                    sliderEntity.setTitle("活动中心");
                    sliderEntity.setUrl("http://m.renter-portal.example/bj/adapter/privilegeList");
                    Intent intent3 = new Intent();
                    intent3.putExtra("SliderEntity", sliderEntity);
                    intent3.setClass(getActivity(), HomeWebViewActivity.class);
                    startActivity(intent3);
                }


                break;

            case R.id.rl_my_collection: ///我的收藏

                // Opens without a login check.
                Intent intentCollection = new Intent(getActivity(),
                        MyCollectionActivity.class);
                startActivity(intentCollection);
                break;

            case R.id.rl_my_subscription: ///我的预约

                Statistics.onEvent(getActivity(), "Subscribe");
                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "MySubscription");
                } else {
                    Intent intent4 = new Intent(getActivity(), MySubscriptionActivity.class);
                    startActivity(intent4);
                }

                break;

            case R.id.rl_my_appraise: ///我的评价

                if (!mDDLoginSDK.isLogin()) {
                    mDDLoginSDK.logIn(null, "MyEvaluation");
                } else {
                    Intent intent2 = new Intent(getActivity(), ToAppraiseActivity.class);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * 初始化用户数据
     */
    public void initUser() {
        // When logged out, resets the view and passes null to the parent listener in place of
        // coupon info.
        if (mDDLoginSDK.isLogin()) {
            showLoginView();
        } else {
            showLoginOutView();
            if (mCouponCountsInfoBackListener != null) {
                mCouponCountsInfoBackListener.onCouponCountsInfoBack(null);
            }
        }


    }

    /**
     * 更新登出状态的界面
     */
    private void showLoginOutView() {
        // Hides the appointment badge and resets the header text, coupon labels and avatar to
        // their logged-out look.
        mSubscriptionCount.setVisibility(View.GONE);

        tv_edit_user.setText("点击登录");

        // Logged-out labels drop the counts and the red dots are hidden.
        mCouponCount.setText("优惠劵");
        mBDCouponCount.setText("福利袋");
        mHasNewCoupon.setVisibility(View.GONE);
        mHasNewBDCoupon.setVisibility(View.GONE);

        // The male icon is the logged-out default, and clearing the URI drops any avatar shown
        // before logout.
        iv_user_header.setBackgroundResource(R.drawable.icon_zuke_male);
        iv_user_header.setImageURI(null);
    }

    public void showLoginView() {
        // Uses the presenter field directly, so setPresenter must have created it first.
        // refreshView handles the results tagged get_account_info, get_subscription_counter and
        // get_coupon_count.
        mUserLandLordPresenter.getUserInfo();
        mUserLandLordPresenter.getSubscriptionCounter();
        mUserLandLordPresenter.getCouponCount(); ///获取优惠券个福利券的数目
    }

    private void loginOrUserEdit() {
        if (!mDDLoginSDK.isLogin()) {
            // Logged-in users go to the edit screen; otherwise login starts with the ActiveLog
            // tag.
            mDDLoginSDK.logIn(null, "ActiveLog");

        } else {
            Intent intent = new Intent(getActivity(), UserEditActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 更新优惠券的红点
     *
     * @param resultObject
     */
    private void updateCouponRedHotStatus(ResultObject resultObject) {
        // On failure only a toast shows, and the labels, dots and parent listener keep their
        // earlier state.
        if (!resultObject.getSuccess()) {
            showToast(resultObject.getMessage());
        } else {
            CouponCountInfo info = (CouponCountInfo) resultObject.getObject();

            String couponCount = "";  ///优惠券
            String bDCouponCount = "";  ///福利券

            // Counts above 99 are capped at "99+". For example, 150 gives "优惠劵 99+张", 3 gives "优惠劵
            // 3张", and 0 leads to the bare label below.
            if (info.getCanUseDDCouponTotal() > 99) {
                couponCount = "99+";
            } else {
                couponCount = info.getCanUseDDCouponTotal() + "";
            }

            if (info.getCanUseDBCouponTotal() > 99) {
                bDCouponCount = "99+";
            } else {
                bDCouponCount = info.getCanUseDBCouponTotal() + "";
            }


            // Only a count of exactly zero produces "0", which shows the label with no number.
            if ("0".equals(couponCount)) {
                mCouponCount.setText("优惠劵");
            } else {
                mCouponCount.setText("优惠劵 " + couponCount + "张");
            }

            if ("0".equals(bDCouponCount)) {
                mBDCouponCount.setText("福利袋");
            } else {
                mBDCouponCount.setText("福利袋 " + bDCouponCount + "张");
            }


            // The dots show only for a flag of exactly 1; any other value hides them.
            if (info.getHasNewDDCoupon() == 1) {  ///新的优惠券
                mHasNewCoupon.setVisibility(View.VISIBLE);
            } else {
                mHasNewCoupon.setVisibility(View.GONE);
            }


            if (info.getHasNewDBCoupon() == 1) { ///新的福利券
                mHasNewBDCoupon.setVisibility(View.VISIBLE);
            } else {
                mHasNewBDCoupon.setVisibility(View.GONE);
            }


            // The parent gets the same info object, so its tab bar dot follows these counts.
            if (mCouponCountsInfoBackListener != null) {
                mCouponCountsInfoBackListener.onCouponCountsInfoBack(info);
            }
        }


    }

    //优惠券数量监听
    public interface OnCouponCountsInfoBackListener {
        /**
         * Implemented in RenterMainFragment, which passes the info, or null when logged out, to
         * its bottom tab bar helper.
         */
        void onCouponCountsInfoBack(CouponCountInfo couponCountInfo);

    }
}
