/*
 * Runs the agent rating screen for one order. It reads an Order and launch extras from the intent
 * and fills the agent's name, phone and avatar. Depending on the order state, it asks DataService
 * for a prompt text, and the answers come back through the Handler. The EvaluteButton star state
 * expands or collapses the form and reloads the rating tags from the local database. A
 * global-layout listener compacts the form while the soft keyboard is up. Submitting sends one map
 * to DataService.addEvaluate, and the result arrives through the same Handler.
 */
package com.sydenex.client.oldbiz.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.EvaluateType;
import com.sydenex.client.oldbiz.adapter.EvaluateTypeListAdapter;
import com.sydenex.client.oldbiz.widget.EvaluteButton;
import com.sydenex.client.oldbiz.widget.MyEditText;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.commons.FabricEs;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人评价页面，关闭时发出广播
 */
public class AgentAppraiseActivity extends AFinalActivity implements View.OnClickListener, TitleWidget.onReturnListener {

    /**
     * Rating-tag adapter. It is created in setEvalusteTypeList, refilled from DBManager on every
     * positive star change, and asked for the selected tags in submitInfo.
     */
    private EvaluateTypeListAdapter evaluateTypeListAdapter;
    private TitleWidget title;
    private LinearLayout ll_agent_info;
    private MyGridView gv_evaluate;
    private LinearLayout ll_toggle;
    private LinearLayout ll_radio_group;
    private SimpleDraweeView iv_agent_header;
    private TextView tv_agent_name;
    private TextView tv_agent_phone;
    private ImageView iv_star1;
    private ImageView iv_star2;
    private ImageView iv_star3;
    private ImageView iv_star4;
    private ImageView iv_star5;
    /**
     * Holds the five star views in display order, so index i is star i+1; the toggle listener
     * shows indexes below the score as filled.
     */
    private ImageView[] ivs;
    private TextView appraise_viewed_count;
    private TextView appraise_state;
    private View view_blank;
    private EvaluteButton toggle;
    private MyEditText et;
    private Button btnSubmit;
    /**
     * Four animations are built once in initView and shared by every view they are started on;
     * they only move views and never change visibility.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    private TranslateAnimation mDownAction;
    private TranslateAnimation mUpAction;
    /**
     * Set in initData from a different Order getter for each value of `from`; submitInfo sends
     * nothing while it is zero.
     */
    private long orderId;
    private String agentId;
    private String agentName;
    private String agentPhone;
    private String agentHead;

    // 流程走完的订单为3，取消为4
    private int mState;
    // 记录评价的分数，选择每个评分的时候会出现不一样的描述词
    private int score = 0;
    private Order order;
    /**
     * The launch extra "from" chooses the getters: "order", "push", or anything else including
     * null.
     */
    private String from;
    /**
     * The launch extra "flag" defaults to 3 and only selects analytics event names on submit and
     * on confirmed close.
     */
    private int flag;
    /**
     * Filled from the GET_EVALUATE_REMARK response and shown again when the rating is cleared
     * while mState is 4.
     */
    private String mCancelReason;
    private TextView tv_close;
    private RelativeLayout activityRootView;
    private ImageView iv_bg;
    /**
     * The launch extra "isFirst" defaults to true; when true the title is hidden, the close text
     * is shown, and the background swaps with the keyboard state.
     */
    private boolean isFirst = true;
    /**
     * Built with the no-argument constructor on the activity's thread, so results are handled on
     * that thread's Looper; every case casts msg.obj to ResultObject.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ResultObject ro = (ResultObject) msg.obj;
            switch (msg.what) {
                // On success only a fixed prompt is shown; the text shown does not depend on the
                // returned object.
                case MesType.GET_VIEWED_PRODUCT_COUNT:
                    if (ro.getCode() == Constant.RESULT_OK) {
                        Map object = (Map) ro.getObject();
                        appraise_viewed_count.setVisibility(View.VISIBLE);
                        appraise_viewed_count.setText("看房已完成，请您进行评价~");
                    }
                    break;
                // On success it returns result code 30 with the launching intent and finishes. On
                // failure it makes the button clickable again and restores its orange background,
                // which submitInfo changed before sending.
                case MesType.APPRAISE:// 提交成功，则关闭界面
                    if (ro.getCode() == Constant.RESULT_OK) {
                        closeWaitDialog();
                        showToast(getResources().getString(R.string.appraise_success));
                        setResult(30, getIntent());
                        finish();
                    } else {
                        showToast(ro.getMessage());
                        btnSubmit.setClickable(true);
                        btnSubmit.setBackgroundResource(R.drawable.shape_orange);
                    }
                    break;
                // The count view is revealed only for a non-empty remark, but both text views get
                // the remark even when it is empty or null.
                case MesType.GET_EVALUATE_REMARK:
                    if (ro.getCode() == Constant.RESULT_OK) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> map = (Map<String, Object>) ro.getObject();
                        mCancelReason = (String) map.get("referenceRemark");
                        if (!StringUtils.isNull(mCancelReason)) {
                            appraise_viewed_count.setVisibility(View.VISIBLE);
                        }
                        appraise_viewed_count.setText(mCancelReason);
                        appraise_state.setText(mCancelReason);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView, because initView reads isFirst and initData reads
        // order and from.
        flag = getIntent().getIntExtra("flag", 3);
        isFirst = getIntent().getBooleanExtra("isFirst", true);
        order = getIntent().getParcelableExtra("order");
        from = getIntent().getStringExtra("from");
        setContentView(R.layout.activity_agent_appraise);
        // The order matters. Views must be bound before initData fills them, and the adapter must
        // exist before initListener registers its click listener on it.
        initView();
        initData();
        setEvalusteTypeList();
        initListener();

    }

    /**
     * 设置评价类型列表的适配器
     */
    private void setEvalusteTypeList() {
        evaluateTypeListAdapter = new EvaluateTypeListAdapter(this, true);
        gv_evaluate.setAdapter(evaluateTypeListAdapter);
    }

    private void initListener() {
        // The click callback is empty; the selected tags are read from the adapter only when the
        // user submits.
        evaluateTypeListAdapter.setOnItemClickLitener(new EvaluateTypeListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        btnSubmit.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        // The switch state is the star count. Both positive branches expand the form, and zero or
        // less collapses it and resets the stars.
        toggle.setOnSwitchStateListener(new EvaluteButton.OnSwitchStateListener() {

            @Override
            public void onSwitch(int state) {
                if (state <= 3 && state > 0) {
                    setAppraiseBad();

                } else if (state <= 0) {
                    // This branch returns before score is assigned, so score keeps its previous
                    // value.
                    setSureBtnFalse();
                    if (mState == 3) {
                        appraise_state.setText("您的评价，是我们的动力");
                    } else if (mState == 4) {
                        appraise_state.setText(mCancelReason);
                    }
                    appraise_state.setTextColor(getResources().getColor(R.color.orange_color));
                    for (int i = 0; i < 5; i++) {
                        ivs[i].setImageResource(R.drawable.star_back);
                    }
                    return;
                } else {
                    setAppraiseBad();
                }
                // Assumes a state of at most 5, because strs and ivs each have five entries.
                score = state;
                appraise_state.setText(strs[score - 1]);
                appraise_state.setTextColor(getResources().getColor(R.color.appraise_state_color));
                // Example: state 4 gives score 4 and text strs[3]. Indexes 0–3 become filled, and
                // the second loop runs only for i=4, emptying the last star.
                for (int i = 0; i < state; i++) {
                    ivs[i].setImageResource(R.drawable.star_front);
                }
                for (int i = 4; i >= state; i--) {
                    ivs[i].setImageResource(R.drawable.star_back);
                }
                // 根据星级获取列表
                list = DBManager.getEvaluateTypeListByStar(AgentAppraiseActivity.this, score, mState);
                evaluateTypeListAdapter.setList(list);

            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Detects the soft keyboard by comparing the window root height with this layout's height.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int heightDiff;
            private int oldHeight;

            @Override
            public void onGlobalLayout() {
                heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                // Example: a root height of 1920 and a layout height of 1100 give 820, which is
                // over 100, so the keyboard counts as shown and the form is compacted.
                if (heightDiff > 100) {
                    isFirstIn = false;
                    setToggleVisiable();
                } else {// 说明键盘是隐藏状态
                    // When the keyboard looks hidden and the difference changed by under 100 since
                    // the last pass (for example 50 to 60), this is treated as no change, so the
                    // restore animations do not replay on every layout pass.
                    if ((Math.abs(heightDiff - oldHeight) < 100)) {
                        oldHeight = heightDiff;
                        return;
                    }
                    // isFirstIn stays true until the keyboard is first detected, so the restore
                    // never runs before any compaction.
                    if (!isFirstIn) {
                        setToggleInVisiable();
                    }
                }
                // The last difference is recorded for the next comparison on both the shown path
                // and the restore path.
                oldHeight = heightDiff;
            }
        });
    }

    private void initView() {
        activityRootView = (RelativeLayout) findViewById(R.id.activityRootView);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        title = (TitleWidget) findViewById(R.id.title);
        title.setReturnListener(this);
        tv_close = (TextView) findViewById(R.id.tv_close);
        // In first mode the title widget is made INVISIBLE (it keeps its space) and the close text
        // takes over the dismiss role.
        if (isFirst) {
            iv_bg.setBackgroundResource(R.drawable.bg_to_appraise);
            title.setVisibility(View.INVISIBLE);
            tv_close.setVisibility(View.VISIBLE);
        }
        view_blank = findViewById(R.id.view_blank);
        ll_agent_info = (LinearLayout) findViewById(R.id.ll_agent_info);
        ll_toggle = (LinearLayout) findViewById(R.id.ll_toggle);
        ll_radio_group = (LinearLayout) findViewById(R.id.ll_radio_group);
        gv_evaluate = (MyGridView) findViewById(R.id.gv_evaluate);
        iv_agent_header = (SimpleDraweeView) findViewById(R.id.iv_agent_header);
        tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
        tv_agent_phone = (TextView) findViewById(R.id.tv_agent_phone);

        iv_star1 = (ImageView) findViewById(R.id.iv_star1);
        iv_star2 = (ImageView) findViewById(R.id.iv_star2);
        iv_star3 = (ImageView) findViewById(R.id.iv_star3);
        iv_star4 = (ImageView) findViewById(R.id.iv_star4);
        iv_star5 = (ImageView) findViewById(R.id.iv_star5);
        ivs = new ImageView[]{iv_star1, iv_star2, iv_star3, iv_star4, iv_star5};

        appraise_viewed_count = (TextView) findViewById(R.id.appraise_viewed_count);
        appraise_state = (TextView) findViewById(R.id.appraise_state);

        toggle = (EvaluteButton) findViewById(R.id.toggle);
        et = (MyEditText) findViewById(R.id.et_appraise);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        title.setTitle("评价经纪人");
        // 设置动画
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0);
        // mShowAction and mDownAction start above the view's place, by 0.5 and 0.4 of its height.
        // mHiddenAction and mUpAction start below it, by 0.5 and 0.4. All four end at the view's
        // own position after 500 ms, decelerating.
        mShowAction.setDuration(500);
        mShowAction.setInterpolator(new DecelerateInterpolator());
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, -0.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setInterpolator(new DecelerateInterpolator());
        mDownAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.4f, Animation.RELATIVE_TO_SELF, 0);
        mDownAction.setDuration(500);
        mDownAction.setInterpolator(new DecelerateInterpolator());

        mUpAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0);
        mUpAction.setDuration(500);
        mUpAction.setInterpolator(new DecelerateInterpolator());
    }

    private void initData() {
        // Each source stores the order id and status in different Order fields, so adding a new
        // source needs its own branch here.
        if ("order".equals(from)) {
            orderId = order.getOrderItemId();
            mState = order.getUserStatus();
        } else if ("push".equals(from)) {
            orderId = order.getOrderId();
            mState = order.getState();
        } else {
            orderId = order.getUserOrderId();
            mState = order.getUserOrderStatus();
        }
        agentId = order.getAgentId();
        agentName = order.getAgentName();
        agentPhone = order.getAgentPhone();
        agentHead = order.getAgentHead();

        // The name is cut to its first four characters; the cut value is also the agentName sent
        // on submit.
        if (agentName != null && agentName.length() > 4) {
            agentName = agentName.substring(0, 4);
        }
        tv_agent_name.setText(agentName);
        tv_agent_phone.setText(agentPhone);

        // 设置经纪人头像
        int defaultImg;
        // Gender 2 picks one placeholder; every other value, including unset, picks the other.
        if (order.getAgentGender() == 2) {
            defaultImg = R.drawable.face_gril_tu;
        } else {
            defaultImg = R.drawable.face_boy_tu;
        }
        // Any exception from setting the placeholder or parsing the avatar URI is only printed, so
        // the screen still opens.
        try {
            iv_agent_header.getHierarchy().setPlaceholderImage(defaultImg);
            if (agentHead != null) {
                iv_agent_header.setImageURI(Uri.parse(agentHead));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts collapsed. The down animation runs only if the layout's initial view_blank
        // visibility is GONE.
        setSureBtnFalse();
        // 获取经纪人看房数量
        Map<String, Object> map = new HashMap<String, Object>();
        // The same userOrderId map feeds whichever request matches the state below.
        map.put("userOrderId", orderId);
        // 如果是流程走完状态
        if (mState == 3) {
            appraise_state.setText("您的评价，是我们的动力");
            DataService.getViewedProductCount(handler, map);
        }
        // 如果是取消状态
        else if (mState == 4) {
            DataService.getOrderEvaluationReferenceRemark(handler, map);
        }
    }

    private void submitInfo() {
        // Checks run in order: network first, then that a star was chosen, each with a toast and
        // no request.
        if (!checkNet(this)) {
            showToast("网络未连接");
            return;
        }
        if (score == 0) {
            showToast("请完成评分");
            return;
        }
        String content = et.getText().toString();

        // A zero order id returns silently, with no toast and the button left enabled.
        if (orderId != 0) {

            // The button is disabled before sending and re-enabled only by the handler's failure
            // branch, which blocks double submits while a request is pending.
            btnSubmit.setClickable(false);
            btnSubmit.setBackgroundResource(R.drawable.shape_cancel);
            String scoreBadType = evaluateTypeListAdapter.getSelectScoreBadType();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", orderId);
            map.put("agentId", agentId);
            map.put("agentName", agentName);
            map.put("agentPhone", agentPhone);
            // The evaluator's id, name and phone come from the mDDLoginSDK login object at submit
            // time.
            map.put("evaluateId", mDDLoginSDK.getUserID());
            map.put("evaluateName", mDDLoginSDK.getName());
            map.put("evaluatePhone", mDDLoginSDK.getPhone());
            map.put("score", score);
            map.put("scoreBadType", scoreBadType);
            map.put("content", content);
            map.put("contentType", 1);
            DataService.addEvaluate(handler, map);

            // 统计评价总数和页面
            switch (flag) {
                // Flags 0 to 3 map to four submit event names; any other flag sends no named
                // event, but SubmitEvaluate is still logged below.
                case 0:
                    FabricEs.CusEvent("start_submit");
                    break;
                case 1:
                    FabricEs.CusEvent("schedule_submit");
                    break;
                case 2:
                    FabricEs.CusEvent("details_submit");
                    break;
                case 3:
                    FabricEs.CusEvent("mine_submit");
                    break;

                default:
                    break;
            }
            Statistics.onEvent(AgentAppraiseActivity.this, "SubmitEvaluate");
        }
    }

    /**
     * Collapses to the stars only. The down animation runs only when coming from the expanded
     * state (view_blank GONE), so repeated resets do not replay it.
     */
    private void setSureBtnFalse() {
        if (view_blank.getVisibility() == View.GONE) {
            setDownAnim(ll_agent_info);
        }
        view_blank.setVisibility(View.VISIBLE);
        ll_toggle.setVisibility(View.VISIBLE);
        ll_radio_group.setVisibility(View.GONE);
        gv_evaluate.setVisibility(View.GONE);
        et.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
    }

    /**
     * Expands the tag grid, text box and button. The up animations run only on the change from
     * collapsed, so moving between positive star counts does not replay them.
     */
    private void setAppraiseBad() {
        if (view_blank.getVisibility() == View.VISIBLE) {
            setUpAnim(ll_agent_info);
            setUpAnim(ll_radio_group);
            setUpAnim(gv_evaluate);
            setUpAnim(et);
            setUpAnim(btnSubmit);
        }
        view_blank.setVisibility(View.GONE);
        ll_toggle.setVisibility(View.VISIBLE);
        ll_radio_group.setVisibility(View.VISIBLE);
        gv_evaluate.setVisibility(View.VISIBLE);
        et.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Indexed by score minus one, from score 1 (the first entry) to score 5 (the last).
     */
    final String[] strs = new String[]{"很不满意", "不太好", "一般吧", "还不错", "很满意"};
    /**
     * Set false the first time the keyboard is detected.
     */
    private boolean isFirstIn = true;
    private List<EvaluateType> list = new ArrayList<EvaluateType>();

    /**
     * Called while the keyboard is shown. The text box and grid animate, then everything but the
     * text box is hidden. The button becomes INVISIBLE, not GONE, so it keeps its space.
     */
    protected void setToggleVisiable() {
        setInVisibility(et);
        setInVisibility(gv_evaluate);
        ll_toggle.setVisibility(View.GONE);
        ll_radio_group.setVisibility(View.GONE);
        gv_evaluate.setVisibility(View.GONE);
        appraise_viewed_count.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.INVISIBLE);
        et.setBackgroundResource(R.drawable.shape_appraise_orange);
        if (isFirst) {
            iv_bg.setBackgroundResource(R.drawable.bg_half_to_appraise);
        }
    }

    /**
     * Called after the keyboard hides. It restores the expanded form and shows the count view even
     * if it never received text.
     */
    protected void setToggleInVisiable() {
        setVisibility(ll_radio_group);
        setVisibility(gv_evaluate);
        setVisibility(et);
        ll_toggle.setVisibility(View.VISIBLE);
        ll_radio_group.setVisibility(View.VISIBLE);
        gv_evaluate.setVisibility(View.VISIBLE);
        appraise_viewed_count.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
        et.setBackgroundResource(R.drawable.shape_appraise_normal);
        if (isFirst) {
            iv_bg.setBackgroundResource(R.drawable.bg_to_appraise);
        }
    }

    /**
     * These four helpers only start one of the shared animations on the given view and leave
     * visibility to their callers.
     */
    private void setVisibility(View view) {
        view.startAnimation(mShowAction);
    }

    private void setInVisibility(View view) {
        view.startAnimation(mHiddenAction);
    }

    private void setDownAnim(View view) {
        view.startAnimation(mDownAction);
    }

    private void setUpAnim(View view) {
        view.startAnimation(mUpAction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                showDialog();
                break;
            case R.id.btnSubmit:
                submitInfo();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // 点击返回键时弹出提示框
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            handled = true;
        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Confirming finishes the activity first and then logs quit events, but only for flag 0;
     * cancelling does nothing.
     */
    protected void showDialog() {
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "马上就评价完成了，真的要离开吗？", "", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                finish();
                switch (flag) {
                    case 0:
                        FabricEs.CusEvent("start_shut");
                        Statistics.onEvent(AgentAppraiseActivity.this, "QuitEvaluate");
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        }, 1);

    }

    // 点击标题栏上的返回，弹出提示框
    @Override
    public void onReturn(View v) {
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 发出广播，通知更新用户信息
        sendBroadcast(new Intent("com.sydenex.updateUserInfo"));
    }

}
