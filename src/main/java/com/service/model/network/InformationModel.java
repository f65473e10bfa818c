/*
 * Holds a list of Information items with a separate count. Each item carries an id, account,
 * category, title, body text, a String read value and a long time. The nested Information type has
 * the same fields as InformationDetailModel.Information but is a separate class. Converting
 * between the two means copying field by field.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class InformationModel extends BaseModel {
    /**
     * Independent of datas. No code here ties it to the list size.
     */
    private int count;
    /**
     * Returned by reference from getDatas, so edits through that list change this model.
     */
    private List<Information> datas;

    public int getCount() {
        return count;
    }

    public List<Information> getDatas() {
        return datas;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDatas(List<Information> datas) {
        this.datas = datas;
    }

    public static class Information {
        private String accountId;
        private String category;
        private String id;
        private String info;
        private long infoTime;
        /**
         * A String, not a boolean, matching the detail model.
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
