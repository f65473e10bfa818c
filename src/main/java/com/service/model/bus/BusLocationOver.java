package com.service.model.bus;

/**
 * 选取地址关闭消息
 * */
public class BusLocationOver {
}
