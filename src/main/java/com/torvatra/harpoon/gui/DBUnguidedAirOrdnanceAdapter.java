/*
 * Fills one list row per unguided air ordnance record from a database cursor. newView inflates the
 * row layout and tags it with a holder of its widgets, and bindView copies the cursor's current
 * record into the widgets it finds by id. Unlike the torpedo rows, every numeric field is printed
 * as stored, so a zero shows as 0 and not as a placeholder.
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

public class DBUnguidedAirOrdnanceAdapter extends CursorAdapter
{
    /**
     * Resolves the country column into a flag image and a country name.
     */
    private World world = new World();

    public DBUnguidedAirOrdnanceAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    /**
     * Inflated without attaching to the parent, since the list adds the row itself; the holder
     * travels with the row as its tag.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        View v = LayoutInflater.from(context).inflate(R.layout.cursor_row_unguided_air_ordnance, parent, false);
        holder._id = (TextView) v.findViewById(R.id.textViewIdWeapon);
        holder.flag = (ImageView) v.findViewById(R.id.imageViewCountryFlag);
        holder.country = (TextView) v.findViewById(R.id.textViewCountryWeapon);
        holder.name = (TextView) v.findViewById(R.id.textViewName);
        holder.range = (TextView) v.findViewById(R.id.textViewRange);
        holder.hang = (TextView) v.findViewById(R.id.textViewHang);
        holder.warhead = (TextView) v.findViewById(R.id.textViewWarhead);
        holder.damage_pts = (TextView) v.findViewById(R.id.textViewDmgPts);
        holder.gcs = (TextView) v.findViewById(R.id.textViewGcs);
        holder.remarks = (TextView) v.findViewById(R.id.textViewRemarks);
        v.setTag(holder);
        return v;
    }

    /**
     * Runs with the cursor on the row's record; columns are read by name, so each one must be
     * present in the query.
     */
    public void bindView(View view, Context context, Cursor cursor) {
        TextView _id = (TextView) view.findViewById(R.id.textViewIdWeapon);
        ImageView flag = (ImageView) view.findViewById(R.id.imageViewCountryFlag);
        TextView country = (TextView) view.findViewById(R.id.textViewCountryWeapon);
        TextView name = (TextView) view.findViewById(R.id.textViewName);
        TextView range = (TextView) view.findViewById(R.id.textViewRange);
        TextView hang = (TextView) view.findViewById(R.id.textViewHang);
        TextView warhead = (TextView) view.findViewById(R.id.textViewWarhead);
        TextView damage_pts = (TextView) view.findViewById(R.id.textViewDmgPts);
        TextView gcs = (TextView) view.findViewById(R.id.textViewGcs);
        TextView remarks = (TextView) view.findViewById(R.id.textViewRemarks);

        _id.setText(String.format(Locale.getDefault(),"%d", cursor.getLong(cursor.getColumnIndex("_id"))));
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        // Range and gcs use two decimals in the default locale, e.g. 3.5 becomes "3.50" or "3,50",
        // while hang, warhead and damage points are whole numbers.
        range.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range"))));
        hang.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("hang"))));
        warhead.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("warhead"))));
        damage_pts.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("damage_pts"))));
        gcs.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("gcs"))));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * Widgets looked up once in newView and attached to the row as its tag.
     */
    private class ViewHolder {
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView range;
        TextView hang;
        TextView warhead;
        TextView damage_pts;
        TextView gcs;
        TextView remarks;
    }
}
