/*
 * Holds two URL strings and a nested VersionBean with a download URL, a long versionCode, a
 * versionName and versionContent string, a long updateTime and an int rapeUpdate. Both classes are
 * plain field holders with paired getters and setters. Nothing here compares versions or checks
 * the URLs, so any such logic belongs to callers.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

public class BaseNetworkModel extends BaseModel {

    private String bizUrl;
    private String configUrl;
    /**
     * Stays null until setVersion is called, so readers must check it before calling
     * getVersion().getVersionCode().
     */
    private VersionBean version;

    public String getBizUrl() {
        return bizUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public static class VersionBean {

        private String downloadUrl;
        private int rapeUpdate;
        private long updateTime;
        /**
         * Held as a long, so it can be compared numerically without parsing, unlike versionName,
         * which is a String.
         */
        private long versionCode;
        private String versionContent;
        private String versionName;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getRapeUpdate() {
            return rapeUpdate;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public long getVersionCode() {
            return versionCode;
        }

        public String getVersionContent() {
            return versionContent;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setRapeUpdate(int rapeUpdate) {
            this.rapeUpdate = rapeUpdate;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersionCode(long versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionContent(String versionContent) {
            this.versionContent = versionContent;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
