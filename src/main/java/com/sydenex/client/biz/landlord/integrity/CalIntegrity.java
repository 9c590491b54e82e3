package com.sydenex.client.biz.landlord.integrity;

/**
 * 这是一个房源完整度接口,用来完成各个模块的计算
 * */
public interface CalIntegrity {
	/**
	 * <ul>
	 * <li>为标准标识上自己的增加一个计数</li><li>表现为是否进行了完善操作</li></ul>
	 */
	void incrCount();
	/**
	 * <ul>
	 * <li>为标准标识上自己的减少一个计数</li><li>表现为是否进行了完善操作,进行撤销</li></ul>
	 */
	void decrCount();

	/**
	 * 计算方法,由具体的类去实现
	 * */
	double calculate();
}
