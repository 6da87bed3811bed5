/*
 * Fills list rows from a cursor over aerial torpedo records. newView inflates the row layout and
 * caches its views in a ViewHolder tag. bindView formats the cursor's current row into those views
 * by column name. The country column is turned into a flag image and a display name through a
 * World instance held by the adapter. Zero in several numeric columns is shown as "- -" instead of
 * a number.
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

public class DBAerialTorpedoAdapter extends CursorAdapter{
/**
 * Maps a country value from the cursor to a drawable resource id for the flag and to a display
 * name for the country label.
 */
private World world = new World();

/**
 * The cursor and flags go unchanged to CursorAdapter, which calls newView and bindView as rows are
 * needed.
 */
public DBAerialTorpedoAdapter(Context context, Cursor c, int flags) {
	super(context, c, flags);
}

/**
 * Inflates a row without attaching it to the parent, since the list view attaches it itself.
 */
public View newView(Context context, Cursor cursor, ViewGroup parent) {
	ViewHolder holder = new ViewHolder();
	
	LayoutInflater inflater = LayoutInflater.from(context);
	View view = inflater.inflate(R.layout.cursor_row_aerial_torpedo, parent, false);
	
	holder._id = (TextView)view.findViewById(R.id.textViewIdWeapon);
	holder.flag = (ImageView)view.findViewById(R.id.imageViewCountryFlag);
	holder.country = (TextView)view.findViewById(R.id.textViewCountryWeapon);
	holder.name = (TextView)view.findViewById(R.id.textViewName);
	holder.guidance = (TextView)view.findViewById(R.id.textViewGuidance);
	holder.generation = (TextView)view.findViewById(R.id.textViewGeneration);
	holder.range1 = (TextView)view.findViewById(R.id.textViewRange1);
	holder.speed1 = (TextView)view.findViewById(R.id.textViewSpeed1);
	holder.range2 = (TextView)view.findViewById(R.id.textViewRange2);
	holder.speed2 = (TextView)view.findViewById(R.id.textViewSpeed2);
	holder.range3 = (TextView)view.findViewById(R.id.textViewRange3);
	holder.speed3 = (TextView)view.findViewById(R.id.textViewSpeed3);
	holder.warhead = (TextView)view.findViewById(R.id.textViewWarHead);
	holder.dmgSub = (TextView)view.findViewById(R.id.textViewDmgSub);
	holder.dmgShip = (TextView)view.findViewById(R.id.textViewDmgShip);
	holder.diametre = (TextView)view.findViewById(R.id.textViewDiametre);
	holder.max_depth = (TextView)view.findViewById(R.id.textViewMaxDepth);
	holder.weight = (TextView)view.findViewById(R.id.textViewMaxWeight);
	holder.ioc = (TextView)view.findViewById(R.id.textViewIOC);
	holder.remarks = (TextView)view.findViewById(R.id.textViewRemarks);
	
	// The holder is stored as the row's tag, so it stays with the view object when the row is
	// recycled.
	view.setTag(holder);
	
	return view;
}

/**
 * Finds every view by id again and reads each column by name from the cursor's current position,
 * so the query must supply every column named below.
 */
public void bindView(View view, Context context, Cursor cursor) {
	
	TextView _id = (TextView) view.findViewById(R.id.textViewIdWeapon);
	ImageView flag = (ImageView)view.findViewById(R.id.imageViewCountryFlag);
	TextView country = (TextView)view.findViewById(R.id.textViewCountryWeapon);
	TextView name = (TextView)view.findViewById(R.id.textViewName);
	TextView guidance = (TextView)view.findViewById(R.id.textViewGuidance);
	TextView generation = (TextView)view.findViewById(R.id.textViewGeneration);
	TextView range1 = (TextView)view.findViewById(R.id.textViewRange1);
	TextView speed1 = (TextView)view.findViewById(R.id.textViewSpeed1);
	TextView range2 = (TextView)view.findViewById(R.id.textViewRange2);
	TextView speed2 = (TextView)view.findViewById(R.id.textViewSpeed2);
	TextView range3 = (TextView)view.findViewById(R.id.textViewRange3);
	TextView speed3 = (TextView)view.findViewById(R.id.textViewSpeed3);
	TextView warhead = (TextView)view.findViewById(R.id.textViewWarHead);
	TextView dmgSub = (TextView)view.findViewById(R.id.textViewDmgSub);
	TextView dmgShip = (TextView)view.findViewById(R.id.textViewDmgShip);
	TextView diametre = (TextView)view.findViewById(R.id.textViewDiametre);
	TextView max_depth = (TextView)view.findViewById(R.id.textViewMaxDepth);
	TextView weight = (TextView)view.findViewById(R.id.textViewMaxWeight);
	TextView ioc = (TextView)view.findViewById(R.id.textViewIOC);
	TextView remarks = (TextView)view.findViewById(R.id.textViewRemarks);
	
	// The row id uses %d with the default locale, so digits follow that locale's format.
	_id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
	// The country value is read twice, once for the flag resource and once for the display name.
	flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
	country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
	name.setText(cursor.getString(cursor.getColumnIndex("name")));

	guidance.setText(cursor.getString(cursor.getColumnIndex("guidance")));
	// A generation of 0 shows as "- -"; any other value shows as an integer.
	if(cursor.getInt(cursor.getColumnIndex("generation")) != 0)
		generation.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("generation"))));
	else
		generation.setText("- -");
	// The first range is always shown, with two decimals, so 3.5 becomes "3.50" where the locale
	// uses a decimal point.
	range1.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_1"))));
	speed1.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_1"))));
	
	// A zero second range blanks both range2 and speed2 with "- -", and speed_2 is then not read
	// at all. The third range below follows the same rule.
	if(cursor.getDouble(cursor.getColumnIndex("range_2")) != 0){
		range2.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_2"))));
		speed2.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_2"))));
	}else{
		range2.setText("- -");
		speed2.setText("- -");
	}
	
	if(cursor.getDouble(cursor.getColumnIndex("range_3")) != 0){
		range3.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_3"))));
		speed3.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_3"))));
	}else{
		range3.setText("- -");
		speed3.setText("- -");
	}
		
	warhead.setText(cursor.getString(cursor.getColumnIndex("warhead")));	
	
	// Zero damage against submarines or ships shows as "- -" instead of "0".
	if(cursor.getInt(cursor.getColumnIndex("dmg_sub")) != 0)
		dmgSub.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_sub"))));
	else
		dmgSub.setText("- -");
	if(cursor.getInt(cursor.getColumnIndex("dmg_ship")) != 0)
		dmgShip.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_ship"))));
	else
		dmgShip.setText("- -");
	// Diameter, maximum depth and weight are read as strings and shown exactly as stored.
	diametre.setText(cursor.getString(cursor.getColumnIndex("diametre")));
		
	max_depth.setText(cursor.getString(cursor.getColumnIndex("max_depth")));
	weight.setText(cursor.getString(cursor.getColumnIndex("weight")));
	// The ioc column is read as an int and printed with %d, unlike the string columns around it.
	ioc.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("ioc"))));
	remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
}

private class ViewHolder {
    /**
     * Holds the row's views so one inflation can serve many cursor rows.
     */
    TextView _id;
    ImageView flag;
    TextView country;
    TextView name;

    TextView guidance;
    TextView generation;
    TextView range1;
    TextView speed1;
    TextView range2;
    TextView speed2;
    TextView range3;
    TextView speed3;
    
    TextView warhead;
    TextView dmgSub;
    TextView dmgShip;
    TextView diametre;
    TextView max_depth;
    TextView weight;
    
    TextView ioc;
    TextView remarks;
}
}
