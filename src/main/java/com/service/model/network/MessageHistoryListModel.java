/*
 * Holds message history: a list of DatasBean entries and two long counters. Each entry has
 * content, a courier id, a mobile, a long id and a long create time. All fields are set and read
 * only through plain accessors.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class MessageHistoryListModel extends BaseModel {

    /**
     * Stored independently of datas. Nothing here keeps either counter in step with the list.
     */
    private long count;
    /**
     * Separate from count. Nothing here checks that it is at most count.
     */
    private long todayCount;
    /**
     * getDatas returns this same list instance.
     */
    private List<DatasBean> datas;

    public long getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public long getTodayCount() {
        return todayCount;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public void setTodayCount(long todayCount) {
        this.todayCount = todayCount;
    }

    public static class DatasBean {
        private String content;
        private String courierId;
        private long createTime;
        /**
         * A long here, while courierId is a String.
         */
        private long id;
        private String mobile;

        public String getContent() {
            return content;
        }

        public String getCourierId() {
            return courierId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourierId(String courierId) {
            this.courierId = courierId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
