/*
 * Builds two chat dialogs from one shared instance: one confirms a house-viewing time, the other
 * offers delete and top actions for a conversation. initDialog inflates its layout, binds widgets
 * in initView, fills them in initData and wraps the view in a styled Dialog.
 * initConversationItemDialog does the same for the operation buttons. Taps go to the listener
 * stored by setCallBackListener, which must be set before any tap because the handlers call it
 * without a null check.
 */
package com.sydenex.client.im.chat.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.im.chat.base.ChatDialogCallBack;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.leanchatlib.controller.MessageHelper;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.ToastUtils;

public class ChatDialog {
    private static ChatDialog chatDialog;
    // 单例模式，构造方法私有
    private ChatDialog() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so every caller
     * shares its widget fields and its listener.
     */
    public static ChatDialog getInstance() {
        // 懒汉式
        if (chatDialog == null) {
            chatDialog = new ChatDialog();
        }
        return chatDialog;
    }

    private Dialog dialog;
    private Context context;
    private ImageView ivHeadPic;
    private TextView tvName;
    private TextView tvLookHouseTime;
    private TextView tvSureTimeState;
    private TextView btnSure;
    private ChatDialogCallBack callBackListener;

    /**
     * The context is stored first because initData's name fallback and the click toast read it
     * from the field. The dialog is returned without being shown.
     */
    public Dialog initDialog(final Context context,  final AVIMTextMessage textMessage, HouseAndUserInfo.ListDataEntity listDataEntity, boolean isLandlord, final String time) {
        this.context = context;

        View view = View.inflate(context, R.layout.chat_sure_time_dialog, null);
        initView(view);
        initData(textMessage, listDataEntity, isLandlord, time);
        dialog = new Dialog(context, R.style.chat_sure_look_house_time_dialog);
        dialog.setContentView(view);

        return dialog;
    }

    private void initView(View view) {
        ivHeadPic = (ImageView) view.findViewById(R.id.chat_sure_dialog_icon);
        tvName = (TextView) view.findViewById(R.id.chat_sure_dialog_name);
        tvLookHouseTime = (TextView) view.findViewById(R.id.chat_dialog_look_house_time);
        tvSureTimeState = (TextView) view.findViewById(R.id.chat_sure_time_state);
        btnSure = (TextView) view.findViewById(R.id.chat_sure_time);
    }

    /**
     * When textMessage is null nothing is filled in, and the confirm button gets no click handler.
     */
    private void initData(final AVIMTextMessage textMessage, HouseAndUserInfo.ListDataEntity listDataEntity, boolean isLandlord, final String time) {
        if (textMessage != null) {
            tvLookHouseTime.setText(DateFormatUtils.formatDateOfDayMinute(DateFormatUtils.middleStr2Date(textMessage.getText())));
            // If the message's time already equals the saved time, the status says it is saved,
            // whoever sent the message. Otherwise a message from the other side asks for
            // confirmation, and one's own message says it is waiting for confirmation.
            if (isComeMsg(textMessage)) {
                if (DateFormatUtils.middleStr2LongStr(textMessage.getText()).equals(time)) {
                    tvSureTimeState.setText("看房时间已保存");
                } else {
                    tvSureTimeState.setText("请确认看房时间");
                }
            } else {
                if (DateFormatUtils.middleStr2LongStr(textMessage.getText()).equals(time)) {
                    tvSureTimeState.setText("看房时间已保存");
                } else {
                    tvSureTimeState.setText("发起看房时间,等待确认");
                }
            }
            String name = listDataEntity != null ? listDataEntity.getName() : null;
            // With no entity or an empty name, a role label is shown instead: the lessee label
            // when isLandlord is true, the landlord label otherwise.
            if (name != null && !TextUtils.isEmpty(name)) {
                tvName.setText(name);
            } else {
                tvName.setText(isLandlord ? context.getResources().getString(R.string.lessee) : context.getResources().getString(R.string.land_lord));
            }
            // When isLandlord is true the tenant icons are used, otherwise the landlord icons.
            // Gender 1 picks the male icon, and any other value or a null entity picks the female
            // one.
            if (isLandlord) {
                if (listDataEntity != null && listDataEntity.getGender() == 1) {
                    ivHeadPic.setBackgroundResource(R.drawable.icon_zuke_male);
                } else {
                    ivHeadPic.setBackgroundResource(R.drawable.icon_zuke_female);

                }
            } else {
                if (listDataEntity != null && listDataEntity.getGender() == 1) {
                    ivHeadPic.setBackgroundResource(R.drawable.icon_landlord_boy);
                } else {
                    ivHeadPic.setBackgroundResource(R.drawable.icon_landlord_woman);
                }
            }


            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Runs the same comparison again at tap time. An already saved time closes the
                    // dialog with a notice; a different time goes to the listener, and the dialog
                    // stays open.
                    if (DateFormatUtils.middleStr2LongStr(textMessage.getText()).equals(time)) {
                        dialog.dismiss();
                        ToastUtils.toast(context, "不能重复确认相同的时间");
                    } else {
                        callBackListener.sureDialogCallBack(textMessage);
                    }

                }
            });
        }
    }

    // 是否为对方发来的消息
    private boolean isComeMsg(AVIMTypedMessage msg) {
        return !MessageHelper.fromMe(msg);
    }

    public interface DialogCallBack{
        public void sureDialogCallBack(AVIMTextMessage conversation);
        public void deleteConversationCallBack(Room room);
        public void topConversationCallBack(Room room);
    }
    public void setCallBackListener(ChatDialogCallBack callBackListener){
        this.callBackListener = callBackListener;
    }

    private TextView tvDeleteConversation;
    private TextView tvTopConversation;


    /**
     * This dialog lives only in a local variable, not the dialog field, so the caller must dismiss
     * it. Both button handlers capture the room.
     */
    public Dialog initConversationItemDialog(final Context context, final Room room) {
        View view = View.inflate(context, R.layout.chat_operation_conversation_fragment, null);
        initOperationDialog(view, room);
        Dialog dialogOperation = new Dialog(context, R.style.chat_sure_look_house_time_dialog);
        dialogOperation.setContentView(view);
        return dialogOperation;
    }

    private void initOperationDialog(View view, final Room room) {
        tvDeleteConversation = (TextView) view.findViewById(R.id.chat_delete_conversation);
        tvTopConversation = (TextView) view.findViewById(R.id.chat_top_conversation);
        tvDeleteConversation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callBackListener.deleteConversationCallBack(room);
            }
        });
        tvTopConversation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callBackListener.topConversationCallBack(room);
            }
        });
    }
}
