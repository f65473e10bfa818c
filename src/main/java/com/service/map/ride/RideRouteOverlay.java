/*
 * Draws a riding route on an AMap map as one polyline plus a start marker. The constructor stores
 * the map and the ride path, and converts the start and end points through CoordinateUtil.
 * addToMap then builds a fresh PolylineOptions: the start point, every step's points in step
 * order, then the end point. It places the start marker and hands the options to the base class,
 * which adds the line and keeps it so removeOverlays can take it down later.
 */
package com.service.map.ride;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.nuosheng.courier.R;
import com.service.util.map.CoordinateUtil;

import java.util.List;

/**
 * 封装了 AMap对象，绘制骑行路线用。
 */
public class RideRouteOverlay extends RouteOverlay {
  /**
   * Supplies the steps whose points form the line; it is set only by the constructor.
   */
  private RidePath ridePath;
  private PolylineOptions polylineOptions;
  /**
   * Loaded once, on the first initPolyline call, and reused on later calls.
   */
  private BitmapDescriptor rideIcon = null;

 /**
 * 通过此构造函数创建骑行路线图层。
 * @param context 当前activity。
 * @param amap 地图对象。
 * @param path 骑行路径规划方案。
 * @param start 起点。
 * @param end 终点。
 */
public RideRouteOverlay(Context context, AMap amap,
                        RidePath path, LatLonPoint start,
                        LatLonPoint end) {
  super(context);
  this.map = amap;
  this.ridePath = path;
  this.startPoint = CoordinateUtil.toLatLng(start);
  this.endPoint = CoordinateUtil.toLatLng(end);
 }

 /**
 * 将一个骑行步骤的点加入线段。
 * @param step 骑行步骤
 */
private void addStepPolyline(RideStep step) {
  polylineOptions.addAll(CoordinateUtil.toLatLng(step.getPolyline()));
}

 /**
 * 初始化线段属性（颜色和宽度）
  */
private void initPolyline() {
  if (rideIcon == null){
   rideIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_ride);
  }
  // Building new options on every call means a second addToMap starts from an empty point list
  // instead of appending to the previous route.
  polylineOptions = null;
  polylineOptions = new PolylineOptions();
  polylineOptions.color(getLineColor()).width(getLineWidth());
 }

 /**
 * 绘制路线
 */
private void drawPolyline() {
  addPolyline(polylineOptions);
 }

 /**
 * 将起点标记和骑行路线添加到地图上
 */
 public void addToMap() {
  initPolyline();
  try {
   // Any failure in this block, such as a null step list, is caught and only printed, so addToMap
   // never throws to its caller.
   List<RideStep> rideSteps = ridePath.getSteps();
   // The start and end points bracket the step points so the line reaches both markers even if the
   // first and last steps stop short of them.
   polylineOptions.add(startPoint);
   for (int i = 0; i < rideSteps.size(); i++) {
    RideStep step = rideSteps.get(i);
    addStepPolyline(step);
   }
   polylineOptions.add(endPoint);
   addStartMarker();
   drawPolyline();
  } catch (Throwable e) {
   e.printStackTrace();
  }
 }
}
