/*
 * Holds a list of OrderPrint entries with a count. Each entry carries an express number and title,
 * a destination mark, sender and receiver names, mobiles and addresses, a receive city, a send
 * site name, a short from address, two long time values and a checked flag. The checked flag
 * differs from the other fields: it starts false and has its own isChecked and setChecked pair. A
 * caller can mark entries one by one and later scan the list for those still set.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class OrderPrintModel extends BaseModel {
    /**
     * Independent of orderPrints and not updated when entries are added or removed.
     */
    private int count;
    /**
     * getOrderPrints returns this same list, so flags set on its entries stay on the model's
     * entries.
     */
    private List<OrderPrint> orderPrints;

    public int getCount() {
        return count;
    }

    public List<OrderPrint> getOrderPrints() {
        return orderPrints;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderPrints(List<OrderPrint> orderPrints) {
        this.orderPrints = orderPrints;
    }

    public static class OrderPrint {
        private String expressNo;
        private String expressTitle;
        private String markDestination;
        /**
         * Defaults to 0 when never set.
         */
        private long printDate;
        private String receiveCity;
        /**
         * Also a long, kept separate from printDate.
         */
        private long receiveTime;
        private String receiverAddress;
        private String receiverMobile;
        private String receiverName;
        private String sendSiteName;
        private String senderAddress;
        private String senderMobile;
        private String senderName;
        /**
         * Spelled with a lower-case f as written, and getShortfromAddress and setShortfromAddress
         * follow that spelling.
         */
        private String shortfromAddress;
        /**
         * Starts false for every new entry. The getter is isChecked rather than getIsChecked, and
         * setChecked takes a plain boolean. Example: after setChecked(true), isChecked() returns
         * true until setChecked(false) is called.
         */
        private boolean isChecked = false;

        public String getExpressNo() {
            return expressNo;
        }

        public String getExpressTitle() {
            return expressTitle;
        }

        public String getMarkDestination() {
            return markDestination;
        }

        public long getPrintDate() {
            return printDate;
        }

        public String getReceiveCity() {
            return receiveCity;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getSendSiteName() {
            return sendSiteName;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public String getSenderMobile() {
            return senderMobile;
        }

        public String getSenderName() {
            return senderName;
        }

        public String getShortfromAddress() {
            return shortfromAddress;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public void setExpressTitle(String expressTitle) {
            this.expressTitle = expressTitle;
        }

        public void setMarkDestination(String markDestination) {
            this.markDestination = markDestination;
        }

        public void setPrintDate(long printDate) {
            this.printDate = printDate;
        }

        public void setReceiveCity(String receiveCity) {
            this.receiveCity = receiveCity;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setSendSiteName(String sendSiteName) {
            this.sendSiteName = sendSiteName;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public void setSenderMobile(String senderMobile) {
            this.senderMobile = senderMobile;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        public void setShortfromAddress(String shortfromAddress) {
            this.shortfromAddress = shortfromAddress;
        }
    }
}
