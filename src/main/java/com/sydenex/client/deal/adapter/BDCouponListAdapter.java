/*
 * Binds coupon records to list rows. Each row is styled by useType, which the code's own comments
 * label 0 usable, 1 used, 2 expired and 3 not yet valid. The coupon name is shrunk until it fits
 * one line, and the redeem code and validity dates are formatted. A tap on the copy button puts
 * the full code on the clipboard. The list passed to the constructor is used directly, and
 * setDataList and appendDataList change it in place without notifying the view, so callers must
 * call notifyDataSetChanged afterwards.
 */
package com.sydenex.client.deal.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BDCouponInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BDCouponListAdapter extends BaseAdapter {

    private Context context;
    private List<BDCouponInfo> bDCouponInfoList;

    public BDCouponListAdapter(Context context, List<BDCouponInfo> bDCouponInfos) {
        super();
        this.context = context;
        this.bDCouponInfoList = bDCouponInfos;
    }

    /**
     * 设置数据源
     */
    public void setDataList(List<BDCouponInfo> dataList) {
        // Clears and refills the list held since construction. If the caller passed in its own
        // list, that list is emptied and replaced as well.
        bDCouponInfoList.clear();
        bDCouponInfoList.addAll(dataList);
    }

    /**
     * 增加数据源
     */
    public void appendDataList(List<BDCouponInfo> dataList) {
        // Unlike setDataList, this creates the list when it is null, so appending works even if
        // the constructor received null.
        if (bDCouponInfoList == null) {
            bDCouponInfoList = new ArrayList<BDCouponInfo>();
        }
        bDCouponInfoList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return bDCouponInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return bDCouponInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BDCouponInfo bDCouponInfo = bDCouponInfoList.get(position);
        ViewHolder viewHolder = null;
        // Holder pattern: an inflated row keeps its view references in its tag, so a recycled row
        // skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bdcoupon_item, null);
            viewHolder.mRedeemCode = (TextView) convertView.findViewById(R.id.tv_redeemCode);
            viewHolder.mCopy = (TextView) convertView.findViewById(R.id.tv_copy);
            viewHolder.mCouponCompany = (TextView) convertView.findViewById(R.id.tv_couponCompany);
            viewHolder.mCouponName = (TextView) convertView.findViewById(R.id.tv_couponName);
            viewHolder.mEffectiveDate = (TextView) convertView.findViewById(R.id.tv_effectiveDate);
            viewHolder.mCouponDesc = (TextView) convertView.findViewById(R.id.tv_couponDesc);
            viewHolder.mTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
            viewHolder.mStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //券状态
        if (bDCouponInfo.getUseType() == 0) {//可使用
            viewHolder.mTitle.setBackgroundResource(R.drawable.bg_my_ticket_red);
            viewHolder.mRedeemCode.setTextColor(context.getResources().getColor(R.color.gray_text_color5));
            viewHolder.mEffectiveDate.setTextColor(context.getResources().getColor(R.color.gray_text_color6));
            viewHolder.mCouponDesc.setTextColor(context.getResources().getColor(R.color.gray_text_color7));
            viewHolder.mStatus.setVisibility(View.GONE);
            viewHolder.mCopy.setVisibility(View.VISIBLE);

        } else if (bDCouponInfo.getUseType() == 1) {//已使用
            viewHolder.mTitle.setBackgroundResource(R.drawable.bg_my_ticket_gary);
            viewHolder.mRedeemCode.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mEffectiveDate.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mCouponDesc.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mStatus.setVisibility(View.VISIBLE);
            viewHolder.mStatus.setBackgroundResource(R.drawable.pic_stamp_use);
            viewHolder.mCopy.setVisibility(View.GONE);
        } else if (bDCouponInfo.getUseType() == 2) {//已失效
            viewHolder.mTitle.setBackgroundResource(R.drawable.bg_my_ticket_gary);
            viewHolder.mRedeemCode.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mEffectiveDate.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mCouponDesc.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mStatus.setVisibility(View.VISIBLE);
            viewHolder.mStatus.setBackgroundResource(R.drawable.pic_stamp_expired);
            viewHolder.mCopy.setVisibility(View.GONE);
        } else if (bDCouponInfo.getUseType() == 3) {//可使用，但尚未生效
            viewHolder.mTitle.setBackgroundResource(R.drawable.bg_my_ticket_red_light);
            viewHolder.mRedeemCode.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mEffectiveDate.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mCouponDesc.setTextColor(context.getResources().getColor(R.color.gray_text_color8));
            viewHolder.mStatus.setVisibility(View.GONE);
            viewHolder.mCopy.setVisibility(View.GONE);
        }

        //券名  如果券名不够标题栏空间,则缩小字体
        boolean isNotSignLine = true;
        // Only a non-empty name is measured. An empty name on a recycled row keeps the text size
        // left by the previous row.
        if (!TextUtils.isEmpty(bDCouponInfo.getItemName())) {
            setTextSize(bDCouponInfo.getItemName(), viewHolder.mCouponName, isNotSignLine);
        }
        viewHolder.mCouponName.setText(bDCouponInfo.getItemName());
        //供应商
        viewHolder.mCouponCompany.setText(bDCouponInfo.getItemCompany());

        //使用码
        String outUseCode = bDCouponInfo.getOutUseCode();
        // For useType 0, 1 or 2 with an empty code, the text is cleared.
        if (bDCouponInfo.getUseType() == 3) {
            viewHolder.mRedeemCode.setText("尚未生效，无法兑换");
        } else if (bDCouponInfo.getUseType() == 1 || bDCouponInfo.getUseType() == 2) {//已使用，已失效
            if (!TextUtils.isEmpty(outUseCode)) {
                viewHolder.mRedeemCode.setText("兑换码：" + outUseCode);
            } else {
                viewHolder.mRedeemCode.setText("");
            }
        } else if (bDCouponInfo.getUseType() == 0) {//可使用
            if (!TextUtils.isEmpty(outUseCode)) {
                // Only codes longer than 8 characters are cut, keeping the first 7 plus "..". For
                // example, a 10-character code shows as 7 characters and "..", while an
                // 8-character code shows in full.
                if (outUseCode.length() > 8) {//长度大于8
                    viewHolder.mRedeemCode.setText("兑换码：" + outUseCode.substring(0, 7) + "..");
                } else {
                    viewHolder.mRedeemCode.setText("兑换码：" + outUseCode);
                }
            } else {
                viewHolder.mRedeemCode.setText("");
            }
        }
        //有效期
        String startData = "", endData = "";
        if (!TextUtils.isEmpty(bDCouponInfo.getStartTime())) {
            // Only the text before the first space of the formatted time is kept, so any
            // time-of-day part is dropped.
            String[] time = DateFormatUtils.longStr2MiddleStr(bDCouponInfo.getStartTime()).split(" ");
            startData = time[0];
        }
        if (!TextUtils.isEmpty(bDCouponInfo.getEndTime())) {
            String[] time = DateFormatUtils.longStr2MiddleStr(bDCouponInfo.getEndTime()).split(" ");
            endData = time[0];
        }
        // A missing start or end time leaves that side blank, so the label still shows with only
        // the other date around "至".
        viewHolder.mEffectiveDate.setText("有效期： " + startData + "至" + endData);
        //使用方式
        viewHolder.mCouponDesc.setText("使用方式：" + bDCouponInfo.getItemDesc());
        //复制
        viewHolder.mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full outUseCode is copied here, not the shortened text shown in the row.
                String shareContent = bDCouponInfo.getOutUseCode();
                // SDK_INT > 10 means API 11 or higher, where android.content.ClipboardManager and
                // ClipData are available. Older versions fall back to the text-only manager.
                if (Build.VERSION.SDK_INT > 10) {//API 11及以上用新剪贴板接口
                    shareToClipNewApi(shareContent);
                } else {
                    shareToClipOldApi(shareContent);
                }
            }
        });

        return convertView;
    }

    /**
     * 针对API 11及以上用新API实现
     */
    @SuppressLint("NewApi")
    private void shareToClipNewApi(String shareContent) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument of newPlainText is the user-visible clip label. The second is the
        // copied code.
        ClipData clipData = ClipData.newPlainText("示例应用", shareContent);
        cmb.setPrimaryClip(clipData);
        Toast.makeText(context, "兑换码复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 针对android版本小于11用旧接口实现复制
     */
    private void shareToClipOldApi(String shareContent) {
        android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareContent);
        Toast.makeText(context, "兑换码复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the row's child views so that getView can restyle and refill them without searching
     * the layout again.
     */
    static class ViewHolder {
        private TextView mRedeemCode;//兑换码
        private TextView mCopy;//复制
        private TextView mCouponCompany;//供应商
        private TextView mCouponName;//卷名
        private TextView mEffectiveDate;//有效期
        private TextView mCouponDesc;//使用方式
        private ImageView mStatus;//卷状态
        private LinearLayout mTitle;//线性布局
    }

    /**
     * 使用StaticLayout来检测文本字符长度
     */
    private void setTextSize(String content, TextView tv, boolean isNotSignLine) {
        // The counter starts at 14, and the TextView is set to 14 sp before the first measurement.
        // Each overflow lowers the size by 1 sp and measures again. For example, a name that
        // wraps at 14 and 13 but fits at 12 ends at 12 sp.
        int TextSize = 14;
        tv.setTextSize(TextSize);
        while (isNotSignLine) {
            // The name is laid out at a fixed 80dp width, converted to pixels, using the
            // TextView's current paint. A line count above 1 means the name wraps at this size.
            StaticLayout sl = new StaticLayout(content, tv.getPaint(), Utils.dip2px(context, 80.0F), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            if (sl.getLineCount() > 1) {
                TextSize = TextSize - 1;
                Log.i("milk", "超过一行");
                tv.setTextSize(TextSize);
            } else {
                isNotSignLine = false;
                Log.i("milk", "不超过一行");
            }
        }
    }
}
