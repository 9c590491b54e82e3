/*
 * Fills rows of the to-appraise list from Order objects: the agent name after a label prefix, the
 * agent phone, and an avatar chosen by gender. Each bound row gets two click actions that capture
 * that row's order. The date area opens OrderDetailActivity with the order's user order id. The
 * appraise button starts AgentAppraiseActivity for a result with request code 1 and then records
 * two analytics events. The list is held by reference: setCommentsList swaps it, and the caller
 * must then refresh the adapter.
 */
package com.sydenex.client.oldbiz.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.AgentAppraiseActivity;
import com.sydenex.client.oldbiz.ac.MyAppraiseActivity;
import com.sydenex.client.oldbiz.ac.OrderDetailActivity;
import com.sydenex.client.oldbiz.fragments.MyToAppraiseFragment;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class ToAppraiseListAdapter extends BaseAdapter {
    private List<Order> commentsList;
    private MyToAppraiseFragment myToAppraiseFragment;
    private Context context;
    private DDLoginSDK mDDLoginSDK;

    public List<Order> getCommentsList() {
        return commentsList;
    }

    public void setCommentsList(List<Order> commentsList) {
        this.commentsList = commentsList;
    }

    public ToAppraiseListAdapter(MyToAppraiseFragment myToAppraiseFragment, Context context,
                                 List<Order> commentsList) {
        this.myToAppraiseFragment = myToAppraiseFragment;
        this.context = context;
        this.commentsList = commentsList;
        mDDLoginSDK=DDLoginSDK.initDDSDK(context);
    }

    @Override
    public int getCount() {
        // commentsList must not be null here; unlike the area adapters, getCount dereferences it
        // without a guard.
        return commentsList.size();
    }

    @Override
    public Order getItem(int position) {
        return commentsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Order item = commentsList.get(position);
        // For a null entry nothing is bound, and convertView is returned as it was passed in, or
        // an empty view when none was passed.
        if (item != null) {
            ViewHolder viewHolder = null;
            // The tag is checked as well as the view. A plain View handed out for a null entry has
            // no tag, so when it is recycled for a real order a fresh row is inflated instead of
            // casting a missing holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.toappraise_list_item, null);
                viewHolder.agent_name = (TextView) convertView
                        .findViewById(R.id.agent_name);
                viewHolder.agent_phone = (TextView) convertView
                        .findViewById(R.id.agent_phone);
                viewHolder.agent_photo = (ImageView) convertView
                        .findViewById(R.id.agent_photo);
                viewHolder.tv_to_appraise = (TextView) convertView
                        .findViewById(R.id.tv_to_appraise);
                viewHolder.tv_date_info = (TextView) convertView
                        .findViewById(R.id.tv_date_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            int gender = item.getAgentGender();

            // The label prefix is always added, so agentName is never empty. When the order has no
            // agent name, only the prefix and a trailing space are shown.
            String agentName = "";
            if (item.getAgentName() == null) {
                agentName = "经纪人： ";
            } else {
                agentName = ("经纪人：" + item.getAgentName());
            }
            String agentPhoneNum = item.getAgentPhone();
            // Gender values 0 and 1 both select the boy face and 2 selects the girl face; any
            // other value sets no background here.
            if (gender == 0) {
                viewHolder.agent_photo
                        .setBackgroundResource(R.drawable.face_boy_tu);
            } else if (gender == 1) {
                viewHolder.agent_photo
                        .setBackgroundResource(R.drawable.face_boy_tu);
            } else if (gender == 2) {
                viewHolder.agent_photo
                        .setBackgroundResource(R.drawable.face_gril_tu);
            }
            if (!StringUtils.isNull(agentName)) {
                viewHolder.agent_name.setText(agentName);
            }
            // An empty phone number clears the text the recycled view had before.
            if (!StringUtils.isNull(agentPhoneNum)) {
                viewHolder.agent_phone.setText(agentPhoneNum);
            } else {
                viewHolder.agent_phone.setText("");
            }

            // Listeners are set again on every bind, replacing those from the row's previous use,
            // so each click acts on the order at this position.
            viewHolder.tv_date_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,
                            OrderDetailActivity.class);
                    intent.putExtra("orderItemId", item.getUserOrderId());
                    context.startActivity(intent);
                }
            });
            viewHolder.tv_to_appraise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The activity is started through the context cast to MyAppraiseActivity, so
                    // the result is delivered to that activity's onActivityResult with request
                    // code 1. The Activity cast for the statistics call relies on the same
                    // context.
                    Intent intent = new Intent(context,
                            AgentAppraiseActivity.class);
                    // The row position and the whole order travel with the intent; because
                    // putExtra accepts the order, Order is Serializable or Parcelable.
                    intent.putExtra("position", position);
                    intent.putExtra("isFirst", false);
                    intent.putExtra("order", item);
                    intent.putExtra("flag", 3);
                    intent.putExtra("from", "appraise");
                    ((MyAppraiseActivity) context).startActivityForResult(intent, 1);
                    FabricEs.CusEvent("mine_evaluating");
                    Statistics.onEvent((Activity) context, "MyClickEvaluate");
                }
            });
        } else if (convertView == null) {
            convertView = new View(context);
        }
        return convertView;
    }

    /**
     * Holds the five views looked up once per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        TextView agent_name;
        TextView agent_phone;
        ImageView agent_photo;
        TextView tv_to_appraise;
        TextView tv_date_info;

    }

}
