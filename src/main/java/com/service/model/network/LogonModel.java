/*
 * Holds a logon result: a Logon object with an id, a mobile, an sso token and two long values,
 * next to a separate workStatus string.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

public class LogonModel extends BaseModel {
    private Logon logon;
    private String workStatus;

    public Logon getLogon() {
        return logon;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setLogon(Logon logon) {
        this.logon = logon;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * Declared without static, so it is an inner class. Every Logon instance is tied to an
     * enclosing LogonModel and can only be created from one, as in model.new Logon().
     */
    public class Logon {
        private String id;
        private long logonTime;
        private String mobile;
        /**
         * Stored as given and returned unchanged by getSsoToken.
         */
        private String ssoToken;
        /**
         * Kept apart from logonTime. No code here adds or compares the two.
         */
        private long timeout;

        public String getId() {
            return id;
        }

        public long getLogonTime() {
            return logonTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSsoToken() {
            return ssoToken;
        }

        public long getTimeout() {
            return timeout;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogonTime(long logonTime) {
            this.logonTime = logonTime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSsoToken(String ssoToken) {
            this.ssoToken = ssoToken;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }
    }
}
