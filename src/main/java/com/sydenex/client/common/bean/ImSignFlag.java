package com.sydenex.client.common.bean;

/**
 * 签约跳转标记
 */
public class ImSignFlag {

    private int flag; // 跳转标记
    private String contractId; // 合同id
    private String url; // 页面地址
    private String errorMsg; // 错误信息

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
