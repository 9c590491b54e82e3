/*
 * Row type stored by the afinal ORM in table tb_lookids, pairing a phone with a lookid string plus
 * an optional house state and city id. The three argument constructors fill progressively more
 * fields, and omitted ones keep 0.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tb_lookids")
public class LookIds {

    @Id
    private int _id;
    private String phone;
    /**
     * lookid is a String, not a number.
     */
    private String lookid;
    private int houseState;
    private long cityId;

    /**
     * The no-argument constructor lets the class be instantiated reflectively.
     */
    public LookIds() {
    }

    public LookIds(String phone, String lookid) {
        this.phone = phone;
        this.lookid = lookid;
    }

    public LookIds(String phone, String lookid, int houseState) {
        this.phone = phone;
        this.lookid = lookid;
        this.houseState = houseState;
    }

    /**
     * cityId arrives as a boxed Long and is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public LookIds(String phone, String lookid, int houseState, Long cityId) {
        this.phone = phone;
        this.lookid = lookid;
        this.houseState = houseState;
        this.cityId = cityId;
    }

    public long getCityId() {
        return cityId;
    }

    public int getHouseState() {
        return houseState;
    }

    public String getLookid() {
        return lookid;
    }

    public String getPhone() {
        return phone;
    }

    public int get_id() {
        return _id;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setHouseState(int houseState) {
        this.houseState = houseState;
    }

    public void setLookid(String lookid) {
        this.lookid = lookid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
