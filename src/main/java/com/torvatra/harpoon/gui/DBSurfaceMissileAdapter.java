/*
 * Binds rows of a surface-missile cursor to list items. newView inflates
 * cursor_row_surface_missile and stores a ViewHolder as the row's tag, and bindView looks up the
 * widgets by id and fills them from the current row. Several numeric columns treat zero as "no
 * value": a generation of 0 shows "?", ranges and attack rating of 0 show "- -", and dp is shown
 * in thousands with a "kt" suffix above 999. The in-service field takes its text from the "ioc"
 * column, and country values go through World for the flag and name.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatra.harpoon.R;

import java.util.Locale;

/**
 * This class :
 * -instancies an inner class ViewHolder with all the data to display
 * -fill up by overriding newView(...) and bindview()
 * -return a view to be displayed as a list item.
 */
public class DBSurfaceMissileAdapter extends CursorAdapter {
	/**
	 * Shared by every bindView call to turn the country column into a flag drawable id and a
	 * display name.
	 */
	private World world = new World();
	
	/**
	 * Groups the widgets of one inflated row. newView keeps it in the row's tag.
	 */
	private class ViewHolder {
		public TextView _id, country, name, guidance, generation, surfRange, airRange, minRange, ataRtng, speed, maxAlt, minAlt, trajectory;
		public TextView dp, warHead, signature, inService, remarks;
		public ImageView flag;
	}
	
	/**
	 * flags passes straight to CursorAdapter and decides whether the cursor is observed for
	 * changes.
	 */
	public DBSurfaceMissileAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
	}
	
	/**
	 * Delegates to CursorAdapter: one item per cursor row, and zero while no valid cursor is set.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	@Override 
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
       ViewHolder viewHolder = new ViewHolder();
       // attachToRoot is false because the list inserts the row. parent only supplies the layout
       // parameters.
       View row = LayoutInflater.from(context).inflate(R.layout.cursor_row_surface_missile, parent, false);
       viewHolder._id = (TextView) row.findViewById(R.id.textViewIdWeapon);
       viewHolder.flag = (ImageView) row.findViewById(R.id.imageViewCountryFlag);
       viewHolder.country = (TextView) row.findViewById(R.id.textViewCountryWeapon);
       viewHolder.name = (TextView) row.findViewById(R.id.textViewName);
       viewHolder.guidance = (TextView) row.findViewById(R.id.textViewGuidance);
       viewHolder.generation = (TextView) row.findViewById(R.id.textViewGeneration);
       viewHolder.surfRange = (TextView) row.findViewById(R.id.textViewSurfRange);
       viewHolder.airRange = (TextView) row.findViewById(R.id.textViewAirRange);
       viewHolder.minRange = (TextView) row.findViewById(R.id.textViewSurfDpHit50);
       viewHolder.ataRtng = (TextView) row.findViewById(R.id.textViewAtaRtng);
       viewHolder.speed = (TextView) row.findViewById(R.id.textViewSpeed);
       viewHolder.maxAlt = (TextView) row.findViewById(R.id.textViewMaxAlt);
       viewHolder.minAlt = (TextView) row.findViewById(R.id.textViewMinAlt);
       viewHolder.trajectory = (TextView) row.findViewById(R.id.textViewTrajectory);
       viewHolder.dp = (TextView) row.findViewById(R.id.textViewDp);
       viewHolder.warHead = (TextView) row.findViewById(R.id.textViewWarHead);
       viewHolder.signature = (TextView) row.findViewById(R.id.textViewSignature);
       viewHolder.inService = (TextView) row.findViewById(R.id.textViewInService);
       viewHolder.remarks = (TextView) row.findViewById(R.id.textViewRemarks);
       
       // Storing the holder lets a recycled row's widgets be reached without another search.
       row.setTag(viewHolder);
       
       return row; 
   } 

   @Override 
   public void bindView(View row, Context context, Cursor cursor) {
      // Every id looked up here must exist in the inflated layout, or setText below would run on
      // null.
      TextView _id = (TextView) row.findViewById(R.id.textViewIdWeapon);
      ImageView flag = (ImageView) row.findViewById(R.id.imageViewCountryFlag);
      TextView country = (TextView) row.findViewById(R.id.textViewCountryWeapon);
      TextView name = (TextView) row.findViewById(R.id.textViewName); 
      TextView guidance = (TextView) row.findViewById(R.id.textViewGuidance);
      TextView generation = (TextView) row.findViewById(R.id.textViewGeneration); 
      TextView surfRange = (TextView) row.findViewById(R.id.textViewSurfRange);
      TextView airRange = (TextView) row.findViewById(R.id.textViewAirRange);
      TextView minRange = (TextView) row.findViewById(R.id.textViewMinRange);
      TextView ataRtng = (TextView) row.findViewById(R.id.textViewAtaRtng);
      TextView speed = (TextView) row.findViewById(R.id.textViewSpeed);
      TextView maxAlt = (TextView) row.findViewById(R.id.textViewMaxAlt);
      TextView minAlt = (TextView) row.findViewById(R.id.textViewMinAlt);
      TextView trajectory = (TextView) row.findViewById(R.id.textViewTrajectory);
      TextView dp = (TextView) row.findViewById(R.id.textViewDp);
      TextView warHead = (TextView) row.findViewById(R.id.textViewWarHead);
      TextView signature = (TextView) row.findViewById(R.id.textViewSignature);
      TextView inService = (TextView) row.findViewById(R.id.textViewInService);
      TextView remarks = (TextView) row.findViewById(R.id.textViewRemarks);
      
      // Each getColumnIndex must find its column, since reading index -1 throws. Numbers use the
      // device locale's digits and decimal mark.
      _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
      flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
      country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
      // The name comes from the name_missile column, not a column called name.
      name.setText(cursor.getString(cursor.getColumnIndex("name_missile")));
      guidance.setText(cursor.getString(cursor.getColumnIndex("guidance")));
      
      // Zero stands for an unknown generation and shows "?". Any other value, such as 3, shows as
      // "3".
      if (cursor.getInt(cursor.getColumnIndex("generation")) != 0) {
         generation.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("generation"))));
      } else {
      	generation.setText("?");
      }
      // Zero shows the placeholder. Other values keep two decimals: 12.5 shows as "12.50" in an
      // English locale.
      if (cursor.getDouble(cursor.getColumnIndex("surf_range")) != 0) {
      	surfRange.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("surf_range"))));
      } else {
      	surfRange.setText("- -");
      }
      // Same zero rule as surf_range, applied on its own, so a missile can show a surface range
      // and "- -" for air range.
      if (cursor.getDouble(cursor.getColumnIndex("air_range")) != 0) {
      	airRange.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("air_range"))));
      } else {
      	airRange.setText("- -");
      }
      
      // There is no zero check here, so a missing minimum range shows as "0.00" rather than a
      // placeholder.
      minRange.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("min_range"))));
      
      // Zero shows "- -"; otherwise two decimals, so 0.75 shows as "0.75".
      if (cursor.getDouble(cursor.getColumnIndex("ata_rtng")) != 0) {
      	ataRtng.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("ata_rtng"))));
      } else {
      	ataRtng.setText("- -");
      }
      
      // Speed is always a whole number, 0 included.
      speed.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed"))));
      maxAlt.setText(cursor.getString(cursor.getColumnIndex("max_alt")));
      minAlt.setText(cursor.getString(cursor.getColumnIndex("min_alt")));
      trajectory.setText(cursor.getString(cursor.getColumnIndex("trajectory")));
      
      // Values above 999 are shown in thousands with a "kt" suffix
      int dpVal = cursor.getInt(cursor.getColumnIndex("dp"));
      // Integer division truncates: 2500 shows as "2kt" and 1999 as "1kt". 1000 is the smallest
      // value shown in this form.
      if (dpVal > 999) {
      	dp.setText(String.format(Locale.getDefault(), "%d", dpVal/1000) + "kt");
      } else if (dpVal > 0) {
      	// Values 1 to 999 appear as is. The column is read again here, giving the same number as
      	// dpVal.
      	dp.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dp"))));
      } else {
      	// Zero and negative values both show the placeholder.
      	dp.setText("- -");
      }
      
      
      // Unlike the ranges, the warhead value has no zero check, so 0 appears as "0".
      warHead.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("warhead"))));
      signature.setText(cursor.getString(cursor.getColumnIndex("signature")));
      // The in-service widget is filled from the ioc column.
      inService.setText(cursor.getString(cursor.getColumnIndex("ioc")));
      remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
   } 
}
