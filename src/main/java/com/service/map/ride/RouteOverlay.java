/*
 * Base layer for drawing one route on an AMap map and removing it again. Subclasses set map,
 * startPoint and endPoint, then call addStartMarker and addPolyline. Each polyline the map returns
 * is kept in polylines, so removeOverlays can take down the markers and lines and recycle the
 * cached bitmaps together. zoomToFit moves the camera to the box spanning the start and end
 * points, and getLineWidth and getLineColor give the style that subclasses apply to their line
 * options.
 */
package com.service.map.ride;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.nuosheng.courier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条路线的图层基类
 */
public class RouteOverlay {
	protected AMap map;
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected Marker startMarker;
	protected Marker endMarker;
	/**
	 * Removed by removeOverlays; nothing in this class adds to it.
	 */
	protected List<Marker> busMarker = new ArrayList<Marker>();
	/**
	 * Every line added through addPolyline, in the order added; removeOverlays removes them from
	 * the map but leaves the list as it is.
	 */
	protected List<Polyline> polylines = new ArrayList<Polyline>();
	protected boolean visible = true;
	private Context context;
	/**
	 * Recycled and set back to null by recycleBitmaps when the overlays are removed.
	 */
	private Bitmap cachedBitmap1;
	private Bitmap cachedBitmap2;
	private Bitmap cachedBitmap3;
	private Bitmap cachedBitmap4;
	private Bitmap cachedBitmap5;

	public RouteOverlay(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Recycles each cached bitmap that is set and nulls its field, so a repeated call skips
	 * bitmaps already released.
	 */
	private void recycleBitmaps() {
		if (cachedBitmap1 != null) {
			cachedBitmap1.recycle();
			cachedBitmap1 = null;
		}
		if (cachedBitmap2 != null) {
			cachedBitmap2.recycle();
			cachedBitmap2 = null;
		}
		if (cachedBitmap3 != null) {
			cachedBitmap3.recycle();
			cachedBitmap3 = null;
		}
		if (cachedBitmap4 != null) {
			cachedBitmap4.recycle();
			cachedBitmap4 = null;
		}
		if (cachedBitmap5 != null) {
			cachedBitmap5.recycle();
			cachedBitmap5 = null;
		}
	}

	/**
	 * 将线段添加到地图上，并记录添加后的线段
	 * 
	 * @param polylineOptions 线段属性
	 */
	protected void addPolyline(PolylineOptions polylineOptions) {
		// Null options are ignored, so nothing is passed to map.addPolyline for them.
		if (polylineOptions == null) {
			return;
		}

		Polyline polyline = map.addPolyline(polylineOptions);
		// Only non-null results are recorded, so removeOverlays never calls remove on a null line.
		if (polyline != null) {
			polylines.add(polyline);
		}
	}

	/**
	 * 去掉AMap上的覆盖物
	 */
	public void removeOverlays() {
		if (startMarker != null) {
			startMarker.remove();
		}
		if (endMarker != null) {
			endMarker.remove();
		}
		for (Marker marker : busMarker) {
			marker.remove();
		}
		for (Polyline line : polylines) {
			line.remove();
		}
		recycleBitmaps();
	}

	/**
	 * @return 返回起点bitmap描述。
	 */
	protected BitmapDescriptor getStartIcon() {
		return BitmapDescriptorFactory
				.fromResource(R.drawable.amap_start);

	}

	/**
	 * 添加起点Marker
	 * */
	protected void addStartMarker() {
		// Each call replaces the previous marker, and only the latest is kept in startMarker for
		// removeOverlays.
		if (startMarker != null) {
			startMarker.remove();
		}
		startMarker = map.addMarker(new MarkerOptions()
				.position(startPoint).icon(getStartIcon()).title("起点"));
	}

	/**
	 * 移动镜头到当前的视角。
	 */
	public void zoomToFit() {
		// Without a start point or a map there is nothing to frame. getBounds also reads endPoint,
		// and any exception from it or from the camera call is caught and printed.
		if (startPoint != null && map != null) {
			try {
				LatLngBounds bounds = getBounds();
				// The second argument is the padding kept around the bounds on screen.
				map.animateCamera(CameraUpdateFactory
						.newLatLngBounds(bounds, 50));
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 返回AMap中路径的范围
	 * */
	protected LatLngBounds getBounds() {
		LatLngBounds.Builder b = LatLngBounds.builder();
		// The bounds cover only the two end points, so a route that bends outside that box can
		// fall partly out of view.
		b.include(new LatLng(startPoint.latitude, startPoint.longitude));
		b.include(new LatLng(endPoint.latitude, endPoint.longitude));
		return b.build();
	}

	/**
	 * 路线宽度。
	 */
	protected float getLineWidth() {
		// Subclasses read this and getLineColor when they set up their PolylineOptions.
		return 18.f;
	}

	/**
	 * 返回路线颜色。
	 */
	protected int getLineColor() {
		return Color.parseColor("#537edc");
	}

}
