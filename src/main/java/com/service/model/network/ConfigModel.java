/*
 * Groups one Advertisements entry, a list of Banner entries and a list of TopNotification entries.
 * All four classes are plain value holders with getters and setters. None of them parcels,
 * validates or orders its data, and lists are returned as the same references that were set.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.List;

public class ConfigModel extends BaseModel {

    /**
     * A single object rather than a list, so at most one Advertisements entry is held at a time;
     * it is null until setAdvertisements is called.
     */
    private Advertisements advertisements;
    /**
     * banners and topNotification stay null when never set, so callers iterating them must guard
     * against null as well as against an empty list.
     */
    private List<Banner> banners;
    private List<TopNotification> topNotification;

    public Advertisements getAdvertisements() {
        return advertisements;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public List<TopNotification> getTopNotification() {
        return topNotification;
    }

    public void setAdvertisements(Advertisements advertisements) {
        this.advertisements = advertisements;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setTopNotification(List<TopNotification> topNotification) {
        this.topNotification = topNotification;
    }

    public static class Advertisements {

        private String cityId;
        private String img;
        /**
         * last and rate are plain ints that default to 0; nothing here bounds them or checks them
         * against each other.
         */
        private int last;
        private String provId;
        private int rate;
        private String title;
        private String url;

        public String getCityId() {
            return cityId;
        }

        public String getImg() {
            return img;
        }

        public int getLast() {
            return last;
        }

        public String getProvId() {
            return provId;
        }

        public int getRate() {
            return rate;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLast(int last) {
            this.last = last;
        }

        public void setProvId(String provId) {
            this.provId = provId;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TopNotification {

        /**
         * content and url are independent; nothing here requires both to be present.
         */
        private String content;
        private String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Banner {

        /**
         * Each Banner pairs forwardUrl with img and name; no method here checks that any of them
         * is set.
         */
        private String forwardUrl;
        private String img;
        private String name;

        public String getForwardUrl() {
            return forwardUrl;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
