// Stand-in for the AMap SDK's BitmapDescriptor: an icon handle. The stand-in map draws nothing,
// so it carries no image.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
