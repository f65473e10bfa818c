/*
 * Carries a courier's authentication data between Android components as a Parcelable: head
 * picture, name, card id, card front and back, express number and id, and site area ids.
 * ApiManager.submitAuth reads these values through the getters.
 */
package com.service.model.send;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {

    private String headPicture;
    private String name;
    private String cardId;
    private String cardPositive;// 身份证正面
    private String cardBack;
    private String expressNo;
    private String expressId;
    /**
     * May be null, because writeStringArray and createStringArray carry a null array through as
     * null.
     */
    private String[] siteAreaIds;


    public String getCardBack() {
        return cardBack;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardPositive() {
        return cardPositive;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the array itself, not a copy, so a caller's changes to it show in this object.
     */
    public String[] getSiteAreaIds() {
        return siteAreaIds;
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

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSiteAreaIds(String[] siteAreaIds) {
        this.siteAreaIds = siteAreaIds;
    }

    /**
     * Android uses this to rebuild single instances and arrays when it reads them from a Parcel.
     */
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headPicture);
        dest.writeString(name);
        dest.writeString(cardId);
        dest.writeString(cardPositive);
        dest.writeString(cardBack);
        dest.writeStringArray(siteAreaIds);
        dest.writeString(expressNo);
        dest.writeString(expressId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets callers build an empty instance and fill it with setters, alongside the Parcel
     * constructor.
     */
    public AuthInfo() {
    }

    protected AuthInfo(Parcel in) {
        headPicture = in.readString();
        name = in.readString();
        cardId = in.readString();
        cardPositive = in.readString();
        cardBack = in.readString();
        siteAreaIds = in.createStringArray();
        expressNo = in.readString();
        expressId = in.readString();
    }


}
