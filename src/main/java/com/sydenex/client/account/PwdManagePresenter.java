/*
 * Sends password-set, password-change and phone-verification-code requests to the server and
 * passes each outcome to the view. Each request method clears the shared mFilterMap, fills it,
 * records a tag in mTag, then starts an asynchronous call with this presenter as the listener.
 * Results return through onFailure or onSuccessExt, which run view updates through updateUI and
 * pass the tag along so the view can tell which request finished. Because the map and tag are
 * shared, each new request replaces the previous one's parameters and tag.
 */
package com.sydenex.client.account;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.ResultStatus;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class PwdManagePresenter extends BasePresenter implements OnNetworkListener {

    private static final String TAG = "PwdManagePresenter";
    public final static String TAG_PWD_SET = "tag_pwd_set";
    public final static String TAG_PWD_MODIFY = "tag_pwd_modify";
    public final static String TAG_GET_PHONE_CODE = "tag_get_phone_code";

    private Context mContext;
    /**
     * Holds only the most recent request's tag; each request method overwrites it before sending.
     */
    private String mTag;

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
    }

    public void setPwd(String pwd, String secPwd) {
     mFilterMap.clear();
      // Both inputs go through getPwdSign, so an empty value is sent unencoded.
      String pwdSign = getPwdSign(pwd);
      String scPwdSign = getPwdSign(secPwd);
        mFilterMap.put("password",pwdSign) ;
        mFilterMap.put("repeatPwd",scPwdSign) ;
        setTag(TAG_PWD_SET) ;
        this.asyncWithServerExt(ConstantUrls.URL_PWD_SET,String.class,this);

    }


    public void modifyPwd(String phone, String pwd, String identityCode) {

        mFilterMap.clear();
        mFilterMap.put("phone",phone) ;
        String pwdSign = getPwdSign(pwd);
        mFilterMap.put("password",pwdSign);
        mFilterMap.put("identityCode",identityCode);
        setTag(TAG_PWD_MODIFY) ;
        this.asyncWithServerExt(ConstantUrls.URL_PWD_MODIFY,String.class,this);



    }

    public void getPhoneCode(String phoneNum, int type){
        mFilterMap.clear();
        mFilterMap.put("phone", phoneNum);
        // A type of 0 omits the key entirely instead of sending 0.
        if (type != 0) {
            mFilterMap.put("type", type);
        }

        setTag(TAG_GET_PHONE_CODE) ;
        this.asyncWithServerExt(ConstantUrls.GET_PHONE_CODE,String.class,this);

    }

    @Override
    public void onFailure(final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                // The error text is empty; only the tag tells the view which request failed.
                getView().showErrInfo("",tag);
            }
        });


    }

    @Override
    public void onSuccess(String respBody, String tag) {


    }

    @Override
    public void onSuccessExt(final ResultObject object, final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().refreshView(object,tag) ;
            }
        });

    }



    /**
     * Returns null or empty input unchanged; otherwise encodes it with ParamBuild.getSecurity,
     * keyed by the MUM_KEY code.
     */
    private String getPwdSign(String pwd){
        if (!TextUtils.isEmpty(pwd)) {
           pwd = ParamBuild.getSecurity(pwd,ResultStatus.MUM_KEY.getCode());

        }
        return pwd;

    }




    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Returning itself routes every request's callbacks back to this presenter.
        return this;
    }
}
