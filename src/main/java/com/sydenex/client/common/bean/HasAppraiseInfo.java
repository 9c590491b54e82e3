/*
 * Pairs one evaluation with its product info. Both are object references that stay null until set.
 */
package com.sydenex.client.common.bean;

public class HasAppraiseInfo {
    private EvaluationInfoEntity evaluationInfo;
    /**
     * This ProductInfoEntity resolves to a package-level type, not the nested
     * HasAppraised.ProductInfoEntity, which would need a qualified name or an import.
     */
    private ProductInfoEntity productInfo;

    public void setProductInfo(ProductInfoEntity productInfo) {
        this.productInfo = productInfo;
    }

    public void setEvaluationInfo(EvaluationInfoEntity evaluationInfo) {
        this.evaluationInfo = evaluationInfo;
    }

    public ProductInfoEntity getProductInfo() {
        return productInfo;
    }

    public EvaluationInfoEntity getEvaluationInfo() {
        return evaluationInfo;
    }
}
