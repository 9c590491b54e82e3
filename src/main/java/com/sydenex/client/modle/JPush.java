/*
 * Row type stored by the afinal ORM in table tb_jpush and keyed by the @Id field _id. It holds a
 * phone, a type string, a count and a city id.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tb_jpush")
public class JPush {

    @Id
    private int _id;
    private String phone;
    private String type;
    /**
     * A plain counter value; nothing here increments it.
     */
    private int num;
    private long cityId;

    public JPush() {
    }

    /**
     * Leaves cityId and _id at 0; set the city through setCityId.
     */
    public JPush(String phone, String type, int num) {
        this.phone = phone;
        this.type = type;
        this.num = num;
    }

    public long getCityId() {
        return cityId;
    }

    public int getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public int get_id() {
        return _id;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
