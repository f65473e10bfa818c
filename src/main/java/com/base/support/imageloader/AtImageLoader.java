package com.base.support.imageloader;

import android.net.Uri;
import android.widget.ImageView;

import com.base.support.application.AtApplication;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.g;

import java.io.File;

import jp.wasabeef.glide.transformations.a;

/**
 * ImageLoader
 */
public class AtImageLoader {

    /**
     * 实现动态绑定Image
     *
     * @param uri       uri Resource id, URI, File etc
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(Uri uri, ImageView imageView) {
        // Every overload takes its context from the instance AtApplication holds, so
        // setAtApplication decides which context the loads run under.
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(uri)
                .c()
                .a(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param url       url Resource id, URI, File etc
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(String url, ImageView imageView) {
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(url)
                .c()
                .a(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param drawable  图片资源id
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(int drawable, ImageView imageView) {
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(Integer.valueOf(drawable))
                .c()
                .a(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param file      uri Resource id, URI, File etc
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(File file, ImageView imageView) {
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(file)
                .c()
                .a(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param url          url Resource id, URI, File etc
     * @param imageView    用于显示图片的容器
     * @param placeholders 占位符
     */
    public static void flyTo(String url, ImageView imageView, int placeholders) {
        // placeholders goes to b(...) after c().
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(url)
                .c()
                .b(placeholders)
                .a(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param url          url Resource id, URI, File etc
     * @param imageView    用于显示图片的容器
     * @param placeholders 占位符
     * @param error        错误图片
     */
    public static void flyTo(String url, ImageView imageView, int placeholders, int error) {
        // The first int goes to b(...) and the second to a(...), both after c().
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(url)
                .c()
                .b(placeholders)
                .a(error)
                .a(imageView);
    }

    /**
     * 实现动态绑定Image
     * 圆形处理
     *
     * @param url         url Resource id, URI, File etc
     * @param imageView   用于显示图片的容器
     * @param cornerRadii 占位符
     * @param margin      错误图片
     */
    public static void flyToCircle(String url, ImageView imageView, int cornerRadii, int margin) {
        // cornerRadii and margin fill the same calls, in the same order, that placeholders and
        // error fill in the four-argument flyTo(String, ...).
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(url)
                .a(new g[]{new a(AtApplication.getAtApplication().getApplicationContext())})
                .c()
                .b(cornerRadii)
                .a(margin)
                .a(imageView);
    }

    /**
     * 可携带placeHolder用于显示加载等待图片
     *
     * @param url         url
     * @param imageView   用于显示图片的容器
     * @param placeHolder 加载等待图片
     */
    public static void flyToWithPlace(String url, ImageView imageView, int placeHolder) {
        // placeHolder goes into a(...), the slot that error takes in flyTo(String, ImageView, int,
        // int), not the b(...) slot that placeholders uses there.
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(url)
                .c()
                .a(placeHolder)
                .a(imageView);
    }

    /**
     * Same as the String form but takes a resource id, which is boxed before loading.
     */
    public static void flyToWithPlace(int url, ImageView imageView, int placeHolder) {
        g_2.b(AtApplication.getAtApplication().getApplicationContext())
                .a(Integer.valueOf(url))
                .c()
                .a(placeHolder)
                .a(imageView);
    }
}
