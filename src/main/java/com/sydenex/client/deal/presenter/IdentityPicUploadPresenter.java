/*
 * Fetches and submits the identity and property document photos attached to a contract, always
 * with contractType 2. Each method sets its public tag constant, rebuilds the inherited mKeyMap
 * from scratch, shows the loading dialog on the inherited view and issues a typed request with the
 * inherited listener. A view matching on TAG_GET_IDENTITY_PIC or TAG_ADD_IDENTITY_PIC can tell the
 * two responses apart.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.biz.landlord.presenter.UpLoadAndGetDrawablePresenter;
import com.sydenex.client.common.bean.CertificateParams;
import com.sydenex.client.common.bean.SignUploadPaperInfo;
import com.sydenex.client.common.consts.ConstantUrls;

public class IdentityPicUploadPresenter extends UpLoadAndGetDrawablePresenter {
	public static final String TAG_ADD_IDENTITY_PIC = "tag_add_identity_pic";
	public static final String TAG_GET_IDENTITY_PIC = "tag_get_identity_pic";

	public IdentityPicUploadPresenter(Context context) {
		super(context);
	}

	/**
	 * @Description 获取证件照片信息
	 */
	public void getIdentityPapersInfo(String contractId) {
		setTag(TAG_GET_IDENTITY_PIC);
		// Cleared before each call so that parameters left by the other request, such as the
		// picture fields from an add, are not sent with a fetch.
		mKeyMap.clear();
		mKeyMap.put("contractId", contractId);
		mKeyMap.put("contractType", 2);
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_PAPERS_INFO,
				SignUploadPaperInfo.class, getListener());

	}

	/**
	 * @Description 提交证件照片信息
	 */
	public void addIdentityPapersInfo(SignUploadPaperInfo mSignUploadPaperInfo) {
		setTag(TAG_ADD_IDENTITY_PIC);
		mKeyMap.clear();
		// Every field is copied from the bean as is, so a getter returning null puts a null value
		// into the map instead of leaving the key out.
		mKeyMap.put("contractId",mSignUploadPaperInfo.getContractId());
		mKeyMap.put("contractType", 2);
		// 租客身份证 正反面、其他照片
		mKeyMap.put("tenantPositivePic",
				mSignUploadPaperInfo.getTenantPositivePic());
		mKeyMap.put("tenantBackPic", mSignUploadPaperInfo.getTenantBackPic());
		mKeyMap.put("tenantOtherPics",
				mSignUploadPaperInfo.getTenantOtherPics());
		// 房东身份证 正反面
		mKeyMap.put("ownerPositivePic",
				mSignUploadPaperInfo.getOwnerPositivePic());
		mKeyMap.put("ownerBackPic", mSignUploadPaperInfo.getOwnerBackPic());
		// 房屋类 不动产证
		mKeyMap.put("houseNumberPic",mSignUploadPaperInfo.getHouseNumberPic());
		// 房屋类 抵押证
		mKeyMap.put("houseAddrPledgePic",mSignUploadPaperInfo.getHouseAddrPledgePic());
		// 房屋类 其他照片
		mKeyMap.put("ownerOtherPics",mSignUploadPaperInfo.getOwnerOtherPics());
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.ADD_PAPERS_INFO,
				CertificateParams.class, getListener());

	}

}
