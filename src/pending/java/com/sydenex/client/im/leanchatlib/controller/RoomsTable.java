// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/leanchatlib/controller/RoomsTable.java
package com.sydenex.client.im.leanchatlib.controller;

import com.sydenex.client.im.leanchatlib.model.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the stored chat rooms; it holds none.
 */
public class RoomsTable {

    private static RoomsTable sInstance;

    public static synchronized RoomsTable getCurrentUserInstance() {
        if (sInstance == null) {
            sInstance = new RoomsTable();
        }
        return sInstance;
    }

    public List<Room> selectRoomsFromHouseId(String houseId) {
        return new ArrayList<Room>();
    }
}
