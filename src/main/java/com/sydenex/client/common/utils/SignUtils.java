/*
 * Asks the server for a product's signing state and opens the matching page. openSign stores the
 * context and productId on the singleton and makes an async request. Its callbacks post to the
 * Handler, which reads those stored fields to start ContractPreActivity, SignEachInfoActivity or
 * SelectPaymentMethodActivity, or to show a toast. The fields hold the values of the most recent
 * openSign call when the response arrives.
 */
package com.sydenex.client.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.ac.ContractPreActivity;
import com.sydenex.client.deal.ac.SelectPaymentMethodActivity;
import com.sydenex.client.deal.ac.SignEachInfoActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.HashMap;

/**
 * 公共事情
 *
 */
public class SignUtils {

    /**
     * Created lazily under the class lock, so each caller shares this one instance and its fields.
     */
    private static SignUtils signUtils;
    /**
     * Set on every openSign call and used by the Handler to start activities and show toasts, so
     * the singleton keeps holding the last context passed.
     */
    private Context ctx;
    private String productId;
    private ImSignFlag imSignFlag;

    private static final int IM_SIGN_FLAG_SUCESS = 1;
    private static final int IM_SIGN_FLAG_FAIL = 2;

    private SignUtils() {
    }

    public static synchronized SignUtils getInstance() {
        if (signUtils == null) {
            signUtils = new SignUtils();
        }
        return signUtils;
    }

    /**
     * Built with the singleton and bound to the looper of the thread that first called
     * getInstance; network callbacks post here so that navigation runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResultObject resultObject = (ResultObject) msg.obj;
            switch (msg.what) {
                case IM_SIGN_FLAG_SUCESS:
                    // Only a RESULT_OK code reads the payload; any other code shows the server's
                    // message instead.
                    if (resultObject.getCode() == Constant.RESULT_OK) {
                        imSignFlag = (ImSignFlag) resultObject.getObject();
                        int flag = imSignFlag.getFlag();
                        // Flags other than 1, 2 and 3 leave the user where they are, with no
                        // toast.
                        if (flag == 1) { // 签约文字说明页
                            Intent intent = new Intent(ctx, ContractPreActivity.class);
                            intent.putExtra("productId", productId);
                            intent.putExtra("from", 102);
                            ctx.startActivity(intent);
                        } else if (flag == 2) { // 填写联系信息页
                            String contractId = imSignFlag.getContractId();
                            Intent intent = new Intent(ctx, SignEachInfoActivity.class);
                            intent.putExtra("contractId", contractId);
                            ctx.startActivity(intent);
                        } else if (flag == 3) { // 选择支付方式
                            String contractId = imSignFlag.getContractId();
                            Intent intent = new Intent(ctx, SelectPaymentMethodActivity.class);
                            intent.putExtra("contractId", contractId);
                            ctx.startActivity(intent);
                        }
                    } else {
                        ToastUtils.toast(ctx, resultObject.getMessage());
                    }
                    break;
                case IM_SIGN_FLAG_FAIL:
                    ToastUtils.toast(ctx, "连接出现问题，请重试");
                    break;
            }

        }
    };

    public void openSign(Context ctx, String productId) {
        this.ctx = ctx;
        this.productId = productId;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);
        // ImSignFlag.class sets the payload type, which the Handler casts back from
        // resultObject.getObject().
        NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.GET_SIGNING_CONTRACT, map, "SignUtils", new OnNetworkListener() {
            @Override
            public void onSuccess(String body, String tag) {

            }

            @Override
            public void onFailure(String tag) {
                // 联网问题
                Message msg = Message.obtain();
                msg.what = IM_SIGN_FLAG_FAIL;
                handler.sendMessage(msg);

            }

            @Override
            public void onSuccessExt(ResultObject result, String tag) {
                // The parsed result rides in msg.obj; handleMessage casts it back to ResultObject.
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = IM_SIGN_FLAG_SUCESS;
                handler.sendMessage(msg);
            }
        }, ImSignFlag.class);
    }


}
