/*
 * Supplies empty default handlers for chat popup actions, so a subclass overrides only the ones
 * its popup triggers. The class is abstract yet declares no abstract method, so it can only be
 * used through a subclass, which may be anonymous.
 */
package com.sydenex.client.im.chat.base;

import java.util.Date;

public abstract class ChatPopupWindowCallBack {

    /**
     * Does nothing unless overridden, like every other method here.
     */
    public void showBottomCarriageDialog() {
    }

    /**
     * 置顶会话
     */
    public void topConversationCallBack() {
    }

    /**
     * 删除会话
     */
    public void deleteConversationCallBack() {
    }

    /**
     * 选择常用语
     */
    public void dissmissCommonlyUsed() {
    }

    /**
     * 发送信息
     */
    public void sendTextMessage(String text) {
    }

    /**
     *取消Popupwindow上出现时改变背景显示
     */
    public void backgroundAlpha() {
    }

    /**
     * 屏蔽当前用户
     */
    public void addBlackReason(int reasonPosition) {
    }

    /**
     * 发送看房时间
     * @param dayDate
     * @param hoursDate
     */
    public void sendLookTimeCallBack(Date dayDate,Date hoursDate) {
    }

    /**
     * 继续选择时间
     */
    public void cancelChoiceTimeCallBack(){}

    /**
     * 关闭“更多”弹窗
     */
    public void dissmissMorePopupWindow() {
    }
}
