/*
 * Reads and saves the property delivery record of one contract, using the context, key map, view
 * and listener inherited from UpLoadAndGetDrawablePresenter.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.biz.landlord.presenter.UpLoadAndGetDrawablePresenter;
import com.sydenex.client.common.bean.PropertyDelivery;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.utils.NetworkUtils;

public class DeliveryPresenter extends UpLoadAndGetDrawablePresenter {
	public static final String TAG_GET_PROPERTYDELIVERYINFO = "TAG_GET_PROPERTYDELIVERYINFO";
	public static final String TAG_ADD_PROPERTYDELIVERYINFO = "TAG_ADD_PROPERTYDELIVERYINFO";

	public DeliveryPresenter(Context context) {
		super(context);
	}

	public void propertyDeliveryInfo(String contractId) {
		setTag(TAG_GET_PROPERTYDELIVERYINFO);
		mKeyMap.clear();
		mKeyMap.put("contractId", contractId);
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_PROPERTYDELIVERYINFO,
				PropertyDelivery.class, getListener(), false);
	}

	public void addPropertyDeliveryInfo(PropertyDelivery propertyDelivery) {

		// The save sends the whole PropertyDelivery object instead of mKeyMap and passes its tag
		// directly. The presenter's own tag is therefore left unchanged, and no loading dialog is
		// shown.
		NetworkUtils.asyncWithServerExt(mContext,
				ConstantUrls.ADD_PROPERTYDELIVERYINFO, propertyDelivery,
				TAG_ADD_PROPERTYDELIVERYINFO, getListener(),PropertyDelivery.class,false,null);	
	}
}
