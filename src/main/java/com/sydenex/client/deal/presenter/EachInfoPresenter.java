/*
 * Loads, checks and saves the tenant and owner details of a contract, looks up a bank card and
 * cancels signing. It uses the key map, context, view and listener inherited from
 * UpLoadAndGetDrawablePresenter. Most requests clear mKeyMap, fill it with their parameters, set a
 * public tag constant, show the loading dialog and start the call, so responses reach the view
 * through the shared listener with that tag. The save in the older flow instead sends a bean
 * directly through NetworkUtils.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.biz.landlord.presenter.UpLoadAndGetDrawablePresenter;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.TenantAndOwnerInfo;
import com.sydenex.client.common.bean.TenantOwnerInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.NetworkUtils;

public class EachInfoPresenter extends UpLoadAndGetDrawablePresenter {
    public static final String TAG_RENTER_EACH_INFO = "TAG_RENTER_EACH_INFO";
    public static final String TAG_ADD_TENANT_INFO = "TAG_ADD_TENANT_INFO";
    public static final String TAG_ADD_OWNER_INFO = "TAG_ADD_OWNER_INFO";
    public static final String TAG_GET_BANK_INFO = "TAG_GET_BANK_INFO";
    public static final String TAG_CANCEL_SIGN = "TAG_CANCEL_SIGN";
    /**
     * The value differs from the constant's name, so code matching this tag must use the constant
     * rather than a string literal.
     */
    public static final String TAG_ADD_EACH_INFO= "TAG_RENT_AND_TENANCY";

    public EachInfoPresenter(Context ctx) {
        super(ctx);
    }

    public void tenantAndOwnerInfo(String contractId) {
        setTag(TAG_RENTER_EACH_INFO);
        mKeyMap.clear();
        mKeyMap.put("contractId", contractId);
        // The contract type comes from the stored operating mode for this context, whereas the
        // overload below takes it as a parameter.
        mKeyMap.put("contractType", DdbaseManager.getOperateMode(mContext));
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.RENTER_EACH_INFO, TenantOwnerInfo.class, getListener(),
                false);
    }

    /**
     * Older signing flow: both parties' info with the bank card, for the contract type given.
     */
    public void tenantAndOwnerInfo(String contractId, int cityMode) {
        setTag(TAG_RENTER_EACH_INFO);
        mKeyMap.clear();
        mKeyMap.put("contractId", contractId);
        mKeyMap.put("contractType", cityMode);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.RENTER_EACH_INFO_AND_CARD, TenantAndOwnerInfo.class,
                getListener(), false);
    }

    /**
     * Older signing flow: saves both parties' info; the bean is sent as it is.
     */
    public void addTenantAndOwnerInfo(TenantAndOwnerInfo tenantAndOwnerInfo) {
        // setTag and the tag argument carry the same constant; mKeyMap is neither cleared nor read
        // by this call.
        setTag(TAG_ADD_EACH_INFO);
        mIView.showLoadingDlg();
        NetworkUtils.asyncWithServerExt(mContext, ConstantUrls.ADD_EACH_INFO, tenantAndOwnerInfo,
                TAG_ADD_EACH_INFO, getListener(), ImSignFlag.class, false, null);
    }

    public void verifyTenantInfo(TenantOwnerInfo tenantOwnerInfo) {
        mKeyMap.clear();
        // Only contract and tenant fields are copied from the bean. Because the map was cleared
        // first, no owner fields are sent.
        mKeyMap.put("contractId", tenantOwnerInfo.getContractId());
        mKeyMap.put("contractType", tenantOwnerInfo.getContractType());
        mKeyMap.put("tenantName", tenantOwnerInfo.getTenantName());
        mKeyMap.put("tenantMobile", tenantOwnerInfo.getTenantMobile());
        mKeyMap.put("tenantCertificate", tenantOwnerInfo.getTenantCertificate());
        mKeyMap.put("tenantCertificateType", tenantOwnerInfo.getTenantCertificateType());
        mKeyMap.put("tenantPositivePic", tenantOwnerInfo.getTenantPositivePic());
        mKeyMap.put("tenantBackPic", tenantOwnerInfo.getTenantBackPic());
        mIView.showLoadingDlg();
        setTag(TAG_ADD_TENANT_INFO);
        asyncWithServerExt(ConstantUrls.ADD_TENANT_INFO, null, getListener(), false);
    }

    public void verifyOwnerInfo(TenantOwnerInfo tenantOwnerInfo) {
        mKeyMap.clear();
        mKeyMap.put("contractId", tenantOwnerInfo.getContractId());
        mKeyMap.put("contractType", tenantOwnerInfo.getContractType());
        mKeyMap.put("ownerName", tenantOwnerInfo.getOwnerName());
        mKeyMap.put("ownerMobile", tenantOwnerInfo.getOwnerMobile());
        mKeyMap.put("ownerCertificate", tenantOwnerInfo.getOwnerCertificate());
        mKeyMap.put("ownerCertificateType", tenantOwnerInfo.getOwnerCertificateType());
        mKeyMap.put("ownerPositivePic", tenantOwnerInfo.getOwnerPositivePic());
        mKeyMap.put("ownerBackPic", tenantOwnerInfo.getOwnerBackPic());
        // Unlike the tenant check, the owner check also carries the bank card number and the
        // owner's bank card id.
        mKeyMap.put("cardNumber", tenantOwnerInfo.getCardNumber());
        mKeyMap.put("ownerBankCardId", tenantOwnerInfo.getOwnerBankCardId());
        mIView.showLoadingDlg();
        setTag(TAG_ADD_OWNER_INFO);
        asyncWithServerExt(ConstantUrls.ADD_OWNER_INFO, null, getListener(), false);
    }

    public void getBankInfo(String cardNumber) {
        setTag(TAG_GET_BANK_INFO);
        mKeyMap.clear();
        mKeyMap.put("cardNumber", cardNumber);
        mIView.showLoadingDlg();
        // The bank lookup response is parsed into the same TenantOwnerInfo type as the party
        // details.
        asyncWithServerExt(ConstantUrls.GET_BANK_INFO, TenantOwnerInfo.class, getListener(),
                false);
    }

    public void cancelSigningContract(String contractId,int cityMode){
        // The contract type here is the caller's cityMode, as in the two-argument load.
        setTag(TAG_CANCEL_SIGN);
        mKeyMap.clear();
        mKeyMap.put("contractId", contractId);
        mKeyMap.put("contractType", cityMode);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.DEAL_CANCEL_SIGNING_CONTRACT, null, getListener(),false);
    }

}
