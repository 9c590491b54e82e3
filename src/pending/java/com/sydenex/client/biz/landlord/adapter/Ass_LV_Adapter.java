// Placeholder until part P5 lands; replaced by src/main/java/com/sydenex/client/biz/landlord/adapter/Ass_LV_Adapter.java
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.common.bean.EvaluationsEntity;

import java.util.List;

/**
 * Stands in for the assessment list adapter: one plain text row per assessment.
 */
public class Ass_LV_Adapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluationsEntity> mEvaluations;

    public Ass_LV_Adapter(Context context, List<EvaluationsEntity> evaluations) {
        mContext = context;
        mEvaluations = evaluations;
    }

    public void updateData(List<EvaluationsEntity> evaluations) {
        mEvaluations = evaluations;
    }

    @Override
    public int getCount() {
        return mEvaluations == null ? 0 : mEvaluations.size();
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
        TextView tv = new TextView(mContext);
        tv.setText(mEvaluations.get(position).getEvaluateInfo());
        return tv;
    }
}
