package com.service.model.bus;

/**
 变更个人信息*/
public class BusInformationChange {
}
