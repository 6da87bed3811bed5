/*
 * Binds rows of a sonar-system cursor to list items. newView inflates cursor_row_sonar_system and
 * stores a ViewHolder of its widgets as the row's tag. bindView finds the widgets by id and writes
 * the current row into them. Empty range strings are replaced by a "- -" placeholder, the Ioc
 * field always shows that placeholder, and country values are mapped to a flag and a name through
 * the adapter's World instance.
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
public class DBSonarSystemAdapter extends CursorAdapter {
	/**
	 * Shared by every bindView call to turn the country column into a flag drawable id and a
	 * display name.
	 */
	private World world = new World();
	
	/**
	 * Keeps the widgets of one inflated row together. newView stores it as the row's tag.
	 */
	private class ViewHolder {
		public TextView _id, country, name, type, active_range, passive_range, frequence_band, Plateform, Ioc, remarks;
		public ImageView flag;
	}
	
	/**
	 * flags is handed to CursorAdapter unchanged and controls whether it observes the cursor.
	 */
	public DBSonarSystemAdapter(Context context, Cursor cursor, int flags) {
		super(context, cursor, flags);		
	}
	
	@Override 
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
      ViewHolder viewHolder = new ViewHolder();
      // Not attached to parent; the list adds the row itself.
      View row = LayoutInflater.from(context).inflate(R.layout.cursor_row_sonar_system, parent, false);
      viewHolder._id = (TextView) row.findViewById(R.id.textViewIdSensor);
      viewHolder.flag = (ImageView) row.findViewById(R.id.imageViewCountryFlag);
      viewHolder.country = (TextView) row.findViewById(R.id.textViewCountrySensor);
      viewHolder.name = (TextView) row.findViewById(R.id.textViewName);
      viewHolder.type = (TextView) row.findViewById(R.id.textViewType);
      viewHolder.active_range = (TextView) row.findViewById(R.id.textViewActiveRange);
      viewHolder.passive_range = (TextView) row.findViewById(R.id.textViewPassiveRange);
      viewHolder.frequence_band = (TextView) row.findViewById(R.id.textViewFreqBand);
      viewHolder.Plateform = (TextView) row.findViewById(R.id.textViewPlateform);
      viewHolder.Ioc = (TextView) row.findViewById(R.id.textViewIoc);
      viewHolder.remarks = (TextView) row.findViewById(R.id.textViewRemarks);
      row.setTag(viewHolder);
      
      return row; 
  } 

  @Override 
  public void bindView(View row, Context context, Cursor cursor) {
    // The ids match those used in newView, so the layout must define all of them.
    TextView _id = (TextView) row.findViewById(R.id.textViewIdSensor);
    ImageView flag = (ImageView) row.findViewById(R.id.imageViewCountryFlag);
    TextView country = (TextView) row.findViewById(R.id.textViewCountrySensor);
    TextView name = (TextView) row.findViewById(R.id.textViewName); 
    TextView type = (TextView) row.findViewById(R.id.textViewType); 
    TextView active_range = (TextView) row.findViewById(R.id.textViewActiveRange); 
    TextView passive_range = (TextView) row.findViewById(R.id.textViewPassiveRange); 
    TextView frequence_band = (TextView) row.findViewById(R.id.textViewFreqBand); 
    TextView Plateform = (TextView) row.findViewById(R.id.textViewPlateform);
    TextView Ioc = (TextView) row.findViewById(R.id.textViewIoc);
    TextView remarks = (TextView) row.findViewById(R.id.textViewRemarks);
    
    // Every named column must exist in the cursor, because index -1 from getColumnIndex makes the
    // read throw.
    _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
    flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
    country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
    name.setText(cursor.getString(cursor.getColumnIndex("name")));
    type.setText(cursor.getString(cursor.getColumnIndex("type")));
    // equals is called on the returned string, so active_range must not be NULL. An empty string
    // shows "- -", and any other text, such as "12", appears as stored.
    if(cursor.getString(cursor.getColumnIndex("active_range")).equals("")) {
    	active_range.setText("- -");
    } else {
    	active_range.setText(cursor.getString(cursor.getColumnIndex("active_range")));
    }
    // Checked separately from active_range, so a sonar with only passive data shows "- -" in the
    // active field alone.
    if(cursor.getString(cursor.getColumnIndex("passive_range")).equals("")) {
    	passive_range.setText("- -");
    } else {
    	passive_range.setText(cursor.getString(cursor.getColumnIndex("passive_range")));
    }
    frequence_band.setText(cursor.getString(cursor.getColumnIndex("freq_band")));
    Plateform.setText(cursor.getString(cursor.getColumnIndex("plateform")));
    // No column is read here; every row gets the placeholder.
    Ioc.setText("- -");
    remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
  } 
}
