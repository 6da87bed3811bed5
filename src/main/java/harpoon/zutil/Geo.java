package harpoon.zutil;

import org.osmdroid.views.MapView;

public class Geo {

	/**
	 * @return radius in pixels of a distance in meters at the map's zoom and this latitude
	 */
	public static int metersToRadius(float meters, MapView mapView, double latitude) {
		return (int) mapView.getProjection().metersToPixels(meters, latitude, mapView.getZoomLevelDouble());
	}
}
