/*
 * Collects previous and current readings for the electricity, water and gas meters, stores them as
 * hundredths in a PropertyDelivery and submits them through DeliveryPresenter. When the "orFix"
 * extra is true, the existing record for the contract is fetched first and shown in the fields.
 * Results return through the IBaseView built in setBaseView and are told apart by tag. A fetch
 * fills the form, and a save opens DelivertOrFixActivity with the returned record and closes this
 * screen.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PropertyDelivery;
import com.sydenex.client.deal.presenter.DeliveryPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 填写水电煤交割：电表、水表、燃气表的上次读数和本次读数，保存后进入交割查看页。
 * orFix 为 true 时是修改，先取回已填的交割信息。读数按 1/100 存储，和查看页一致。
 */
public class DeliveryActivity extends BaseActivity {

    private EditText et_ammeter_before, et_ammeter_after;
    private EditText et_watermeter_before, et_watermeter_after;
    private EditText et_gasmeter_before, et_gasmeter_after;

    private String contractId;
    /**
     * Only passed along unchanged to the next screen after a save.
     */
    private boolean isFromContractDetail;
    /**
     * Starts empty with the contract and delivery ids from the intent. A fetched record replaces
     * it entirely in showData.
     */
    private PropertyDelivery propertyDelivery = new PropertyDelivery();
    private DeliveryPresenter deliveryPresenter;
    private IBaseView mIBaseView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("水电煤交割");
        et_ammeter_before = (EditText) findViewById(R.id.et_ammeter_before);
        et_ammeter_after = (EditText) findViewById(R.id.et_ammeter_after);
        et_watermeter_before = (EditText) findViewById(R.id.et_watermeter_before);
        et_watermeter_after = (EditText) findViewById(R.id.et_watermeter_after);
        et_gasmeter_before = (EditText) findViewById(R.id.et_gasmeter_before);
        et_gasmeter_after = (EditText) findViewById(R.id.et_gasmeter_after);
        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        contractId = getIntent().getStringExtra("contractId");
        isFromContractDetail = getIntent().getBooleanExtra("isFromContractDetail", false);
        propertyDelivery.setContractId(contractId);
        propertyDelivery.setDeliveryId(getIntent().getStringExtra("deliveryId"));
        if (getIntent().getBooleanExtra("orFix", false)) {
            // Needs deliveryPresenter to exist already, since this class only creates it in
            // setPresenter. The reply comes back tagged TAG_GET_PROPERTYDELIVERYINFO.
            deliveryPresenter.propertyDeliveryInfo(contractId);
        }
    }

    private void showData(PropertyDelivery delivery) {
        // Keeping the fetched object means a later save sends that record, with its own ids,
        // instead of the empty one.
        propertyDelivery = delivery;
        show(et_ammeter_before, delivery.getAmmeterReadingBefore());
        show(et_ammeter_after, delivery.getAmmeterReadingAfter());
        show(et_watermeter_before, delivery.getWatermeterReadingBefore());
        show(et_watermeter_after, delivery.getWatermeterReadingAfter());
        show(et_gasmeter_before, delivery.getGasmeterReadingBefore());
        show(et_gasmeter_after, delivery.getGasmeterReadingAfter());
    }

    private void show(EditText editText, Double reading) {
        // Stored values are hundredths, so 12345.0 shows as "123.45", and null shows an empty
        // field.
        editText.setText(reading == null ? "" : reading / 100.0 + "");
    }

    private Double reading(EditText editText) {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Scales to hundredths and rounds, e.g. "123.456" becomes 12346.0. Blank or unparsable
            // text gives null, which save treats as missing for current readings and stores as
            // null for previous ones.
            return (double) Math.round(Double.parseDouble(text) * 100);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void save() {
        // Only the three current readings are required; previous readings may be left blank.
        if (reading(et_ammeter_after) == null || reading(et_watermeter_after) == null
                || reading(et_gasmeter_after) == null) {
            showToast("请填写电表、水表、燃气表的本次读数");
            return;
        }
        propertyDelivery.setContractId(contractId);
        propertyDelivery.setAmmeterReadingBefore(reading(et_ammeter_before));
        propertyDelivery.setAmmeterReadingAfter(reading(et_ammeter_after));
        propertyDelivery.setWatermeterReadingBefore(reading(et_watermeter_before));
        propertyDelivery.setWatermeterReadingAfter(reading(et_watermeter_after));
        propertyDelivery.setGasmeterReadingBefore(reading(et_gasmeter_before));
        propertyDelivery.setGasmeterReadingAfter(reading(et_gasmeter_after));
        showWaitDialog(this);
        deliveryPresenter.addPropertyDeliveryInfo(propertyDelivery);
    }

    @Override
    public IBaseView setBaseView() {
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(DeliveryActivity.this);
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
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Both request tags share this callback, and the cast assumes the result
                    // object is a PropertyDelivery. A null object returns without doing anything
                    // for either tag.
                    PropertyDelivery delivery = (PropertyDelivery) result.getObject();
                    if (delivery == null) {
                        return;
                    }
                    if (DeliveryPresenter.TAG_GET_PROPERTYDELIVERYINFO.equals(tag)) {
                        showData(delivery);
                    } else if (DeliveryPresenter.TAG_ADD_PROPERTYDELIVERYINFO.equals(tag)) {
                        Intent intent = new Intent(DeliveryActivity.this, DelivertOrFixActivity.class);
                        intent.putExtra("from", "Delivery");
                        intent.putExtra("contractId", contractId);
                        intent.putExtra("propertyDelivery", delivery);
                        intent.putExtra("isFromContractDetail", isFromContractDetail);
                        startActivity(intent);
                        finish();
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

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
