package com.service.model.bus;

/**范围提交成功*/
public class BusRangeSubmit {
}
