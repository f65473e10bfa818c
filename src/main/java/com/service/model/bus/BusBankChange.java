/*
 * Event object carrying the kind of bank-card change: DEFAULT, DEL, ADD or UPDATE. It is set in
 * the constructor and can be replaced through the setter.
 */
package com.service.model.bus;

/**银行卡管理变更*/
public class BusBankChange {

	private BankState state;

	public BankState getState() {
		return state;
	}

	public void setState(BankState state) {
		this.state = state;
	}

	public BusBankChange(BankState state) {
		super();
		this.state = state;
	}

	public enum BankState {
		DEFAULT, DEL, ADD, UPDATE
	}
}
