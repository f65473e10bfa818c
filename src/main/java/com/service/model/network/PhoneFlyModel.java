package com.service.model.network;

import com.service.model.common.BaseModel;

/**
 * A call placed through the server; callId identifies it for cancelling.
 */
public class PhoneFlyModel extends BaseModel {

    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
