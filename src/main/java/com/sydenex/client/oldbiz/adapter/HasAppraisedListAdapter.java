/*
 * Shows a customer's past appraisals of agents, one row per Comments item. getView reuses or
 * builds a holder, fills in the agent name and phone, picks a portrait by gender, and lights one
 * to five stars with a matching label by score. It then builds the body text from the appraisal's
 * reason ids, looked up through DBManager, followed by the free-text comment. Tapping the date
 * opens OrderDetailActivity for that row's order. getCount reads the list directly, so the list
 * must not be null.
 */
package com.sydenex.client.oldbiz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.Comments;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.OrderDetailActivity;
import com.sydenex.client.oldbiz.fragments.MyHasAppraisedFragment;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class HasAppraisedListAdapter extends BaseAdapter {

  String strs[] =
      new String[] { "没有主动联系我", "预约看房迟到", "没有带我看房", "态度恶劣/骂人", "衣着不得体", "不熟悉小区情况", "说话不礼貌", "没有推荐合适房源" };

  private Context context;
  private List<Comments> commentList;
  private MyHasAppraisedFragment myHasAppraisedFragment;
  private DDLoginSDK mDDLoginSDK;

  public List<Comments> getCommentList() {
    return commentList;
  }

  /**
   * Only swaps the reference; it does not call notifyDataSetChanged.
   */
  public void setCommentList(List<Comments> commentList) {
    this.commentList = commentList;
  }

  public HasAppraisedListAdapter(MyHasAppraisedFragment myHasAppraisedFragment, Context context,
      List<Comments> list) {
    super();
    this.myHasAppraisedFragment = myHasAppraisedFragment;
    this.context = context;
    this.commentList = list;
    mDDLoginSDK = DDLoginSDK.initDDSDK(context);
  }

  @Override public int getCount() {
    return commentList.size();
  }

  @Override public Comments getItem(int position) {
    return commentList.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @SuppressLint("NewApi") @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final Comments item = commentList.get(position);
    ViewHolder viewHolder = null;
    if (item != null) {
      // Recycled views are reused only when tagged with a holder; the blank views made for null
      // items carry no tag, so they are replaced by a freshly inflated row.
      if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
        viewHolder = new ViewHolder();

        convertView = LayoutInflater.from(context).inflate(R.layout.has_appraised_list_item, null);

        viewHolder.agent_name = (TextView) convertView.findViewById(R.id.agent_name);
        viewHolder.agent_phone = (TextView) convertView.findViewById(R.id.agent_phone);
        viewHolder.agent_photo = (ImageView) convertView.findViewById(R.id.agent_photo);
        viewHolder.tv_date_info = (TextView) convertView.findViewById(R.id.tv_date_info);
        viewHolder.appraise_state = (TextView) convertView.findViewById(R.id.appraise_state);
        viewHolder.tv_appraised_content =
            (TextView) convertView.findViewById(R.id.tv_appraised_content);

        viewHolder.iv_star1 = (ImageView) convertView.findViewById(R.id.iv_star1);
        viewHolder.iv_star2 = (ImageView) convertView.findViewById(R.id.iv_star2);
        viewHolder.iv_star3 = (ImageView) convertView.findViewById(R.id.iv_star3);
        viewHolder.iv_star4 = (ImageView) convertView.findViewById(R.id.iv_star4);
        viewHolder.iv_star5 = (ImageView) convertView.findViewById(R.id.iv_star5);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      int gender = item.getAgentGender();

      String name = null;
      String phone = null;

      // A missing agent name still yields the label prefix followed by a space, so name is never
      // null here.
      if (item.getAgentName() == null) {
        name = "经纪人： ";
      } else {
        name = "经纪人：" + item.getAgentName();
      }

      phone = item.getAgentPhone();

      if (!StringUtils.isNull(name)) {
        viewHolder.agent_name.setText(name);
      }
      // The phone is only set when present. Otherwise the TextView is cleared.
      if (!StringUtils.isNull(phone)) {
        viewHolder.agent_phone.setText(phone);
      } else {
        viewHolder.agent_phone.setText("");
      }
      // Genders 0 and 1 both get the boy portrait and 2 gets the girl portrait; any other value
      // sets no background in this call.
      switch (gender) {
        case 0:
          viewHolder.agent_photo.setBackgroundResource(R.drawable.face_boy_tu);
          break;
        case 1:
          viewHolder.agent_photo.setBackgroundResource(R.drawable.face_boy_tu);
          break;
        case 2:
          viewHolder.agent_photo.setBackgroundResource(R.drawable.face_gril_tu);
          break;
      }

      int score = item.getScore();
      // A score of n lights the first n stars and sets the label for that level, from very
      // dissatisfied at 1 to very satisfied at 5; a score outside 1 to 5 sets neither stars nor
      // label in this call.
      switch (score) {
        case 1:
          viewHolder.iv_star1.setImageResource(R.drawable.star_front);
          viewHolder.iv_star2.setImageResource(R.drawable.star_back);
          viewHolder.iv_star3.setImageResource(R.drawable.star_back);
          viewHolder.iv_star4.setImageResource(R.drawable.star_back);
          viewHolder.iv_star5.setImageResource(R.drawable.star_back);
          viewHolder.appraise_state.setText("很不满意");
          break;
        case 2:
          viewHolder.iv_star1.setImageResource(R.drawable.star_front);
          viewHolder.iv_star2.setImageResource(R.drawable.star_front);
          viewHolder.iv_star3.setImageResource(R.drawable.star_back);
          viewHolder.iv_star4.setImageResource(R.drawable.star_back);
          viewHolder.iv_star5.setImageResource(R.drawable.star_back);
          viewHolder.appraise_state.setText("不太好");
          break;
        case 3:
          viewHolder.iv_star1.setImageResource(R.drawable.star_front);
          viewHolder.iv_star2.setImageResource(R.drawable.star_front);
          viewHolder.iv_star3.setImageResource(R.drawable.star_front);
          viewHolder.iv_star4.setImageResource(R.drawable.star_back);
          viewHolder.iv_star5.setImageResource(R.drawable.star_back);
          viewHolder.appraise_state.setText("一般吧");
          break;
        case 4:
          viewHolder.iv_star1.setImageResource(R.drawable.star_front);
          viewHolder.iv_star2.setImageResource(R.drawable.star_front);
          viewHolder.iv_star3.setImageResource(R.drawable.star_front);
          viewHolder.iv_star4.setImageResource(R.drawable.star_front);
          viewHolder.iv_star5.setImageResource(R.drawable.star_back);
          viewHolder.appraise_state.setText("还不错");
          break;
        case 5:
          viewHolder.iv_star1.setImageResource(R.drawable.star_front);
          viewHolder.iv_star2.setImageResource(R.drawable.star_front);
          viewHolder.iv_star3.setImageResource(R.drawable.star_front);
          viewHolder.iv_star4.setImageResource(R.drawable.star_front);
          viewHolder.iv_star5.setImageResource(R.drawable.star_front);
          viewHolder.appraise_state.setText("很满意");
          break;
      }

      StringBuilder content = new StringBuilder();

      String scoreBadType = item.getScoreBadType();
      String[] split = null;

      // scoreBadType holds numeric reason ids separated by commas; a null or empty value skips the
      // lookup.
      if (scoreBadType != null && scoreBadType.length() > 0) {
        //讲id变成内容
        split = scoreBadType.split(",");
      }

      try {
        if (split != null && split.length > 0) {
          for (int i = 0; i < split.length; i++) {
            // Each id is turned into its reason text through DBManager, and non-empty texts are
            // joined with a full-width comma. For example, "3,7" with both found gives the two
            // texts joined by one comma once the final comma is cut.
            int parseInt = Integer.parseInt(split[i]);

            String type = DBManager.getEvaluateContentById(context, parseInt);
            if (!StringUtils.isNull(type)) {
              content.append(type + "，");
            }
          }

          if (content.length() > 0) {
            content.setLength(content.length() - 1);//去掉最后一个逗号
          }
        }
      } catch (NumberFormatException e) {
        // A non-numeric id ends the loop; the stack trace is printed and the row still shows
        // whatever reason texts were gathered before it.
        e.printStackTrace();
      }

      // The free-text comment follows the reasons on a new line, or stands alone when no reason
      // text was found.
      if (!StringUtils.isNull(item.getContent())) {
        if (content.length() > 0) {
          content.append("\n" + item.getContent());
        } else {
          content.append(item.getContent());
        }
      }

      // With neither reasons nor comment, the row shows a no-content placeholder.
      if (content.toString().trim().equals("")) {
        content.append("无内容");
      }
      viewHolder.tv_appraised_content.setText(content.toString());

      // item is final, so the listener opens the order of the row bound now; each bind replaces
      // the previous listener.
      viewHolder.tv_date_info.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(context, OrderDetailActivity.class);
          intent.putExtra("orderItemId", item.getOrderId());
          context.startActivity(intent);
        }
      });
    } else {
      // A null item becomes an empty, untagged View, so the list still gets a view for that
      // position.
      convertView = new View(context);
    }
    return convertView;
  }

  /**
   * Caches the row's views so that findViewById runs only when a row is inflated.
   */
  static class ViewHolder {

    TextView agent_name;
    TextView agent_phone;
    ImageView agent_photo;
    TextView appraise_state;
    TextView tv_appraised_content;
    TextView tv_date_info;
    ImageView iv_star1;
    ImageView iv_star2;
    ImageView iv_star3;
    ImageView iv_star4;
    ImageView iv_star5;
  }
}
