/*
 * Holds the figures for a rent price assessment screen: counts of houses renting, idle, repriced,
 * raised and cut, an average rent and a rank, plus three HouseEntity records for the highest rent,
 * the largest rise and the largest cut. The outer class and the nested HouseEntity are plain beans
 * whose setters store and whose getters return values unchanged, so no count is derived from
 * another or from the three house records. Each HouseEntity field is null until set, so callers
 * reading listing details through it must check for null first.
 */
package com.sydenex.client.common.bean;

/***
 * 
 * @Description 房价评估页面的信息展示
 *
 */
public class PriceAnalysisInfo {
	private int inRentHouseCount;           //	在租数(招租中房源数)
	private int timeHouseCount;             //	闲置数(挂牌期超30天的房源数)
	private int avgMonthRent;              	//	平均月租(元)
	private int houseSortNum;             	//	我的排名(第几名)
	/**
	 * Not kept in step with riseRentHouseCount and cutRentHouseCount; nothing checks whether this
	 * equals their sum.
	 */
	private int changeRentHouseCount;       //	调价过房源数
	private int riseRentHouseCount;         // 	涨价数
	private int cutRentHouseCount;          // 	降价数
	private HouseEntity maxMonthRentHouse;  // 	最高月租
	private HouseEntity riseHouse;          // 	涨价最多 	
	/**
	 * The three house fields are stored and returned by reference and may even point to the same
	 * instance, so editing a returned house changes what this object holds.
	 */
	private HouseEntity cutHouse;           // 	降价幅度最大（调价率）[注意判断负号]
	
	public int getInRentHouseCount() {
		return inRentHouseCount;
	}
	public void setInRentHouseCount(int inRentHouseCount) {
		this.inRentHouseCount = inRentHouseCount;
	}
	public int getTimeHouseCount() {
		return timeHouseCount;
	}
	public void setTimeHouseCount(int timeHouseCount) {
		this.timeHouseCount = timeHouseCount;
	}
	public int getAvgMonthRent() {
		return avgMonthRent;
	}
	public void setAvgMonthRent(int avgMonthRent) {
		this.avgMonthRent = avgMonthRent;
	}
	public int getHouseSortNum() {
		return houseSortNum;
	}
	public void setHouseSortNum(int houseSortNum) {
		this.houseSortNum = houseSortNum;
	}
	public int getChangeRentHouseCount() {
		return changeRentHouseCount;
	}
	public void setChangeRentHouseCount(int changeRentHouseCount) {
		this.changeRentHouseCount = changeRentHouseCount;
	}
	public int getRiseRentHouseCount() {
		return riseRentHouseCount;
	}
	public void setRiseRentHouseCount(int riseRentHouseCount) {
		this.riseRentHouseCount = riseRentHouseCount;
	}
	public int getCutRentHouseCount() {
		return cutRentHouseCount;
	}
	public void setCutRentHouseCount(int cutRentHouseCount) {
		this.cutRentHouseCount = cutRentHouseCount;
	}
	public HouseEntity getMaxMonthRentHouse() {
		return maxMonthRentHouse;
	}
	public void setMaxMonthRentHouse(HouseEntity maxMonthRentHouse) {
		this.maxMonthRentHouse = maxMonthRentHouse;
	}
	public HouseEntity getRiseHouse() {
		return riseHouse;
	}
	public void setRiseHouse(HouseEntity riseHouse) {
		this.riseHouse = riseHouse;
	}
	public HouseEntity getCutHouse() {
		return cutHouse;
	}
	public void setCutHouse(HouseEntity cutHouse) {
		this.cutHouse = cutHouse;
	}
	/**
	 * Static nested, so instances exist on their own and are tied to the three house fields above
	 * only through the references stored there.
	 */
	public static class HouseEntity {
		private String productId;       //	房源ID
		/**
		 * A signed int; as the note on cutHouse warns, a cut can arrive with a minus sign, so
		 * display code must decide whether to show it as -200 or as a 200 drop.
		 */
		private int changeRent;         //	调价
		private int viewTimes;          //	浏览次数
		private int orderTimes;         //	申请次数
		private int followTimes;        //	关注次数
		/**
		 * A String here, while ProductInfoEntity keeps its cityId as an int, so values passed
		 * between the two need converting.
		 */
		private String cityId;			//	城市ID
		private String bizcircleName;   //	商圈名
		private String resblockId;      //	小区ID
		private String resblockName;    //	小区名称
		/**
		 * Uses roomCount, hallCount, toiletCount and cookroomCount where the other beans use
		 * bedroomAmount, parlorAmount, toiletAmount and cookroomAmount, so copying between them
		 * must map each name by hand.
		 */
		private int roomCount;          //	卧室数
		private int hallCount;          //	厅数
		private int toiletCount;        //	卫生间数
		private int cookroomCount;      //	厨房数
		private int rent;               //	租金
		private double productSize;     //	建筑面积
		/**
		 * Kept as the string supplied; no date parsing or format check happens here.
		 */
		private String publishTime;     //	发布时间
		private String publisherName;   //	发布者名称
		private String coverUrl;        //封面图
		
		public String getProductId() {
			return productId;
		}
		public void setProductId(String productId) {
			this.productId = productId;
		}
		public int getChangeRent() {
			return changeRent;
		}
		public void setChangeRent(int changeRent) {
			this.changeRent = changeRent;
		}
		public int getViewTimes() {
			return viewTimes;
		}
		public void setViewTimes(int viewTimes) {
			this.viewTimes = viewTimes;
		}
		public int getOrderTimes() {
			return orderTimes;
		}
		public void setOrderTimes(int orderTimes) {
			this.orderTimes = orderTimes;
		}
		public int getFollowTimes() {
			return followTimes;
		}
		public void setFollowTimes(int followTimes) {
			this.followTimes = followTimes;
		}
		public String getCityId() {
			return cityId;
		}
		public void setCityId(String cityId) {
			this.cityId = cityId;
		}
		public String getBizcircleName() {
			return bizcircleName;
		}
		public void setBizcircleName(String bizcircleName) {
			this.bizcircleName = bizcircleName;
		}
		public String getResblockId() {
			return resblockId;
		}
		public void setResblockId(String resblockId) {
			this.resblockId = resblockId;
		}
		public String getResblockName() {
			return resblockName;
		}
		public void setResblockName(String resblockName) {
			this.resblockName = resblockName;
		}
		public int getRoomCount() {
			return roomCount;
		}
		public void setRoomCount(int roomCount) {
			this.roomCount = roomCount;
		}
		public int getHallCount() {
			return hallCount;
		}
		public void setHallCount(int hallCount) {
			this.hallCount = hallCount;
		}
		public int getToiletCount() {
			return toiletCount;
		}
		public void setToiletCount(int toiletCount) {
			this.toiletCount = toiletCount;
		}
		public int getCookroomCount() {
			return cookroomCount;
		}
		public void setCookroomCount(int cookroomCount) {
			this.cookroomCount = cookroomCount;
		}
		public int getRent() {
			return rent;
		}
		public void setRent(int rent) {
			this.rent = rent;
		}
		public double getProductSize() {
			return productSize;
		}
		public void setProductSize(double productSize) {
			this.productSize = productSize;
		}
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
		public String getPublisherName() {
			return publisherName;
		}
		public void setPublisherName(String publisherName) {
			this.publisherName = publisherName;
		}
		public String getCoverUrl() {
			return coverUrl;
		}
		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}
	}
}
