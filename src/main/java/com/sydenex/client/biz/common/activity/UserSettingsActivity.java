/*
 * Settings screen that shows menu rows and opens the matching screens. It offers version checks,
 * and a sign-out that clears local session data. initDate must run before initView, because
 * initView reads the login state from mDDLoginSDK to decide whether the sign-out and
 * account-security rows are shown. A version check goes through the presenter, and its reply
 * arrives in refreshView, which records whether an update exists and hands the version to
 * UpdateApp. Sign-out first asks for confirmation, then cleanUserData tears down the session and
 * finishes the screen with result code 20.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.account.AccountSecurityActivity;
import com.sydenex.client.biz.common.presenter.UserSettingPresenter;
import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.modle.User;
import com.sydenex.client.oldbiz.utils.UpdateApp;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class UserSettingsActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rl_modifyPhoneNum;
	private RelativeLayout rl_suggestion;
	private RelativeLayout rl_aboutUs;
	private LinearLayout   ll_signOut;
	private RelativeLayout rl_checkVersion;
	private RelativeLayout mAccountSecurityLayout;

	private UserSettingPresenter mPresenter;
	private IBaseView mIView;
	private ImageView iv_new_version;

	/**
	 * Created in onCreate before initView, with a listener whose callbacks do nothing.
	 */
	private UpdateApp mUpdateApp;

	private VersionEntity mVersionEntity;
	private DDLoginSDK mDDLoginSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_settings);
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("设置");
		mUpdateApp = new UpdateApp(this, new MyUpdateVersionListener());
		initDate();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Only refreshView does work; the loading and error callbacks are left empty.
	 */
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
				public void showErrInfo(String errInfo,String tag) {
				}

				@Override
				public void hideErrInfo(String tag) {
				}

				@Override
				public void refreshView(Object obj,String tag) {
				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					// Any reply with RESULT_OK sets the new-version flag, before the returned
					// entity is checked for null. A failure clears the flag and shows the server
					// message.
					if (result.getCode()==Constant.RESULT_OK){
						UserUtil.getInstance().setHasNewVersion(getApplicationContext(),true);
						mVersionEntity = (VersionEntity) result.getObject();
						if(mVersionEntity!=null){
							// checkVersion is posted to the UI thread, since the reply may arrive
							// on another thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mUpdateApp.checkVersion(mVersionEntity);
								}
							});
						}
					}else{
						UserUtil.getInstance().setHasNewVersion(getApplicationContext(),false);
						showToast(result.getMessage());
					}
				}
			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		return mIView == null ? setBaseView() : mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new UserSettingPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter == null ? setPresenter() : mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}
	private void initDate() {
		mDDLoginSDK=DDLoginSDK.initDDSDK(this);
	}

	private void initView() {
		rl_modifyPhoneNum = (RelativeLayout) findViewById(R.id.rl_modifyPhoneNum);
		rl_suggestion = (RelativeLayout) findViewById(R.id.rl_suggestion);
		rl_aboutUs = (RelativeLayout) findViewById(R.id.rl_aboutUs);
		rl_checkVersion = (RelativeLayout)findViewById(R.id.rl_checkVersion);
		ll_signOut = (LinearLayout) findViewById(R.id.ll_signOut);
		iv_new_version = (ImageView) findViewById(R.id.iv_new_version);
		mAccountSecurityLayout = (RelativeLayout)findViewById(R.id.rt_setting_account_security);

		if (mDDLoginSDK.isLogin()) {
			ll_signOut.setVisibility(View.VISIBLE);
		} else {
			ll_signOut.setVisibility(View.GONE);
		}
		
		// The red dot reflects the flag saved by the last version check, not a fresh query.
		if (UserUtil.getInstance().getHasNewVersion(this)){
			iv_new_version.setVisibility(View.VISIBLE);
		}else {
			iv_new_version.setVisibility(View.GONE);
		}

		if (mDDLoginSDK.isLogin()) {
			mAccountSecurityLayout.setVisibility(View.VISIBLE);
		} else {
			mAccountSecurityLayout.setVisibility(View.GONE);
		}
		rl_modifyPhoneNum.setOnClickListener(this);
		rl_suggestion.setOnClickListener(this);
		rl_aboutUs.setOnClickListener(this);
		rl_checkVersion.setOnClickListener(this);
		ll_signOut.setOnClickListener(this);
		mAccountSecurityLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rt_setting_account_security:
				gotoAccountSecurityActivity();
				break;
			case R.id.rl_modifyPhoneNum:
				// Both branches end in break, so a tap here never falls through to the feedback
				// row. Logged-out users are sent to login instead.
				if (!mDDLoginSDK.isLogin()){
					Intent intent = new Intent(this, NewLoginActivity.class);
					startActivity(intent);
					break;
				}else {
					Intent intent = new Intent(this, ModifyPhoneNumActivity.class);
					// The current phone number comes from shared preferences and is passed on,
					// along with the caller's name.
					intent.putExtra("oldPhone", SharedPreferenceManager.getInstance(
							getApplicationContext()).getPhone());
					intent.putExtra("fromWhere", "UserSettingsActivity");
					startActivity(intent);
					break;
				}
			case R.id.rl_suggestion:
				Intent intent = new Intent(this, MoreFragmentFeedBackActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_aboutUs:
				Intent intent1 = new Intent(this, MoreFragmentAboutUsActivity.class);
				startActivity(intent1);
				break;
			case R.id.rl_checkVersion:
				mPresenter.checkVersion();
				break;
			case R.id.ll_signOut:
				// The event is logged on the tap, so it is counted even if the user cancels the
				// dialog.
				Statistics.onEvent(this, "QuitReg");
				alertLoginOut();
				break;
		}
	}

	private void gotoAccountSecurityActivity(){
		Intent intent = new Intent(this,AccountSecurityActivity.class);
		startActivity(intent);
	}

	private void alertLoginOut() {
		MaterialDialogUtils.showCustomDaiDlg(this, 0, "是否确认退出登录", "",
				"确定", "取消", new MaterialDialogUtils.ClickCallBack() {

					@Override
					public void onOk() {
						cleanUserData();
					}

					@Override
					public void onCancel() {

					}
				}, 1);
	}

	/**
	 * Logs out of the application only if a current user exists. The stored user code and phone
	 * are removed only when present.
	 */
	private void cleanUserData(){
		TheApplication app = (TheApplication)getApplication();
		User user = app.getCurrentUser();
		if(user!= null){
			app.logout();
		}
		String userCode = UserUtil.getInstance().getUserCode(this);
		String userPhone = UserUtil.getInstance().getUserPhone(this);
		if(!StringUtils.isNull(userCode))
			UserUtil.getInstance().removeUserCode(this);
		if(!StringUtils.isNull(userPhone))
			UserUtil.getInstance().removeUserPhone(this);
		// Other components listening for this action can react to the logout.
		sendBroadcast(new Intent("com.sydenex.updateUserLoginOut"));

		mDDLoginSDK.removeAuthData();
		GatewayInfos.getInstance().clearBaseInfo();
		// Closes the chat connection and ignores the result or error.
		ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
			@Override
			public void done(AVIMClient avimClient, AVIMException e) {
			}
		});
		Set<String> userIds=new HashSet<>();
		// Passes an empty tag set with no callback, so this device is left with no push tags.
		JPushInterface.setTags(getApplicationContext(),userIds,null);

		// The calling screen receives result code 20 when this screen closes.
		setResult(20);
		finish();
	}

	/**
	 * All three callbacks are empty, so update-dialog dismissal, download results and installs
	 * cause no action on this screen.
	 */
	class MyUpdateVersionListener implements UpdateApp.UpdateVersionListener {

		@Override
		public void onUpdateInfoDialogDismiss(boolean isClickDownLoadButton) {

		}

		@Override
		public void onDownLoadDialogDismiss(boolean isDownloadSuccess) {

		}

		@Override
		public void onInstallAPK() {

		}
	}
}
