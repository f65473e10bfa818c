package com.service.model.bus;

/**
 * 消息变更
 * */
public class BusMessageChange {
}
