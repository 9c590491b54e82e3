/*
 * Declares what a conversation history view exposes: list refresh, a numeric title update, its
 * EventBus and the landlord flag.
 */
package com.sydenex.client.im.chat.ui.view;

import com.lorletec.ddbase.view.IBaseView;

import de.greenrobot.event.EventBus;

/**
 * Function:对话界面View
 */
public interface IConversationHistoryView extends IBaseView {
    void onRefreshList();

    void updateTitle(int num);

    EventBus getEventBus();

    boolean getIsLandlord();
}
