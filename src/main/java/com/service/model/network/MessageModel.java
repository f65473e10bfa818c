/*
 * A server response adding, to BaseModel's status fields, the message centre list; each Message
 * pairs a title, an image and a text with a time, a newness flag and the kind of list it opens.
 */
package com.service.model.network;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The courier's message centre entries. The list is never null.
 */
public class MessageModel extends BaseModel {

    private List<Message> datas = new ArrayList<>();

    public List<Message> getDatas() {
        // setDatas may store null; the getter swaps in an empty list and keeps it, so two reads
        // after that return the same list.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public void setDatas(List<Message> datas) {
        this.datas = datas;
    }

    public static class Message {
        private String image;
        private String title;
        /** "Y" when an entry of this kind came after the lastTime sent. */
        private String latest;
        /** Epoch milliseconds. */
        private long infoTime;
        private String info;
        /** "MESSAGE" or "ACTIVITY": which list the entry opens. */
        private String type;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLatest() {
            return latest;
        }

        public void setLatest(String latest) {
            this.latest = latest;
        }

        /**
         * Being epoch milliseconds, the value can go straight to AtDate.getMillisTime, e.g. with
         * "MM-dd HH:mm"; an unset value reads as 0, the epoch start.
         */
        public long getInfoTime() {
            return infoTime;
        }

        public void setInfoTime(long infoTime) {
            this.infoTime = infoTime;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
