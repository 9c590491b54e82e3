/*
 * Shows a list of houses similar to one product and reports statistics about it. onCreate reads
 * the product id and a source tag from the launching intent, binds the views, sets the title and
 * asks the presenter for similar houses while a wait progress is shown. The response comes back
 * through refreshView into updateSimilarHouses. When that response holds a non-empty list, it logs
 * an exposure event and binds the rows. Tapping a row opens HouseInfoActivity for that house and
 * logs a click event. The click handler reads rows from similarHouseEntityList by position, so
 * that field is shared between the response path and the listener.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.common.adapter.HouseSimilarListAdapter;
import com.sydenex.client.biz.renter.presenter.HouseSimilarListPresenter;
import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HouseSimilarListActivity extends BaseActivity implements IBaseView {

    private String TAG =HouseSimilarListActivity.class.getSimpleName();

    @Bind(R.id.title)
    TitleWidget title;

    @Bind(R.id.lv_similar)
    MyListView2 lvSimilar;
    /**
     * Created once by setPresenter and used by getNetData to send the request.
     */
    private HouseSimilarListPresenter mHouseSimilarListPresenter;
    private String productId;
    private HouseSimilarListAdapter houseSimilarListAdapter;
    /**
     * Replaced by the list entry of each successful response; the click listener reads rows from
     * it by position.
     */
    private ArrayList<SimilarHouseEntity> similarHouseEntityList;
    /**
     * Source tag from the launching intent, sent with the click event.
     */
    private String from;


    /**
     * The first call creates the adapter and attaches it to the list view; later calls give the
     * new list to that same adapter and notify it, so the list view keeps one adapter.
     */
    private void setSimilarData() {
        if (houseSimilarListAdapter == null) {
            houseSimilarListAdapter = new HouseSimilarListAdapter(HouseSimilarListActivity.this,similarHouseEntityList);
            lvSimilar.setAdapter(houseSimilarListAdapter);
        } else {
            houseSimilarListAdapter.setAdapterData(similarHouseEntityList);
            houseSimilarListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_similarhouse);
        ButterKnife.bind(this);
        // getStringExtra returns null when an extra is absent, so both fields can be null.
        productId = getIntent().getStringExtra("productId");
        from = getIntent().getStringExtra("from");
        initView();
        getNetData();
        initListener();

    }

    private void initListener() {
        lvSimilar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped row's index: tapping the third row gives position 2,
                // reads element 2 and reports order 3.
                SimilarHouseEntity similarHouseEntity = similarHouseEntityList.get(position);
                Intent intent2 = new Intent(HouseSimilarListActivity.this, HouseInfoActivity.class);
                intent2.putExtra("productId", similarHouseEntity.getProductId());
                intent2.putExtra("isRec", 1);
                intent2.putExtra("source", 1);
                intent2.putExtra("from", "listsimilar");
                HouseSimilarListActivity.this.startActivity(intent2);

                //点击相似好房
                HashMap<String, String> statMap = new HashMap<String, String>();
                HashMap<String, String> statMapParam = new HashMap<String, String>();
                // This takes the list view's row count, while the exposure event counts the rows
                // in the response.
                statMapParam.put("houseCount", lvSimilar.getCount() + "");
                statMapParam.put("clickProductId", similarHouseEntity.getProductId());
                statMapParam.put("productId", productId);
                statMapParam.put("order", (position + 1) + "");
                // The click details are nested as one JSON string under param, with from beside it
                // at the top level.
                statMap.put("param", JSON.toJSONString(statMapParam));
                statMap.put("from", from);
                Statistics.onEvent(HouseSimilarListActivity.this, "ViewSim", statMap);
            }
        });
    }

    private void getNetData() {
        showWaitProgress(this);
        // The wait progress started above is closed at the end of updateSimilarHouses.
        mHouseSimilarListPresenter.requestSimilarHouses(20, productId);
    }

    private void initView() {
        title.setTitle("相似好房");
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
        // Repeat calls return the same presenter, which is built with the application context.
        if (mHouseSimilarListPresenter == null) {
            mHouseSimilarListPresenter = new HouseSimilarListPresenter(getApplicationContext());
        }
        return mHouseSimilarListPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mHouseSimilarListPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        updateSimilarHouses(result);
    }

    /**
     * 更新相似好房
     * @param result
     */
    public void updateSimilarHouses(ResultObject result) {
        // A non-OK code shows the server message as a toast. An OK result with a missing or empty
        // list leaves the screen as it was.
        if (result.getCode() == Constant.RESULT_OK) {//100000
            // The unchecked casts expect a Map payload whose list entry is an ArrayList of
            // SimilarHouseEntity; any other type throws ClassCastException here or later when rows
            // are read.
            Map<String, Object> map = (Map<String, Object>) result.getObject();
            similarHouseEntityList = (ArrayList<SimilarHouseEntity>) map.get("list");
            if (similarHouseEntityList != null && similarHouseEntityList.size() > 0) {
                //曝光数据
                HashMap<String, String> statMap = new HashMap<String, String>();
                HashMap<String, String> statMapParam = new HashMap<String, String>();
                // This counts the houses in this result, which are the rows about to be bound.
                statMapParam.put("houseCount", similarHouseEntityList.size() + "");
                statMapParam.put("productId", productId);
                statMap.put("param", JSON.toJSONString(statMapParam));
                // Sent once for each non-empty response, before the rows are bound.
                Statistics.onEvent(HouseSimilarListActivity.this, "exposure", statMap);
                setSimilarData();
            }
        } else {
            ToastUtils.toast(getApplicationContext(), result.getMessage());
        }
        // This runs after both branches, including an OK result with an empty list.
        closeWaitProgress();
    }

    /**
     * These view callbacks are empty; loading feedback comes from showWaitProgress and
     * closeWaitProgress instead.
     */
    @Override
    public void showLoadingDlg() {
    }

    @Override
    public void hideLoadingDlg() {
    }

    @Override
    public void showErrInfo(String errinfo, String interfaceName) {
    }

    @Override
    public void hideErrInfo(String interfaceName) {
    }

}
