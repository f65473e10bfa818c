package com.service.model.common;

/**
 * Fields every server response carries. status "successful" means the call worked; otherwise info
 * says why and code "500000" means the session has expired.
 */
public class BaseModel {

    private String status;
    private String code;
    private String info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
