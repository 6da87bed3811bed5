/*
 * Binds each row of a ship cursor to a list row through Android's CursorAdapter. newView inflates
 * cursor_row_ships once for each new row view, collects its child widgets in a ViewHolder and
 * stores that holder as the view's tag. bindView is then called for every shown row with the
 * cursor already on that row; it finds the widgets by id and copies each column into them. The
 * country code goes through the single World instance held by the adapter to get both a flag
 * drawable and a display name. Numbers are formatted with the device's default locale, text
 * columns are shown as read, and the cpp column drives a check box.
 */
package harpoon.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harpoon.R;

import java.util.Locale;

public class DBShipAdapter extends CursorAdapter {
	/**
	 * One World instance per adapter, reused by bindView for the country lookups of every row
	 * instead of being created again for each row.
	 */
	private final World world = new World();

	/**
	 * The cursor and flags go straight to CursorAdapter, which uses the flags to decide whether it
	 * watches the cursor for content changes.
	 */
	public DBShipAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
	}

	/**
	 * CursorAdapter calls this only when no recycled row view can be reused. Inflating with
	 * attachToRoot false lets the list attach the view itself, while the parent still supplies the
	 * layout params.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		//create a reference holder for the View
		ViewHolder viewHolder = new ViewHolder();
		
		//get the layout inflater
		LayoutInflater inflater = LayoutInflater.from(context);
		//inflate the row layout
		View view = inflater.inflate(R.layout.cursor_row_ships, parent, false);
		
		//find the elements for that view and store it as refs in the viewHolder
		viewHolder._id = view.findViewById(R.id.textViewIdShips);
		viewHolder.flag = view.findViewById(R.id.imageViewCountryFlag);
		viewHolder.country = view.findViewById(R.id.textViewCountryShips);			
		viewHolder.classShip = view.findViewById(R.id.textViewClassShips);			
		viewHolder.type = view.findViewById(R.id.textViewTypeShips);			
		viewHolder.displacement = view.findViewById(R.id.textViewDisplacementShips);			
		viewHolder.propulsion = view.findViewById(R.id.textViewPropulsionShips);			
		viewHolder.cpp = view.findViewById(R.id.checkBoxCppShips);			
		viewHolder.crew = view.findViewById(R.id.textViewCrewShips);	
		viewHolder.inClass = view.findViewById(R.id.textViewInClass);			
		viewHolder.sizeClass = view.findViewById(R.id.textViewSizeClass);			
		viewHolder.signatureRadar = view.findViewById(R.id.textViewSignatureRadar);			
		viewHolder.signatureAcoustic = view.findViewById(R.id.textViewSignatureAcoustic);			
		viewHolder.armor = view.findViewById(R.id.textViewArmor);			
		viewHolder.cbtSys = view.findViewById(R.id.textViewCbtSys);			
		viewHolder.inService = view.findViewById(R.id.textViewInService);			
		viewHolder.maxSurfSpeed = view.findViewById(R.id.textViewMaxSpeed);			
		viewHolder.maxSubmSpeed = view.findViewById(R.id.textViewMaxSubSpeed);			
		viewHolder.maxDepth = view.findViewById(R.id.textViewMaxDepth);				
		viewHolder.batteryRating = view.findViewById(R.id.textViewBatteryRating);			
		viewHolder.draft = view.findViewById(R.id.textViewDraftShips);
		viewHolder.fireControl = view.findViewById(R.id.textViewFireControl);
		viewHolder.damagePts = view.findViewById(R.id.textViewDamagePtsShips);
		viewHolder.electronicSupport = view.findViewById(R.id.textViewElectronicSupport);
		viewHolder.electronicCountermeasure = view.findViewById(R.id.textViewElectronicCountermeasure);
		viewHolder.acousticContremeasure = view.findViewById(R.id.textViewAcousticCountermeasure);
		viewHolder.acouticIntercept = view.findViewById(R.id.textViewAcousticIntercept);
		viewHolder.remarks = view.findViewById(R.id.textViewRemarks);

		// Storing the holder as the tag keeps the found child views with the row view when the
		// list recycles it.
		view.setTag(viewHolder);

		return view;
	}

	/**
	 * Runs for every visible row, recycled ones included, so every widget is written on each call
	 * and no value from an earlier row can remain. Every column named below must be in the
	 * cursor's projection: getColumnIndex returns -1 for an unknown name, and reading index -1
	 * throws.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		//get elements from the cursor row view
		TextView _id = view.findViewById(R.id.textViewIdShips);
		ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
		TextView country= view.findViewById(R.id.textViewCountryShips);
		TextView classShip = view.findViewById(R.id.textViewClassShips);
		TextView type = view.findViewById(R.id.textViewTypeShips);
		TextView displacement = view.findViewById(R.id.textViewDisplacementShips);
		TextView propulsion = view.findViewById(R.id.textViewPropulsionShips);
		CheckBox cpp = view.findViewById(R.id.checkBoxCppShips);
		TextView crew= view.findViewById(R.id.textViewCrewShips);
		TextView inClass = view.findViewById(R.id.textViewInClass);
		TextView sizeClass = view.findViewById(R.id.textViewSizeClass);
		TextView signatureRadar = view.findViewById(R.id.textViewSignatureRadar);
		TextView signatureAcoustic = view.findViewById(R.id.textViewSignatureAcoustic);
		TextView armor = view.findViewById(R.id.textViewArmor);
		TextView cbtSys = view.findViewById(R.id.textViewCbtSys);
		TextView inService = view.findViewById(R.id.textViewInService);
		TextView maxSurfSpeed = view.findViewById(R.id.textViewMaxSpeed);
		TextView maxSubmSpeed = view.findViewById(R.id.textViewMaxSubSpeed);
		TextView maxDepth = view.findViewById(R.id.textViewMaxDepth);
		TextView batteryRating = view.findViewById(R.id.textViewBatteryRating);
		TextView draft = view.findViewById(R.id.textViewDraftShips);
		TextView fireControl = view.findViewById(R.id.textViewFireControl);
		TextView damagePts = view.findViewById(R.id.textViewDamagePtsShips);
		TextView electronicSupport = view.findViewById(R.id.textViewElectronicSupport);
		TextView electronicCountermeasure = view.findViewById(R.id.textViewElectronicCountermeasure);
		TextView acousticContremeasure = view.findViewById(R.id.textViewAcousticCountermeasure);
		TextView acouticIntercept = view.findViewById(R.id.textViewAcousticIntercept);
		TextView remarks = view.findViewById(R.id.textViewRemarks);
		
		//extract values and set them on screen
		_id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
		// The country column is read twice: once for the drawable resource id that World returns
		// for the ImageView, and once for the name shown beside it.
		flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
		country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
		classShip.setText(cursor.getString(cursor.getColumnIndex("class")));
		type.setText(cursor.getString(cursor.getColumnIndex("type")));
		// Displacement, crew, speeds, depth and damage points are read as ints and formatted with
		// %d. Their text views never take the raw column string.
		displacement.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("displacement"))));
		propulsion.setText(cursor.getString(cursor.getColumnIndex("propulsion")));
		// The column holds a number. Any value above 0 checks the box, and 0 or a negative value
		// unchecks it. This also clears a check left over from a recycled row.
		cpp.setChecked(cursor.getShort(cursor.getColumnIndex("cpp"))>0);
		crew.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("crew"))));
		inClass.setText(cursor.getString(cursor.getColumnIndex("in_class")));
		sizeClass.setText(cursor.getString(cursor.getColumnIndex("size_class")));
		signatureRadar.setText(cursor.getString(cursor.getColumnIndex("signature_radar")));
		signatureAcoustic.setText(cursor.getString(cursor.getColumnIndex("signature_acoustic")));
		armor.setText(cursor.getString(cursor.getColumnIndex("armor")));
		cbtSys.setText(cursor.getString(cursor.getColumnIndex("cbt_sys")));
		inService.setText(cursor.getString(cursor.getColumnIndex("in_service")));
		maxSurfSpeed.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("max_surf_speed"))));
		maxSubmSpeed.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("max_sub_speed"))));
		maxDepth.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("max_depth"))));
		batteryRating.setText(cursor.getString(cursor.getColumnIndex("battery_rating")));
		// Draft is the only real value in this row. %.2f rounds it to two decimals with the
		// locale's separator, so 4.567 shows as 4.57, or as 4,57 under a French locale.
		draft.setText(String.format(Locale.getDefault(),"%.2f",cursor.getDouble(cursor.getColumnIndex("draft"))));
		fireControl.setText(cursor.getString(cursor.getColumnIndex("fire_control_system")));
		damagePts.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("damagepts"))));
		electronicSupport.setText(cursor.getString(cursor.getColumnIndex("electronic_support")));
		electronicCountermeasure.setText(cursor.getString(cursor.getColumnIndex("electronic_counter")));
		acousticContremeasure.setText(cursor.getString(cursor.getColumnIndex("acoustic_counter")));
		acouticIntercept.setText(cursor.getString(cursor.getColumnIndex("acoustic_intercept")));
		remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));

	}

	/**
	 * Holds the child widgets found once in newView and travels with the row view as its tag. Its
	 * fields are filled only by newView.
	 */
	private class ViewHolder{
		TextView _id, classShip, type, displacement, propulsion, crew, inClass, sizeClass, signatureRadar,
				signatureAcoustic, armor, cbtSys, inService, maxSurfSpeed, maxSubmSpeed, maxDepth, batteryRating,
				draft, fireControl, damagePts,electronicSupport, electronicCountermeasure, acousticContremeasure, acouticIntercept, remarks,
				country;
		CheckBox cpp;
		ImageView flag;
	}

	/**
	 * Returns CursorAdapter's count, which follows the current cursor's row count and is 0 when
	 * the adapter has no cursor.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}
}
