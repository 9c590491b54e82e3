/*
 * Describes one evaluation that was given: its type, the type of the party evaluated, a viewing
 * time, a goal score, the text, the time and the tag ids. It has plain accessors with no checks or
 * derived values.
 */
package com.sydenex.client.common.bean;

public class EvaluationInfoEntity {
    private int evaluateType;
    private int beEvaluaterType;
    private String lookTime;
    /**
     * evaluateGoal is an int here, while HasAppraised.ManagerEntity keeps its evaluateGoal as a
     * double.
     */
    private int evaluateGoal;
    private String evaluateInfo;
    private String evaluateTime;
    /**
     * tagIds is a single String rather than a list, so splitting it into separate ids is left to
     * the caller. It reads as null when unset.
     */
    private String tagIds;

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public void setBeEvaluaterType(int beEvaluaterType) {
        this.beEvaluaterType = beEvaluaterType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public void setEvaluateGoal(int evaluateGoal) {
        this.evaluateGoal = evaluateGoal;
    }

    public void setEvaluateInfo(String evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public String getLookTime() {
        return lookTime;
    }

    public int getBeEvaluaterType() {
        return beEvaluaterType;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public int getEvaluateGoal() {
        return evaluateGoal;
    }

    public String getEvaluateInfo() {
        return evaluateInfo;
    }
}
