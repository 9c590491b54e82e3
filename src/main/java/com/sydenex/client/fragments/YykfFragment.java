/*
 * Manages a house selection list: loadData checks the network and the user, then asks for look
 * ids, and requestRentPage asks for a page of rents; both requests use the same LookHandler.
 * splitRents divides rents into available ones (house state 2, kept only if they match lookIds,
 * all preselected) and rented ones, and the two ListViews are sized to their full content.
 * availableRents and lookIds are static and shared by every instance; selectedRents and
 * rentedRents belong to each instance. Submit sends at most 9 selected ids to SubmmitActivity, and
 * a return with result 10 reloads the list. Deleting or clearing rented entries updates the list,
 * the local CartDao store and the server.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydenex.client.MainActivity;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.RentedAdapter;
import com.sydenex.client.adapter.UnrentAdapter;
import com.sydenex.client.ac.LoginActivity;
import com.sydenex.client.ac.SubmmitActivity;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.modle.LookIds;
import com.sydenex.client.modle.Rent;
import com.sydenex.client.modle.User;
import com.sydenex.client.widget.TitleWidget;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class YykfFragment extends AFinalFragment implements View.OnClickListener {

	/**
	 * Static, so every instance shares it; it holds the rents with house state 2 that also appear
	 * in lookIds, in lookIds order.
	 */
	static List<Rent> availableRents = new ArrayList<Rent>();

	private LinearLayout listHeader;

	ImageView selectAllIcon;

	private RelativeLayout submitLayout;

	private RelativeLayout selectAllLayout;

	private RelativeLayout noNetLayout;

	private RelativeLayout hasYykfLayout;

	RelativeLayout clearLayout;

	private ProgressBar noNetProgress;

	LinearLayout allSelectLayout;

	private TitleWidget titleWidget;

	ScrollView scrollView;

	private ListView unrentList;

	private ListView rentedList;

	TextView submitCountText;

	// 没房源的情况
	TextView noHouseText;

	private Button selectHouseButton;

	private LinearLayout emptyLayout;

	private TextView noNetText;
	// 已经选择的放在里面的
	List<Rent> selectedRents = new ArrayList<Rent>();
	// 已订的房源，放在这里
	List<Rent> rentedRents = new ArrayList<Rent>();

	/**
	 * Receives the responses of both getLookIds and getRentList.
	 */
	Handler handler = new LookHandler(this);

	User user;

	private TheApplication app;

	private MainActivity mainActivity;

	/**
	 * Static and read by retainLookRents without a null check, so it must be set before splitRents
	 * runs.
	 */
	static List<LookIds> lookIds;

	private void initViews(View view) {
		titleWidget = (TitleWidget) view.findViewById(R.id.title);
		titleWidget.setTitle("选房清单");

		scrollView = (ScrollView) view.findViewById(R.id.scrollview);
		unrentList = (ListView) view.findViewById(R.id.lv_unrent);
		rentedList = (ListView) view.findViewById(R.id.lv_rented);

		// Inflated with no parent and added as a header of the unrent list, so the adapter
		// returned by getAdapter also counts this header and fitListHeight measures it.
		listHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.look_main_header, null);

		unrentList.addHeaderView(listHeader);
		selectAllIcon = (ImageView) view.findViewById(R.id.img_all_select);
		submitLayout = (RelativeLayout) view.findViewById(R.id.rl_submmit);
		selectAllLayout = (RelativeLayout) view.findViewById(R.id.rl_all_select);
		allSelectLayout = (LinearLayout) view.findViewById(R.id.ll_all_select);
		submitCountText = (TextView) view.findViewById(R.id.rl_submmit_tv);
		// 无网络
		noNetLayout = (RelativeLayout) view.findViewById(R.id.rl_no_net);

		emptyLayout = (LinearLayout) view.findViewById(R.id.ll_no_yykf);

		hasYykfLayout = (RelativeLayout) view.findViewById(R.id.rl_has_yykf);
		clearLayout = (RelativeLayout) view.findViewById(R.id.rl_clear);

		// 要是没有房源
		noHouseText = (TextView) view.findViewById(R.id.tv_no_house);
		selectHouseButton = (Button) view.findViewById(R.id.btn_select_house);

		noNetText = (TextView) view.findViewById(R.id.tv_no_net2);
		noNetProgress = (ProgressBar) view.findViewById(R.id.pb_no_net);

		clearLayout.setOnClickListener(this);
		noNetLayout.setOnClickListener(this);
		noHouseText.setOnClickListener(this);
		selectHouseButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
	}

	/**
	 * 思路： 将lookIds与房源集合进行对比，如果房源包含相应的项，则保留此房源，不包括的就删除此房源。
	 * 
	 * @param rents
	 */
	private static void retainLookRents(List<Rent> rents) {
		// The result follows lookIds order, not rents order, and the break lets each look id add
		// at most one rent. For example, lookIds [7, 3] and rents with ids 3, 5, 7 give [7, 3],
		// and 5 is dropped. Ids are compared as strings. The result is built in a separate list
		// because the caller passes availableRents itself, which is cleared before it is refilled.
		List<Rent> list = new ArrayList<Rent>();
		for (int i = 0; i < lookIds.size(); i++) {
			for (Rent r : rents) {
				if (lookIds.get(i).getLookid().equals(r.getId() + "")) {
					list.add(r);
					break;
				}
			}
		}
		availableRents.clear();
		availableRents.addAll(list);
	}

	/**
	 * Joins the look ids with commas and no trailing comma, so ids a and b give "a,b"; null or an
	 * empty list returns an empty string.
	 */
	final String joinLookIds(List<LookIds> c) {
		if (c == null || c.size() == 0) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < c.size(); i++) {
			buffer.append(c.get(i).getLookid() + ",");
		}
		String str = buffer.toString();
		// Drops the trailing comma the loop added; the early return ensures the string has at
		// least one character here.
		str = str.substring(0, str.length() - 1);
		return str;
	}

	/**
	 * Joins rent ids the same way as joinLookIds, so rents 12 and 15 give "12,15".
	 */
	private String joinRentIds(List<Rent> c) {
		if (c == null || c.size() == 0) {
			return "";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < c.size(); i++) {
			buffer.append(c.get(i).getId() + ",");
		}
		String str = buffer.toString();
		str = str.substring(0, str.length() - 1);
		return str;
	}

	/**
	 * showList, showEmpty and showNoNet each make one of the list, empty and no-network panels
	 * visible; INVISIBLE keeps the layout space of the other two.
	 */
	private void showList() {
		noNetLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		hasYykfLayout.setVisibility(View.VISIBLE);
	}

	final void showEmpty() {
		noNetLayout.setVisibility(View.INVISIBLE);
		hasYykfLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void showNoNet() {
		noNetLayout.setVisibility(View.VISIBLE);
		hasYykfLayout.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.INVISIBLE);
		// Resets the retry spinner and shows the text again, so the panel can be tapped for
		// another retry.
		noNetProgress.setVisibility(View.INVISIBLE);
		noNetText.setVisibility(View.VISIBLE);
	}

	private void disableSubmit() {
		submitLayout.setBackgroundColor(Color.parseColor("#EED1D1D1"));
		submitLayout.setClickable(false);
		submitLayout.setEnabled(false);
	}

	final void enableSubmit() {
		submitLayout.setBackgroundColor(Color.parseColor("#E6ff9911"));
		submitLayout.setClickable(true);
		submitLayout.setEnabled(true);
	}

	/**
	 * Submit is enabled only when at least one rent is selected. The select-all box is checked
	 * only when the sizes match: 3 of 3 is checked, 2 of 3 is not. With 0 available and 0
	 * selected, the box is checked and submit is disabled.
	 */
	final void updateSelectAll() {
		if (selectedRents.size() == 0) {
			disableSubmit();
		} else {
			enableSubmit();
		}
		if (selectedRents.size() != availableRents.size()) {
			selectAllIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_normal));
		} else {
			selectAllIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_pressed));
		}

	}

	/**
	 * Builds a new adapter over the shared lists on every refresh, then attaches the listeners and
	 * fits the height again.
	 */
	final void refreshUnrentList() {
		if (availableRents.size() == 0) {
			noHouseText.setVisibility(View.VISIBLE);
			allSelectLayout.setVisibility(View.INVISIBLE);
		}
		UnrentAdapter adapter = new UnrentAdapter(getActivity(), availableRents, selectedRents);
		unrentList.setAdapter(adapter);

		adapter.setSelectListener(new UnrentSelectListener(this));
		adapter.setCountListener(new UnrentCountListener(this));

		fitListHeight(unrentList);
	}

	final void refreshRentedList() {
		RentedAdapter adapter = new RentedAdapter(getActivity(), rentedRents);
		rentedList.setAdapter(adapter);
		adapter.setItemListener(new RentedItemListener(this));

		fitListHeight(rentedList);
	}

	/**
	 * Gives the ListView a fixed height equal to the measured heights of its rows plus the
	 * dividers between them, so every row is laid out at once. measure(0, 0) passes UNSPECIFIED
	 * specs, so each row reports its natural height. For example, rows of 100, 120 and 80 px with
	 * 2 px dividers give 300 + 2*2 = 304.
	 */
	public void fitListHeight(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a != null) {
			int count = a.getCount();
			int t = 0;
			for (int i = 0; i < count; i++) {
				View view = a.getView(i, null, list);
				view.measure(0, 0);
				t += view.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = list.getLayoutParams();
			params.height = t + list.getDividerHeight() * (a.getCount() - 1);
			list.setLayoutParams(params);
		}
	}

	/**
	 * 删除房产
	 * 
	 * @param rent
	 */
	public void deleteRent(Rent rent) {
		// Updates the in-memory list and redraws first, then deletes the rent from the local cart
		// store, keyed by the user's mobile, and from the server with deleteLooks. It needs the
		// user that loadData set.
		rentedRents.remove(rent);
		refreshRentedList();
		DebugLog.log("size", rentedRents.size() + "");
		if (rentedRents.size() < 1) {
			clearLayout.setVisibility(View.GONE);
		}
		String rentId = rent.getId() + "";
		CartDao.delete(getActivity().getApplicationContext(), user.getMobile(), rentId);
		RequestParams params = new RequestParams();
		ApiClient.deleteLooks(user.getId(), rentId, params.build());
	}

	/**
	 * 删除时出现的
	 * 
	 * @param rent
	 * @param isRented
	 */
	protected void confirmDelete(final Rent rent, final boolean isRented) {
		// DeleteCallback is given the rent and the isRented flag to act on the user's choice.
		DialogUtils.showDialog(getActivity(), -1, "确认要删除该房源吗？", "", "确定", "取消",
				new DeleteCallback(this, isRented, rent), 1);

	}

	/**
	 * 拆按待定和已定
	 * 
	 * @param rents
	 */
	protected void splitRents(List<Rent> rents) {
		// All three lists are cleared first, so a reload replaces their contents instead of adding
		// to them.
		availableRents.clear();
		rentedRents.clear();
		selectedRents.clear();
		for (Rent r : rents) {
			// 2为可选，其它全部是不可选房源
			if (r.getHouseState() == 2) {
				availableRents.add(r);
			} else {
				rentedRents.add(r);
			}
		}
		// Filters the available rents against lookIds, then preselects every one that is left.
		retainLookRents(availableRents);
		selectedRents.addAll(availableRents);
	}

	/**
	 * Steps run in this order: connectivity check, user lookup (opening login and stopping when
	 * there is no user), loading dialog, list panel, then the look-ids request with the stored
	 * "user_code".
	 */
	public void loadData() {

		if (!isNetworkConnected(getActivity())) {
			showNoNet();
			return;
		}

		// app is assigned here on the first load.
		if (app == null) {
			app = (TheApplication) getActivity().getApplication();
		}
		user = app.getUser();
		DebugLog.log("YykfFragment", "user = " + user);
		if (user == null) {
			Intent i = new Intent(getActivity(), LoginActivity.class);
			startActivity(i);
			return;
		}
		showLoadingDialog(getActivity());
		showList();
		RequestParams params = new RequestParams();
		String userCode = PrefsUtil.getString(getActivity(), "user_code");
		ApiClient.getLookIds(handler, userCode, params.build());

	}

	public void requestRentPage(String lookids) {
		RequestParams params = new RequestParams(1L, 20);
		params.setType(1);
		String bodyWrapper = params.buildWith(lookids);
		ApiClient.getRentList(handler, bodyWrapper);
	}

	public void retryLoad() {
		// Runs RetryRunnable on a new thread; the click handler has already turned on the retry
		// spinner.
		new Thread(new RetryRunnable(this)).start();
	}

	public void clearRented() {
		// The ids are joined before the list is cleared, because clearing first would leave
		// nothing to send. One joined string goes to both the cart store and the server.
		String rentIds = joinRentIds(rentedRents);
		clearLayout.setVisibility(View.GONE);
		rentedRents.clear();
		refreshRentedList();

		CartDao.delete(getActivity().getApplicationContext(), user.getMobile(), rentIds);

		RequestParams params = new RequestParams();
		ApiClient.deleteLooks(user.getId(), rentIds, params.build());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the submit screen, started with request code 1000, returns result code
		// 10.
		if (requestCode == 1000 && resultCode == 10) {
			DebugLog.log("bu", "111111111111111");
			loadData();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast means this fragment can attach only to MainActivity, which is used to switch
		// tabs.
		mainActivity = (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_no_net:// 网络未连接，点击重试
			noNetProgress.setVisibility(View.VISIBLE);
			noNetText.setVisibility(View.INVISIBLE);
			retryLoad();
			break;
		case R.id.tv_no_house:
		case R.id.btn_select_house:// 你还没有选房，去看看
			mainActivity.switchTab(1);
			break;
		case R.id.rl_clear:// 清空
			clearRented();
			break;
		case R.id.rl_all_select:
			// Works as a toggle: if every available rent is already selected, the selection is
			// cleared; otherwise all are selected. The adapter is rebuilt both ways so the rows
			// redraw, and the count text and submit state are set here directly.
			if (availableRents.size() == selectedRents.size()) {
				selectAllIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_normal));

				selectedRents.clear();
				refreshUnrentList();
				submitCountText.setText("0");
				disableSubmit();
			} else {
				selectAllIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_pressed));
				selectedRents.clear();
				selectedRents.addAll(availableRents);
				refreshUnrentList();
				submitCountText.setText(selectedRents.size() + "");

				enableSubmit();
			}

			break;
		case R.id.rl_submmit:// 提交
			// This local variable hides the field and reads the user fresh; with no user, login
			// opens and nothing is submitted.
			TheApplication app = (TheApplication) getActivity().getApplication();

			if (app.getUser() == null) {
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
				return;
			}
			// More than 9 selected ends with a toast, so 10 selected rents never reach
			// SubmmitActivity.
			if (selectedRents.size() > 9) {
				showToast("每次最多可预约9套哦~");
				return;
			}
			// The ids go as a comma-joined extra named "ids", such as "12,15"; the result comes
			// back to onActivityResult with request code 1000.
			String rentIds = joinRentIds(selectedRents);
			Intent intent = new Intent(getActivity(), SubmmitActivity.class);
			intent.putExtra("ids", rentIds);
			startActivityForResult(intent, 1000);
			MobclickAgent.onEvent(getActivity(), "select_appoint");
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.look_main, container, false);
		// Views must be bound before loadData, which changes panel visibility.
		initViews(view);
		loadData();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the "select" page tracking that onResume starts, so the two calls stay paired.
		MobclickAgent.onPageEnd("select");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("select");
	}

}
