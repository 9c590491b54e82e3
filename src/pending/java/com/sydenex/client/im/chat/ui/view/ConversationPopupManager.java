// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/ui/view/ConversationPopupManager.java
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;

import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;

/**
 * Stands in for the chat popups; it shows none.
 */
public class ConversationPopupManager {

    public ConversationPopupManager(ChatPopupWindowCallBack popupWindowCallBack, Context context) {
    }
}
