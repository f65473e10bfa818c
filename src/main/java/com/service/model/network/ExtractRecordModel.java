/*
 * Holds a count next to a list of Record entries. Each entry has an amount, a status, a title, a
 * failure reason and a long modify time. Both levels are plain getter/setter holders, and no logic
 * links their fields.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class ExtractRecordModel extends BaseModel {
    /**
     * Set on its own. Nothing here keeps it equal to datas.size(), so it may describe more records
     * than the list holds.
     */
    private int count;
    /**
     * getDatas hands back this same list reference, not a copy.
     */
    private List<Record> datas;

    public int getCount() {
        return count;
    }

    public List<Record> getDatas() {
        return datas;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDatas(List<Record> datas) {
        this.datas = datas;
    }

    public static class Record {
        /**
         * Stored as a float, so values keep only about seven significant digits.
         */
        private float amount;
        private String failReason;
        private long modifyTime;
        private String status;
        private String title;

        public float getAmount() {
            return amount;
        }

        public String getFailReason() {
            return failReason;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
