/*
 * Holds a list of OrderRush entries with a count. Each entry keeps every value as a String,
 * including the from latitude, longitude and reward amount, so callers that need numbers must
 * parse them and handle text that does not parse. Unlike OrderListModel.Order, it has a distance
 * text and no status fields.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class RushListModel extends BaseModel {
    /**
     * Set apart from orderRushs. Nothing here keeps the two in step.
     */
    private int count;
    /**
     * Spelled orderRushs as written, and getOrderRushs returns this same list.
     */
    private List<OrderRush> orderRushs;

    public int getCount() {
        return count;
    }

    public List<OrderRush> getOrderRushs() {
        return orderRushs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderRushs(List<OrderRush> orderRushs) {
        this.orderRushs = orderRushs;
    }

    public static class OrderRush {
        private String distanceContent;
        private String fromAddress;
        /**
         * A String, unlike the double lat in OrderListModel.Order. For example, Double.parseDouble
         * on it throws NumberFormatException if the text is empty or not a number.
         */
        private String fromLat;
        private String fromLng;
        private String orderId;
        private String receiveContent;
        /**
         * Text, not a number, so amounts must be parsed before they are compared or added.
         */
        private String rewardAmount;
        private String sendContent;
        private String toAddress;

        public String getDistanceContent() {
            return distanceContent;
        }

        public String getFromAddress() {
            return fromAddress;
        }

        public String getFromLat() {
            return fromLat;
        }

        public String getFromLng() {
            return fromLng;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getReceiveContent() {
            return receiveContent;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getSendContent() {
            return sendContent;
        }

        public String getToAddress() {
            return toAddress;
        }

        public void setDistanceContent(String distanceContent) {
            this.distanceContent = distanceContent;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public void setFromLat(String fromLat) {
            this.fromLat = fromLat;
        }

        public void setFromLng(String fromLng) {
            this.fromLng = fromLng;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setReceiveContent(String receiveContent) {
            this.receiveContent = receiveContent;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setSendContent(String sendContent) {
            this.sendContent = sendContent;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }
    }
}
