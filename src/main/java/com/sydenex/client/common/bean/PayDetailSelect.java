/*
 * Payment breakdown with a reduction total, a payable total and a list of line items, each a
 * nested PayDetailListEntity holding a cost type code, its name, an amount and a remark. The
 * totals are stored as given and are not summed from the line items.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class PayDetailSelect {

    private int reductionAmount;
    private int payableAmount;
    /**
     * Returned as the same list reference that was set; null until setPayDetailList is called.
     */
    private List<PayDetailListEntity> payDetailList;

    public void setReductionAmount(int reductionAmount) {
        this.reductionAmount = reductionAmount;
    }

    public void setPayableAmount(int payableAmount) {
        this.payableAmount = payableAmount;
    }

    public void setPayDetailList(List<PayDetailListEntity> payDetailList) {
        this.payDetailList = payDetailList;
    }

    public int getReductionAmount() {
        return reductionAmount;
    }

    public int getPayableAmount() {
        return payableAmount;
    }

    public List<PayDetailListEntity> getPayDetailList() {
        return payDetailList;
    }

    /**
     * Static nested, so instances can be created without an enclosing PayDetailSelect object.
     */
    public static class PayDetailListEntity {
        private String costTypeName;
        private int amount;
        /**
         * costType and costTypeName are set separately, and nothing keeps the name in step with
         * the code.
         */
        private int costType;
        private String payItemRemark;

        public void setCostTypeName(String costTypeName) {
            this.costTypeName = costTypeName;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setCostType(int costType) {
            this.costType = costType;
        }

        public void setPayItemRemark(String payItemRemark) {
            this.payItemRemark = payItemRemark;
        }

        public String getCostTypeName() {
            return costTypeName;
        }

        public int getAmount() {
            return amount;
        }

        public int getCostType() {
            return costType;
        }

        public String getPayItemRemark() {
            return payItemRemark;
        }
    }
}
