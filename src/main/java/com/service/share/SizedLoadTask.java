/*
 * Does the sized variant of GlideImageLoader's work. It loads a URL as a bitmap at the width and
 * height requested by the customer-service SDK and reports the result to the SDK's listener.
 * GlideImageLoader posts it to the main thread only when both dimensions are positive.
 */
package com.service.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.service.app.AtApp;

final class SizedLoadTask implements Runnable {
    private final GlideImageLoader imageLoader;
    private final int height;
    private final ImageLoaderListener listener;
    private final String url;
    private final int width;

    private SizedLoadTask(GlideImageLoader imageLoader, String url, int width, int height, ImageLoaderListener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public static Runnable create(GlideImageLoader imageLoader, String url, int width, int height, ImageLoaderListener listener) {
        return new SizedLoadTask(imageLoader, url, width, height, listener);
    }

    @Override
    public void run() {
        // Passing width and height to SimpleTarget makes Glide decode to that size instead of the
        // natural one. The application context keeps the request independent of any screen's
        // lifecycle.
        Glide.with(AtApp.getInstance()).load(this.url).asBitmap().into(new SimpleTarget<Bitmap>(this.width, this.height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The listener hears of successful loads here and of failures in onLoadFailed.
                SizedLoadTask.this.listener.onLoadComplete(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The exception Glide reports is handed to the listener unchanged and may be null.
                SizedLoadTask.this.listener.onLoadFailed(e);
            }
        });
    }
}
