/*
 * Stores a user's profile as one LiteOrm row in the table UserInfoData. The fields include mobile,
 * name, ID-card fields, a verification failure reason, online and courier status, and push tags.
 * id is an auto-increment database key, separate from userId, which is a plain string field.
 * Getters and setters only read and write the fields, with no checks or conversion.
 */
package com.service.model.local;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 用户信息描述
 */
@Table(value = "UserInfoData")
public class UserInfo {

    /**
     * Assigned by LiteOrm on insert; until then it holds the int default of 0.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    private String headPicture;
    private String newMessage;
    private String cardId;
    private String mobile;
    private String name;
    private String verifiFailReason;
    private String cardPositive;
    /**
     * Status values are Strings, so code comparing them must use equals rather than ==.
     */
    private String onlineStatus;
    private String serviceMobile;
    private String cardBack;
    /**
     * String identifier kept apart from the numeric database id; nothing in this class links the
     * two.
     */
    private String userId;
    /**
     * Stored as a String, so any time arithmetic must parse it first.
     */
    private String lastTime;
    private String courierStatus;

    private String[] pushTags;

    public String getCardBack() {
        return cardBack;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardPositive() {
        return cardPositive;
    }

    public String getCourierStatus() {
        return courierStatus;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public int getId() {
        return id;
    }

    public String getLastTime() {
        return lastTime;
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

    public String getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this object's
     * tags.
     */
    public String[] getPushTags() {
        return pushTags;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifiFailReason() {
        return verifiFailReason;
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

    public void setCourierStatus(String courierStatus) {
        this.courierStatus = courierStatus;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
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

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Keeps the caller's array without copying; later edits by the caller show up here.
     */
    public void setPushTags(String[] pushTags) {
        this.pushTags = pushTags;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifiFailReason(String verifiFailReason) {
        this.verifiFailReason = verifiFailReason;
    }
}
