package com.sydenex.client.im.chat.model;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Pairs a reason text with its TextView, check-mark ImageView and selected flag, so a list of
 * options can track which one is chosen.
 */
public class MoveBlackReason {

    private TextView reason;//屏蔽组件
    private ImageView reasonCheck;//是否选中
    /**
     * Starts false, so every entry from the factory is unselected.
     */
    private boolean isCheck;//是否选择
    private String reasonStr;//组件值

    public TextView getReason() {
        return reason;
    }

    public void setReason(TextView reason) {
        this.reason = reason;
    }

    public ImageView getReasonCheck() {
        return reasonCheck;
    }

    public void setReasonCheck(ImageView reasonCheck) {
        this.reasonCheck = reasonCheck;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Builds one entry per string, in array order, with only reasonStr set; both views stay null
     * until their setters run. An empty array gives an empty list, and a null array throws
     * NullPointerException at stringArray.length.
     */
    public static ArrayList<MoveBlackReason> createMoveBlackReason(String[] stringArray) {
        ArrayList<MoveBlackReason> moveBlackReasons = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            MoveBlackReason moveBlackReason = new MoveBlackReason();
            moveBlackReason.setReasonStr(stringArray[i]);
            moveBlackReasons.add(moveBlackReason);
        }
        return moveBlackReasons;
    }
}
