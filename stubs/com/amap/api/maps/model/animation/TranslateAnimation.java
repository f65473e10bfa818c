// Stand-in for the AMap SDK's TranslateAnimation (moves a marker towards a coordinate); see Animation.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {

    public TranslateAnimation(LatLng target) {
    }
}
