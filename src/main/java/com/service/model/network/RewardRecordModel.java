/*
 * Holds a list of reward records, each a description, an item name and a float reward, with plain
 * accessors and no count field.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class RewardRecordModel extends BaseModel {
    /**
     * getDatas returns this same list, not a copy.
     */
    private List<Record> datas;

    public List<Record> getDatas() {
        return datas;
    }

    public void setDatas(List<Record> datas) {
        this.datas = datas;
    }

    public static class Record {
        private String desc;
        private String itemName;
        /**
         * Stored as a float, so amounts keep only about seven significant digits.
         */
        private float reward;

        public String getDesc() {
            return desc;
        }

        public String getItemName() {
            return itemName;
        }

        public float getReward() {
            return reward;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setReward(float reward) {
            this.reward = reward;
        }
    }
}
