/*
 * Models one contract's bill view: contract identifiers, address, term dates, the monthly charge
 * day, period counts and amounts, a withholding-failure flag, and two lists of PayRecordEntity
 * bills, one still to pay and one already paid. The outer class only stores and returns these
 * values. PayRecordEntity describes a single bill with its due date, amount, period label,
 * description, bill id, and a colour code with its label. No field is checked or computed here.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 账单列表
 */
public class RentPayRecord {

    /**
     * 合同ID
     */
    private String contractId;

    /**
     * 钉钉白条ID
     */
    private String ddWhiteId;
    /**
     * 房屋地址字符串
     */
    private String houseAddress;
    /**
     * 租约始始日期
     */
    private String rentStartDate;
    /**
     * 租约结束日期
     */
    private String rentEndDate;
    /**
     * 每月扣款日
     */
    private int chargebacksDay;
    /**
     * 租期期数
     */
    private int installmentPeriod;
    /**
     * 期款总金额(单位为分)
     */
    private int eachPeriodPayAmount;
    /**
     * 当前已付第几期
     */
    private int curPeriod;
    /**
     * 是否代扣失败：0否，1是
     */
    private int isWithHoldingFail;
    /**
     * 待支付列表(数组最低下标较近的期数,若为空，则表示暂无需要支付的账单)
     */
    private List<PayRecordEntity> needToPayList;
    /**
     * 已支付列表(数组最低下标是历史最早的账单)
     */
    private List<PayRecordEntity> paidRecordList;

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getDdWhiteId() {
        return ddWhiteId;
    }

    public void setDdWhiteId(String ddWhiteId) {
        this.ddWhiteId = ddWhiteId;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public void setRentStartDate(String rentStartDate) {
        this.rentStartDate = rentStartDate;
    }

    public void setRentEndDate(String rentEndDate) {
        this.rentEndDate = rentEndDate;
    }

    public void setChargebacksDay(int chargebacksDay) {
        this.chargebacksDay = chargebacksDay;
    }

    public void setInstallmentPeriod(int installmentPeriod) {
        this.installmentPeriod = installmentPeriod;
    }

    public void setEachPeriodPayAmount(int eachPeriodPayAmount) {
        this.eachPeriodPayAmount = eachPeriodPayAmount;
    }

    /**
     * curPeriod and installmentPeriod are set separately; nothing here keeps curPeriod within the
     * range 0 to installmentPeriod.
     */
    public void setCurPeriod(int curPeriod) {
        this.curPeriod = curPeriod;
    }

    /**
     * Stores the flag as given; values other than 0 and 1 are not rejected.
     */
    public void setIsWithHoldingFail(int isWithHoldingFail) {
        this.isWithHoldingFail = isWithHoldingFail;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getNeedToPayList; a null or empty list is kept as is.
     */
    public void setNeedToPayList(List<PayRecordEntity> needToPayList) {
        this.needToPayList = needToPayList;
    }

    public void setPaidRecordList(List<PayRecordEntity> paidRecordList) {
        this.paidRecordList = paidRecordList;
    }

    public String getContractId() {
        return contractId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getRentStartDate() {
        return rentStartDate;
    }

    public String getRentEndDate() {
        return rentEndDate;
    }

    public int getChargebacksDay() {
        return chargebacksDay;
    }

    public int getInstallmentPeriod() {
        return installmentPeriod;
    }

    /**
     * Returned as an int count of the smallest currency unit; dividing by 100 gives the main-unit
     * amount, so 150000 becomes 1500.00.
     */
    public int getEachPeriodPayAmount() {
        return eachPeriodPayAmount;
    }

    public int getCurPeriod() {
        return curPeriod;
    }

    public int getIsWithHoldingFail() {
        return isWithHoldingFail;
    }

    /**
     * Returns null until setNeedToPayList is called.
     */
    public List<PayRecordEntity> getNeedToPayList() {
        return needToPayList;
    }

    public List<PayRecordEntity> getPaidRecordList() {
        return paidRecordList;
    }

    /**
     * A single bill entry. It implements Serializable while the outer RentPayRecord does not, so
     * an entry can be serialized on its own but the outer record cannot.
     */
    public static class PayRecordEntity implements Serializable {
        /**
         * 账单日期(到期日期)
         */
        private String dueDate;
        /**
         * 所属期款金额
         */
        private int payAmount;
        /**
         * 第几期
         */
        private String installmentNum;
        /**
         * 说明描述
         */
        private String payDesc;
        /**
         * 钉钉白条账单ID
         */
        private long ddwhiltePayInfoId;

        /**
         * 账单状态颜色值：1黄，2灰，3红，4蓝
         */
        private int colorType;
        /**
         * 状态描述：待支付-黄色 已支付-灰色 还款失败-红色 还款中-蓝色
         */
        private String colorTypeDesc;

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        /**
         * The amount of one bill, held as an int; nothing here sums the entries or checks them
         * against eachPeriodPayAmount.
         */
        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }

        /**
         * The period number is kept as text, not as an int, so it is shown as given and must be
         * parsed before any arithmetic.
         */
        public void setInstallmentNum(String installmentNum) {
            this.installmentNum = installmentNum;
        }

        public void setPayDesc(String payDesc) {
            this.payDesc = payDesc;
        }

        /**
         * The bill id is a long and stays 0 if it is never set.
         */
        public void setDdwhiltePayInfoId(long ddwhiltePayInfoId) {
            this.ddwhiltePayInfoId = ddwhiltePayInfoId;
        }

        /**
         * colorType is stored unchecked; the listed codes are not enforced here, and colorTypeDesc
         * is set separately.
         */
        public void setColorType(int colorType) {
            this.colorType = colorType;
        }

        public void setColorTypeDesc(String colorTypeDesc) {
            this.colorTypeDesc = colorTypeDesc;
        }

        public String getDueDate() {
            return dueDate;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public String getInstallmentNum() {
            return installmentNum;
        }

        public String getPayDesc() {
            return payDesc;
        }

        public long getDdwhiltePayInfoId() {
            return ddwhiltePayInfoId;
        }

        public int getColorType() {
            return colorType;
        }

        public String getColorTypeDesc() {
            return colorTypeDesc;
        }
    }
}
