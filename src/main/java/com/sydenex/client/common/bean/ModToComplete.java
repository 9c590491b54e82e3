/*
 * Serializable holder for a single signed tip string with its getter and setter.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;

public class ModToComplete implements Serializable {
    private String signedTip;

    public String getSignedTip() {
        return signedTip;
    }

    public void setSignedTip(String signedTip) {
        this.signedTip = signedTip;
    }
}
