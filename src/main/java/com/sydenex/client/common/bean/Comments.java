/*
 * Carries one evaluation entry as plain fields: text content with a content type code, a score and
 * a score type string, the agent's name, gender, head string and phone, an evaluation time, and
 * the linked order id and user order status. Each accessor only reads or writes its own field, and
 * none of them validates or derives anything.
 */
package com.sydenex.client.common.bean;

public class Comments {
    private String content;
    /**
     * The entry id is a String while orderId is a long, so the two cannot be used as
     * interchangeable keys.
     */
    private String id;
    private int agentGender;
    private String agentName;
    private String agentHead;
    private String evaluateTime;
    private String scoreBadType;
    /**
     * score and the other int fields start at 0 when never set, and a reader cannot tell that
     * apart from a real 0.
     */
    private int score;
    private int contentType;
    private String agentPhone;
    private long orderId;
    private int userOrderStatus;

    public String getAgentHead() {
        return agentHead;
    }

    public void setAgentHead(String agentHead) {
        this.agentHead = agentHead;
    }

    public int getUserOrderStatus() {
        return userOrderStatus;
    }

    public void setUserOrderStatus(int userOrderStatus) {
        this.userOrderStatus = userOrderStatus;
    }

    /**
     * Setters are grouped apart from getters, but each pair touches one field with no side
     * effects. Setting content does not change contentType, and setting score does not change
     * scoreBadType.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAgentGender(int agentGender) {
        this.agentGender = agentGender;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setScoreBadType(String scoreBadType) {
        this.scoreBadType = scoreBadType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getAgentGender() {
        return agentGender;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getScoreBadType() {
        return scoreBadType;
    }

    public int getScore() {
        return score;
    }

    public int getContentType() {
        return contentType;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public long getOrderId() {
        return orderId;
    }
}
