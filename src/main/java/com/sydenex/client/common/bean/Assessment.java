/*
 * Carries an evaluation summary for one evaluated party: a total count, the party's id and type, a
 * product tag summary, a list of individual evaluations and a manager summary. Two static nested
 * classes hold the tag summary and the manager details, and both are plain field holders with no
 * logic. The outer object only keeps references to them, so a tag or manager entry that was never
 * set stays null and readers must check it before use.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class Assessment {

    /**
     * totalCount is stored apart from the evaluations list; nothing here ties it to that list's
     * size, so the two can differ.
     */
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * beEvaluaterId : 0
     * productTags : {"total":"3","tag":"房间不错"}
     * beEvaluaterType : 20
     */

    private long beEvaluaterId;
    private ProductTagsEntity productTags;
    /**
     * Keeps the list given to the setter by reference, and the getter hands the same list back;
     * null until set.
     */
    private List<EvaluationsEntity> evaluations;
    private ManagerInfoEntity managerInfo;
    private int beEvaluaterType;

    public void setBeEvaluaterId(long beEvaluaterId) {
        this.beEvaluaterId = beEvaluaterId;
    }

    public void setProductTags(ProductTagsEntity productTags) {
        this.productTags = productTags;
    }

    public void setEvaluations(List<EvaluationsEntity> evaluations) {
        this.evaluations = evaluations;
    }

    public void setManagerInfo(ManagerInfoEntity managerInfo) {
        this.managerInfo = managerInfo;
    }

    public void setBeEvaluaterType(int beEvaluaterType) {
        this.beEvaluaterType = beEvaluaterType;
    }

    public long getBeEvaluaterId() {
        return beEvaluaterId;
    }

    public ProductTagsEntity getProductTags() {
        return productTags;
    }

    public List<EvaluationsEntity> getEvaluations() {
        return evaluations;
    }

    public ManagerInfoEntity getManagerInfo() {
        return managerInfo;
    }

    public int getBeEvaluaterType() {
        return beEvaluaterType;
    }


    /**
     * Tag summary; total is kept as a String even when it holds a count, so any arithmetic on it
     * needs parsing first.
     */
    public static class ProductTagsEntity {
        /**
         * total : 3
         * tag : 房间不错
         */

        private String total;
        private String tag;

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTotal() {
            return total;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Manager summary with a string total and tag plus an int average score and an int evaluation
     * total; the string total and evaluateTotal are separate fields that nothing here relates.
     */
    public static class ManagerInfoEntity {
        /**
         * total : 1
         * tag : 态度好
         * evaluateAvgGoal : 5
         * evaluateTotal : 8
         */

        private String total;
        private String tag;
        /**
         * An int cannot hold a fractional mean, so an average such as 4.5 must be rounded or cut
         * before it is set.
         */
        private int evaluateAvgGoal;
        private String name;
        private int evaluateTotal;
        private String userAvatar;

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setEvaluateAvgGoal(int evaluateAvgGoal) {
            this.evaluateAvgGoal = evaluateAvgGoal;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEvaluateTotal(int evaluateTotal) {
            this.evaluateTotal = evaluateTotal;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getTotal() {
            return total;
        }

        public String getTag() {
            return tag;
        }

        public int getEvaluateAvgGoal() {
            return evaluateAvgGoal;
        }

        public String getName() {
            return name;
        }

        public int getEvaluateTotal() {
            return evaluateTotal;
        }

        public String getUserAvatar() {
            return userAvatar;
        }
    }

}
