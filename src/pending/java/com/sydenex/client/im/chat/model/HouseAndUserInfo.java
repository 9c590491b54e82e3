// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/model/HouseAndUserInfo.java
package com.sydenex.client.im.chat.model;

/**
 * Empty bean standing in for the conversation list entry.
 */
public class HouseAndUserInfo {
}
