/*
 * Adapts a cursor of sonar system rows to list rows. newView inflates cursor_row_sonar_system and
 * tags it with a ViewHolder of its widgets. bindView copies the current row's columns into widgets
 * it finds by id. The country code goes through the adapter's World instance for both flag and
 * name. An empty active or passive range string, and the ioc field, are shown as a "- -"
 * placeholder so no cell is left blank.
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

public class DBSonarSystemAdapter extends CursorAdapter {
    /**
     * A single World instance serves the flag and name lookups for every row this adapter binds.
     */
    private final World world = new World();

    public DBSonarSystemAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    /**
     * Called only when the list has no recycled row to reuse. The holder filled here keeps the
     * found widgets with the view through its tag.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        //create a reference holder for the View
        ViewHolder viewHolder = new ViewHolder();

        //get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);
        //inflate the row layout
        View view = inflater.inflate(R.layout.cursor_row_sonar_system, parent, false);

        //find the elements for that view and store it as refs in the viewHolder
        viewHolder._id = view.findViewById(R.id.textViewIdSensor);
        viewHolder.flag = view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country = view.findViewById(R.id.textViewCountrySensor);
        viewHolder.name = view.findViewById(R.id.textViewName);
        viewHolder.type = view.findViewById(R.id.textViewType);
        viewHolder.active_range = view.findViewById(R.id.textViewActiveRange);
        viewHolder.passive_range = view.findViewById(R.id.textViewPassiveRange);
        viewHolder.frequence_band= view.findViewById(R.id.textViewFreqBand);
        viewHolder.plateform = view.findViewById(R.id.textViewPlateform);
        viewHolder.ioc = view.findViewById(R.id.textViewIoc);
        viewHolder.remarks = view.findViewById(R.id.textViewRemarks);

        view.setTag(viewHolder);

        return view;
    }

    /**
     * Called for each displayed row with the cursor already on that row. Every column read below
     * must be present in the cursor, because a missing name gives index -1 and reading it throws.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        //get elements from the cursor row view
        TextView _id = view.findViewById(R.id.textViewIdSensor);
        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountrySensor);
        TextView name = view.findViewById(R.id.textViewName);
        TextView type = view.findViewById(R.id.textViewType);
        TextView active_range = view.findViewById(R.id.textViewActiveRange);
        TextView passive_range = view.findViewById(R.id.textViewPassiveRange);
        TextView freq_band = view.findViewById(R.id.textViewFreqBand);
        TextView plateform = view.findViewById(R.id.textViewPlateform);
        TextView ioc = view.findViewById(R.id.textViewIoc);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        //extract values and set them on screen
        _id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        type.setText(cursor.getString(cursor.getColumnIndex("type")));
        // An empty range string becomes "- -". Otherwise the column is read a second time and
        // shown as is, so active_range "12" shows 12.
        if(cursor.getString(cursor.getColumnIndex("active_range")).equals("")){
            active_range.setText("- -");
        }else{
            active_range.setText(cursor.getString(cursor.getColumnIndex("active_range")));
        }
        // Same rule for the passive range, checked on its own: one range can show "- -" while the
        // other shows a value.
        if(cursor.getString(cursor.getColumnIndex("passive_range")).equals("")){
            passive_range.setText("- -");
        }else {
            passive_range.setText(cursor.getString(cursor.getColumnIndex("passive_range")));
        }
        freq_band.setText(cursor.getString(cursor.getColumnIndex("freq_band")));
        plateform.setText(cursor.getString(cursor.getColumnIndex("plateform")));
        // The ioc widget is always given the placeholder, whatever the row holds.
        ioc.setText("- -");
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));

    }

    /**
     * Widgets looked up once in newView and attached to the row view as its tag.
     */
    private class ViewHolder{
        TextView _id, name, type, active_range, passive_range, frequence_band, plateform,
                ioc, remarks, country;
        ImageView flag;
    }
}
