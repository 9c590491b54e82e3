/*
 * Runs the payment screen for one contract. It reads the contract, plan, amounts and channel from
 * the starting Intent and reloads the bank card and extra-info state on every resume. From there
 * the user can request a verification code, view a payment detail popup, open the agreement page
 * and submit the order. Requests go through WhitePresenter, and text replies arrive in the
 * IBaseView built by setBaseView, which picks a handler by string tag. A Timer drives the code
 * button countdown and hands each tick to the presenter as a numeric tag, which the second
 * refreshView switches on. Channel 1 finishes payment in JDHtml5Activity, and channel 2 hands the
 * order to the WX payment helper.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.widget.ContractDetailListView;
import com.sydenex.client.common.bean.BankCardSupInfo;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.bean.WXPayEx;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.adapter.PayDetailAdapter;
import com.sydenex.client.deal.presenter.WhitePresenter;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minevio.pay.activity.PayPlugin;
import com.minevio.pay.bean.RequestMsg;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WhiteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seconds left in the code countdown. timerStart sets it to 60, the Timer thread decrements it
     * once per tick, and the ResultObject refreshView reads it to draw the button text.
     */
    int count = 0;
    /**
     * Tick tags sent to the presenter as text. Their values 0, 1 and 3 are exactly the cases
     * handled by the ResultObject refreshView switch.
     */
    protected final int CHANGE = 0;
    protected final int ENDOVER = 1;
    protected final int YYYZM_SHOW = 3;
    /**
     * Tag chosen by the latest timer tick: CHANGE, ENDOVER or YYYZM_SHOW.
     */
    private int btnFlag;

    private TextView tv_btxy;
    private Object blanknotePreview;
    private IBaseView mIView;
    private RelativeLayout rl_add_card;
    private RelativeLayout rl_change_card;
    private TextView tv_validation;
    private Button bt_sure;

    private SimpleDraweeView iv_bankicon;
    private TextView tv_bankname;
    private TextView tv_tail_num;
    private ImageView iv_pay_tip;
    private RelativeLayout iv_tip1;
    private RelativeLayout rl_bt_info;
    private RelativeLayout rl_bt_info_title;
    private PopupWindow popupWindow;
    private TextView tv_money;
    private EditText et_validation;

    private String cardLogoUrl;
    private String bankName;
    private String cardTailNumber;
    /**
     * A value of 1 means the channel 1 extra information is filled. Any other value blocks the
     * code request on channel 1 and shows tv_info.
     */
    private int supplementInfoCompleted;
    private int verifyType;

    private TextView tv_info;
    private ImageView imb_payadd;
    private TextView tv_tail_ex;

    private String mobile;
    private TextView tv_yyyzm;
    private TextView tv_yyyzm_left;
    private TextView tv_reduction;
    private TextView tv_couponAmt;
    private TextView tv_realPayAmt;
    /**
     * Amounts in hundredths of the displayed unit, so showpop shows 12345 as 123.45. Both start
     * from the Intent and are replaced when a detail popup response arrives.
     */
    private int payableAmount;
    private int reductionAmount;
    /**
     * Backing list shared with payDetailAdapter. Each detail response clears and refills it in
     * place rather than replacing it.
     */
    private List<PayDetailSelect.PayDetailListEntity> payDetailList = new ArrayList<>();
    private ContractDetailListView lv_paydetail;
    PayDetailAdapter payDetailAdapter;
    private LinearLayout ll_tip3;
    private TextView tv_addcard1;
    private TextView tv_addcard2;
    private Timer timer;
    private TimerTask timerTask;
    private int usePurpose;
    private String contractId;
    private String payPlanId;
    private String payInfoId;
    private String ownerName;
    private String ownerMobile;
    private String bankCardId;
    private String cardNumber;
    /**
     * Payment channel from the Intent. Channel 1 shows the extra-info rows and routes the order to
     * JDHtml5Activity. Channel 2 hides those rows and starts the WX payment. Other values leave
     * the layout as inflated.
     */
    private int mPayChannel;
    private TextView iv_back;
    private WhitePresenter mPresenter;
    private WXPayEx wxpe = new WXPayEx();
    /**
     * Operate mode read in initData. It is sent with the card info request and as contractType
     * with the order.
     */
    private int cityMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has an
        // input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.aarenter_activity_pay);
        // initView must run first, because initData sets visibility and text on the views that
        // initView looks up.
        initView();
        initData();
    }

    //对应网络请求关系
    @Override
    public IBaseView setBaseView() {
        // Built once and cached, so getBaseView and every later call share one callback object.
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(WhiteActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String errInfo, String tag) {
                    showToast(errInfo);
                    // Any failed request makes the detail trigger clickable again, because onClick
                    // disables it while the detail request is pending.
                    iv_tip1.setClickable(true);
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {
                    Log.d("aaa", "WhiteActivity refreshView:" + tag + "--代表刷新界面");
                    // Each text reply is parsed into the bean type its tag's handler expects. Tags
                    // other than the five listed below are ignored.
                    String body = (String) result;
                    if (tag.equals("BANK_CARD_AND_SUPPLE_MENTINFO")) {
                        //卡以及支付信息
                        ResultObject ro = JsonParse.parseObject(body, BankCardSupInfo.class);
                        setCardSupplementInfoData(ro);
                    } else if (tag.equals("MOBILE_MESSAGE_VERFYCODE")) {
                        //获取验证码
                        ResultObject ro = JsonParse.parseNoClz(body);
                        if (ro.getCode() != Constant.RESULT_OK) {
                            showToast(ro.getMessage());
                        }
                    } else if (tag.equals("ADD_PAY")) {
                        //加支付单
                        bt_sure.setEnabled(true);
                        ResultObject ro = JsonParse.parseObject(body, JDBuy.class);
                        setJDBuyData(ro);
                    } else if (tag.equals("GET_BTXY")) {
                        //白条协议
                        ResultObject ro = JsonParse.parseObject(body, HtmlUrl.class);
                        startHtmlBTXY(ro);
                    } else if (tag.equals("PAY_DETAIL")) {
                        //获取明细弹窗信息
                        ResultObject ro = JsonParse.parseObject(body, PayDetailSelect.class);
                        setPopData(ro);
                    }

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    Log.d("aaa", "WhiteActivity refreshView:" + tag + "--代表刷新倒计时按钮");
                    // The tag is the timer flag as text. Integer.valueOf throws
                    // NumberFormatException for any non-numeric tag.
                    int flag = Integer.valueOf(tag);
                    switch (flag) {
                        case 0:
                            // count is decremented before the tick reports, so the first tick of a
                            // 60 second countdown shows 59.
                            tv_validation.setText(count + "秒后重发");
                            break;
                        case 1:
                            tv_validation.setText("重新获取");
                            // ENDOVER comes from the tick where count reached 0. The timer and
                            // task are cancelled and dropped, so the next timerStart creates fresh
                            // ones.
                            timer.cancel();
                            timer = null;
                            timerTask.cancel();
                            timerTask = null;
                            setBtnTrue();
                            break;
                        case 3:
                            // Sent by the tick at count 50, about ten seconds after the request,
                            // to offer the type 2 code request.
                            tv_yyyzm.setVisibility(View.VISIBLE);
                            tv_yyyzm_left.setVisibility(View.VISIBLE);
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
        // Creates the callback lazily on first use.
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new WhitePresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returns null, so this screen adds no extra parameters of its own.
        return null;
    }

    private void startJDHtml5Activity(JDBuy jdBuy) {
        Intent intent = new Intent(this, JDHtml5Activity.class);
        Bundle bundle = new Bundle();
        // The bean travels as a Serializable in the Bundle, while contractId is a plain extra on
        // the same Intent.
        bundle.putSerializable("jdBuy", jdBuy);
        intent.putExtra("contractId", contractId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    /**
     * 威富通-调起微信app支付（微信客户端签名方式）
     */
    private void startWFT_App(JDBuy jdBuy) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(jdBuy.getTokenId());
        msg.setAppId(jdBuy.getAppId());
        msg.setTradeType("pay.weixin.app");
        PayPlugin.unifiedAppPay(this, msg);
        // Records the order's payInfoId on the application instance right after launching the
        // payment plugin.
        TheApplication.instance.setWxPayInfoId(jdBuy.getPayInfoId());
    }

    /**
     * 微信支付
     */
    private void onWXPay(JDBuy jdBuy) {
        wxpe.doStartWXPay(this, jdBuy);
        // Stores the same order id on the application instance as the plugin path does, after
        // handing the order to the WX helper.
        TheApplication.instance.setWxPayInfoId(jdBuy.getPayInfoId());
    }

    private void initData() {
        // cityMode is read here and used later by onResume and addPayInfo.
        cityMode = DdbaseManager.getOperateMode(getApplicationContext());

        wxpe.initWXAPI(this);
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        payPlanId = intent.getStringExtra("payPlanId");
        payableAmount = intent.getIntExtra("payableAmount", 0);
        reductionAmount = intent.getIntExtra("reductionAmount", 0);
        mPayChannel = intent.getIntExtra("mPayChannel", 0);
        // Only channels 1 and 2 change visibility here; any other channel keeps the visibility set
        // in the layout.
        if (mPayChannel == 1) {
            rl_bt_info_title.setVisibility(View.VISIBLE);
            rl_bt_info.setVisibility(View.VISIBLE);
            ll_tip3.setVisibility(View.VISIBLE);
        } else if (mPayChannel == 2) {
            rl_bt_info_title.setVisibility(View.GONE);
            rl_bt_info.setVisibility(View.GONE);
            ll_tip3.setVisibility(View.GONE);
        }
        // Missing amount extras default to 0 before formatting by Utils.flatMoney.
        tv_money.setText(Utils.flatMoney(payableAmount) + "");
        tv_reduction.setText("减： " + Utils.flatMoney(reductionAmount) + " 元");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The card rows and supplement flag are therefore reloaded whenever
        // the screen comes back, including after the card and extra-info screens opened from
        // onClick.
        mPresenter.bankCardAndSupplementInfo(contractId, cityMode);
    }

    //在应用退出的过程中取消注册
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the WX API set up in initData and cancels any running countdown so its task
        // stops posting ticks.
        wxpe.unregisterApp();
        if (timer != null) {
            timer.cancel();
        }
    }


    private void initView() {
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("支付");
        rl_add_card = (RelativeLayout) findViewById(R.id.rl_add_card);
        ll_tip3 = (LinearLayout) findViewById(R.id.ll_tip3);
        rl_change_card = (RelativeLayout) findViewById(R.id.rl_change_card);
        tv_validation = (TextView) findViewById(R.id.tv_validation);
        imb_payadd = (ImageView) findViewById(R.id.imb_payadd);
        rl_bt_info = (RelativeLayout) findViewById(R.id.rl_bt_info);
        rl_bt_info_title = (RelativeLayout) findViewById(R.id.rl_bt_info_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_reduction = (TextView) findViewById(R.id.tv_reduction);
        tv_tail_num = (TextView) findViewById(R.id.tv_tail_num);
        tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_tail_ex = (TextView) findViewById(R.id.tv_tail_ex);
        tv_yyyzm_left = (TextView) findViewById(R.id.tv_yyyzm_left);
        tv_yyyzm = (TextView) findViewById(R.id.tv_yyyzm);
        tv_btxy = (TextView) findViewById(R.id.tv_btxy);
        tv_addcard1 = (TextView) findViewById(R.id.tv_addcard1);
        tv_addcard2 = (TextView) findViewById(R.id.tv_addcard2);
        iv_bankicon = (SimpleDraweeView) findViewById(R.id.iv_bankicon);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        et_validation = (EditText) findViewById(R.id.et_validation);
        iv_tip1 = (RelativeLayout) findViewById(R.id.iv_tip1);
        // Every clickable view routes to onClick, which switches on the view id.
        iv_tip1.setOnClickListener(this);
        rl_add_card.setOnClickListener(this);
        rl_change_card.setOnClickListener(this);
        tv_validation.setOnClickListener(this);
        rl_bt_info.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        tv_yyyzm.setOnClickListener(this);
        tv_btxy.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                addPayInfo();
                break;
            case R.id.rl_change_card:
                // Both card rows open AddBankCardActivity with the same extras. cardNumber and
                // ownerName stay null until a card info response fills them.
                Intent intent1 = new Intent(this, AddBankCardActivity.class);
                intent1.putExtra("contractId", contractId);
                intent1.putExtra("cardNumber", cardNumber);
                intent1.putExtra("ownerName", ownerName);
                startActivity(intent1);
                break;
            case R.id.rl_add_card:
                Intent intent = new Intent(this, AddBankCardActivity.class);
                intent.putExtra("contractId", contractId);
                intent.putExtra("ownerName", ownerName);
                intent.putExtra("cardNumber", cardNumber);
                startActivity(intent);
                break;
            case R.id.rl_bt_info:
                // payableAmount may already hold the value from a detail response rather than the
                // Intent value.
                Intent intent2 = new Intent(this, BTAdditionalActivity.class);
                intent2.putExtra("contractId", contractId);
                intent2.putExtra("payableAmount", payableAmount);
                startActivity(intent2);
                break;
            case R.id.tv_validation:
                Statistics.onEvent(WhiteActivity.this, "GetCode");
                // Channel 1 needs both a bank card and completed extra info before a code is sent.
                // Other channels need only a bank card. A card counts as present when bankName is
                // non-empty.
                if (mPayChannel == 1) {
                    if (bankName == null || "".equals(bankName)) {
                        showToast("请先填写银行卡信息");
                    } else {
                        if (supplementInfoCompleted != 1) {
                            showToast("请先填写白条附加信息");
                        } else {
                            // The countdown starts and the button is locked before the request is
                            // sent. A failed request therefore still locks the button until the
                            // countdown ends.
                            timerStart();
                            setBtnFalse();
                            getVerifyNum(1);
                        }
                    }
                } else {
                    if (bankName == null || "".equals(bankName)) {
                        showToast("请先填写银行卡信息");
                    } else {
                        timerStart();
                        setBtnFalse();
                        getVerifyNum(1);
                    }
                }
                break;
            case R.id.tv_yyyzm:
                // Type 2 is the second code request, offered by tv_yyyzm once it appears. It does
                // not restart or touch the timer.
                getVerifyNum(2);
                break;
            case R.id.iv_tip1:
                Statistics.onEvent(WhiteActivity.this, "PayDetail");
                // This blocks repeated detail requests. Clickability comes back when the popup
                // is dismissed or the request yields no popup.
                iv_tip1.setClickable(false);
                // The channel is sent along, so the detail reply can differ between channels.
                mPresenter.payDetail(contractId, payPlanId, mPayChannel);
                break;
            case R.id.tv_btxy:
                //获取 html地址  webview展示签署
                Statistics.onEvent(WhiteActivity.this, "Agreement");
                // The reply arrives under the GET_BTXY tag and opens the agreement page in
                // startHtmlBTXY.
                getBlanknotePreview();
                break;

            default:
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void getVerifyNum(int type) {
        // Uses the tail number and owner mobile from the last card info response. Type 1 comes
        // from tv_validation and type 2 from tv_yyyzm.
        mPresenter.getVerifyNum(contractId, cardTailNumber, ownerMobile, type, mPayChannel);
    }

    /**
     * 威富通-调起微信app支付（微信客户端签名方式）
     */
    private void startWFT_App() {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId("YOUR_TOKEN_ID"); // 微信tokenId
        msg.setAppId("YOUR_WX_APP_ID");
        msg.setTradeType("pay.weixin.app");
        PayPlugin.unifiedAppPay(this, msg);
    }


    private void addPayInfo() {
        // Stays disabled until the ADD_PAY reply re-enables it, which blocks duplicate submissions
        // in between.
        bt_sure.setEnabled(false);
        final HashMap<String, Object> map = new HashMap<>();
        String mac = Utils.getMacAddress(this);
        map.put("contractId", contractId);
        // The typed code is trimmed, so surrounding spaces are not sent.
        map.put("verifyCode", et_validation.getText().toString().trim());
        map.put("verifyMobile", ownerMobile);
        map.put("payPlanId", payPlanId);
        map.put("payChannel", mPayChannel);
        map.put("payableAmount", payableAmount);
        // The reduction is sent as a magnitude, so -500 and 500 both go out as 500.
        map.put("reductionAmount", Math.abs(reductionAmount));
        map.put("wlanMac", mac);
        // tradeType is added for every channel except 1.
        if (mPayChannel != 1) {
            map.put("tradeType", 1);
        }
        map.put("businessType", 1);
        map.put("contractType", cityMode);
        mPresenter.addPayInfo(map);
    }

    //启动验证码倒计时，每秒通知刷新按钮
    private void timerStart() {
        // Each call creates a new Timer and task. The onDestroy cancel reaches only the latest
        // timer held in the field.
        count = 60;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                // Ticks start at once and repeat every 1000 ms. Counts 60 to 51 and 49 to 1 send
                // CHANGE, count 50 sends YYYZM_SHOW instead of a text update, and count 0, about
                // 60 seconds in, sends ENDOVER.
                if (count == 50) {
                    btnFlag = YYYZM_SHOW;
                } else {
                    if (count > 0) {
                        btnFlag = CHANGE;
                    } else {
                        btnFlag = ENDOVER;
                    }
                }
                count--;
                mPresenter.refreshBtnWord("" + btnFlag);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 设置验证码按钮可点击
     */
    private void setBtnTrue() {
        // Restores the enabled background and clickability, called from the ENDOVER tick.
        tv_validation.setBackgroundResource(R.drawable.bt_shape_sign1);
        tv_validation.setEnabled(true);
        tv_validation.setClickable(true);
    }

    /**
     * 设置验证码按钮不可点击
     */
    private void setBtnFalse() {
        // Swaps to the locked background and disables clicks, so tv_validation cannot start a
        // second countdown while one runs.
        tv_validation.setBackgroundResource(R.drawable.bt_shape_sign);
        tv_validation.setEnabled(false);
        tv_validation.setClickable(false);
    }

    //获取webview（白条协议）
    public void getBlanknotePreview() {
        mPresenter.getBlanknotePreview(contractId);
    }

    /**
     * 选择丁丁白条，押金会由丁丁妥善保管，并在合同期结束后第一时间退还给您,您与房东如有违约纠纷，丁丁都会介入裁决，并按照裁决结果处理押金
     */
    private void showMatalDailog() {
        // Shows a notice dialog with a single confirm button. Both callbacks are empty, so closing
        // the dialog has no other effect.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, ("选择丁丁白条，\n" +
                "押金会由丁丁妥善保管，\n" +
                "并在合同期结束后第一时间退还给您,\n" +
                "您与房东如有违约纠纷，\n" +
                "丁丁都会介入裁决，\n" +
                "并按照裁决结果处理押金\n"), "", "我知道了", "", new MaterialDialogUtils.ClickCallBack() {

            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {
            }
        }, 2);
    }

    /**
     * 显示支付明细弹窗
     */
    private void showpop() {
        View popupWindow_view = getLayoutInflater().inflate(R.layout.aarenter_pop_seletepay, null,
                false);
        // The popup is focusable and fills the screen. Any dismissal makes iv_tip1 clickable again.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AppBaseTheme);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_tip1.setClickable(true);
            }
        });
        // The popup is shown before its inner views are filled. The texts and adapter are set just
        // after, on the already visible popup.
        popupWindow.showAtLocation(iv_tip1, Gravity.CENTER, 0, 0);
        RelativeLayout ib_close_pop = (RelativeLayout) popupWindow_view.findViewById(R.id
                .ib_close_pop);
        tv_couponAmt = (TextView) popupWindow_view.findViewById(R.id.tv_couponAmt);
        tv_realPayAmt = (TextView) popupWindow_view.findViewById(R.id.tv_realPayAmt);
        lv_paydetail = (ContractDetailListView) popupWindow_view.findViewById(R.id.lv_paydetail);
        // Converts hundredths exactly: 12345 becomes 123.45. Division by 100 always terminates, so
        // no rounding mode is needed.
        BigDecimal bdReductionAmount = new BigDecimal(reductionAmount).divide(new BigDecimal(100));
        BigDecimal bdPayableAmount = new BigDecimal(payableAmount).divide(new BigDecimal(100));
        tv_couponAmt.setText(bdReductionAmount + "元");
        tv_realPayAmt.setText(bdPayableAmount + "");
        // If the latest response had no detail list, the adapter from an earlier response, or
        // null, is used.
        lv_paydetail.setAdapter(payDetailAdapter);
        ib_close_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is restored here as well as by the dismiss listener, so closing
                // with the button or any other way ends the same.
                popupWindow.dismiss();
                iv_tip1.setClickable(true);
            }
        });
    }

    /**
     * 设置显示卡其支付状态信息
     */
    private void setCardSupplementInfoData(ResultObject ro) {
        // A failed reply only shows the server message and leaves the card rows and fields as they
        // were.
        if (ro.getCode() != Constant.RESULT_OK) {
            showToast(ro.getMessage());
        } else {

            BankCardSupInfo bankCardSupInfo = (BankCardSupInfo) ro.getObject();
            // With no card object, only the add-card row shows, and the stored card fields keep
            // their previous values.
            if (bankCardSupInfo == null) {
                rl_add_card.setVisibility(View.VISIBLE);
                rl_change_card.setVisibility(View.GONE);
            } else {
                bankName = bankCardSupInfo.getBankName();
                cardTailNumber = bankCardSupInfo.getCardTailNumber();
                //银行卡信息 可能为null
                if (StringUtils.isNull(bankName) && StringUtils.isNull(cardTailNumber)) {
                    rl_add_card.setVisibility(View.VISIBLE);
                    rl_change_card.setVisibility(View.GONE);
                    tv_addcard1.setText(bankCardSupInfo.getPayTipOne());
                    tv_addcard2.setText(bankCardSupInfo.getPayTipTwo());
                } else {
                    rl_add_card.setVisibility(View.GONE);
                    rl_change_card.setVisibility(View.VISIBLE);
                }
                // The supplement flag, mobile, owner and card number are refreshed here and read
                // later by the code request, card screens and order.
                supplementInfoCompleted = bankCardSupInfo.getSupplementInfoCompleted();
                cardLogoUrl = bankCardSupInfo.getCardLogoUrl();
                ownerMobile = bankCardSupInfo.getOwnerMobile();
                ownerName = bankCardSupInfo.getOwnerName();
                cardNumber = bankCardSupInfo.getCardNumber();
                if (cardLogoUrl != null) {
                    FrescoUtils.disPlayImage(WhiteActivity.this, iv_bankicon, cardLogoUrl);
                }
                //白条附加信息是否已填写
                if (supplementInfoCompleted == 1) {
                    imb_payadd.setImageResource(R.drawable.aarenter_icon_option_selected2x);
                    tv_info.setVisibility(View.GONE);
                } else {
                    imb_payadd.setImageResource(R.drawable.aarenter_icon_option2x);
                    tv_info.setVisibility(View.VISIBLE);
                }
                tv_bankname.setText("" + bankName);
                if (!StringUtils.isNull(cardTailNumber)) {
                    tv_tail_num.setText("尾号" + cardTailNumber);
                }
                // For a number of at least 11 characters, substring(7, 11) takes the 8th to 11th
                // characters, the last four digits of an 11-digit number. Shorter or empty numbers
                // get the generic text.
                if (!StringUtils.isNull(ownerMobile) && ownerMobile.length() > 10) {
                    tv_tail_ex.setText(Html.fromHtml("点击“获取验证码”，丁丁会向房东合同中的尾号为<font color=#888888 size=26px>" + ownerMobile.substring(7, 11) +
                            "</font>的手机号发送验证码，验证通过后可进行支付"));
                } else {
                    tv_tail_ex.setText("点击“获取验证码”，丁丁会向房东合同中的手机号发送验证码，验证通过后可进行支付");
                }

            }

        }
    }

    /**
     * 设置支付接口返回的结果
     */
    private void setJDBuyData(ResultObject ro) {
        // Both a failed code and a successful reply without a bean only show the server message.
        if (ro.getCode() != Constant.RESULT_OK) {
            showToast(ro.getMessage());
        } else {
            JDBuy jdBuy = (JDBuy) ro.getObject();
            if (jdBuy == null) {
                showToast(ro.getMessage());
            } else {
                //根据isNormal 等于0 或者 1 判断支付通道
                //0是用别的支付走自己的，支付完成直接成功，PayResCode 为3；1走支付通道，由支付通道自带轮询
                if (jdBuy.getIsNormal() == 0) {
                    // With isNormal 0, only payResCode 3 opens the success page, passing the paid
                    // amount formatted by flatMoney. Any other code just shows the server message.
                    if (jdBuy.getPayResCode() == 3) {
                        Intent intent = new Intent(WhiteActivity.this, PaySuccessActivity.class);
                        String flatMoney = Utils.flatMoney(jdBuy.getPayidAmount());
                        intent.putExtra("money", flatMoney);
                        intent.putExtra("payResultTip", jdBuy.getPayResultTip());
                        intent.putExtra("contractId", contractId);
                        startActivity(intent);
                    } else {
                        showToast(ro.getMessage());
                    }
                } else {
                    //走支付通道，由支付通道自带轮询
                    //根据支付渠道判断是那个，如果是第一个弹出链接拉 另外一个直接调起微信
                    if (mPayChannel == 1) {
                        startJDHtml5Activity(jdBuy);
                    } else if (mPayChannel == 2) {
                        onWXPay(jdBuy);
                    }
                }
            }
        }
    }

    /**
     * 开启webview - 白条付款协议
     */
    private void startHtmlBTXY(ResultObject ro) {
        // Errors show the message. A successful reply without a URL bean does nothing.
        if (ro.getCode() != Constant.RESULT_OK) {
            showToast(ro.getMessage());
        } else {
            HtmlUrl hu = (HtmlUrl) ro.getObject();
            if (hu != null) {
                Intent intent = new Intent(WhiteActivity.this, WholeContractActivity.class);
                // The whole HtmlUrl bean is passed as an extra, with a fromWhere marker and the
                // contractId.
                intent.putExtra("htmlInfo", hu);
                intent.putExtra("fromWhere", "fromWhiteActivity");
                intent.putExtra("contractId", contractId);
                startActivity(intent);
            }
        }
    }

    /**
     * 设置明细弹窗返回值
     */
    private void setPopData(ResultObject ro) {
        // Every path that does not open the popup re-enables iv_tip1 here. Once the popup opens,
        // its dismiss handling does the same.
        if (ro.getCode() != Constant.RESULT_OK) {
            showToast(ro.getMessage());
            iv_tip1.setClickable(true);

        } else {
            PayDetailSelect payDetailSelect = (PayDetailSelect) ro.getObject();
            if (payDetailSelect != null) {
                // These values overwrite the Intent amounts, so the next addPayInfo and the
                // extra-info screen use the figures from this response.
                payableAmount = payDetailSelect.getPayableAmount();
                reductionAmount = payDetailSelect.getReductionAmount();
                List<PayDetailSelect.PayDetailListEntity> payDetaildataList = payDetailSelect.getPayDetailList();
                if (payDetaildataList != null) {
                    payDetailList.clear();
                    payDetailList.addAll(payDetaildataList);
                    // A new adapter is built over the shared list on each response that carries a
                    // list.
                    payDetailAdapter = new PayDetailAdapter(WhiteActivity.this, payDetailList);
                }
                showpop();
            } else {
                iv_tip1.setClickable(true);
            }

        }
    }
}
