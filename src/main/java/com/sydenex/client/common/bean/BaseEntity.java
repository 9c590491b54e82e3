/*
 * Abstract base that builds a parameter string by joining getBase(), "base" unless overridden,
 * with the toString() of the subclass's getThs().
 */
package com.sydenex.client.common.bean;

public abstract class  BaseEntity implements Entity{
    StringBuffer sb;

    @Override
    public String getBase() {
        return "base";
    }

    public  String paramWithBase(){
        sb=new StringBuffer();
        return sb.append(getBase()).append(getThs().toString()).toString();
    };

    public String paramWithOld(){
        return "";
    };

    public abstract BaseEntity getThs();
}
