/*
 * Holds one tracking result. An ExpressInfoModel wraps a single Logistics object, which carries
 * the company name, number, logo, status text and an ordered list of Info entries. Each Info entry
 * is a text plus a long time value. All three types are plain mutable holders, filled and read
 * only through their setters and getters, with no checks or derived values.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class ExpressInfoModel extends BaseModel {
    /**
     * Stays null until setLogistics is called, so callers must check it before reading any nested
     * field.
     */
    private Logistics logistics;

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public static class Logistics {
        private String companyName;
        private String expressNo;
        private String logo;
        private String statusCH;
        /**
         * Holds the exact list passed to setInfos. getInfos returns that same reference, so
         * changes made through it show up in this object.
         */
        private List<Info> infos;

        public String getCompanyName() {
            return companyName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public List<Info> getInfos() {
            return infos;
        }

        public String getLogo() {
            return logo;
        }

        public String getStatusCH() {
            return statusCH;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public void setInfos(List<Info> infos) {
            this.infos = infos;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setStatusCH(String statusCH) {
            this.statusCH = statusCH;
        }
    }

    public static class Info {
        private String info;
        /**
         * Defaults to 0 when never set.
         */
        private long infoTime;

        public String getInfo() {
            return info;
        }

        public long getInfoTime() {
            return infoTime;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setInfoTime(long infoTime) {
            this.infoTime = infoTime;
        }
    }
}
