/*
 * Holds the account fields returned for the user: ids, profile data and three 0/1 flags for
 * password and social bindings, with plain accessors plus a boolean helper for the password flag.
 */
package com.sydenex.client.common.bean;

/**
 * 用户账户信息（登录、注册、获取用户基本信息接口返回）
 */
public class AccountInfo {

    private String accountId; // 账户id
    private String oldAccountId; // 老版本账户id
    private String name; // 姓名
    private String phone; // 手机号
    /**
     * Gender, age and industry are kept as int codes, and this class defines no mapping for them.
     */
    private int gender; // 性别
    private int age; // 年龄
    private String avatar; // 头像地址
    private int industry; // 行业
    private String recommendCode; // 推荐码
    /**
     * Following the field comments, these flags use 1 for yes. Any other value, including the
     * default 0 of an unset field, means no.
     */
    private int hasPwd; // 是否设置过密码 1:是
    private int hasSina; // 是否绑定微博 1:是
    private int hasWx; // 是否绑定微信 1:是

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getOldAccountId() {
        return oldAccountId;
    }

    public void setOldAccountId(String oldAccountId) {
        this.oldAccountId = oldAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIndustry() {
        return industry;
    }

    public void setIndustry(int industry) {
        this.industry = industry;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    /**
     * This returns the raw int; the boolean check is done by hasPwd() below.
     */
    public int getHasPwd() {
        return hasPwd;
    }

    public void setHasPwd(int hasPwd) {
        this.hasPwd = hasPwd;
    }

    public int getHasSina() {
        return hasSina;
    }

    public void setHasSina(int hasSina) {
        this.hasSina = hasSina;
    }

    public int getHasWx() {
        return hasWx;
    }

    public void setHasWx(int hasWx) {
        this.hasWx = hasWx;
    }

    /**
     * 是否已经设置过登录密码
     */
    public boolean hasPwd() {
        // Only exactly 1 gives true, so 0, 2 or a field that was never set all give false.
        return hasPwd == 1;
    }
}
