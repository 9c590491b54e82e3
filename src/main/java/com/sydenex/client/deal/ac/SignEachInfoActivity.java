/*
 * Guides the first signing step, verifying the tenant and then the landlord in one container. The
 * renter fragment reports loading, the current step and verification results through the listener
 * methods here. On success, after a confirmation dialog when the data changed, it is replaced by
 * the landlord fragment on the back stack, and landlord success likewise leads to
 * HouseRentInfoActivity with the contract id and completed step. Cancelling goes through a
 * confirmation dialog and the presenter, whose TAG_CANCEL_SIGN result calls
 * ActivityUtils.toRenterMain; onBackPressed lets the current fragment handle back first.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.TenantOwnerInfo;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.fragment.SignLandlordInfoFragment;
import com.sydenex.client.deal.fragment.SignRenterInfoFragment;
import com.sydenex.client.deal.presenter.EachInfoPresenter;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 租赁人识别身份信息界面
 *
 */
public class SignEachInfoActivity extends BaseActivity implements
		SignRenterInfoFragment.OnVerifyRenterInfoListener,
		SignLandlordInfoFragment.OnVerifyLandlordInfoListener,
		SignRenterInfoFragment.OnGetEachInfoListener {

	private ScrollView svSignEachInfo;
	private RelativeLayout rlVerifyLoading;

	private IBaseView mIBaseView;

	/** 此次签约合同id */
	private String mContractId;

	/** 签约完成步骤 */
	private int mCompleteSignStep = 1;

	/** 签约流程fragment */
	private SignContractFlowFragment mSignContractFlowFragment;

	private EachInfoPresenter mEachInfoPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_sign_each_info);

		// findViews must run before fragment callbacks touch rlVerifyLoading and svSignEachInfo,
		// and initData before addSignRenterInfoFragment, which receives mContractId; initData also
		// sets up mActionBar, which setListeners uses.
		findViews();
		initData();
		setListeners();

		addSignProgressFragment();
		addSignRenterInfoFragment(mContractId);
	}

	private void findViews() {
		rlVerifyLoading = (RelativeLayout) findViewById(R.id.rl_verify_loading);
		svSignEachInfo = (ScrollView) findViewById(R.id.sv_sign_each_info);
	}

	private void initData() {
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("租客身份信息");
		mActionBar.setRightText("取消签约");

		// 此次签约合同id
		mContractId = getIntent().getStringExtra("contractId");
	}

	private void setListeners() {
		// 取消签约点击监听
		mActionBar.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConfirmDlg();
			}
		});
	}

	/**
	 * 添加fl_sign_area区域签约流程指示fragment
	 */
	private void addSignProgressFragment() {
		// The field is kept so onGetEachInfoSuccess can later push the server's step into this
		// fragment.
		mSignContractFlowFragment = SignContractFlowFragment.newInstance(1,
				1, R.string.sign_progress_one_content2);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_sign_progress_area, mSignContractFlowFragment);
		ft.commit();
	}

	/**
	 * 添加fl_sign_area区域识别租客身份信息fragment
	 */
	private void addSignRenterInfoFragment(String contractId) {
		// 租赁人识别身份信息fragment
		SignRenterInfoFragment signRenterInfoFragment = SignRenterInfoFragment
				.newInstance(contractId, "");

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_sign_renter_info, signRenterInfoFragment);
		// commitAllowingStateLoss does not throw if the activity state was already saved, at the
		// cost that the transaction may be lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onGetEachInfoSuccess(TenantOwnerInfo tenantOwnerInfo) {
		mActionBar.setTitle("验证租客身份");
		// Replaces the initial step of 1 with the server's value, which startFillContractAct later
		// forwards.
		mCompleteSignStep = tenantOwnerInfo.getSteps();

		mSignContractFlowFragment.setCompleteSignProgress(mCompleteSignStep);
	}

	@Override
	public void onVerifyRenterInfoStart() {
		rlVerifyLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVerifyRenterFailed(String errMsg) {
		rlVerifyLoading.setVisibility(View.GONE);

		showVerifyErrInfoDlg(errMsg);
	}

	@Override
	public void onVerifyRenterInfoSuccess(boolean isDataChange,
			final TenantOwnerInfo tenantOwnerInfo) {
		rlVerifyLoading.setVisibility(View.GONE);

		// When the tenant data changed the user first confirms a dialog whose OK moves to the
		// landlord fragment; otherwise it moves there directly.
		if (isDataChange) {
			showConfirmRenterInfoDlg(tenantOwnerInfo);
		} else {
			mActionBar.setTitle("验证房东身份");

			// add to stack
			addSignLandlordInfoFragment(mContractId, tenantOwnerInfo);
		}
	}

	/**
	 * 添加签约流程landlord信息fragment
	 * 
	 * @param contractId
	 * @param tenantOwnerInfo
	 */
	private void addSignLandlordInfoFragment(String contractId,
			TenantOwnerInfo tenantOwnerInfo) {
		SignLandlordInfoFragment signLandlordInfoFragment = SignLandlordInfoFragment
				.newInstance(contractId, tenantOwnerInfo);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The landlord fragment replaces the renter fragment in the same container and goes on the
		// back stack, so a back press the fragment does not handle pops back to the renter form;
		// the scroll view is reset to the top for the new form.
		ft.replace(R.id.fl_sign_renter_info, signLandlordInfoFragment);

		// add to customer back stack
		ft.addToBackStack("signLandlordInfo");

		ft.commitAllowingStateLoss();

		svSignEachInfo.scrollTo(0, 0);
	}

	@Override
	public void onVerifyLandlordInfoStart() {
		rlVerifyLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVerifyLandlordInfoFailed(String errMsg) {
		rlVerifyLoading.setVisibility(View.GONE);

		showVerifyErrInfoDlg(errMsg);
	}

	@Override
	public void onVerifyLandlordInfoSuccess(boolean isDataChange,
			TenantOwnerInfo tenantOwnerInfo) {
		rlVerifyLoading.setVisibility(View.GONE);

		if (isDataChange) {
			showConfirmLandlordInfoDlg(tenantOwnerInfo);
		} else {
			startFillContractAct();
		}
	}

	/**
	 * 开启填写合同界面
	 */
	private void startFillContractAct() {
		Intent intent = new Intent();
		intent.setClass(this, HouseRentInfoActivity.class);
		intent.putExtra("contractId", mContractId);

		// Only a step of 1 is raised, to 2; a larger server step, e.g. 3, passes unchanged. The
		// field itself changes, so a repeated call sends 2 again.
		if (mCompleteSignStep == 1) {
			mCompleteSignStep++;
		}

		intent.putExtra("completeSignStep", mCompleteSignStep);

		startActivity(intent);
	}

	/**
	 * 同步返回租客、房东信息页面
	 */
	@Override
	public void onBackPressed() {
		// Back is offered first to the BaseFragment in the container; only if it is not one, or
		// its onBackPressed returns false, does default handling run, popping the landlord
		// fragment or closing the activity.
		Fragment fragment = getSupportFragmentManager().findFragmentById(
				R.id.fl_sign_renter_info);

		if (!(fragment instanceof BaseFragment)) {
			super.onBackPressed();
		} else {
			BaseFragment baseFragment = (BaseFragment) fragment;
			if (!baseFragment.onBackPressed()) {
				super.onBackPressed();
			}
		}
	}

	/**
	 * 显示是否取消签约提示信息确认框
	 */
	private void showConfirmDlg() {
		MaterialDialogUtils.showCustomDaiDlg(this, -1, "取消签约后，之前填写的信息将永久丢失，您真的要取消签约吗？",
				"温馨提示", "确定取消", "暂不取消", new MaterialDialogUtils.ClickCallBack() {

					@Override
					public void onOk() {
						// Cancellation goes through the presenter with the current operate mode;
						// its result reaches the refreshView of setBaseView's view under
						// TAG_CANCEL_SIGN.
						mEachInfoPresenter
								.cancelSigningContract(
										mContractId,
										DdbaseManager
												.getOperateMode(getApplicationContext()));
					}

					@Override
					public void onCancel() {
						// nothing todo
					}
				}, 2);
	}

	/**
	 * 弹出身份信息确认修改提示框
	 * 
	 * @param tenantOwnerInfo
	 */
	private void showConfirmRenterInfoDlg(final TenantOwnerInfo tenantOwnerInfo) {
		MaterialDialogUtils.showCustomDaiDlg(this, -1, "恭喜，租客"
				+ tenantOwnerInfo.getTenantName() + "已通过丁丁身份校验", "",
				"去校验房东", "", new MaterialDialogUtils.ClickCallBack() {

					@Override
					public void onOk() {
						// Shown only after a changed-data renter verification; OK continues to the
						// landlord fragment just as the unchanged path does.
						mActionBar.setTitle("房东身份信息");

						addSignLandlordInfoFragment(mContractId,
								tenantOwnerInfo);
					}

					@Override
					public void onCancel() {
						// nothing todo
					}
				}, 2);
	}

	/**
	 * 弹出房东服身份信息确认修改提示框
	 * 
	 * @param tenantOwnerInfo
	 */
	private void showConfirmLandlordInfoDlg(
			final TenantOwnerInfo tenantOwnerInfo) {
		MaterialDialogUtils.showCustomDaiDlg(this, -1, "恭喜，房东"
				+ tenantOwnerInfo.getOwnerName() + "已通过丁丁身份校验", "", "去填合同", "",
				new MaterialDialogUtils.ClickCallBack() {

					@Override
					public void onOk() {
						// Same as the unchanged path in onVerifyLandlordInfoSuccess.
						startFillContractAct();
					}

					@Override
					public void onCancel() {
						// nothing todo
					}
				}, 2);
	}

	/**
	 * 显示校验租客、房东信息错误提示信息Dlg
	 * 
	 * @param errMsg
	 */
	private void showVerifyErrInfoDlg(String errMsg) {
		// Both failure callbacks hide the loading overlay before calling this, and the dialog does
		// nothing on either button.
		MaterialDialogUtils.showCustomDaiDlg(this, -1, errMsg, "", "确定", "",
				new MaterialDialogUtils.ClickCallBack() {

					@Override
					public void onOk() {
						// nothing to do
					}

					@Override
					public void onCancel() {
						// nothing to do
					}
				}, 2);
	}

	@Override
	public BasePresenter setPresenter() {
		if (mEachInfoPresenter == null) {
			mEachInfoPresenter = new EachInfoPresenter(this);
		}
		return mEachInfoPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		// Returns null until setPresenter has created the presenter.
		return mEachInfoPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	@Override
	public IBaseView getBaseView() {
		// Returns null until setBaseView has created the view.
		return mIBaseView;
	}

	@Override
	public IBaseView setBaseView() {
		if (mIBaseView == null) {
			// The presenter reports through this anonymous view rather than the activity itself;
			// loading uses the wait dialog, errors are toasted, and only TAG_CANCEL_SIGN results
			// trigger navigation.
			mIBaseView = new IBaseView() {

				@Override
				public void showLoadingDlg() {
					showWaitDialog(SignEachInfoActivity.this);
				}

				@Override
				public void hideLoadingDlg() {
					closeWaitDialog();
				}

				@Override
				public void showErrInfo(String errInfo, String tag) {
					showToast(errInfo);
				}

				@Override
				public void hideErrInfo(String tag) {

				}

				@Override
				public void refreshView(Object result, String tag) {
					closeWaitDialog();
				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					switch (tag) {
					case "TAG_CANCEL_SIGN":
						ActivityUtils.toRenterMain(SignEachInfoActivity.this);
						break;
					default:
						break;
					}
				}
			};
		}

		return mIBaseView;
	}
}
