package com.base.support.utils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

import timber.log.Timber;

/**
 * 日志工具类
 */
public class AtLog {
    private AtLog() {
    }

    /**
     * 设置LoggerTag
     *
     * @param tag logger标签
     * @return tree
     */
    public static Timber.Tree t(String tag) {
        return Timber.tag(tag);
    }

    /**
     * 打开自定义tree日志
     *
     * @param tag  logger标签
     * @param tree tree
     */
    public static void plant(String tag, Timber.Tree tree) {
        // The tag goes only through t(tag); the tree passed in is what gets planted.
        t(tag);
        Logger.plant(tree);
    }

    /**
     * 输出日志
     *
     * @param tag    logger标签
     * @param format format
     * @param args   args
     */
    public static void d(String tag, String format, Object... args) {
        // The tag is applied per call through Logger.t, and format and args are passed on
        // unchanged. The same holds for v, i, w and e.
        Logger.t(tag).d(format, args);
    }

    /**
     * 输出日志
     *
     * @param tag    logger标签
     * @param format format
     * @param args   args
     */
    public static void v(String tag, String format, Object... args) {
        Logger.t(tag).v(format, args);
    }

    /**
     * 输出日志
     *
     * @param tag    logger标签
     * @param format format
     * @param args   args
     */
    public static void i(String tag, String format, Object... args) {
        Logger.t(tag).i(format, args);
    }

    /**
     * 输出日志
     *
     * @param tag    logger标签
     * @param format format
     * @param args   args
     */
    public static void w(String tag, String format, Object... args) {
        Logger.t(tag).w(format, args);
    }

    /**
     * 异常日志输出
     *
     * @param tag    tag
     * @param throwable throwable
     * @param format format
     * @param args   args
     */
    public static void w(String tag, Throwable throwable, String format, Object... args) {
        Logger.t(tag).w(throwable, format, args);
    }

    /**
     * 输出日志
     *
     * @param tag    logger标签
     * @param format format
     * @param args   args
     */
    public static void e(String tag, String format, Object... args) {
        Logger.t(tag).e(format, args);
    }

    /**
     * 异常日志输出
     *
     * @param tag    tag
     * @param throwable throwable
     * @param format format
     * @param args   args
     */
    public static void e(String tag, Throwable throwable, String format, Object... args) {
        Logger.t(tag).e(throwable, format, args);
    }

    /**
     * 设置日志
     *
     * @param settings settings
     */
    public static void setLogSettings(Settings settings) {
        // AtApplication.initLog also calls Logger.initialize; whichever runs last sets the
        // settings.
        Logger.initialize(settings);
    }

    /**
     * 输出json格式日志
     * @param tag  logger标签
     * @param data json数据
     */
    public static void json(String tag,String data){
        t(tag);
        // Only t(tag) sees the tag; Logger.json itself is called without it. The same holds for
        // object and xml.
        Logger.json(data);
    }

    /**
     * 输出json对象
     * @param tag  logger标签
     * @param data 对象
     */
    public static void object(String tag,Object data){
        t(tag);
        Logger.object(data);
    }

    /**
     * 输出xml
     * @param tag  logger标签
     * @param data xml数据
     */
    public static void xml(String tag,String data){
        t(tag);
        Logger.xml(data);
    }

    /**
     * 清除所有日志对象
     */
    public static void uprootAll() {
        // Removes every planted tree, including those added through plant.
        Logger.uprootAll();
    }
}
