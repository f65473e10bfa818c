/*
 * Holds a list of orders with a count. Each Order groups from and to addresses, a list of label
 * strings, a lat/lng pair as doubles, an order id, send and receive text, and three status
 * strings. All fields are plain values, set and read through accessors with no checks.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class OrderListModel extends BaseModel {
    /**
     * Set separately from orders. Nothing here keeps it equal to orders.size().
     */
    private int count;
    /**
     * getOrders returns this exact list, so sorting or removing through it changes the model.
     */
    private List<Order> orders;

    public int getCount() {
        return count;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public static class Order {
        private String fromAddress;
        /**
         * Spelled lables as written, and getLables and setLables use the same spelling, so
         * renaming one without the others breaks the pairing.
         */
        private List<String> lables;
        /**
         * Doubles default to 0 when unset, so a 0,0 position cannot be told apart from one that
         * was never set.
         */
        private double lat;
        private double lng;
        private String orderId;
        private String receiveContent;
        private String sendContent;
        private String status;
        private String statusCH;
        /**
         * Kept as plain text. No parsing into a color happens here.
         */
        private String statusColor;
        private String toAddress;

        public String getFromAddress() {
            return fromAddress;
        }

        public List<String> getLables() {
            return lables;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getReceiveContent() {
            return receiveContent;
        }

        public String getSendContent() {
            return sendContent;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusCH() {
            return statusCH;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getToAddress() {
            return toAddress;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public void setLables(List<String> lables) {
            this.lables = lables;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setReceiveContent(String receiveContent) {
            this.receiveContent = receiveContent;
        }

        public void setSendContent(String sendContent) {
            this.sendContent = sendContent;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusCH(String statusCH) {
            this.statusCH = statusCH;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }
    }
}
