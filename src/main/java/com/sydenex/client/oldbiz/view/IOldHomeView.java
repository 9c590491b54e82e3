/*
 * Callback contract for a home screen view. Each method hands it one kind of loaded data (track
 * text, certificate result, count info, subscription info, hot houses, slider entries) to display.
 */
package com.sydenex.client.oldbiz.view;

import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IOldHomeView extends IBaseView {

	void refreshLandlordNewTrack(String tenantTrack);

	void getMonthPayFlagSuccess(CertificateResult mBaseList);

	void setMonthPayCertificate(int mBaseList);

	void refreshCountInfo(CountInfo mCountInfo);

	void refreshSubscriptionTrack(SubscriptionInfo mSubscriptionInfo);

	/**
	 * The hot-house list arrives together with a separate count string that is passed along with
	 * it.
	 */
	void refreshHotHouses(List<HotHouse> mHotHouses,String rxgy1Count);

	void refreshSlideEntitys(List<SliderEntity> mSliderEntities);

}
