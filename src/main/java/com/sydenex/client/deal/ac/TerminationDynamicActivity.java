/*
 * Shows how ending one contract is progressing, for the contract given by the "contractId" extra.
 * onCreate asks the presenter for that contract's track, and the reply comes back through the
 * anonymous view's refreshView under the tag "GETBREAKOFFTRACK". setNetData then fills the planned
 * date, the handler block, the two agreement images and the timeline list drawn by the inner
 * adapter. Tapping an agreement image opens it in a full-screen popup, and the phone button opens
 * the dialer. The action bar's right text fetches a question-page address (tag "TAG_TRADECOMMON")
 * and opens it in a web view.
 */
package com.sydenex.client.deal.ac;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.BreakOffTrack;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.presenter.WhiteTerminationPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解约动态
 */
public class TerminationDynamicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created lazily by setPresenter. onCreate calls getBreakOffTrack on it directly, so it must
     * already exist by then or that call throws NullPointerException.
     */
    WhiteTerminationPresenter whiteTerminationPresenter;
    private IBaseView mIBaseView;
    private ListView lv_release_house_track;
    /**
     * Each server reply replaces this list in setNetData rather than filling it in place.
     */
    private List<BreakOffTrack.TrackListEntity> trackListEntityList = new ArrayList<>();
    private BreakOffTrackAdapter breakOffTrackAdapter;
    private SimpleDraweeView ivAgreement1;
    private SimpleDraweeView ivAgreement2;
    private SimpleDraweeView ivUserHeader;
    private TextView tvName;
    private Button btPhone;
    private RelativeLayout rl_rl1;
    private RelativeLayout rl_rl2;
    private View v_v1;
    private View v_v2;
    /**
     * Kept after loading so onClick can open the matching image; a null or empty value means there
     * is nothing to preview.
     */
    private String breakOffAgreementOneUrl;
    private String breakOffAgreementTwoUrl;
    private PopupWindow popupWindow;
    private TextView tvQ1;
    private RelativeLayout rl1;
    private TextView tvStartday;
    private int handlerId;
    private String handlerName;
    /**
     * Read by the phone button; when it is empty, the button shows a toast instead of opening the
     * dialer.
     */
    private String handlerMobile;
    private String planBreakOffTime;
    String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termination_dynamic);
        initViews();
        // Read before the request below and passed to the presenter unchecked, so a missing extra
        // sends null.
        contractId = getIntent().getStringExtra("contractId");
        lv_release_house_track = (ListView) findViewById(R.id.lv_release_house_track);
        mActionBar.setTitle("解约动态");
        mActionBar.setRightText("常见问题");
        whiteTerminationPresenter.getBreakOffTrack(contractId);
    }

    private void initViews() {
        initTransActionBar(R.id.trans_bar);
        rl1 = (RelativeLayout) findViewById(R.id.rl_1);
        tvQ1 = (TextView) findViewById(R.id.tv_q1);
        tvStartday = (TextView) findViewById(R.id.tv_startday);
        ivAgreement1 = (SimpleDraweeView) findViewById(R.id.iv_agreement1);
        ivAgreement2 = (SimpleDraweeView) findViewById(R.id.iv_agreement2);
        ivUserHeader = (SimpleDraweeView) findViewById(R.id.iv_user_header);
        tvName = (TextView) findViewById(R.id.tv_name);
        btPhone = (Button) findViewById(R.id.bt_phone);
        rl_rl1 = (RelativeLayout) findViewById(R.id.rl_rl1);
        rl_rl2 = (RelativeLayout) findViewById(R.id.rl_rl2);
        v_v1 = findViewById(R.id.v_v1);
        v_v2 = findViewById(R.id.v_v2);


        ivAgreement1.setOnClickListener(this);
        ivAgreement2.setOnClickListener(this);
        btPhone.setOnClickListener(this);

        // The right-hand text starts the question-page request, whose answer arrives in
        // refreshView under "TAG_TRADECOMMON".
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whiteTerminationPresenter.tradeCommon();
            }
        });
    }

    /**
     * 展示popwindow
     */
    private void showpop(String getPhotoPath) {

        // A new window is built only when none exists or the last one has closed, so a second tap
        // while one is showing does nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View v_view = getLayoutInflater().inflate(R.layout.aarenter_activity_delivery_photo_preview, null, false);
            // The popup is full size and focusable, so it covers the screen and takes touches
            // until it is dismissed.
            popupWindow = new PopupWindow(v_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);
            popupWindow.showAtLocation(ivAgreement1, Gravity.CENTER, 0, 0);
            TextView tv_cancle = (TextView) v_view.findViewById(R.id.tv_cancle);
            TextView tv_use_phone = (TextView) v_view.findViewById(R.id.tv_use_phone);
            SimpleDraweeView iv_preview = (SimpleDraweeView) v_view.findViewById(R.id.iv_preview);
            LinearLayout ll_pop_all = (LinearLayout) v_view.findViewById(R.id.ll_pop_all);
            // The preview layout's two action buttons are hidden, which leaves the image as a
            // read-only view.
            tv_cancle.setVisibility(View.GONE);
            tv_use_phone.setVisibility(View.GONE);
            // Tapping the root layout closes the popup.
            ll_pop_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindow();
                }
            });
            FrescoUtils.disPlayImage(this, iv_preview, getPhotoPath);
        }
    }

    private void closePopwindow() {
        // Does nothing when no popup was ever built or the last one is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public IBaseView setBaseView() {
        // The callback object is built once and kept in mIBaseView, which getBaseView hands out;
        // of its methods, only the ResultObject form of refreshView does any work.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {

                }

                @Override
                public void showErrInfo(String info, String tag) {

                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object object, String tag) {

                }

                @Override
                public void refreshView(ResultObject object, String tag) {
                    // The tag says which request answered; any other tag falls through with no
                    // effect.
                    switch (tag) {
                        case "GETBREAKOFFTRACK":
                            // Only Constant.RESULT_OK carries a usable payload; any other code
                            // shows the server's message as a toast.
                            if (object.getCode() == Constant.RESULT_OK) {
                                BreakOffTrack breakOffTrack = (BreakOffTrack) object.getObject();
                                setNetData(breakOffTrack);
                            } else {
                                showToast(object.getMessage());
                            }
                            break;
                        case "TAG_TRADECOMMON":
                            if (object.getCode() == Constant.RESULT_OK) {
                                // The payload's URL is opened in HomeWebViewActivity with a fixed
                                // title.
                                ImSignFlag imSignFlag = (ImSignFlag) object.getObject();
                                Intent intent = new Intent(TerminationDynamicActivity.this, HomeWebViewActivity.class);
                                intent.putExtra("url", imSignFlag.getUrl());
                                intent.putExtra("title", "常见问题");
                                startActivity(intent);
                            } else {
                                showToast(object.getMessage());
                            }
                            break;
                    }
                }
            };
        }
        return null;
    }

    /**
     * Copies one server reply onto the screen. Each block is filled or shown only when its data is
     * present, so a missing field leaves the layout's default text in place.
     */
    private void setNetData(BreakOffTrack breakOffTrack) {
        planBreakOffTime = breakOffTrack.getPlanBreakOffTime();
        if (!TextUtils.isEmpty(planBreakOffTime)) {
            // Keeps the first ten characters and turns each '-' into '/', so a value shaped
            // "yyyy-MM-dd HH:mm:ss" shows as "yyyy/MM/dd"; the value needs at least ten
            // characters.
            tvStartday.setText(planBreakOffTime.substring(0, 10).replace("-", "/"));
        }
        handlerId = breakOffTrack.getHandlerId();
        handlerName = breakOffTrack.getHandlerName();
        // The handler row and its divider appear together, and only when a name is present.
        if (!TextUtils.isEmpty(handlerName)) {
            tvName.setText("管家：" + handlerName);
            rl_rl2.setVisibility(View.VISIBLE);
            v_v2.setVisibility(View.VISIBLE);
        } else {
            rl_rl2.setVisibility(View.GONE);
            v_v2.setVisibility(View.GONE);

        }
        handlerMobile = breakOffTrack.getHandlerMobile();
        breakOffAgreementOneUrl = breakOffTrack.getBreakOffAgreementOneUrl();
        breakOffAgreementTwoUrl = breakOffTrack.getBreakOffAgreementTwoUrl();
        if (!TextUtils.isEmpty(breakOffAgreementOneUrl)) {
            FrescoUtils.disPlayImage(this, ivAgreement1, breakOffAgreementOneUrl);
        }
        if (!TextUtils.isEmpty(breakOffAgreementTwoUrl)) {
            FrescoUtils.disPlayImage(this, ivAgreement2, breakOffAgreementTwoUrl);
        }
        // The agreement row and its divider hide only when both addresses are empty; one image is
        // enough to keep the row visible.
        if (TextUtils.isEmpty(breakOffAgreementTwoUrl) && TextUtils.isEmpty(breakOffAgreementOneUrl)) {
            rl_rl1.setVisibility(View.GONE);
            v_v1.setVisibility(View.GONE);
        } else {
            rl_rl1.setVisibility(View.VISIBLE);
            v_v1.setVisibility(View.VISIBLE);
        }
        trackListEntityList = breakOffTrack.getTrackList();
        // A null or empty list leaves the ListView without a new adapter.
        if (trackListEntityList != null && trackListEntityList.size() > 0) {
            breakOffTrackAdapter = new BreakOffTrackAdapter(this, trackListEntityList);
            lv_release_house_track.setAdapter(breakOffTrackAdapter);
        }
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (whiteTerminationPresenter == null) {
            whiteTerminationPresenter = new WhiteTerminationPresenter(this);
        }
        return whiteTerminationPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return whiteTerminationPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agreement1:
                // A tap on an image with no address is ignored.
                if (!TextUtils.isEmpty(breakOffAgreementOneUrl)) {
                    showpop(breakOffAgreementOneUrl);
                }
                break;
            case R.id.iv_agreement2:
                if (!TextUtils.isEmpty(breakOffAgreementTwoUrl)) {
                    showpop(breakOffAgreementTwoUrl);
                }
                break;
            case R.id.bt_phone:
                if (!TextUtils.isEmpty(handlerMobile)) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + handlerMobile);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    showToast("电话号码为空");
                }
                break;
        }
    }

    /**
     * Feeds the timeline rows. The first entry is drawn as the current step in orange, and every
     * later entry in gray and black.
     */
    class BreakOffTrackAdapter extends BaseAdapter {

        private Context context;
        private List<BreakOffTrack.TrackListEntity> trackListEntityList = new ArrayList<>();
        private ViewHolder viewHolder;

        public BreakOffTrackAdapter(Context context, List<BreakOffTrack.TrackListEntity> trackListEntityList) {
            this.context = context;
            // Holds the caller's list object itself, so later changes to that list show up on the
            // next redraw.
            this.trackListEntityList = trackListEntityList;
        }

        /**
         * Empties and refills the held list in place without notifying the ListView, so the caller
         * must call notifyDataSetChanged afterwards.
         */
        public void setbreakOffTrackAdapter(List<BreakOffTrack.TrackListEntity> trackListEntityList) {
            this.trackListEntityList.clear();
            this.trackListEntityList.addAll(trackListEntityList);
        }

        @Override
        public int getCount() {
            return trackListEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return trackListEntityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id, since entries carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated once and then recycled, with its holder stored in the view's
            // tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.release_house_track_item_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                notifyDataSetChanged();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            BreakOffTrack.TrackListEntity trackListEntity = trackListEntityList.get(position);
            String stateName = trackListEntity.getStateName();
            String auditTime = trackListEntity.getAuditTime();
            String desc = trackListEntity.getDesc();
            // Both branches set every styled property, so a recycled row that was once at position
            // 0 loses its highlight.
            if (position == 0) {
                showHighLight(viewHolder);
            } else {
                showNormal(viewHolder);
            }

            if (!TextUtils.isEmpty(auditTime)) {
                // Drops the first five characters and swaps each '-' for '/', so "yyyy-MM-dd
                // HH:mm" shows as "MM/dd HH:mm".
                viewHolder.tvTime.setText(auditTime.substring(5, auditTime.length()).replace("-", "/"));
            } else {
                // Empty values are written as "" so a recycled row never shows the previous
                // entry's text.
                viewHolder.tvTime.setText("");
            }
            if (!TextUtils.isEmpty(stateName)) {
                viewHolder.tvType.setText(stateName);
            } else {
                viewHolder.tvType.setText("");
            }
            if (!TextUtils.isEmpty(desc)) {
                viewHolder.tvContent.setText(desc);
            } else {
                viewHolder.tvContent.setText("");
            }
            return convertView;
        }

        private void showHighLight(ViewHolder viewHolder) {
            viewHolder.ivTime.setBackgroundResource(R.drawable.timenode_now);
            // Colors come from the enclosing activity's resources, not from the context passed to
            // the adapter.
            viewHolder.tvTime.setTextColor(getResources().getColor(R.color.orange_color));
            viewHolder.tvType.setTextColor(getResources().getColor(R.color.orange_color));
            viewHolder.tvContent.setTextColor(getResources().getColor(R.color.orange_color));
            viewHolder.tvButton.setBackgroundResource(R.drawable.shape_orange_line);
            viewHolder.tvButton.setTextColor(getResources().getColor(R.color.orange_color));
        }

        private void showNormal(ViewHolder viewHolder) {
            viewHolder.ivTime.setBackgroundResource(R.drawable.timenode);
            viewHolder.tvTime.setTextColor(getResources().getColor(R.color.gray_text_color5));
            viewHolder.tvType.setTextColor(getResources().getColor(R.color.gray_text_color5));
            viewHolder.tvContent.setTextColor(getResources().getColor(R.color.main_gray_color));
            viewHolder.tvButton.setBackgroundResource(R.drawable.shape_black_line);
            viewHolder.tvButton.setTextColor(getResources().getColor(R.color.main_black_color));
        }

        class ViewHolder {
            @Bind(R.id.iv_time)
            ImageView ivTime;
            @Bind(R.id.ll_time)
            LinearLayout llTime;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.tv_content)
            TextView tvContent;
            @Bind(R.id.ll_content)
            LinearLayout llContent;
            @Bind(R.id.tv_button)
            TextView tvButton;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
