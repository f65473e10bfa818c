// Stand-in for the AMap SDK's marker Animation. Markers are not drawn, so nothing is animated and
// the settings are not kept.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    public void setDuration(long durationMs) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }
}
