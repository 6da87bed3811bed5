/*
 * Shows one electronic air ordnance record per list row. newView inflates the row layout and keeps
 * its widgets in a ViewHolder set as the row's tag. bindView looks each widget up by id and fills
 * it from the cursor's current row. The country string is passed to a World instance for the flag
 * and name, and hang is printed as a locale-formatted integer.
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

public class DBElectronicAirOrdnanceAdapter extends CursorAdapter {
    /**
     * One World serves all rows. Each bind asks it for a flag drawable id and a display name from
     * the same country value.
     */
    private final World world = new World();

    public DBElectronicAirOrdnanceAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        DBElectronicAirOrdnanceAdapter.ViewHolder holder = new DBElectronicAirOrdnanceAdapter.ViewHolder();

        // The row is inflated unattached (false), because the list view attaches rows returned
        // from newView.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_electronic_air_ordnance, parent, false);

        holder._id = view.findViewById(R.id.textViewIdWeapon);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountryWeapon);
        holder.name = view.findViewById(R.id.textViewName);
        holder.generation = view.findViewById(R.id.textViewGeneration);

        // The hang, ioc and remarks widgets must exist in this layout because bindView sets each
        // of them.
        holder.hang = view.findViewById(R.id.textViewHang);
        holder.ioc = view.findViewById(R.id.textViewIoc);
        holder.remarks = view.findViewById(R.id.textViewRemarks);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // These ids match the ones in newView, so both methods depend on the same layout.
        TextView _id = view.findViewById(R.id.textViewIdWeapon);

        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountryWeapon);

        TextView name = view.findViewById(R.id.textViewName);
        TextView generation = view.findViewById(R.id.textViewGeneration);
        TextView hang = view.findViewById(R.id.textViewHang);
        TextView ioc = view.findViewById(R.id.textViewIoc);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // _id is read as a long and printed with %d. CursorAdapter itself also needs this column.
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        // Generation and ioc are read as strings and shown without formatting. Hang is read with
        // getInt and formatted, so 3 prints as "3".
        generation.setText(cursor.getString(cursor.getColumnIndex("generation")));
        hang.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("hang"))));
        ioc.setText(cursor.getString(cursor.getColumnIndex("ioc")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    private class ViewHolder {
        TextView _id;

        ImageView flag;
        TextView country;

        TextView name;
        TextView generation;
        TextView hang;
        TextView ioc;
        TextView remarks;
    }
}
