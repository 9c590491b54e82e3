/*
 * Push count row for tb_jpush. Phone, type and count are fixed by the constructor and then only
 * read back through getters, since the class has no setters.
 */
package com.sydenex.client.common.database.tables;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 推送记录
 */
@Table(name = "tb_jpush")
public class JPush {

    private int id;//主键
    private String phone;//用户手机号
    private String type;//推送类型
    private int num;//条数

    public JPush(String phone, String type, int num) {
        this.phone = phone;
        this.type = type;
        this.num = num;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
