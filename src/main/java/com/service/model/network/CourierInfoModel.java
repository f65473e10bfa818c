/*
 * Wraps one CourierInfo record and makes it Parcelable so it can move between Android components.
 * CourierInfo holds account fields, card fields, income and order figures, and a nested Statistics
 * object. The wrapper's writeToParcel delegates to CourierInfo, which writes its 21 fields in a
 * fixed sequence and embeds Statistics through writeParcelable. Reading rebuilds them in the same
 * sequence through the CREATOR fields and the protected Parcel constructors. That sequence is the
 * only link between writer and reader, so any added, removed or reordered field must change both
 * sides together.
 */
package com.service.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.service.model.common.BaseModel;

public class CourierInfoModel extends BaseModel implements Parcelable {

    /**
     * Null until set; a null courierInfo is written as null by writeParcelable and read back as
     * null.
     */
    private CourierInfo courierInfo;

    public CourierInfoModel() {
    }

    protected CourierInfoModel(Parcel in) {
        // The class loader is needed because writeParcelable records CourierInfo's class name,
        // which readParcelable resolves before calling CourierInfo.CREATOR.
        courierInfo = in.readParcelable(CourierInfo.class.getClassLoader());
    }

    /**
     * Must be public static final and named CREATOR, since the framework looks the creator up by
     * that name.
     */
    public static final Creator<CourierInfoModel> CREATOR = new Creator<CourierInfoModel>() {
        @Override
        public CourierInfoModel createFromParcel(Parcel in) {
            return new CourierInfoModel(in);
        }

        @Override
        public CourierInfoModel[] newArray(int size) {
            return new CourierInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public CourierInfo getCourierInfo() {
        return courierInfo;
    }

    public void setCourierInfo(CourierInfo courierInfo) {
        this.courierInfo = courierInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are forwarded so the nested CourierInfo, and through it Statistics, is written in
        // the same context as this wrapper.
        dest.writeParcelable(courierInfo, flags);
    }

    public static class CourierInfo implements Parcelable {

        /**
         * assetsAmount, todayIncome, yesterDayIncome, sumIncome and noGiveReward are kept as
         * strings, while the two order counts are ints; nothing in this class parses or sums them.
         */
        private String assetsAmount;
        private String courierId;
        private String courierStatus;
        private String headPicture;
        private String mobile;
        private String name;
        private String newMessage;
        private String onlineStatus;
        private Statistics statistics;
        /**
         * todayCompleteOrder and totalOrderCount default to 0, so an unset count cannot be told
         * apart from a real zero.
         */
        private int todayCompleteOrder;
        private String todayIncome;
        private int totalOrderCount;
        private String cardId;
        private String cardPositive;
        private String cardBack;
        private String expressCompanys;
        private String verifiFailReason;
        private String yesterDayIncome;
        private String sumIncome;
        private String noGiveReward;
        private String serviceMobile;

        public CourierInfo() {
        }

        /**
         * Reads 8 strings, then Statistics, an int, a string, an int and 9 more strings, 21 values
         * in all, mirroring writeToParcel. Suppose one side gained a field after mobile that the
         * other lacked: name would receive that value, every later field would shift by one, and
         * the later reads, including readParcelable for statistics, would misinterpret the data.
         */
        protected CourierInfo(Parcel in) {
            assetsAmount = in.readString();
            courierId = in.readString();
            courierStatus = in.readString();
            headPicture = in.readString();
            mobile = in.readString();
            name = in.readString();
            newMessage = in.readString();
            onlineStatus = in.readString();
            // statistics sits between the strings and the ints, so its own float and string are
            // consumed here before todayCompleteOrder is read.
            statistics = in.readParcelable(Statistics.class.getClassLoader());
            todayCompleteOrder = in.readInt();
            todayIncome = in.readString();
            totalOrderCount = in.readInt();
            cardId = in.readString();
            cardPositive = in.readString();
            cardBack = in.readString();
            expressCompanys = in.readString();
            verifiFailReason = in.readString();
            yesterDayIncome = in.readString();
            sumIncome = in.readString();
            noGiveReward = in.readString();
            serviceMobile = in.readString();
        }

        public static final Creator<CourierInfo> CREATOR = new Creator<CourierInfo>() {
            @Override
            public CourierInfo createFromParcel(Parcel in) {
                return new CourierInfo(in);
            }

            @Override
            public CourierInfo[] newArray(int size) {
                return new CourierInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAssetsAmount() {
            return assetsAmount;
        }

        public String getCardBack() {
            return cardBack;
        }

        public String getCardId() {
            return cardId;
        }

        public String getCardPositive() {
            return cardPositive;
        }

        public String getCourierId() {
            return courierId;
        }

        public String getCourierStatus() {
            return courierStatus;
        }

        public String getExpressCompanys() {
            return expressCompanys;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNewMessage() {
            return newMessage;
        }

        public String getNoGiveReward() {
            return noGiveReward;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getServiceMobile() {
            return serviceMobile;
        }

        public Statistics getStatistics() {
            return statistics;
        }

        public String getSumIncome() {
            return sumIncome;
        }

        public int getTodayCompleteOrder() {
            return todayCompleteOrder;
        }

        public String getTodayIncome() {
            return todayIncome;
        }

        public int getTotalOrderCount() {
            return totalOrderCount;
        }

        public String getVerifiFailReason() {
            return verifiFailReason;
        }

        public String getYesterDayIncome() {
            return yesterDayIncome;
        }

        public void setAssetsAmount(String assetsAmount) {
            this.assetsAmount = assetsAmount;
        }

        public void setCardBack(String cardBack) {
            this.cardBack = cardBack;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardPositive(String cardPositive) {
            this.cardPositive = cardPositive;
        }

        public void setCourierId(String courierId) {
            this.courierId = courierId;
        }

        public void setCourierStatus(String courierStatus) {
            this.courierStatus = courierStatus;
        }

        public void setExpressCompanys(String expressCompanys) {
            this.expressCompanys = expressCompanys;
        }

        public void setHeadPicture(String headPicture) {
            this.headPicture = headPicture;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewMessage(String newMessage) {
            this.newMessage = newMessage;
        }

        public void setNoGiveReward(String noGiveReward) {
            this.noGiveReward = noGiveReward;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setServiceMobile(String serviceMobile) {
            this.serviceMobile = serviceMobile;
        }

        public void setStatistics(Statistics statistics) {
            this.statistics = statistics;
        }

        public void setSumIncome(String sumIncome) {
            this.sumIncome = sumIncome;
        }

        public void setTodayCompleteOrder(int todayCompleteOrder) {
            this.todayCompleteOrder = todayCompleteOrder;
        }

        public void setTodayIncome(String todayIncome) {
            this.todayIncome = todayIncome;
        }

        public void setTotalOrderCount(int totalOrderCount) {
            this.totalOrderCount = totalOrderCount;
        }

        public void setVerifiFailReason(String verifiFailReason) {
            this.verifiFailReason = verifiFailReason;
        }

        public void setYesterDayIncome(String yesterDayIncome) {
            this.yesterDayIncome = yesterDayIncome;
        }

        /**
         * Write order must match the Parcel constructor above field for field. Ints use writeInt
         * and readInt while strings use writeString and readString, so changing a field's type
         * means changing both calls.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(assetsAmount);
            dest.writeString(courierId);
            dest.writeString(courierStatus);
            dest.writeString(headPicture);
            dest.writeString(mobile);
            dest.writeString(name);
            dest.writeString(newMessage);
            dest.writeString(onlineStatus);
            // Writes the Statistics class name and then its own fields, or a null marker if
            // statistics was never set.
            dest.writeParcelable(statistics, flags);
            dest.writeInt(todayCompleteOrder);
            dest.writeString(todayIncome);
            dest.writeInt(totalOrderCount);
            dest.writeString(cardId);
            dest.writeString(cardPositive);
            dest.writeString(cardBack);
            dest.writeString(expressCompanys);
            dest.writeString(verifiFailReason);
            dest.writeString(yesterDayIncome);
            dest.writeString(sumIncome);
            dest.writeString(noGiveReward);
            dest.writeString(serviceMobile);
        }
    }

    public static class Statistics implements Parcelable {

        /**
         * score is a float, 0.0 until set, while yesterdayReceiveRate is a string; nothing here
         * turns the rate into a number.
         */
        private float score;
        private String yesterdayReceiveRate;

        public Statistics() {
        }

        /**
         * The float is read before the string, the same order writeToParcel uses; reversing only
         * one side would read string bytes as a float.
         */
        protected Statistics(Parcel in) {
            score = in.readFloat();
            yesterdayReceiveRate = in.readString();
        }

        /**
         * Used by readParcelable in CourierInfo's constructor once it resolves this class by name.
         */
        public static final Creator<Statistics> CREATOR = new Creator<Statistics>() {
            @Override
            public Statistics createFromParcel(Parcel in) {
                return new Statistics(in);
            }

            @Override
            public Statistics[] newArray(int size) {
                return new Statistics[size];
            }
        };

        /**
         * Zero means nothing in the parcelled data needs special handling, such as file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public float getScore() {
            return score;
        }

        public String getYesterdayReceiveRate() {
            return yesterdayReceiveRate;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setYesterdayReceiveRate(String yesterdayReceiveRate) {
            this.yesterdayReceiveRate = yesterdayReceiveRate;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(score);
            dest.writeString(yesterdayReceiveRate);
        }
    }
}
