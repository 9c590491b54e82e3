/*
 * Bean for one goods category entry: its type id, its display name and how many items it has. It
 * only stores these values, and no formatting is done in this class.
 */
package com.sydenex.client.modle;

/**
 * @desc 存储的为格式化之后的
 * 类型Id（1:8Mg；2:冰洗、3：空调、4：电热水器、5：床、6:衣柜、7:沙发、8:桌子、9:电视、10:wifi、11:宽 带、12:其他等）
 * 如格式化为购物车传入的 3<种类个数
 */
public class Goods {
	private int goodsAmount;
	private long goodsTypeId;
	private String goodsTypeName;

	public int getGoodsAmount() {
		return goodsAmount;
	}

	public long getGoodsTypeId() {
		return goodsTypeId;
	}

	public String getGoodsTypeName() {
		return goodsTypeName;
	}

	public void setGoodsAmount(int goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public void setGoodsTypeId(long goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public void setGoodsTypeName(String goodsTypeName) {
		this.goodsTypeName = goodsTypeName;
	}

}
