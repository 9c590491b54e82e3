/*
 * Shows a coupon chance's picture and lets the user earn a coupon by sharing it to WeChat Moments
 * through ShareSDK. A share click disables the button and asks the presenter for share parameters.
 * refreshView routes the reply by tag to handleGetWXShareParams, which calls share with the
 * returned id or with null. The share listener posts each outcome through a Handler; on success
 * the share is recorded locally and the presenter is asked to grant the coupon, whose reply offers
 * a jump to BDCouponActivity. Closing either asks for confirmation or marks the event and
 * finishes, depending on the key_from extra.
 */
package com.sydenex.client.deal.ac;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.entity.CouponChance;
import com.sydenex.client.deal.manager.ShareEventManager;
import com.sydenex.client.deal.presenter.EventDisplayPresenter;
import com.sydenex.client.oldbiz.share.ShareCode;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class EventDisplayActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private static final String TAG = EventDisplayActivity.class.getSimpleName();
    /**
     * Intent extra holding the CouponChance; it must be present, because initData dereferences it
     * right after parsing.
     */
    public static final String KEY_EVENT = "key_event";
    /**
     * Intent extra naming the opener; only FLAG_DISPLAY_FORM_MAIN changes behaviour here, by
     * making the close button ask for confirmation.
     */
    public static final String KEY_FROM = "key_from";
    public static final String FLAG_DISPLAY_FROM_LOOK_LIST = "flag_display_from_look_list";
    public static final String FLAG_DISPLAY_FORM_MAIN = "flag_display_from_main";

    private static final int CORNER_RADIUS = 10;

    private EventDisplayPresenter mPresenter;

    private SimpleDraweeView mTopBgSdv;
    private RelativeLayout mBottomLayout;
    private Button mShareBtn;
    private ImageView mCloseIv;

    private CouponChance mCouponChance;
    private String mFrom;
    private boolean mIsShareSucceed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData reads the mCouponChance set by parseIntent and writes into
        // the image view that initView looks up.
        parseIntent();
        initView();
        initData();
        Statistics.onEvent(this, "SharebeneMainView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The share button is disabled while a share is being prepared; re-enabling it on every
        // resume lets the user retry after returning from the share screen even if no listener
        // callback arrived.
        mShareBtn.setClickable(true);
    }

    protected void parseIntent() {
        Intent intent = getIntent();
        mCouponChance = ((CouponChance) intent.getSerializableExtra(KEY_EVENT));
        // Read with getSerializableExtra and cast, so the caller must have put a String; any other
        // Serializable throws ClassCastException here.
        mFrom = ((String) intent.getSerializableExtra(KEY_FROM));
    }

    private void initView() {

        setContentView(R.layout.activity_share_for_coupon);

        mShareBtn = getView(R.id.btn_share_for_coupon);
        mCloseIv = getView(R.id.iv_share_for_coupon_close);
        mTopBgSdv = getView(R.id.sdv_share_for_coupon_top_bg);
        mBottomLayout = getView(R.id.rl_share_for_coupon_bottom_layout);

        mShareBtn.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
    }

    private void initData() {

        String urlStr = mCouponChance.getChancePicUrl();
        Uri uri = Uri.parse(urlStr);

        mTopBgSdv.setImageURI(uri);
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
        if (mPresenter == null) {
            mPresenter = new EventDisplayPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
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

    }

    @Override
    public void showErrInfo(String msg, String tag) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        // Closes the wait dialog opened by onShareClick or onShareSucceed before dispatching on
        // the tag; replies with any other tag do nothing more.
        closeWaitDialog();
        if ("tag_share_succeed".equals(tag)) {
            handleGetCouponResult(result);
        } else if ("tag_get_wx_share_params".equals(tag)) {
            handleGetWXShareParams(result);
        }
    }

    private void handleGetCouponResult(ResultObject result) {
        // Success offers the trip to the coupon list; any other code shows the server's message as
        // a long toast.
        if (result.getCode() == Constant.RESULT_OK) {
            showGotoBDCouponDialog();
        } else {
            showLongToast(result.getMessage());
        }
    }

    private void handleGetWXShareParams(ResultObject result) {
        mShareBtn.setClickable(true);
        if (result.getCode() != Constant.RESULT_OK) {
            // 获取分享参数失败时仍按原链接分享
            share(null);
        } else {
            String data = (String) result.getObject();
            if (data == null) {
                share(null);
            } else {
                // The reply is a JSON string whose id field is appended to the share URL, so an id
                // of 42 yields the share URL followed by ?id=42.
                String id = JSON.parseObject(data).getString("id");
                share(id);
                // The wait dialog stays up while the share screen is open; onStop closes it once
                // the share app covers this activity.
                showWaitDialog(this);
            }
        }
    }

    private void showGotoBDCouponDialog() {
        MaterialDialogUtils.showCustomDaiDlg(this, 0, getString(R.string.receive_coupon_by_share_succeed), "",
                getString(R.string.sure), getString(R.string.cancel), new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        gotoBDCoupon();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                }, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        closeWaitDialog();
    }

    private void gotoBDCoupon() {
        // Marks the coupons as read through the presenter before opening the coupon list, and
        // finishing removes this screen from the back stack.
        mPresenter.modDBCouponRead();
        Intent intent = new Intent(this, BDCouponActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_for_coupon:
                onShareClick();
                break;
            case R.id.iv_share_for_coupon_close:
                onCloseClick();
                break;
            default:
                break;
        }
    }

    private void onCloseClick() {
        Statistics.onEvent(this, "ClickSharebeneClose");
        // Opened from the main screen, the user must confirm first; opened from anywhere else, the
        // event status is updated and the screen closes at once.
        if (FLAG_DISPLAY_FORM_MAIN.equals(mFrom)) {
            showCloseDialog();
        } else {
            updateEventStatus();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations makes every finish path, including the ones in the dialogs,
        // close without a transition.
        overridePendingTransition(0, 0);
    }

    private void onShareClick() {
        Statistics.onEvent(this, "ClickSharebeneMon");
        showWaitDialog(this);
        // Disabled to block a second parameter request while the first is pending;
        // handleGetWXShareParams, the share listener and onResume re-enable it.
        mShareBtn.setClickable(false);
        Gson gson = new Gson();
        // The whole CouponChance is sent as Gson JSON together with its act code.
        String content = gson.toJson(mCouponChance);
        mPresenter.getWXShareParams(mCouponChance.getActCode(), content);
    }


    private void updateEventStatus() {
        String chanceId = mCouponChance.getChanceId();
        mPresenter.updateEventStatus(chanceId);
    }

    private void showCloseDialog() {
        MaterialDialogUtils.showCustomDaiDlg(EventDisplayActivity.this, 0, getString(R.string.receive_coupon_from_look_house), "",
                getString(R.string.sure), getString(R.string.cancel), new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        // Only confirmation updates the event and closes; cancelling keeps the
                        // screen open.
                        updateEventStatus();
                        finish();

                    }

                    @Override
                    public void onCancel() {
                    }
                }, 1);
    }

    private void share(String params) {
        // Initialised with the application context on every call, since share can run more than
        // once per screen.
        ShareSDK.initSDK(getApplicationContext());

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);

        ShareCode shareCode = new ShareCode();
        HashMap<String, Object> shareParams = new HashMap<String, Object>();

        shareParams.put("title", mCouponChance.getShareText());
        // A null or empty id from handleGetWXShareParams falls back to the plain share URL.
        if (TextUtils.isEmpty(params)) {
            shareParams.put("url", mCouponChance.getShareUrl());
        } else {

            shareParams.put("url", mCouponChance.getShareUrl() + "?id=" + params);
        }
        shareParams.put("text", mCouponChance.getShareText());
        shareParams.put("imageUrl", mCouponChance.getSharePicUrl());
        shareParams.put("shareType", 4);
        platform.SSOSetting(true);
        platform.setPlatformActionListener(new MyPlatformActionListener(getApplication()));

        shareCode.share(platform, shareParams);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key's release skips the default back handling, so pressing back does
        // not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The cast is unchecked: the type of the field being assigned decides it, and a mismatch with
     * the layout's view fails with ClassCastException at that assignment.
     */
    private <E> E getView(int id) {
        return (E) findViewById(id);
    }

    private void onShareSucceed() {
        showWaitDialog(this);
        // 更新本地事件分享记录
        mIsShareSucceed = true;
        // The local share record is removed by act id before the server grant is requested by act
        // code; the grant's reply comes back through refreshView under tag_share_succeed.
        ShareEventManager manager = ShareEventManager.getInstance(this.getApplication());
        manager.delReadShareEvent(mCouponChance.getActId());
        // 服务器端领取优惠券
        mPresenter.onSharedSucceed(mCouponChance.getActCode());
    }

    private void onShareFailed() {

    }

    /**
     * Turns ShareSDK callbacks into Handler messages so the toasts and onShareSucceed run on the
     * looper of the thread that built the listener, the one running share.
     */
    private class MyPlatformActionListener implements PlatformActionListener {

        private static final int MSG_SHARE_SUCCESS = 0;
        private static final int MSG_SHARE_CANCEL = 1;
        private static final int MSG_SHARE_FAILED = 2;

        private final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SHARE_SUCCESS:
                        Toast.makeText(context, getString(R.string.share_succeed), Toast.LENGTH_LONG).show();
                        onShareSucceed();
                        break;
                    case MSG_SHARE_CANCEL:
                        Toast.makeText(context, getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
                        onShareFailed();
                        break;
                    case MSG_SHARE_FAILED:
                        Toast.makeText(context, getString(R.string.share_failed), Toast.LENGTH_LONG).show();
                        onShareFailed();
                        break;
                    default:
                        break;
                }
            }
        };

        private Context context;

        public MyPlatformActionListener(Context context) {
            this.context = context;
        }

        public void onCancel(Platform platform, int action) {
            mShareBtn.setClickable(true);
            // A message is sent only when the string resource share_completed exists in the app;
            // without it the outcome is dropped silently.
            int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
            if (resId > 0) {
                Message mess = new Message();
                mess.what = MSG_SHARE_CANCEL;
                handler.sendMessage(mess);
            }
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            mShareBtn.setClickable(true);
            int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
            if (resId > 0) {
                Message mess = new Message();
                mess.what = MSG_SHARE_SUCCESS;
                handler.sendMessage(mess);
            }
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            mShareBtn.setClickable(true);
            throwable.printStackTrace();
            // Errors are told apart by simple class name; the three WeChat-unavailable names and
            // every other error all end as MSG_SHARE_FAILED, differing only in which string
            // resource must exist.
            String expName = throwable.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(expName)
                    || "WechatTimelineNotSupportedException".equals(expName)
                    || "WechatFavoriteNotSupportedException".equals(expName)) {
                int resId = com.mob.tools.utils.R.getStringRes(context, "wechat_client_inavailable");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            } else {
                int resId = com.mob.tools.utils.R.getStringRes(context, "share_failed");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            }
        }
    }
}
