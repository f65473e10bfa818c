package com.service.model.bus;

/**快递员状态变更*/
public class BusCourierStatusChange {
}
