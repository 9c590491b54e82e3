/*
 * Renders a list of submitted appraisals. Each HasAppraiseInfo supplies a product part (address,
 * layout, rent) and an evaluation part (viewing time, text, tags, source type, star score).
 * getView inflates the row and caches its views in a ViewHolder only for a fresh row, then
 * rewrites every field on each call so recycled rows show the current entry. The ivs and
 * tagsAdapter fields are rebuilt on every getView call and hold only the last row's objects.
 * setCommentsList swaps the list reference without refreshing the view.
 */
package com.sydenex.client.biz.renter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.EvaluationInfoEntity;
import com.sydenex.client.common.bean.HasAppraiseInfo;
import com.sydenex.client.common.bean.ProductInfoEntity;
import com.sydenex.client.oldbiz.widget.MyGridView;

import java.util.List;

public class HasAppraiseListAdapter extends BaseAdapter {
	private Context context;
	private List<HasAppraiseInfo> hasAppraisedInfoList;
	/**
	 * Rebuilt in each getView from the current holder's five star images, in order, so index i is
	 * star i+1.
	 */
	private ImageView[] ivs;
	private TagsAdapter tagsAdapter;

	public List<HasAppraiseInfo> getHasAppraisedInfoList() {
		return hasAppraisedInfoList;
	}

	public void setCommentsList(List<HasAppraiseInfo> hasAppraisedInfoList) {
		this.hasAppraisedInfoList = hasAppraisedInfoList;
	}

	public HasAppraiseListAdapter(Context context,
			List<HasAppraiseInfo> hasAppraisedInfoList) {
		super();
		this.context = context;
		this.hasAppraisedInfoList = hasAppraisedInfoList;
	}

	@Override
	public int getCount() {
		return hasAppraisedInfoList.size();
	}

	@Override
	public HasAppraiseInfo getItem(int position) {
		return hasAppraisedInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		HasAppraiseInfo item = hasAppraisedInfoList.get(position);
		ProductInfoEntity pItem = item.getProductInfo();
		EvaluationInfoEntity eItem = item.getEvaluationInfo();
		if (item != null) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.newhasappraise_list_item, null);
				// 评价时间
				holder.tv_appraiseDate = (TextView) convertView
						.findViewById(R.id.tv_appraiseDate);
				holder.tv_appraiseTime = (TextView) convertView
						.findViewById(R.id.tv_appraiseTime);
				// 智能点评的小区地址
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				// 房屋类型 几室几厅
				holder.tv_houseType = (TextView) convertView
						.findViewById(R.id.tv_houseType);
				// 房屋租金
				holder.tv_rent = (TextView) convertView
						.findViewById(R.id.tv_rent);
				// 来自哪里的
				holder.tv_houseFrom = (TextView) convertView
						.findViewById(R.id.tv_houseFrom);
				// 评价内容
				holder.tv_evaluateInfo = (TextView) convertView
						.findViewById(R.id.tv_evaluateInfo);
				holder.gv_tags = (MyGridView) convertView
						.findViewById(R.id.gv_tags);
				holder.iv_star1 = (ImageView) convertView
						.findViewById(R.id.iv_star1);
				holder.iv_star2 = (ImageView) convertView
						.findViewById(R.id.iv_star2);
				holder.iv_star3 = (ImageView) convertView
						.findViewById(R.id.iv_star3);
				holder.iv_star4 = (ImageView) convertView
						.findViewById(R.id.iv_star4);
				holder.iv_star5 = (ImageView) convertView
						.findViewById(R.id.iv_star5);
				// Captured right after inflation, before any star image is replaced. These are the
				// layout's own star images, which each later bind restores before painting the
				// score.
				holder.starDefaults = new Drawable[] {
						holder.iv_star1.getDrawable(), holder.iv_star2.getDrawable(),
						holder.iv_star3.getDrawable(), holder.iv_star4.getDrawable(),
						holder.iv_star5.getDrawable() };
				// 没有星级评分时显示的区域
				holder.view = convertView.findViewById(R.id.view);
				holder.rl_star = (RelativeLayout) convertView
						.findViewById(R.id.rl_star);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String[] str_tags;
			ivs = new ImageView[] { holder.iv_star1, holder.iv_star2,
					holder.iv_star3, holder.iv_star4, holder.iv_star5 };
			// 标签以逗号分隔
			str_tags = eItem.getTagIds().split(",");
			tagsAdapter = new TagsAdapter(context, str_tags);
			// 填写点评时间，可能有时间没时间的情况
			if (TextUtils.isEmpty(eItem.getLookTime())
					|| eItem.getLookTime() == null) {
				holder.tv_appraiseDate.setVisibility(View.GONE);
				holder.tv_appraiseTime.setVisibility(View.GONE);
			} else {
				// eItem.getLookTime()是：2015-10-26 16:41:28
				holder.tv_appraiseDate.setVisibility(View.VISIBLE);
				holder.tv_appraiseTime.setVisibility(View.VISIBLE);
				String date;
				// For a value of the form yyyy-MM-dd HH:mm:ss, dropping the first five characters
				// removes the year, the dashes become slashes, and splitting on the space gives
				// MM/dd here and HH:mm:ss below.
				date = eItem.getLookTime()
						.substring(5, eItem.getLookTime().length())
						.replace("-", "/").split(" ")[0];
				// 得到类似16:41:28的时间部分
				String time = eItem.getLookTime().substring(5,
						eItem.getLookTime().length()).replace("-", "/")
						.split(" ")[1];

				holder.tv_appraiseDate.setText(date);
				// 显示的是时分，不显示秒，所以去掉秒
				if (!TextUtils.isEmpty(time)) {
					holder.tv_appraiseTime.setText(time.substring(0,
							time.length() - 3));
				}
			}
			if (TextUtils.isEmpty(pItem.getResblockAddress())) {
				holder.tv_address.setVisibility(View.GONE);

			} else {
				holder.tv_address.setVisibility(View.VISIBLE);
				holder.tv_address.setText(pItem.getResblockName());
			}
			holder.tv_houseType.setText(pItem.getHouseType());
			// A monthly rent of 0 hides the rent view; otherwise the rent is divided by 100 and
			// shown with the per-month suffix.
			if (pItem.getMonthRent() == 0) {
				holder.tv_rent.setVisibility(View.GONE);
			} else {
				holder.tv_rent.setVisibility(View.VISIBLE);
				holder.tv_rent.setText(pItem.getMonthRent() / 100 + "月/元");
			}
			if (TextUtils.isEmpty(eItem.getEvaluateInfo())) {

				holder.tv_evaluateInfo.setVisibility(View.GONE);
			} else {
				holder.tv_evaluateInfo.setVisibility(View.VISIBLE);
				holder.tv_evaluateInfo.setText(eItem.getEvaluateInfo());
			}
			int type = eItem.getBeEvaluaterType();
			// Only types 1, 2 and 4 set a label. Other values clear the text.
			if (type == 1) {
				holder.tv_houseFrom.setText("个人");
			} else if (type == 2) {
				holder.tv_houseFrom.setText("管家");
			} else if (type == 4) {
				holder.tv_houseFrom.setText("商家");
			} else {
				holder.tv_houseFrom.setText("");
			}

			holder.gv_tags.setAdapter(tagsAdapter);
			// A score of 0 swaps the star row for the placeholder view; any other score shows the
			// star row.
			if (eItem.getEvaluateGoal() == 0) {
				// 经纪人的点评，没有5颗星
				holder.view.setVisibility(View.VISIBLE);
				holder.rl_star.setVisibility(View.GONE);
			} else {
				holder.view.setVisibility(View.GONE);
				holder.rl_star.setVisibility(View.VISIBLE);
				// All five stars are reset first, because a recycled row may still show the score
				// of the entry it held before.
				for (int i = 0; i < ivs.length; i++) {
					ivs[i].setImageDrawable(holder.starDefaults[i]);
				}
				// Then the first score stars get the filled image, e.g. a score of 3 fills ivs[0]
				// to ivs[2] and leaves the last two at their defaults.
				for (int i = 0; i < eItem.getEvaluateGoal(); i++) {
					ivs[i].setImageResource(R.drawable.star_front);

				}
			}

		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_evaluateInfo;
		ImageView iv_star1;
		ImageView iv_star2;
		ImageView iv_star3;
		ImageView iv_star4;
		ImageView iv_star5;
		TextView tv_appraiseTime;
		TextView tv_appraiseDate;
		TextView tv_address;
		MyGridView gv_tags;
		TextView tv_houseType;
		TextView tv_rent;
		TextView tv_houseFrom;
		RelativeLayout rl_star;
		/**
		 * Placeholder shown in place of rl_star when the evaluation has no star score.
		 */
		View view;
		/**
		 * Original images of the five stars, in the same order as ivs.
		 */
		Drawable[] starDefaults;
	}

}
