/*
 * Parcelable holder for one gallery picture: its id, its file path and whether it is selected.
 * writeToParcel and the Parcel constructor write and read the same three values in the same order,
 * and CREATOR lets Android rebuild lists of these when they are passed between screens.
 */
package com.sydenex.client.im.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片：媒体库 id、文件路径和是否选中。选中的图片以 Parcelable 列表返回给聊天页。
 */
public class PicInfo implements Parcelable {
    private Integer id;
    private String path;
    private boolean isCheck;

    public PicInfo(Integer id, String path) {
        this.id = id;
        this.path = path;
    }

    /**
     * The read order (id, path, flag) must match the write order in writeToParcel; if the two
     * differ, values are read into the wrong fields.
     */
    protected PicInfo(Parcel in) {
        // readValue is used instead of readInt because id is an Integer and may be null;
        // writeValue records the null and readValue restores it.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        path = in.readString();
        // A boolean is sent as an int: 1 for selected and 0 otherwise.
        isCheck = in.readInt() == 1;
    }

    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel in) {
            return new PicInfo(in);
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(path);
        dest.writeInt(isCheck ? 1 : 0);
    }
}
