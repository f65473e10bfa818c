/*
 * Adapts Glide to the customer-service SDK's image loader interface. Each request is posted to the
 * main thread as a LoadTask or, when a positive size is given, a SizedLoadTask, and the result
 * comes back through the listener.
 */
package com.service.share;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {
    @Override
    public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
        // Posting to the main looper lets the request start on that thread whichever thread called
        // loadImage.
        Handler handler = new Handler(Looper.getMainLooper());
        // If either dimension is zero or negative, the request falls back to the unsized load
        // instead of the sized target.
        if (width <= 0 || height <= 0) {
            handler.post(LoadTask.create(this, uri, listener));
        } else {
            handler.post(SizedLoadTask.create(this, uri, width, height, listener));
        }
    }

    @Override
    public Bitmap loadImageSync(String urlString, int width, int height) {
        // No synchronous load is offered; callers always get null.
        return null;
    }
}
