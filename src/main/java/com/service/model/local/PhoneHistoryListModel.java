/*
 * Holds a page of call-history records: a count and a list of DatasBean items. Gson maps the JSON
 * name status onto the field statusX, and LiteOrm stores each item in the table
 * phone_history_model. Each item carries an auto-increment database key separate from its string
 * id. Equality and hashing rest on id when one is present, so collections treat items with the
 * same id as one entry.
 */
package com.service.model.local;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.service.model.common.BaseModel;

import java.util.List;

/**
 * 电话列表
 */

public class PhoneHistoryListModel extends BaseModel{

    /**
     * Set independently of datas, so it need not equal datas.size().
     */
    private long count;
    private List<DatasBean> datas;

    public long getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Stored by LiteOrm in the table phone_history_model; key is filled in by the database on
     * insert.
     */
    @Table("phone_history_model")
    public static class DatasBean {

        private String id;
        private String courierId;
        private String mobile;
        private long createTime;
        private long startTime;
        private long stopTime;
        private String recordUrl;
        private String filePath;
        /**
         * The JSON field named status is read into and written from statusX.
         */
        @SerializedName("status")
        private String statusX;
        private double secondAmount;
        private long second;
        private int fileState;
        private double amount;
        /**
         * Auto-incremented local key. It is separate from id and takes no part in equals or
         * hashCode.
         */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private int key;

        private String name;


        public double getAmount() {
            return amount;
        }

        public String getCourierId() {
            return courierId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getFileState() {
            return fileState;
        }

        public String getId() {
            return id;
        }

        public int getKey() {
            return key;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getRecordUrl() {
            return recordUrl;
        }

        public long getSecond() {
            return second;
        }

        public double getSecondAmount() {
            return secondAmount;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getStatusX() {
            return statusX;
        }

        public long getStopTime() {
            return stopTime;
        }


        @Override
        public int hashCode() {
            // A null or empty id falls back to the identity hash, which matches equals, where such
            // an item equals only itself. Example: two beans with id "a1" both hash to
            // "a1".hashCode() and compare equal, even when their keys differ.
            return id == null || id.equals("") ? super.hashCode() : id.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            // Only id is compared, so two items with the same id are equal even when other fields
            // differ. An item with no id is equal only to itself.
            if (o instanceof DatasBean) {
                DatasBean datasBean = (DatasBean) o;
                // If the other bean's id is null, String.equals returns false rather than
                // throwing, so an item with an id never equals one without.
                return this == o || (id != null && !id.equals("") && this.id.equals(datasBean.getId()));
            } else {
                return false;
            }
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCourierId(String courierId) {
            this.courierId = courierId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setFileState(int fileState) {
            this.fileState = fileState;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * LiteOrm assigns this on insert; a value set here is replaced by the generated one.
         */
        public void setKey(int key) {
            this.key = key;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecordUrl(String recordUrl) {
            this.recordUrl = recordUrl;
        }

        public void setSecond(long second) {
            this.second = second;
        }

        public void setSecondAmount(double secondAmount) {
            this.secondAmount = secondAmount;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }
    }
}
