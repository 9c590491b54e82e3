/*
 * Routes a landlord to publishing a house or to a house list, deciding from the intent extras, the
 * operating mode and presenter callbacks. initData starts one of two checks behind a wait dialog.
 * The publish-limit result arrives in refreshView with tag "houseLimit". The has-published result
 * arrives in hasPublished. Most outcomes end in hideLoadingDlg, which closes the dialog and
 * finishes the activity. Some branches instead show a confirm dialog first, and its buttons
 * continue or end the flow.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.view.ITransitionView;
import com.sydenex.client.biz.landlord.presenter.ReleaseTransitionPresenter;
import com.sydenex.client.common.bean.HasPublishedInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

public class ReleaseTransitionActivity extends BaseActivity implements ITransitionView {

    /**
     * Values of the "type" extra; initData treats any other value as nothing to do unless the mode
     * is OPERATE_MODE_LLH.
     */
    public static final int TYPE_TO_PUBLISH = 1;
    public static final int TYPE_TO_LIST = 2;
    public static final int TYPE_TO_PUBLISH_OR_LIST = 3;

    private ReleaseTransitionPresenter mPresenter;
    private DDLoginSDK mDDLoginSDK;
    /**
     * Operating mode read once in onCreate; it selects both the first request and the branches in
     * hasPublished.
     */
    private int mode;
    private int type;
    private int from;
    private int oldCityId;
    /**
     * Sent as the productId extra to the order house list; refreshLandlordNewTrack can replace it.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login SDK and mode must be set before initData, which reads the user id, phone and
        // mode.
        mDDLoginSDK = DDLoginSDK.initDDSDK(getApplicationContext());
        mode = DdbaseManager.getOperateMode(getApplication());
        initData();
        initListener();
    }

    private void initListener() {

    }

    private void initData() {
        productId = getIntent().getStringExtra("productId");
        type = getIntent().getIntExtra("type", 0);
        from = getIntent().getIntExtra("from", 0);
        // Without an "oldCityId" extra this falls back to the current city id and is passed on to
        // the publish screen.
        oldCityId = getIntent().getIntExtra("oldCityId", DdbaseManager.getCityId(this));

        // The LLH mode goes straight to the limit check whatever the type is; otherwise type 2 or
        // 3 asks whether the user has published, and anything else closes at once.
        if(mode == Constant.OPERATE_MODE_LLH || type == TYPE_TO_PUBLISH) {
            //去往发布房源，先检查发布限制
            showForceWaitDialog(this);
            checkHouseLimit();
        } else if(type == TYPE_TO_LIST || type == TYPE_TO_PUBLISH_OR_LIST) {
            //去往我的房源列表
            showForceWaitDialog(this);
            // The user id string is parsed as a long, so getUserID must hold digits.
            mPresenter.getHasPublishedHouse(Long.parseLong(mDDLoginSDK.getUserID()), DdbaseManager.getCityId(this));
        } else {
            finish();
        }
    }

    private void checkHouseLimit() {
        // Asks the server whether this phone may publish in the current city; the answer comes
        // back in refreshView with tag "houseLimit".
        mPresenter.checkPublishByPhone(DdbaseManager.getCityId(this), mDDLoginSDK.getPhone());
    }

    private void toPublishHouse() {
        // Reads the mode again instead of using the field, so a mode stored after onCreate is used
        // here.
        int mode = DdbaseManager.getOperateMode(this);
        Intent intent;
        if(mode == Constant.OPERATE_MODE_ORDER) {
            intent = new Intent(this, RentInfoActivity.class);
        } else {
            intent = new Intent(this, SignSecurityActivity.class);
        }
        intent.putExtra("from", from);
        intent.putExtra("flag", 4);
        intent.putExtra("oldCityId", oldCityId);
        // Request code 1; the caller's own result is set separately by refreshView.
        startActivityForResult(intent, 1);
        Statistics.onEvent(this, "ClickRelease");
    }

    private void toOrderMyHouseList() {
        Intent intent = new Intent(this, OrderLandlordHouseListActivity.class);
        intent.putExtra("productId", productId);
        // Request code 10.
        startActivityForResult(intent, 10);

        FabricEs.CusEvent("home_landlord");
        Statistics.onEvent(this, "HomeOwner");
    }

    private void toLLHMyHouseList() {
        ActivityUtils.toLandlordMain(this);
        FabricEs.CusEvent("home_landlord");
        Statistics.onEvent(this, "HomeOwner");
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
        // Creates the presenter lazily, so later calls through setPresenter or getPresenter share
        // one instance.
        if (mPresenter == null)
            mPresenter = new ReleaseTransitionPresenter();
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {
        // Finishes as well as closing the dialog, so every caller ends this transitional screen.
        closeWaitDialog();
        finish();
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

    /**
     * 切换至燕郊查看房源
     */
    private void showChanegeToLLhCityDialog() {
        // Yes saves a fixed city id and opens the landlord main screen; No ends the screen through
        // hideLoadingDlg.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "是否切换至燕郊查看您的房源", "", "是", "否", new
                MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        CityUtils.saveCityInfo(ReleaseTransitionActivity.this, 131000);
                        ActivityUtils.toLandlordMain(ReleaseTransitionActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        hideLoadingDlg();
                    }
                }, 1);
    }

    /**
     * 切往北京查看
     */
    private void showChanegeToOrderCityDialog() {
        // Yes saves a fixed city id and then asks the presenter for a new track; the product id it
        // yields reaches refreshLandlordNewTrack.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "是否切换城市查看您的房源", "", "是", "否", new
                MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        CityUtils.saveCityInfo(ReleaseTransitionActivity.this, 110000);
                        mPresenter.getLandlordNewTrack();
                    }

                    @Override
                    public void onCancel() {
                        hideLoadingDlg();
                    }
                }, 1);
    }


    /**
     * 提示发布房源受限
     */
    private void showPublishLimitDialog() {
        // The view button reuses the has-published query, so the flow continues in hasPublished;
        // cancel ends the screen.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, getResources().getString(R.string.house_limit), "", "去查看", "取消", new
                MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        mPresenter.getHasPublishedHouse(Long.parseLong(mDDLoginSDK.getUserID()), DdbaseManager.getCityId
                                (ReleaseTransitionActivity.this));
                    }

                    @Override
                    public void onCancel() {
                        hideLoadingDlg();
                    }
                }, 1);
    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        // Responses under other tags are ignored here.
        if(tag.equals("houseLimit")) {
            if(result == null) {
                hideLoadingDlg();
            } else if(result.getCode() != Constant.RESULT_OK){
                showToast(result.getMessage());
                hideLoadingDlg();
            } else {
                if(result.getObject() != null) {
                    // The payload is read as a raw map whose "result" entry must be an Integer.
                    Map<String, Object> map = (Map) result.getObject();
                    if(map.get("result") != null) {
                        int houseLimitRsult = (Integer) map.get("result");
                        // A result of 1 opens the publish screen and reports 20 to the caller. A
                        // result of 2 shows the limit dialog and returns early, so the screen
                        // stays open until the user picks. Any other value, or a missing map,
                        // falls through and closes.
                        if (houseLimitRsult == 1){
                            toPublishHouse();
                            setResult(20);
                        } else if(houseLimitRsult == 2) {
                            closeWaitDialog();
                            showPublishLimitDialog();
                            return;
                        }
                    }
                }
                hideLoadingDlg();
            }
        }
    }

    @Override
    public void hasPublished(ResultObject ro) {
        // Each flag is compared with 1, and hasPublished also with 0. For example, in order mode
        // with hasPublished 1 and hasDingDingAgentHouse 0, the user is offered the city switch
        // instead of the list.
        if(ro.getCode() == Constant.RESULT_OK) {
            HasPublishedInfo info = (HasPublishedInfo) ro.getObject();
            int hasPublished = info.getHasPublished();
            int hasDingDingAgentHouse = info.getHasDingDingAgentHouse();
            int hasDirectConnectedHouse = info.getHasDirectConnectedHouse();
            if (hasPublished == 1) {
                if (mode == Constant.OPERATE_MODE_ORDER){
                    if(hasDingDingAgentHouse == 1) {
                        //跳转到租客版房源列表
                        toOrderMyHouseList();
                        hideLoadingDlg();
                    } else {
                        closeWaitDialog();
                        showChanegeToLLhCityDialog();
                    }
                } else {
                    if(hasDirectConnectedHouse == 1) {
                        // Only type 3 moves on to the landlord list; type 2 just closes the
                        // screen.
                        if(type == TYPE_TO_PUBLISH_OR_LIST) {
                            //跳到房东版房源列表
                            toLLHMyHouseList();
                        } else {
                            //不跳转停留在当前
                            hideLoadingDlg();
                        }
                    } else {
                       //切城市到北京租客版
                        closeWaitDialog();
                        showChanegeToOrderCityDialog();
                    }
                }
            } else if(hasPublished == 0){
                // For type 3, a user who has never published goes on to the limit check. The wait
                // dialog stays up, and the result returns through refreshView as if the flow had
                // started there.
                if(type == TYPE_TO_PUBLISH_OR_LIST) {
                    checkHouseLimit();
                } else {
                    //不跳转停留在当前
                    showToast("你还没发布过房子哦");
                    hideLoadingDlg();
                }
            } else {
                hideLoadingDlg();
            }
        } else {
            showToast(ro.getMessage());
            hideLoadingDlg();
        }
    }

    @Override
    public void refreshLandlordNewTrack(String productId) {
        // Stored before navigating because toOrderMyHouseList reads the field.
        this.productId = productId;
        toOrderMyHouseList();
        hideLoadingDlg();
    }

}
