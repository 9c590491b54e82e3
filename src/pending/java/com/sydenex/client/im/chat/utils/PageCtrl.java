// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/utils/PageCtrl.java
package com.sydenex.client.im.chat.utils;

import android.content.Context;

import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.im.leanchatlib.model.Room;

/**
 * Stands in for the chat page helper; opening a conversation does nothing until chat lands.
 */
public class PageCtrl {

    public static void start2Conversation(Context from, Room room, String lookHouseTime) {
    }

    public static void start2Conversation(Context from, HouseSchedule houseSchedule, boolean isLandlord) {
    }
}
