/*
 * Event object telling receivers whether to show an unread marker, with msgType saying whether it
 * concerns messages or orders. Both values come from the constructor and can be changed later.
 */
package com.service.model.bus;

/**未读消息显示消息*/
public class BusMsgShow {
	public BusMsgShow(boolean isShow, MsgType msgType) {
		super();
		this.isShow = isShow;
		this.msgType = msgType;
	}

	public MsgType getMsgType() {
		return msgType;
	}

	/**
	 * 类型有消息和订单
	 */
	private MsgType msgType;
	private boolean isShow;

	public boolean isShow() {
		return isShow;
	}

	public void setMsgType(MsgType msgType) {
		this.msgType = msgType;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public enum MsgType {
		MESSAGE, ORDER
	}
}
