/*
 * Holds four int counts with plain setters and getters and no logic. Each count reads 0 until set
 * and accepts any int, negatives included.
 */
package com.sydenex.client.common.bean;

/**
 * 与用户相关的的数量信息封装类(我的房柜，我的预约,我的合同,未评价数量)
 */
public class UserRelevantCountsInfo {

    /**
     * Because unset counts read 0, a missing value cannot be told apart from a true count of zero.
     */
    private int housingCartCount;
    private int userComingOrderCount;
    private int contractCount;
    private int unEvaluationCount;

    public void setHousingCartCount(int housingCartCount) {
        this.housingCartCount = housingCartCount;
    }

    public void setUserComingOrderCount(int userComingOrderCount) {
        this.userComingOrderCount = userComingOrderCount;
    }

    public void setContractCount(int contractCount) {
        this.contractCount = contractCount;
    }

    public void setUnEvaluationCount(int unEvaluationCount) {
        this.unEvaluationCount = unEvaluationCount;
    }

    public int getHousingCartCount() {
        return housingCartCount;
    }

    public int getUserComingOrderCount() {
        return userComingOrderCount;
    }

    public int getContractCount() {
        return contractCount;
    }

    public int getUnEvaluationCount() {
        return unEvaluationCount;
    }
}
