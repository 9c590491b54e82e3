/*
 * Runs the landlord's personal-center screen: a profile header, coupon and welfare-bag counts, a
 * toggle for refusing renter calls, and entries that open other screens or ask the user to log in
 * first. onCreateView inflates the layout and initView binds the views, registering this fragment
 * as their single click handler. On each resume initUser either resets the header to logged-out
 * defaults or asks the presenter for three asynchronous loads. The results come back through
 * refreshView keyed by tag, and the update methods write them into the views. Coupon counts are
 * also passed to an optional listener, and isQuiet is shared between the toggle click and the
 * server replies.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseScheduleActivity;
import com.sydenex.client.biz.common.activity.UserEditActivity;
import com.sydenex.client.biz.common.activity.UserSettingsActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.presenter.UserLandLordPresenter;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.ac.BDCouponActivity;
import com.sydenex.client.deal.ac.CouponActivity;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

@SuppressLint("NewApi")
public class UserLandlordFragment extends BaseFragment implements IBaseView,View.OnClickListener{
	private RelativeLayout rl_my_schedule,rl_my_coupon, mBDCoupon,rl_my_evaluation,rl_switch_identity,rl_user_setting;
	private RelativeLayout rl_renter_call;
	private ImageView iv_rl_renter_call;
	private TextView tv_edit_user,mCouponCount,mBDCouponCount;
	/**
	 * Quiet-call flag as the server reports it: 1 shows the renter_call_on icon and 0 shows
	 * renter_call_off; any other value leaves the icon as it was.
	 */
	private int isQuiet=1;
	private String name;
	/**
	 * Gender from the account info: 1 picks the male placeholder avatar and 2 the female one, used
	 * only when the account has no avatar URL.
	 */
	private int gender=1;
	private SimpleDraweeView iv_user_header;
    private RelativeLayout mCustomServicePhone,mActivityCenter;


	private UserLandLordPresenter mUserLandLordPresenter;
	private DDLoginSDK mDDLoginSDK;
    private ImageView mHasNewCoupon, mHasNewBDCoupon;
    /**
     * Optional receiver of coupon counts; it gets null when the user is logged out, so it can
     * clear whatever it shows.
     */
    private OnCouponCountsInfoBackListener mCouponCountsInfoBackListener;

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.new_user_landlord_main, container, false);
        initView(v);
        return v;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login, edit or settings screens shows fresh
        // quiet-call state, profile and coupon counts.
        initUser();
    }

    //房东个人中心回调获取优惠劵数目监听器
    public interface OnCouponCountsInfoBackListener{
        void onCouponCountsInfoBack(CouponCountInfo couponCountInfo);
    }
    /**
     * Can be set at any time; only calls made after it is set reach the listener, and passing null
     * stops the callbacks.
     */
    public void setCouponCountsInfoBackListener(OnCouponCountsInfoBackListener couponCountsInfoBackListener){
        mCouponCountsInfoBackListener =couponCountsInfoBackListener;
    }

    /**
     * Looks up every view the fragment touches and routes all their clicks to onClick, which
     * dispatches on the view id.
     */
    private void initView(View v) {
        rl_my_schedule = (RelativeLayout) v.findViewById(R.id.rl_my_schedule);
        rl_my_evaluation = (RelativeLayout) v.findViewById(R.id.rl_my_evaluation);//我的评价
        rl_my_coupon= (RelativeLayout) v.findViewById(R.id.rl_my_coupon);//我的优惠券
        mBDCoupon= (RelativeLayout) v.findViewById(R.id.rl_my_BDCoupon);//我的福利袋
        rl_switch_identity = (RelativeLayout) v.findViewById(R.id.rl_switch_identity);
        mCustomServicePhone= (RelativeLayout) v.findViewById(R.id.rl_customServicePhone);
        rl_user_setting = (RelativeLayout) v.findViewById(R.id.rl_user_setting);
        rl_renter_call = (RelativeLayout) v.findViewById(R.id.rl_renter_call);
        mActivityCenter= (RelativeLayout) v.findViewById(R.id.rl_activityCenter);
        tv_edit_user = (TextView) v.findViewById(R.id.tv_edit_user);
        iv_user_header = (SimpleDraweeView) v.findViewById(R.id.iv_user_header);
        iv_rl_renter_call= (ImageView) v.findViewById(R.id.iv_rl_renter_call);
        mCouponCount = (TextView) v.findViewById(R.id.tv_couponCount);
        mBDCouponCount = (TextView) v.findViewById(R.id.tv_BDCouponCount);
        mHasNewCoupon = (ImageView) v.findViewById(R.id.iv_hasNewCoupon);
        mHasNewBDCoupon = (ImageView) v.findViewById(R.id.iv_hasNewBDCoupon);
        rl_my_schedule.setOnClickListener(this);
        rl_my_evaluation.setOnClickListener(this);
        rl_my_coupon.setOnClickListener(this);
        rl_renter_call.setOnClickListener(this);
        rl_switch_identity.setOnClickListener(this);
        rl_user_setting.setOnClickListener(this);
        tv_edit_user.setOnClickListener(this);
        mCustomServicePhone.setOnClickListener(this);
        mBDCoupon.setOnClickListener(this);
        iv_user_header.setOnClickListener(this);
        mActivityCenter.setOnClickListener(this);
    }


	/**
	 * Most entries check login first; when logged out, they start the login flow instead, each
	 * with its own source tag, and open no screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_header://编辑用户资料或者跳页登录页
            loginOrUserEdit();
			break;
        case R.id.rl_my_schedule://我的日程
            // Unlike the other entries, this one opens the login activity directly and passes its
            // source in the key_login_from extra rather than going through the SDK.
            if(!mDDLoginSDK.isLogin()){
                Intent intent=new Intent(getActivity(),NewLoginActivity.class );
                intent.putExtra("key_login_from", "Schedule");//从日程处跳转到登录页
                startActivity(intent);
            } else{
                Intent intent = new Intent(getActivity(),HouseScheduleActivity.class);
                intent.putExtra("isHost",1);//标记为房东
                startActivity(intent);
            }
			break;
        case R.id.rl_my_evaluation://我的评价
            if(!mDDLoginSDK.isLogin()){
                mDDLoginSDK.logIn(null, "MyContract");
            }else {
                Intent intent = new Intent(getActivity(), MyContractInfoActivity.class);
                intent.putExtra("userType", 1);
                startActivity(intent);
            }
            break;
            case R.id.rl_renter_call://不接租客电话
                // Optimistic flip: the flag and icon change before the server answers. For
                // example, isQuiet 1 becomes 0 with the off icon, and modQuietCall(0) is sent.
                if(isQuiet==0){
                    Statistics.onEvent(getActivity(),"PAdmitCall");
                    isQuiet=1;
                    iv_rl_renter_call.setBackgroundResource(R.drawable.renter_call_on);
                }else if(isQuiet==1){
                    Statistics.onEvent(getActivity(),"OForbid");
                    isQuiet=0;
                    iv_rl_renter_call.setBackgroundResource(R.drawable.renter_call_off);
                }
                // The reply comes back to refreshView under tagModQuirtCall, where
                // updateModQuietCall keeps or reverts the flip.
                mUserLandLordPresenter.modQuietCall(isQuiet);
                break;
            case R.id.rl_switch_identity://切换身份:房东->房客
                Statistics.onEvent(getActivity(),"ProfileToRenter");
                ActivityUtils.toRenterMain(getActivity());
                break;
            case R.id.rl_customServicePhone://联系咨询
                Statistics.onEvent(getActivity(),"ContactCSC");
                Uri uri = Uri.parse("tel:400-000-0000");
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intentPhone);
                break;
        case R.id.rl_user_setting://设置
            Intent intent=new Intent(getActivity(), UserSettingsActivity.class);
            // Started from the topmost ancestor fragment with request code 1, so the settings
            // result goes to that fragment rather than to this one.
            getRootFragment().startActivityForResult(intent, 1);

            break;
        case R.id.tv_edit_user://编辑用户资料
            loginOrUserEdit();
            break;
        case R.id.rl_my_coupon://我的优惠劵
            if(!mDDLoginSDK.isLogin()){
                mDDLoginSDK.logIn(null, "Coupon");
            }else {
                Intent intent2 = new Intent(getActivity(), CouponActivity.class);
                intent2.putExtra("isOwner",true);
                startActivity(intent2);
            }
            break;
        case R.id.rl_my_BDCoupon://我的福利袋
            Statistics.onEvent(getActivity(),"BDCoupon");
            if(!mDDLoginSDK.isLogin()){
                mDDLoginSDK.logIn(null, "WelfareBag");
            }else {
                Intent intent2 = new Intent(getActivity(), BDCouponActivity.class);
                startActivity(intent2);
            }
            break;
        case R.id.rl_activityCenter://活动中心
            Statistics.onEvent(getActivity(),"ProBDActivity");
            if(!mDDLoginSDK.isLogin()){
                // Called without a source tag, unlike the other login entries.
                mDDLoginSDK.logIn(null);
            }else {
                SliderEntity sliderEntity=new SliderEntity();
                sliderEntity.setTitle("活动中心");
                sliderEntity.setUrl("http://m.rental.example/bj/adapter/privilegeList");
                Intent intent2 = new Intent();
                intent2.putExtra("SliderEntity", sliderEntity);
                intent2.setClass(getActivity(), HomeWebViewActivity.class);
                startActivity(intent2);
            }
            break;
        default:
            break;
		}
	}

    /**
     * Walks up the parent chain until a fragment has no parent and returns that one. This fragment
     * is expected to sit inside at least one parent fragment.
     */
    private Fragment getRootFragment() {// Fragment 层层嵌套时，用户ParentFragment获取最顶层的Fragment
        Fragment lastFragment = getParentFragment();
        while (true) {
            Fragment f = lastFragment.getParentFragment();
            if (f == null) {
                break;
            } else {
                lastFragment = f;
            }
        }
        return lastFragment;
    }
    /**初始化用户信息*/
    public void  initUser(){
        // mDDLoginSDK is assigned only in setPresenter, so it must have run before this method is
        // called.
        if(mDDLoginSDK.isLogin()){
            showLoginView();
        }else{
            showLoginOutView();
            // Logged-out users have no coupon data, so the listener receives null in place of a
            // count object.
            if(mCouponCountsInfoBackListener!=null){
                mCouponCountsInfoBackListener.onCouponCountsInfoBack(null);
            }

        }
    }

    /**
     * Puts back the logged-out defaults: plain labels without counts, no new-coupon markers, and
     * the male placeholder avatar. Clearing the image URI lets the placeholder background show
     * through.
     */
    private void showLoginOutView() {
        tv_edit_user.setText("点击登录");
        mCouponCount.setText("优惠劵");
        mBDCouponCount.setText("福利袋");
        mHasNewCoupon.setVisibility(View.GONE);
        mHasNewBDCoupon.setVisibility(View.GONE);
        iv_user_header.setBackgroundResource(R.drawable.icon_landlord_boy);
        iv_user_header.setImageURI(null);
    }

    /**登录转态时显示登录信息*/
	public void  showLoginView(){
		// All three calls (quiet-call state, account info, coupon count) are asynchronous. The
		// views update only when refreshView receives tagGetQuirtCall, get_account_info and
		// get_coupon_count.
		mUserLandLordPresenter.getQuirtCall();
		mUserLandLordPresenter.getUserInfo();
        mUserLandLordPresenter.getCouponCount();
	}
    //点击头像姓名处进入登录或者编辑页
    private void loginOrUserEdit(){
        // Same login check as the header tap, so tapping the avatar or the name opens the same
        // screen or the same login flow.
        if(!mDDLoginSDK.isLogin()){
            mDDLoginSDK.logIn(null, "ActiveLog");
        }else{
            Intent intent=new Intent(getActivity(), UserEditActivity.class);
            startActivity(intent);
        }
    }



    private void updateModQuietCall(ResultObject ro) {
        // The server message is shown whatever the result code is. The icon was already switched
        // in onClick, and is switched back when the change is not accepted.
        if(ro.getCode()==Constant.RESULT_OK){
            Toast.makeText(getActivity(), ro.getMessage(), Toast.LENGTH_SHORT).show();
        }else{
            // Example: the click set isQuiet from 1 to 0 and the server refused, so the flag goes
            // back to 1 and the on icon returns.
            if(isQuiet==1){
                isQuiet=0;
                iv_rl_renter_call.setBackgroundResource(R.drawable.renter_call_off);
            }else if(isQuiet==0){
                isQuiet=1;
                iv_rl_renter_call.setBackgroundResource(R.drawable.renter_call_on);
            }
            Toast.makeText(getActivity(), ro.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sets the flag from the server's PhoneInfo and picks the matching icon. If the request fails,
     * a toast appears only when the server sent a message.
     */
    private void updateGetQuietCall(ResultObject ro) {
        if(ro.getCode()==Constant.RESULT_OK){
            PhoneInfo phoneInfo= (PhoneInfo) ro.getObject();
            isQuiet= phoneInfo.getIsQuiet();
            Log.e("isQuiet",""+isQuiet);
            if(isQuiet==1){
                iv_rl_renter_call.setBackgroundResource(R.drawable.renter_call_on);
            }else if(isQuiet==0){
                iv_rl_renter_call.setBackgroundResource(R.drawable.renter_call_off);
            }
        }else if(!TextUtils.isEmpty(ro.getMessage())){
            Toast.makeText(getActivity(), ro.getMessage(), Toast.LENGTH_SHORT).show();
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
        // Creates the login SDK and the presenter only once, so repeated calls return the same
        // presenter and do not reset login handling.
        if (mUserLandLordPresenter == null) {
            mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());
            mUserLandLordPresenter = new UserLandLordPresenter(getActivity().getApplicationContext());
        }
        return mUserLandLordPresenter;
	}


	@Override
	public BasePresenter getPresenter() {
		return mUserLandLordPresenter;
	}


	/**
	 * Returns null, so this view adds no extra request parameters.
	 */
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
	public void showErrInfo(String errString, String tag) {
		
	}


	@Override
	public void hideErrInfo(String tag) {
		
	}

	@Override
	public void refreshView(Object result, String tag) {
		
	}

	@Override
	public void refreshView(ResultObject ro, String tag) {
		// Dispatches presenter results by tag. The quiet-call tags are spelled with "Quirt", and
		// they must match the strings the presenter sends, or the result is ignored silently.
		switch (tag) {
			case "tagModQuirtCall":
				updateModQuietCall(ro);
				break;
			case "tagGetQuirtCall":
				updateGetQuietCall(ro);
				break;
			case "get_account_info":{
				// On success, the saved gender and name come from the account. An avatar URL takes
				// priority over the gender placeholder.
				if(ro.getSuccess()){
					AccountInfo user=(AccountInfo) ro.getObject();
					gender=user.getGender();
					name=user.getName();
					if(!TextUtils.isEmpty(user.getAvatar())) {
						Uri uri = Uri.parse(user.getAvatar());
                        iv_user_header.setImageURI(uri);
					}else{
                            // If gender is neither 1 nor 2, the background is left alone and only
                            // the image is cleared.
                            if (gender==1) {
                                iv_user_header.setBackgroundResource(R.drawable.icon_landlord_boy);
                            }else if (gender == 2) {
                                iv_user_header.setBackgroundResource(R.drawable.icon_landlord_woman);
                            }
                            iv_user_header.setImageURI(null);
					}
					// An empty name shows the edit-profile prompt instead of a name.
					if (TextUtils.isEmpty(name)) {
						tv_edit_user.setText("编辑资料");
					}else{
						tv_edit_user.setText(name);
					}
				}else {
					showToast(ro.getMessage());
				}
				break;
			} case "get_coupon_count":
				updateCouponRedHotStatus(ro);
				break;
			default:
				break;
		}
	}

    /**
     * Turns the two usable-coupon totals into label text and shows or hides the new-coupon
     * markers. It then passes the count object to the listener; on failure only a toast is shown.
     */
    private void updateCouponRedHotStatus(ResultObject result) {
        if (!result.getSuccess()) {
            showToast(result.getMessage());
        }else{
            CouponCountInfo couponCountInfo= (CouponCountInfo) result.getObject();
            String couponCount,BDCouponCount;
            // Totals over 99 are capped for display. For example, 150 becomes "99+", while 42
            // stays "42".
            if(couponCountInfo.getCanUseDDCouponTotal()>99){
                couponCount="99+";
            }else{
                couponCount=couponCountInfo.getCanUseDDCouponTotal()+"";
            }
            if(couponCountInfo.getCanUseDBCouponTotal()>99){
                BDCouponCount="99+";
            }else{
                BDCouponCount=couponCountInfo.getCanUseDBCouponTotal()+"";
            }
            // Only an exact zero shows the bare label. A total of 3 is shown as the label followed
            // by " 3张".
            if("0".equals(couponCount)){
                mCouponCount.setText("优惠劵");
            }else{
                mCouponCount.setText("优惠劵 "+couponCount+"张");
            }
            if("0".equals(BDCouponCount)){
                mBDCouponCount.setText("福利袋");
            }else{
                mBDCouponCount.setText("福利袋 "+BDCouponCount+"张");
            }
            // A marker is visible only when its flag is exactly 1; any other value hides it.
            if(couponCountInfo.getHasNewDDCoupon()==1){
                mHasNewCoupon.setVisibility(View.VISIBLE);
            }else{
                mHasNewCoupon.setVisibility(View.GONE);
            }
            if(couponCountInfo.getHasNewDBCoupon()==1){
                mHasNewBDCoupon.setVisibility(View.VISIBLE);
            }else{
                mHasNewBDCoupon.setVisibility(View.GONE);
            }
            // The listener receives the raw count object, not the capped display strings, so a
            // total of 150 reaches it as 150.
            if(mCouponCountsInfoBackListener!=null){
            mCouponCountsInfoBackListener.onCouponCountsInfoBack(couponCountInfo);
            }

        }
    }

}
