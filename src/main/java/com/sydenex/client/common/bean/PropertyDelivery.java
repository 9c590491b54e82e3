/*
 * Holds the before and after readings, rate, pay type and picture reference for five meter groups
 * of one contract delivery, and lets the whole record cross Android component boundaries as a
 * Parcel. writeToParcel flattens the fields in a fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The two lists work as one
 * contract: adding, removing or reordering a field in one without the other shifts every later
 * read onto the wrong bytes. Setters fill the record in between, and nothing checks or relates the
 * values.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields form a flat list rather than one object per meter. Each meter group repeats the same
 * five-field pattern: a Double rate, an int pay type, Double after and before readings, and a
 * String picture.
 */
public class PropertyDelivery implements Parcelable {

    /**
     * A primitive int, so an unset flag reads as 0 and cannot be told apart from an explicit 0.
     */
    private int isNew;
    private String contractId;
    private String deliveryId;
    /**
     * A boxed Double, so an absent rate or reading can stay null; writeValue and readValue carry
     * that null across the Parcel, which writeDouble could not.
     */
    private Double ammeterRate;
    /**
     * Pay types are primitive ints that default to 0 and go through writeInt and readInt, so they
     * have no null state.
     */
    private int ammeterPayType;
    private Double ammeterReadingAfter;
    private Double ammeterReadingBefore;
    private String ammeterPic;
    private Double gasmeterRate;
    private int gasmeterPayType;
    private Double gasmeterReadingAfter;
    private Double gasmeterReadingBefore;
    private String gasmeterPic;
    private Double watermeterRate;
    private int watermeterPayType;
    private Double watermeterReadingAfter;
    private Double watermeterReadingBefore;
    private String watermeterPic;
    private Double reWatermeterRate;
    private int reWatermeterPayType;
    private Double reWatermeterReadingAfter;
    private Double reWatermeterReadingBefore;
    private String reWatermeterPic;
    private Double hotWatermeterRate;
    private int hotWatermeterPayType;
    private Double hotWatermeterReadingAfter;
    private Double hotWatermeterReadingBefore;
    private String hotWatermeterPic;

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public Double getAmmeterRate() {
        return ammeterRate;
    }

    public void setAmmeterRate(Double ammeterRate) {
        this.ammeterRate = ammeterRate;
    }

    public int getAmmeterPayType() {
        return ammeterPayType;
    }

    public void setAmmeterPayType(int ammeterPayType) {
        this.ammeterPayType = ammeterPayType;
    }

    public Double getAmmeterReadingAfter() {
        return ammeterReadingAfter;
    }

    public void setAmmeterReadingAfter(Double ammeterReadingAfter) {
        this.ammeterReadingAfter = ammeterReadingAfter;
    }

    public Double getAmmeterReadingBefore() {
        return ammeterReadingBefore;
    }

    public void setAmmeterReadingBefore(Double ammeterReadingBefore) {
        this.ammeterReadingBefore = ammeterReadingBefore;
    }

    public String getAmmeterPic() {
        return ammeterPic;
    }

    public void setAmmeterPic(String ammeterPic) {
        this.ammeterPic = ammeterPic;
    }

    public Double getGasmeterRate() {
        return gasmeterRate;
    }

    public void setGasmeterRate(Double gasmeterRate) {
        this.gasmeterRate = gasmeterRate;
    }

    public int getGasmeterPayType() {
        return gasmeterPayType;
    }

    public void setGasmeterPayType(int gasmeterPayType) {
        this.gasmeterPayType = gasmeterPayType;
    }

    public Double getGasmeterReadingAfter() {
        return gasmeterReadingAfter;
    }

    public void setGasmeterReadingAfter(Double gasmeterReadingAfter) {
        this.gasmeterReadingAfter = gasmeterReadingAfter;
    }

    public Double getGasmeterReadingBefore() {
        return gasmeterReadingBefore;
    }

    public void setGasmeterReadingBefore(Double gasmeterReadingBefore) {
        this.gasmeterReadingBefore = gasmeterReadingBefore;
    }

    public String getGasmeterPic() {
        return gasmeterPic;
    }

    public void setGasmeterPic(String gasmeterPic) {
        this.gasmeterPic = gasmeterPic;
    }

    public Double getWatermeterRate() {
        return watermeterRate;
    }

    public void setWatermeterRate(Double watermeterRate) {
        this.watermeterRate = watermeterRate;
    }

    public int getWatermeterPayType() {
        return watermeterPayType;
    }

    public void setWatermeterPayType(int watermeterPayType) {
        this.watermeterPayType = watermeterPayType;
    }

    public Double getWatermeterReadingAfter() {
        return watermeterReadingAfter;
    }

    public void setWatermeterReadingAfter(Double watermeterReadingAfter) {
        this.watermeterReadingAfter = watermeterReadingAfter;
    }

    public Double getWatermeterReadingBefore() {
        return watermeterReadingBefore;
    }

    public void setWatermeterReadingBefore(Double watermeterReadingBefore) {
        this.watermeterReadingBefore = watermeterReadingBefore;
    }

    public String getWatermeterPic() {
        return watermeterPic;
    }

    public void setWatermeterPic(String watermeterPic) {
        this.watermeterPic = watermeterPic;
    }

    public Double getReWatermeterRate() {
        return reWatermeterRate;
    }

    public void setReWatermeterRate(Double reWatermeterRate) {
        this.reWatermeterRate = reWatermeterRate;
    }

    public int getReWatermeterPayType() {
        return reWatermeterPayType;
    }

    public void setReWatermeterPayType(int reWatermeterPayType) {
        this.reWatermeterPayType = reWatermeterPayType;
    }

    public Double getReWatermeterReadingAfter() {
        return reWatermeterReadingAfter;
    }

    public void setReWatermeterReadingAfter(Double reWatermeterReadingAfter) {
        this.reWatermeterReadingAfter = reWatermeterReadingAfter;
    }

    public Double getReWatermeterReadingBefore() {
        return reWatermeterReadingBefore;
    }

    public void setReWatermeterReadingBefore(Double reWatermeterReadingBefore) {
        this.reWatermeterReadingBefore = reWatermeterReadingBefore;
    }

    public String getReWatermeterPic() {
        return reWatermeterPic;
    }

    public void setReWatermeterPic(String reWatermeterPic) {
        this.reWatermeterPic = reWatermeterPic;
    }

    public Double getHotWatermeterRate() {
        return hotWatermeterRate;
    }

    public void setHotWatermeterRate(Double hotWatermeterRate) {
        this.hotWatermeterRate = hotWatermeterRate;
    }

    public int getHotWatermeterPayType() {
        return hotWatermeterPayType;
    }

    public void setHotWatermeterPayType(int hotWatermeterPayType) {
        this.hotWatermeterPayType = hotWatermeterPayType;
    }

    public Double getHotWatermeterReadingAfter() {
        return hotWatermeterReadingAfter;
    }

    public void setHotWatermeterReadingAfter(Double hotWatermeterReadingAfter) {
        this.hotWatermeterReadingAfter = hotWatermeterReadingAfter;
    }

    public Double getHotWatermeterReadingBefore() {
        return hotWatermeterReadingBefore;
    }

    public void setHotWatermeterReadingBefore(Double hotWatermeterReadingBefore) {
        this.hotWatermeterReadingBefore = hotWatermeterReadingBefore;
    }

    public String getHotWatermeterPic() {
        return hotWatermeterPic;
    }

    public void setHotWatermeterPic(String hotWatermeterPic) {
        this.hotWatermeterPic = hotWatermeterPic;
    }

    /**
     * Returns 0 because no field is a file descriptor; the framework reads this bitmask to learn
     * whether the Parcel carries special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, and every field is written unconditionally in declaration
     * order, which the Parcel constructor mirrors line for line.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isNew goes first and is the first value read back. For example, a record with isNew 1
        // and contractId "C" is written as the int 1 followed by the string, and reading starts
        // with readInt and then readString.
        dest.writeInt(this.isNew);
        dest.writeString(this.contractId);
        dest.writeString(this.deliveryId);
        // writeValue prefixes the Double with a type tag, so a null rate is written as a null
        // marker and comes back as null, while a value such as 0.8 comes back as an equal Double.
        dest.writeValue(this.ammeterRate);
        dest.writeInt(this.ammeterPayType);
        dest.writeValue(this.ammeterReadingAfter);
        dest.writeValue(this.ammeterReadingBefore);
        // writeString accepts null and readString returns null for it, so an absent picture
        // reference survives the round trip.
        dest.writeString(this.ammeterPic);
        dest.writeValue(this.gasmeterRate);
        dest.writeInt(this.gasmeterPayType);
        dest.writeValue(this.gasmeterReadingAfter);
        dest.writeValue(this.gasmeterReadingBefore);
        dest.writeString(this.gasmeterPic);
        dest.writeValue(this.watermeterRate);
        dest.writeInt(this.watermeterPayType);
        dest.writeValue(this.watermeterReadingAfter);
        dest.writeValue(this.watermeterReadingBefore);
        dest.writeString(this.watermeterPic);
        dest.writeValue(this.reWatermeterRate);
        dest.writeInt(this.reWatermeterPayType);
        dest.writeValue(this.reWatermeterReadingAfter);
        dest.writeValue(this.reWatermeterReadingBefore);
        dest.writeString(this.reWatermeterPic);
        dest.writeValue(this.hotWatermeterRate);
        dest.writeInt(this.hotWatermeterPayType);
        dest.writeValue(this.hotWatermeterReadingAfter);
        dest.writeValue(this.hotWatermeterReadingBefore);
        dest.writeString(this.hotWatermeterPic);
    }

    /**
     * The no-argument constructor leaves every Double and String null and every int 0, for callers
     * that fill the record through setters.
     */
    public PropertyDelivery() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. A Parcel has no field names and
     * each read just consumes the next value, so the reads must follow exactly the write sequence.
     */
    protected PropertyDelivery(Parcel in) {
        this.isNew = in.readInt();
        this.contractId = in.readString();
        this.deliveryId = in.readString();
        // The cast is needed because readValue returns Object. The Double class loader is enough
        // to resolve a boxed Double, and a null written by writeValue yields null here.
        this.ammeterRate = (Double) in.readValue(Double.class.getClassLoader());
        this.ammeterPayType = in.readInt();
        this.ammeterReadingAfter = (Double) in.readValue(Double.class.getClassLoader());
        this.ammeterReadingBefore = (Double) in.readValue(Double.class.getClassLoader());
        this.ammeterPic = in.readString();
        this.gasmeterRate = (Double) in.readValue(Double.class.getClassLoader());
        this.gasmeterPayType = in.readInt();
        this.gasmeterReadingAfter = (Double) in.readValue(Double.class.getClassLoader());
        this.gasmeterReadingBefore = (Double) in.readValue(Double.class.getClassLoader());
        this.gasmeterPic = in.readString();
        this.watermeterRate = (Double) in.readValue(Double.class.getClassLoader());
        this.watermeterPayType = in.readInt();
        this.watermeterReadingAfter = (Double) in.readValue(Double.class.getClassLoader());
        this.watermeterReadingBefore = (Double) in.readValue(Double.class.getClassLoader());
        this.watermeterPic = in.readString();
        this.reWatermeterRate = (Double) in.readValue(Double.class.getClassLoader());
        this.reWatermeterPayType = in.readInt();
        this.reWatermeterReadingAfter = (Double) in.readValue(Double.class.getClassLoader());
        this.reWatermeterReadingBefore = (Double) in.readValue(Double.class.getClassLoader());
        this.reWatermeterPic = in.readString();
        this.hotWatermeterRate = (Double) in.readValue(Double.class.getClassLoader());
        this.hotWatermeterPayType = in.readInt();
        this.hotWatermeterReadingAfter = (Double) in.readValue(Double.class.getClassLoader());
        this.hotWatermeterReadingBefore = (Double) in.readValue(Double.class.getClassLoader());
        this.hotWatermeterPic = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unmarshal PropertyDelivery,
     * so it must keep that name and stay static.
     */
    public static final Parcelable.Creator<PropertyDelivery> CREATOR = new Parcelable.Creator<PropertyDelivery>() {
        @Override
        public PropertyDelivery createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which assumes the source is positioned at the
            // start of a record written by writeToParcel.
            return new PropertyDelivery(source);
        }

        @Override
        public PropertyDelivery[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // reading arrays of this type.
            return new PropertyDelivery[size];
        }
    };
}
