/*
 * Holds one listing picture with its id, cover flag, two image URLs, remark, index, type and
 * creator type, and lets Android pass it as a Parcelable. The numeric fields are boxed Integers so
 * each can be null, and writeToParcel and the Parcel constructor move them with writeValue and
 * readValue so that null is kept. Equality is by identity only.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 编辑房源图片信息
 */
public class HousePicEntity implements Parcelable {
    private String imageId;
    private Integer boolCover;
    private String primaryImageUrl;
    private String fileFetchUrl;
    private String imageRemark;
    private Integer imageIndex;
    private Integer imageType;
    private Integer createrType;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public Integer getBoolCover() {
        return boolCover;
    }

    public void setBoolCover(Integer boolCover) {
        this.boolCover = boolCover;
    }

    public String getPrimaryImageUrl() {
        return primaryImageUrl;
    }

    public void setPrimaryImageUrl(String primaryImageUrl) {
        this.primaryImageUrl = primaryImageUrl;
    }

    public String getFileFetchUrl() {
        return fileFetchUrl;
    }

    public void setFileFetchUrl(String fileFetchUrl) {
        this.fileFetchUrl = fileFetchUrl;
    }

    public String getImageRemark() {
        return imageRemark;
    }

    public void setImageRemark(String imageRemark) {
        this.imageRemark = imageRemark;
    }

    public Integer getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(Integer imageIndex) {
        this.imageIndex = imageIndex;
    }

    public Integer getImageType() {
        return imageType;
    }

    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }

    public Integer getCreaterType() {
        return createrType;
    }

    public void setCreaterType(Integer createrType) {
        this.createrType = createrType;
    }

    /**
     * Sets only primaryImageUrl; every other field stays null, the Integer fields included.
     */
    public HousePicEntity(String primaryImageUrl) {
        this.primaryImageUrl = primaryImageUrl;
    }

    public HousePicEntity() {
    }

    public static final Parcelable.Creator<HousePicEntity> CREATOR = new Parcelable.Creator<HousePicEntity>() {
        @Override
        public HousePicEntity createFromParcel(Parcel source) {
            return new HousePicEntity(source);
        }

        @Override
        public HousePicEntity[] newArray(int size) {
            return new HousePicEntity[size];
        }
    };


    /**
     * Equal only to the same instance, so two entities with the same imageId differ, and list
     * lookups such as indexOf or remove find only that exact object; hashCode is left as Object's,
     * which agrees with this.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageId);
        // writeValue writes a type tag ahead of the value, so a null Integer survives; the
        // constructor must read these four values at the same positions with readValue.
        dest.writeValue(this.boolCover);
        dest.writeString(this.primaryImageUrl);
        dest.writeString(this.fileFetchUrl);
        dest.writeString(this.imageRemark);
        dest.writeValue(this.imageIndex);
        dest.writeValue(this.imageType);
        dest.writeValue(this.createrType);
    }

    protected HousePicEntity(Parcel in) {
        this.imageId = in.readString();
        // Passing Integer's class loader and casting gives back the boxed value, or null where
        // null was written.
        this.boolCover = (Integer) in.readValue(Integer.class.getClassLoader());
        this.primaryImageUrl = in.readString();
        this.fileFetchUrl = in.readString();
        this.imageRemark = in.readString();
        this.imageIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createrType = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
