package com.sydenex.client.common.bean;

/**
 * 租金分析：小区同户型的成交月租金（分）
 */
public class RentAnalyse {

    private int monthRentDeal; // 成交月租金

    public int getMonthRentDeal() {
        return monthRentDeal;
    }

    public void setMonthRentDeal(int monthRentDeal) {
        this.monthRentDeal = monthRentDeal;
    }
}
