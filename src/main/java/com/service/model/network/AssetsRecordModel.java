/*
 * Holds a count and a list of Record entries, each with two amounts (assetsAmount as a String,
 * tradeAmount as a float), a long createTime, an info string and a tradeNo. Both classes only
 * store and return values through paired getters and setters, so callers see exactly what was set;
 * nothing computes, validates or converts.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class AssetsRecordModel extends BaseModel {

    private int count;
    /**
     * getDatas hands back this same list reference, so a caller's changes to it show up in the
     * model; count is stored separately, and nothing keeps it equal to datas.size().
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

        private String assetsAmount;
        private long createTime;
        private String info;
        private float tradeAmount;
        private String tradeNo;

        public String getAssetsAmount() {
            return assetsAmount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getInfo() {
            return info;
        }

        public float getTradeAmount() {
            return tradeAmount;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setAssetsAmount(String assetsAmount) {
            this.assetsAmount = assetsAmount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setTradeAmount(float tradeAmount) {
            this.tradeAmount = tradeAmount;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }
    }

}
