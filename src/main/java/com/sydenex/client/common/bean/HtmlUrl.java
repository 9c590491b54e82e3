/*
 * Bundles a title, an icon link, a description, HTML content and several contract document links
 * with an owner mobile number and an agreement flag, all behind plain accessors. Because it
 * implements Serializable and holds only Strings and a boolean, a whole instance can go through
 * Java serialization, for example as an extra in an Android Intent.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes data serialized before the change unreadable.
 */
public class HtmlUrl implements Serializable{

    private String title;
    private String iconUrl;
    private String description;
    private String fileFetchUrl;
    private String htmlContent;
    private String biContractUrl;
    private String ownerMobile;
    private String triContractUrl;
    private String printContractUrl;
    private boolean hasAgreement;

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    /**
     * The boolean accessor uses the JavaBeans is prefix, which gives isHasAgreement; it returns
     * false until setHasAgreement(true) is called.
     */
    public boolean isHasAgreement() {
        return hasAgreement;
    }

    public void setHasAgreement(boolean hasAgreement) {
        this.hasAgreement = hasAgreement;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileFetchUrl() {
        return fileFetchUrl;
    }

    public void setFileFetchUrl(String fileFetchUrl) {
        this.fileFetchUrl = fileFetchUrl;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public String getBiContractUrl() {
        return biContractUrl;
    }

    public void setBiContractUrl(String biContractUrl) {
        this.biContractUrl = biContractUrl;
    }

    public String getTriContractUrl() {
        return triContractUrl;
    }

    public void setTriContractUrl(String triContractUrl) {
        this.triContractUrl = triContractUrl;
    }

    public String getPrintContractUrl() {
        return printContractUrl;
    }

    public void setPrintContractUrl(String printContractUrl) {
        this.printContractUrl = printContractUrl;
    }
}
