/*
 * Adapter for a conversation's message list. getView first shows the message time, then asks tipOf
 * whether the message is a centered tip; if it is, the row shows only that text. Otherwise it
 * picks the left or right bubble, lets bindBubble fill text or image and its click handler, and
 * shows a resend button on the user's own failed messages. The kind of a text message comes from
 * childType, which reads an Integer attribute, and both tipOf and bindBubble branch on it. The
 * clicks are handed to a ClickListener that the host must set.
 */
package com.sydenex.client.im.leanchatlib.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.sydenex.client.R;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.MessageHelper;
import com.sydenex.client.im.leanchatlib.view.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天消息列表。普通文字、图片和看房时间显示为气泡（自己的在右，对方的在左，系统会话全在左）；
 * 确认时间、通话权限、本地提示和拉黑提示显示在中间。发送失败的消息带“重发”。
 */
public class ChatMessageAdapter extends BaseAdapter {

    /**
     * The click handlers call this listener without a null check, so it must be set before the
     * user can tap a failed message, an image, a location or a viewing time.
     */
    public interface ClickListener {
        void onFailButtonClick(AVIMTypedMessage msg);

        void onLocationViewClick(AVIMLocationMessage locMsg);

        void onImageViewClick(AVIMImageMessage imageMsg);

        void onSureLookHouseTimeClick(AVIMTextMessage textMessage);
    }

    private Context context;
    /**
     * A value of 1 puts every bubble on the left and never shows the resend button, because mine
     * is then always false.
     */
    private int convType;
    /**
     * May be null; it is read only for the other party's name in local tip messages.
     */
    private HouseAndUserInfo.ListDataEntity listDataEntity;
    private boolean isLandlord;
    private List<AVIMTypedMessage> datas = new ArrayList<AVIMTypedMessage>();
    private ClickListener clickListener;

    public ChatMessageAdapter(Context context, int convType, HouseAndUserInfo.ListDataEntity listDataEntity, boolean isLandlord) {
        this.context = context;
        this.convType = convType;
        this.listDataEntity = listDataEntity;
        this.isLandlord = isLandlord;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<AVIMTypedMessage> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so add later appends to that same list;
     * it does not redraw, so the caller calls notifyDataSetChanged.
     */
    public void setDatas(List<AVIMTypedMessage> datas) {
        this.datas = datas;
    }

    /**
     * Appends and redraws at once, which is how a new outgoing or incoming message shows up.
     */
    public void add(AVIMTypedMessage message) {
        datas.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_item_message, null);
        }
        final AVIMTypedMessage message = datas.get(position);
        // ViewHolder.findViewById is called for every bind; the helper is what avoids repeated
        // view lookups.
        TextView tvTime = ViewHolder.findViewById(convertView, R.id.chat_item_time);
        TextView tvTip = ViewHolder.findViewById(convertView, R.id.chat_item_tip);
        View left = ViewHolder.findViewById(convertView, R.id.chat_item_left);
        View right = ViewHolder.findViewById(convertView, R.id.chat_item_right);
        TextView tvFail = ViewHolder.findViewById(convertView, R.id.chat_item_fail);

        // A timestamp of 0 or less hides the time label, so a recycled row does not keep the
        // previous message's time.
        if (message.getTimestamp() > 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateFormatUtils.millisecsToDateStr2(message.getTimestamp()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // A tip row returns early and hides both bubbles; the bubble click handlers and the resend
        // button are not set up for it.
        String tip = tipOf(message);
        if (tip != null) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(tip);
            left.setVisibility(View.GONE);
            right.setVisibility(View.GONE);
            return convertView;
        }
        tvTip.setVisibility(View.GONE);
        // In a conversation of type 1 nothing is treated as the user's own message, so even
        // messages the user sent are drawn on the left.
        boolean mine = convType != 1 && MessageHelper.fromMe(message);
        left.setVisibility(mine ? View.GONE : View.VISIBLE);
        right.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The text and image views are taken from whichever side is visible, so bindBubble fills
        // the side the user sees.
        TextView tvText = ViewHolder.findViewById(convertView, mine ? R.id.chat_item_right_text : R.id.chat_item_left_text);
        ImageView ivImage = ViewHolder.findViewById(convertView, mine ? R.id.chat_item_right_image : R.id.chat_item_left_image);
        bindBubble(message, tvText, ivImage);
        // The resend button appears only for the user's own messages whose status is failed; every
        // other bubble row hides it, which also resets a recycled row.
        if (mine && message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
            tvFail.setVisibility(View.VISIBLE);
            tvFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onFailButtonClick(message);
                }
            });
        } else {
            tvFail.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindBubble(final AVIMTypedMessage message, TextView tvText, ImageView ivImage) {
        // Clears any click handler left from the message this recycled row showed before; each
        // branch below sets its own when it needs one.
        tvText.setOnClickListener(null);
        if (message instanceof AVIMImageMessage) {
            final AVIMImageMessage imageMessage = (AVIMImageMessage) message;
            tvText.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            // Only the local file is shown; when it is missing, setting a null URI clears the
            // image so that a recycled row does not show another message's picture.
            File file = new File(MessageHelper.getFilePath(imageMessage));
            ivImage.setImageURI(file.exists() ? Uri.fromFile(file) : null);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onImageViewClick(imageMessage);
                }
            });
            return;
        }
        ivImage.setVisibility(View.GONE);
        tvText.setVisibility(View.VISIBLE);
        // Location messages are matched by class before the text child types are checked, and show
        // an outline from MessageHelper.
        if (message instanceof AVIMLocationMessage) {
            tvText.setText(MessageHelper.outlineOfMsg(message));
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onLocationViewClick((AVIMLocationMessage) message);
                }
            });
        } else if (childType(message) == ChatManager.SEND_LOOK_HOUSE_TIME) {
            // The cast relies on childType giving a nonzero type only for AVIMTextMessage.
            final AVIMTextMessage textMessage = (AVIMTextMessage) message;
            tvText.setText(context.getString(R.string.chat_look_house_time_message, textMessage.getText()));
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onSureLookHouseTimeClick(textMessage);
                }
            });
        } else {
            tvText.setText(MessageHelper.outlineOfMsg(message));
        }
    }

    /**
     * 显示在中间的提示文字；气泡消息返回 null
     */
    private String tipOf(AVIMTypedMessage message) {
        // The casts in these cases rely on childType reading the attribute only from
        // AVIMTextMessage; any type not listed here, including 0, gives null and the row is drawn
        // as a bubble.
        switch (childType(message)) {
            case ChatManager.SEND_SURE_LOOK_HOUSE_TIME:
                return context.getString(R.string.chat_sure_look_house_time_message, ((AVIMTextMessage) message).getText());
            case ChatManager.PERMISSION_CALL_PHONE:
                return ((AVIMTextMessage) message).getText();
            case ChatManager.LOCAL_TIPS_MESSAGE:
                String text = ((AVIMTextMessage) message).getText();
                // A local tip with its own text shows that text; otherwise a role-specific
                // sentence is built with the other party's name, which becomes "" when the entity
                // or name is null.
                if (text != null) {
                    return text;
                }
                String name = listDataEntity != null && listDataEntity.getName() != null ? listDataEntity.getName() : "";
                return context.getString(isLandlord ? R.string.chat_local_tips_landlord : R.string.chat_local_tips_renter, name);
            case ChatManager.BLACK_TIPS_MESSAGE:
                return context.getString(R.string.black_tips_message);
            default:
                return null;
        }
    }

    /**
     * Reads the child type only from a text message's attributes; the value must be an Integer, so
     * a missing attribute, a non-text message or a value of another number type such as a Long
     * gives 0, an ordinary bubble.
     */
    private static int childType(AVIMTypedMessage message) {
        if (message instanceof AVIMTextMessage) {
            Map<String, Object> attrs = ((AVIMTextMessage) message).getAttrs();
            if (attrs != null && attrs.get(ChatManager.TEXT_MESSAGE_TYPE) instanceof Integer) {
                return (Integer) attrs.get(ChatManager.TEXT_MESSAGE_TYPE);
            }
        }
        return 0;
    }
}
