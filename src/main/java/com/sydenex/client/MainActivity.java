/*
 * Hosts the main screen's four bottom tabs, each backed by a lazily created fragment that is added
 * once and afterwards only shown or hidden. Clicks, launch and new intents, and login results all
 * go through switchTab, which first runs the login gate and then updates the tab styles and the
 * shared TheApplication.currentTab and lastTab. Badge counts come from CartDao for the current
 * user, and comment counts are requested through ApiClient with results delivered to a handler.
 * onCreate must look up the views and fragment manager before the first switchTab, and must create
 * the receiver before registering it.
 */
package com.sydenex.client;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.ac.AFinalActivity;
import com.sydenex.client.ac.LoginActivity;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.fragments.HomeFragment;
import com.sydenex.client.fragments.KfrcFragment;
import com.sydenex.client.fragments.UserFragment;
import com.sydenex.client.fragments.YykfFragment;
import com.sydenex.client.modle.App;
import com.sydenex.client.modle.User;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AFinalActivity implements View.OnClickListener {
	@SuppressLint("NewApi")
	private void hideAllFragments(FragmentTransaction transaction) {
		if (this.homeFragment != null)
			transaction.hide(this.homeFragment);
		if (this.yykfFragment != null)
			transaction.hide(this.yykfFragment);
		if (this.kfrcFragment != null)
			transaction.hide(this.kfrcFragment);
		if (this.userFragment != null)
			transaction.hide(this.userFragment);
	}

	// 除首页和个人中心外，未登录时跳转登录页
	private boolean needLogin(int index)
    {
      boolean needed = true;
      if ((index != 1) && (index != 4)){
    	  // The user is re-read on each call, so a login or logout elsewhere is seen on the next
    	  // tab press.
    	  loadUser();
        if (this.user == null){
        	// The requested tab is highlighted and stored in currentTab before login starts, so a
        	// result code of 1 in onActivityResult can reopen that same tab.
        	updateTabStyle(index);
	        Intent loginIntent = new Intent(this, LoginActivity.class);
	        startActivityForResult(loginIntent, 0);
	        return needed;
        }
      }
      return false;
    }

	// 根据启动参数切换Tab并创建广播接收器
	private void initFromIntent() {
		int num;
		if (TheApplication.currentTab == 1) {
		}
		// A missing or zero "num" extra falls back to tab 1.
		if ((num = getIntent().getIntExtra("num", 0)) == 0) {
			switchTab(1);
		} else {
			switchTab(num);
		}
		// Only the receiver object is created here; registerReceivers registers it afterwards, so
		// onCreate must keep this order.
		this.receiver = new UpdateReceiver(this);
	}

	// 初始化各控件
	private void initViews() {
		yykfBadgeText = ((TextView) findViewById(R.id.main_yykf_tv_dai_ban));
		kfrcBadgeText = ((TextView) findViewById(R.id.main_kfrc_tv_dai_ban));
		tab1Icon = ((ImageView) findViewById(R.id.iv_1));
		tab2Icon = ((ImageView) findViewById(R.id.iv_2));
		tab3Icon = ((ImageView) findViewById(R.id.iv_3));
		tab4Icon = ((ImageView) findViewById(R.id.iv_4));
		tab1Text = ((TextView) findViewById(R.id.tv_1));
		tab2Text = ((TextView) findViewById(R.id.tv_2));
		tab3Text = ((TextView) findViewById(R.id.tv_3));
		tab4Text = ((TextView) findViewById(R.id.tv_4));
		tab1Layout = ((RelativeLayout) findViewById(R.id.rl_1));
		tab2Layout = ((RelativeLayout) findViewById(R.id.rl_2));
		tab3Layout = ((RelativeLayout) findViewById(R.id.rl_3));
		tab4Layout = ((RelativeLayout) findViewById(R.id.rl_4));
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);
		// Index 0 of each array belongs to tab 1, matching updateTabStyle's i - 1 lookup.
		tabTexts = new TextView[] { tab1Text, tab2Text, tab3Text, tab4Text };
		tabIcons = new ImageView[] { tab1Icon, tab2Icon, tab3Icon, tab4Icon };
		this.normalIconIds = new int[] { R.drawable.icon1_normal,
				R.drawable.icon2_normal, R.drawable.icon3_normal,
				R.drawable.icon4_normal };
		this.pressedIconIds = new int[] { R.drawable.icon1_pressed,
				R.drawable.icon2_pressed, R.drawable.icon3_pressed,
				R.drawable.icon4_pressed };
	}

	/**
	 * The application object is cached after the first call, but the user is fetched again every
	 * time so it is never stale.
	 */
	private void loadUser() {
		if (this.app == null)
			this.app = ((TheApplication) getApplication());
		this.user = this.app.getUser();
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sydenex.updateUserInfo");
		filter.addAction("com.sydenex.updateUserLoginOut");
		filter.addAction("com.sydenex.updateCityInfo");
		filter.addAction("com.sydenex.commentNum");
		registerReceiver(this.receiver, filter);
	}

	/**
	 * Reloads the user first; with no logged-in user both badges are hidden rather than left with
	 * old counts.
	 */
	final void refreshBadges() {
		loadUser();
		if (this.user != null) {
			updateYykfBadge();
			updateKfrcBadge();
		} else {
			this.yykfBadgeText.setVisibility(View.INVISIBLE);
			this.kfrcBadgeText.setVisibility(View.INVISIBLE);
		}
	}

	final void refreshAllFragments() {
		if (this.homeFragment != null) {
			// The flag is set before the home fragment refreshes; apart from the debug log in
			// switchTab, the shown code only writes this flag.
			this.rentRefreshPending = true;
			this.homeFragment.refresh();
		}
		if (this.yykfFragment != null)
			this.yykfFragment.refresh();
		if (this.kfrcFragment != null)
			this.kfrcFragment.refresh();
		requestCommentCount();
	}

	/**
	 * Counts above 99 are capped as text, so 150 shows "99+", 7 shows "7", and 0 hides the badge.
	 */
	private void updateYykfBadge() {
		if (this.user != null) {
			int count = CartDao.getPendingCount(this, this.user.getMobile());
			if (count == 0) {
				this.yykfBadgeText.setVisibility(View.INVISIBLE);
			} else if (count > 99) {
				this.yykfBadgeText.setVisibility(View.VISIBLE);
				this.yykfBadgeText.setText("99+");
			} else {
				this.yykfBadgeText.setVisibility(View.VISIBLE);
				this.yykfBadgeText.setText(String.valueOf(count));
			}
		}
	}

	/**
	 * Uses the same display rule as the other badge, but counts unread records for the user's
	 * mobile under the fixed key "4000".
	 */
	private void updateKfrcBadge() {
		if (this.user != null) {
			int count = CartDao.getUnreadCount(this, this.user.getMobile(), "4000");
			if (count == 0) {
				this.kfrcBadgeText.setVisibility(View.INVISIBLE);
			} else if (count > 99) {
				this.kfrcBadgeText.setVisibility(View.VISIBLE);
				this.kfrcBadgeText.setText("99+");
			} else {
				this.kfrcBadgeText.setVisibility(View.VISIBLE);
				this.kfrcBadgeText.setText(String.valueOf(count));
			}
		}
	}

	protected void requestCommentCount() {
		// Uses the user from the last loadUser call without reloading it, and skips the request
		// when there is no user or the id is 0.
		if ((this.user == null) || (this.user.getId() == 0L)) {
			return;
		}
		RequestParams params = new RequestParams();
		// The response is delivered asynchronously to this activity's MainHandler, not returned
		// here.
		ApiClient
				.getCommentNum(
						this.handler,
						String.valueOf(this.user.getId()), params.build());
	}

	// 选择底部Tab栏切换Fragment
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	public void switchTab(int index) {

		if (needLogin(index)) {
			return;
		}
		FragmentTransaction transaction = this.fragmentManager
				.beginTransaction();
		// Everything is hidden first and exactly one fragment is added or shown, all in a single
		// transaction that commits at the end.
		hideAllFragments(transaction);
		switch (index) {
		case 1:
			if (this.homeFragment == null) {
				this.homeFragment = new HomeFragment();
				transaction.add(R.id.main_content,
						this.homeFragment);
				DebugLog.d("MainActivity", "0000000000000000000000");
			} else {
				transaction.show(this.homeFragment);
				DebugLog.d("MainActivity", "currentFrg1 = "
						+ TheApplication.currentTab + " ; isRentRefresh1 = "
						+ this.rentRefreshPending);
				// currentTab still holds the previous tab here because updateTabStyle runs later,
				// so reshow and badge refresh happen only when arriving from another tab, not on a
				// repeated tap.
				if (TheApplication.currentTab != 1) {
					this.homeFragment.onReshow();
					refreshBadges();
				}
			}
			updateTabStyle(1);
			// lastTab is recorded only for tabs 1 and 4, the tabs needLogin never gates, so
			// returning to lastTab never starts the login screen.
			TheApplication.lastTab = 1;
			break;
		case 2:
			if (this.yykfFragment == null) {
				this.yykfFragment = new YykfFragment();
				transaction.add(R.id.main_content,
						this.yykfFragment);
			} else {
				transaction.show(this.yykfFragment);
				if (TheApplication.currentTab != 2) {
					this.yykfFragment.refresh();
					this.rentRefreshPending = false;
					refreshBadges();
				}
			}
			updateTabStyle(2);
			break;
		case 3:
			// The "4000" records are marked read before the fragment is shown, so the
			// refreshBadges below hides or lowers that badge.
			if (this.user != null) {
				CartDao.markRead(this,
						this.user.getMobile(), "4000");
			}
			if (this.kfrcFragment == null) {
				this.kfrcFragment = new KfrcFragment();
				transaction.add(R.id.main_content,
						this.kfrcFragment);
			} else {
				transaction.show(this.kfrcFragment);
				if (TheApplication.currentTab != 3) {
					refreshBadges();
				}
			}
			updateTabStyle(3);
			break;
		case 4:
			if (this.userFragment == null) {
				this.userFragment = new UserFragment();
				transaction.add(R.id.main_content,
						this.userFragment);
			} else {
				transaction.show(this.userFragment);
				if (TheApplication.currentTab != 4) {
					refreshBadges();
				}
			}
			updateTabStyle(4);
			TheApplication.lastTab = 4;
			break;
		default:
			break;
		}
		// Any index outside 1 to 4 still commits a transaction that only hides fragments.
		transaction.commit();
	}

	/**
	 * Stores the index even when it is outside 1 to 4; in that case every tab is drawn in the
	 * normal black style. For example, index 3 turns tab3Text red and loads pressedIconIds[2].
	 */
	public void updateTabStyle(int index) {
		TheApplication.currentTab = index;
		for (int i = 1; i < 5; i++) {
			if (index == i) {
				this.tabTexts[(i - 1)].setTextColor(getResources().getColor(
						R.color.main_red_color));
				this.tabIcons[(i - 1)].setImageDrawable(getResources()
						.getDrawable(this.pressedIconIds[(i - 1)]));
			} else {
				this.tabTexts[(i - 1)].setTextColor(getResources().getColor(
						R.color.main_black_color));
				this.tabIcons[(i - 1)].setImageDrawable(getResources()
						.getDrawable(this.normalIconIds[(i - 1)]));
			}
		}
	}

	private HomeFragment homeFragment;

	private YykfFragment yykfFragment;

	private KfrcFragment kfrcFragment;

	UserFragment userFragment;

	private TheApplication app;

	private User user;

	private ImageView[] tabIcons;

	private int[] normalIconIds;

	private int[] pressedIconIds;

	private TextView[] tabTexts;

	private ImageView tab1Icon;
	private ImageView tab2Icon;
	private ImageView tab3Icon;
	private ImageView tab4Icon;
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView tab3Text;
	private TextView tab4Text;
	private RelativeLayout tab1Layout;
	private RelativeLayout tab2Layout;
	private RelativeLayout tab3Layout;
	private RelativeLayout tab4Layout;
	private FragmentManager fragmentManager;
	TextView yykfBadgeText;
	TextView kfrcBadgeText;
	private long lastBackPressTime;
	private BroadcastReceiver receiver;
	private boolean rentRefreshPending = false;
	/**
	 * Holds the live activity so other classes can reach it statically; onDestroy clears it only
	 * if it still points to this instance.
	 */
	public static MainActivity instance = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		case 1:
			// Result 1 reopens currentTab, which needLogin set to the requested tab before it
			// started the login screen.
			switchTab(TheApplication.currentTab);
			break;
		case 2:
			// Result 2 goes back to lastTab, which is always 1 or 4.
			switchTab(TheApplication.lastTab);
			break;
		case 10:
			this.rentRefreshPending = true;
			if (this.homeFragment != null)
				this.homeFragment.refreshRent();
			break;
		case 30:
			requestCommentCount();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_1:
			switchTab(1);
			break;
		case R.id.rl_2:
			switchTab(2);
			break;
		case R.id.rl_3:
			switchTab(3);
			break;
		case R.id.rl_4:
			switchTab(4);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_main);
		// The fragment manager and views must exist before initFromIntent, because switchTab and
		// updateTabStyle use them.
		this.fragmentManager = getFragmentManager();
		instance = this;
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
		initViews();
		initFromIntent();
		registerReceivers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static reference, so only this activity's
		// own reference is cleared.
		if (instance == this) {
			instance = null;
		}
		if (this.receiver != null) {
			unregisterReceiver(this.receiver);
			this.receiver = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// A back press more than 2000 ms after the previous one only shows the hint and is
			// consumed. A second press within 2000 ms stops all activities and then falls through
			// to the default handling.
			if (currentTime - this.lastBackPressTime > 2000L) {
				Toast.makeText(
						getApplicationContext(), "再按一次可退出程序",
						Toast.LENGTH_SHORT).show();

				this.lastBackPressTime = currentTime;
				return true;
			} else {
				TheApplication.isRunning = false;
				App.stopAll();
			}
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Unlike initFromIntent, a missing extra defaults directly to 1. A 0 value reaches
		// switchTab, where the login gate applies and no fragment is selected.
		switchTab(intent.getIntExtra("num", 1));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well, so badges are refreshed on first display and after
		// returning from any other screen.
		refreshBadges();
		MobclickAgent.onResume(this);
	}

	private Handler handler = new MainHandler(this);

}
