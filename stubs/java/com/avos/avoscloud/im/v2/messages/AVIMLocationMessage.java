package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * Stand-in for LeanCloud's AVIMLocationMessage. The app only names the type (a click callback),
 * so it carries nothing beyond a typed message.
 */
public class AVIMLocationMessage extends AVIMTypedMessage {

    public AVIMLocationMessage() {
        super(AVIMReservedMessageType.LocationMessageType.getType());
    }
}
