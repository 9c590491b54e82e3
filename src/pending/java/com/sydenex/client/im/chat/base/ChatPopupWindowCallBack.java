// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/base/ChatPopupWindowCallBack.java
package com.sydenex.client.im.chat.base;

/**
 * Popup events; every one does nothing unless a subclass overrides it.
 */
public abstract class ChatPopupWindowCallBack {

    public void topConversationCallBack() {
    }

    public void backgroundAlpha() {
    }

    public void addBlackReason(int reasonPosition) {
    }

    public void dissmissMorePopupWindow() {
    }
}
