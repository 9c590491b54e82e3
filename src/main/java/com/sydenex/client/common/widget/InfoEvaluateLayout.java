/*
 * Fills an evaluation block through a two-step request chain the host drives. getEvaluate asks the
 * listener for the house's evaluations; the host passes the answer to updateHouseEvaluate, which
 * may ask for the agent's other houses, and that answer comes back through
 * updateOtherHouseOfProxyEvaluate. The city and product id saved by getEvaluate are reused for the
 * second request, so getEvaluate must come first. The block starts hidden and is shown only by an
 * update that has at least one evaluation.
 */
package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.Assessment;
import com.sydenex.client.common.bean.EvaluationsEntity;
import com.sydenex.client.common.bean.HouseInfo;
import com.lorletec.ddbase.commons.ResultObject;

import java.util.List;

/**
 * 房源评价：先请求本房源的评价；被评价人是经纪人(类型5)时，再请求该经纪人其他房源的评价。
 * 没有评价时整块隐藏。
 */
public class InfoEvaluateLayout extends LinearLayout {

    /** 被评价人类型：经纪人 */
    private static final int TYPE_PROXY = 5;
    /** 最多显示的评价条数 */
    private static final int MAX_SHOWN = 2;

    private Activity mActivity;
    /**
     * When null, getEvaluate sends nothing and updateHouseEvaluate skips the agent request.
     */
    private EvaluateRequestListener mListener;
    private TextView mTvTitle, mTvTag, mTvProxy;
    private LinearLayout mLlList;
    /**
     * Saved by getEvaluate and reused for the agent request.
     */
    private int mCityId;
    private String mProductId;

    public interface EvaluateRequestListener {
        void requestHouseEvaluate(int cityId, String productId);

        void requestOtherHouseOfProxyEvaluate(int cityId, String productId, long beEvaluaterId);
    }

    public InfoEvaluateLayout(Context context) {
        super(context);
    }

    public InfoEvaluateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_info_evaluate, this);
        mTvTitle = (TextView) findViewById(R.id.tv_evaluate_title);
        mTvTag = (TextView) findViewById(R.id.tv_evaluate_tag);
        mLlList = (LinearLayout) findViewById(R.id.ll_evaluate_list);
        mTvProxy = (TextView) findViewById(R.id.tv_proxy_evaluate);
        // Hidden until an update with a positive count arrives.
        setVisibility(GONE);
    }

    public void setContext(Activity activity) {
        mActivity = activity;
    }

    public void setEvaluateRequestListener(EvaluateRequestListener listener) {
        mListener = listener;
    }

    /**
     * 请求这套房源的评价
     */
    public void getEvaluate(HouseInfo houseInfo) {
        mCityId = houseInfo.getCityId();
        mProductId = houseInfo.getProductId();
        if (mListener != null) {
            mListener.requestHouseEvaluate(mCityId, mProductId);
        }
    }

    public void updateHouseEvaluate(ResultObject ro) {
        // A failed result or missing object leaves the view unchanged; the cast expects the object
        // to be an Assessment.
        Assessment assessment = ro.getSuccess() ? (Assessment) ro.getObject() : null;
        if (assessment == null) {
            return;
        }
        // With a count of zero the block stays as it was, but the agent request below still runs.
        if (assessment.getTotalCount() > 0) {
            setVisibility(VISIBLE);
            mTvTitle.setText("房源评价（" + assessment.getTotalCount() + "）");
            Assessment.ProductTagsEntity tags = assessment.getProductTags();
            // The tag line shows only for non-empty tag text, e.g. a tag with total 3 reads
            // tag（3）; otherwise it is hidden so an earlier value does not linger.
            if (tags != null && tags.getTag() != null && tags.getTag().length() > 0) {
                mTvTag.setText(tags.getTag() + "（" + tags.getTotal() + "）");
                mTvTag.setVisibility(VISIBLE);
            } else {
                mTvTag.setVisibility(GONE);
            }
            showEvaluations(assessment.getEvaluations());
        }
        // The second request is made only when the evaluated party is type 5, using the ids saved
        // in getEvaluate.
        if (assessment.getBeEvaluaterType() == TYPE_PROXY && mListener != null) {
            mListener.requestOtherHouseOfProxyEvaluate(mCityId, mProductId, assessment.getBeEvaluaterId());
        }
    }

    public void updateOtherHouseOfProxyEvaluate(ResultObject ro) {
        Assessment assessment = ro.getSuccess() ? (Assessment) ro.getObject() : null;
        // Results with no evaluations are ignored, so this path never shows an empty block.
        if (assessment == null || assessment.getTotalCount() <= 0) {
            return;
        }
        setVisibility(VISIBLE);
        StringBuilder text = new StringBuilder("经纪人其他房源评价（" + assessment.getTotalCount() + "）");
        Assessment.ManagerInfoEntity manager = assessment.getManagerInfo();
        // The agent's name is appended after two spaces only when present.
        if (manager != null && manager.getName() != null) {
            text.append("  ").append(manager.getName());
        }
        mTvProxy.setText(text.toString());
        mTvProxy.setVisibility(VISIBLE);
    }

    private void showEvaluations(List<EvaluationsEntity> evaluations) {
        // Clearing first keeps repeated updates from stacking rows.
        mLlList.removeAllViews();
        if (evaluations == null) {
            return;
        }
        // Stops at the smaller of the list size and MAX_SHOWN: five evaluations give two rows, one
        // gives one.
        for (int i = 0; i < evaluations.size() && i < MAX_SHOWN; i++) {
            EvaluationsEntity e = evaluations.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(e.getName() + "：" + e.getEvaluateInfo());
            mLlList.addView(tv);
        }
    }
}
