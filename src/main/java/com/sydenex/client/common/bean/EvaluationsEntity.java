/*
 * Holds one evaluation as listed: the evaluator's name, gender and avatar, the viewing time, the
 * evaluation id, the text and the time. It has plain accessors only.
 */
package com.sydenex.client.common.bean;

public class EvaluationsEntity {
    private String name;
    private int gender;
    private String userAvatar;
    private String lookTime;
    /**
     * evaluateInfoId is a long here but an int in HasAppraised.EvaluateEntity. Copying it across
     * needs a cast that keeps only the low 32 bits, so 4294967297L becomes 1.
     */
    private long evaluateInfoId;
    private String evaluateInfo;
    private String evaluateTime;

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public void setEvaluateInfoId(long evaluateInfoId) {
        this.evaluateInfoId = evaluateInfoId;
    }

    public void setEvaluateInfo(String evaluateInfo) {
        this.evaluateInfo = evaluateInfo;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getLookTime() {
        return lookTime;
    }

    public long getEvaluateInfoId() {
        return evaluateInfoId;
    }

    public String getEvaluateInfo() {
        return evaluateInfo;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }
}
