// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/leanchatlib/model/Room.java
package com.sydenex.client.im.leanchatlib.model;

/**
 * Stands in for a chat room; it only keeps the viewing time its callers set.
 */
public class Room {

    private String maybeLookHouseTime;

    public String getMaybeLookHouseTime() {
        return maybeLookHouseTime;
    }

    public void setMaybeLookHouseTime(String maybeLookHouseTime) {
        this.maybeLookHouseTime = maybeLookHouseTime;
    }
}
