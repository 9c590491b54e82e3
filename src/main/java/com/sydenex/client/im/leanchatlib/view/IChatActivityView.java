/*
 * Contract a chat screen implements for its presenter. It exposes the current Room and the typed
 * input, and accepts updates to the title, house info, landlord status, call-permission text and
 * icon, viewing-time header, message lists, send-button state and the expandable bottom panel.
 */
package com.sydenex.client.im.leanchatlib.view;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IChatActivityView extends IBaseView {

	Room getRoom();

	void initTitle();

	void initHouseInfo();

	void setLandlordStateMessage();

	void stopRefresh();

	void setPermissionCallPhoneText(int resId);

	void setPermissionCallPhoneTextIcon(int redId);

	void updateHeadLookHouseTimeText(String text, boolean isShow, boolean isCanLookHouse);

	void refreshChatList(List<AVIMTypedMessage> messages);

	void refreshChatListOld(List<AVIMTypedMessage> messages, List<AVIMTypedMessage> messages2);

	String getChatEditContent();

	void clearChatEdit();

	void updateTextChangedBtnState(boolean isShow);

	void toggleBottomMoreLayout();
}
