/*
 * Mutable data holder filled by the DataFactory parsers. It carries the header fields (code,
 * success, message, token), the parsed payload, a total count and two extra values. Each field is
 * exposed through a plain getter and setter with no validation.
 */
package com.lorletec.ddbase.commons;

/**
 * 接口返回结果的统一载体：状态码、提示信息、token 及解析后的数据
 */
public class ResultObject {

    /**
     * Defaults to 0 when left unset, and 0 matches no ResultStatus constant.
     */
    private int code;
    private boolean success;
    private String message;
    private String token;
    /**
     * Untyped payload; per DataFactory it holds a single entity or a list depending on isList, so
     * callers must cast it.
     */
    private Object object;
    private int total;
    private String extValue;
    private int isChange;

    public ResultObject() {
    }

    /**
     * Leaves success false and every other field at its default, so only message and code carry
     * information.
     */
    public ResultObject(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getExtValue() {
        return extValue;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public int getIsChange() {
        return isChange;
    }

    public void setIsChange(int isChange) {
        this.isChange = isChange;
    }
}
