// Stand-in for the AMap search SDK's GeocodeResult. The app never geocodes by name, so it only
// appears as a callback parameter.
package com.amap.api.services.geocoder;

public class GeocodeResult {

    GeocodeResult() {
    }
}
