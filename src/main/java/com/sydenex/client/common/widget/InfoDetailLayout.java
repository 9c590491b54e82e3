/*
 * Fills a set of labelled text views with one house listing's details from a HouseInfo. The child
 * views are looked up once in onFinishInflate, so this layout must be inflated from XML that holds
 * those ids before either showDetailInfo overload is called. Each field falls back to the text 未知
 * when its source value is absent. The from argument and the isPreview flag change how the source,
 * floor and viewing-time lines are worded.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.enums.CanSeeTag;
import com.sydenex.client.biz.landlord.enums.PayType;
import com.sydenex.client.common.bean.HouseInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.Date;

public class InfoDetailLayout extends LinearLayout{

    private TextView mRentType;//出租类型
    private TextView mSource;//房源
    private TextView mFloorStr;//楼层
    private TextView mAcreage;//面积
    private TextView mOrientation;//朝向
    private TextView mPayType;//付款方式
    private TextView mCurStatus;//当前状态
    private TextView mSeeDate;//最早看房时间
    private TextView mNumber;//房源编号
    private TextView mInDate;//最早入住时间
    /**
     * Holds the 可看房时间 line, whose wording showDetailInfo builds differently depending on
     * isPreview.
     */
    private TextView mSeeDateExt;

    public InfoDetailLayout(Context context) {
        super(context);
    }

    public InfoDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds every child view by id. findViewById returns null for an id missing from the inflated
     * layout, and showDetailInfo would then fail on its first setText for that view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRentType = (TextView) findViewById(R.id.tv_info_renttype);
        mSource = (TextView) findViewById(R.id.tv_info_source);
        mFloorStr = (TextView) findViewById(R.id.tv_info_floors);
        mAcreage = (TextView) findViewById(R.id.tv_info_buildsize);
        mOrientation =(TextView) findViewById(R.id.tv_info_orientations);
        mPayType = (TextView) findViewById(R.id.tv_info_paytype);
        mCurStatus  = (TextView) findViewById(R.id.tv_info_current);
        mSeeDate = (TextView) findViewById(R.id.tv_info_cansee);
        mNumber = (TextView) findViewById(R.id.tv_info_housenum);
        mInDate = (TextView) findViewById(R.id.tv_info_entrydate);
        mSeeDateExt = (TextView) findViewById(R.id.tv_info_canSeeAnyTime);
    }

    /**
     * Default entry point with from 0 and isPreview false, so the source falls back to 未知 and the
     * viewing line uses the tag string.
     */
    public void showDetailInfo(HouseInfo info){
        showDetailInfo(info, 0, false);
    }

    /**
     * A null info leaves every view unchanged. When from is 2, the source falls back to 个人房东 and
     * the floor is built from the numeric floor only. Any other value falls back to 未知 and lets
     * getMode choose the floor rule.
     */
    public void showDetailInfo(HouseInfo info, int from, boolean isPreview){
        if(info !=null ){
            mRentType.setText(info.getRentType() == 1 ? "合租" : "整租");
            if (from == 2) {
                mSource.setText(info.getAgentHouseFrom() == null ? "个人房东" : info.getAgentHouseFrom());
            } else {
                mSource.setText(info.getAgentHouseFrom() == null ? "未知" : info.getAgentHouseFrom());
            }
            StringBuilder sbFloor = new StringBuilder();
            // Example with from 2: floor 5 and total 18, not in preview, give 5/18层. In preview or
            // with total 0 they give 5层, and floor 0 gives 未知.
            if (from == 2) {
                if(info.getFloor()!= 0){
                    sbFloor.append(info.getFloor());
                    if (isPreview || info.getFloorTotal() == 0) {
                        sbFloor.append("层");
                    } else {
                        sbFloor.append("/"+info.getFloorTotal()+"层");
                    }
                } else{
                    sbFloor.append("未知");
                }
            } else {
                // Mode 1 takes the floor as the string from getTheFloor instead of the numeric
                // floor, and always appends the total.
                if (info.getMode() == 1){
                    if (!StringUtils.isNull(info.getTheFloor())) {
                        sbFloor.append(info.getTheFloor()+"/"+info.getFloorTotal()+"层");
                    } else {
                        sbFloor.append("未知");
                    }
                } else{
                    if (info.getFloor() != 0) {
                        if (info.getFloorTotal() == 0){
                            sbFloor.append(info.getFloor()+"层");
                        } else {
                            sbFloor.append(info.getFloor()+"/"+info.getFloorTotal()+"层");
                        }
                    } else {
                        sbFloor.append("未知");
                    }
                }
            }
            mFloorStr.setText(sbFloor.toString().contains("未知") ? "未知" : sbFloor.toString());
            if(info.getProductSize() == null){
                mAcreage.setText("未知");
            } else {
                // The cast truncates toward zero, so a size of 89.7 is shown as 89平米.
                mAcreage.setText((int)info.getProductSize().doubleValue() + "平米");
            }
            mOrientation.setText(TextUtils.isEmpty(info.getOrientation())?"未知":info.getOrientation());
            // A pay type of 0 is shown as 不限. Other values are looked up by index through PayType.
            if(info.getPayType() == 0){
                mPayType.setText("不限");
            } else {
                mPayType.setText(PayType.getNameByIndex(info.getPayType()));
            }
            // Codes 1 to 3 map to 空闲, 有租客 and 自住中, and any other code shows 未知.
            switch (info.getPresent()){
                case 1:
                    mCurStatus.setText("空闲");
                    break;
                case 2:
                    mCurStatus.setText("有租客");
                    break;
                case 3:
                    mCurStatus.setText("自住中");
                    break;
                default:
                    mCurStatus.setText("未知");
            }

            // A null or empty first viewing date is replaced by today's date in DATE_FORMAT, so
            // the display and the preview comparison below always have a date string to work with.
            String firstCanSeeDate;
            if(info.getFirstCanSeeDate() != null && !"".equals(info.getFirstCanSeeDate()))
                firstCanSeeDate = info.getFirstCanSeeDate();
            else
                firstCanSeeDate = DateFormatUtils.getFormatDate(new Date(), DateFormatUtils.DATE_FORMAT);

            if(!StringUtils.isNull(firstCanSeeDate))
                mSeeDate.setText(DateFormatUtils.strToDate(firstCanSeeDate));
            else
                mSeeDate.setText("未知");
            mNumber.setText(info.getHouseSourceCode()==null?"未知":info.getHouseSourceCode());
            if(info.getCanInDate() != null)
                mInDate.setText(DateFormatUtils.strToDate(info.getCanInDate()));
            else
                mInDate.setText("未知");
            // Outside preview the line is the tag string from info, or 未知 when that is null. In
            // preview it is built from the numeric tag and the first viewing date.
            if (!isPreview) {
                if (info.getCanSeeTagString() != null) {
                    mSeeDateExt.setText("可看房时间：" + info.getCanSeeTagString());
                } else {
                    mSeeDateExt.setText("可看房时间：未知");
                }
            } else {
                String date = DateFormatUtils.getDateStr(firstCanSeeDate,
                        DateFormatUtils.DATE_FORMAT, DateFormatUtils.DATE1_FORMAT);
                // A tag of 0 is treated as 1. Tags 1 and 2 show only the tag name. Other tags show
                // the date followed by 后 and the tag name while the first viewing date is still
                // after now, and only the name once it has passed.
                int canSeeTag = info.getCanSeeTags() == 0 ?
                        1 : info.getCanSeeTags();
                if (canSeeTag == 1 || canSeeTag == 2) {
                    mSeeDateExt.setText("可看房时间：" + CanSeeTag.getNameByIndex(canSeeTag));
                } else {
                    Date firstDate = DateFormatUtils.dateStr2Date(firstCanSeeDate,
                            DateFormatUtils.DATE_FORMAT);
                    if (firstDate.after(new Date())) {
                        mSeeDateExt.setText("可看房时间："+date+"后"+ CanSeeTag.getNameByIndex(canSeeTag));
                    } else {
                        mSeeDateExt.setText("可看房时间：" + CanSeeTag.getNameByIndex(canSeeTag));
                    }
                }
            }
        }
    }
}
