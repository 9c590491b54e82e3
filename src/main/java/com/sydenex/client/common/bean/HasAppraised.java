/*
 * Gathers what is shown for an appraised product: product details, the manager's rating with tag
 * totals, the product's tag totals and a list of evaluations. Four nested static classes hold
 * these parts. Inside this class, the simple names ProductInfoEntity and EvaluateEntity resolve to
 * the nested classes and shadow any package-level types of the same names. Each class only stores
 * and returns values, lists are kept by the reference passed in, and every reference field is null
 * until set.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class HasAppraised {
    private ProductInfoEntity productInfo;
    private ManagerEntity manager;
    /**
     * productTags and manager.tags both hold tagId and total pairs but use different element
     * types, ProductTagsEntity and ManagerEntity.TagsEntity. One list cannot be assigned to the
     * other without copying each item.
     */
    private List<ProductTagsEntity> productTags;
    /**
     * The evaluate list holds the nested EvaluateEntity, with name, avatar and evaluation text,
     * not the top-level EvaluateEntity with its agent and score fields.
     */
    private List<EvaluateEntity> evaluate;

    public void setProductInfo(ProductInfoEntity productInfo) {
        this.productInfo = productInfo;
    }

    public void setManager(ManagerEntity manager) {
        this.manager = manager;
    }

    public void setProductTags(List<ProductTagsEntity> productTags) {
        this.productTags = productTags;
    }

    public void setEvaluate(List<EvaluateEntity> evaluate) {
        this.evaluate = evaluate;
    }

    public ProductInfoEntity getProductInfo() {
        return productInfo;
    }

    public ManagerEntity getManager() {
        return manager;
    }

    public List<ProductTagsEntity> getProductTags() {
        return productTags;
    }

    public List<EvaluateEntity> getEvaluate() {
        return evaluate;
    }
    /**
     * Room counts here are Strings, while monthRent is an int, so summing or comparing counts
     * needs parsing. Integer.parseInt("2") gives 2, but null or non-numeric text throws
     * NumberFormatException.
     */
    public static class ProductInfoEntity {
        private String resblockName;
        private String productId;
        private String bedroomAmount;
        private String parlorAmount;
        private String cookroomAmount;
        private String toiletAmount;
        /**
         * monthRent is an int here, whereas ContractInfo keeps its monthRent as a String.
         */
        private int monthRent;
        private String publisherType;

        public void setResblockName(String resblockName) {
            this.resblockName = resblockName;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setBedroomAmount(String bedroomAmount) {
            this.bedroomAmount = bedroomAmount;
        }

        public void setParlorAmount(String parlorAmount) {
            this.parlorAmount = parlorAmount;
        }

        public void setCookroomAmount(String cookroomAmount) {
            this.cookroomAmount = cookroomAmount;
        }

        public void setToiletAmount(String toiletAmount) {
            this.toiletAmount = toiletAmount;
        }

        public void setMonthRent(int monthRent) {
            this.monthRent = monthRent;
        }

        public void setPublisherType(String publisherType) {
            this.publisherType = publisherType;
        }

        public String getResblockName() {
            return resblockName;
        }

        public String getProductId() {
            return productId;
        }

        public String getBedroomAmount() {
            return bedroomAmount;
        }

        public String getParlorAmount() {
            return parlorAmount;
        }

        public String getCookroomAmount() {
            return cookroomAmount;
        }

        public String getToiletAmount() {
            return toiletAmount;
        }

        public int getMonthRent() {
            return monthRent;
        }

        public String getPublisherType() {
            return publisherType;
        }
    }

    /**
     * evaluateGoal is a double, so a value like 4.5 keeps its fraction, and evaluateTotal is a
     * separate int. Nothing here recomputes either value from the other or from tags.
     */
    public static class ManagerEntity {

        private String name;
        private String userAvatar;
        private double evaluateGoal;
        private int evaluateTotal;
        private List<TagsEntity> tags;

        public void setName(String name) {
            this.name = name;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setEvaluateGoal(double evaluateGoal) {
            this.evaluateGoal = evaluateGoal;
        }

        public void setEvaluateTotal(int evaluateTotal) {
            this.evaluateTotal = evaluateTotal;
        }

        public void setTags(List<TagsEntity> tags) {
            this.tags = tags;
        }

        public String getName() {
            return name;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public double getEvaluateGoal() {
            return evaluateGoal;
        }

        public int getEvaluateTotal() {
            return evaluateTotal;
        }

        public List<TagsEntity> getTags() {
            return tags;
        }

        /**
         * Pairs a tagId with a total. The list keeps whatever order it was set with, and entries
         * with the same tagId are not merged.
         */
        public static class TagsEntity {
            private int tagId;
            private int total;

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getTagId() {
                return tagId;
            }

            public int getTotal() {
                return total;
            }
        }
    }

    /**
     * Uses an int evaluateInfoId, narrower than the long in EvaluationsEntity. Its other fields
     * match that class, except that it has no gender.
     */
    public static class EvaluateEntity {
        private String name;
        private String userAvatar;
        private String lookTime;
        private int evaluateInfoId;
        private String evaluateInfo;
        private String evaluateTime;

        public void setName(String name) {
            this.name = name;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setLookTime(String lookTime) {
            this.lookTime = lookTime;
        }

        public void setEvaluateInfoId(int evaluateInfoId) {
            this.evaluateInfoId = evaluateInfoId;
        }

        public void setEvaluateInfo(String evaluateInfo) {
            this.evaluateInfo = evaluateInfo;
        }

        public void setEvaluateTime(String evaluateTime) {
            this.evaluateTime = evaluateTime;
        }

        public String getName() {
            return name;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getLookTime() {
            return lookTime;
        }

        public int getEvaluateInfoId() {
            return evaluateInfoId;
        }

        public String getEvaluateInfo() {
            return evaluateInfo;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }
    }

    /**
     * Has the same shape as ManagerEntity.TagsEntity, and total reads as 0 when unset.
     */
    public static class ProductTagsEntity {
        private int tagId;
        private int total;

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTagId() {
            return tagId;
        }

        public int getTotal() {
            return total;
        }
    }
}
