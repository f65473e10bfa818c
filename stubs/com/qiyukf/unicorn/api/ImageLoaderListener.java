// Stand-in for Qiyu customer service's ImageLoaderListener: receives a loaded picture, or why
// the load failed.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
