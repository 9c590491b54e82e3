/*
 * Keeps one row per conversation in a per-user SQLite table and serves the conversation list from
 * it. RoomsTable wraps the current DBHelper, and getCurrentUserInstance builds a new wrapper
 * whenever DBHelper returns a different helper, so callers should fetch the instance each time
 * rather than keep one across a user change. Writes are keyed by convid, the primary key. Selects
 * return Rooms with only the id, unread count and look-house time filled, pinned rows first.
 */
package com.sydenex.client.im.leanchatlib.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydenex.client.im.leanchatlib.model.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前聊天用户的会话表（每个用户一个数据库）：会话 id、房源 id、对方身份（1 租客 2 房东）、未读数、
 * 看房时间（毫秒数或提示文字）、置顶时间和最后更新时间。
 */
public class RoomsTable {

    private static final String TABLE = "rooms";
    private static final String CONVID = "convid";
    private static final String PRODUCT_ID = "productId";
    private static final String ROLE = "role";
    private static final String UNREAD_COUNT = "unreadCount";
    private static final String LOOK_HOUSE_TIME = "lookHouseTime";
    private static final String TOP_TIME = "topTime";
    private static final String UPDATE_TIME = "updateTime";

    /**
     * Cached wrapper, replaced when the helper it holds is no longer the current one.
     */
    private static RoomsTable roomsTable;

    private final DBHelper dbHelper;

    private RoomsTable(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static synchronized RoomsTable getCurrentUserInstance() {
        DBHelper helper = DBHelper.getCurrentUserInstance();
        // Identity comparison: after DBHelper swaps helpers on a user or context change, this
        // returns a new wrapper rather than one holding the helper that was just closed.
        if (roomsTable == null || roomsTable.dbHelper != helper) {
            roomsTable = new RoomsTable(helper);
        }
        return roomsTable;
    }

    /**
     * 会话已存在时不变
     */
    public void insertRoom(String convid, String productId, int role) {
        ContentValues values = new ContentValues();
        values.put(CONVID, convid);
        values.put(PRODUCT_ID, productId);
        values.put(ROLE, role);
        values.put(UPDATE_TIME, System.currentTimeMillis());
        // CONFLICT_IGNORE on the convid primary key keeps an existing row, so a repeat insert
        // changes neither updateTime nor productId and role; updateConvidProductIdAndRole is the
        // way to change them.
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public boolean isExistFromConversationId(String convid) {
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT " + CONVID + " FROM " + TABLE + " WHERE " + CONVID + " = ?", new String[]{convid});
        try {
            // moveToFirst is true when a row matched, and the finally block closes the cursor on
            // both paths.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * 更新房源和对方身份，并把会话记为刚更新
     */
    public void updateConvidProductIdAndRole(String convid, String productId, int role) {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, productId);
        values.put(ROLE, role);
        values.put(UPDATE_TIME, System.currentTimeMillis());
        // A convid with no row updates nothing; there is no insert fallback.
        update(convid, values);
    }

    public void increaseUnreadCount(String convid) {
        // Done in one SQL statement, so the count is never read into Java first; a new row starts
        // at 0 from the column default.
        dbHelper.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET " + UNREAD_COUNT + " = " + UNREAD_COUNT
                + " + 1 WHERE " + CONVID + " = ?", new Object[]{convid});
    }

    public void clearUnread(String convid) {
        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT, 0);
        update(convid, values);
    }

    public void updateLookHouseTime(String convid, String lookHouseTime) {
        ContentValues values = new ContentValues();
        // A null lookHouseTime writes NULL into the column.
        values.put(LOOK_HOUSE_TIME, lookHouseTime);
        update(convid, values);
    }

    public void deleteRoom(String convid) {
        dbHelper.getWritableDatabase().delete(TABLE, CONVID + " = ?", new String[]{convid});
    }

    /**
     * 置顶或取消置顶：置顶的会话按置顶时间排在最前
     */
    public void topConversation(String convid) {
        // Toggle in one statement. A topTime of 0 becomes the current millis, and any positive
        // value goes back to 0, which sorts the row after every pinned row.
        dbHelper.getWritableDatabase().execSQL("UPDATE " + TABLE + " SET " + TOP_TIME + " = CASE WHEN " + TOP_TIME
                + " > 0 THEN 0 ELSE ? END WHERE " + CONVID + " = ?", new Object[]{System.currentTimeMillis(), convid});
    }

    /**
     * 对方为该身份的会话，置顶的在前，其余按更新时间从新到旧
     */
    public List<Room> selectRoomsFromRole(int role) {
        return select(ROLE + " = ?", String.valueOf(role));
    }

    public List<Room> selectRoomsFromHouseId(String productId) {
        return select(PRODUCT_ID + " = ?", productId);
    }

    private List<Room> select(String where, String arg) {
        List<Room> rooms = new ArrayList<Room>();
        // topTime DESC puts pinned rows first, most recently pinned on top; rows tied at 0 fall
        // back to updateTime DESC. Rows not matching the filter are never returned.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT " + CONVID + ", " + UNREAD_COUNT + ", "
                + LOOK_HOUSE_TIME + " FROM " + TABLE + " WHERE " + where + " ORDER BY " + TOP_TIME + " DESC, "
                + UPDATE_TIME + " DESC", new String[]{arg});
        try {
            while (cursor.moveToNext()) {
                Room room = new Room();
                // Column indexes follow the order of the SELECT list: convid, unreadCount,
                // lookHouseTime.
                room.setConversationId(cursor.getString(0));
                room.setUnreadCount(cursor.getInt(1));
                room.setMaybeLookHouseTime(cursor.getString(2));
                rooms.add(room);
            }
        } finally {
            cursor.close();
        }
        return rooms;
    }

    private void update(String convid, ContentValues values) {
        // Shared by the single-row updates; matching on the primary key touches at most one row.
        dbHelper.getWritableDatabase().update(TABLE, values, CONVID + " = ?", new String[]{convid});
    }

    /**
     * 当前聊天用户（ChatManager 的 selfId）的数据库；用户或应用上下文变了就换一个
     */
    public static class DBHelper extends SQLiteOpenHelper {

        private static final int VERSION = 1;
        /**
         * Helper for the user ChatManager reports right now; getCurrentUserInstance closes and
         * replaces it.
         */
        private static DBHelper currentUserInstance;

        private final Context context;
        private final String selfId;

        private DBHelper(Context context, String selfId) {
            // The file name embeds selfId, so each user gets a separate database file.
            super(context, "chat_rooms_" + selfId + ".db", null, VERSION);
            this.context = context;
            this.selfId = selfId;
        }

        public static synchronized DBHelper getCurrentUserInstance() {
            Context context = ChatManager.getContext();
            String selfId = String.valueOf(ChatManager.getInstance().getSelfId());
            // Context is compared by identity and selfId by value. For example, after the user
            // changes, the old helper is closed and a new file is opened.
            if (currentUserInstance == null || currentUserInstance.context != context
                    || !currentUserInstance.selfId.equals(selfId)) {
                if (currentUserInstance != null) {
                    currentUserInstance.close();
                }
                currentUserInstance = new DBHelper(context, selfId);
            }
            return currentUserInstance;
        }

        /**
         * Clears the shared slot only if it still points here, so closing a stale helper does not
         * drop the current one. It locks on DBHelper.class, the same monitor as the static
         * synchronized getter.
         */
        public void closeHelper() {
            synchronized (DBHelper.class) {
                close();
                if (currentUserInstance == this) {
                    currentUserInstance = null;
                }
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // convid as primary key is what makes insertRoom's conflict rule and the by-id updates
            // single-row; unreadCount and topTime default to 0.
            db.execSQL("CREATE TABLE " + TABLE + " (" + CONVID + " TEXT PRIMARY KEY, " + PRODUCT_ID + " TEXT, "
                    + ROLE + " INTEGER, " + UNREAD_COUNT + " INTEGER DEFAULT 0, " + LOOK_HOUSE_TIME + " TEXT, "
                    + TOP_TIME + " INTEGER DEFAULT 0, " + UPDATE_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
