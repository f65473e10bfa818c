/*
 * Carries a list of Bank entries and lets the whole list cross Android component boundaries as a
 * Parcelable. Writing goes through writeTypedList, which calls each Bank's writeToParcel in turn.
 * Reading uses Bank.CREATOR to rebuild each entry with the protected Parcel constructor. Each Bank
 * is eight strings, and the read order in its constructor must stay identical to the write order
 * in writeToParcel, because a Parcel stores bare values with no field names.
 */
package com.service.model.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.service.model.common.BaseModel;

import java.util.List;

public class BankModel extends BaseModel implements Parcelable {

    private List<Bank> datas;

    public BankModel() {
    }

    protected BankModel(Parcel in) {
        // createTypedArrayList pairs with writeTypedList below: a null list is written as a length
        // of -1 and comes back as null, and an empty list comes back empty.
        datas = in.createTypedArrayList(Bank.CREATOR);
    }

    /**
     * The framework looks this field up by the name CREATOR when unparcelling, so it must stay
     * public static final with that name.
     */
    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel in) {
            return new BankModel(in);
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means nothing in the parcelled data needs special handling, such as file
        // descriptors.
        return 0;
    }

    public List<Bank> getDatas() {
        return datas;
    }

    public void setDatas(List<Bank> datas) {
        this.datas = datas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(datas);
    }

    public static class Bank implements Parcelable {

        private String id;
        private String bankNumber;
        private String bankId;
        private String openCityId;
        private String name;
        private String cityName;
        private String bankName;
        private String img;

        public Bank() {
        }

        /**
         * Fields are read in the exact order writeToParcel writes them. If bankId and openCityId
         * were swapped on one side only, each would silently receive the other's value, since both
         * are strings and no error is raised.
         */
        protected Bank(Parcel in) {
            id = in.readString();
            bankNumber = in.readString();
            bankId = in.readString();
            openCityId = in.readString();
            name = in.readString();
            cityName = in.readString();
            bankName = in.readString();
            img = in.readString();
        }

        public static final Creator<Bank> CREATOR = new Creator<Bank>() {
            @Override
            public Bank createFromParcel(Parcel in) {
                return new Bank(in);
            }

            @Override
            public Bank[] newArray(int size) {
                return new Bank[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public String getCityName() {
            return cityName;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getOpenCityId() {
            return openCityId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpenCityId(String openCityId) {
            this.openCityId = openCityId;
        }

        /**
         * Any field added to Bank must be written at the same position here as it is read in the
         * Parcel constructor above, or every later field shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bankNumber);
            dest.writeString(bankId);
            dest.writeString(openCityId);
            dest.writeString(name);
            dest.writeString(cityName);
            dest.writeString(bankName);
            dest.writeString(img);
        }
    }
}
