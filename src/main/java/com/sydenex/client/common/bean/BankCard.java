/*
 * Describes a bank card: its id, bank and card names, full number, tail digits, type code and logo
 * address. It implements Serializable so it can be written with Java serialization.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BankCard implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form readable after the class changes, as long
     * as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String bankCardId; // 银行卡id
    private String bankName; // 银行名称
    private String cardName; // 卡名称
    /**
     * The full number and the tail digits are stored as separate fields, and nothing here keeps
     * them consistent with each other.
     */
    private String cardNumber; // 卡号
    private int cardTailNumber; // 卡号尾号
    /**
     * The card type is an int code, and this class defines no meaning for its values.
     */
    private int cardType; // 卡类型
    private String cardLogoUrl; // 银行logo图片地址

    /**
     * Plain accessors with no checks; unset fields return null or 0.
     */
    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getCardTailNumber() {
        return cardTailNumber;
    }

    public void setCardTailNumber(int cardTailNumber) {
        this.cardTailNumber = cardTailNumber;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardLogoUrl() {
        return cardLogoUrl;
    }

    public void setCardLogoUrl(String cardLogoUrl) {
        this.cardLogoUrl = cardLogoUrl;
    }
}
