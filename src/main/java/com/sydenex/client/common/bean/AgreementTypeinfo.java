/*
 * Wraps the list of monthly payment agreement types, each a display name paired with an int code.
 */
package com.sydenex.client.common.bean;

import java.util.List;

/**
 * 月付协议类型列表
 */
public class AgreementTypeinfo {
    /**
     * Stays null until it is set, so callers must check for null before iterating.
     */
    private List<AgreementTypes> agreementTypes;

    public List<AgreementTypes> getAgreementTypes() {
        return agreementTypes;
    }

    public void setAgreementTypes(List<AgreementTypes> agreementTypes) {
        this.agreementTypes = agreementTypes;
    }

    /**
     * The nested class is static, so entries can be created without an outer instance.
     */
    public static class AgreementTypes {
        /** 协议名称*/
        private String typeName;
        /** 协议类型编码*/
        private int typeCode;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(int typeCode) {
            this.typeCode = typeCode;
        }
    }
}
