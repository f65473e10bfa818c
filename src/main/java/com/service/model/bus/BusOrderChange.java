/*
 * Event object describing an order change: an OrderState plus an optional order id and summary.
 * Each constructor fills the state, then the id, then the summary, up to the number of arguments
 * it takes, and leaves the remaining fields null. The no-argument constructor sets the state to
 * DEFAULT.
 */
package com.service.model.bus;

public class BusOrderChange {
	private OrderState orderState;
	private String orderId;
	private String summary;

	public BusOrderChange() {
		super();
		this.orderState = OrderState.DEFAULT;
	}

	/**
	 * The state is stored as passed, even if null; orderId and summary stay null.
	 */
	public BusOrderChange(OrderState orderState) {
		super();
		this.orderState = orderState;
	}

	public BusOrderChange(OrderState orderState, String orderId) {
		super();
		this.orderState = orderState;
		this.orderId = orderId;
	}

	public BusOrderChange(OrderState orderState, String orderId, String summary) {
		super();
		this.orderState = orderState;
		this.orderId = orderId;
		this.summary = summary;
	}

	public String getOrderId() {
		return orderId;
	}

	public OrderState getOrderState() {
		return orderState;
	}

	public String getSummary() {
		return summary;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(OrderState orderState) {
		this.orderState = orderState;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public enum OrderState{
		DEFAULT,
		RUSH, //抢单
		ASSIGN, //派单
		APPEND, //追单
		ORDER_DETAIL //订单详情
	}
}
