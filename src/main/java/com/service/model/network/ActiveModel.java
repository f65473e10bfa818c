/*
 * A server response carrying, beside BaseModel's status, code and info, the list of current
 * activities; each Active holds an image, a title and an H5 page address.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The current activities, each an image and an H5 page. The list is never null.
 */
public class ActiveModel extends BaseModel {

    private List<Active> datas = new ArrayList<>();

    public List<Active> getDatas() {
        // setDatas accepts null, so the getter puts an empty list back on read; callers can loop
        // over the result without a null check.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public void setDatas(List<Active> datas) {
        this.datas = datas;
    }

    public static class Active {
        private String img;
        private String title;
        private String h5Url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }
    }
}
