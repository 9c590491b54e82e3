/*
 * Describes one image slot in the signing upload flow: a type code, a title, and an optional
 * compressed image path. Instances are Parcelable, writing type, title and imgPath in that order
 * and reading them back the same way. Equality and hash code depend on type alone, so two slots
 * compare equal by type whatever their title or image.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SignUpload implements Parcelable {

    /**
     * Leaves imgPath null, for a slot that has no image yet.
     */
    public SignUpload(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public SignUpload(int type, String title, String imgPath) {
        this.type = type;
        this.title = title;
        this.imgPath = imgPath;
    }

    public static final int TYPE_RENTER_IDENTITY_POSITIVE = 101;
    public static final int TYPE_RENTER_IDENTITY_BACK = 102;
    public static final int TYPE_LANDLORD_IDENTITY_POSITIVE = 103;
    public static final int TYPE_LANDLORD_IDENTITY_BACK = 104;
    public static final int TYPE_HOUSE_NUMBER = 105;
    public static final int TYPE_HOUSE_ADDRESS_PLEDGE = 106;
    /**
     * 租客更多
     */
    public static final int TYPE_RENTER_MORE = 1000;
    /**
     * 房东更多
     */
    public static final int TYPE_LANDLORD_MORE = 2000;

    private int type;
    private String title;
    private String imgPath;//压缩后的图片地址文件

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.imgPath);
    }

    protected SignUpload(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.imgPath = in.readString();
    }

    public static final Creator<SignUpload> CREATOR = new Creator<SignUpload>() {
        @Override
        public SignUpload createFromParcel(Parcel source) {
            return new SignUpload(source);
        }

        @Override
        public SignUpload[] newArray(int size) {
            return new SignUpload[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SignUpload that = (SignUpload) o;

        // Only type is compared, so two uploads of type 101 with different image paths are equal,
        // and a list or set treats them as the same slot.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // Returns type itself, which keeps hashCode consistent with equals because both use only
        // type.
        return type;
    }
}
