/*
 * Holds the progress of a contract break-off: the planned time, the handler's id, name and mobile,
 * links to two agreement documents, and a list of track steps. Each step is a TrackListEntity with
 * a state name, an audit time and a description. All values are stored as given, with times as
 * unparsed strings, and the list keeps the order it was set in because nothing here sorts it.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class BreakOffTrack {

    private String planBreakOffTime;
    /**
     * handlerId is an int that defaults to 0 while the name and mobile default to null, so an
     * unset handler reads as id 0.
     */
    private int handlerId;
    private String handlerName;
    private String handlerMobile;
    private String breakOffAgreementOneUrl;
    private String breakOffAgreementTwoUrl;
    /**
     * Keeps the list passed to the setter by reference; it is null until set, and getTrackList
     * returns the same list.
     */
    private List<TrackListEntity> trackList;

    public String getPlanBreakOffTime() {
        return planBreakOffTime;
    }

    public void setPlanBreakOffTime(String planBreakOffTime) {
        this.planBreakOffTime = planBreakOffTime;
    }

    public int getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(int handlerId) {
        this.handlerId = handlerId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getHandlerMobile() {
        return handlerMobile;
    }

    public void setHandlerMobile(String handlerMobile) {
        this.handlerMobile = handlerMobile;
    }

    public String getBreakOffAgreementOneUrl() {
        return breakOffAgreementOneUrl;
    }

    public void setBreakOffAgreementOneUrl(String breakOffAgreementOneUrl) {
        this.breakOffAgreementOneUrl = breakOffAgreementOneUrl;
    }

    public String getBreakOffAgreementTwoUrl() {
        return breakOffAgreementTwoUrl;
    }

    public void setBreakOffAgreementTwoUrl(String breakOffAgreementTwoUrl) {
        this.breakOffAgreementTwoUrl = breakOffAgreementTwoUrl;
    }

    public List<TrackListEntity> getTrackList() {
        return trackList;
    }

    public void setTrackList(List<TrackListEntity> trackList) {
        this.trackList = trackList;
    }

    /**
     * One step of the track: a state label, an audit time string and a free description, all plain
     * strings with no checks.
     */
    public static class TrackListEntity {
        private String stateName;
        private String auditTime;
        private String desc;

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
