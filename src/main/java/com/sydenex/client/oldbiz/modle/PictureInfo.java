/*
 * Serializable data holder for one photo entry. It holds a remote URL, local and small paths,
 * check and select flags, an upload status, first-photo and type markers, positions, a product id,
 * a tag name and two separate remark fields. Four constructors set different subsets and leave the
 * rest at defaults.
 */
package com.sydenex.client.oldbiz.modle;

import java.io.Serializable;

/***
 * 
 * @ClassName: PictureInfo
 */
public class PictureInfo implements Serializable {

	/**
	 * Flips isCheck, so false becomes true and true becomes false; two calls restore the original
	 * value.
	 */
	public void setNegationCheck() {
		this.isCheck = isCheck ? false : true;

	}

	/**
	 * Public string constant whose text equals its own name; nothing in this class reads it.
	 */
	public static final String PICTURE_INFO_LIST = "PICTURE_INFO_LIST";
	/**
	 * Fixed at 1L; changing it makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int pos;
	private int id;

	/** 远程图片地址　 */
	private String primaryPhotoUrl;
	/** 本地图片路径　 */
	private String path;
	/** 小图路径 */
	private String smallPath;
	private boolean isCheck;
	/** 预留字段，记录照片是否选中 */
	private boolean isSelect;
	/** 预留字段，记录照片在服务器上是否存在，如果已经成功上传，设置为1 */
	private int ok;
	/** 0:普通照片，1:第一张照片 */
	private int isFirstPhotos;
	private int ord;//服务端照片位置标记
	private long productId;//房源ID
	private String tagName;
	/**
	 * reMarks and remark are distinct fields. setReMarks writes only reMarks and setRemark writes
	 * only remark, so the other getter still returns null.
	 */
	private String reMarks;
	private String remark;
	public PictureInfo() {
		super();
	}

	public PictureInfo(String path) {
		super();
		this.path = path;
	}

	/**
	 * Sets id and the remote URL only; path and smallPath stay null.
	 */
	public PictureInfo(int id, String primaryPhotoUrl) {
		super();
		this.id = id;
		this.primaryPhotoUrl = primaryPhotoUrl;
	}

	public PictureInfo(String path, String smallPath) {
		super();
		this.path = path;
		this.smallPath = smallPath;
	}

	/** 0:普通模式，1:第一张照片 */
	private int photoType;

	/**
	 * @return the tagName
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * @param tagName the tagName to set
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setSmallPath(String smallPath) {
		this.smallPath = smallPath;
	}

	public String getSmallPath() {
		return smallPath;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * isSelect and getIsSelect return the same field, so either can be used.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public boolean getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public int getOk() {
		return ok;
	}

	public void setOk(int ok) {
		this.ok = ok;
	}

	public int getIsFirstPhotos() {
		return isFirstPhotos;
	}

	public void setIsFirstPhotos(int isFirstPhotos) {
		this.isFirstPhotos = isFirstPhotos;
	}

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getPrimaryPhotoUrl() {
		return primaryPhotoUrl;
	}

	public void setPrimaryPhotoUrl(String primaryPhotoUrl) {
		this.primaryPhotoUrl = primaryPhotoUrl;
	}

	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getOrd() {
		return ord;
	}

	public void setOrd(int ord) {
		this.ord = ord;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getReMarks() {
		return reMarks;
	}

	/**
	 * 设置照片备注信息
	 * 
	 * @Title: setReMarks
	 * @param remark
	 */
	public void setReMarks(String remark) {
		// The parameter is named remark, but its value is stored in reMarks, not in the remark
		// field.
		this.reMarks = remark;
	}
	
}
