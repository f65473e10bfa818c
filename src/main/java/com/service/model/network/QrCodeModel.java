/*
 * Holds a single string payload on top of BaseModel, read and written through a plain getter and
 * setter.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

/**
 * The courier's own QR code payload.
 */
public class QrCodeModel extends BaseModel {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
