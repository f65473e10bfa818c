/*
 * Holds a single dns string on top of BaseModel's fields, and ApiManager.uploadFile emits it as
 * its result.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

public class UploadModel extends BaseModel {

    private String dns;

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
