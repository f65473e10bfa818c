/*
 * Models the order detail response: orderDetail groups the sender (User), the recipient (To), the
 * order facts (Info), the display Cards, each made of label/value Rows, and the net site. Only To
 * and NetSiteInfo are Parcelable, so only they can be put into an Intent or Bundle as parcels;
 * User, Info, Card and Row cannot. Each list field starts as an empty ArrayList and its getter
 * replaces a null with a new empty one, which is what keeps the lists from being null. User and
 * NetSiteInfo keep coordinates as doubles.
 */
package com.service.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.service.model.common.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One order as the courier sees it: the sender, the recipient, the order facts, the detail cards
 * and the assigned net site. Lists are never null.
 */
public class OrderInfoModel extends BaseModel {

    /**
     * Has no default, so getOrderDetail returns null until setOrderDetail stores one; the nested
     * objects are likewise null unless set.
     */
    private OrderDetail orderDetail;

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public static class OrderDetail {
        /**
         * user, to, info and netSiteInfo have no defaults and read as null until set; only cards
         * gets an initial list.
         */
        private User user;
        private To to;
        private Info info;
        private List<Card> cards = new ArrayList<>();
        /** "Y" shows the remind button. */
        private String notifyBtn;
        private NetSiteInfo netSiteInfo;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public To getTo() {
            return to;
        }

        public void setTo(To to) {
            this.to = to;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public List<Card> getCards() {
            // Replaces a null left by setCards(null) with an empty list and stores it, so an order
            // without cards simply yields an empty list.
            if (cards == null) {
                cards = new ArrayList<>();
            }
            return cards;
        }

        public void setCards(List<Card> cards) {
            this.cards = cards;
        }

        public String getNotifyBtn() {
            return notifyBtn;
        }

        public void setNotifyBtn(String notifyBtn) {
            this.notifyBtn = notifyBtn;
        }

        public NetSiteInfo getNetSiteInfo() {
            return netSiteInfo;
        }

        public void setNetSiteInfo(NetSiteInfo netSiteInfo) {
            this.netSiteInfo = netSiteInfo;
        }
    }

    /**
     * The sender, where the parcel is picked up. address is parts joined by "|"; the third is the detail.
     */
    public static class User {
        private String name;
        private String mobile;
        private String headPicture;
        /**
         * String.split takes a regex, so splitting on "|" needs "\\|"; a bare "|" matches the
         * empty string and splits between every character. The detail part is then index 2.
         */
        private String address;
        /**
         * Doubles, so a missing coordinate reads 0.0 rather than null, and no parsing is needed
         * before use, unlike To.
         */
        private double lng;
        private double lat;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
    }

    /**
     * The recipient. address may contain "||" separators and cityName joins levels with "-";
     * lng and lat are text because they are sent back as a String pair.
     */
    public static class To implements Parcelable {
        private String name;
        private String mobile;
        /**
         * Splitting on "||" likewise needs the escaped regex "\\|\\|".
         */
        private String address;
        private String cityName;
        private String areaId;
        /**
         * Double.parseDouble on these throws NumberFormatException for text that is not a number
         * and NullPointerException for null.
         */
        private String lng;
        private String lat;

        /**
         * Needed besides To(Parcel) so a To can be built empty and filled through the setters.
         */
        public To() {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them: name, mobile,
         * address, cityName, areaId, lng, lat. Adding a field means adding it at the same place in
         * both, or every later field is read from the wrong slot.
         */
        protected To(Parcel in) {
            name = in.readString();
            mobile = in.readString();
            address = in.readString();
            cityName = in.readString();
            areaId = in.readString();
            lng = in.readString();
            lat = in.readString();
        }

        /**
         * CREATOR is the static field the platform looks up by name to rebuild a To from a parcel,
         * e.g. when reading it back from Intent extras; it must stay public static final.
         */
        public static final Creator<To> CREATOR = new Creator<To>() {
            @Override
            public To createFromParcel(Parcel in) {
                return new To(in);
            }

            @Override
            public To[] newArray(int size) {
                // Returns an array of size nulls; filling it is left to the code reading the
                // parcel.
                return new To[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors, which holds since every field is a
            // String.
            return 0;
        }

        /**
         * flags is ignored: strings are written the same way whether or not the parcel is a return
         * value; writeString handles null, which To(Parcel) reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as To(Parcel) reads.
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(address);
            dest.writeString(cityName);
            dest.writeString(areaId);
            dest.writeString(lng);
            dest.writeString(lat);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }

    /**
     * Order facts. Times are epoch milliseconds; netSiteType "UNCOOPERATE" means the net site does
     * not work with the platform.
     */
    public static class Info {
        /**
         * Ready for AtDate.getMillisTime, e.g. with pattern "MM-dd HH:mm"; a time never set stays
         * 0, which would format as the epoch start.
         */
        private long downOrderTime;
        private long receiveOrderTime;
        private String timeContent;
        private String desc;
        private String sendContent;
        private List<String> lables = new ArrayList<>();
        private String expressName;
        private String netSiteType;

        public long getDownOrderTime() {
            return downOrderTime;
        }

        public void setDownOrderTime(long downOrderTime) {
            this.downOrderTime = downOrderTime;
        }

        public long getReceiveOrderTime() {
            return receiveOrderTime;
        }

        public void setReceiveOrderTime(long receiveOrderTime) {
            this.receiveOrderTime = receiveOrderTime;
        }

        public String getTimeContent() {
            return timeContent;
        }

        public void setTimeContent(String timeContent) {
            this.timeContent = timeContent;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSendContent() {
            return sendContent;
        }

        public void setSendContent(String sendContent) {
            this.sendContent = sendContent;
        }

        public List<String> getLables() {
            // A null set through setLables comes back as an empty list, so counting labels never
            // needs a null check.
            if (lables == null) {
                lables = new ArrayList<>();
            }
            return lables;
        }

        public void setLables(List<String> lables) {
            this.lables = lables;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getNetSiteType() {
            return netSiteType;
        }

        public void setNetSiteType(String netSiteType) {
            this.netSiteType = netSiteType;
        }
    }

    /**
     * A titled block of the order detail page; color is a Color.parseColor string.
     */
    public static class Card {
        private String title;
        /**
         * For Color.parseColor this must be "#RRGGBB", "#AARRGGBB" or a name it knows such as
         * "red"; an unknown string makes it throw IllegalArgumentException.
         */
        private String color;
        private List<Row> rows = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public List<Row> getRows() {
            // Null rows become an empty list, so a card without rows yields an empty list rather
            // than null.
            if (rows == null) {
                rows = new ArrayList<>();
            }
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }
    }

    /**
     * One label/value line of a card; a value that is a URL is shown as an image.
     */
    public static class Row {
        private String lable;
        private String value;

        public String getLable() {
            return lable;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * The net site the parcel goes to.
     */
    public static class NetSiteInfo implements Parcelable {
        private String name;
        private String mobile;
        private String address;
        /**
         * Doubles, written with writeDouble, so an unset position travels through a parcel as 0.0
         * and cannot come back null.
         */
        private double lat;
        private double lng;

        public NetSiteInfo() {
        }

        /**
         * Reads name, mobile, address, then lat before lng, matching writeToParcel; To uses the
         * opposite order, lng before lat, so code copied between the two classes must keep each
         * class's own order.
         */
        protected NetSiteInfo(Parcel in) {
            name = in.readString();
            mobile = in.readString();
            address = in.readString();
            lat = in.readDouble();
            lng = in.readDouble();
        }

        /**
         * Looked up by name when a NetSiteInfo is read back from a parcel.
         */
        public static final Creator<NetSiteInfo> CREATOR = new Creator<NetSiteInfo>() {
            @Override
            public NetSiteInfo createFromParcel(Parcel in) {
                return new NetSiteInfo(in);
            }

            @Override
            public NetSiteInfo[] newArray(int size) {
                return new NetSiteInfo[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        /**
         * flags is ignored; the five values are written the same way in every case.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as NetSiteInfo(Parcel) reads.
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(address);
            dest.writeDouble(lat);
            dest.writeDouble(lng);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
