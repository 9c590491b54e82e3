/*
 * Turns four counts into a completeness percentage by summing modules: a fixed 0.05 base, 0.15
 * when img is positive, 0.1 when room is positive, 1/24 per must item, and 0.05 per extra item up
 * to five. The sum is rounded to a multiple of five.
 */
package com.sydenex.client.biz.landlord.integrity;

import com.sydenex.client.biz.landlord.integrity.impl.DefaultCalIntegrity;
import com.sydenex.client.biz.landlord.integrity.impl.ImageCalIntegrity;
import com.sydenex.client.biz.landlord.integrity.impl.MoreCalIntegrity;
import com.sydenex.client.biz.landlord.integrity.impl.MustCalIntegrity;
import com.sydenex.client.biz.landlord.integrity.impl.RoomCalIntegrity;
import com.sydenex.client.common.bean.HouseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来计算完整度 基础分为0.05+是否有做不同操作分数
 * <ul>
 * <li>封面+0.15</li>
 * <li>户型+0.1</li>
 * <li>其他每项+0.05</li>
 * <li>必填每项+0.041666666666666664</li></ul>
 * */
public class CalculationIntegrity {
	/**
	 * 计算完整度
	 */
	public int cal(int must, int room, int img, int more) {
		// 保存实例的集合
		List<CalIntegrity> calList = new ArrayList<CalIntegrity>();
		calList.add(new DefaultCalIntegrity());
		CalIntegrity imageCal = new ImageCalIntegrity();
		if (img > 0) {
			imageCal.incrCount();
			calList.add(imageCal);
		}

		CalIntegrity roomCal = new RoomCalIntegrity();
		if (room > 0) {
			roomCal.incrCount();
			calList.add(roomCal);
		}
		CalIntegrity mustCal = new MustCalIntegrity();
		for (int i = 0; i < must; i++) {
			mustCal.incrCount();
		}
		CalIntegrity moreCal = new MoreCalIntegrity();
		for (int i = 0; i < more; i++) {
			moreCal.incrCount();
		}
		calList.add(mustCal);
		calList.add(moreCal);
		double sumScore = 0;
		for (CalIntegrity calInt : calList) {
			sumScore += calInt.calculate();
		}
		// Rounds to the nearest 0.05 and scales to percent. For example, must 6, room 1, img 0 and
		// more 2 give 0.05+0.1+0.25+0.1 = 0.5, which times 20 is 10 and times 5 is 50.
		int intScore = (int) Math.round(sumScore * 20) * 5;
		System.out.println(intScore);
		return intScore;
	}

	public static void main(String[] args) {
		HouseInfo houseInfo1 = new HouseInfo();
		houseInfo1.setBoolOwer(1);
		List<Integer> list = new ArrayList<Integer>();
		list.add(1);
		houseInfo1.setExpectRenterTags(list);
	}
}
