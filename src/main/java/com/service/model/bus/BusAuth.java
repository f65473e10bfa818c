package com.service.model.bus;

/**
 * App授权实名认证返回
 * */
public class BusAuth {
}
