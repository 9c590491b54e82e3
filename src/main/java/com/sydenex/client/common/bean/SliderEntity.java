/*
 * Carries one slide's link, image, icon, title and sharing texts as nine string fields, and is
 * Parcelable so Android can pass it between components. writeToParcel writes the nine strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页的轮播图实体
 */
public class SliderEntity implements Parcelable {

    private String lunboId;// lunboId
    private String url;//地址
    private String pic;//图片
    private String picIcon;
    private String title;
    private String sharePicUrl;
    private String shareUrl;
    private String shareText;
    private String shareTitle;

    public String getPicIcon() {
        return picIcon;
    }

    public void setPicIcon(String picIcon) {
        this.picIcon = picIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLunboId() {
        return lunboId;
    }

    public void setLunboId(String lunboId) {
        this.lunboId = lunboId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Inserting
     * a field in only one place shifts every later value: a new field written after url would be
     * read back into pic. Null strings pass through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lunboId);
        dest.writeString(this.url);
        dest.writeString(this.pic);
        dest.writeString(this.picIcon);
        dest.writeString(this.title);
        dest.writeString(this.sharePicUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareText);
        dest.writeString(this.shareTitle);
    }

    /**
     * Declared explicitly because declaring the Parcel constructor removes Java's implicit no-arg
     * constructor.
     */
    public SliderEntity() {
    }

    protected SliderEntity(Parcel in) {
        this.lunboId = in.readString();
        this.url = in.readString();
        this.pic = in.readString();
        this.picIcon = in.readString();
        this.title = in.readString();
        this.sharePicUrl = in.readString();
        this.shareUrl = in.readString();
        this.shareText = in.readString();
        this.shareTitle = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public
     * and static under that name. newArray supplies typed arrays when an array of slides is
     * parceled.
     */
    public static final Parcelable.Creator<SliderEntity> CREATOR = new Parcelable.Creator<SliderEntity>() {
        public SliderEntity createFromParcel(Parcel source) {
            return new SliderEntity(source);
        }

        public SliderEntity[] newArray(int size) {
            return new SliderEntity[size];
        }
    };

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.shareUrl = mShareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String mShareText) {
        this.shareText = mShareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String mShareTitle) {
        this.shareTitle = mShareTitle;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String mSharePicUrl) {
        this.sharePicUrl = mSharePicUrl;
    }
}
