/*
 * Wraps a list of per-bank entries, each pairing a bank name with a rent limit string. Both levels
 * implement Serializable so the list serializes along with its holder.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 支持的银行信息
 */
public class SupportBankInfo implements Serializable {
    private List<BankLimit> bankLimitInfoDTOList;

    public List<BankLimit> getBankLimitInfoDTOList() {
        return bankLimitInfoDTOList;
    }

    public void setBankLimitInfoDTOList(List<BankLimit> bankLimitInfoDTOList) {
        this.bankLimitInfoDTOList = bankLimitInfoDTOList;
    }

    /**
     * Must stay Serializable, because serializing the holder writes each list element and a
     * non-serializable element raises NotSerializableException.
     */
    public static class BankLimit implements Serializable {
        public String bankName;
        public String rentLimit;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getRentLimit() {
            return rentLimit;
        }

        public void setRentLimit(String rentLimit) {
            this.rentLimit = rentLimit;
        }
    }
}
