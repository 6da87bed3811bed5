/*
 * Binds rows of a surface missile cursor to list rows. newView inflates cursor_row_surface_missile
 * and keeps its widgets in a tagged ViewHolder. bindView formats the current row into widgets it
 * looks up by id. The country code is resolved through the adapter's World instance into a flag
 * drawable and a name. Zero in generation, a range or ata_rtng becomes a placeholder rather than a
 * printed 0. The dp value switches to a "kt" form once it passes 999.
 */
package harpoon.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harpoon.R;

import java.util.Locale;

public class DBSurfaceMissileAdapter extends CursorAdapter {

	/**
	 * Shared by every bind call to turn the country column into a flag resource id and a display
	 * name.
	 */
	private final World world = new World();

	/**
	 * The flags are passed to CursorAdapter, which decides from them whether it observes the
	 * cursor for content changes.
	 */
	public DBSurfaceMissileAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	/**
	 * Called only when the list has no recycled view. Inflating with attachToRoot false lets the
	 * list attach the row, while parent still gives layout params.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//create a reference holder for the View
		ViewHolder viewHolder = new ViewHolder();

		//get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);
		//inflate the row layout
		View view = inflater.inflate(R.layout.cursor_row_surface_missile, parent, false);

		//find the elements for that view and store it as refs in the viewHolder
		viewHolder._id = view.findViewById(R.id.textViewIdWeapon);
		viewHolder.flag = view.findViewById(R.id.imageViewCountryFlag);
		viewHolder.country = view.findViewById(R.id.textViewCountryWeapon);
		viewHolder.name = view.findViewById(R.id.textViewName);
		viewHolder.guidance = view.findViewById(R.id.textViewGuidance);
		viewHolder.generation = view.findViewById(R.id.textViewGeneration);
		viewHolder.surfRange = view.findViewById(R.id.textViewSurfRange);
		viewHolder.airRange= view.findViewById(R.id.textViewAirRange);
		viewHolder.minRange = view.findViewById(R.id.textViewSurfDpHit50);
		viewHolder.ataRtng = view.findViewById(R.id.textViewAtaRtng);
		viewHolder.speed = view.findViewById(R.id.textViewSpeed);
		viewHolder.maxAlt = view.findViewById(R.id.textViewMaxAlt);
		viewHolder.minAlt = view.findViewById(R.id.textViewMinAlt);
		viewHolder.trajectory = view.findViewById(R.id.textViewTrajectory);
		viewHolder.dp = view.findViewById(R.id.textViewDp);
		viewHolder.warHead = view.findViewById(R.id.textViewWarHead);
		viewHolder.signature = view.findViewById(R.id.textViewSignature);
		viewHolder.inService = view.findViewById(R.id.textViewInService);
		viewHolder.remarks = view.findViewById(R.id.textViewRemarks);

		view.setTag(viewHolder);

		return view;
	}

	/**
	 * Runs for each shown row with the cursor on that row. Every branch below sets its widget, so
	 * a recycled row never keeps an old value.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		//get elements from the cursor row view
		TextView _id = view.findViewById(R.id.textViewIdWeapon);
		ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
		TextView country= view.findViewById(R.id.textViewCountryWeapon);
		TextView name = view.findViewById(R.id.textViewName);
		TextView guidance = view.findViewById(R.id.textViewGuidance);
		TextView generation = view.findViewById(R.id.textViewGeneration);
		TextView surfRange= view.findViewById(R.id.textViewSurfRange);
		TextView airRange= view.findViewById(R.id.textViewAirRange);
		TextView minRange = view.findViewById(R.id.textViewMinRange);
		TextView ataRtng = view.findViewById(R.id.textViewAtaRtng);
		TextView speed = view.findViewById(R.id.textViewSpeed);
		TextView maxAlt = view.findViewById(R.id.textViewMaxAlt);
		TextView minAlt = view.findViewById(R.id.textViewMinAlt);
		TextView trajectory = view.findViewById(R.id.textViewTrajectory);
		TextView dp = view.findViewById(R.id.textViewDp);
		TextView warHead= view.findViewById(R.id.textViewWarHead);
		TextView signature = view.findViewById(R.id.textViewSignature);
		TextView inService = view.findViewById(R.id.textViewInService);
		TextView remarks = view.findViewById(R.id.textViewRemarks);

		//extract values and set them on screen
		_id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
		flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
		country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
		name.setText(cursor.getString(cursor.getColumnIndex("name_missile")));
		guidance.setText(cursor.getString(cursor.getColumnIndex("guidance")));

        // A generation of 0 shows "?". Any other value, negatives included, prints as an integer,
        // so 3 shows 3.
        if(cursor.getInt(cursor.getColumnIndex("generation"))!= 0){
            generation.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("generation"))));
        }else{
            generation.setText("?");
        }

		// Exactly 0 shows "- -". Any other value gets two decimals in the default locale, so 67.5
		// shows 67.50.
		if(cursor.getDouble(cursor.getColumnIndex("surf_range"))!=0){
            surfRange.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("surf_range"))));
        }else{
		    surfRange.setText("- -");
        }
        // Air range follows the same rule, independently of the surface range.
        if(cursor.getDouble(cursor.getColumnIndex("air_range"))!=0){
            airRange.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("air_range"))));
        }else{
		    airRange.setText("- -");
        }
        // Min range has no zero check, so 0 is printed as 0.00.
        minRange.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("min_range"))));

		// Same zero rule as the ranges: 0 gives "- -", and 1.5 gives 1.50.
		if(cursor.getDouble(cursor.getColumnIndex("ata_rtng"))!=0) {
			ataRtng.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("ata_rtng"))));
		}else{
			ataRtng.setText("- -");
		}
        speed.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("speed"))));
		maxAlt.setText(cursor.getString(cursor.getColumnIndex("max_alt")));
        minAlt.setText(cursor.getString(cursor.getColumnIndex("min_alt")));
        trajectory.setText(cursor.getString(cursor.getColumnIndex("trajectory")));

        // Above 999 the value is integer-divided by 1000 and suffixed "kt", so 2500 becomes 2 and
        // shows "2kt", with the remainder dropped. From 1 to 999 the column is re-read and printed
        // as is. Zero or a negative value shows "- -".
        int dpTemp = cursor.getInt(cursor.getColumnIndex("dp"));
        if(dpTemp > 999) {
            dpTemp /= 1000;
            dp.setText(String.format(Locale.getDefault(),"%d",dpTemp)+ "kt");
        }else if(dpTemp > 0){
            dp.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dp"))));
        }else{
            dp.setText("- -");
        }

        warHead.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("warhead"))));
        signature.setText(cursor.getString(cursor.getColumnIndex("signature")));
        // The in-service widget is filled from the ioc column.
        inService.setText(cursor.getString(cursor.getColumnIndex("ioc")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));

	}

	/**
	 * Widgets found once in newView and kept on the row view through its tag.
	 */
	private class ViewHolder{
	    TextView _id, name, guidance, generation, surfRange, airRange, minRange, ataRtng, speed, maxAlt,
                minAlt, trajectory, dp, warHead, signature, inService, remarks, country;
		ImageView flag;
	}

	/**
	 * Delegates to CursorAdapter, so the count is the current cursor's row count, or 0 without a
	 * cursor.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}
}
