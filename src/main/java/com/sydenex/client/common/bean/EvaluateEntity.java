/*
 * Holds one evaluation record for an order: the order and agent ids, agent name, phone and head
 * image text, evaluation time and content, a bad-score type and a score. It has getters and
 * setters only, and values are stored and returned as given.
 */
package com.sydenex.client.common.bean;

/**
 * Inside HasAppraised, the simple name EvaluateEntity refers to that class's nested type, which
 * shadows this top-level class. The two are not interchangeable.
 */
public class EvaluateEntity {
    private int orderId;
    private int agentId;
    private String agentName;
    private int agentPhone;
    private String agentHead;
    private String evaluateTime;
    private String content;
    private String scoreBadType;
    /**
     * score has no range check, so any int, including a negative one, is stored as given.
     */
    private int score;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentPhone(int agentPhone) {
        this.agentPhone = agentPhone;
    }

    public void setAgentHead(String agentHead) {
        this.agentHead = agentHead;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setScoreBadType(String scoreBadType) {
        this.scoreBadType = scoreBadType;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public int getAgentPhone() {
        return agentPhone;
    }

    public String getAgentHead() {
        return agentHead;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public String getContent() {
        return content;
    }

    public String getScoreBadType() {
        return scoreBadType;
    }

    public int getScore() {
        return score;
    }
}
