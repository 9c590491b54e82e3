/*
 * Displays a read-only handover record of utility meters for a contract: electricity, gas, water,
 * and two further water meters that can be absent. initData reads the launch extras and sets the
 * status banner. It then either renders a PropertyDelivery carried in the intent (when "from" is
 * "Delivery") or asks DeliveryPresenter to load one by contract id. That answer comes back through
 * the IBaseView built in setBaseView and goes through the same setData. setData picks each meter's
 * visible rows from its pay type and shows stored numbers divided by 100. Tapping a meter photo
 * opens a full-screen preview, and the action bar's right button opens DeliveryActivity for
 * editing.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PropertyDelivery;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.presenter.DeliveryPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * Implements View.OnClickListener itself so the five meter photo views can share one handler,
 * onClick, which tells them apart by view id.
 */
public class DelivertOrFixActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Routing key read from the "from" extra. initData, onBackPressed and the right-button
     * listener all branch on it, and the code compares it with "Delivery",
     * "ContractDetailLandlord" and "ContractDetailTen".
     */
    private String from;
    private String contractId;
    /**
     * Taken from the rendered PropertyDelivery in setData and forwarded to DeliveryActivity, so it
     * stays null until some data has been shown.
     */
    private String deliveryId;
    /**
     * Kept as a field so showpop can refuse to open a second preview while one is showing, and so
     * closePopwindow can dismiss it later.
     */
    private PopupWindow popupWindow;
    /**
     * Package-private. It is filled either from the intent extra or from the presenter's result in
     * refreshView.
     */
    PropertyDelivery propertyDelivery;

    private TextView mTvElectricity;
    private SimpleDraweeView mIvElectricity;
    private ImageView mIvElectricityOrshow;
    private RelativeLayout mRlInfo11;
    private TextView mTvElectricityMoney;
    private TextView mTvInfo11;
    private RelativeLayout mRlInfo12;
    private TextView mTvElectricityNum;
    private TextView mTvInfo12;
    private View mVInfo13;
    private RelativeLayout mRlInfo13;
    private TextView mTvElectricityLastNum;
    private TextView mTvInfo13;
    private TextView mTvGas;
    private SimpleDraweeView mIvGas;
    private ImageView mIvGasOrshow;
    private RelativeLayout mRlInfo21;
    private TextView mTvGasMoney;
    private TextView mEtInfo21;
    private RelativeLayout mRlInfo22;
    private TextView mTvGasNum;
    private TextView mTvInfo22;
    private View mVInfo23;
    private RelativeLayout mRlInfo23;
    private TextView mTvGasLastNum;
    private TextView mTvInfo23;
    private TextView mTvWater;
    private SimpleDraweeView mIvWater;
    private ImageView mIvWaterOrshow;
    private RelativeLayout mRlInfo31;
    private TextView mTvWaterMoney;
    private TextView mTvInfo31;
    private RelativeLayout mRlInfo32;
    private TextView mTvWaterNum;
    private TextView mTvInfo32;
    private View mVInfo33;
    private RelativeLayout mRlInfo33;
    private TextView mTvWaterLastNum;
    private TextView mTvInfo33;
    private LinearLayout mLlMidWater;
    private TextView mTvMidWater;
    private SimpleDraweeView mIvWaterMid;
    private ImageView mIvWaterMidOrshow;
    private RelativeLayout mRlInfo41;
    private TextView mTvMidwaterMoney;
    private TextView mTvInfo41;
    private RelativeLayout mRlInfo42;
    private TextView mTvMidwaterNum;
    private TextView mTvInfo42;
    private View mVInfo43;
    private RelativeLayout mRlInfo43;
    private TextView mTvMidwaterLastNum;
    private TextView mTvInfo43;
    private LinearLayout mLlHotWater;
    private TextView mTvHotWater;
    private SimpleDraweeView mIvWaterHot;
    private ImageView mIvWaterHotOrshow;
    private RelativeLayout mRlInfo51;
    private TextView mTvHotwaterMoney;
    private TextView mTvInfo51;
    private RelativeLayout mRlInfo52;
    private TextView mTvHotwaterNum;
    private TextView mTvInfo52;
    private View mVInfo53;
    private RelativeLayout mRlInfo53;
    private TextView mTvHotwaterLastNum;
    private TextView mTvInfo53;
    /**
     * Status banner and its hint line. Only initData sets them, based on "from" and isLandlord.
     */
    private TextView tv_sure_state;
    private TextView tv_sure_state_tip;
    private boolean isLandlord;
    private boolean isFromContractDetail;
    /**
     * Photo location handed from onClick to showpop. It must be set before showpop runs, because
     * the preview reads it when displaying.
     */
    private String imagePath;

    //ammeter 电表 gasmeter 燃气表 watermaterion 水表
    private int ammeterPayType;//1预付费 0后付费
    /**
     * Path or URL given to FrescoUtils.disPlayImage. An empty or null value makes setData show the
     * placeholder view instead of the photo. The same rule holds for the other *Pic fields.
     */
    private String ammeterPic;
    /**
     * Values as stored in PropertyDelivery, each shown divided by 100.0 with a unit appended; null
     * shows as empty text. The gas, water and extra water fields below follow the same scheme.
     */
    private Double ammeterRate,ammeterReadingAfter,ammeterReadingBefore;
    private int gasmeterPayType;//1预付费 0后付费
    private String gasmeterPic;
    private Double gasmeterRate,gasmeterReadingAfter,gasmeterReadingBefore;
    private int watermaterPayType;//1预付费 0后付费
    private String watermaterPic;
    private Double watermaterRate,watermaterReadingAfter,watermaterReadingBefore;
    private int reWatermeterPayType;//0无 1预付费 其他后付费
    private String reWatermeterPic;
    private Double reWatermeterRate,reWatermeterReadingAfter,reWatermeterReadingBefore;
    /**
     * Read like reWatermeterPayType: 0 hides the hot water section, 1 shows the prepaid row, and
     * any other value shows the reading rows.
     */
    private int hotWatermeterPayType;
    private String hotWatermeterPic;
    private Double hotWatermeterRate,hotWatermeterReadingAfter,hotWatermeterReadingBefore;

    /**
     * Order matters: the layout must be set before findViews, and findViews must run before
     * initData, because setData writes into the views that findViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_delivert_or_fix);
        findViews();
        initData();
        setListeners();
    }

    /**
     * Covers the activity being reused for a new launch, for example under singleTop or singleTask
     * launch modes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because initData reads everything through getIntent. Without it,
        // the extras from the first launch would be rendered again.
        setIntent(intent);

        // Repeats the whole onCreate sequence so the screen is rebuilt from the new intent's
        // extras.
        findViews();
        initData();
        setListeners();
    }

    /**
     * Binds every view used by setData, setListeners and showpop. Each meter has a type label, a
     * photo view, a placeholder view, a prepaid row (x1), reading-after and reading-before rows
     * (x2, x3) and a divider (v_x3).
     */
    private void findViews(){
        mTvElectricity = (TextView) findViewById(R.id.tv_electricity);
        mIvElectricity = (SimpleDraweeView) findViewById(R.id.iv_electricity);
        mIvElectricityOrshow = (ImageView) findViewById(R.id.iv_electricity_orshow);
        mRlInfo11 = (RelativeLayout) findViewById(R.id.rl_info11);
        mTvElectricityMoney = (TextView) findViewById(R.id.tv_electricity_money);
        mTvInfo11 = (TextView) findViewById(R.id.tv_info11);
        mRlInfo12 = (RelativeLayout) findViewById(R.id.rl_info12);
        mTvElectricityNum = (TextView) findViewById(R.id.tv_electricity_num);
        mTvInfo12 = (TextView) findViewById(R.id.tv_info12);
        mVInfo13 = findViewById(R.id.v_info13);
        mRlInfo13 = (RelativeLayout) findViewById(R.id.rl_info13);
        mTvElectricityLastNum = (TextView) findViewById(R.id.tv_electricity_last_num);
        mTvInfo13 = (TextView) findViewById(R.id.tv_info13);
        mTvGas = (TextView) findViewById(R.id.tv_gas);
        mIvGas = (SimpleDraweeView) findViewById(R.id.iv_gas);
        mIvGasOrshow = (ImageView) findViewById(R.id.iv_gas_orshow);
        mRlInfo21 = (RelativeLayout) findViewById(R.id.rl_info21);
        mTvGasMoney = (TextView) findViewById(R.id.tv_gas_money);
        mEtInfo21 = (TextView) findViewById(R.id.et_info21);
        mRlInfo22 = (RelativeLayout) findViewById(R.id.rl_info22);
        mTvGasNum = (TextView) findViewById(R.id.tv_gas_num);
        mTvInfo22 = (TextView) findViewById(R.id.tv_info22);
        mVInfo23 = findViewById(R.id.v_info23);
        mRlInfo23 = (RelativeLayout) findViewById(R.id.rl_info23);
        mTvGasLastNum = (TextView) findViewById(R.id.tv_gas_last_num);
        mTvInfo23 = (TextView) findViewById(R.id.tv_info23);
        mTvWater = (TextView) findViewById(R.id.tv_water);
        mIvWater = (SimpleDraweeView) findViewById(R.id.iv_water);
        mIvWaterOrshow = (ImageView) findViewById(R.id.iv_water_orshow);
        mRlInfo31 = (RelativeLayout) findViewById(R.id.rl_info31);
        mTvWaterMoney = (TextView) findViewById(R.id.tv_water_money);
        mTvInfo31 = (TextView) findViewById(R.id.tv_info31);
        mRlInfo32 = (RelativeLayout) findViewById(R.id.rl_info32);
        mTvWaterNum = (TextView) findViewById(R.id.tv_water_num);
        mTvInfo32 = (TextView) findViewById(R.id.tv_info32);
        mVInfo33 = findViewById(R.id.v_info33);
        mRlInfo33 = (RelativeLayout) findViewById(R.id.rl_info33);
        mTvWaterLastNum = (TextView) findViewById(R.id.tv_water_last_num);
        mTvInfo33 = (TextView) findViewById(R.id.tv_info33);
        mLlMidWater = (LinearLayout) findViewById(R.id.ll_mid_water);
        mTvMidWater = (TextView) findViewById(R.id.tv_mid_water);
        mIvWaterMid = (SimpleDraweeView) findViewById(R.id.iv_water_mid);
        mIvWaterMidOrshow = (ImageView) findViewById(R.id.iv_water_mid_orshow);
        mRlInfo41 = (RelativeLayout) findViewById(R.id.rl_info41);
        mTvMidwaterMoney = (TextView) findViewById(R.id.tv_midwater_money);
        mTvInfo41 = (TextView) findViewById(R.id.tv_info41);
        mRlInfo42 = (RelativeLayout) findViewById(R.id.rl_info42);
        mTvMidwaterNum = (TextView) findViewById(R.id.tv_midwater_num);
        mTvInfo42 = (TextView) findViewById(R.id.tv_info42);
        mVInfo43 = findViewById(R.id.v_info43);
        mRlInfo43 = (RelativeLayout) findViewById(R.id.rl_info43);
        mTvMidwaterLastNum = (TextView) findViewById(R.id.tv_midwater_last_num);
        mTvInfo43 = (TextView) findViewById(R.id.tv_info43);
        mLlHotWater = (LinearLayout) findViewById(R.id.ll_hot_water);
        mTvHotWater = (TextView) findViewById(R.id.tv_hot_water);
        mIvWaterHot = (SimpleDraweeView) findViewById(R.id.iv_water_hot);
        mIvWaterHotOrshow = (ImageView) findViewById(R.id.iv_water_hot_orshow);
        mRlInfo51 = (RelativeLayout) findViewById(R.id.rl_info51);
        mTvHotwaterMoney = (TextView) findViewById(R.id.tv_hotwater_money);
        mTvInfo51 = (TextView) findViewById(R.id.tv_info51);
        mRlInfo52 = (RelativeLayout) findViewById(R.id.rl_info52);
        mTvHotwaterNum = (TextView) findViewById(R.id.tv_hotwater_num);
        mTvInfo52 = (TextView) findViewById(R.id.tv_info52);
        mVInfo53 = findViewById(R.id.v_info53);
        mRlInfo53 = (RelativeLayout) findViewById(R.id.rl_info53);
        mTvHotwaterLastNum = (TextView) findViewById(R.id.tv_hotwater_last_num);
        mTvInfo53 = (TextView) findViewById(R.id.tv_info53);
        tv_sure_state = (TextView) findViewById(R.id.tv_sure_state);
        tv_sure_state_tip = (TextView) findViewById(R.id.tv_sure_state_tip);
    }

    /**
     * Reads the routing extras, configures the action bar and status banner, then obtains the
     * delivery data either directly or through the presenter.
     */
    private void initData(){

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        contractId = intent.getStringExtra("contractId");
        // Defaults to false when the extra is absent, which in the "ContractDetailLandlord" branch
        // selects the confirmed-status display.
        isLandlord = getIntent().getBooleanExtra("isLandlord",false);
        isFromContractDetail = getIntent().getBooleanExtra("isFromContractDetail", false);

        // mActionBar is used only after initTransActionBar, so setListeners, which also uses it,
        // must run after initData.
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("水电煤交割");

        // Every "from" value except "ContractDetailLandlord", including "Delivery" and
        // "ContractDetailTen", gets the "修改" right-button text and the pending-confirmation banner
        // in red.
        if (!from.equals("ContractDetailLandlord")){
            mActionBar.setRightText("修改");
            tv_sure_state.setText("状态：待房东确认");
            tv_sure_state.setTextColor(getResources().getColor(R.color.main_red_color));
            tv_sure_state_tip.setText("房东可通过短信的链接确认你填写的信息。");
        }else{
            // For "ContractDetailLandlord", isLandlord true shows the same pending banner without
            // the right-button text. False shows the confirmed banner in green, with a hint that
            // the data can no longer be changed.
            if (isLandlord){
                //房东查看
                tv_sure_state.setText("状态：待房东确认");
                tv_sure_state.setTextColor(getResources().getColor(R.color.main_red_color));
                tv_sure_state_tip.setText("房东可通过短信的链接确认你填写的信息。");
            }else{
                //租客查看
                tv_sure_state.setText("状态：房东已确认");
                tv_sure_state.setTextColor(getResources().getColor(R.color.green_text_color));
                tv_sure_state_tip.setText("房东已确认你填写的信息，信息不可修改。");
            }
        }


        // Picks the data source. "Delivery" means the full PropertyDelivery travelled in the
        // intent. The two contract-detail values load it by contractId, and the result is rendered
        // later in refreshView. Any other value loads nothing, so the views keep their layout
        // defaults.
        if (from.equals("Delivery")){
            propertyDelivery = intent.getParcelableExtra("propertyDelivery");
            setData(propertyDelivery);
        }else if (from.equals("ContractDetailLandlord") || from.equals("ContractDetailTen")) {
            // deliveryPresenter is assigned only inside setPresenter, so that method must have run
            // before this line.
            deliveryPresenter.propertyDeliveryInfo(contractId);
        }
    }

    /**
     * Copies one PropertyDelivery into the fields and views, meter by meter. Each block sets the
     * pay-type label and row visibility, then the photo or placeholder, then three numbers divided
     * by 100.0. For example, a stored rate of 150.0 shows as "1.5元" and a reading of 12345.0 shows
     * as "123.45kW·h".
     */
    private void setData(PropertyDelivery propertyDelivery){

        deliveryId = propertyDelivery.getDeliveryId();
        ammeterPayType = propertyDelivery.getAmmeterPayType();

        // Prepaid shows only the x1 row. Any other value, not just 0, is treated as postpaid and
        // shows the two reading rows and their divider instead.
        if (ammeterPayType == 1){//预付费
            mTvElectricity.setText("预付费");
            mRlInfo11.setVisibility(View.VISIBLE);
            mRlInfo12.setVisibility(View.GONE);
            mRlInfo13.setVisibility(View.GONE);
            mVInfo13.setVisibility(View.GONE);
        }else{
            mTvElectricity.setText("后付费");
            mRlInfo11.setVisibility(View.GONE);
            mRlInfo12.setVisibility(View.VISIBLE);
            mRlInfo13.setVisibility(View.VISIBLE);
            mVInfo13.setVisibility(View.VISIBLE);
        }
        ammeterPic = propertyDelivery.getAmmeterPic();
        // TextUtils.isEmpty covers both null and "". In either case the photo view is hidden,
        // which also means it cannot be tapped to open the preview.
        if (TextUtils.isEmpty(ammeterPic)){
            mIvElectricity.setVisibility(View.GONE);
            mIvElectricityOrshow.setVisibility(View.VISIBLE);
        }else{
            mIvElectricity.setVisibility(View.VISIBLE);
            mIvElectricityOrshow.setVisibility(View.GONE);
            FrescoUtils.disPlayImage(this,mIvElectricity,ammeterPic);
        }

        ammeterRate = propertyDelivery.getAmmeterRate();
        // The null check comes first because dividing a null Double would unboxe it and throw.
        // Plain Double concatenation gives output like "2.0元" for 200.0, with no fixed number of
        // decimals.
        mTvInfo11.setText(ammeterRate == null?"":ammeterRate/100.0 + "元");
        ammeterReadingAfter = propertyDelivery.getAmmeterReadingAfter();
        mTvInfo12.setText(ammeterReadingAfter == null?"":ammeterReadingAfter/100.0 + "kW·h");
        ammeterReadingBefore = propertyDelivery.getAmmeterReadingBefore();
        mTvInfo13.setText(ammeterReadingBefore == null?"":ammeterReadingBefore/100.0 + "kW·h");

        // Gas follows the same visibility and formatting rules as electricity, but uses the m³
        // unit. Its prepaid value goes into mEtInfo21.
        gasmeterPayType = propertyDelivery.getGasmeterPayType();
        if (gasmeterPayType == 1){//预付费
            mTvGas.setText("预付费");
            mRlInfo21.setVisibility(View.VISIBLE);
            mRlInfo22.setVisibility(View.GONE);
            mRlInfo23.setVisibility(View.GONE);
            mVInfo23.setVisibility(View.GONE);
        }else{
            mTvGas.setText("后付费");
            mRlInfo21.setVisibility(View.GONE);
            mRlInfo22.setVisibility(View.VISIBLE);
            mRlInfo23.setVisibility(View.VISIBLE);
            mVInfo23.setVisibility(View.VISIBLE);
        }
        gasmeterPic = propertyDelivery.getGasmeterPic();
        if (TextUtils.isEmpty(gasmeterPic)){
            mIvGas.setVisibility(View.GONE);
            mIvGasOrshow.setVisibility(View.VISIBLE);
        }else{
            mIvGas.setVisibility(View.VISIBLE);
            mIvGasOrshow.setVisibility(View.GONE);
            FrescoUtils.disPlayImage(this,mIvGas,gasmeterPic);
        }
        gasmeterRate = propertyDelivery.getGasmeterRate();
        mEtInfo21.setText(gasmeterRate == null?"":gasmeterRate/100.0 + "元");
        gasmeterReadingAfter = propertyDelivery.getGasmeterReadingAfter();
        mTvInfo22.setText(gasmeterReadingAfter == null?"":gasmeterReadingAfter/100.0 + "m³");
        gasmeterReadingBefore = propertyDelivery.getGasmeterReadingBefore();
        mTvInfo23.setText(gasmeterReadingBefore == null?"":gasmeterReadingBefore/100.0 + "m³");


        // The main water meter is always shown. Only its prepaid or postpaid rows switch.
        watermaterPayType = propertyDelivery.getWatermeterPayType();
        if (watermaterPayType == 1){//预付费
            mTvWater.setText("预付费");
            mRlInfo31.setVisibility(View.VISIBLE);
            mRlInfo32.setVisibility(View.GONE);
            mRlInfo33.setVisibility(View.GONE);
            mVInfo33.setVisibility(View.GONE);
        }else{
            mTvWater.setText("后付费");
            mRlInfo31.setVisibility(View.GONE);
            mRlInfo32.setVisibility(View.VISIBLE);
            mRlInfo33.setVisibility(View.VISIBLE);
            mVInfo33.setVisibility(View.VISIBLE);
        }
        watermaterPic = propertyDelivery.getWatermeterPic();
        if (TextUtils.isEmpty(watermaterPic)){
            mIvWater.setVisibility(View.GONE);
            mIvWaterOrshow.setVisibility(View.VISIBLE);
        }else{
            mIvWater.setVisibility(View.VISIBLE);
            mIvWaterOrshow.setVisibility(View.GONE);
            FrescoUtils.disPlayImage(this,mIvWater,watermaterPic);
        }
        watermaterRate = propertyDelivery.getWatermeterRate();
        mTvInfo31.setText(watermaterRate == null?"":watermaterRate/100.0 + "元");
        watermaterReadingAfter = propertyDelivery.getWatermeterReadingAfter();
        mTvInfo32.setText(watermaterReadingAfter == null?"":watermaterReadingAfter/100.0 + "m³");
        watermaterReadingBefore = propertyDelivery.getWatermeterReadingBefore();
        mTvInfo33.setText(watermaterReadingBefore == null?"":watermaterReadingBefore/100.0 + "m³");

        // Unlike the first three meters, a value of 0 here removes the whole section. The photo
        // and numbers are then not read, so these fields keep whatever an earlier setData call
        // left in them.
        reWatermeterPayType = propertyDelivery.getReWatermeterPayType();
        if (reWatermeterPayType == 0){//无水表
            mLlMidWater.setVisibility(View.GONE);
        }else{
            mLlMidWater.setVisibility(View.VISIBLE);
            if (reWatermeterPayType == 1){//预付费
                mTvMidWater.setText("预付费");
                mRlInfo41.setVisibility(View.VISIBLE);
                mRlInfo42.setVisibility(View.GONE);
                mRlInfo43.setVisibility(View.GONE);
                mVInfo43.setVisibility(View.GONE);
            }else{
                mTvMidWater.setText("后付费");
                mRlInfo41.setVisibility(View.GONE);
                mRlInfo42.setVisibility(View.VISIBLE);
                mRlInfo43.setVisibility(View.VISIBLE);
                mVInfo43.setVisibility(View.VISIBLE);
            }
            reWatermeterPic = propertyDelivery.getReWatermeterPic();
            if (TextUtils.isEmpty(reWatermeterPic)){
                mIvWaterMid.setVisibility(View.GONE);
                mIvWaterMidOrshow.setVisibility(View.VISIBLE);
            }else{
                mIvWaterMid.setVisibility(View.VISIBLE);
                mIvWaterMidOrshow.setVisibility(View.GONE);
                FrescoUtils.disPlayImage(this,mIvWaterMid,reWatermeterPic);
            }
            reWatermeterRate = propertyDelivery.getReWatermeterRate();
            mTvInfo41.setText(reWatermeterRate == null?"":reWatermeterRate/100.0 + "元");
            reWatermeterReadingAfter = propertyDelivery.getReWatermeterReadingAfter();
            mTvInfo42.setText(reWatermeterReadingAfter == null?"":reWatermeterReadingAfter/100.0 + "m³");
            reWatermeterReadingBefore = propertyDelivery.getReWatermeterReadingBefore();
            mTvInfo43.setText(reWatermeterReadingBefore == null?"":reWatermeterReadingBefore/100.0 + "m³");
        }

        // The hot water meter uses the same three-way rule as the extra water meter above: 0 hides
        // the section, 1 is prepaid, and anything else is postpaid.
        hotWatermeterPayType = propertyDelivery.getHotWatermeterPayType();
        if (hotWatermeterPayType == 0){//无水表
            mLlHotWater.setVisibility(View.GONE);
        }else{
            mLlHotWater.setVisibility(View.VISIBLE);
            if (hotWatermeterPayType == 1){//预付费
                mTvHotWater.setText("预付费");
                mRlInfo51.setVisibility(View.VISIBLE);
                mRlInfo52.setVisibility(View.GONE);
                mRlInfo53.setVisibility(View.GONE);
                mVInfo53.setVisibility(View.GONE);
            }else{
                mTvHotWater.setText("后付费");
                mRlInfo51.setVisibility(View.GONE);
                mRlInfo52.setVisibility(View.VISIBLE);
                mRlInfo53.setVisibility(View.VISIBLE);
                mVInfo53.setVisibility(View.VISIBLE);
            }
            hotWatermeterPic = propertyDelivery.getHotWatermeterPic();
            if (TextUtils.isEmpty(hotWatermeterPic)){
                mIvWaterHot.setVisibility(View.GONE);
                mIvWaterHotOrshow.setVisibility(View.VISIBLE);
            }else{
                mIvWaterHot.setVisibility(View.VISIBLE);
                mIvWaterHotOrshow.setVisibility(View.GONE);
                FrescoUtils.disPlayImage(this,mIvWaterHot,hotWatermeterPic);
            }
            hotWatermeterRate = propertyDelivery.getHotWatermeterRate();
            mTvInfo51.setText(hotWatermeterRate == null?"":hotWatermeterRate/100.0 + "元");
            hotWatermeterReadingAfter = propertyDelivery.getHotWatermeterReadingAfter();
            mTvInfo52.setText(hotWatermeterReadingAfter == null?"":hotWatermeterReadingAfter/100.0 + "m³");
            hotWatermeterReadingBefore = propertyDelivery.getHotWatermeterReadingBefore();
            mTvInfo53.setText(hotWatermeterReadingBefore == null?"":hotWatermeterReadingBefore/100.0 + "m³");
        }

    }

    /**
     * Routes to a main screen chosen by DdbaseManager's operate mode: 1 goes to the order main
     * screen and 2 to the renter main screen. Any other mode matches no case, so nothing happens
     * and this activity stays open.
     */
    private void toHome() {

        int mode = DdbaseManager.getOperateMode(this);
        switch (mode) {
            case 1://订单模式
                ActivityUtils.toOrderMain(this);
                break;
            case 2://租客模式
                ActivityUtils.toRenterMain(this);
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // A switch on a String calls from.hashCode(), so this depends on initData having read a
        // non-null "from" extra.
        switch (from){
            case "Delivery":
                // When "Delivery" was reached from a contract detail screen, back simply returns
                // there. Otherwise it jumps to a main screen through toHome instead of returning
                // to the previous screen.
                if (isFromContractDetail){
                    finish();
                }else{
                    toHome();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Attaches the photo tap handler and the action bar's right-button action. mActionBar must
     * already exist, which initData guarantees.
     */
    private void setListeners(){

        mIvElectricity.setOnClickListener(this);
        mIvGas.setOnClickListener(this);
        mIvWaterMid.setOnClickListener(this);
        mIvWater.setOnClickListener(this);
        mIvWaterHot.setOnClickListener(this);
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Delivery" and "ContractDetailTen" start DeliveryActivity with identical extras,
                // including orFix=true and this screen's contractId and deliveryId. Any other
                // "from" value makes the button do nothing.
                switch (from){
                    case "Delivery":{
                        Intent intent = new Intent(DelivertOrFixActivity.this, DeliveryActivity.class);
                        intent.putExtra("from","DelivertOrFix");
                        intent.putExtra("contractId",contractId);
                        intent.putExtra("deliveryId",deliveryId);
                        intent.putExtra("isFromContractDetail", isFromContractDetail);
                        intent.putExtra("orFix",true);
                        startActivity(intent);
                        break;
                    }
                    case "ContractDetailTen":{//租客查看-租客修改
                        Intent intent = new Intent(DelivertOrFixActivity.this, DeliveryActivity.class);
                        intent.putExtra("from","DelivertOrFix");
                        intent.putExtra("contractId",contractId);
                        intent.putExtra("deliveryId",deliveryId);
                        intent.putExtra("isFromContractDetail", isFromContractDetail);
                        intent.putExtra("orFix",true);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

        // Each case stores the matching meter's picture path in imagePath before calling showpop,
        // because the preview loads whatever imagePath holds at that moment.
        switch (v.getId()) {
            case R.id.iv_electricity:
                imagePath = ammeterPic;
                showpop();
                break;
            case R.id.iv_gas:
                imagePath = gasmeterPic;
                showpop();
                break;
            case R.id.iv_water:
                imagePath = watermaterPic;
                showpop();
                break;
            case R.id.iv_water_mid:
                imagePath = reWatermeterPic;
                showpop();
                break;
            case R.id.iv_water_hot:
                imagePath = hotWatermeterPic;
                showpop();
                break;
        }
    }

    /**
     * Created lazily in setBaseView. getBaseView returns null until setBaseView has been called
     * once.
     */
    private IBaseView mIBaseView;

    /**
     * Builds the IBaseView once and returns the same instance on later calls. Loading is not
     * shown, hiding only closes the wait dialog, and errors appear as a toast.
     */
    @Override
    public IBaseView setBaseView() {
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }
                @Override
                public void refreshView(Object result, String tag) {
                    closeWaitDialog();
                }
                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Only the "TAG_GET_PROPERTYDELIVERYINFO" tag is handled. Its result object is
                    // cast to PropertyDelivery and rendered, and a null object leaves the screen
                    // as it was.
                    switch (tag) {
                        case "TAG_GET_PROPERTYDELIVERYINFO": {
                            propertyDelivery = (PropertyDelivery)result.getObject();
                            if (propertyDelivery != null){
                                setData(propertyDelivery);
                            }
                            break;
                        }
                    }
                }
            };
        }
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    private DeliveryPresenter deliveryPresenter;

    /**
     * Creates the DeliveryPresenter on first call with this activity as its argument, then keeps
     * returning it. initData's load request uses this same field.
     */
    @Override
    public BasePresenter setPresenter() {
        if (deliveryPresenter == null) {
            deliveryPresenter = new DeliveryPresenter(this);
        }
        return deliveryPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return deliveryPresenter;
    }

    /**
     * Returns null, so this screen supplies no extra parameters of its own.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * 创建PopupWindow
     */
    private void showpop() {
        // 防止重复按按钮
        if (popupWindow != null && popupWindow.isShowing()) {
            // Returning here stops repeated taps from stacking several full-screen previews.
            return;
        }

        // The layout is inflated with a null parent, so the popup's own MATCH_PARENT size, not the
        // layout root's params, decides its size.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.aarenter_activity_delivery_photo_preview, null, false);
        // The final argument true makes the popup focusable, so it receives touches and the back
        // key while it is shown.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.AppBaseTheme);
        // mTvElectricity serves only as an anchor that supplies a window token. With
        // Gravity.CENTER and zero offsets, the popup is centred in the window whichever meter was
        // tapped.
        popupWindow.showAtLocation(mTvElectricity, Gravity.CENTER, 0, 0);

        TextView tv_cancle = (TextView) popupWindow_view.findViewById(R.id.tv_cancle);
        TextView tv_use_phone = (TextView) popupWindow_view.findViewById(R.id.tv_use_phone);
        SimpleDraweeView iv_preview = (SimpleDraweeView) popupWindow_view.findViewById(R.id.iv_preview);
        LinearLayout ll_pop_all = (LinearLayout) popupWindow_view.findViewById(R.id.ll_pop_all);


        // The shared preview layout also has cancel and use-phone buttons. Hiding them leaves a
        // bare image viewer.
        tv_cancle.setVisibility(View.GONE);
        tv_use_phone.setVisibility(View.GONE);

        // A tap anywhere on the root layout closes the preview, because the popup has no other
        // dismiss control here.
        ll_pop_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopwindow();
            }
        });

        // Loads the image last, once the popup is already on screen. If imagePath is empty, this
        // shows whatever FrescoUtils does with such a path.
        FrescoUtils.disPlayImage(this,iv_preview,imagePath);

    }

    /**
     * 关掉popWindow
     */
    private void closePopwindow() {
        // The guard makes repeated or late calls harmless when no preview is open.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
