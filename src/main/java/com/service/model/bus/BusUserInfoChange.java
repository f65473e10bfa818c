package com.service.model.bus;

/**
 * 用户信息更改
 * */
public class BusUserInfoChange {
}
