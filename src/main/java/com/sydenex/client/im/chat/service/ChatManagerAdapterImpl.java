/*
 * Posts the system notification for incoming chat messages and throttles it through the static
 * lastNotifyTime, so a message arriving within one second of the last shown notification is
 * dropped, not queued. Text messages whose TEXT_MESSAGE_TYPE attribute equals SEND_LOOK_HOUSE_TIME
 * get role-specific text. Other text and image messages get the generic new-message string. The
 * role read from the message attributes picks the main screen the notification opens, and every
 * notification shares one ID, so a newer one replaces the older one and cancelNotification removes
 * it.
 */
package com.sydenex.client.im.chat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.ChatManagerAdapter;

import java.util.Random;

public class ChatManagerAdapterImpl implements ChatManagerAdapter {

    /**
     * A single shared ID means at most one chat notification is visible at a time.
     */
    private static final int REPLY_NOTIFY_ID = 1;
    /**
     * Minimum gap between notifications, in milliseconds.
     */
    private static final long NOTIFY_PERIOD = 1000;
    /**
     * Static, so the throttle spans every instance. Example: posts at 10000 and 11000 are shown,
     * but one at 10500 is skipped because its gap is 500.
     */
    private static long lastNotifyTime;
    
    /**
     * Used only by cancelNotification; showing a notification uses the context passed in.
     */
    private Context context;
    public ChatManagerAdapterImpl(Context context) {
      this.context=context;
    }

    @Override
    public void shouldShowNotification(Context context, String selfId, AVIMConversation conversation,
        AVIMTypedMessage message) {
      showMessageNotification(context, conversation, message);
    }

    /**
     * 根据消息和会话内容来选择显示的内容
     *
     * @param context
     * @param conv
     * @param msg
     */
    private void showMessageNotification(Context context, AVIMConversation conv, AVIMTypedMessage msg) {
        String notifyContent = context.getResources().getString(R.string.new_msg_notify);
        // The timestamp is updated before building the notification, so the window starts when a
        // notification is accepted.
        if ((System.currentTimeMillis() - lastNotifyTime) >= NOTIFY_PERIOD) {
            lastNotifyTime = System.currentTimeMillis();
            AVIMReservedMessageType type = AVIMReservedMessageType.getAVIMReservedMessageType(
                    msg.getMessageType());
            // Message types other than text and image leave this at 0 and still go through the
            // role check below.
            int userType = 0;
            switch (type) {
            case TextMessageType:
                // A text or image message without the userType attribute keeps userType 0.
                userType = ChatManager.roleFromAttrs(((AVIMTextMessage) msg).getAttrs());
                AVIMTextMessage textMessage = (AVIMTextMessage) msg;
                //因为存在没有子类型的文本消息，由于加入了看房的消息，按道理是通知栏是通知  看房的消息 
                //看房传的子类型是 TYPE_LOOK_HOUSE 的数值1
                if (textMessage.getAttrs() != null && textMessage.getAttrs().get("TEXT_MESSAGE_TYPE") != null) {
                  // The attribute must be stored as an Integer, or this cast throws
                  // ClassCastException.
                  int childType = ((Integer) textMessage.getAttrs().get("TEXT_MESSAGE_TYPE"));
                    switch (childType){
                      case ChatManager.SEND_LOOK_HOUSE_TIME:
                        if(userType == ChatManager.USER_LESSEE) {
                          notifyContent=context.getResources().getString(R.string.lessee_look_house_msg);
                        }else {
                          notifyContent=context.getResources().getString(R.string.landlord_look_house_msg);
                        }
                        break;
                      // Any other subtype falls back to the generic new-message text.
                      default:
                        notifyContent=context.getResources().getString(R.string.new_msg_notify);
                        break;
                    }
                }
                break;
            case ImageMessageType:
                userType = ChatManager.roleFromAttrs(((AVIMImageMessage) msg).getAttrs());
	              notifyContent = context.getResources().getString(R.string.new_msg_notify);
                break;
            default:
                break;
            }
              Intent intent;
              // USER_LESSEE opens the landlord main screen on its message tab; any other value
              // opens the renter main screen on its message tab.
              if(userType == ChatManager.USER_LESSEE){
                intent = ActivityUtils.toLandlordMain( context, Constant.LANDLORD_TAB_POSITION_MESSAGE, false );
              }
              else{
                intent = ActivityUtils.toRenterMain( context, Constant.RENTER_TAB_POSITION_MESSAGE, false );
              }
            // With flags 0, an equal intent and the same request code would return the existing
            // PendingIntent. A random request code gives each notification its own.
            PendingIntent pend = PendingIntent.getActivity(context, new java.util.Random().nextInt(),
                    intent,0);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setContentIntent(pend).setSmallIcon(R.drawable.launcher_icon)
                   .setWhen(System.currentTimeMillis())
                   .setTicker(notifyContent)
                   .setContentTitle(context.getString(R.string.app_name))
                   .setContentText(notifyContent)
                   .setAutoCancel(true);

              NotificationManager man = (NotificationManager) context.getSystemService(
                      Context.NOTIFICATION_SERVICE);
              // Builds the Notification from the builder so its defaults can be adjusted before
              // posting.
              Notification notification = builder.getNotification();
            // OR keeps any defaults already set and adds the default sound.
            notification.defaults |= Notification.DEFAULT_SOUND;
            man.notify(REPLY_NOTIFY_ID, notification);
        }
    }

    /**
     * Removes whatever notification currently holds the shared ID.
     */
    public void cancelNotification() {
      ((NotificationManager) context.getSystemService(
          Context.NOTIFICATION_SERVICE)).cancel(REPLY_NOTIFY_ID);
    }

}
