/*
 * Groups an agent's number, name, id, phone, head image and gender with a user order id, an order
 * status and an isEvaluated flag. Each is a plain field behind a getter and setter, with no logic
 * between them.
 */
package com.sydenex.client.common.bean;

/**
 * 去评论的返回信息
 */
public class ToCommentInfo {

    /**
     * agentNo and agentId are separate strings, and nothing here links or checks one against the
     * other.
     */
    private String agentNo;
    private String agentName;
    /**
     * userOrderStatus, isEvaluated and agentGender are ints with no range checks. Each reads 0
     * until set, so an unset value looks the same as an explicit 0.
     */
    private int userOrderStatus;
    private String userOrderId;
    private String agentId;
    private int isEvaluated;
    private String agentPhone;         //上传经纪人电话号码
    private String agentHead; //上传的经纪人头像
    private int agentGender; //上传经纪人的性别


    //This attribute is 上传的经纪人头像
    public String getAgentHead() {
        return agentHead;
    }

    public void setAgentHead(String agentHead) {
        this.agentHead = agentHead;
    }

    //The attribute is 上传经纪人的性别
    public int getAgentGender() {
        return agentGender;
    }

    public void setAgentGender(int agentGender) {
        this.agentGender = agentGender;
    }


    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setUserOrderStatus(int userOrderStatus) {
        this.userOrderStatus = userOrderStatus;
    }

    public void setUserOrderId(String userOrderId) {
        this.userOrderId = userOrderId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getAgentName() {
        return agentName;
    }

    public int getUserOrderStatus() {
        return userOrderStatus;
    }

    public String getUserOrderId() {
        return userOrderId;
    }

    public String getAgentId() {
        return agentId;
    }

    public int getIsEvaluated() {
        return isEvaluated;
    }

    public String getAgentPhone() {
        return agentPhone;
    }
}
