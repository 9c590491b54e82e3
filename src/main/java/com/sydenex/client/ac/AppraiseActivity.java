/*
 * Lets the user rate an agent from 0 to 5 stars, tick reasons, add text, and then send the rating
 * for an order. The agent's name, phone and gender, the order id and an isFirst flag come from the
 * launching Intent, and the Intent's flags pick the analytics event sent on submit. The rating
 * widget's callback stores score and switches between three layouts: showRateState for no rating,
 * showDissatisfiedReasons for 1 to 3, and showOtherReasons for 4 or 5. Checkbox changes keep
 * selectedOptions in step with the ticked labels, which submit joins and encodes. onCreate must
 * run initViews before initData and bindListeners, since both use the views it finds.
 */
package com.sydenex.client.ac;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.widget.EvaluteButton;
import com.sydenex.client.widget.MyEditText;
import com.sydenex.client.widget.TitleWidget;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价经纪人入口
 */
public class AppraiseActivity extends AFinalActivity implements View.OnClickListener, TitleWidget.onReturnListener {
	private RelativeLayout rootView;
	private ImageView bgImage;
	private TitleWidget titleWidget;
	private TextView closeView;

	/**
	 * Starts from the Intent's isFirst extra, and the layout listener then sets it on every layout
	 * pass. onToggleShown and onToggleHidden change the background only while it is true.
	 */
	private boolean isFirstLaunch=true;

	private View blankView;
	private LinearLayout agentInfoLayout;
	private LinearLayout toggleLayout;
	private LinearLayout radioGroupLayout;
	private LinearLayout cb1Layout;
	private LinearLayout cb2Layout;

	private ImageView agentHeader;
	private TextView agentNameView;
	private TextView agentPhoneView;
	
	private ImageView star1Image;
	private ImageView star2Image;
	private ImageView star3Image;
	private ImageView star4Image;
	private ImageView star5Image;
	private TextView radioTitle;
	private CheckBox cbOption1;
	private CheckBox cbOption2;
	private CheckBox cbOption3;
	private CheckBox cbOption4;
	TextView stateText;
	private EvaluteButton toggleButton;
	private MyEditText appraiseEdit;
	private Button submitButton;

	private String agentName;	//姓名
	private String agentPhone;	//联系电话
	/**
	 * 入口，取自 Intent 的 flags，用于统计提交事件
	 */
	int entrySource;
	int placeholderIndex;

	/**
	 * Current star count from 0 to 5, written only by the rating widget callback; submit refuses
	 * 0.
	 */
	int score = 0;
	private boolean flagReady = true;
	/**
	 * Passed to ApiClient.submitComment to receive the outcome of the request; that handling lives
	 * in AppraiseHandler.
	 */
	private Handler requestHandler = new AppraiseHandler(this);

	/**
	 * Filled in initViews from left to right, so star i is lit when i is below the rating.
	 */
	ImageView[] starViews;
	List<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	/**
	 * Labels of the ticked checkboxes in tick order. Unticking removes a label by its text, so the
	 * label must still match what was shown when the box was ticked.
	 */
	List<String> selectedOptions = new ArrayList<String>();

	/**
	 * Indexed by rating minus one, so a rating of 3 shows 一般吧.
	 */
	final String[] ratingLabels = {
			"很不满意",  // 0
			"不太好",   //1
			"一般吧",   //2
			"还不错",   // 3
			"很满意"    //4
	};

	/**
	 * Looks up every view and builds the four slide animations. It must run before initData and
	 * bindListeners, which dereference these fields.
	 */
	private void initViews(){

		rootView = (RelativeLayout) findViewById(R.id.activityRootView);
		bgImage = (ImageView) findViewById(R.id.iv_bg);
		titleWidget = (TitleWidget) findViewById(R.id.title);
		titleWidget.setReturnListener(this);
		closeView = (TextView) findViewById(R.id.tv_close);
		
		// When the first-launch look was asked for, the title bar is hidden but keeps its space,
		// and the close text is shown in its place.
		if (isFirstLaunch) {
			bgImage.setBackgroundResource(R.drawable.bg_to_appraise);
			titleWidget.setVisibility(View.INVISIBLE);
			closeView.setVisibility(View.VISIBLE);
		}
		
		blankView = findViewById(R.id.view_blank);
		agentInfoLayout =  (LinearLayout) findViewById(R.id.ll_agent_info);
		toggleLayout = (LinearLayout) findViewById(R.id.ll_toggle);
		radioGroupLayout = (LinearLayout) findViewById(R.id.ll_radio_group);
		cb1Layout = (LinearLayout) findViewById(R.id.ll_cb1);
		cb2Layout = (LinearLayout) findViewById(R.id.ll_cb2);
		
		agentHeader = (ImageView) findViewById(R.id.iv_agent_header);
		agentNameView = (TextView) findViewById(R.id.tv_agent_name);
		agentPhoneView = (TextView) findViewById(R.id.tv_agent_phone);
		
		star1Image = (ImageView) findViewById(R.id.iv_star1);
		star2Image = (ImageView) findViewById(R.id.iv_star2);
		star3Image = (ImageView) findViewById(R.id.iv_star3);
		star4Image = (ImageView) findViewById(R.id.iv_star4);
		star5Image = (ImageView) findViewById(R.id.iv_star5);
		starViews = new ImageView[]{star1Image, star2Image, star3Image, star4Image, star5Image};
		
		radioTitle = (TextView) findViewById(R.id.radio_title);
		cbOption1 = (CheckBox) findViewById(R.id.cb1);
		cbOption2 = (CheckBox) findViewById(R.id.cb2);
		cbOption3 = (CheckBox) findViewById(R.id.cb3);
		cbOption4 = (CheckBox) findViewById(R.id.cb4);
		
		stateText = (TextView) findViewById(R.id.appraise_state);
		toggleButton = (EvaluteButton) findViewById(R.id.toggle);
		appraiseEdit = (MyEditText) findViewById(R.id.et_appraise);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		
		titleWidget.setTitle("评价经纪人");

		// Offsets are fractions of the animated view's own height: animUp starts the view half its
		// height above its place and slides it down into place over 500 ms, slowing at the end.
		animUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -0.5f,
				Animation.RELATIVE_TO_SELF, 0);
		animUp.setDuration(500);
		animUp.setInterpolator(new DecelerateInterpolator());

		// animDown starts half a height below and moves up into place; the short pair below uses
		// 0.4 of the height instead of 0.5.
		animDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, -0.0f);
		animDown.setDuration(500);
		animDown.setInterpolator(new DecelerateInterpolator());
		
		animShortUp = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -0.4f,
				Animation.RELATIVE_TO_SELF, 0);
		animShortUp.setDuration(500);
		animShortUp.setInterpolator(new DecelerateInterpolator());

		animShortDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.4f,
				Animation.RELATIVE_TO_SELF, 0);
		animShortDown.setDuration(500);
		animShortDown.setInterpolator(new DecelerateInterpolator());

	}
	
	/**
	 * Reads the agent details from the Intent, fills the header and leaves the screen in the
	 * no-rating layout.
	 */
	private void initData(){
		agentName = getIntent().getStringExtra("agentName");
		agentPhone = getIntent().getStringExtra("agentPhone");
		
		// Names longer than four characters keep their first four, so "ABCDEF" shows as "ABCD".
		// Shorter names, and null, pass through unchanged.
		if(agentName!=null&&agentName.length()>4){
			agentName = agentName.substring(0, 4);
		}
		agentNameView.setText(agentName);
		agentPhoneView.setText(agentPhone);
		// A missing gender extra counts as 1; values other than 0, 1 or 2 leave the header image
		// as the layout set it.
		int gender = getIntent().getIntExtra("gender", 1);
		switch(gender){
		case 0:
			agentHeader.setBackgroundResource(R.drawable.face_boy_tu);
			break;
		case 1:
			agentHeader.setBackgroundResource(R.drawable.face_boy_tu);
			break;
		case 2:
			agentHeader.setBackgroundResource(R.drawable.face_gril_tu);
			break;
		}
		// Puts the screen in the no-rating layout before any touch on the stars.
		showRateState();
		if(!isNetworkAvailable(this)){
			showToast("网络未连接");
		}else{
			checkBoxes.add(cbOption1);
			checkBoxes.add(cbOption2);
			checkBoxes.add(cbOption3);
			checkBoxes.add(cbOption4);
		}
	}
	/**
	 * Wires the checkboxes, buttons, rating widget, text box and a layout listener; it needs the
	 * fields set by initViews.
	 */
	private void bindListeners(){
		
		cbOption1.setOnCheckedChangeListener(checkListener);
		cbOption2.setOnCheckedChangeListener(checkListener);
		cbOption3.setOnCheckedChangeListener(checkListener);
		cbOption4.setOnCheckedChangeListener(checkListener);
		
		submitButton.setOnClickListener(this);
		closeView.setOnClickListener(this);
		
		// The stars sit inside toggleButton, which reports the rating 0 to 5 as the finger moves.
		toggleButton.setOnSwitchStateListener(new EvaluteButton.OnSwitchStateListener() { 
			
			@Override
			public void onSwitch(int state) {
				score = state;
				// Stars with an index below state get the front image and the rest get the back
				// image, so state 3 lights indexes 0 to 2.
				for(int i=0; i<starViews.length; i++){
					starViews[i].setImageResource(i < state ? R.drawable.star_front : R.drawable.star_back);
				}
				// A rating of 0 goes back to the no-rating layout and returns before the label
				// lookup, which would need index -1.
				if(state == 0){
					showRateState();
					return;
				}
				stateText.setText(ratingLabels[state-1]);
				// Unticking runs before the labels change, so checkListener removes each label
				// from selectedOptions under the same text it was added with.
				resetCheckBoxes();
				// Ratings 1 to 3 show the first set of reasons, and 4 or 5 show the second.
				if(state <= 3){
					showDissatisfiedReasons();
				}else{
					showOtherReasons();
				}
			}
		});
		
		appraiseEdit.addTextChangedListener(new  TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Any edit enables submit; nothing in this class disables it again.
				submitButton.setEnabled(true);
			}
			
		});
		
		// Runs on every layout pass. When rootView is more than 200 pixels shorter than the
		// window's root view, the half background is shown and isFirstLaunch becomes false;
		// otherwise the full background returns and it becomes true.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				
				if(rootView.getRootView().getHeight() - rootView.getHeight() >200){
					bgImage.setBackgroundResource(R.drawable.bg_half_to_appraise);
					isFirstLaunch = false;
				}else{
					bgImage.setBackgroundResource(R.drawable.bg_to_appraise);
					isFirstLaunch = true;
				}
			}
		});
	}

	/** 动画处理 **/
	private TranslateAnimation animUp,animDown,animShortUp,animShortDown;
	private void animateUp(View view){
		view.startAnimation(animUp);
	}

	private void animateDown(View view){
		view.startAnimation(animDown);
	}
	
	private void animateShortUp(View view){
		view.startAnimation(animShortUp);
	}

	private void animateShortDown(View view){
		view.startAnimation(animShortDown);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Intent's flags are used as a plain number naming the entry point; submit maps 0 to 3
		// to analytics events.
		entrySource = getIntent().getFlags();  //获取存放的参数（该flag位）
		// Read before setContentView and initViews, because initViews consults it for the first
		// layout.
		isFirstLaunch = getIntent().getBooleanExtra("isFirst", true);

		setContentView(R.layout.activity_appraise);
		
		initViews();
		initData();
		bindListeners();

	}

	/**
	 * Back is handled on key release: it is consumed and only opens the leave dialog, so the
	 * screen stays open until the dialog's left button is pressed.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
			consumed = true;
		} else {
			consumed = super.onKeyUp(keyCode, event);
		}

		return consumed;
	}

	/**
	 * Opens the same leave dialog as Back and the title bar's return.
	 */
	public void goAAback(View view) {
		showExitConfirm();
	}

	/**
	 * 提交评论
	 */
	private void submit(){
		// The checks run in order, network first and then rating, and each one stops with a toast
		// before anything is read.
		if(!isNetworkAvailable(this)){
			showToast("网络未连接");
			return;
		}

		if(0 == score){
			showToast("请完成评分");
			return;
		}

		String txt = appraiseEdit.getText().toString() ;
		// A missing orderId reads as 0; then nothing is sent and no message is shown.
		long orderId = getIntent().getLongExtra("orderId",0);
		if(0 != orderId){

			StringBuffer sb = new StringBuffer();

			// Joins the ticked labels with commas and drops the trailing one, so A and B become
			// A,B; with nothing ticked the string stays empty.
			if(selectedOptions.size() > 0){

				String[] strs = new String[selectedOptions.size()];

				selectedOptions.toArray(strs);  //将集合转数组
				for(int i=0; i<strs.length; i++){
					sb.append(strs[i]+",");
				}
				sb.setLength(sb.length()-1);
			}

			RequestParams params=new RequestParams();
			String content = "";
			// The joined labels are URL-encoded as UTF-8; if encoding threw, content would stay
			// empty and the request would still go out.
			try {
				content = URLEncoder.encode(sb.toString(),"utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// txt is passed exactly as typed, while the reason list goes in its encoded form;
			// params is built from an empty RequestParams.
			ApiClient.submitComment(requestHandler, orderId, txt,score,content,params.build());
			// The analytics event fires right after the request is started, whatever its outcome;
			// entry values outside 0 to 3 send no event.
			switch(entrySource){
			case 0:
				MobclickAgent.onEvent(AppraiseActivity.this, "start_submit");
				break;
			case 1:
				MobclickAgent.onEvent(AppraiseActivity.this, "schedule_submit");
				break;
			case 2:
				MobclickAgent.onEvent(AppraiseActivity.this, "details_submit");
				break;
			case 3:
				MobclickAgent.onEvent(AppraiseActivity.this, "mine_submit");
				break;
			}
		}
	}

	/** 页面状态切换部分 **/
	/**
	 * 评分状态：隐藏原因选项、输入框和提交按钮
	 */
	final void showRateState(){  //评论状态

		// The agent block slides only when leaving a reasons layout, which set blankView to GONE;
		// a repeat call with blankView already visible moves nothing.
		if(blankView.getVisibility()==View.GONE){
			animateShortUp(agentInfoLayout);   
		}		

		// blankView fills the space the reason views leave, and its visibility is also the marker
		// the two show methods read to tell the current layout.
		blankView.setVisibility(View.VISIBLE);
		toggleLayout.setVisibility(View.VISIBLE);
		radioGroupLayout.setVisibility(View.GONE);
		cb1Layout.setVisibility(View.GONE);
		cb2Layout.setVisibility(View.GONE);
		appraiseEdit.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);

		stateText.setText("您的评价，是我们的动力");
		stateText.setTextColor(getResources().getColor(R.color.orange_color));
	}
	/**
	 * 展示不满意的原因
	 */
	final void showDissatisfiedReasons(){   //对经纪人评论

		// Animates only when coming from the no-rating layout, so moving between ratings 1 to 3
		// leaves the views still.
		if(blankView.getVisibility()==View.VISIBLE){
			animateShortDown(agentInfoLayout);
			animateShortDown(radioGroupLayout);
			animateShortDown(cb1Layout);
			animateShortDown(cb2Layout);
			animateShortDown(appraiseEdit);
			animateShortDown(submitButton);
		}

		blankView.setVisibility(View.GONE);
		toggleLayout.setVisibility(View.VISIBLE);		
		radioGroupLayout.setVisibility(View.VISIBLE);
		cb1Layout.setVisibility(View.VISIBLE);
		cb2Layout.setVisibility(View.VISIBLE);
		appraiseEdit.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);


		radioTitle.setText("您对经纪人不满意的地方：");

		cbOption1.setText("没有主动联系我");
		cbOption2.setText("预约看房迟到");
		cbOption3.setText("没有带我看房");
		cbOption4.setText("态度恶劣/骂人");
	}
	/**
	 * 切换--展示原因
	 */
	final void showOtherReasons(){

		// Shows the same views as showDissatisfiedReasons but plays no slide, even when coming
		// from the no-rating layout.
		blankView.setVisibility(View.GONE);
		toggleLayout.setVisibility(View.VISIBLE);
		radioGroupLayout.setVisibility(View.VISIBLE);
		cb1Layout.setVisibility(View.VISIBLE);
		cb2Layout.setVisibility(View.VISIBLE);
		appraiseEdit.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		radioTitle.setText("您对经纪人不满意的地方：");

		cbOption1.setText("衣着不得体");
		cbOption2.setText("不熟悉小区情况");
		cbOption3.setText("说话不礼貌");
		cbOption4.setText("没有推荐合适房源");
	}

	/**
	 * A ticked box gets the orange background and an unticked one gets the plain one. The
	 * suppression covers the deprecated setBackgroundDrawable and getDrawable(int) calls.
	 */
	@SuppressWarnings("deprecation")
	CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

			String checkKey = "";

			if(isChecked){
				checkKey = (String) buttonView.getText();
				selectedOptions.add(checkKey);
				buttonView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rect_orange));
			}else{
				checkKey = (String) buttonView.getText();
				selectedOptions.remove(checkKey);
				buttonView.setBackgroundDrawable(getResources().getDrawable(R.drawable.detail_bg));
			}
		}
	};

	/**
	 * Unticking each box fires checkListener, which removes its label and restores the plain
	 * background.
	 */
	protected void resetCheckBoxes(){
		cbOption1.setChecked(false);
		cbOption2.setChecked(false);
		cbOption3.setChecked(false);
		cbOption4.setChecked(false);
	}
	
	/**
	 * Enters a text-focused mode: the text box slides in from below and gets the orange outline,
	 * while the rating row, the reasons and the submit button are hidden.
	 */
	protected void onToggleShown()  {
		
		DebugLog.log("activityRootView","setToggleVisiable");
		animateDown(appraiseEdit);
		toggleLayout.setVisibility(View.GONE);
		radioGroupLayout.setVisibility(View.GONE);
		cb1Layout.setVisibility(View.GONE);
		cb2Layout.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		appraiseEdit.setBackgroundResource(R.drawable.shape_appraise_orange);
		if(isFirstLaunch){
			bgImage.setBackgroundResource(R.drawable.bg_half_to_appraise);
		}
	}
	
	/**
	 * Reverses onToggleShown: shows the rating row, reasons and submit again, slides the reasons
	 * and text box in from above, and restores the plain outline.
	 */
	protected void onToggleHidden() {

		DebugLog.log("activityRootView","setToggleInVisiable");
		animateUp(radioGroupLayout);
		animateUp(cb1Layout);
		animateUp(cb2Layout);
		animateUp(appraiseEdit);
		toggleLayout.setVisibility(View.VISIBLE);
		radioGroupLayout.setVisibility(View.VISIBLE);
		cb1Layout.setVisibility(View.VISIBLE);
		cb2Layout.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		appraiseEdit.setBackgroundResource(R.drawable.shape_appraise_normal);
		if(isFirstLaunch){
			bgImage.setBackgroundResource(R.drawable.bg_to_appraise);
		}
	}
	
	
	/**
	 * The left button, 确定, finishes the activity; 取消 only closes the dialog.
	 */
	protected void showExitConfirm(){
		DialogUtils.showDialog(this, -1, "马上就评价完成了，真的要离开吗？", "", "确定", "取消", new DialogUtils.DialogActionListener() {
			
			@Override
			public void onLeftClick() {
				finish();
			}
			
			@Override
			public void onRightClick() {
			}
		}, 1);
	}
	@Override
	public void onReturn(View view) {
		showExitConfirm();
	}
	
	/**
	 * Submit and the close text share this handler and are told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnSubmit:
			submit();
			break;
		case R.id.tv_close:
			showExitConfirm();
			break;
		}
	}
	

}
