/*
 * Second step of the landlord entrust form: it takes the name, phone and start date from the
 * previous screen's extras, collects the estate name, rent, room counts and a key toggle, and
 * submits them through EntrustHousePresenter. The estate name comes back from
 * LandlordSearchActivity through onActivityResult. The server reply arrives in the IBaseView built
 * by setBaseView. That view closes the wait dialog that sure opened and, on success, opens
 * EntrustSucceedActivity and finishes.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.presenter.EntrustHousePresenter;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.commons.FabricEs;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 委托-房源信息
 */
public class EntrustHouseInformationActivity extends BaseActivity implements View.OnClickListener  {
	private Button btn_sure,btn_key;
	private TextView tv_rentDistrict,tv_key, tv_purposeRent_unit;
	private EditText et_purposeRent, et_rentRoom, et_rentHall, et_rentToilet;
	private RelativeLayout rl_rentDistrict;
	private String renterName, renterPhone,rentBeginTime;
	private IBaseView mIView;
	private EntrustHousePresenter mPresenter;
	/**
	 * Toggled by btn_key and sent as the last argument of the submit call; it stays false until
	 * the user taps the key button.
	 */
	private boolean isChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrust_house_information);
		initData();
		initView();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public IBaseView setBaseView() {
		// Created lazily once and then reused; getBaseView returns the same instance.
		if (mIView == null){
			mIView = new IBaseView() {
				@Override
				public void showLoadingDlg() {
				}

				@Override
				public void hideLoadingDlg() {
				}

				@Override
				public void showErrInfo(String errInfo, String tag) {

				}

				@Override
				public void hideErrInfo(String tag) {

				}

				@Override
				public void refreshView(Object resultObj, String tag) {

				}

				@Override
				public void refreshView(ResultObject resultObj, String tag) {
					// Closed before the tag check, so any reply ends the wait dialog that sure
					// showed.
					closeWaitDialog();
					if ("entrust_house_for_landlord".equals(tag)) {
						// On failure the server message is shown and the user stays on this screen
						// to try again.
						if (resultObj.getSuccess()) {
							showToast("委托房源成功");
							Intent intent = new Intent(EntrustHouseInformationActivity.this, EntrustSucceedActivity.class);
							startActivity(intent);
							// finish does not stop this method, so the statistics call below still
							// runs.
							finish();
							TKDataEs.entrust();
						}else{
							showToast(resultObj.getMessage());
						}
					}
				}
			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		return mIView == null ? setBaseView():mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null){
			mPresenter = new EntrustHousePresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		// Same lazy pattern as the view: getPresenter calls setPresenter while the field is still
		// null.
		return mPresenter == null ? setPresenter():mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	private void initData() {
		Intent intent = getIntent();
		// Any extra the previous screen did not put arrives as null and is passed on as null in
		// sure.
		renterName = intent.getStringExtra("renterName");
		renterPhone = intent.getStringExtra("renterPhone");
		rentBeginTime = intent.getStringExtra("rentBeginTime");
	}

	private void initView() {
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("发布房源");
		mActionBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Statistics.onEvent(EntrustHouseInformationActivity.this, "QuitEntrust");
				showDialog();
			}
		});

		rl_rentDistrict = (RelativeLayout) findViewById(R.id.rl_rentDistrict);
		tv_rentDistrict = (TextView) findViewById(R.id.tv_rentDistrict);
		et_rentRoom = (EditText) findViewById(R.id.et_rentRoom);
		et_rentHall = (EditText) findViewById(R.id.et_rentHall);
		et_rentToilet = (EditText) findViewById(R.id.et_rentToilet);
		et_purposeRent = (EditText) findViewById(R.id.et_purposeRent);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_key = (Button) findViewById(R.id.btn_key);
		tv_purposeRent_unit = (TextView) findViewById(R.id.tv_purposeRent_unit);
		tv_key = (TextView) findViewById(R.id.tv_key);

		rl_rentDistrict.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_key.setOnClickListener(this);

		et_purposeRent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str_money = et_purposeRent.getText().toString();

				if (!TextUtils.isEmpty(str_money)) {
					tv_purposeRent_unit.setVisibility(View.VISIBLE);
				} else {
					tv_purposeRent_unit.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			Statistics.onEvent(this, "Entrust");
			sure();
			break;
		case R.id.rl_rentDistrict:
			String input = this.tv_rentDistrict.getText().toString();
			Intent intent = new Intent(this, LandlordSearchActivity.class);
			// The current label is passed as "input" only when StringUtils.isNull reports that it
			// is not null.
			if (!StringUtils.isNull(input)) {
				intent.putExtra("input", input);
			}
			// The result is recognised in onActivityResult by the search screen's result code
			// 1001, not by this request code 1.
			startActivityForResult(intent, 1);
			break;
		case R.id.btn_key:
			// Each tap flips isChecked and swaps the icon and caption to match the new state.
			if (isChecked) {
				isChecked = false;
				btn_key.setBackgroundResource(R.drawable.icon_key_close);
				tv_key.setText(R.string.principal_key);
			}else{
				isChecked = true;
				btn_key.setBackgroundResource(R.drawable.icon_key_open);
				tv_key.setText("感谢您的信任！");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Constant.SEARCH_KEY) {
			// This assumes a 1001 result always carries extras holding "keyWord".
			Bundle bundle = data.getExtras();
			String searchKey = bundle.getString("keyWord");
			// A missing keyword or the search field's placeholder text resets the label to a
			// default caption instead of showing the keyword.
			if (StringUtils.isNull(searchKey) || searchKey.equals("请输入小区名称")) {
				tv_rentDistrict.setText("小区名称");
			} else {
				tv_rentDistrict.setText(searchKey);
			}

		}
	}

	private void sure() {
		FabricEs.CusEvent("landlord_entrust");
		// With no network, nothing is sent and no wait dialog is shown.
		if (!checkNet(this)) {
			showToast("网络未连接");
		} else {
			String villageName = tv_rentDistrict.getText().toString();
			String monthRent = et_purposeRent.getText().toString();
			String bedroomNum = et_rentRoom.getText().toString();
			String livingRoomNum = et_rentHall.getText().toString();
			String toiletNum = et_rentToilet.getText().toString();

			// Rent is checked only when it has been typed; 100 and 99999 pass, 50 or 100000 show a
			// toast and nothing is sent, and an empty rent is sent as it is.
			if (!TextUtils.isEmpty(monthRent) && (Integer.parseInt(monthRent) < 100 || Integer.parseInt(monthRent) > 99999)) {
				showToast("租金范围是100~99999哦");
			}else{
				showWaitDialog(this);
				// Uses mPresenter directly, so setPresenter must have created it before the first
				// submit; the reply reaches refreshView with the tag "entrust_house_for_landlord".
				mPresenter.houseInfoForOwnerEntrust(rentBeginTime, monthRent, renterPhone, renterName, villageName, bedroomNum,
						livingRoomNum,toiletNum,isChecked);
				FabricEs.CusEvent("entrust_click");
			}
		}
	}

	private void showDialog() {
		MaterialDialogUtils.showCustomDaiDlg(this, 0, "房源尚未委托，确认要离开吗？", "", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
			@Override
			public void onOk() {
				// Unlike the first step, leaving here only finishes this activity and does not
				// open the order main screen.
				EntrustHouseInformationActivity.this.finish();
			}
			@Override
			public void onCancel() {
			}
		}, 1);
	}

}
