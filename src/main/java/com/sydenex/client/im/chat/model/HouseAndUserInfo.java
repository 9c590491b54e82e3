/*
 * Holds one page of results: a total count plus a list of ListDataEntity rows, each combining
 * listing fields such as rooms and rent with user fields such as name, avatar and gender. Only the
 * inner entity is Parcelable, so single rows can be written to a Parcel while the wrapper cannot.
 * The entity's Parcel constructor and writeToParcel must handle the same 29 fields in the same
 * order and with the same types, since the parcel stores values without names.
 */
package com.sydenex.client.im.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseAndUserInfo {
    /**
     * Stored as given and never checked against the size of listData.
     */
    private int totalCount;
    /**
     * Stays null until setListData is called; getListData returns this same reference, so callers
     * should check for null, and changes made through it change this object's list.
     */
    private List<ListDataEntity> listData;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setListData(List<ListDataEntity> listData) {
        this.listData = listData;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListDataEntity> getListData() {
        return listData;
    }

    /**
     * One result row; every field starts at null or 0 until a setter or the Parcel constructor
     * fills it.
     */
    public static class ListDataEntity implements Parcelable {
        private String productId;
        private String relationTime;
        private String resblockName;
        private int bedroomAmount;
        private int parlorAmount;
        private int toiletAmount;
        /**
         * A long, so it must be read with readLong and written with writeLong; switching only one
         * side to int would shift every value that follows it in the parcel.
         */
        private long monthRent;
        private String coverUrl;
        private String resblockAddress;
        private String resblockId;
        private int bookingFlag;
        private int bookingCount;
        private String bookingTime;
        private int state;
        private int phoneCount;
        private int isAgent;
        private String sessionId;
        private int imCount;
        private int relationCount;
        private String name;
        private int accountType;
        private int gender;
        private String userId;
        private String avatar;

        private int stopTel;//House_close:0:开着房源，1关了房源
        /**
         * These four ints, like stopTel, carry no range checks and sit last in the parcel layout.
         */
        private int u2cBlack;
        private int u2cReason;
        private int c2uBlack;
        private int c2uReason;

        /**
         * Lets code build a row through setters, leaving every field at its default.
         */
        public ListDataEntity() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
         * retyping a field on one side only makes each later value land in the wrong field; for
         * instance, one extra writeInt before productId would shift all 29 reads by one slot.
         */
        public ListDataEntity(Parcel in) {
            // readString gives back null where writeString wrote null, so null String fields
            // survive the round trip.
            productId = in.readString();
            relationTime = in.readString();
            resblockName = in.readString();
            bedroomAmount = in.readInt();
            parlorAmount = in.readInt();
            toiletAmount = in.readInt();
            // Must stay readLong to match writeLong in writeToParcel.
            monthRent = in.readLong();
            coverUrl = in.readString();
            resblockAddress = in.readString();
            resblockId = in.readString();
            bookingFlag = in.readInt();
            // Read right after bookingFlag, matching the write order, although its accessors
            // appear near the end of the class.
            bookingCount = in.readInt();
            bookingTime = in.readString();
            state = in.readInt();
            phoneCount = in.readInt();
            isAgent = in.readInt();
            sessionId = in.readString();
            imCount = in.readInt();
            relationCount = in.readInt();
            name = in.readString();
            accountType = in.readInt();
            gender = in.readInt();
            userId = in.readString();
            avatar = in.readString();
            // The five fields from stopTel onward are read last, matching their position at the
            // end of writeToParcel.
            stopTel = in.readInt();
            u2cBlack = in.readInt();
            u2cReason = in.readInt();
            c2uBlack = in.readInt();
            c2uReason = in.readInt();
        }

        /**
         * The static field that Parcelable unpacking looks up to rebuild rows; createFromParcel
         * hands the Parcel to the constructor above.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public ListDataEntity createFromParcel(Parcel in) {
                return new ListDataEntity(in);
            }

            @Override
            public ListDataEntity[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null.
                return new ListDataEntity[size];
            }
        };

        /**
         * Every setter and getter here stores or returns the value as given, with no validation or
         * copying.
         */
        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setRelationTime(String relationTime) {
            this.relationTime = relationTime;
        }

        public void setResblockName(String resblockName) {
            this.resblockName = resblockName;
        }

        public void setBedroomAmount(int bedroomAmount) {
            this.bedroomAmount = bedroomAmount;
        }

        public void setParlorAmount(int parlorAmount) {
            this.parlorAmount = parlorAmount;
        }

        public void setToiletAmount(int toiletAmount) {
            this.toiletAmount = toiletAmount;
        }

        public void setMonthRent(long monthRent) {
            this.monthRent = monthRent;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setResblockAddress(String resblockAddress) {
            this.resblockAddress = resblockAddress;
        }

        public void setResblockId(String resblockId) {
            this.resblockId = resblockId;
        }

        public void setBookingFlag(int bookingFlag) {
            this.bookingFlag = bookingFlag;
        }

        public void setBookingTime(String bookingTime) {
            this.bookingTime = bookingTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setPhoneCount(int phoneCount) {
            this.phoneCount = phoneCount;
        }

        public void setIsAgent(int isAgent) {
            this.isAgent = isAgent;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setImCount(int imCount) {
            this.imCount = imCount;
        }

        public void setRelationCount(int relationCount) {
            this.relationCount = relationCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Sets the flag that the comment on the stopTel field describes.
         */
        public void setStopTel(int stopTel) {
            this.stopTel = stopTel;
        }

        public String getProductId() {
            return productId;
        }

        public String getRelationTime() {
            return relationTime;
        }

        public String getResblockName() {
            return resblockName;
        }

        public int getBedroomAmount() {
            return bedroomAmount;
        }

        public int getParlorAmount() {
            return parlorAmount;
        }

        public int getToiletAmount() {
            return toiletAmount;
        }

        public long getMonthRent() {
            return monthRent;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getResblockAddress() {
            return resblockAddress;
        }

        public String getResblockId() {
            return resblockId;
        }

        public int getBookingFlag() {
            return bookingFlag;
        }

        public String getBookingTime() {
            return bookingTime;
        }

        public int getState() {
            return state;
        }

        public int getPhoneCount() {
            return phoneCount;
        }

        public int getIsAgent() {
            return isAgent;
        }

        public String getSessionId() {
            return sessionId;
        }

        public int getImCount() {
            return imCount;
        }

        public int getRelationCount() {
            return relationCount;
        }

        public String getName() {
            return name;
        }

        public int getAccountType() {
            return accountType;
        }

        public int getGender() {
            return gender;
        }

        public String getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getStopTel() {
            return stopTel;
        }

        /**
         * Accessors for the four fields read and written after stopTel.
         */
        public int getU2cBlack() {
            return u2cBlack;
        }

        public void setU2cBlack(int u2cBlack) {
            this.u2cBlack = u2cBlack;
        }

        public int getU2cReason() {
            return u2cReason;
        }

        public void setU2cReason(int u2cReason) {
            this.u2cReason = u2cReason;
        }

        public int getC2uBlack() {
            return c2uBlack;
        }

        public void setC2uBlack(int c2uBlack) {
            this.c2uBlack = c2uBlack;
        }

        public int getC2uReason() {
            return c2uReason;
        }

        public void setC2uReason(int c2uReason) {
            this.c2uReason = c2uReason;
        }

        /**
         * Accessors for bookingCount, which is parceled just after bookingFlag.
         */
        public int getBookingCount() {
            return bookingCount;
        }

        public void setBookingCount(int bookingCount) {
            this.bookingCount = bookingCount;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor, the only case this bit mask
            // marks.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(productId);
            parcel.writeString(relationTime);
            parcel.writeString(resblockName);
            parcel.writeInt(bedroomAmount);
            parcel.writeInt(parlorAmount);
            parcel.writeInt(toiletAmount);
            // writeLong keeps the full 64-bit rent value and matches readLong in the constructor.
            parcel.writeLong(monthRent);
            parcel.writeString(coverUrl);
            parcel.writeString(resblockAddress);
            parcel.writeString(resblockId);
            parcel.writeInt(bookingFlag);
            parcel.writeInt(bookingCount);
            parcel.writeString(bookingTime);
            parcel.writeInt(state);
            parcel.writeInt(phoneCount);
            parcel.writeInt(isAgent);
            parcel.writeString(sessionId);
            parcel.writeInt(imCount);
            parcel.writeInt(relationCount);
            parcel.writeString(name);
            parcel.writeInt(accountType);
            parcel.writeInt(gender);
            parcel.writeString(userId);
            parcel.writeString(avatar);
            // The last five writes must stay in this order and at the end to match the final five
            // reads.
            parcel.writeInt(stopTel);
            parcel.writeInt(u2cBlack);
            parcel.writeInt(u2cReason);
            parcel.writeInt(c2uBlack);
            parcel.writeInt(c2uReason);
        }
    }
}
