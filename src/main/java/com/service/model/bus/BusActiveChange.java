package com.service.model.bus;

/**
 * 活动详情
 * */
public class BusActiveChange {
}
