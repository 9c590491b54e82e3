/*
 * Shows a list of tenant evaluations, one row per EvaluationsEntity, with the name, viewing date,
 * text and a gender icon. getView inflates a row only when there is no view to reuse and keeps its
 * ViewHolder as the view tag. On each call it refills that holder from the entity at the position.
 * updateData swaps the list that the count and the rows are read from.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.EvaluationsEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Ass_LV_Adapter extends BaseAdapter {

    public static void main(String[] args) {

        getData(20150803120803L);
    }

    private List<EvaluationsEntity> mEvaluations;
    private Context context;


    public Ass_LV_Adapter(Context context, List<EvaluationsEntity> evaluations) {
        this.context = context;
        this.mEvaluations = evaluations;
    }

    @Override
    public int getCount() {
        return mEvaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return mEvaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluationsEntity data = mEvaluations.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_ass_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvName.setText(data.getName());
        // Keeps only the text before the first space, so a date followed by a time shows just the
        // date part. A value with no space is shown whole.
        holder.mTvData.setText("看房日期：" + data.getLookTime().split(" ")[0]);
        holder.mTvText.setText(data.getEvaluateInfo());
        // Gender 2 selects the female icon, and 0 and 1 both end on the male icon. Any other value
        // sets no image, so the row keeps whatever icon it already had.
        switch (data.getGender()) {
            case 0:
                holder.mIvImage.setImageResource(R.drawable.icon_zuke_male);
            case 1:
                holder.mIvImage.setImageResource(R.drawable.icon_zuke_male);

                break;
            case 2:
                holder.mIvImage.setImageResource(R.drawable.icon_zuke_female);
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Only replaces the reference; rows reflect the new list on the next getView pass.
     */
    public void updateData(List<EvaluationsEntity> evaluations) {
        mEvaluations = evaluations;
    }

    static class ViewHolder {
        @Bind(R.id.iv_pic)
        ImageView mIvImage;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_data)
        TextView mTvData;
        @Bind(R.id.ll_1)
        LinearLayout ll1;
        @Bind(R.id.tv_text)
        TextView mTvText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Formats an epoch millisecond value in the default time zone as year/month/day, separated by
     * slashes.
     */
    private static String getData(long muis) {
        final Date date = new Date(muis);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        String date1 = sdf.format(muis);

        return date1;
    }

}
