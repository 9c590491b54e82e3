/*
 * Holds the extra details collected for the blank-note credit service: work unit, its phone, and
 * an emergency contact's name, phone and relationship.
 */
package com.sydenex.client.common.bean;

/**
 * 白条补充信息（工作单位、紧急联系人）
 */
public class BlankNoteInfo {

    private String workUnit; // 工作单位
    private String workUnitPhone; // 单位电话
    private String emergencyContactName; // 紧急联系人姓名
    private String emergencyContactPhone; // 紧急联系人电话
    /**
     * The relationship is an int code, and this class defines no mapping for its values.
     */
    private int emergencyContactRelation; // 与紧急联系人的关系

    /**
     * Plain accessors with no checks or formatting; unset fields return null or 0.
     */
    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnitPhone() {
        return workUnitPhone;
    }

    public void setWorkUnitPhone(String workUnitPhone) {
        this.workUnitPhone = workUnitPhone;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        this.emergencyContactName = emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public int getEmergencyContactRelation() {
        return emergencyContactRelation;
    }

    public void setEmergencyContactRelation(int emergencyContactRelation) {
        this.emergencyContactRelation = emergencyContactRelation;
    }
}
