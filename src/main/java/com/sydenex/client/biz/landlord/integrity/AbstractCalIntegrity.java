/*
 * Base for the completeness modules: calculate returns the count times the per-item score,
 * decrCount keeps the count from dropping below zero, and only subclasses can raise it.
 */
package com.sydenex.client.biz.landlord.integrity;

/**
 * 这是一个抽象类,用来继承CalIntegrity接口 ,方便具体功能的实现
 * */
public abstract class AbstractCalIntegrity implements CalIntegrity {
	// 计数器,表示X 用来加入等式的第一个参数
	protected int count = 0;

	/**
	 * 获得计数器的值
	 * */
	public int getCount() {
		return count;
	}

	/**
	 * 各个计算模块的单项分值,默认为0.05
	 * */
	public double getScore() {
		return 0.05;
	}
	// 这里提供一个空实现 ,需要计数的子类会重写此方法
	public void incrCount() {

	}
	// 计数器减一方法 ,计数器大于0时才减少
	public void decrCount() {
		if (count > 0) {
			count -= 1;
		}
	}
	/**
	 * 获得class的name
	 * */
	public String getName() {
		return this.getClass().getName();
	}

	@Override
	public double calculate() {
		// Example: a count of 3 at the default 0.05 gives 0.15.
		double score = getCount() * getScore();
		System.out.println(getName() + "," + score);
		return score;

	}
}
