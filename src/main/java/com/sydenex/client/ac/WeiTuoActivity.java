/*
 * Runs the entrust screen, where a user submits a name, a mobile number, a community name, room
 * counts, an area and a monthly rent through RentApi.submitEntrust, with replies going to
 * resultHandler. Focus changes on the input boxes move a single red highlight between rows:
 * currentField and previousField track the rows, unhighlightField greys the old row and
 * highlightField paints the new one. The submit button's state comes from refreshSubmitState,
 * which checks the userName and mobile fields. The community box opens SearchActivityForWeiTuo
 * instead of taking typed text, and the chosen name comes back through onActivityResult. The back
 * key and goWTback both lead to an exit confirmation dialog.
 */
package com.sydenex.client.ac;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sydenex.client.R;
import com.sydenex.client.api.RentApi;
import com.sydenex.client.util.MobileUtil;
import com.sydenex.client.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 委托界面
 */
public class WeiTuoActivity extends AFinalActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private CheckBox hasKeyCheckBox;

	private RelativeLayout infoLayoutRoot;
	private Button weituoButton;

	private ImageView infoArrow;

	private ImageView userPhoto;
	private ImageView telPhoto;
	private ImageView resblockPhoto;
	private ImageView modelPhoto;
	private ImageView sizePhoto;
	private ImageView rentPhoto;

	private ImageView userVerticalLine;
	private ImageView telVerticalLine;
	private ImageView resblockVerticalLine;
	private ImageView modelVerticalLine;
	private ImageView sizeVerticalLine;
	private ImageView rentVerticalLine;

	/**
	 * Mirrors the checkbox and is sent as 1 or 0 in the "hasKey" parameter.
	 */
	private boolean hasKey = false;
	/**
	 * Chooses which animation the info row runs on the next tap: false means the next tap expands,
	 * true means it collapses.
	 */
	private boolean infoExpanded = false;

	/**
	 * Both start at User, so the first focus change greys the User row that onCreate painted red.
	 */
	private EntrustField currentField = EntrustField.User;
	private EntrustField previousField = EntrustField.User;

	EditText userEdit;
	EditText telEdit;
	private EditText resblockEdit;
	private EditText bedroomEdit;
	private EditText livingRoomEdit;
	private EditText toiletEdit;
	private EditText areaEdit;
	private EditText rentEdit;

	LinearLayout hiddenLayout;
	private LinearLayout userLayout;
	private LinearLayout telLayout;
	private LinearLayout resblockLayout;
	private LinearLayout modelLayout;
	private LinearLayout sizeLayout;
	private LinearLayout rentLayout;

	/**
	 * userName starts as "" but mobile starts as null, so refreshSubmitState changes nothing until
	 * mobile is set.
	 */
	String userName = "";
	String mobile;

	/**
	 * Built with this activity and passed to RentApi.submitEntrust to receive the submit result.
	 */
	private Handler resultHandler = new EntrustResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weituo);
		bindViews();
		bindWatchers();

		// Paints the User row to match the starting currentField; without it no row would be red
		// until the first focus change.
		highlightField(userLayout, userVerticalLine, userPhoto, currentField);
	}

	/**
	 * 高亮
	 */
	private void highlightField(LinearLayout relativeLayout, ImageView horizontalBar, ImageView imageView, EntrustField clickedField) {
		// Every row gets the same red frame and #ff7b57 line, the same colour as the enabled
		// button; clickedField picks only the icon, so imageView must belong to that field's row.
		relativeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_red));
		horizontalBar.setBackgroundColor(Color.parseColor("#ff7b57"));
		switch (clickedField) {
			case User:
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_user_selected));
				break;
			case Tel:
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_iphone_selected));
				break;
			case ResblockName:
				imageView
						.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_community_selected));
				break;
			case Model:
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_door_selected));
				break;
			case Size:
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_meters_selected));
				break;
			case Rent:
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rent_selected));
				break;
		}
	}

	/**
	 * 灰化
	 */
	private void unhighlightField(EntrustField previousField) {
		// Undoes highlightField for one row: grey frame, #cecccc line and the unselected icon.
		// Only the named row is reset, so the code relies on at most one row being red at a time.
		switch (previousField) {
			case User:
				userLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_gray));
				userVerticalLine.setBackgroundColor(Color.parseColor("#cecccc"));
				userPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_user));
				break;
			case Tel:
				telLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_gray));
				telVerticalLine.setBackgroundColor(Color.parseColor("#cecccc"));
				telPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_iphone));
				break;
			case ResblockName:
				resblockLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_gray));
				resblockVerticalLine.setBackgroundColor(Color.parseColor("#cecccc"));
				resblockPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_community));
				break;
			case Model:
				modelLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_gray));
				modelVerticalLine.setBackgroundColor(Color.parseColor("#cecccc"));
				modelPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_door));
				break;
			case Size:
				sizeLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_gray));
				sizeVerticalLine.setBackgroundColor(Color.parseColor("#cecccc"));
				sizePhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_meters));
				break;
			case Rent:
				rentLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rect_gray));
				rentVerticalLine.setBackgroundColor(Color.parseColor("#cecccc"));
				rentPhoto.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_rent));
				break;
		}
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		hasKeyCheckBox = (CheckBox) findViewById(R.id.cb);
		hiddenLayout = (LinearLayout) findViewById(R.id.ll_hidden);
		infoLayoutRoot = (RelativeLayout) findViewById(R.id.rl_info);
		weituoButton = (Button) findViewById(R.id.btn_weituo);

		infoArrow = (ImageView) findViewById(R.id.iv_info_arrow);

		userLayout = (LinearLayout) findViewById(R.id.ll_user);
		telLayout = (LinearLayout) findViewById(R.id.ll_tel);
		resblockLayout = (LinearLayout) findViewById(R.id.ll_resblockName);
		modelLayout = (LinearLayout) findViewById(R.id.ll_model);
		sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
		rentLayout = (LinearLayout) findViewById(R.id.ll_rent);

		userVerticalLine = (ImageView) findViewById(R.id.iv_user_vertical);
		telVerticalLine = (ImageView) findViewById(R.id.iv_tel_vertical);
		resblockVerticalLine = (ImageView) findViewById(R.id.iv_resblockName_vertical);
		modelVerticalLine = (ImageView) findViewById(R.id.iv_model_vertical);
		sizeVerticalLine = (ImageView) findViewById(R.id.iv_size_vertical);
		rentVerticalLine = (ImageView) findViewById(R.id.iv_rent_vertical);

		userPhoto = (ImageView) findViewById(R.id.iv_user_photo);
		telPhoto = (ImageView) findViewById(R.id.iv_tel_photo);
		resblockPhoto = (ImageView) findViewById(R.id.iv_resblockName_photo);
		modelPhoto = (ImageView) findViewById(R.id.iv_model_photo);
		sizePhoto = (ImageView) findViewById(R.id.iv_size_photo);
		rentPhoto = (ImageView) findViewById(R.id.iv_rent_photo);

		userEdit = (EditText) findViewById(R.id.et_user);
		telEdit = (EditText) findViewById(R.id.et_tel);
		resblockEdit = (EditText) findViewById(R.id.et_resblockName);
		bedroomEdit = (EditText) findViewById(R.id.et_model_shi);
		livingRoomEdit = (EditText) findViewById(R.id.et_model_ting);
		toiletEdit = (EditText) findViewById(R.id.et_model_wei);
		areaEdit = (EditText) findViewById(R.id.et_size);
		rentEdit = (EditText) findViewById(R.id.et_rent);

		// Only these four views reach onClick. With the usual touch-mode focus rules, a first tap
		// on the community box gives it focus and triggers the focus handler, while later taps on
		// the already focused box trigger onClick, so both paths open the search.
		weituoButton.setOnClickListener(this);
		hasKeyCheckBox.setOnClickListener(this);
		infoLayoutRoot.setOnClickListener(this);
		resblockEdit.setOnClickListener(this);

		// All eight boxes report focus changes, including the three room-count boxes that share
		// the Model row.
		userEdit.setOnFocusChangeListener(this);
		telEdit.setOnFocusChangeListener(this);
		resblockEdit.setOnFocusChangeListener(this);
		bedroomEdit.setOnFocusChangeListener(this);
		livingRoomEdit.setOnFocusChangeListener(this);
		toiletEdit.setOnFocusChangeListener(this);
		areaEdit.setOnFocusChangeListener(this);
		rentEdit.setOnFocusChangeListener(this);
	}

	private void bindWatchers() {
		// Watchers are attached only to the name and phone boxes, the two inputs
		// refreshSubmitState reads; each watcher is given this activity.
		userEdit.addTextChangedListener(new UserTextWatcher(this));
		telEdit.addTextChangedListener(new TelTextWatcher(this));
	}

	/**
	 * 隐藏提示:弹出
	 */
	private void expandInfo() {
		infoArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_arrow_up));
		infoExpanded = true;
		// Moves hiddenLayout from one of its own heights above its place (-1) down to its place
		// (0) over 500 ms; SlideUpListener receives the animation callbacks.
		final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setDuration(500);
		translateAnimation.setAnimationListener(new SlideUpListener(this));
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		hiddenLayout.startAnimation(translateAnimation);
	}

	/**
	 * 隐藏提示:收回
	 */
	private void collapseInfo() {
		infoArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_ac_weituo_arrow_down));
		infoExpanded = false;
		// The reverse slide, from its place (0) up to one height above (-1), over a shorter 300
		// ms; SlideDownListener receives the callbacks.
		final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1f);
		translateAnimation.setDuration(300);
		translateAnimation.setAnimationListener(new SlideDownListener(this));
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

		hiddenLayout.startAnimation(translateAnimation);
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// getCurrentFocus is null when no view holds focus, and the check keeps getWindowToken
		// from being called on null.
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
				.getWindowToken(), 0);
	}

	/**
	 * 搜索
	 */
	private void openSearch() {
		// The current box text is passed as the "input" extra only when it is not empty. The
		// request code is 1, but onActivityResult checks only the result code.
		String searchText = resblockEdit.getText().toString();

		Intent intent = new Intent(this, SearchActivityForWeiTuo.class);

		if (!StringUtil.isEmpty(searchText)) {
			intent.putExtra("input", searchText);
		}

		startActivityForResult(intent, 1);
	}

	/**
	 * The bedroom, living room and toilet boxes share the single Model row, so each of them maps
	 * here.
	 */
	private void selectModelField() {
		previousField = currentField;
		currentField = EntrustField.Model;
		unhighlightField(previousField);
		highlightField(modelLayout, modelVerticalLine, modelPhoto, currentField);
	}

	/**
	 * 不可提交
	 */
	private void disableSubmit() {
		// Grey #cecccc is the same colour used for unhighlighted row lines; both clickable and
		// enabled are turned off.
		weituoButton.setBackgroundColor(Color.parseColor("#cecccc"));
		weituoButton.setClickable(false);
		weituoButton.setEnabled(false);
	}

	/**
	 * 可提交
	 */
	final void enableSubmit() {
		weituoButton.setBackgroundColor(Color.parseColor("#ff7b57"));
		weituoButton.setClickable(true);
		weituoButton.setEnabled(true);
	}

	/**
	 * 根据姓名和手机号重设提交状态
	 */
	final void refreshSubmitState() {
		// If either value is null, the button keeps its current state. Otherwise an empty name
		// disables the button, even when the mobile number passes MobileUtil.isMobile.
		if (userName != null && mobile != null) {
			if (userName.equals("") || !MobileUtil.isMobile(mobile)) {
				disableSubmit();
			} else {
				enableSubmit();
			}
		}
	}

	/**
	 * 委托
	 */
	private void sure() {
		// When offline, only a toast is shown and the button stays as it was.
		if (!isNetworkAvailable(this)) {
			showToast("网络未连接");
		} else {
			showLoadingDialog(this);
			// The button is disabled before the request goes out, so a second tap cannot send the
			// entrust again while the loading dialog is showing.
			disableSubmit();

			String resblockName = resblockEdit.getText().toString();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("villageName", resblockName);
			// Mobile and name come from the fields, not from the text boxes, so they hold whatever
			// values were last stored in them.
			params.put("mobile", mobile);
			params.put("name", userName);
			params.put("hasKey", hasKey ? 1 : 0);

			String bedroomString = bedroomEdit.getText().toString();
			// An empty room-count box sends 0; otherwise the text is read with Integer.valueOf.
			// The same rule applies to the living room, toilet and rent boxes below.
			params.put("bedroomNum", bedroomString.equals("") ? 0 : Integer.valueOf(bedroomString));
			String livingRoomString = livingRoomEdit.getText().toString();
			params.put("livingRoomNum", livingRoomString.equals("") ? 0 : Integer.valueOf(livingRoomString));
			String toiletString = toiletEdit.getText().toString();
			params.put("toiletNum", toiletString.equals("") ? 0 : Integer.valueOf(toiletString));
			String areaString = areaEdit.getText().toString();
			// Area alone is read as a Float: "45.5" sends 45.5f, while an empty box sends the
			// Integer 0.
			params.put("area", areaString.equals("") ? 0 : Float.valueOf(areaString));
			String rentString = rentEdit.getText().toString();
			params.put("monthRent", rentString.equals("") ? 0 : Integer.valueOf(rentString));

			RentApi.submitEntrust(resultHandler, params);
			// The analytics event is recorded after the request starts, once for each online
			// submit tap.
			MobclickAgent.onEvent(this, "entrust_click");
		}
	}

	protected void showExitConfirm() {
		// The negative button has a null listener and only dismisses the dialog; leaving the
		// screen is handled by ExitConfirmListener.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("房源尚未委托，确认要离开吗？")
				.setNegativeButton("取消", null).setPositiveButton("确定", new ExitConfirmListener(this)).show();
	}

	/**
	 * Takes a View so it can act as a click handler; v is not used.
	 */
	public void goWTback(View v) {
		showExitConfirm();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1003 is handled. An empty searchKey, or the placeholder text "请输入小区名称",
		// puts "小区名称" back in the box. Any other name fills the box with the cursor at its end: a
		// four-character name puts the cursor at 4.
		if (resultCode == 1003) {
			String subName = data.getExtras().getString("searchKey");
			if (StringUtil.isEmpty(subName) || subName.equals("请输入小区名称")) {
				resblockEdit.setText("小区名称");
			} else {
				resblockEdit.setText(subName);
				resblockEdit.setSelection(subName.length());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Hides the keyboard first, then expands or collapses the info row depending on
			// infoExpanded.
			case R.id.rl_info:
				hideKeyboard();
				if (infoExpanded) {
					collapseInfo();
				} else {
					expandInfo();
				}
				break;
			case R.id.et_resblockName:
				openSearch();
				break;
			case R.id.cb:
				// Copies the checkbox state into hasKey and sets the same value back, so the two
				// stay in step.
				hasKey = hasKeyCheckBox.isChecked();
				hasKeyCheckBox.setChecked(hasKey);
				break;
			case R.id.btn_weituo:
				sure();
				break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Intercepts the back key on release and returns true, so the default finish does not run;
		// the screen can only be left through the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Most cases ignore hasFocus. When focus moves from Size to Rent, Size first reports the
		// loss and is re-highlighted as itself. Rent then reports the gain, which greys Size and
		// paints Rent, so exactly one row ends up red.
		switch (v.getId()) {
			case R.id.et_user:
				previousField = currentField;
				currentField = EntrustField.User;
				unhighlightField(previousField);
				highlightField(userLayout, userVerticalLine, userPhoto, currentField);
				break;
			case R.id.et_tel:
				previousField = currentField;
				currentField = EntrustField.Tel;
				unhighlightField(previousField);
				highlightField(telLayout, telVerticalLine, telPhoto, currentField);
				break;
			case R.id.et_resblockName:
				// The community row acts only on gaining focus; otherwise leaving the box would
				// open the search again.
				if (hasFocus) {
					previousField = currentField;
					currentField = EntrustField.ResblockName;
					unhighlightField(previousField);
					highlightField(resblockLayout, resblockVerticalLine, resblockPhoto, currentField);

					openSearch();
				}
				break;
			case R.id.et_model_shi:
				selectModelField();
				break;
			case R.id.et_model_ting:
				selectModelField();
				break;
			case R.id.et_model_wei:
				selectModelField();
				break;
			case R.id.et_size:
				previousField = currentField;
				currentField = EntrustField.Size;
				unhighlightField(previousField);
				highlightField(sizeLayout, sizeVerticalLine, sizePhoto, currentField);
				break;
			case R.id.et_rent:
				previousField = currentField;
				currentField = EntrustField.Rent;
				unhighlightField(previousField);
				highlightField(rentLayout, rentVerticalLine, rentPhoto, currentField);
				break;
		}
	}
}
