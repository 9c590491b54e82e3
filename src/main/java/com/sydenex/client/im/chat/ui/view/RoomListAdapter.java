/*
 * Binds each Room in the adapter's list to a reused conversation-list row, choosing one of three
 * layouts: a system-notice row when the conversation's "convType" attribute is 1, a contact row
 * built from the room's ListDataEntity, or a blank row when that entity is null. The contact row
 * depends on the isLandLord flag given at construction: the landlord side shows the other party's
 * call and viewing counts plus the last message, and the other side shows house layout, rent and
 * community name. Each getView call looks up the row's child views again, stores them in the
 * adapter's fields, and then sets text and visibility so a recycled row keeps nothing from the
 * room it showed before.
 */
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.MessageHelper;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.im.leanchatlib.view.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.Map;

public class RoomListAdapter extends BaseListAdapter<Room> {

    /**
     * These view fields hold the children of the row most recently bound in getView; each call
     * overwrites them, so they only refer to the row being bound during that call.
     */
    private ImageView ivIntermediary;
    private SimpleDraweeView ivHeadPicture;
    private TextView tvChatName;
    private TextView tvLookHouseCount;
    private TextView tvCallPhoneCount;
    private TextView tvLastMessageTime;
    private TextView tvLastMessage;
    private TextView tvLookHouseTime;

    private TextView tvHousePattern,tvHouseRent;

    private ImageView ivRedPoint;
    private ImageView ivDivider;

    private LinearLayout llRealationInfo;

    private Context context;
    private boolean isLandLord;
    /**
     * isLandLord is fixed for the adapter's lifetime and decides, for every contact row, whether
     * the landlord-side or the other-side layout is used; context is kept for inflating rows and
     * reading format strings.
     */
    public RoomListAdapter(Context context, boolean isLandLord) {
        super(context);
        this.context = context;
        this.isLandLord = isLandLord;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get data
        final Room room = datas.get(position);
        // A conversation without the convType attribute is treated as 0, a contact conversation.
        // When the attribute is present it must unbox to an int, so a stored Integer 1 selects the
        // system-notice layout.
        final int convType;
        if(room.getConversation().getAttribute("convType") == null) {
            convType = 0;
        } else {
            convType = (int)room.getConversation().getAttribute("convType");
        }
        HouseAndUserInfo.ListDataEntity listDataEntity = room.getListDataEntity();
        AVIMTypedMessage lastMessage = room.getLastMessage();

        // A row is inflated only when the list has none to recycle; otherwise the old row is
        // rebound, which is why each branch below resets visibility and text rather than relying
        // on layout defaults.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.chat_message_list_item, null);
        }
        ivIntermediary = ViewHolder.findViewById(convertView, R.id.iv_intermediary);
        ivDivider = ViewHolder.findViewById(convertView, R.id.divider_center);
        ivHeadPicture = ViewHolder.findViewById(convertView, R.id.chat_message_list_item_icon);;
        tvChatName = ViewHolder.findViewById(convertView, R.id.chat_name);;
        tvLookHouseCount = ViewHolder.findViewById(convertView, R.id.chat_look_house_count);;
        tvCallPhoneCount = ViewHolder.findViewById(convertView, R.id.chat_call_phone_count);;
        tvLastMessageTime = ViewHolder.findViewById(convertView, R.id.chat_last_message_time);;
        tvLastMessage = ViewHolder.findViewById(convertView, R.id.chat_last_message);;
        tvLookHouseTime = ViewHolder.findViewById(convertView, R.id.chat_look_house_time);;
        ivRedPoint = ViewHolder.findViewById(convertView, R.id.chat_message_list_red_point);;
        llRealationInfo = ViewHolder.findViewById(convertView, R.id.chat_relation_info);

        tvHousePattern = ViewHolder.findViewById(convertView, R.id.chat_house_pattern);;
        tvHouseRent = ViewHolder.findViewById(convertView, R.id.chat_house_rent);;


        // System-notice rows use a fixed icon and a two-line message preview. The title starts as
        // the program-tips string and is replaced only when the last message is a text message
        // whose attrs map is non-null.
        if (convType == 1) {
            ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.mipmap.icon_system_tips));
            tvChatName.setText(R.string.program_tips);
            if (lastMessage != null) {
                tvLastMessage.setSingleLine(false);
                tvLastMessage.setMaxLines(2);
                tvLastMessage.setText(MessageHelper.outlineOfMsg(lastMessage));
                if(lastMessage instanceof AVIMTextMessage) {
                    AVIMTextMessage textMessage = (AVIMTextMessage) lastMessage;
                    Map<String, Object> attrs = textMessage.getAttrs();
                    if(attrs != null) {
                        // LOGO_TYPE picks the title: PROGRAM_LOGO_TYPE keeps program tips,
                        // HIRE_ASSISTANT_LOGO_TYPE shows the hiring-agent title, and any other
                        // value shows the system-message title. For example, attrs without
                        // LOGO_TYPE gives system_message, while a non-text last message leaves
                        // program_tips.
                        Object logoType = attrs.get("LOGO_TYPE");
                        if (logoType != null) {
                            switch ((int) logoType) {
                                case ChatManager.PROGRAM_LOGO_TYPE:
                                    tvChatName.setText(R.string.program_tips);
                                    break;
                                case ChatManager.HIRE_ASSISTANT_LOGO_TYPE:
                                    tvChatName.setText(R.string.hiring_agent);
                                    break;
                                default:
                                    tvChatName.setText(R.string.system_message);
                                    break;
                            }
                        }
                        else {
                            tvChatName.setText(R.string.system_message);
                        }
                    }
                }
            } else {
                tvLastMessage.setText("");
            }
            // A notice row has no house or viewing details, so all house and relation views are
            // hidden.
            tvLookHouseTime.setVisibility(View.GONE);
            llRealationInfo.setVisibility(View.GONE);
            tvHousePattern.setVisibility(View.GONE);
            tvHouseRent.setVisibility(View.GONE);

        }
        else if (listDataEntity != null) {

            int gender = listDataEntity.getGender();

            // On the landlord side the avatar comes from the entity's URL. When that is empty, a
            // bundled drawable is chosen by gender: only gender 2 gets the female icon, and any
            // other value gets the male one.
            if (isLandLord) {
                if (StringUtils.isNull(listDataEntity.getAvatar())) {
                    if (gender == 2) {
                        ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.drawable.icon_zuke_female));
                    } else {
                        ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.drawable.icon_zuke_male));
                    }
                } else {
                    try {
                        ivHeadPicture.setImageURI(Uri.parse(listDataEntity.getAvatar()));
                    } catch (Exception e) {
                    }
                }
                llRealationInfo.setVisibility(View.VISIBLE);
                tvHousePattern.setVisibility(View.GONE);
                tvHouseRent.setVisibility(View.GONE);

                // An isAgent value of 0 shows the divider, the call count and the viewing count,
                // filled from format strings. Any other value hides the call count and divider,
                // shows the intermediary badge, and reuses the viewing-count text view for a fixed
                // label.
                if (listDataEntity.getIsAgent() == 0) {
                    ivDivider.setVisibility(View.VISIBLE);
                    tvCallPhoneCount.setVisibility(View.VISIBLE);
                    tvLookHouseCount.setVisibility(View.VISIBLE);
                    ivIntermediary.setVisibility(View.GONE);
                    tvCallPhoneCount.setText(
                            String.format(context.getResources().getString(R.string.call_phone_count), listDataEntity.getPhoneCount()) );
                    tvLookHouseCount.setText(
                            String.format(context.getResources().getString(R.string.look_house_count), listDataEntity.getBookingCount()));
                } else {
                    //中介
                    ivIntermediary.setVisibility(View.VISIBLE);
                    tvCallPhoneCount.setVisibility(View.GONE);
                    ivDivider.setVisibility(View.GONE);
                    tvLookHouseCount.setVisibility(View.VISIBLE);
                    tvLookHouseCount.setText(R.string.intermediary);
                }

                // Landlord rows preview the last message on one line; with no message the preview
                // is cleared so a recycled row does not keep older text.
                if (lastMessage != null) {
                    tvLastMessage.setSingleLine(true);
                    tvLastMessage.setText(MessageHelper.outlineOfMsg(lastMessage));
                } else {
                    tvLastMessage.setText("");
                }
            }
            else {
                // On the other side, a non-empty avatar URL always wins. Otherwise accountType 1
                // and 2 each have their own bundled icon, and every other type falls back to a
                // gendered icon, where gender 2 selects the woman drawable.
                switch (listDataEntity.getAccountType()) {

                    case 1:
                        if (!StringUtils.isNull(listDataEntity.getAvatar())) {
                            try {
                                ivHeadPicture.setImageURI(Uri.parse(listDataEntity.getAvatar()));
                            } catch (Exception e) {
                            }
                        } else {
                            ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.mipmap.icon_head_account_one));
                        }
                        break;
                    case 2:
                        if (!StringUtils.isNull(listDataEntity.getAvatar())) {
                            try {
                                ivHeadPicture.setImageURI(Uri.parse(listDataEntity.getAvatar()));
                            } catch (Exception e) {
                            }
                        } else {
                            ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.mipmap.icon_head_account_two));
                        }
                        break;
                    default:
                        if (!StringUtils.isNull(listDataEntity.getAvatar())) {
                            try {
                                ivHeadPicture.setImageURI(Uri.parse(listDataEntity.getAvatar()));
                            } catch (Exception e) {
                            }
                        } else {
                            if (gender == 2) {
                                ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.drawable.icon_landlord_woman));
                            } else {
                                ivHeadPicture.setImageURI(Uri.parse("res://com.sydenex.client/" + R.drawable.icon_landlord_boy));
                            }
                        }
                        break;
                }

                llRealationInfo.setVisibility(View.GONE);
                tvHousePattern.setVisibility(View.VISIBLE);
                tvHouseRent.setVisibility(View.VISIBLE);

                // On this side the preview line shows the community name from the entity instead
                // of the last message.
                tvLastMessage.setSingleLine(true);
                tvLastMessage.setText(listDataEntity.getResblockName());

                tvHousePattern.setText(
                        String.format(context.getResources().getString(R.string.house_pattern),listDataEntity.getBedroomAmount(),listDataEntity.getParlorAmount() ));
                // monthRent is divided by 100 with integer division before formatting, so 250050
                // is shown as 2500 and the remainder is dropped.
                tvHouseRent.setText(
                        String.format(context.getResources().getString(R.string.month_rent), listDataEntity.getMonthRent()/100));
            }

            // An empty or null name falls back to a role label: the landlord side shows the lessee
            // label for the other party, and the other side shows the landlord label.
            String name = listDataEntity.getName();
            if(TextUtils.isEmpty(name)) {
                if(isLandLord) {
                    tvChatName.setText(R.string.lessee);
                }
                else {
                    tvChatName.setText(R.string.land_lord);
                }
            }
            else {
                tvChatName.setText(name);
            }

            tvLookHouseTime.setVisibility(View.VISIBLE);


            int bookingFlag = listDataEntity.getBookingFlag();                      // 1 约看
            // With bookingFlag 1 the booked time is shown. Otherwise the room's maybe-look-house
            // time string is parsed as milliseconds: a nonzero value is shown formatted. A value
            // of 0 shows the generic chat-to-view label, and so does a null, empty or non-numeric
            // string, through the NumberFormatException handler.
            if (bookingFlag == 1) {
                tvLookHouseTime.setText(String.format(context.getResources().getString(R.string.look_house_time_other), DateFormatUtils.longStr2ShortStr(listDataEntity.getBookingTime())));
            } else {
                try {
                    long maybeLookHouseTime = Long.parseLong(room.getMaybeLookHouseTime());
                    if (maybeLookHouseTime != 0) {
                        tvLookHouseTime.setText(String.format(context.getResources().getString(R.string.maybe_house_time), DateFormatUtils.millisecond2ShortStr(maybeLookHouseTime)));
                    } else {
                        tvLookHouseTime.setText(String.format(context.getResources().getString(R.string.look_house_time_other), context.getResources().getString(R.string.chat_chat_look)));
                    }

                } catch (NumberFormatException e) {
                    tvLookHouseTime.setText(String.format(context.getResources().getString(R.string.look_house_time_other), context.getResources().getString(R.string.chat_chat_look)));
                }
            }
        }
        else {
            // With no entity and no notice type, the row is blanked entirely so nothing from a
            // recycled row remains.
            ivHeadPicture.setImageURI((Uri) null);
            tvChatName.setText("");
            tvLastMessage.setText("");
            tvLookHouseTime.setVisibility(View.GONE);
            llRealationInfo.setVisibility(View.GONE);
            tvHousePattern.setVisibility(View.GONE);
            tvHouseRent.setVisibility(View.GONE);
        }
        // The red dot appears for any positive unread count; zero or a negative count hides it.
        int num = room.getUnreadCount();
        if (num > 0) {
            ivRedPoint.setVisibility(View.VISIBLE);
        } else {
            ivRedPoint.setVisibility(View.GONE);
        }
        // Without a last message the time is cleared, so a recycled row shows no other room's time.
        if (lastMessage != null) {
          tvLastMessageTime.setText(DateFormatUtils.millisecsToDateStr2(room.getLastMessage().getTimestamp()));
        } else {
          tvLastMessageTime.setText("");
        }
        return convertView;
    }
}
