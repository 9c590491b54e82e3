/*
 * Binds a list of Order objects to rows of an order list, reusing recycled rows through a
 * ViewHolder kept in each row's tag. Each bind fills the visit time, status label, cover image,
 * house summary, rent, latest track note and agent name. It also attaches three click listeners
 * that capture that row's order. Row taps and appraise taps start screens through the owning
 * fragment with request codes, so their results return to the fragment. A call-agent tap sends a
 * phone lookup through DataService, and the adapter's own Handler takes the reply and opens the
 * dialer.
 */
package com.sydenex.client.oldbiz.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.bean.LastTrack;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.AgentAppraiseActivity;
import com.sydenex.client.oldbiz.ac.OrderDetailActivity;
import com.sydenex.client.oldbiz.fragments.OrderListFragment;
import com.sydenex.commons.FabricEs;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderItemListAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Kept so that activities are started for result through the fragment rather than the context.
	 */
	private OrderListFragment orderListFragment;

	private List<Order> orderItemList;

	public List<Order> getOrderItemList() {
		return orderItemList;
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the list to
	 * redraw; getCount and getView read the list directly, so it must never be null while the
	 * adapter is attached.
	 */
	public void setOrderItemList(List<Order> orderItemList) {
		this.orderItemList = orderItemList;
	}

	public OrderItemListAdapter(OrderListFragment orderListFragment,
			Context context, List<Order> list) {
		super();
		this.orderListFragment = orderListFragment;
		this.context = context;
		this.orderItemList = list;
	}

	@Override
	public int getCount() {
		return orderItemList.size();
	}

	@Override
	public Order getItem(int position) {
		return orderItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not follow an order when the list is reordered
		// or replaced.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A null entry returns the passed row without binding it, or an empty view when none was
		// passed.
		final Order item = orderItemList.get(position);
		if (null == item)
			return convertView != null ? convertView : new View(context);
		LastTrack lastTrack = item.getLastTrack();
		ViewHolder viewHolder;
		// A recycled view without a ViewHolder tag is replaced by a fresh inflation; otherwise its
		// cached views are reused, so each value shown below is written on every bind to overwrite
		// the previous order's data.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.plan_order_main_item, null);
			viewHolder.mAppointShowTime = (TextView) convertView
					.findViewById(R.id.appointShowTime);
			viewHolder.mOrderState = (Button) convertView
					.findViewById(R.id.order_tv_state_1);
			viewHolder.mOrderOrAppraiseTv = (TextView) convertView
					.findViewById(R.id.tv_order_or_appraise);
			// The appraise view's text, colors and background are read from the freshly inflated
			// layout and kept in the holder, so setHasApprasize can restore them after
			// setAppraised has overwritten them on a recycled row.
			viewHolder.mAppraiseText = viewHolder.mOrderOrAppraiseTv.getText();
			viewHolder.mAppraiseColors = viewHolder.mOrderOrAppraiseTv.getTextColors();
			viewHolder.mAppraiseBackground = viewHolder.mOrderOrAppraiseTv.getBackground();
			viewHolder.mAgentName = (TextView) convertView
					.findViewById(R.id.agent_name);
			viewHolder.mCallAgent = (TextView) convertView
					.findViewById(R.id.tv_call_agent);
			viewHolder.mAll = (LinearLayout) convertView
					.findViewById(R.id.ll_all);
			viewHolder.mRentImage = (SimpleDraweeView) convertView
					.findViewById(R.id.rent_image);
			viewHolder.mHouseInfo1 = (TextView) convertView
					.findViewById(R.id.tv_houseInfo1);
			viewHolder.mHouseInfo2 = (TextView) convertView
					.findViewById(R.id.tv_houseInfo2);
			viewHolder.mPrice = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.mOrderUpdate = (TextView) convertView
					.findViewById(R.id.tv_orderUpdate);
			viewHolder.mTarget = (ImageView) convertView.findViewById(R.id.iv_status);
			viewHolder.mAgentRecommend = (TextView) convertView.findViewById(R.id.agent_recommend);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String appointShowTime = item.getAppointTimeStr();
		// A null appointment time shows a pending placeholder after the same prefix.
		if (appointShowTime != null) {
			viewHolder.mAppointShowTime.setText("看房时间： " + appointShowTime);
		} else {
			viewHolder.mAppointShowTime.setText("看房时间： " + "待预约");
		}

		int state = item.getUserStatus();
		// States 1 and 2 hide the appraise view; states 3 and 4 show it in its default look, then
		// switch it to the already-appraised look when getIsEvaluated() is 1.
		if (state == 1) {
			viewHolder.mOrderState.setText("正在确认");
			viewHolder.mOrderState.setBackgroundResource(R.drawable.icon_tag_red);
			setNotApprasize(viewHolder);
		} else if (state == 2) {
			viewHolder.mOrderState.setText("等待看房");
			viewHolder.mOrderState.setBackgroundResource(R.drawable.icon_tag_green);
			setNotApprasize(viewHolder);
		} else if (state == 3) {
			viewHolder.mOrderState.setText("看房完成");
			viewHolder.mOrderState.setBackgroundResource(R.drawable.icon_tag_gary);
			setHasApprasize(viewHolder);
			if(item.getIsEvaluated() == 1){
				setAppraised(viewHolder);
			}
		} else if (state == 4) {
			viewHolder.mOrderState
					.setText("看房取消");
			viewHolder.mOrderState.setBackgroundResource(R.drawable.icon_tag_gary);
			setHasApprasize(viewHolder);
			if(item.getIsEvaluated() == 1){
				setAppraised(viewHolder);
			}
		}

		FrescoUtils.disPlayImage(context,viewHolder.mRentImage, item.getCoverUrl());
		StringBuffer houseInfo1 = new StringBuffer();
		if (!TextUtils.isEmpty(item.getResblockName())) {
			
			// Names of up to 10 characters are shown whole; longer ones are cut to their first 9
			// characters plus an ellipsis, so a 12-character name becomes 9 characters followed by
			// "... ". The room counts follow, e.g. 2 bedrooms and 1 parlor give "2室1厅".
			if(item.getResblockName().length()<=10){
				houseInfo1.append(item.getResblockName() + " ");
			}else{
				houseInfo1.append(item.getResblockName().substring(0,9) + "... ");
			}
		}
		
		houseInfo1.append(item.getBedroomAmount() + "室"
				+ item.getParlorAmount() + "厅");
		viewHolder.mHouseInfo1.setText(houseInfo1.toString());
		StringBuffer houseInfo2 = new StringBuffer();
		// The size is cast to int, so 45.8 is shown as "45平米"; the business circle and a rent-type
		// label are then appended, each after a bullet separator.
		houseInfo2.append((int)item.getProductSize() + "平米");

		if (!TextUtils.isEmpty(item.getBizcircleName())) {
			houseInfo2.append(" • " + item.getBizcircleName());
		}
		// For rent type 1, room types 1, 2 and 3 each pick their own label and other room types
		// add nothing; for rent type 2, publisher type 4 gets one label and every other publisher
		// the other; any other rent type adds no label.
		if (item.getRentType() == 1) {
			if (item.getRoomType() == 1) {
				houseInfo2.append(" • 主卧");
			} else if (item.getRoomType() == 2) {
				houseInfo2.append(" • 次卧");
			} else if (item.getRoomType() == 3) {
				houseInfo2.append(" • 单间");
			}
		} else if (item.getRentType() == 2) {
			if (item.getPublisherType() == 4) {
				houseInfo2.append(" • 商家");
			} else {
				houseInfo2.append(" • 个人");
			}
		}
		viewHolder.mHouseInfo2.setText(houseInfo2.toString());
		// The stored rent is shown divided by 100, with no unit appended.
		viewHolder.mPrice.setText(item.getMonthRent() / 100 + "");
		if (lastTrack == null) {
			viewHolder.mOrderUpdate.setText("");
		} else {
			viewHolder.mOrderUpdate.setText(lastTrack.getTrackContent());
		}
		String name = "";
		if (!StringUtils.isNull(item.getAgentName())) {
			name = "经纪人：" + item.getAgentName();
		}
		viewHolder.mAgentName.setText(name);
		// Listing states 1, 5, and 3 or 6 each show their own badge; any other state hides the
		// badge so a recycled row does not keep the previous one.
		if (item.getState() == 1) {
			viewHolder.mTarget.setVisibility(View.VISIBLE);
			viewHolder.mTarget.setBackgroundResource(R.drawable.icon_shenhezhong);
		} else if (item.getState() == 5) {
			viewHolder.mTarget.setVisibility(View.VISIBLE);
			viewHolder.mTarget.setBackgroundResource(R.drawable.icon_yichuzu);
		} else if (item.getState() == 3 || item.getState() == 6) {
			viewHolder.mTarget.setVisibility(View.VISIBLE);
			viewHolder.mTarget.setBackgroundResource(R.drawable.icon_yixiajia);
		} else {
			viewHolder.mTarget.setVisibility(View.GONE);
		}
		
		// Only resource 2 shows the agent-recommend label.
		if (item.getResource() == 2) {
            viewHolder.mAgentRecommend.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mAgentRecommend.setVisibility(View.GONE);
        }
		// Listeners are reassigned on every bind so they capture this bind's order and position
		// rather than the recycled row's earlier ones. Passing the order through putExtra requires
		// Order to be Parcelable or Serializable, and the detail screen reports back under request
		// code 10000.
		viewHolder.mAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderInfo", item);
				orderListFragment.startActivityForResult(intent, 10000);
				FabricEs.CusEvent("schedule_details");
			}
		});

		viewHolder.mOrderOrAppraiseTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setOnClickListener makes the view clickable again even after setAppraised, so
				// this check is what keeps an evaluated order from reopening the appraise screen;
				// its result returns to the fragment under request code 1.
				if (item.getIsEvaluated() != 1) {
					Intent intent = new Intent(context,
							AgentAppraiseActivity.class);
					intent.putExtra("position", position);
					intent.putExtra("isFirst", false);
					intent.putExtra("order", item);
					intent.putExtra("flag", 1); // 从订单界面进入
					intent.putExtra("from", "order");
					orderListFragment.startActivityForResult(intent, 1);
					FabricEs.CusEvent("schedule_evaluating");
				}
			}
		});
		
		viewHolder.mCallAgent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getAgentPhone(item);
			}
		});
		return convertView;
	}

	private void getAgentPhone(Order item) {
		HashMap<String, Object> map = new HashMap<>();
		HashMap<String, Object> filterMap = new HashMap<>();
		// The caller id is the logged-in user id parsed as a long; a null or non-numeric id throws
		// NumberFormatException here, before any request is sent.
		filterMap.put("callerId",
				Long.parseLong(DDLoginSDK.initDDSDK(context).getUserID()));
		filterMap.put("callerType", 10);
		filterMap.put("calleeId", item.getAgentId());
		filterMap.put("calleeType", 2);
		filterMap.put("orderId", item.getOrderItemId());

		filterMap.put("callType", 2);
		// The call parameters are nested under phoneRequest, with the order item id and city id at
		// the top level; the reply is delivered to the handler below.
		map.put("phoneRequest", filterMap);
		map.put("orderItemId", item.getOrderItemId());
		map.put("cityId", DdbaseManager.getCityId(context));
		DataService.getAgentPhone(handler, map);
	}

	/**
	 * Created without a Looper, this Handler binds to the looper of the thread that builds the
	 * adapter, so the adapter must be constructed on a thread that has one, normally the main
	 * thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ResultObject ro = (ResultObject) msg.obj;
			switch (msg.what) {
			case MesType.GET_AGENT_PHONE:
				// The dialer opens only when the result code is OK and the returned map has a
				// phone key. ACTION_DIAL fills in the number without placing the call, and the
				// statistics call casts context, so it must be an Activity. Other message types
				// are ignored.
				if (ro.getCode() == Constant.RESULT_OK) {
					Map<String, Object> map = (Map<String, Object>) ro
							.getObject();
					if (null != map) {
						if (map.containsKey("phone")) {
							String phone = (String) map.get("phone");
							Uri uri = Uri.parse("tel:" + phone);
							Intent it = new Intent(
									Intent.ACTION_DIAL, uri);
							context.startActivity(it);
							FabricEs.CusEvent("schedule_phone");
							Statistics.onEvent((Activity) context, "SchDetailCotact");
						}
					}
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Caches the row's child views plus the appraise view's original look, so recycled rows skip
	 * findViewById and can be reset to that look.
	 */
	static class ViewHolder {
		TextView mAppointShowTime;
		LinearLayout mAll;
		Button mOrderState;
		TextView mOrderOrAppraiseTv;
		TextView mAgentName;
		TextView mCallAgent;
		SimpleDraweeView mRentImage;
		TextView mHouseInfo1;
		TextView mHouseInfo2;
		TextView mPrice;
		TextView mOrderUpdate;
		ImageView mTarget;
		TextView mAgentRecommend;
		CharSequence mAppraiseText;
		ColorStateList mAppraiseColors;
		Drawable mAppraiseBackground;
	}

	/**
	 * Switches the appraise view to the grey, non-clickable already-appraised look;
	 * setHasApprasize restores the default look on a later bind.
	 */
	private void setAppraised(ViewHolder viewHolder) {
		viewHolder.mOrderOrAppraiseTv.setClickable(false);
		viewHolder.mOrderOrAppraiseTv.setTextColor(Color.parseColor("#cccccc"));
		viewHolder.mOrderOrAppraiseTv.setText("已评价");
		viewHolder.mOrderOrAppraiseTv
				.setBackgroundResource(R.drawable.shape_has_evalution);
	}

	/**
	 * Only hides the view; its text and styling are left as they are until setHasApprasize resets
	 * them.
	 */
	private void setNotApprasize(ViewHolder viewHolder) {
		viewHolder.mOrderOrAppraiseTv.setVisibility(View.GONE);
	}

	/**
	 * Restores the visibility, clickability and look captured at inflation, undoing an earlier
	 * setAppraised on a recycled row.
	 */
	private void setHasApprasize(ViewHolder viewHolder) {
		viewHolder.mOrderOrAppraiseTv.setVisibility(View.VISIBLE);
		viewHolder.mOrderOrAppraiseTv.setClickable(true);
		viewHolder.mOrderOrAppraiseTv.setText(viewHolder.mAppraiseText);
		viewHolder.mOrderOrAppraiseTv.setTextColor(viewHolder.mAppraiseColors);
		viewHolder.mOrderOrAppraiseTv.setBackgroundDrawable(viewHolder.mAppraiseBackground);
	}
}
