// Stand-in for the AMap search SDK's DriveRouteResult. Only ride routes are searched, so it only appears as a
// callback parameter.
package com.amap.api.services.route;

public class DriveRouteResult {

    DriveRouteResult() {
    }
}
