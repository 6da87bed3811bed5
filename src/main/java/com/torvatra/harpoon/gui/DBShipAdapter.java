/*
 * Turns each row of a ship database cursor into one list item. newView inflates the
 * cursor_row_ships layout and stores a ViewHolder of its widgets as the row's tag, and bindView
 * writes the cursor's current row into those widgets. CursorAdapter calls newView only when it has
 * no recycled row to reuse, then bindView for every row shown, so bindView sets every widget each
 * time and no value is left over from an earlier row. Column names are fixed strings, so the query
 * behind the cursor must return each of them. Country values go through a World instance to get a
 * flag image and a display name.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
public class DBShipAdapter extends CursorAdapter {
	/**
	 * Created with the adapter and shared by every bindView call. It maps a row's country value to
	 * a drawable id for the flag and to the text shown beside it.
	 */
	private World world = new World();
	
	/**
	 * Holds the widgets of one inflated row so they are looked up once. newView builds one per row
	 * and keeps it in the row's tag.
	 */
	private class ViewHolder {
		public TextView _id, country, classShip, type, displacement, propulsion, crew, inClass, sizeClass;
		public TextView signatureRadar, signatureAcoustic, armor, inService;
      public TextView maxSurfSpeed, maxSubmSpeed, maxDepth, batteryRating, draft, fireControl, damagePts;
      public TextView electronicSupport, electronicCountermeasure, acousticContremeasure, acouticIntercept;
      public TextView  remarks;
      public CheckBox cpp;
      public ImageView flag;
	}
	
	/**
	 * flags goes unchanged to CursorAdapter, which uses it to decide whether the adapter watches
	 * the cursor for content changes.
	 */
	public DBShipAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);
		
	}
	
	/**
	 * Delegates to CursorAdapter, so the list has one item per cursor row and none while no valid
	 * cursor is set.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	/**
	 * Only creates and indexes the widgets. Their content comes from bindView, which the framework
	 * calls next for the same cursor position.
	 */
	@Override 
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
      ViewHolder viewHolder = new ViewHolder();
      // attachToRoot is false because the list adds the row itself. parent is passed only so the
      // layout's own layout parameters are applied.
      View row = LayoutInflater.from(context).inflate(R.layout.cursor_row_ships, parent, false); 
      viewHolder._id = (TextView) row.findViewById(R.id.textViewIdShips);
      viewHolder.flag = (ImageView) row.findViewById(R.id.imageViewCountryFlag);
      viewHolder.country = (TextView) row.findViewById(R.id.textViewCountryShips);
      viewHolder.classShip = (TextView) row.findViewById(R.id.textViewClassShips);
      viewHolder.type = (TextView) row.findViewById(R.id.textViewTypeShips);
      viewHolder.displacement = (TextView) row.findViewById(R.id.textViewDisplacementShips);
      viewHolder.propulsion = (TextView) row.findViewById(R.id.textViewPropulsionShips);
      viewHolder.cpp = (CheckBox) row.findViewById(R.id.checkBoxCppShips);
      viewHolder.crew = (TextView) row.findViewById(R.id.textViewCrewShips);
      viewHolder.inClass = (TextView) row.findViewById(R.id.textViewInClass);
      viewHolder.sizeClass = (TextView) row.findViewById(R.id.textViewSizeClass);
      viewHolder.signatureRadar = (TextView) row.findViewById(R.id.textViewSignatureRadar);
      viewHolder.signatureAcoustic = (TextView) row.findViewById(R.id.textViewSignatureAcoustic);
      viewHolder.armor = (TextView) row.findViewById(R.id.textViewArmor);
      viewHolder.inService = (TextView) row.findViewById(R.id.textViewInService);
         
      //Sub rows
      viewHolder.maxSurfSpeed = (TextView) row.findViewById(R.id.textViewMaxSpeed);
      viewHolder.maxSubmSpeed = (TextView) row.findViewById(R.id.textViewMaxSubSpeed);
      viewHolder.maxDepth = (TextView) row.findViewById(R.id.textViewMaxDepth);
      viewHolder.batteryRating = (TextView) row.findViewById(R.id.textViewBatteryRating);
      
      viewHolder.draft = (TextView) row.findViewById(R.id.textViewDraftShips);
      viewHolder.fireControl = (TextView) row.findViewById(R.id.textViewFireControl);
      viewHolder.damagePts = (TextView) row.findViewById(R.id.textViewDamagePtsShips);
      
      viewHolder.electronicSupport = (TextView) row.findViewById(R.id.textViewElectronicSupport);
      viewHolder.electronicCountermeasure = (TextView) row.findViewById(R.id.textViewElectronicCountermeasure);
      viewHolder.acousticContremeasure = (TextView) row.findViewById(R.id.textViewAcousticCountermeasure);
      viewHolder.acouticIntercept = (TextView) row.findViewById(R.id.textViewAcousticIntercept);
      
      viewHolder.remarks = (TextView) row.findViewById(R.id.textViewRemarks);
      
      // With the holder in the tag, a caller can reach a recycled row's widgets without searching
      // the view tree again.
      row.setTag(viewHolder);
      return row; 
  } 

  /**
   * Runs for new and recycled rows alike, with the cursor already moved to the row being shown.
   */
  @Override 
  public void bindView(View row, Context context, Cursor cursor) {
	  // Uses the same ids as newView, so the layout must contain every one of them. A missing id
	  // gives null, and the setText call below would then fail.
	  TextView _id = (TextView) row.findViewById(R.id.textViewIdShips);
	  ImageView flag = (ImageView) row.findViewById(R.id.imageViewCountryFlag);
     TextView country = (TextView) row.findViewById(R.id.textViewCountryShips);
      TextView classShip = (TextView) row.findViewById(R.id.textViewClassShips);
      TextView type = (TextView) row.findViewById(R.id.textViewTypeShips);
      TextView displacement = (TextView) row.findViewById(R.id.textViewDisplacementShips);
      TextView propulsion = (TextView) row.findViewById(R.id.textViewPropulsionShips);
      CheckBox cpp = (CheckBox) row.findViewById(R.id.checkBoxCppShips); 
      TextView crew = (TextView) row.findViewById(R.id.textViewCrewShips);
      TextView inClass = (TextView) row.findViewById(R.id.textViewInClass);
      TextView sizeClass = (TextView) row.findViewById(R.id.textViewSizeClass);
      TextView signatureRadar = (TextView) row.findViewById(R.id.textViewSignatureRadar);
      TextView signatureAcoustic = (TextView) row.findViewById(R.id.textViewSignatureAcoustic);
      TextView armor = (TextView) row.findViewById(R.id.textViewArmor);
      TextView inService = (TextView) row.findViewById(R.id.textViewInService);
      //Sub rows
      TextView maxSurfSpeed = (TextView) row.findViewById(R.id.textViewMaxSpeed); 
      TextView maxSubmSpeed = (TextView) row.findViewById(R.id.textViewMaxSubSpeed); 
      TextView maxDepth = (TextView) row.findViewById(R.id.textViewMaxDepth); 
      TextView batteryRating = (TextView) row.findViewById(R.id.textViewBatteryRating); 
      //Sub rows
      TextView draft = (TextView) row.findViewById(R.id.textViewDraftShips); 
      TextView fireControl = (TextView) row.findViewById(R.id.textViewFireControl); 
      TextView damagePts = (TextView) row.findViewById(R.id.textViewDamagePtsShips); 
      //Sub rows
      TextView electronicSupport = (TextView) row.findViewById(R.id.textViewElectronicSupport); 
      TextView electronicCountermeasure = (TextView) row.findViewById(R.id.textViewElectronicCountermeasure); 
      TextView acousticContremeasure = (TextView) row.findViewById(R.id.textViewAcousticCountermeasure); 
      TextView acouticIntercept = (TextView) row.findViewById(R.id.textViewAcousticIntercept); 
      //Sub row
      TextView remarks = (TextView) row.findViewById(R.id.textViewRemarks); 
      
      
      // getColumnIndex returns -1 for a column the cursor lacks, and reading index -1 throws, so
      // every name used below must be selected. Numbers are formatted with the device locale,
      // which decides the digits shown.
      _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
      // The country value is read twice: once for World's drawable id used as the flag image and
      // once for the name text.
      flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
      country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
      classShip.setText(cursor.getString(cursor.getColumnIndex("class")));
      type.setText(cursor.getString(cursor.getColumnIndex("type")));
      // %d has no grouping flag, so a displacement of 4200 shows as "4200" with no thousands
      // separator.
      displacement.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("displacement"))));
      propulsion.setText(cursor.getString(cursor.getColumnIndex("propulsion")));
      // A stored 1 checks the box, and 0 or a negative value unchecks it. Setting it both ways
      // clears a check left by a recycled row.
      cpp.setChecked((cursor.getShort(cursor.getColumnIndex("cpp")) > 0));
      crew.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("crew"))));
      inClass.setText(cursor.getString(cursor.getColumnIndex("in_class")));
      sizeClass.setText(cursor.getString(cursor.getColumnIndex("size_class")));
      signatureRadar.setText(cursor.getString(cursor.getColumnIndex("signature_radar")));
      signatureAcoustic.setText(cursor.getString(cursor.getColumnIndex("signature_acoustic")));
      armor.setText(cursor.getString(cursor.getColumnIndex("armor")));
      inService.setText(cursor.getString(cursor.getColumnIndex("in_service")));
      //Sub rows
      maxSurfSpeed.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("max_surf_speed"))));
      maxSubmSpeed.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("max_sub_speed"))));
      maxDepth.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("max_depth"))));
      batteryRating.setText(cursor.getString(cursor.getColumnIndex("battery_rating")));
      
      // Draft keeps two decimals and the locale's decimal mark: 5.4 shows as "5.40" in an English
      // locale and "5,40" in a French one.
      draft.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("draft"))));
      fireControl.setText(cursor.getString(cursor.getColumnIndex("fire_control_system")));
      damagePts.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("damagepts"))));
      
      // The four electronic and acoustic fields are copied as stored text with no formatting.
      electronicSupport.setText(cursor.getString(cursor.getColumnIndex("electronic_support")));
      electronicCountermeasure.setText(cursor.getString(cursor.getColumnIndex("electronic_counter")));
      acousticContremeasure.setText(cursor.getString(cursor.getColumnIndex("acoustic_counter")));
      acouticIntercept.setText(cursor.getString(cursor.getColumnIndex("acoustic_intercept")));
      
      remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
  } 
}
