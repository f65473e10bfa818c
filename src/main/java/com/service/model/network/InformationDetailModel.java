/*
 * Wraps one Information item, made of string fields plus a long time, behind a single nullable
 * field. Its fields match InformationModel.Information one for one, but the two nested classes are
 * distinct types. An instance of one cannot be passed where the other is expected.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

public class InformationDetailModel extends BaseModel {
    /**
     * Null until setInformation is called.
     */
    private Information information;

    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }

    public static class Information {
        private String accountId;
        private String category;
        private String id;
        private String info;
        private long infoTime;
        /**
         * Held as a String, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String read;
        private String title;

        public String getAccountId() {
            return accountId;
        }

        public String getCategory() {
            return category;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public long getInfoTime() {
            return infoTime;
        }

        public String getRead() {
            return read;
        }

        public String getTitle() {
            return title;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInfoTime(long infoTime) {
            this.infoTime = infoTime;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
