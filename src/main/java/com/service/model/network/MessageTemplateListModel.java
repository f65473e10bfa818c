/*
 * Holds a list of message templates with a count. Each DatasBean entry can also be written to and
 * rebuilt from an Android Parcel. The outer model itself is not Parcelable, so only single entries
 * or lists of them can be passed that way.
 */
package com.service.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.service.model.common.BaseModel;

import java.util.List;

public class MessageTemplateListModel extends BaseModel {

    private long count;
    private List<DatasBean> datas;

    public long getCount() {
        return count;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Parcelable so entries can travel through a Parcel. The no-argument constructor leaves all
     * fields at their defaults for setter-based filling.
     */
    public static class DatasBean implements Parcelable {
        private String content;
        private long createTime;
        private long id;
        /**
         * A String, unlike createTime, which is a long. The parcel code writes and reads it with
         * the matching string calls.
         */
        private String modifyTime;
        private String templateType;

        public DatasBean() {
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getTemplateType() {
            return templateType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: content, createTime, id,
         * modifyTime, templateType. Adding or reordering a field means changing both methods
         * together; otherwise every later value is read from the wrong bytes.
         */
        protected DatasBean(Parcel in) {
            content = in.readString();
            createTime = in.readLong();
            id = in.readLong();
            modifyTime = in.readString();
            templateType = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeLong(createTime);
            dest.writeLong(id);
            dest.writeString(modifyTime);
            dest.writeString(templateType);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no special objects such as file descriptors.
            return 0;
        }

        /**
         * Used by the Android framework to rebuild entries. newArray only allocates an array of
         * nulls of the requested size.
         */
        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel in) {
                return new DatasBean(in);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };
    }
}
