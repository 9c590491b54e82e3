// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/ui/view/ConversationPopupManager.java
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;
import android.widget.PopupWindow;

import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;

/**
 * Stands in for the chat popups; the "more" window is empty until chat lands.
 */
public class ConversationPopupManager {

    private Context context;

    public ConversationPopupManager(ChatPopupWindowCallBack popupWindowCallBack, Context context) {
        this.context = context;
    }

    public PopupWindow initMorePopupWindow(boolean isChat, String[] blacks) {
        return new PopupWindow(context);
    }
}
