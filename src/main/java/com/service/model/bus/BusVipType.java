/*
 * Event object carrying a chosen membership type as an int, set at construction and changeable
 * later.
 */
package com.service.model.bus;

/**
 * 选择会员类型
 * */
public class BusVipType {

	public BusVipType(int vipType) {
		super();
		this.vipType = vipType;
	}

	public int getVipType() {
		return vipType;
	}

	public void setVipType(int vipType) {
		this.vipType = vipType;
	}

	private int vipType;
}
