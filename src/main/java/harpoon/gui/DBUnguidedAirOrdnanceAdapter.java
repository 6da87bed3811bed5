/*
 * Binds rows of an unguided air ordnance cursor to list rows. It uses the same split as the
 * torpedo adapter: newView inflates and tags a row, and bindView fills it from the cursor's
 * current position. The country string is turned into a flag and a name through a World instance,
 * and numbers are formatted with the default locale. Unlike the torpedo adapter, no column is
 * replaced by "- -", so zeros are printed as zeros.
 */
package harpoon.gui;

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

/**
 * The cursor must have an _id column, as any CursorAdapter requires.
 */
public class DBUnguidedAirOrdnanceAdapter extends CursorAdapter {

    private final World world = new World();

    // ----------------
    // CONSTRUCTOR
    // ----------------
    public DBUnguidedAirOrdnanceAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    // ----------------
    // NEW VIEW
    // ----------------
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        ViewHolder viewHolder = new ViewHolder();

        // The row layout must hold every id looked up here and in bindView; a missing id gives a
        // null view, and bindView then throws.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_unguided_air_ordnance, parent, false);
        viewHolder._id = view.findViewById(R.id.textViewIdWeapon);
        viewHolder.flag = view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country = view.findViewById(R.id.textViewCountryWeapon);
        viewHolder.name = view.findViewById(R.id.textViewName);
        viewHolder.range = view.findViewById(R.id.textViewRange);
        viewHolder.hang = view.findViewById(R.id.textViewHang);
        viewHolder.warhead = view.findViewById(R.id.textViewWarhead);
        viewHolder.damage_pts = view.findViewById(R.id.textViewDmgPts);
        viewHolder.gcs = view.findViewById(R.id.textViewGcs);
        viewHolder.remarks = view.findViewById(R.id.textViewRemarks);

        // The holder stays attached to the view through recycling.
        view.setTag(viewHolder);
        return view;
    }

    // ----------------
    // BIND VIEW
    // ----------------
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView _id = view.findViewById(R.id.textViewIdWeapon);
        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountryWeapon);
        TextView name = view.findViewById(R.id.textViewName);
        TextView range = view.findViewById(R.id.textViewRange);
        TextView hang = view.findViewById(R.id.textViewHang);
        TextView warhead = view.findViewById(R.id.textViewWarhead);
        TextView damage_pts = view.findViewById(R.id.textViewDmgPts);
        TextView gcs = view.findViewById(R.id.textViewGcs);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // Every column named in this method must be present in the cursor's query, since each one
        // is looked up by name.
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        // range and gcs print with two decimals, so 3.456 becomes "3.46". hang, warhead and
        // damage_pts print as whole numbers, so a warhead of 0 shows "0".
        range.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range"))));
        hang.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("hang"))));
        warhead.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("warhead"))));
        damage_pts.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("damage_pts"))));
        gcs.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("gcs"))));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    // ViewHolder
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
