/*
 * Draws a decoy on an osmdroid map as a square bitmap picked by decoy type, sized from the map
 * height and centred on the decoy's position. The constructor takes size, anti-aliasing and
 * density from the main activity's options and loads the picture. Each draw reprojects the current
 * position and tints the bitmap white or black according to the map rendering and colour
 * inversion.
 */
package harpoon.gfx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import harpoon.R;
import harpoon.appli.Options;
import harpoon.decoy.Chaff;
import harpoon.decoy.Decoy;
import harpoon.decoy.Flare;
import harpoon.decoy.Noisemaker;
import harpoon.geo.Map;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

public class Marker extends Overlay {
	private final Map map;
	private final Decoy decoy;
	private final Options options;
	private final Context context;
	private final GeoPoint geoPoint;
	private final Paint paint;
	private Bitmap picture;
	private int sizeUnit;
	private int sizeUnitSur2;
	private int alpha=255;
	private int color;

	public int getAlpha() {
		return alpha;
	}

	public Decoy getDecoy() {
		return decoy;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public Marker(Map map, Decoy decoy) {
		this.map=map;
		this.decoy=decoy;
		context=map.getMainActivity().getContext();
		options=map.getMainActivity().getOptions();
		// Side of the square in pixels: for a map 900 pixels high and a coefficient of 6, 900 / (6
		// × 1.5) gives 100, and the half-size 50 is subtracted when drawing so the bitmap's centre
		// sits on the decoy.
		sizeUnit=(int)(map.getHeight()/(options.getCoef()*1.5));
		sizeUnitSur2=sizeUnit/2;
		geoPoint=decoy.getPosition();
		paint = new Paint();
		paint.setAntiAlias(options.isAntiAlias());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f/options.getDensity());
		setPicture();
	}

	public void setPicture() {
		if(decoy instanceof Chaff) {
			picture = loadPicture(R.drawable.chaff);
		} else if (decoy instanceof Flare) {
			picture = loadPicture(R.drawable.flare);
		} else if (decoy instanceof Noisemaker) {
			picture = loadPicture(R.drawable.flare);
		}
	}
	
	private Bitmap loadPicture(int image) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
				image), sizeUnit, sizeUnit, true);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Point p=geoPointToPoint(decoy.getPosition(), mapView);
		paint.setColorFilter(getColorPosture());
		canvas.drawBitmap(picture, p.x-sizeUnitSur2,p.y-sizeUnitSur2, paint); 
	}
	
    private Point geoPointToPoint(GeoPoint gp, MapView vw) {
        Point p = new Point();
        Projection pj = vw.getProjection();
        pj.toPixels(gp, p);
        // Projects screen pixel (0, 0) back to a position and forward again, then subtracts its
        // pixel coordinates so the returned point is relative to the visible top-left corner of
        // the map view.
        GeoPoint gp2 = (GeoPoint)pj.fromPixels(0, 0);
        Point p2 = new Point();
        pj.toPixels(gp2, p2);
        p.x -= p2.x;
        p.y -= p2.y;
        return p;
    }
    
    /**
     * Only the size fields change here; setPicture must be called afterwards for the bitmap itself
     * to be rescaled to the new size.
     */
    public void recalculSize(int height, int coef) {
		sizeUnit=(int)(height/(coef*1.5));
		sizeUnitSur2=sizeUnit/2;
    }
    
    private ColorFilter getColorPosture() {
    	if( (map.getMapRendu() == 0 && !options.isInvertColor()) ||
    		 (map.getMapRendu() == 1 && options.isInvertColor()) ||
    		 (map.getMapRendu() == 2 && options.isInvertColor()) ) {
    		color=Color.argb(alpha,255,255,255);
    	} else {
    		color=Color.argb(alpha,0,0,0);
    	}
    	// White is used for render mode 0 without inversion or modes 1 and 2 with inversion, black
    	// otherwise; SRC_IN keeps the bitmap's shape and alpha but replaces its colours, giving a
    	// solid silhouette faded by alpha.
    	return new PorterDuffColorFilter(color,PorterDuff.Mode.SRC_IN);
    }}
