/*
 * Fills list rows from a cursor over ahead-thrown weapon records. newView inflates the row layout
 * and stores a ViewHolder as its tag. bindView writes the cursor's current row into the views,
 * looked up by column name. A World instance turns the country column into a flag drawable and a
 * display name. Unlike the torpedo rows, no column here swaps zero for "- -".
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

public class DBAheadThrownWeaponAdapter extends CursorAdapter{
/**
 * Maps each row's country value to a flag drawable id and a country display name.
 */
private World world = new World();

public DBAheadThrownWeaponAdapter(Context context, Cursor c, int flags) {
	super(context, c, flags);
}

/**
 * Creates the row view and its holder; CursorAdapter calls bindView afterwards to fill it.
 */
public View newView(Context context, Cursor cursor, ViewGroup parent) {
	ViewHolder holder = new ViewHolder();
	
	LayoutInflater inflater = LayoutInflater.from(context);
	View view = inflater.inflate(R.layout.cursor_row_ahead_thrown_weapon, parent, false);
	
	holder._id = (TextView)view.findViewById(R.id.textViewIdWeapon);
	holder.flag = (ImageView)view.findViewById(R.id.imageViewCountryFlag);
	holder.country = (TextView)view.findViewById(R.id.textViewCountryWeapon);
	holder.name = (TextView)view.findViewById(R.id.textViewName);
	holder.maxRng = (TextView)view.findViewById(R.id.textViewMaxRng);
	holder.ph = (TextView)view.findViewById(R.id.textViewPh);
	holder.numberProjectile = (TextView)view.findViewById(R.id.textViewNumberProjectile);
	holder.warhead = (TextView)view.findViewById(R.id.textViewWarhead);
	holder.dmgPts = (TextView)view.findViewById(R.id.textViewDmgPts);
	holder.numberAttack = (TextView)view.findViewById(R.id.textViewNumberAttack);
	holder.type = (TextView)view.findViewById(R.id.textViewType);
	
	view.setTag(holder);
	
	return view;
}

/**
 * Looks up each view by id and sets it from the cursor's current row; a column missing from the
 * query makes getColumnIndex fail for that name.
 */
public void bindView(View view, Context context, Cursor cursor) {
	
	TextView _id = (TextView) view.findViewById(R.id.textViewIdWeapon);
	ImageView flag = (ImageView)view.findViewById(R.id.imageViewCountryFlag);
	TextView country = (TextView)view.findViewById(R.id.textViewCountryWeapon);
	TextView name = (TextView)view.findViewById(R.id.textViewName);
	TextView maxRng = (TextView)view.findViewById(R.id.textViewMaxRng);
	TextView ph = (TextView)view.findViewById(R.id.textViewPh);
	TextView numberProjectile = (TextView)view.findViewById(R.id.textViewNumberProjectile);
	TextView warhead = (TextView)view.findViewById(R.id.textViewWarhead);
	TextView dmgPts = (TextView)view.findViewById(R.id.textViewDmgPts);
	TextView numberAttack = (TextView)view.findViewById(R.id.textViewNumberAttack);
	TextView type = (TextView)view.findViewById(R.id.textViewType);
	
	_id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
	flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
	country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
	name.setText(cursor.getString(cursor.getColumnIndex("name")));
	
	// Maximum range and ph are rounded to one decimal under the default locale, so 2.46 shows as
	// "2.5" where the locale uses a decimal point.
	maxRng.setText(String.format(Locale.getDefault(), "%.1f", cursor.getDouble(cursor.getColumnIndex("max_rng"))));
	ph.setText(String.format(Locale.getDefault(), "%.1f", cursor.getDouble(cursor.getColumnIndex("ph"))));
	// The projectile count is read as an int, while damage points and attack count below are read
	// as strings and shown as stored.
	numberProjectile.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("number_projectile"))));
	warhead.setText(cursor.getString(cursor.getColumnIndex("warhead")));
	dmgPts.setText(cursor.getString(cursor.getColumnIndex("dmg_pts")));
	numberAttack.setText(cursor.getString(cursor.getColumnIndex("number_attack")));
	type.setText(cursor.getString(cursor.getColumnIndex("type")));
}

private class ViewHolder {
    /**
     * One field per view in the row layout, filled when newView inflates the row.
     */
    TextView _id;
    ImageView flag;
    TextView country;
    TextView name;

    TextView maxRng;
    TextView ph;
    TextView numberProjectile;
    
    TextView warhead;
    TextView dmgPts;
    TextView numberAttack;
    TextView type;
}
}
