package com.service.model.bus;

/**
 * 收件,寄件地址完善消息状态
 * */
public class BusCompleteAddress {
}
