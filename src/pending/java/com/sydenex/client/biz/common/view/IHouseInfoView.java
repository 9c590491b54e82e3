// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/common/view/IHouseInfoView.java
package com.sydenex.client.biz.common.view;

import android.content.Intent;

import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HouseCntByResId;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.PhoneInfo;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

/**
 * Callbacks a presenter uses to push house-detail results to the screen.
 */
public interface IHouseInfoView extends IBaseView {

	/**
	 * Untyped replies arrive as Object and must be cast by the view.
	 */
	void getContactInfoResp(Object response);

	void getSignResp(ResultObject sign);

	void getOwnerPhoneSuccess(PhoneInfo phone);

	void showAgentDealCnt(int count);

	void showAgentRentCnt(int count);

	void showSimilarHouses(List<?> list, int tag);

	void showDealCnt(int cnt);

	void showRentDetail(Object response);

	void showOwnerDetail(Object response);

	void showResHouseCnt(HouseCntByResId cnt);

	void showSameRentCnt(int cnt);

	void showSameResHouseCnt(int cnt);

	void updateConcernState(boolean isConcernSuccess);

	void getMonthPayFlagSuccess(CertificateResult result);

	void getCanTalkResp(Object response);

	/**
	 * isSuccess gives the outcome and resp carries the reply text.
	 */
	void onReportHouseResp(boolean isSuccess, String resp);

	void getRentAnalyseResp(int rentCnt,int sellCnt,String resp);

	void updateHouseCartState(int state,String houseNo);

	void showPhotoActivity(Intent intent);

	/**
	 * Each concern reply carries its outcome and a message.
	 */
	void addConcernResp(boolean isSuccess, String msg);

	void delConcernResp(boolean isSuccess, String msg);

	void updateDistrictFocus(boolean b);

	void updateHouseOnShelves(HouseState state);

	void updateHouseOffShelves(HouseState state);

	void updateHouseEvaluate(ResultObject info);

	void updateOtherHouseOfProxyEvaluate(ResultObject info);

}
