// Stand-in for the AMap SDK's AMapLocationClientOption. Only the high-accuracy mode (GPS and
// network together) is used, and the stand-in client always works that way.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }
}
