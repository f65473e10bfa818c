/*
 * Event object holding an int result code, fixed at construction since there is no setter.
 */
package com.service.model.bus;

public class BusWXPayResult {

	public BusWXPayResult(int code) {
		super();
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	private int code;

}
