/*
 * Keeps the courier's profile as a single UserInfo row in a local LiteOrm database, cached in
 * memory and exposed through chainable setters and getters. Accessors call ensureUserInfo before
 * touching the object, which loads the row stored under userInfoId or else creates a blank one
 * with that id. Setters change only the in-memory object, so callers must end with
 * saveUserInfoAsync to persist, while clearUserInfoAsync deletes the row and drops the cache. The
 * package-private tag, db, userInfo and userInfoId are read and written directly by the
 * OnSubscribe and log helper classes in this package.
 */
package com.service.network.manager;

import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.litesuits.orm.LiteOrm;
import com.service.model.local.UserInfo;
import com.service.router.LiteOrmHolder;

import rx.Observable;

/**
 * Using: 快递员信息管理类，管理快递员缓存、登录信息
 */

public class CourierSession {

    final String tag = CourierSession.class.getSimpleName();

    public enum AuthStatus {
        DEFAULT, REGISTER, AUTH_CERT, VERIFI_FAIL, VERIFI_COMPLETE, FREEZE
    }

    /**
     * Volatile so the lock-free first read in getInstance cannot observe a partly constructed
     * session.
     */
    private volatile static CourierSession instance;

    LiteOrm db;
    UserInfo userInfo;
    /**
     * Primary key used for every load, save and delete, so at most this one row is treated as the
     * profile; SaveUserInfoCall stamps it onto the object before writing.
     */
    int userInfoId = 17;


    private CourierSession() {
        db = LiteOrmHolder.getInstance().getLiteOrm();
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from each building a session.
     */
    public static CourierSession getInstance() {
        if (instance == null) {
            synchronized (CourierSession.class) {
                if (instance == null) {
                    instance = new CourierSession();
                }
            }
        }
        return instance;
    }

    /**
     * 从数据库加载UserInfo
     */
    final void loadFromDatabase() {
        // Queries only when nothing is cached, so unsaved in-memory edits are never overwritten by
        // the stored row; a missing row leaves userInfo null.
        if (userInfo == null) {
            userInfo = db.single().queryById(userInfoId, UserInfo.class);
            if (userInfo != null) {
                AtLog.d(tag, "从数据库获取快递员信息成功");
                AtLog.object(tag, userInfo);
            } else {
                AtLog.d(tag, "从数据库获取快递员信息失败");
            }
        }
    }

    /**
     * Guarantees a non-null cache: the stored row if there is one, otherwise an empty object
     * already carrying userInfoId so a later save targets the same key.
     */
    private void ensureUserInfo() {
        loadFromDatabase();
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setId(userInfoId);
        }
    }

    /**
     * 设置用户ID
     */
    public CourierSession setUserId(String userId) {
        ensureUserInfo();
        userInfo.setUserId(userId);
        // Returns the singleton, which is this object because the constructor is only reached
        // through getInstance, letting calls chain and end in saveUserInfoAsync.
        return instance;
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getUserId();
    }

    /**
     * 设置用户手机号码
     */
    public CourierSession setMobile(String mobile) {
        ensureUserInfo();
        userInfo.setMobile(mobile);
        return instance;
    }

    /**
     * 获取用户手机号码
     */
    public String getMobile() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getMobile();
    }

    /**
     * 设置最后时间
     */
    public CourierSession setLastTime(String lastTime) {
        ensureUserInfo();
        userInfo.setLastTime(lastTime);
        return instance;
    }

    /**
     * 获取最后时间
     */
    public String getLastTime() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getLastTime();
    }

    /**
     * 设置是否有新消息
     */
    public CourierSession setNewMessage(String newMessage) {
        ensureUserInfo();
        userInfo.setNewMessage(newMessage);
        return instance;
    }

    /**
     * 获取是否有新消息
     */
    private String getNewMessage() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getNewMessage();
    }

    /**
     * 是否有新的消息
     *
     * @return 有：true，没有：false
     */
    public boolean hasNewMessage() {
        // Only "Y", ignoring case and surrounding spaces, counts as a new message; null or
        // anything else, e.g. " n ", yields false.
        String s = getNewMessage();
        if (s == null) {
            return false;
        } else {
            if ("Y".equalsIgnoreCase(s.trim())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 设置头像
     */
    public CourierSession setHeadPicture(String headPicture) {
        // Values rejected by AtCheckNull.strIsNull are skipped before the cache is touched,
        // leaving the current picture as it was; the name and card setters below follow the same
        // rule.
        if (AtCheckNull.strIsNull(headPicture)) {
            return instance;
        }
        ensureUserInfo();
        userInfo.setHeadPicture(headPicture);
        return instance;
    }

    /**
     * 获取快递员头像
     */
    public String getHeadPicture() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getHeadPicture();
    }

    /**
     * 设置真实姓名
     */
    public CourierSession setName(String name) {
        if (AtCheckNull.strIsNull(name)) {
            return instance;
        }
        ensureUserInfo();
        userInfo.setName(name);
        return instance;
    }

    /**
     * 获取快递员名字
     */
    public String getName() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getName();
    }

    /**
     * 设置身份证号
     */
    public CourierSession setCardId(String cardId) {
        if (AtCheckNull.strIsNull(cardId)) {
            return instance;
        }
        ensureUserInfo();
        userInfo.setCardId(cardId);
        return instance;
    }

    /**
     * 获取身份证号
     */
    public String getCardId() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getCardId();
    }

    /**
     * 设置身份证正面照
     */
    public CourierSession setCardPositive(String cardPositive) {
        if (AtCheckNull.strIsNull(cardPositive)) {
            return instance;
        }
        ensureUserInfo();
        userInfo.setCardPositive(cardPositive);
        return instance;
    }

    /**
     * 获取身份证正面照
     */
    public String getCardPositive() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getCardPositive();
    }

    /**
     * 设置身份证反面照
     */
    public CourierSession setCardBack(String cardBack) {
        if (AtCheckNull.strIsNull(cardBack)) {
            return instance;
        }
        ensureUserInfo();
        userInfo.setCardBack(cardBack);
        return instance;
    }

    /**
     * 获取身份证反面照
     */
    public String getCardBack() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getCardBack();
    }

    /**
     * 设置身份认证审核失败原因
     */
    public CourierSession setVerifiFailReason(String verifiFailReason) {
        ensureUserInfo();
        userInfo.setVerifiFailReason(verifiFailReason);
        return instance;
    }

    /**
     * 获取身份认证审核失败原因
     */
    public String getVerifiFailReason() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getVerifiFailReason();
    }

    /**
     * 设置在线状态
     */
    public CourierSession setOnlineStatus(String onlineStatus) {
        ensureUserInfo();
        userInfo.setOnlineStatus(onlineStatus);
        return instance;
    }

    /**
     * 获取在线状态
     */
    private String getOnlineStatus() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getOnlineStatus();
    }

    /**
     * 是否在线
     *
     * @return 在线：true，不在线：false
     */
    public boolean isOnline() {
        String onlineStatus = getOnlineStatus();
        // Accepts either "ONLINE" or "Y", case-insensitively after trimming, so both the work
        // status stored at login and the flag written by setOnline are read; e.g. " online " gives
        // true, "N" gives false.
        return onlineStatus != null && ("ONLINE".equalsIgnoreCase(onlineStatus.trim()) || "Y".equalsIgnoreCase(onlineStatus.trim()));
    }

    /**
     * 设置在线状态（是否在线）
     */
    public CourierSession setOnline(boolean isOnline) {
        // Stores "Y" or "N", which isOnline reads back as true and false.
        return isOnline ? setOnlineStatus("Y") : setOnlineStatus("N");
    }

    /**
     * 设置服务电话
     */
    public CourierSession setServiceMobile(String serviceMobile) {
        ensureUserInfo();
        userInfo.setServiceMobile(serviceMobile);
        return instance;
    }

    /**
     * 获取服务电话
     */
    public String getServiceMobile() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getServiceMobile();
    }

    /**
     * 设置快递员状态
     */
    public CourierSession setCourierStatus(String courierStatus) {
        ensureUserInfo();
        userInfo.setCourierStatus(courierStatus);
        return instance;
    }

    /**
     * 获取快递员状态
     */
    public String getCourierStatus() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getCourierStatus();
    }

    /**
     * 设置推送标签
     */
    public CourierSession setPushTags(String[] pushTags) {
        ensureUserInfo();
        userInfo.setPushTags(pushTags);
        return instance;
    }

    /**
     * 获取推送标签
     */
    public String[] getPushTags() {
        ensureUserInfo();
        return userInfo == null ? null : userInfo.getPushTags();
    }

    /**
     * 快递员状态获取
     */
    public AuthStatus getAuthStatus() {
        // An empty status or any unrecognised string falls back to DEFAULT; two different raw
        // strings each lead to AUTH_CERT and to VERIFI_FAIL.
        String courierStatus = getCourierStatus();
        if (AtCheckNull.strIsNull(courierStatus)) {
            return AuthStatus.DEFAULT;
        }
        // Matching is exact and case-sensitive, unlike isOnline, so "register" yields DEFAULT.
        switch (courierStatus) {
            case "REGISTER":
                return AuthStatus.REGISTER;
            case "FIRST_AUTH_CERT":
            case "AUTH_CERT":
                return AuthStatus.AUTH_CERT;
            case "FIRST_VERIFI_FAIL":
            case "AUTH_CERT_FAIL":
                return AuthStatus.VERIFI_FAIL;
            case "VERIFI_COMPLETE":
                return AuthStatus.VERIFI_COMPLETE;
            case "FREEZE":
                return AuthStatus.FREEZE;
            default:
                return AuthStatus.DEFAULT;
        }
    }

    /**
     * 保存快递员登录信息
     */
    public void saveUserInfoAsync() {
        // Returns at once; SaveUserInfoCall writes the cached object on an io-scheduler thread, so
        // the row may not be written yet when this method returns.
        Observable.create(SaveUserInfoCall.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(CommitLogCall.create(this));
    }

    /**
     * 清除快递员登录信息
     */
    public void clearUserInfoAsync() {
        // Returns at once; DeleteUserInfoCall removes the row and nulls the cache on an io thread,
        // after which any accessor rebuilds an empty profile through ensureUserInfo.
        Observable.create(DeleteUserInfoCall.create(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(DeleteLogCall.create(this));
    }

    /**
     * 加载快递员登录信息
     *
     * @return UserInfo
     *
     */
    public Observable<UserInfo> loadUserInfoAsync() {
        // Nothing is read until subscription, and the query runs on the subscribing thread unless
        // the caller adds subscribeOn.
        return Observable.create(LoadUserInfoCall.create(this));
    }
}
