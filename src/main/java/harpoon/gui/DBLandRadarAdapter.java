/*
 * Shows land radar records, one per list row. newView inflates the row layout and saves its
 * widgets in a ViewHolder tag. bindView looks them up by id and fills them from the cursor's
 * current row. Only _id is formatted as a number. Name, function, range, gen, ioc and remarks are
 * all read as strings, and the country column goes through a World instance to pick a flag and a
 * name.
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

public class DBLandRadarAdapter extends CursorAdapter {
    /**
     * A single World shared by all rows. It gives a flag drawable id and a display name for each
     * row's country string.
     */
    private final World world = new World();

    public DBLandRadarAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        DBLandRadarAdapter.ViewHolder holder = new DBLandRadarAdapter.ViewHolder();

        // The row is inflated unattached so the list can add the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_land_radar, parent, false);

        // Radar rows use the Sensor id variants for the id and country widgets, like the fire
        // control radar layout.
        holder._id = view.findViewById(R.id.textViewIdSensor);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountrySensor);
        holder.name = view.findViewById(R.id.textViewName);
        holder.function = view.findViewById(R.id.textViewFunction);
        holder.range = view.findViewById(R.id.textViewRange);
        holder.gen = view.findViewById(R.id.textViewGen);
        holder.ioc = view.findViewById(R.id.textViewIoc);
        holder.remarks = view.findViewById(R.id.textViewRemarks);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // bindView uses the same ids as newView, so this layout must hold every one of them.
        TextView _id = view.findViewById(R.id.textViewIdSensor);

        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountrySensor);

        TextView name = view.findViewById(R.id.textViewName);
        TextView function = view.findViewById(R.id.textViewFunction);
        TextView range = view.findViewById(R.id.textViewRange);
        TextView gen = view.findViewById(R.id.textViewGen);
        TextView ioc = view.findViewById(R.id.textViewIoc);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // _id is read as a long and printed with %d. CursorAdapter also needs this column to
        // exist.
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        // These reads need the named columns in the query, because getColumnIndex gives -1 for an
        // absent name.
        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        function.setText(cursor.getString(cursor.getColumnIndex("function")));
        // Range is fetched with getString, so it is shown as the cursor returns it, with no locale
        // or decimal formatting.
        range.setText(cursor.getString(cursor.getColumnIndex("range")));
        gen.setText(cursor.getString(cursor.getColumnIndex("gen")));
        ioc.setText(cursor.getString(cursor.getColumnIndex("ioc")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * Holds the row's widget references. It is filled in newView and set as the row's tag.
     */
    private class ViewHolder {
        TextView _id;

        ImageView flag;
        TextView country;

        TextView name;
        TextView function;
        TextView range;
        TextView gen;
        TextView ioc;
        TextView remarks;
    }
}
