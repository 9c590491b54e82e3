/*
 * Maps one row of tb_evaluateType through the afinal @Table annotation; each field is a bare int
 * or String with a paired getter and setter and no checks, so ranges such as star 1 to 5 or
 * orderState 3 and 4 are not enforced here.
 */
package com.sydenex.client.common.database.tables;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 评价类型
 * 评价经纪人时可选的差评原因，按星级和订单状态（3 已完成 4 已取消）区分
 */
@Table(name = "tb_evaluateType")
public class EvaluateType {

    private int id;//类型ID

    private String content;//类型内容

    private int star;//适用的星级 1-5

    private int orderState;//适用的订单状态 3:已完成 4:已取消

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
}
