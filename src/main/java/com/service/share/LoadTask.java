/*
 * Loads a bitmap from a URL with Glide for GlideImageLoader and reports the outcome to the SDK's
 * listener. It runs as a Runnable posted to the main thread and keeps the URL and listener for
 * when Glide calls back.
 */
package com.service.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.service.app.AtApp;

final class LoadTask implements Runnable {
    private final GlideImageLoader loader;
    private final ImageLoaderListener listener;
    private final String url;

    private LoadTask(GlideImageLoader loader, String url, ImageLoaderListener listener) {
        this.loader = loader;
        this.url = url;
        this.listener = listener;
    }

    public static Runnable create(GlideImageLoader loader, String url, ImageLoaderListener listener) {
        return new LoadTask(loader, url, listener);
    }

    @Override
    public void run() {
        // The application context keeps the request from being tied to any screen's lifecycle. The
        // target is built without dimensions, so no specific size is requested.
        Glide.with(AtApp.getInstance()).load(this.url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Success is forwarded here; a failed load is reported in onLoadFailed.
                LoadTask.this.listener.onLoadComplete(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Glide's exception is passed through as it is, so it may be null.
                LoadTask.this.listener.onLoadFailed(e);
            }
        });
    }
}
