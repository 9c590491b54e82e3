/*
 * Collects a listing's city, residential block, bedroom, living-room and toilet counts and monthly
 * rent, and passes them on in a HouseInfo to ReleaseHouseActivity. onCreate reads the incoming
 * HouseInfo and options from the Intent, wires the listeners, then lays the screen out either for
 * editing (flag TO_EDIT) or for a new entry. Each input writes straight into houseInfo and calls
 * chekckToNext to recolour the next button. Choosing a block or city sends a request through
 * RentInfoPresenter, and its reply arrives in refreshView to show the block's average rent and
 * expected deal cycle. City and block are picked in other activities and come back through
 * onActivityResult.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommonWebViewActivity;
import com.sydenex.client.biz.landlord.enums.CommunityMsgInfo;
import com.sydenex.client.biz.landlord.presenter.RentInfoPresenter;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseRentInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.oldbiz.widget.MyEditText;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 租金信息界面
 */

public class RentInfoActivity extends BaseActivity implements IBaseView, View.OnClickListener, TitleWidget.onReturnListener {
    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_rent_info)
    TextView tvRentInfo;
    @Bind(R.id.tv_cityname)
    TextView tvCityname;
    @Bind(R.id.tv_resblock_name)
    TextView tvResblockName;
    @Bind(R.id.tv_renter_num)
    TextView tvRenterNum;
    @Bind(R.id.ll_rent_num)
    LinearLayout llRentNum;
    @Bind(R.id.et_bedroom)
    MyEditText etBedroom;
    @Bind(R.id.et_parlor)
    MyEditText etParlor;
    @Bind(R.id.et_toilot)
    MyEditText etToilot;
    @Bind(R.id.tv_avg_rent)
    TextView tvAvgRent;
    @Bind(R.id.ll_avg_rent)
    LinearLayout llAvgRent;
    @Bind(R.id.et_rent_month)
    MyEditText etRentMonth;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.tv_deal_cycle)
    TextView tvDealCycle;
    @Bind(R.id.ll_deal_cycle)
    LinearLayout llDealCycle;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.cb_entrust_agreement)
    CheckBox cbEntrustAgreement;
    @Bind(R.id.tv_entrust_agreement)
    TextView tvEntrustAgreement;
    @Bind(R.id.ll_entrust_agreement)
    LinearLayout llEntrustAgreement;

    /**
     * True when all required inputs are filled; it only drives the colour of tvNext, while onClick
     * re-validates everything on its own.
     */
    private boolean isToNext;
    private String cityName, resblockName, resblockId;
    /**
     * rent holds the block's average rent from the server and monthRent the rent read from
     * houseInfo, both in hundredths of the displayed amount, so 350000 is shown as 3500.
     */
    private int cityId, rent, monthRent;
    private int roomCount, parlorAmount, toiletAmount;
    private HouseInfo houseInfo, oldHouseInfo;
    private CityEntity oldCityInfo;
    private int flag;
    /**
     * Deal-cycle figures from the same server reply: onMonthRent is shown when the typed rent is
     * above the average, underMonthRent when below, and avgCycle when equal or empty.
     */
    private float onMonthRent, underMonthRent, avgCycle;
    private DDLoginSDK mDDLoginSDK;
    /**
     * Request codes and flag values. FROM_ORDERLIST and TO_RELEASE share the value 4, so a flag or
     * from of 4 matches both names; TO_EDIT is also compared against result codes in
     * onActivityResult.
     */
    public static final int SEARCH_RESBLOCK = 1;
    public static final int FROM_ORDERLIST = 4;
    public static final int TO_RELEASE = 4;
    public static final int SEARCH_CITY = 6;
    public static final int TO_NEXT = 7;
    public static final int TO_EDIT = 5;
    /**
     * Values returned by DdbaseManager.getOperateMode. MODE_ORDER shows the call button and
     * agreement row and makes the agreement mandatory; MODE_LOTUS hides the agreement row for new
     * entries.
     */
    private static final int MODE_ORDER = 1;
    private static final int MODE_LOTUS = 2;
    /**
     * rentMonth is the typed rent times 100, kept in step with houseInfo by the rent watcher.
     * laseCityId remembers the city of the last average-rent lookup, so picking a city only
     * re-fetches when the city really changed.
     */
    private int from, currentMode, lastMode, rentMonth, oldRoomCount, laseCityId, oldCityId, boolOwer;
    /**
     * Static, so it is shared across instances and readable from other classes; it is set only in
     * edit mode, from whether the incoming house already has a non-zero product size.
     */
    public static boolean hasHistoryBuildSize;
    private String EnturstUrl = "http://static.rentdemo.example/h5/rules/index.html", EnturstTitle = "示例租房出租委托协议";
    /**
     * 与模块交互的类对象
     */
    private RentInfoPresenter mRentInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_info);
        ButterKnife.bind(this);

        // The starting city falls back to the stored current city when the caller passes no
        // oldCityId; oldCityId is the city the exit dialog restores.
        oldCityId = getIntent().getIntExtra("oldCityId", DdbaseManager.getCityId(this));
        cityId = DdbaseManager.getCityId(this);
        laseCityId = DdbaseManager.getCityId(this);
        cityName = DdbaseManager.getCityName(this);
        tvResblockName.setHint("例如：" + CommunityMsgInfo.getNameByIndex(cityId));
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        oldHouseInfo = getIntent().getParcelableExtra("oldHouseInfo");
        boolOwer = getIntent().getIntExtra("boolOwer", 0);
        flag = getIntent().getIntExtra("flag", FROM_ORDERLIST);
        from = getIntent().getIntExtra("from", 0);
        currentMode = DdbaseManager.getOperateMode(this);
        oldCityInfo = DBManager.getNewCityEntity(this, oldCityId);
        lastMode = currentMode;
        // A new HouseInfo is created when none is passed, so the listeners can always write into
        // it.
        if (houseInfo == null) {
            houseInfo = new HouseInfo();
        }
        // initListener must run before initView: setOnClickListener makes the city and block views
        // clickable again, so edit mode's setClickable(false) only sticks when it comes
        // afterwards. checkMode also runs before initView, letting edit mode override the
        // agreement row's visibility.
        initListener();
        checkMode();
        initView();
        setCanToNext();
    }

    /**
     * 根据运营模式显示拨号与委托协议
     */
    private void checkMode() {
        if (currentMode == MODE_ORDER) {
            tvCall.setVisibility(View.VISIBLE);
            llEntrustAgreement.setVisibility(View.VISIBLE);
        } else {
            tvCall.setVisibility(View.GONE);
            llEntrustAgreement.setVisibility(View.GONE);
        }
    }

    private void initView() {
        title.setTitle("出租信息");
        // Edit mode treats the agreement as accepted and the form as complete, and locks city and
        // block; a new entry starts with the next button greyed and stamps the current city into
        // houseInfo.
        if (flag == TO_EDIT) {
            llTitle.setVisibility(View.GONE);
            llEntrustAgreement.setVisibility(View.INVISIBLE);
            cbEntrustAgreement.setChecked(true);
            isToNext = true;
            tvCityname.setClickable(false);
            tvResblockName.setClickable(false);
            // setHouseInfo fills the inputs, which fires their text watchers; the average rent is
            // then requested here only when a block id is known.
            setHouseInfo();
            if (!StringUtils.isNull(resblockId)) {
                getHouseAvgMonthRent(cityId, resblockId, roomCount);
            }
            // A null or 0.0 product size counts as having no history.
            if (houseInfo.getProductSize() == null || houseInfo.getProductSize().doubleValue() == 0.0) {
                hasHistoryBuildSize = false;
            } else {
                hasHistoryBuildSize = true;
            }
        } else {
            if (currentMode == MODE_LOTUS) {
                llEntrustAgreement.setVisibility(View.INVISIBLE);
            }
            tvCityname.setClickable(true);
            tvResblockName.setClickable(true);
            isToNext = false;
            houseInfo.setCityId(cityId);
            if (!StringUtils.isNull(cityName)) {
                tvCityname.setText(cityName);
            }
        }
    }

    /**
     * 获取月平均租金
     */
    private void getHouseAvgMonthRent(int cityId, String resblockId, Integer bedroomCount) {
        // The reply is handled later in refreshView under the tag getHouseAvgMonthRent. This
        // relies on setPresenter having already created mRentInfoPresenter.
        mRentInfoPresenter.getHouseAvgMonthRent(cityId, resblockId, bedroomCount);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        title.setReturnListener(this);
        tvCityname.setOnClickListener(this);
        tvResblockName.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvEntrustAgreement.setOnClickListener(this);
        // The three count fields act as pickers: the typed value is copied into the hint and the
        // text is cleared. So the hint, not the text, holds the current value, and chekckToNext
        // and onClick read the hints.
        etBedroom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text with setText("") re-enters this method with an empty string,
                // which this branch skips.
                if (s.toString().trim().length() > 0) {
                    etBedroom.setHint(s);
                    // parseInt throws NumberFormatException on non-numeric text, so this relies on
                    // the field accepting digits only.
                    roomCount = Integer.parseInt(s.toString().trim());
                    houseInfo.setBedroomAmount(roomCount);
                    // A changed bedroom count re-queries the average rent, which depends on it.
                    // With no block id, or a count equal to oldRoomCount, the average and cycle
                    // rows are hidden instead. Example: block chosen, type 2, oldRoomCount 0, so a
                    // request is sent.
                    if (!StringUtils.isNull(resblockId) && roomCount != oldRoomCount) {
                        getHouseAvgMonthRent(cityId, resblockId, roomCount);
                    } else {
                        llAvgRent.setVisibility(View.GONE);
                        llDealCycle.setVisibility(View.GONE);
                    }
                    chekckToNext();
                    // The value is already read into roomCount and houseInfo before the text is
                    // cleared.
                    etBedroom.setText("");
                    etParlor.requestFocus();
                }
            }
        });
        etBedroom.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete resets the count to 0 and empties the hint, and hides the average rows
                // because they were computed for the old count. Returning false lets the field
                // still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    llAvgRent.setVisibility(View.GONE);
                    llDealCycle.setVisibility(View.GONE);
                    etBedroom.setHint("");
                    houseInfo.setBedroomAmount(0);
                    chekckToNext();
                }
                return false;
            }
        });
        etParlor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") below fires this method again with empty text, and that nested
                // call takes the else branch and asks for bedroom focus. The
                // etToilot.requestFocus() that follows runs last, so focus ends on toilets.
                if (s.toString().trim().length() > 0) {
                    etParlor.setHint(s);
                    houseInfo.setParlorAmount(Integer.parseInt(s.toString().trim()));
                    chekckToNext();
                    etParlor.setText("");
                    etToilot.requestFocus();
                } else {
                    // An empty field sends focus back to the bedroom field.
                    etBedroom.requestFocus();
                }
            }
        });
        etParlor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    etParlor.setHint("");
                    houseInfo.setParlorAmount(0);
                    chekckToNext();
                }
                return false;
            }
        });

        etToilot.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    // Last of the three counts, so no focus move follows.
                    etToilot.setHint(s);
                    houseInfo.setToiletAmount(Integer.parseInt(s.toString().trim()));
                    chekckToNext();
                    etToilot.setText("");
                }
            }
        });
        etToilot.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    etToilot.setHint("");
                    houseInfo.setToiletAmount(0);
                    chekckToNext();
                }
                return false;
            }
        });
        etRentMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // chekckToNext runs before rentMonth is updated, but it reads the field text
                // itself, so its result is current.
                chekckToNext();
                if (s.toString().trim().length() > 0) {
                    // Stores the typed amount in hundredths, the same unit as the server's average
                    // rent: typing 3500 gives 350000.
                    rentMonth = Integer.parseInt(s.toString().trim()) * 100;
                    houseInfo.setMonthRent(rentMonth);
                } else {
                    houseInfo.setMonthRent(0);
                    rentMonth = 0;
                }
                // Refreshes the deal-cycle message on every edit against the new amount.
                checkMonthRent();
            }
        });
    }

    /**
     * 检测是否可以进行下一步
     */
    private void chekckToNext() {

        // A count counts as filled once its hint is non-empty, and only one of the three needs a
        // value, so an explicit 0 passes here; the all-zero case is rejected later in onClick.
        boolean allRoomNull = StringUtils.isNull(etBedroom.getHint().toString()) && StringUtils.isNull(etParlor.getHint().toString()) && StringUtils.isNull(etToilot.getHint().toString());
        if (StringUtils.isNull(tvCityname.getText().toString())
                || StringUtils.isNull(tvResblockName.getText().toString())
                || allRoomNull || StringUtils.isNull(etRentMonth.getText().toString())) {
            isToNext = false;
        } else {
            isToNext = true;
        }
        setCanToNext();
    }

    /**
     * 是否可以进入下一步
     */
    private void setCanToNext() {
        if (isToNext) {
            tvNext.setBackgroundResource(R.drawable.shape_yellow);
        } else {
            tvNext.setBackgroundResource(R.drawable.shape_cancel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // The checks run in order and stop at the first failure, each with its own toast:
                // city, block, at least one count, counts not all 0 or empty, rent present, then
                // rent range.
                if (StringUtils.isNull(tvCityname.getText().toString())) {
                    showToast("所在城市不能为空");
                } else if (StringUtils.isNull(tvResblockName.getText().toString())) {
                    showToast("小区名称不能为空");
                } else if (StringUtils.isNull(etBedroom.getHint().toString()) && StringUtils.isNull(etParlor.getHint().toString()) && StringUtils.isNull(etToilot.getHint().toString())) {
                    showToast("室、厅、卫不能为空");
                } else if ((etBedroom.getHint().toString().trim().equals("0") || etBedroom.getHint().toString().trim().equals("")) && (etParlor.getHint().toString().trim().equals("0") || etParlor.getHint().toString().trim().equals("")) && (etToilot.getHint().toString().trim().equals("0") || etToilot.getHint().toString().trim().equals(""))) {
                    showToast("室、厅、卫不能全为0");
                } else if (StringUtils.isNull(etRentMonth.getText().toString())) {
                    showToast("租金不能为空");
                } else if (Integer.parseInt(etRentMonth.getText().toString().trim()) < 100 || Integer.parseInt(etRentMonth.getText().toString().trim()) > 99999) {
                    showToast("租金范围是100~99999哦");
                } else {
                    // A ticked agreement is required only in MODE_ORDER, and edit mode pre-ticks
                    // it in initView. The next screen's result comes back under TO_NEXT.
                    if (cbEntrustAgreement.isChecked() || currentMode != MODE_ORDER) {
                        Intent intent = new Intent(this, ReleaseHouseActivity.class);
                        intent.putExtra("houseInfo", houseInfo);
                        intent.putExtra("oldHouseInfo", oldHouseInfo);
                        intent.putExtra("flag", flag);
                        intent.putExtra("boolOwer", boolOwer);
                        startActivityForResult(intent, TO_NEXT);
                        Statistics.onEvent(this, "NextStep");
                    } else {
                        showToast("您还没有同意出租委托协议哦");
                    }
                }
                break;
            case R.id.tv_call:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Uri uri = Uri.parse("tel:4000000000");
                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(it);
                break;
            case R.id.tv_cityname:
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("mode", true);
                intent.putExtra("oldCityId", oldCityId);
                startActivityForResult(intent, SEARCH_CITY);
                break;
            case R.id.tv_resblock_name:
                // The current block text is passed as the initial search input when present; the
                // picked name and id return under SEARCH_RESBLOCK.
                String input = tvResblockName.getText().toString();
                intent = new Intent(this, SearchActivityForHouseInfo.class);
                intent.putExtra("flag", SEARCH_RESBLOCK);
                if (!StringUtils.isNull(input)) {
                    intent.putExtra("input", input);
                }
                startActivityForResult(intent, SEARCH_RESBLOCK);
                break;
            case R.id.tv_entrust_agreement:
                Intent agreeWebView = new Intent(this, CommonWebViewActivity.class);
                agreeWebView.putExtra("url", EnturstUrl);
                agreeWebView.putExtra("title", EnturstTitle);
                startActivity(agreeWebView);
                break;
            default:
                break;
        }
    }

    /**
     * 设置房源信息
     */
    private void setHouseInfo() {
        // Copies the stored values into fields, then into the views. Each setText fires the
        // matching watcher, so the counts end up in the hints and the rent in rentMonth. Example:
        // monthRent 350000 shows 3500, and the watcher sets rentMonth back to 350000.
        resblockName = houseInfo.getResblockName();
        resblockId = houseInfo.getResblockId();
        roomCount = houseInfo.getBedroomAmount();
        parlorAmount = houseInfo.getParlorAmount();
        toiletAmount = houseInfo.getToiletAmount();
        monthRent = houseInfo.getMonthRent();

        if (!StringUtils.isNull(cityName)) {
            tvCityname.setText(cityName);
        }
        if (!StringUtils.isNull(resblockName)) {
            tvResblockName.setText(resblockName);
        }
        etBedroom.setText(roomCount + "");
        etParlor.setText(parlorAmount + "");
        etToilot.setText(toiletAmount + "");
        // A zero rent leaves the field empty so its hint stays visible; otherwise the cursor is
        // moved to the end of the text.
        if (monthRent != 0) {
            etRentMonth.setText(monthRent / 100 + "");
            etRentMonth.setSelection(etRentMonth.getText().length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is ignored. A TO_EDIT result from a later screen is passed on to this
        // screen's caller with its data, and this screen closes.
        if (resultCode != 0) {
            if (resultCode == TO_EDIT) {
                if (data != null) {
                    setResult(TO_EDIT, data);
                }
                finish();
            } else {
                switch (requestCode) {
                    case SEARCH_RESBLOCK:
                        // The block search returns a name and possibly an id; a name without an id
                        // clears the id in houseInfo and skips the average-rent lookup.
                        resblockName = data.getExtras().getString("searchKey");
                        resblockId = data.getExtras().getString("resblockId");
                        tvResblockName.setText(resblockName);
                        houseInfo.setResblockName(resblockName);
                        if (!StringUtils.isNull(resblockId)) {
                            getHouseAvgMonthRent(cityId, resblockId, roomCount);
                            houseInfo.setResblockId(resblockId);
                        } else {
                            houseInfo.setResblockId(null);
                        }
                        break;
                    case SEARCH_CITY:
                        // City and mode are read back from DdbaseManager rather than from the
                        // returned data.
                        currentMode = DdbaseManager.getOperateMode(this);
                        cityId = DdbaseManager.getCityId(this);
                        cityName = DdbaseManager.getCityName(this);
                        tvCityname.setText(cityName);
                        houseInfo.setCityId(cityId);

                        lastMode = currentMode;
                        checkMode();
                        // The average is re-queried only when the city differs from the previous
                        // one and a block is known; the hint example is then updated for the new
                        // city.
                        if (cityId != laseCityId && !StringUtils.isNull(resblockId)) {
                            getHouseAvgMonthRent(cityId, resblockId, roomCount);
                        }
                        laseCityId = cityId;
                        tvResblockName.setHint("例如：" + CommunityMsgInfo.getNameByIndex(cityId));
                        break;
                    case TO_NEXT:
                        // Takes back the HouseInfo as edited by the next screen, so coming back
                        // here keeps those changes.
                        houseInfo = data.getParcelableExtra("houseInfo");
                        break;
                    default:
                        break;
                }
                // Re-evaluates the next button after every handled result.
                chekckToNext();
            }
        }
    }

    /**
     * 切换到新平台
     */
    private void toNew() {
        ActivityUtils.toLandlordMain(this);
    }

    /**
     * 切换到老平台
     */
    private void toOld() {
        ActivityUtils.toOrderMain(this);
    }

    /**
     * Confirms leaving with unsaved changes. On OK, a from of 4 just finishes. Otherwise a flag of
     * 4 restores oldCityId as the saved city and opens the main screen for that city's mode (mode
     * 1 goes to toOld, any other to toNew), and other flags just finish. Cancel does nothing.
     */
    protected void showDialog() {
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "您修改的信息尚未保存哦，确定退出吗", "", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                if (from == FROM_ORDERLIST) {
                    finish();
                } else if (flag == FROM_ORDERLIST) {
                    CityUtils.saveCityInfo(RentInfoActivity.this, oldCityId);
                    if (oldCityInfo.getMode() == 1) {
                        toOld();
                    } else {
                        toNew();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        }, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back shows the confirmation dialog, and the key event is still passed on to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReturn(View v) {
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //**************获取月平均租金******start****************************
    private void updateHouseAvgRent(ResultObject ro) {
        // All three info rows are hidden first, so a failed or empty reply leaves them hidden.
        llAvgRent.setVisibility(View.GONE);
        llDealCycle.setVisibility(View.GONE);
        llRentNum.setVisibility(View.GONE);
        if (ro.getCode() == Constant.RESULT_OK && ro.getObject() != null) {
            HouseRentInfo houseRentInfo = (HouseRentInfo) ro.getObject();
            int visitorCount = houseRentInfo.getVisitorCount();
            // The renter line shows only for more than 4 visitors, with the first occurrence of
            // the count in the formatted text coloured.
            if (houseRentInfo.getVisitorCount() > 4) {
                llRentNum.setVisibility(View.VISIBLE);
                String text = String.format(getResources().getString(R.string.renter_num), visitorCount, resblockName);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(new ForegroundColorSpan(0xFFFF7733), text.indexOf(visitorCount + ""), text.indexOf(visitorCount + "") + String.valueOf(visitorCount).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvRenterNum.setText(style);
            } else {
                llRentNum.setVisibility(View.GONE);
            }

            // The average and cycle rows need both a non-zero rent and a non-zero average cycle.
            // The coloured span covers the displayed amount (rent / 100) plus the next three
            // characters of the formatted text; with rent 350000 it starts at 3500 and spans 7
            // characters.
            if (houseRentInfo.getRent() != 0 && houseRentInfo.getAvgCycle() != 0) {
                rent = houseRentInfo.getRent();
                llAvgRent.setVisibility(View.VISIBLE);
                llDealCycle.setVisibility(View.VISIBLE);
                String text = String.format(getResources().getString(R.string.avg_rent), rent / 100);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(new ForegroundColorSpan(0xFFFF7733), text.indexOf(rent / 100 + ""), text.indexOf(rent / 100 + "") + String.valueOf(rent / 100).length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvAvgRent.setText(style);
                avgCycle = houseRentInfo.getAvgCycle();
                onMonthRent = houseRentInfo.getOnMonthRent();
                underMonthRent = houseRentInfo.getUnderMonthRent();
                // Only with flag FROM_ORDERLIST is the rent field filled with the average, or
                // cleared when there is none. Setting the text fires the rent watcher, which
                // updates rentMonth and houseInfo.
                if (flag == FROM_ORDERLIST) {
                    etRentMonth.setText(rent / 100 + "");
                }
                checkMonthRent();
            } else {
                llAvgRent.setVisibility(View.GONE);
                llDealCycle.setVisibility(View.GONE);
                rent = 0;
                if (flag == FROM_ORDERLIST) {
                    etRentMonth.setText("");
                }
            }
        }
    }

    /**
     * Picks one of three deal-cycle messages by comparing rentMonth with the average rent, both in
     * hundredths: above uses onMonthRent, equal or an empty field uses avgCycle, below uses
     * underMonthRent. Example: rent 350000 and typed 4000 give rentMonth 400000, the higher
     * message. The coloured span is the figure plus one following character, and with rent 0 the
     * row stays hidden.
     */
    private void checkMonthRent() {
        if (rent == 0) {
            llDealCycle.setVisibility(View.GONE);
        } else {
            llDealCycle.setVisibility(View.VISIBLE);
            if (rentMonth > rent) {
                String text = String.format(getResources().getString(R.string.deal_cycle), "高于", "可能延长", onMonthRent + "", "哦");
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(new ForegroundColorSpan(0xFFFF7733), text.indexOf(onMonthRent + ""), text.indexOf(onMonthRent + "") + String.valueOf(onMonthRent).length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDealCycle.setText(style);
            } else if (rentMonth == rent || StringUtils.isNull(etRentMonth.getText().toString())) {
                String text = String.format(getResources().getString(R.string.deal_cycle), "以", "约为", avgCycle + "", "");
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(new ForegroundColorSpan(0xFFFF7733), text.indexOf(avgCycle + ""), text.indexOf(avgCycle + "") + String.valueOf(avgCycle).length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDealCycle.setText(style);
            } else {
                String text = String.format(getResources().getString(R.string.deal_cycle), "低于", "预计缩短", underMonthRent + "", "");
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.setSpan(new ForegroundColorSpan(0xFFFF7733), text.indexOf(underMonthRent + ""), text.indexOf(underMonthRent + "") + String.valueOf(underMonthRent).length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvDealCycle.setText(style);
            }
        }
    }
    //**************获取月平均租金******end****************************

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
        // Creates the presenter and the login SDK once; later calls return the same presenter.
        if (mRentInfoPresenter == null) {
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mRentInfoPresenter = new RentInfoPresenter(this.getApplicationContext());
        }
        return mRentInfoPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mRentInfoPresenter;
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
        // Closes the wait dialog for any reply and routes the getHouseAvgMonthRent reply to
        // updateHouseAvgRent. Only after that is ro handed to ResultFactory.recyle.
        closeWaitDialog();
        switch (tag) {
            case "getHouseAvgMonthRent":
                updateHouseAvgRent(ro);
                break;
            default:
                break;
        }
        ResultFactory.recyle(ro);
    }
}
