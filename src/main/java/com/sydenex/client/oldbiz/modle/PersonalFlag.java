/*
 * Immutable pair of a numeric id and its display text, both fixed at construction.
 */
package com.sydenex.client.oldbiz.modle;

/**
 * 筛选列表里的一项：编号 + 显示文字
 */
public class PersonalFlag {

    private int id;
    private String detail;

    public PersonalFlag(int id, String detail) {
        this.id = id;
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public String getDetail() {
        return detail;
    }
}
