/*
 * Row type persisted by the afinal ORM into table tb_continueSearch, recording a search with its
 * layout tag, price, rent type and channel source markers. Fields are set either by the
 * four-argument constructor or by the setters, and _id, marked with @Id, is the key column.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "tb_continueSearch")
public class ContinueSearch {

    @Id
    private int _id;

    // id,月租金，户型标签
    private String huXing;
    private int rentType;
    
    public int getRentType() {
		return rentType;
	}

	public void setRentType(int rentType) {
		this.rentType = rentType;
	}

	/**
	 * Price is stored as text, not as a number.
	 */
	private String price;
    //邮箱标识(渠道中心标识)
    private String point;
    //用户标识（渠道中心用户标识）
    private int pointType;
    //用户标识（渠道中心用户标识）第二来源
    private int pointTypeSec;

    /**
     * The no-argument constructor lets the class be instantiated reflectively.
     */
    public ContinueSearch() {
    }

    /**
     * Fills only the source markers and the rent type; huXing and price stay null and _id stays 0
     * until they are set.
     */
    public ContinueSearch(String point, int rentType, int pointType, int pointTypeSec) {
        this.point = point;
        this.rentType = rentType;
        this.pointType = pointType;
        this.pointTypeSec = pointTypeSec;
    }

    public String getHuXing() {
        return huXing;
    }

    public String getPoint() {
        return point;
    }

    public int getPointType() {
        return pointType;
    }

	public int getPointTypeSec() {
		return pointTypeSec;
	}

	public void setPointTypeSec(int pointTypeSec) {
		this.pointTypeSec = pointTypeSec;
	}

	public String getPrice() {
        return price;
    }

    public int get_id() {
        return _id;
    }

    public void setHuXing(String huXing) {
        this.huXing = huXing;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
