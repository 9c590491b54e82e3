/*
 * Lets a landlord publish a rental listing or edit an existing one, working on a single HouseInfo
 * that arrives in the launching Intent. onCreate binds the views and reads the extras, then runs
 * initView, initListener, initData and the three popup setups in that order, since each of them
 * reads houseInfo, flag and mode. Input from the search screens, the area field and the popups is
 * written back into houseInfo. checkHouseInfo and checkIntention then recount the filled fields,
 * and calIntegrity turns the counts into the completeness text. Releasing, saving and the agency
 * lookup go through ReleaseHousePresenter, and its replies come back in refreshView keyed by tag.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity;
import com.sydenex.client.biz.landlord.enums.CanSeeTag;
import com.sydenex.client.biz.landlord.integrity.CalculationIntegrity;
import com.sydenex.client.biz.landlord.presenter.ReleaseHousePresenter;
import com.sydenex.client.biz.landlord.widget.AboutToSeePopupWindow;
import com.sydenex.client.biz.landlord.widget.CanInDatePopupManager;
import com.sydenex.client.biz.landlord.widget.CanSeeDatePopupManager;
import com.sydenex.client.biz.landlord.widget.OrientationPopupManager;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.client.oldbiz.widget.MyProgress;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.commons.ResultFactory;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.ReflectUtil;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑界面（个人版）
 */
public class ReleaseHouseActivity extends BaseActivity implements IBaseView,
		View.OnClickListener,
		TitleWidget.onMenuClickListener,
		TitleWidget.onReturnListener,
		PopupWindow.OnDismissListener {

	/**
	 * These values serve both as request codes for startActivityForResult and as values of the
	 * flag extra. TO_EDIT is also used as a result code, so a child screen that finishes with
	 * TO_EDIT closes this screen with the same code.
	 */
	public static final int REQUEST_TO_HOUSE_INFO = 1;// 跳转到房源相关信息编辑
	public static final int REQUEST_TO_RENT_INTENTION = 2;// 跳转到租房意向编辑
	public static final int REQUEST_TO_MORE_INFO = 3;// 跳转到更多信息页面
	public static final int TO_RELEASE = 4;// 发布编辑
	public static final int TO_EDIT = 5;// 房源编辑(原房源编辑)

	/**搜索search 接收*/
	public static final int SEARCH_BUILDING = 6;// 楼号返回
	public static final int SEARCH_UNIT = 7;// 单元号返回
	public static final int SEARCH_FLOOR = 8;// 楼层返回
	public static final int SEARCH_ROOM = 9;// 门牌号返回
	public static final int TO_NEXT = 10;// 下一步

	@Bind(R.id.title)
	TitleWidget title;
	@Bind(R.id.tv_building_num)
	TextView tvBuildingNum;// 楼号编辑框
	@Bind(R.id.tv_unit_num)
	TextView tvUnitNum;// 单元号编辑框
	@Bind(R.id.tv_floor)
	TextView tvFloor;// 楼层编辑框
	@Bind(R.id.tv_room_num)
	TextView tvRoomNum;// 门牌号编辑框
	@Bind(R.id.et_buildsize)
	MyEmojiEditText etBuildsize;// 建筑面积编辑框

	@Bind(R.id.tv_orientation)
	TextView tvOrientation;// 选择朝向
	@Bind(R.id.tv_canInDate)
	TextView tvCanInDate;// 选择可以入住时间

	@Bind(R.id.tv_cansee)
	TextView tvCansee;// 标题；可看
	@Bind(R.id.tv_canSeeDate)
	TextView tvCanSeeDate;// 可看时间

	@Bind(R.id.tv_title_rentBeginTime)
	TextView tvTitleRentBeginTime;// xxxx月后起租

	@Bind(R.id.rl_more_info)
	RelativeLayout rlMoreInfo;// 跳转到更多页面

	@Bind(R.id.tv_information_integrity)
	TextView tvInformationIntegrity;// 信息完整度

	@Bind(R.id.tv_next)
	TextView tvNext;// 下一步
	@Bind(R.id.tv_release)
	TextView tvRelease;// 立即发布
	@Bind(R.id.tv_save)
	TextView tvSave;// 保存

	@Bind(R.id.activityRootView)
	RelativeLayout activityRootView;

	@Bind(R.id.ll_title)
	LinearLayout llTitle;

	@Bind(R.id.tv_cancel)
	TextView tvCancel;
	@Bind(R.id.ll_save)
	LinearLayout llSave;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_release_title)
	TextView tvReleaseTitle;

	@Bind(R.id.pb_moreInfo)
	MyProgress pbMoreInfo;// 更多信息进度

	@Bind(R.id.ll_title_rentBeginTime)
	LinearLayout llTitleRentBeginTime;// 整个租金

	// 旧房源
	private static final int MODE_OLD = 1;

	/**
	 * Read from DdbaseManager in onCreate. Only MODE_OLD is ever tested, so any other value takes
	 * the new-listing path in initView.
	 */
	private int mode; // 模式(0新房源;1旧房源)
	private HouseInfo houseInfo; // 当前页面的房源信息
	private HouseInfo oldHouseInfo; // 原房源未经修改的信息
	/**
	 * Taken from the launching Intent with a default of 0 and passed unchanged to
	 * EntrustWaysActivity and MoreLandlordInfoActivity.
	 */
	private int boolOwer;
	/**
	 * TO_RELEASE when the extra is absent. It chooses the title and buttons, how a cleared field
	 * is stored (empty string when TO_EDIT, null otherwise) and which branch the area check takes.
	 */
	private int flag;
	private String buildNo;
	private String resblockName;
	private String resblockId;
	private String unit;
	/**
	 * Integer form of the chosen floor, where 0 means no floor; setData and checkHouseInfo both
	 * treat 0 as unset.
	 */
	private int floor;
	private String mFloor;
	private String roomNo;
	private String orientation;
	private String canInDate;
	private String canSeeDate;
	private String firstCanSeeDate;
	private String buildSize;
	/**
	 * Null until the text watcher first fires. After that it is null only when the field is
	 * emptied while flag is TO_RELEASE; unparsable text gives 0, and an empty field under any
	 * other flag also gives 0. checkBuildSizeCanBeNext depends on this null/0 split.
	 */
	private Double size;

	private PopupWindow canInDatePopupWindow;// 入住时间popupWindow
	private PopupWindow orientationPopupWindow;// 朝向popupWindow
	private PopupWindow canSeeDatePopupWindow;// 看房时间popupWindow
	private AboutToSeePopupWindow mPopupWindow;// 看房时间弹出框popupWindow
	private String[] otherCanSeeDate;

	private InputMethodManager imm;// 软键盘管理器

	private CalculationIntegrity calculationIntegrity = new CalculationIntegrity();
	/**
	 * The starting value is replaced by calIntegrity during initData before anything is shown.
	 */
	private int integrity = 5; // 信息完整度
	/**
	 * Ranges from 0 to 9 and is recounted from zero by checkHouseInfo.
	 */
	private int mustCount1 = 0; // 基本信息的完整度
	/**
	 * Ranges from 0 to 3 and is recounted from zero by checkIntention.
	 */
	private int mustCount2 = 0; // 租房意向的完整度
	private int cardCount = 0; // 产证的是否填写情况 0 没填写 1填写
	private int imgCount = 0; // 房源图片是否提交 0 没提交 1 提交
	/**
	 * Added to by checkMoreInfo at start, and replaced outright by the value the more-info screen
	 * returns.
	 */
	private int moreCount = 0; // 更多信息填写完整度 0-4

	private OrientationPopupManager mOrientationPopupManager;

	/**
	 * Stays 0 unless the server reply contains the canBeEntrusted key; only the value 1 shows the
	 * Next button.
	 */
	private int canBeEntrusted; // 是否可以代理
	private int oldBoolEntrustKey; // 旧的代理标记

	private String canSeeStr = "";// 可看（一定，周六，周日）
	/**
	 * Number of filled more-info groups shown on pbMoreInfo. checkMoreInfo can add up to six, and
	 * the more-info result replaces it.
	 */
	private int moreProgress;// 记录更多信息的进度

	/**
	 * Room list returned by the floor search and passed unchanged to the room search; it starts
	 * out empty.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	/**
	 * Created only in setPresenter. It supplies the user id, name and phone for releasing and
	 * saving.
	 */
	private DDLoginSDK mDDLoginSDK;
	private ReleaseHousePresenter mReleaseHousePresenter;
	private String oldResblockName;// 原小区名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		ButterKnife.bind(this);
		mode = DdbaseManager.getOperateMode(this);
		// The caller must provide houseInfo, because the next lines and every init step read it
		// without checking for null.
		houseInfo = getIntent().getParcelableExtra("houseInfo");
		oldHouseInfo = getIntent().getParcelableExtra("oldHouseInfo");
		boolOwer = getIntent().getIntExtra("boolOwer", 0);
		// Without a flag extra the screen behaves as a new release.
		flag = getIntent().getIntExtra("flag", TO_RELEASE);
		resblockId = houseInfo.getResblockId();
		resblockName = houseInfo.getResblockName();
		// initView may call getCanBeEntrust, which uses mReleaseHousePresenter, and only
		// setPresenter creates that, so setPresenter must have run before this line. The popups
		// are built last because initOrientationPop reads orientation, which setData fills from
		// houseInfo.
		initView();
		initListener();
		initData();
		initOrientationPop();// 初始化朝向
		initCanInDateCalendar();// 初始化可入住日历
		initCanSeeDateCalendar();// 初始化是否可看弹出框
	}

	/**
	 * 初始化朝向的弹出框
	 */
	private void initOrientationPop() {
		mOrientationPopupManager = new OrientationPopupManager(new OrientationPopupManager.OrientationCallBack() {
			@Override
			public void onChoiceOrientation(int position, String label) {
				// Position 0 clears the orientation. When an old listing is being edited, clearing
				// is refused with a toast and houseInfo keeps its current value.
				if (position == 0) {
					if (flag == TO_EDIT && mode == MODE_OLD) {
						showToast("朝向不能为空");
						orientationPopupWindow.dismiss();
						return;
					}
					orientation = "";
				} else {
					orientation = label;
				}
				houseInfo.setOrientation(orientation);
				tvOrientation.setText(orientation);
				// Orientation counts as a basic field, so the basic count and the completeness are
				// redone after every choice.
				checkHouseInfo();
				calIntegrity();
				orientationPopupWindow.dismiss();
			}

			@Override
			public void onCancel() {
				orientationPopupWindow.dismiss();
			}
		}, this);
		// The popup is built with the orientation setData loaded; onClick passes the latest value
		// again before each show.
		orientationPopupWindow = mOrientationPopupManager.initChoiceOrientationPopupWindow(orientation);
		// The dismiss listener returns the window dimming to full opacity whichever way the popup
		// closes.
		orientationPopupWindow.setOnDismissListener(this);
	}

	/**
	 * 初始化可入住日历
	 */
	private void initCanInDateCalendar() {

		CanInDatePopupManager mCanInDatePopupManager = new CanInDatePopupManager(new ChatPopupWindowCallBack() {
			@Override
			public void cancelChoiceTimeCallBack() {
				canInDatePopupWindow.dismiss();
			}

			@Override
			public void sendLookTimeCallBack(Date dayDate, Date hoursDate) {
				canInDatePopupWindow.dismiss();
				showSelectedResult(dayDate);
			}
		}, this);
		Date date = new Date();
		// The calendar opens on the stored move-in date, but never on a day already past: with no
		// stored date, or a stored date of yesterday, it opens on today.
		if (houseInfo.getCanInDate() != null) {
			date = DateFormatUtils.formatStr2Date(houseInfo.getCanInDate(), DateFormatUtils.DATE_FORMAT);
		}
		if (date.before(new Date())) {
			date = new Date();
		}
		canInDatePopupWindow = mCanInDatePopupManager.initChoiceTimePopupWindow(3, date);
		canInDatePopupWindow.setOnDismissListener(this);
	}

	/**
	 * 可以看房
	 */
	private void initCanSeeDateCalendar() {
		CanSeeDatePopupManager mCanSeeDatePopupManager = new CanSeeDatePopupManager(new CanSeeDatePopupManager.PopupWindowCallBack() {
			@Override
			public void cancelChoiceTimeCallBack() {
				canSeeDatePopupWindow.dismiss();
			}

			@Override
			public void sendLookTimeCallBack(Date dayDate, int canSeeTag) {
				canSeeDatePopupWindow.dismiss();
				showSelectedResult(dayDate, canSeeTag);
			}
		}, this);
		Date date = new Date();
		if (houseInfo.getFirstCanSeeDate() != null) {
			date = DateFormatUtils.formatStr2Date(houseInfo.getFirstCanSeeDate(), DateFormatUtils.DATE_FORMAT);
		}
		if (date.before(new Date())) {
			date = new Date();
		}
		// The saved tag preselects the days in the popup, and the callback returns the chosen day
		// and tag together.
		int canSeeTag = houseInfo.getCanSeeTags();
		canSeeDatePopupWindow = mCanSeeDatePopupManager.initChoiceTimePopupWindow(3, date, canSeeTag);
		canSeeDatePopupWindow.setOnDismissListener(this);
	}

	/**
	 * Hides the keyboard before a popup opens. Without a focused view there is no window token to
	 * pass, so nothing is hidden.
	 */
	private void closeInput() {
		// 隐藏软键盘
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * 显示入住时间
	 *
	 * @param dayDate
	 */
	private void showSelectedResult(Date dayDate) {
		// The date is kept in DATE1_FORMAT for display and converted to DATE_FORMAT for houseInfo,
		// the reverse of the conversion in setData.
		canInDate = DateFormatUtils.getFormatDate(dayDate, DateFormatUtils.DATE1_FORMAT);
		tvCanInDate.setText(canInDate + "以后");
		if (canInDate != null && !"".equals(canInDate)) {
			houseInfo.setCanInDate(DateFormatUtils.getDateStr(canInDate,
					DateFormatUtils.DATE1_FORMAT, DateFormatUtils.DATE_FORMAT));
		}
		// The move-in date is a rent-intention field, so only checkIntention is redone before the
		// total is recomputed.
		checkIntention();
		calIntegrity();
	}

	/**
	 * 显示可看时间
	 */
	private void showSelectedResult(Date dayDate, int canSeeTag) {
		canSeeDate = DateFormatUtils.getFormatDate(dayDate, DateFormatUtils.DATE1_FORMAT);
		// The display text joins the date, the suffix meaning "after" and the name of the tag, in
		// that order.
		tvCanSeeDate.setText(canSeeDate + "以后" + CanSeeTag.getNameByIndex(canSeeTag));
		if (canSeeDate != null && !"".equals(canSeeDate)) {
			houseInfo.setFirstCanSeeDate(DateFormatUtils.getDateStr(canSeeDate,
					DateFormatUtils.DATE1_FORMAT, DateFormatUtils.DATE_FORMAT));
		}
		// The tag is stored even when the formatted date comes out empty, so the chosen days are
		// not lost.
		houseInfo.setCanSeeTags(canSeeTag);
		checkIntention();
		calIntegrity();
	}


	/**
	 * 重置背景
	 *
	 * @param bgAlpha 背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Dims the whole window while a popup is open (0.5 from showChoiceTimePopupWindow) and
		// restores it to 1 in onDismiss. The change takes effect only when the attributes are set
		// back on the window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 注意这里改变的是tvNext和tvSave
	 */
	private void showNext() {
		// showNext, showSave and showRelease each leave exactly one of the three bottom actions
		// visible: Next, the save and cancel row, or Release.
		tvNext.setVisibility(View.VISIBLE);
		llSave.setVisibility(View.GONE);
		tvRelease.setVisibility(View.GONE);
	}

	/**
	 * 显示保存
	 */
	private void showSave() {
		tvNext.setVisibility(View.GONE);
		llSave.setVisibility(View.VISIBLE);
		tvRelease.setVisibility(View.GONE);
	}

	private void showRelease() {
		tvNext.setVisibility(View.GONE);
		llSave.setVisibility(View.GONE);
		tvRelease.setVisibility(View.VISIBLE);
	}

	private void initListener() {
		/** 监听title返回和保存的事件 **/
		title.setOnMenuClickListener(this);
		title.setReturnListener(this);
		// Every form field and bottom button sends its clicks to onClick, which acts on the view
		// id.
		tvBuildingNum.setOnClickListener(this);
		tvUnitNum.setOnClickListener(this);
		tvFloor.setOnClickListener(this);
		tvRoomNum.setOnClickListener(this);
		tvOrientation.setOnClickListener(this);
		tvCanInDate.setOnClickListener(this);
		tvCanSeeDate.setOnClickListener(this);
		rlMoreInfo.setOnClickListener(this);

		tvNext.setOnClickListener(this);
		tvRelease.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		/** 监听软软键盘的弹出与关闭 **/
		activityRootView.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							private int heightDiff;

							@Override
							public void onGlobalLayout() {
								// Difference between the height of the window root and the height
								// of this layout, logged on each layout pass. A gap of more than
								// 100 pixels is read as the keyboard being open.
								heightDiff = activityRootView.getRootView()
										.getHeight()
										- activityRootView.getHeight();
								LogUtils.e("activityRootView", heightDiff + "");

								if (heightDiff > 100) { // 如果高度差超过100像素，就很有可能是有软键盘...
								}
							}
						});

		etBuildsize.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				// Each edit sets RentInfoActivity's shared hasHistoryBuildSize flag, which
				// checkBuildSizeCanBeNext reads when editing.
				buildSize = s.toString().trim();
				RentInfoActivity.hasHistoryBuildSize = true;
				// Example: "85.5" stores 85.5 and "8a" stores 0. An empty field stores null under
				// TO_RELEASE and 0 otherwise, so checkHouseInfo counts the area as filled in every
				// case except an emptied release form.
				if (!"".equals(buildSize)) {
					try {
						size = Double.parseDouble(buildSize);
					} catch (Exception e) {
						size = 0d;
					}

				} else {
					if (flag == TO_RELEASE) {
						size = null;
					} else {
						size = 0d;
					}
				}
				houseInfo.setProductSize(size);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after onTextChanged has updated productSize, so the recount sees the new
				// value.
				checkHouseInfo();
				calIntegrity();
			}
		});

		// Turning off long click blocks the long-press selection and paste menu on the area field.
		etBuildsize.setLongClickable(false);
	}

	private void initView() {
		title.setMenu("预览");
		title.setMenuColor(R.color.main_black_color);
		// When editing, the title changes and the release heading row is hidden.
		if (flag == TO_EDIT) {
			/** 房源编辑时需要改变标题显示和保存按钮显示 **/
			title.setTitle("编辑房源");
			llTitle.setVisibility(View.GONE);
		}
		// Old-listing mode picks the buttons immediately: Save when editing, Release otherwise. A
		// new listing keeps the buttons from the layout until updateCanBeEntrusted chooses one
		// from the server's answer.
		if (mode == MODE_OLD) {
			tvReleaseTitle.setText(getResources().getString(
					R.string.old_rent_info));
			if (flag == TO_EDIT) {
				showSave();
			} else {
				showRelease();
			}
		} else {
			tvReleaseTitle.setText(getResources().getString(
					R.string.new_rent_info));
			getCanBeEntrust();
		}
	}

	private void initData() {
		setData();// 信息显示
		checkIntegrity();
		calIntegrity();
	}

	/**
	 * Copies houseInfo into the cached fields and the views. An empty value leaves the view as it
	 * was inflated, except the floor, which is cleared when it is 0.
	 */
	private void setData() {
		buildNo = houseInfo.getBuildingNo();
		unit = houseInfo.getUnit();
		floor = houseInfo.getFloor();
		roomNo = houseInfo.getRoomNo();
		buildSize = houseInfo.getProductSize() + "";
		orientation = houseInfo.getOrientation();
		if (!StringUtils.isNull(buildNo)) {
			tvBuildingNum.setText(buildNo);
		}
		if (!StringUtils.isNull(unit)) {
			tvUnitNum.setText(unit);
		}
		if (floor != 0) {
			tvFloor.setText(floor + "");
		} else {
			tvFloor.setText("");
		}
		if (!StringUtils.isNull(roomNo)) {
			tvRoomNum.setText(roomNo);
		}
		if (houseInfo.getProductSize() != null) {
			// Fires the watcher registered in initListener. Whole numbers are shown without a
			// fraction, so 85.0 is shown as "85", while 85.6 stays "85.6".
			double productSize = houseInfo.getProductSize();
			etBuildsize.setText(productSize == (long) productSize ? (long) productSize + "" : productSize + "");
		}
		if (!StringUtils.isNull(orientation)) {
			tvOrientation.setText(orientation);
		}
		// 这里的canInDate是精确到天的时间
		if (houseInfo.getCanInDate() != null) {
			canInDate = DateFormatUtils.getDateStr(houseInfo.getCanInDate(),
					DateFormatUtils.DATE_FORMAT, DateFormatUtils.DATE1_FORMAT);
			tvCanInDate.setText(canInDate + "以后");
		}
		// 可看时间
		StringBuilder sb = new StringBuilder();
		// 这里的firstCanSeeDate是精确到天的时间
		if (houseInfo.getFirstCanSeeDate() != null && !"".equals(houseInfo.getFirstCanSeeDate())) {
			firstCanSeeDate = DateFormatUtils.getDateStr(
					houseInfo.getFirstCanSeeDate(),
					DateFormatUtils.DATE_FORMAT, DateFormatUtils.DATE1_FORMAT);
			sb.append(firstCanSeeDate + "以后");
		}

		// Tag 0 means no days were chosen, so only the date, or nothing at all, is shown.
		if (houseInfo.getCanSeeTags() != 0) {
			canSeeStr = CanSeeTag.getNameByIndex(houseInfo.getCanSeeTags());
			sb.append(canSeeStr);
		}
		tvCanSeeDate.setText(sb.toString());
	}

	/**
	 * 计算完整度
	 */
	private void calIntegrity() {
		// The basic and intention counts are added together before CalculationIntegrity combines
		// them with the certificate, picture and more-info counts. The resulting string resource
		// is rendered as HTML.
		integrity = calculationIntegrity.cal(mustCount1 + mustCount2,
				cardCount, imgCount, moreCount);
		tvInformationIntegrity.setText(Html.fromHtml(getResources().getString(
				R.string.information_integrity, integrity)));
	}

	/**
	 * 检查信息完整度
	 */
	private void checkIntegrity() {
		// All three counts are filled in before calIntegrity first runs in initData.
		checkHouseInfo();// 检查基本信息
		checkIntention();// 检查租房意向
		checkMoreInfo();// 检查更多信息
	}

	/**
	 * 检查更多信息
	 */
	private void checkMoreInfo() {
		// 房源图片
		if (houseInfo.getHousePic() != null && houseInfo.getHousePic().size() > 0) {
			imgCount = 1;
			moreProgress++;
		}
		// 房产证
		if (houseInfo.getPropertyCard() != null) {
			cardCount = 1;
			moreProgress++;
		}
		// 房屋情况
		if (houseInfo.getGoodsTags() != null
				&& houseInfo.getGoodsTags().size() > 0) {
			moreCount += 1;
			moreProgress++;
		}

		// This group and the next each count only when all of their fields are set. Example:
		// pictures, a property card and a description with nothing else give imgCount 1, cardCount
		// 1, moreCount 1 and moreProgress 3.
		if (houseInfo.getPresent() != 0
				&& houseInfo.getFitmentType() != 0
				&& houseInfo.getHouseFeatureTags() != null
				&& houseInfo.getHouseFeatureTags().size() > 0
				&& houseInfo.getVillageFeatureTags() != null
				&& houseInfo.getVillageFeatureTags().size() > 0) {
			moreCount += 1;
			moreProgress++;
		}

		if (houseInfo.getPayType() != 0
				&& houseInfo.getExpectRenterTags() != null
				&& houseInfo.getExpectRenterTags().size() > 0
				&& houseInfo.getMaxPeopleNum() != 0) {
			moreCount += 1;
			moreProgress++;
		}

		if (!StringUtils.isNull(houseInfo.getHouseDesc())) {
			moreCount += 1;
			moreProgress++;
		}

		checkMoreInfoProgress();
	}

	/**
	 * 检查更多信息的进度
	 */
	private void checkMoreInfoProgress() {
		// The bar is hidden when no group is filled and shows the count otherwise.
		if (moreProgress > 0) {
			pbMoreInfo.setVisibility(View.VISIBLE);
			pbMoreInfo.setProgress(moreProgress);
		} else {
			pbMoreInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * 检查房租意向
	 */
	private void checkIntention() {
		// Recounts from zero, so it is correct after any change. The result is between 0 and 3.
		mustCount2 = 0;
		if (houseInfo.getCanInDate() != null
				&& !"".equals(houseInfo.getCanInDate()))
			mustCount2 += 1;

		if (houseInfo.getFirstCanSeeDate() != null
				&& !"".equals(houseInfo.getFirstCanSeeDate()))
			mustCount2 += 1;

		if (houseInfo.getMonthRent() != 0)
			mustCount2 += 1;
	}

	/**
	 * 检查基本信息
	 */
	private void checkHouseInfo() {
		// Recounts from zero on every call. The nine checks give a result between 0 and 9, and the
		// room layout counts once if any of the toilet, parlor or bedroom amounts is non-zero.
		mustCount1 = 0;
		if (houseInfo.getCityId() != 0)
			mustCount1 += 1;

		if (!StringUtils.isNull(houseInfo.getResblockName()))
			mustCount1 += 1;

		if (!StringUtils.isNull(houseInfo.getBuildingNo()))
			mustCount1 += 1;

		if (!StringUtils.isNull(houseInfo.getUnit()))
			mustCount1 += 1;

		if (houseInfo.getFloor() != 0)
			mustCount1 += 1;

		if (!StringUtils.isNull(houseInfo.getRoomNo()))
			mustCount1 += 1;

		if (houseInfo.getProductSize() != null)
			mustCount1 += 1;

		if (!StringUtils.isNull(houseInfo.getOrientation()))
			mustCount1 += 1;

		if (houseInfo.getToiletAmount() != 0
				|| houseInfo.getParlorAmount() != 0
				|| houseInfo.getBedroomAmount() != 0)
			mustCount1 += 1;
	}

	/**
	 * 预览
	 */
	@Override
	public void onMenuClick(View v) {
		// The preview shows the current houseInfo, including edits that are not saved yet.
		Intent intent = new Intent(this, LandlordHouseDetailActivity.class);
		intent.putExtra("houseInfo", houseInfo);
		intent.putExtra("source", 4);
		startActivity(intent);
		Statistics.onEvent(this, "Preview");
	}

	@Override
	public void onClick(View v) {
		String building;
		int id = v.getId();
		switch (id) {
			case R.id.tv_next:// 下一步
				// Next, Release and Save all run the area check first. A failed check has already
				// shown its toast.
				if (checkBuildSizeCanBeNext()) {
					Intent intent = new Intent(this, EntrustWaysActivity.class);
					intent.putExtra("flag", flag);// 从个人版的房源编辑或者发布进入代理人提示界面
					intent.putExtra("boolOwer", boolOwer);
					intent.putExtra("houseInfo", houseInfo);
					intent.putExtra("oldHouseInfo", oldHouseInfo);
					startActivityForResult(intent, TO_NEXT);
					Statistics.onEvent(this, "NextStep");
				}
				break;
			case R.id.tv_cancel:
				showDialog();
				break;
			case R.id.tv_release:
				if (checkBuildSizeCanBeNext()) {
					// The wait dialog is closed in refreshView when the presenter replies.
					showForceWaitDialog(this, "发布中");
					// 新房源发布
					houseInfo.setPublisherId(mDDLoginSDK.getUserID());

					// A missing city, first viewing date or move-in date is filled with the app's
					// city or today's date in DATE_FORMAT before sending, so these values are
					// never left empty.
					if (houseInfo.getCityId() == 0) {
						houseInfo.setCityId(DdbaseManager.getCityId(this));
					}
					if (StringUtils.isNull(houseInfo.getFirstCanSeeDate())) {
						houseInfo.setFirstCanSeeDate(DateFormatUtils.getFormatDate(new Date(), DateFormatUtils.DATE_FORMAT));
					}
					if (StringUtils.isNull(houseInfo.getCanInDate())) {
						houseInfo.setCanInDate(DateFormatUtils.getFormatDate(new Date(), DateFormatUtils.DATE_FORMAT));
					}
					if (houseInfo.getCityId() == 0) {
						houseInfo.setCityId(DdbaseManager.getCityId(this));
					}
					houseInfo.setPublisherName(mDDLoginSDK.getName());
					houseInfo.setPublisherPhone(mDDLoginSDK.getPhone());
					houseInfo.setPublisherType(1);
					houseInfo.setChannelCode(7);
					houseInfo.setSubChannelCode(1);
					// The reply arrives in refreshView tagged tagAddHouseInfo.
					mReleaseHousePresenter.addHouseInfo(houseInfo);


					//点击发布按钮触发
					Statistics.onEvent(this, "release");
				}
				break;
			case R.id.tv_save:
				if (checkBuildSizeCanBeNext()) {
					// An old listing in state 3 or 6 is saved only after the user confirms in
					// showSavveDialog; every other case saves at once.
					if (mode == MODE_OLD && (houseInfo.getState() == 3 || houseInfo.getState() == 6)) {
						showSavveDialog();
					} else {
						save();
					}
				}
				break;
			case R.id.tv_building_num:
				// Each address search sends the resblock id and the levels already picked above
				// it, then building, unit and floor, plus the current text as the starting input.
				building = tvBuildingNum.getText().toString();
				Intent intent1 = new Intent(this, SearchActivityForHouseInfo.class);
				intent1.putExtra("flag", SEARCH_BUILDING);
				intent1.putExtra("resblockId", resblockId);
				if (!StringUtils.isNull(building)) {
					intent1.putExtra("input", building);
				}
				startActivityForResult(intent1, SEARCH_BUILDING);
				break;
			case R.id.tv_unit_num:
				String unitName = tvUnitNum.getText().toString();
				Intent intent2 = new Intent(this, SearchActivityForHouseInfo.class);
				intent2.putExtra("flag", SEARCH_UNIT);
				intent2.putExtra("resblockId", resblockId);
				intent2.putExtra("buildingName", buildNo);
				if (!StringUtils.isNull(unitName)) {
					intent2.putExtra("input", unitName);
				}
				startActivityForResult(intent2, SEARCH_UNIT);
				break;
			case R.id.tv_floor:
				mFloor = tvFloor.getText().toString();
				Intent intent3 = new Intent(this, SearchActivityForHouseInfo.class);
				intent3.putExtra("flag", SEARCH_FLOOR);
				intent3.putExtra("resblockId", resblockId);
				intent3.putExtra("buildingName", buildNo);
				intent3.putExtra("unitName", unit);
				if (!StringUtils.isNull(mFloor)) {
					intent3.putExtra("input", mFloor);
				}
				startActivityForResult(intent3, SEARCH_FLOOR);
				break;
			case R.id.tv_room_num:
				String room = tvRoomNum.getText().toString();
				Intent intent4 = new Intent(this, SearchActivityForHouseInfo.class);
				intent4.putExtra("flag", SEARCH_ROOM);
				intent4.putExtra("resblockId", resblockId);
				intent4.putExtra("buildingName", buildNo);
				intent4.putExtra("unitName", unit);
				intent4.putExtra("floor", floor);
				// The room list cached from the last floor search goes along with the room search.
				intent4.putExtra("roomList", map);
				if (!StringUtils.isNull(room)) {
					intent4.putExtra("input", room);
				}
				startActivityForResult(intent4, SEARCH_ROOM);
				break;
			// 朝向
			case R.id.tv_orientation:
				closeInput();
				// The popup is given the current orientation again because it may have changed
				// since the popup was built.
				mOrientationPopupManager.setOrientation(orientation);
				showChoiceTimePopupWindow(orientationPopupWindow);
				break;
			// 可入住时间
			case R.id.tv_canInDate:
				closeInput();
				showChoiceTimePopupWindow(canInDatePopupWindow);
				break;
			// 是否可以看房
			case R.id.tv_canSeeDate:
				closeInput();
				showChoiceTimePopupWindow(canSeeDatePopupWindow);
				break;
			case R.id.rl_more_info:
				Intent intent = new Intent(this, MoreLandlordInfoActivity.class);
				intent.putExtra("houseInfo", houseInfo);
				// The more-info screen receives the current counts, and its reply in
				// onActivityResult replaces them.
				intent.putExtra("mustCount", mustCount1 + mustCount2);
				intent.putExtra("imgCount", imgCount);
				intent.putExtra("cardCount", cardCount);
				intent.putExtra("moreCount", moreCount);
				intent.putExtra("from", flag);
				intent.putExtra("boolOwer", boolOwer);
				startActivityForResult(intent, REQUEST_TO_MORE_INFO);
				Statistics.onEvent(this,"MoreInf");
				break;
			default:
				break;
		}
	}

	private void showSavveDialog() {
		MaterialDialogUtils.showCustomDaiDlg(this, -1,
				"保存后将提交上架申请，稍后客服会与您联系，是否继续保存", "", "是", "否",
				new MaterialDialogUtils.ClickCallBack() {
					@Override
					public void onOk() {
						// Cancel leaves the form as it is and does not save.
						save();
					}

					@Override
					public void onCancel() {

					}
				}, 1);
	}

	private void save() {
		showForceWaitDialog(this, "保存中");
		// ReflectUtil builds the request map from houseInfo and oldHouseInfo. The listing id, the
		// city and the signed-in user's details are then put on top of it.
		Map<String, Object> mMap = ReflectUtil.reflectObjects(houseInfo, oldHouseInfo, HouseInfo.class.getName());
		mMap.put("productId", houseInfo.getProductId());
		mMap.put("cityId", DdbaseManager.getCityId(this));
		mMap.put("userId", mDDLoginSDK.getUserID());
		mMap.put("userName", mDDLoginSDK.getName());
		mMap.put("userPhone", mDDLoginSDK.getPhone());
		mMap.put("userType", 1);
		// The reply arrives in refreshView tagged tagModHouseInfo.
		mReleaseHousePresenter.modHouseInfo(mMap);
	}


	private boolean checkBuildSizeCanBeNext() {
		boolean canbeNext = true;
		// Returns true unless the area is out of range. Example: size 8 or 1200 shows the range
		// toast and returns false, while a null size always passes. When editing, the check runs
		// only once hasHistoryBuildSize is set, and an old listing with size 0 gets the
		// cannot-clear toast instead of the range toast.
		if (flag == TO_EDIT) {
			if (RentInfoActivity.hasHistoryBuildSize) {
				if (mode == MODE_OLD && (size != null && size == 0)) {
					showToast("不能清空面积哦");
					canbeNext = false;
					return canbeNext;
				} else if (size != null && (size < 10 || size > 1000)) {
					showToast("房屋面积范围是10~1000");
					canbeNext = false;
					return canbeNext;
				}
			} else {
				return canbeNext;
			}
		} else {
			if (size != null && (size < 10 || size > 1000)) {
				showToast("房屋面积范围是10~1000");
				canbeNext = false;
				return canbeNext;
			}
		}
		return canbeNext;
	}

	/**
	 * 子页面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child screen leaves every field unchanged and skips the recount.
		if (resultCode == RESULT_CANCELED) {
			return;
		} else {
			// A child that finishes with TO_EDIT closes this screen as well, passing its data up
			// with the same code.
			if (resultCode == TO_EDIT) {
				setResult(TO_EDIT, data);
				finish();
			} else {
				switch (requestCode) {
					case REQUEST_TO_HOUSE_INFO: // 基本信息完整度返回
						break;
					case REQUEST_TO_RENT_INTENTION: // 租房意向完整度返回
						break;
					case REQUEST_TO_MORE_INFO: // 更多信息完整度返回
						cardCount = data.getIntExtra("cardCount", 0);
						imgCount = data.getIntExtra("imgCount", 0);
						moreCount = data.getIntExtra("moreCount", 0);
						moreProgress = data.getIntExtra("moreProgress", 0);
						// houseInfo is replaced by the child's copy, so later edits go into that
						// object.
						houseInfo = data.getParcelableExtra("houseInfo");
						checkMoreInfoProgress();
						break;
					case SEARCH_BUILDING:
						buildNo = data.getExtras().getString("searchKey");
						// Clearing a field on an old listing that is being edited is refused with
						// a toast and returns before calIntegrity. Otherwise a cleared value is
						// stored as an empty string when editing and as null when releasing.
						if (!StringUtils.isNull(buildNo)) {
							tvBuildingNum.setText(buildNo);
							houseInfo.setBuildingNo(buildNo);
						} else {
							if (mode == MODE_OLD && flag == TO_EDIT) {
								showToast("不能清空楼号哦");
								return;
							} else {
								tvBuildingNum.setText("");
								if (flag == TO_EDIT) {
									houseInfo.setBuildingNo("");
								} else {
									houseInfo.setBuildingNo(null);
								}
							}
						}
						checkHouseInfo();
						break;
					case SEARCH_UNIT:
						unit = data.getExtras().getString("searchKey");
						if (!StringUtils.isNull(unit)) {
							tvUnitNum.setText(unit);
							houseInfo.setUnit(unit);
						} else {
							if (mode == MODE_OLD && flag == TO_EDIT) {
								showToast("不能清空单元哦");
								return;
							} else {
								tvUnitNum.setText("");
								if (flag == TO_EDIT) {
									houseInfo.setUnit("");
								} else {
									houseInfo.setUnit(null);
								}
							}
						}
						checkHouseInfo();
						break;
					case SEARCH_FLOOR:
						mFloor = data.getExtras().getString("searchKey");
						// The room list is replaced by the one that came with this floor, ready
						// for the next room search.
						map = (HashMap<String, Object>) data.getExtras()
								.getSerializable("roomList");
						if (!StringUtils.isNull(mFloor)) {
							tvFloor.setText(mFloor);
							// The floor key is parsed as an integer, so "12" sets floor 12.
							floor = Integer.parseInt(mFloor);
							houseInfo.setFloor(floor);
						} else {
							if (mode == MODE_OLD && flag == TO_EDIT) {
								showToast("不能清空楼层哦");
								return;
							} else {
								tvFloor.setText("");
								houseInfo.setFloor(0);
							}
						}
						checkHouseInfo();
						break;
					case SEARCH_ROOM:
						roomNo = data.getExtras().getString("searchKey");
						if (!StringUtils.isNull(roomNo)) {
							tvRoomNum.setText(roomNo);
							houseInfo.setRoomNo(roomNo);
						} else {
							if (mode == MODE_OLD && flag == TO_EDIT) {
								showToast("不能清空门牌号哦");
								return;
							} else {
								tvRoomNum.setText("");
								if (flag == TO_EDIT) {
									houseInfo.setRoomNo("");
								} else {
									houseInfo.setRoomNo(null);
								}
							}
						}
						checkHouseInfo();
						break;
					case TO_NEXT:
						// 下一步返回
						houseInfo = data.getParcelableExtra("houseInfo");
						break;
					default:
						break;
				}
				// Every handled result ends with the total being recomputed.
				calIntegrity();
			}
		}
	}

	private void getCanBeEntrust() {
		// The reply arrives in refreshView tagged tagGetCanBeEntrusted.
		mReleaseHousePresenter.getCanBeEntrusted(houseInfo.getResblockName(), houseInfo.getResblockId(), DdbaseManager.getCityId(this));
	}


	/**
	 * 显示询问对话框
	 */
	protected void showDialog() {
		MaterialDialogUtils.showCustomDaiDlg(this, -1,
				"您修改的信息尚未保存哦，确定退出吗", "", "确定", "取消",
				new MaterialDialogUtils.ClickCallBack() {
					@Override
					public void onOk() {
						// Confirming ends the screen with TO_EDIT and no data, so the unsaved
						// edits are dropped.
						setResult(TO_EDIT);
						finish();
					}

					@Override
					public void onCancel() {

					}
				}, 1);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 返回主页面
				// Back runs goBack, which finishes with the current houseInfo, before the default
				// back handling.
				goBack();
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReturn(View v) {
		goBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 在窗口底部显示popupWindow
	 */
	public void showChoiceTimePopupWindow(PopupWindow choiceTimePopupWindow) {
		// All three popups open here, at the bottom center over the decor view, after the window
		// is dimmed; onDismiss removes the dimming.
		backgroundAlpha(0.5f);
		// 需要指定Gravity，默认情况是center.
		choiceTimePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 返回上一页面
	 */
	private void goBack() {
		Intent intent = new Intent();
		// The edited houseInfo is returned with Constant.RESULT_RELEASE and no confirmation,
		// unlike the cancel button.
		intent.putExtra("houseInfo", houseInfo);
		setResult(Constant.RESULT_RELEASE, intent);
		this.finish();
	}

	/***
	 * 发房
	 *
	 * @param ro
	 */
	private void updateAddHouseInfo(ResultObject ro) {
		if (ro.getCode() == Constant.RESULT_OK) {
			// On success the reply's HouseState supplies the new state and product id for the
			// success screen, and this screen stays open. On failure the server's message is
			// shown.
			HouseState houseState = (HouseState) ro.getObject();
			int state = houseState.getState();
			String productId = houseState.getProductId();
			Intent intent = new Intent(ReleaseHouseActivity.this, ReleaseSucceesActivity.class);
			intent.putExtra("state", state);
			intent.putExtra("productId", productId);
			startActivity(intent);
			TKDataEs.release();
		} else {
			showToast(ro.getMessage());
		}
	}

	/**
	 * 改房
	 *
	 * @param ro
	 */
	private void updateModHouseInfo(ResultObject ro) {
		if (ro.getCode() == Constant.RESULT_OK) {
			// On success the edited houseInfo is returned with TO_EDIT, the same code that
			// onActivityResult passes upward.
			Intent intent = new Intent();
			intent.putExtra("houseInfo", houseInfo);
			setResult(TO_EDIT, intent);
			finish();
			showToast(ro.getMessage());
		} else {
			showToast(ro.getMessage());
		}
	}

	/**
	 * 可代理
	 *
	 * @param ro
	 */
	private void updateCanBeEntrusted(ResultObject ro) {
		oldResblockName = houseInfo.getResblockName();
		if (ro.getCode() == Constant.RESULT_OK) {
			Map<String, Object> map = (Map<String, Object>) ro.getObject();
			// canBeEntrusted keeps its previous value if the key is missing. A value of 1 shows
			// Next; any other value, or a failed reply, shows Release when releasing and Save
			// otherwise.
			if (map.get("canBeEntrusted") != null) {
				canBeEntrusted = (Integer) map.get("canBeEntrusted");
			}
			if (canBeEntrusted == 1) {
				showNext();
			} else {
				if (flag == TO_RELEASE) {
					showRelease();
				} else {
					showSave();
				}
			}
		} else {
			if (flag == TO_RELEASE) {
				showRelease();
			} else {
				showSave();
			}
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
		// Creates the presenter and the login SDK together on the first call; later calls return
		// the same presenter.
		if (mReleaseHousePresenter == null) {
			mDDLoginSDK = DDLoginSDK.initDDSDK(this);
			mReleaseHousePresenter = new ReleaseHousePresenter(getApplicationContext());
		}
		return mReleaseHousePresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mReleaseHousePresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}


	@Override
	public void onDismiss() {
		// Runs for each of the three popups and undoes the dimming from showChoiceTimePopupWindow.
		backgroundAlpha(1f);
	}

	@Override
	public void showLoadingDlg() {

	}

	@Override
	public void hideLoadingDlg() {
		closeWaitDialog();
	}

	@Override
	public void showErrInfo(String errStr, String tag) {

	}

	@Override
	public void hideErrInfo(String tag) {

	}

	@Override
	public void refreshView(Object result, String tag) {

	}

	@Override
	public void refreshView(ResultObject ro, String tag) {
		// Closes the wait dialog for every reply, handles the reply according to the tag of the
		// presenter call, and then hands ro back to ResultFactory. The update methods therefore
		// must not keep ro after they return.
		closeWaitDialog();
		switch (tag) {
			case "tagAddHouseInfo":
				updateAddHouseInfo(ro);
				break;
			case "tagModHouseInfo":
				updateModHouseInfo(ro);
				break;
			case "tagGetCanBeEntrusted":
				updateCanBeEntrusted(ro);
				break;
			default:
				break;
		}
		ResultFactory.recyle(ro);
	}
}
