/*
 * Shows a paged list of evaluations for a house, loaded through ShowAllAssessmentListPresenter.
 * initdata reads the target from the Intent extras, shows an optional comma-separated tag row and
 * requests page 1 with 20 items. Pull-to-refresh and load-more send further requests through
 * queryData. The activity is its own IBaseView, so each presenter reply arrives in refreshView and
 * goes to updatetHouseEvaluateList, which uses mCurrentType and mCurrentPage, set before the
 * request, to replace or append to the mEvaluations list behind the adapter.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.ShowAllAssessmentListPresenter;
import com.sydenex.client.biz.landlord.adapter.Ass_LV_Adapter;
import com.sydenex.client.common.bean.EvaluationsEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.modle.OnListRefreshListener;
import com.sydenex.client.oldbiz.widget.MultipleTextView;
import com.sydenex.client.oldbiz.widget.RefreshListView;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 房源所有评价列表
 */
public class ShowAllAssessmentListActivity extends BaseActivity implements IBaseView{

    /**
     * Delay in milliseconds before a pull-to-refresh request is sent.
     */
    private final long ANIMATION_DURATION = 1000;
    private final int TYPE_REFERESH = 0;
    private final int TYPE_ADD = 1;

    private ShowAllAssessmentListPresenter mShowAllAssessmentListPresenter;

    private TitleWidget mTitle;
    private MultipleTextView mTvHouseTag;
    private RefreshListView mRefreshListView;
    private Ass_LV_Adapter mlvAdapter;
    /**
     * Set before every request so the reply handler knows whether to replace the list or append to
     * it.
     */
    private int mCurrentType = TYPE_REFERESH;
    /**
     * 1-based page of the most recent request; load-more increments it before querying.
     */
    private int mCurrentPage = 0;
    private List<EvaluationsEntity> mEvaluations;

    private int     mBeEvaluatetype;
    private String  mBeEvaluaterId;
    private String  mProductId;
    private int     mCityId;

    /**
     * Expects ro.getObject() to be a Map whose "list" entry holds the page of evaluations.
     */
    public void updatetHouseEvaluateList(ResultObject ro) {
        closeWaitDialog();
        if (ro.getCode() == Constant.RESULT_OK) {
            List<EvaluationsEntity> datas = (List<EvaluationsEntity>) ((Map) ro.getObject()).get("list");
            switch (mCurrentType) {
                case TYPE_REFERESH:
                    mCurrentPage = 1;
                    // A null list is replaced by an empty one so that later load-more appends have
                    // a list to add to.
                    mEvaluations = datas != null ? datas : new ArrayList<EvaluationsEntity>();
                    mlvAdapter.updateData(mEvaluations);
                    mlvAdapter.notifyDataSetChanged();
                    break;
                case TYPE_ADD:
                    // A null or empty page means the end was reached, but mCurrentPage stays
                    // incremented, so after an empty page 3 the next load-more asks for page 4.
                    if (datas != null && datas.size() > 0) {
                        for (EvaluationsEntity data : datas)
                            mEvaluations.add(data);
                        mlvAdapter.updateData(mEvaluations);
                        mlvAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.toast(getApplicationContext(), "已经没有更多评价了");
                    }
                    break;
            }

        } else {
            ToastUtils.toast(getApplicationContext(), ro.getMessage());
            // A failed load-more rolls the page back so a retry asks for the same page: at page 2,
            // load-more sets 3, and the failure returns it to 2.
            if (mCurrentType == TYPE_ADD) {
                mCurrentPage--;
            }
        }
        // Ends the refresh or loading indicator on both success and failure.
        mRefreshListView.onRefreshFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_assessment);
        initView();
        initdata();
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        if(mShowAllAssessmentListPresenter == null){
            mShowAllAssessmentListPresenter = new ShowAllAssessmentListPresenter(getApplicationContext());
        }
        return mShowAllAssessmentListPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Unlike setPresenter, this does not create the presenter, so it returns null until
        // setPresenter has run.
        return mShowAllAssessmentListPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    public void initView() {

        mTitle          = (TitleWidget) findViewById(R.id.title);
        mTvHouseTag     = (MultipleTextView) findViewById(R.id.mtv_house_tag);
        mRefreshListView = (RefreshListView) findViewById(R.id.refresh_listview);
        mTitle.setTitle("评价列表");

        mEvaluations   = new ArrayList<>();
        mlvAdapter     = new Ass_LV_Adapter(this, mEvaluations);
        mRefreshListView.setAdapter(mlvAdapter);

        mRefreshListView.setOnRefreshListener(new OnListRefreshListener() {
            public void onRefresh() {
                // A daemon Timer runs the task on its own background thread after
                // ANIMATION_DURATION, so on this path queryData is called off the UI thread.
                Timer timer = new Timer(true);
                TimerTask task = new TimerTask() {
                    public void run() {
                        mCurrentType = TYPE_REFERESH;
                        mCurrentPage = 1;
                        queryData(mCurrentPage, 20);
                    }
                };
                timer.schedule(task, ANIMATION_DURATION);
            }

            // Loads the next page of 20 right away, without the refresh delay.
            public void onLoadMoring() {
                mCurrentType = TYPE_ADD;
                mCurrentPage++;
                queryData(mCurrentPage, 20);
            }
        });
    }

    public void initdata() {
        Intent intent   = getIntent();
        // Missing int extras default to -1, and a missing cityId then fails the mCityId > 0 check
        // below.
        mBeEvaluatetype = intent.getIntExtra("beEvaluatetype", -1);
        mBeEvaluaterId  = intent.getStringExtra("beEvaluaterId");
        mProductId      = intent.getStringExtra("productId");
        mCityId         = intent.getIntExtra("cityId", -1);
        String evaluateTag = intent.getStringExtra("evaluateTag");
        if(!TextUtils.isEmpty(evaluateTag)){
            mTvHouseTag.setVisibility(View.VISIBLE);
            initEvaluateData(evaluateTag);
        }else{
            mTvHouseTag.setVisibility(View.GONE);
        }
        // The evaluater id is required here even though only type 5 requests send it.
        if (!TextUtils.isEmpty(mBeEvaluaterId) && !TextUtils.isEmpty(mProductId) && mCityId > 0) {
            mCurrentType = TYPE_REFERESH;
            mCurrentPage = 1;
            queryData(mCurrentPage, 20);
        } else {
            ToastUtils.toast(getApplicationContext(), "请求评价信息失败");
        }
    }

    private void initEvaluateData(String evaluateTag) {
        List<String> list = new ArrayList<>();
        // For example "a,b" gives two tags; String.split drops trailing empty strings, so "a,b,"
        // also gives two.
        String [] estrs=evaluateTag.split(",");
        for (String str:estrs){
            list.add(str);
        }
        mTvHouseTag.setTextViews(list);
    }

    private void queryData(int pageNp, int pagSize) {
        // Type 5 uses the proxy request, which also sends the evaluater id; any other type queries
        // by city and product only.
        if(mBeEvaluatetype == 5){
            mShowAllAssessmentListPresenter.requestOtherHouseOfProxyMoreEvaluate(mCityId, pageNp, pagSize, mBeEvaluaterId, mProductId);
        }else{
            mShowAllAssessmentListPresenter.requestHouseMoreEvaluate(mCityId, pageNp, pagSize, mProductId);
        }
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String msg, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject ro, String tag) {
        // Every reply is routed to the list update, whatever its tag.
        updatetHouseEvaluateList(ro);
    }

}
