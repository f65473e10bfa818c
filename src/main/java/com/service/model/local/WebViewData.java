/*
 * Carries a page's title and url, plus a hideBack flag, between Android components as a
 * Parcelable. writeToParcel writes title, then url, then hideBack as one byte. The Parcel
 * constructor reads them back in that same order, so a new field must be added at the same
 * position in both.
 */
package com.service.model.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 链接跳转Model
 */

public class WebViewData implements Parcelable {

    private String url;
    private String title;
    private boolean hideBack;

    /**
     * Arguments come in the order title then url.
     */
    public WebViewData(String title, String url, boolean hideBack) {
        this.title = title;
        this.url = url;
        this.hideBack = hideBack;
    }

    public WebViewData(String title, String url) {
        this.title = title;
        this.url = url;
        // This constructor leaves the back control shown.
        this.hideBack = false;
    }

    protected WebViewData(Parcel in) {
        title = in.readString();
        url = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        hideBack = in.readByte() != 0;
    }

    public static final Creator<WebViewData> CREATOR = new Creator<WebViewData>() {
        @Override
        public WebViewData createFromParcel(Parcel in) {
            return new WebViewData(in);
        }

        @Override
        public WebViewData[] newArray(int size) {
            return new WebViewData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public void setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte) (hideBack ? 1 : 0));
    }
}
