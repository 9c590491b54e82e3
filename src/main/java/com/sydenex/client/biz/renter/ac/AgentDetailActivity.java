/*
 * Shows one agent's shop profile. onCreate reads a proxyId extra and either closes the screen or
 * asks AgentDetailPresenter for the deal count, the house list and the shop detail. The presenter
 * answers through the IAgentDetail callbacks, which fill the views, keep the ShopDetail for the
 * two row clicks and install a horizontal HouseAdapter. The adapter tracks the highest card
 * position it has bound in mLastExp, which onStop reports as a statistics event. A looping wave
 * animation starts in onResume and is ended in onStop.
 */
package com.sydenex.client.biz.renter.ac;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.presenter.AgentDetailPresenter;
import com.sydenex.client.biz.renter.view.IAgentDetail;
import com.sydenex.client.biz.renter.widget.AgentServiceLayout;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.ShopDetail;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgentDetailActivity extends BaseActivity implements View.OnClickListener, IAgentDetail {
	private TextView mTvBack;
	private SimpleDraweeView mSdView;
	private SimpleDraweeView mSdIcon;
	private TextView mAbbr;
	private TextView mDescription;
	private TextView mHouseTitle;
	private TextView mAgentRent;
	private TextView mRentCount;
	private TextView mAgentDeal;
	private TextView mTvDealCnt;
	private AgentServiceLayout mServiceLayout;
	private RecyclerView mRecyclerView;
	private TextView mAgentName;
	private TextView mAgentInfo;
	private HouseAdapter mAdapter;
	private RelativeLayout mRlRent;
	private RelativeLayout mRlDeal;

	private WaveView mWaveView;
	private AnimatorSet mAnimatorSet;

	/**
	 * Set only by showDetail and null until then, so taps on the rent and deal rows do nothing
	 * before the detail arrives.
	 */
	private ShopDetail mShopDetail;
	/**
	 * Assigned only in setPresenter; onCreate calls it without a null check.
	 */
	private AgentDetailPresenter mPresenter;

	private String TAG = "DdClient/AgentDetailActivity";
	/**
	 * Highest zero-based adapter position bound so far. It is never reset, so it keeps the maximum
	 * across list reloads and repeated onStop calls for this instance.
	 */
	private int mLastExp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_detail_main);

		initViews();

		// A missing extra yields the default 0, which is handled like an explicit 0: the screen
		// closes and no request is made.
		long proxyId = getIntent().getLongExtra("proxyId", 0L);
		if (proxyId == 0L) {
			finish();
		} else {
			// 调用接口获取相关信息，中介成交数量，房源列表
			mPresenter.getAgentDealCount(proxyId, DdbaseManager.getCityId(this));
			mPresenter.getHouseList(proxyId, DdbaseManager.getCityId(this));
			mPresenter.getShopDetail(proxyId);
		}
	}

	private void initViews() {
		mTvBack = (TextView) findViewById(R.id.iv_back);
		mSdView = (SimpleDraweeView) findViewById(R.id.image_agent);
		mSdIcon = (SimpleDraweeView) findViewById(R.id.agent_icon);
		mAbbr = (TextView) findViewById(R.id.tv_agent_abbr);
		mDescription = (TextView) findViewById(R.id.tv_agent_info);

		mHouseTitle = (TextView) findViewById(R.id.tv_agent_house);
		mAgentRent = (TextView) findViewById(R.id.tv_agent_other_title);
		mRentCount = (TextView) findViewById(R.id.tv_agent_other_count);
		mTvDealCnt = (TextView) findViewById(R.id.tv_agent_deal_count);
		mAgentDeal = (TextView) findViewById(R.id.tv_agent_dealline);

		mAgentName = (TextView) findViewById(R.id.tv_agent_name);
		mAgentInfo = (TextView) findViewById(R.id.tv_agent_description);

		mServiceLayout = (AgentServiceLayout) findViewById(R.id.rl_service_layout);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		mRlRent = (RelativeLayout) findViewById(R.id.rl_agent_otherline);
		mRlDeal = (RelativeLayout) findViewById(R.id.rl_agent_dealline);
		mWaveView = (WaveView) findViewById(R.id.wave_view);
		// Must run after mWaveView is found, because both animators target that view.
		initAnimation();

		LinearLayoutManager linerManager = new LinearLayoutManager(this);
		// House cards scroll sideways, one row.
		linerManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linerManager);

		mTvBack.setOnClickListener(this);
		mRlRent.setOnClickListener(this);
		mRlDeal.setOnClickListener(this);

	}

	/**
	 * 初始化波浪动画
	 */
	private void initAnimation() {
		List<Animator> animators = new ArrayList<>();

		// Moves the wave phase from 0 to 1 every 4000 ms, repeating forever. The linear
		// interpolator keeps the speed steady.
		ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
		waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
		waveShiftAnim.setDuration(4000);
		waveShiftAnim.setInterpolator(new LinearInterpolator());
		animators.add(waveShiftAnim);

		// The shift ratio set here is only an initial value. Once the set starts, the shift
		// animator drives it from 0.
		mWaveView.setWaterLevelRatio(0.05f);
		mWaveView.setBorder(0, android.graphics.Color.WHITE);
		mWaveView.setWaveShiftRatio(0.2f);
		mWaveView.setShapeType(WaveView.ShapeType.SQUARE);

		//以下为波形大小的动画效果
		ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.02f, 0.04f);
		amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
		amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
		amplitudeAnim.setDuration(20000);
		amplitudeAnim.setInterpolator(new LinearInterpolator());
		animators.add(amplitudeAnim);

		mAnimatorSet = new AnimatorSet();
		// Grouping both animators in one set lets onResume and onStop start and end them together.
		mAnimatorSet.playTogether(animators);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWaveView.setShowWave(true);
		if (mAnimatorSet != null) {
			mAnimatorSet.start();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the infinite animators while the screen is not visible; onResume starts them again.
		if (mAnimatorSet != null) {
			mAnimatorSet.end();
		}

		// housecount is the highest bound position, not a count. Seeing cards at positions 0 to 2
		// reports 2.
		HashMap<String, String> map = new HashMap<>();
		map.put("housecount", "" + mLastExp);
		Statistics.onEvent(this, "BrandHExp", map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.rl_agent_otherline:
			if (mShopDetail != null) {
				Intent intentNew = new Intent(this, AgentListActivity.class);
				// The proxy id is sent as a String extra by concatenating it with an empty string.
				intentNew.putExtra("publisherId", mShopDetail.getProxyId() + "");
				intentNew.putExtra("agentHouseFrom", mShopDetail.getAbbr());
				intentNew.putExtra("from", "shopdetail");
				this.startActivity(intentNew);

				Statistics.onEvent(this, "RentHouse");
			}
			break;
		case R.id.rl_agent_dealline:
			if (mShopDetail != null) {
				Intent communityDealIntent = new Intent(this, CommunityDealHouseActivity.class);
				communityDealIntent.putExtra("keyType", 1);
				communityDealIntent.putExtra("keyId", "" + mShopDetail.getProxyId());
				communityDealIntent.putExtra("keyName", mShopDetail.getAbbr());
				this.startActivity(communityDealIntent);

				Statistics.onEvent(this, "RentRecord");
			}
			break;
		}
	}

	@Override
	public IBaseView setBaseView() {
		// The activity itself is the view for both setBaseView and getBaseView.
		return AgentDetailActivity.this;
	}

	@Override
	public IBaseView getBaseView() {
		return AgentDetailActivity.this;
	}

	@Override
	public BasePresenter setPresenter() {
		// Lazy creation means repeated calls return the same presenter.
		if (mPresenter == null) {
			mPresenter = new AgentDetailPresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	@Override
	public void showDetail(ShopDetail detail) {
		mShopDetail = detail;
		// The logo and the icon load only when their URL is non-null; otherwise the view is left
		// as it was.
		if (detail.getShopLogo() != null) {
			mSdView.setImageURI(Uri.parse(detail.getShopLogo()));
		}

		if (detail.getShopIcon() != null) {
			mSdIcon.setImageURI(Uri.parse(detail.getShopIcon()));
		}

		mAbbr.setText(detail.getAbbr() == null ? "" : detail.getAbbr());
		if (detail.getShopDesc() == null) {
			mDescription.setText("");
		} else {
			// A full-width full stop is appended only when the text contains none anywhere. For
			// example, "abc" becomes "abc。" while "a。b" is unchanged.
			if (detail.getShopDesc().contains("。")) {
				mDescription.setText(detail.getShopDesc());
			} else
				mDescription.setText(detail.getShopDesc() + "。");
		}

		mServiceLayout.showServiceInfo(this, detail);

		// The title is the abbreviation plus the house suffix, or just the suffix when the
		// abbreviation is null.
		mHouseTitle.setText(detail.getAbbr() == null ? "房源" : detail.getAbbr() + "房源");

		mAgentRent.setText(detail.getAbbr() == null ? "" : detail.getAbbr());
		mAgentDeal.setText(detail.getAbbr() == null ? "" : detail.getAbbr());

		mAgentName.setText(detail.getProxyname() == null ? "" : detail.getProxyname());

		String companyDesc = detail.getCompanyDesc();
		if (companyDesc != null) {
			// Turns the HTML fragments into plain text. For example, "a&nbsp;b<br>c<br/>" becomes
			// "a b", a newline, then "c". The patterns contain no regex metacharacters, so
			// replaceAll matches them literally.
			companyDesc = companyDesc.replaceAll("&nbsp;", " ").replaceAll("<br/>", "").replaceAll("<br>", "\n");
			mAgentInfo.setText(companyDesc);
		} else {
			mAgentInfo.setText("");
		}
	}

	@Override
	public void showLoadingDlg() {
		// Any exception from showing the wait dialog is printed instead of thrown.
		try {
			showWaitDialog(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void hideLoadingDlg() {
		try {
			closeWaitDialog();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void showRentHouses(List<RentExt> list, int total) {
		// Each list result builds a fresh adapter. Its click listener reads the RentExt that
		// onBindViewHolder stored as the card's tag.
		mAdapter = new HouseAdapter(list, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RentExt rent = (RentExt) view.getTag();
				Intent intent = new Intent(AgentDetailActivity.this, HouseInfoActivity.class);
				intent.putExtra("productId", rent.getProductId());
				intent.putExtra("source", 1);
				intent.putExtra("from", "branddetail");
				startActivity(intent);

				// 记录房源点击日志
				Log.d(TAG, "showRentHouses onClick pos:" + rent.getScore());
				HashMap<String, String> map = new HashMap<>();
				map.put("order", "" + rent.getScore());
				Statistics.onEvent(AgentDetailActivity.this, "ClickHL", map);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
		// The total from the presenter is shown as is and need not match the list size.
		mRentCount.setText("" + total);
	}

	@Override
	public void showAgentDealCnt(int total) {
		mTvDealCnt.setText("" + total);
	}

	@Override
	public void showErrInfo(String msg, String tag) {
		ToastUtils.toast(this, msg);
	}

	@Override
	public void hideErrInfo(String tag) {

	}

	@Override
	public void refreshView(Object result, String tag) {

	}

	@Override
	public void refreshView(ResultObject result, String tag) {

	}

	/**得到房源列表时，初始化Adapter*/
	private class HouseAdapter extends RecyclerView.Adapter {
		private List<RentExt> mListData;
		private View.OnClickListener mListener;

		public HouseAdapter(List<RentExt> list, View.OnClickListener listener) {
			this.mListData = list;
			mListener = listener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.agent_detail_rent_item, null);
			view.setOnClickListener(mListener);
			HouseHolder rentHolder = new HouseHolder(view);

			return rentHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			// 记录房源卡片的最大曝光
			if (mLastExp < i) {
				mLastExp = i;
				Log.d(TAG, "onBindViewHolder pos:" + i);
			}

			HouseHolder rentHolder = (HouseHolder) viewHolder;
			RentExt rent = mListData.get(i);
			// Shows the stored rent divided by 100. For example, 350000 displays as 3500.
			rentHolder.mTvRent.setText("" + rent.getRent() / 100);
			// The cover loads only for a non-empty URL.
			if (rent.getCoverUrl() != null && rent.getCoverUrl().length() > 0) {
				rentHolder.mSdImage.setImageURI(Uri.parse(rent.getCoverUrl()));
			}
			rentHolder.mTvAddr.setText(rent.getResblockName() == null ? "未知" : rent.getResblockName());

			rentHolder.mTvModel.setText(rent.getRoomCount() + "室" + rent.getHallCount() + "厅");
			// The cast drops the fraction, so a size of 89.7 shows as 89.
			rentHolder.mTvAverage.setText((int) rent.getProductSize() + "平米");

			// Rent type "1" shows the room type string or the single-room default. Every other
			// value, including null, shows the whole-rent label.
			if ("1".equals(rent.getRentType())) {
				// The empty check cannot throw on null, because "".equals(null) is false. Both an
				// empty and a null string fall back to the default label.
				if (!"".equals(rent.getRoomTypeString()) && rent.getRoomTypeString() != null) {
					rentHolder.mTvType.setText(rent.getRoomTypeString());
				} else {
					rentHolder.mTvType.setText("单间");
				}

			} else {
				rentHolder.mTvType.setText("整租");
			}

			// Writes the position into the item so the click handler can report it. Then the item
			// is tagged on the card view for that handler to read.
			mListData.get(i).setScore(i);
			viewHolder.itemView.setTag(mListData.get(i));
		}

		@Override
		public int getItemCount() {
			// The size comes from the list passed to the constructor, so that list must not be
			// null.
			return mListData.size();
		}
	}

	/**房源列表中房源的Holder*/
	private class HouseHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView mSdImage;
		private TextView mTvRent;
		private TextView mTvAddr;
		private TextView mTvAverage;
		private TextView mTvModel;
		private TextView mTvType;

		public HouseHolder(View view) {
			super(view);
			// Looks up each card view once per holder so that binding does not search the layout
			// again.
			mSdImage = (SimpleDraweeView) view.findViewById(R.id.sd_icon);
			mTvRent = (TextView) view.findViewById(R.id.tv_rent);
			mTvAddr = (TextView) view.findViewById(R.id.tv_address);
			mTvAverage = (TextView) view.findViewById(R.id.tv_average);
			mTvModel = (TextView) view.findViewById(R.id.tv_model);
			mTvType = (TextView) view.findViewById(R.id.tv_type);
		}
	}
}
