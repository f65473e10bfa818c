package com.base.support.imageloader;

import android.net.Uri;
import android.widget.ImageView;

import com.base.support.application.AtApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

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
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(uri)
                .crossFade()
                .into(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param url       url Resource id, URI, File etc
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(String url, ImageView imageView) {
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(url)
                .crossFade()
                .into(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param drawable  图片资源id
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(int drawable, ImageView imageView) {
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(Integer.valueOf(drawable))
                .crossFade()
                .into(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param file      uri Resource id, URI, File etc
     * @param imageView 用于显示图片的容器
     */
    public static void flyTo(File file, ImageView imageView) {
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(file)
                .crossFade()
                .into(imageView);
    }

    /**
     * 实现动态绑定Image
     *
     * @param url          url Resource id, URI, File etc
     * @param imageView    用于显示图片的容器
     * @param placeholders 占位符
     */
    public static void flyTo(String url, ImageView imageView, int placeholders) {
        // placeholders is shown while the image loads.
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(url)
                .crossFade()
                .placeholder(placeholders)
                .into(imageView);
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
        // The first int is shown while the image loads and the second if the load fails.
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(url)
                .crossFade()
                .error(error)
                .placeholder(placeholders)
                .into(imageView);
    }

    /**
     * 实现动态绑定Image
     * 圆形处理
     *
     * @param url         url Resource id, URI, File etc
     * @param imageView   用于显示图片的容器
     * @param placeholders 占位符
     * @param error        错误图片
     */
    public static void flyToCircle(String url, ImageView imageView, int placeholders, int error) {
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(url)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(AtApplication.getAtApplication().getApplicationContext()).getBitmapPool())})
                .crossFade()
                .error(error)
                .placeholder(placeholders)
                .into(imageView);
    }

    /**
     * 可携带placeHolder用于显示加载等待图片
     *
     * @param url         url
     * @param imageView   用于显示图片的容器
     * @param placeHolder 加载等待图片
     */
    public static void flyToWithPlace(String url, ImageView imageView, int placeHolder) {
        // placeHolder is shown while the image loads, as placeholders is in flyTo(String, ImageView,
        // int, int); no error image is set.
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(url)
                .crossFade()
                .placeholder(placeHolder)
                .into(imageView);
    }

    /**
     * Same as the String form but takes a resource id, which is boxed before loading.
     */
    public static void flyToWithPlace(int url, ImageView imageView, int placeHolder) {
        Glide.with(AtApplication.getAtApplication().getApplicationContext())
                .load(Integer.valueOf(url))
                .crossFade()
                .placeholder(placeHolder)
                .into(imageView);
    }
}
