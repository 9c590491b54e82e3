// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/base/ChatPopupWindowCallBack.java
package com.sydenex.client.im.chat.base;

import java.util.Date;

/**
 * Stands in for the chat popup callbacks; every event does nothing unless overridden.
 */
public abstract class ChatPopupWindowCallBack {

    public void sendLookTimeCallBack(Date dayDate, Date hoursDate) {
    }

    public void cancelChoiceTimeCallBack() {
    }
}
