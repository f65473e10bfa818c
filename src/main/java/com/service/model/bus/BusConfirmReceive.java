package com.service.model.bus;

/**确认接单*/
public class BusConfirmReceive {
}
