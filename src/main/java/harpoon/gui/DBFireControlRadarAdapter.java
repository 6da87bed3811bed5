/*
 * Lists fire control radar records, one per row. newView inflates the row layout and stores its
 * widgets in a ViewHolder tag. bindView fills them from the cursor's current row. Unlike the
 * weapon rows, the ids use the Sensor variants. The name comes from the name_fire_control_radar
 * column, and ioc and remarks are not read from the cursor.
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

public class DBFireControlRadarAdapter extends CursorAdapter {
    /**
     * Shared by all rows; it turns the country column into a flag drawable id and a display name.
     */
    private final World world = new World();

    public DBFireControlRadarAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        DBFireControlRadarAdapter.ViewHolder holder = new DBFireControlRadarAdapter.ViewHolder();

        // The row is inflated without attaching it to the parent, so the list can add it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_fire_control_radar, parent, false);

        holder._id = view.findViewById(R.id.textViewIdSensor);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountrySensor);
        holder.name = view.findViewById(R.id.textViewName);
        holder.mode = view.findViewById(R.id.textViewMode);
        holder.ioc = view.findViewById(R.id.textViewIoc);
        holder.remarks = view.findViewById(R.id.textViewRemarks);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The id and country widgets are found under textViewIdSensor and textViewCountrySensor,
        // the same ids newView stores.
        TextView _id = view.findViewById(R.id.textViewIdSensor);

        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountrySensor);

        TextView name = view.findViewById(R.id.textViewName);
        TextView mode = view.findViewById(R.id.textViewMode);
        TextView ioc = view.findViewById(R.id.textViewIoc);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        // The cursor must expose this column name, not "name", or getColumnIndex returns -1.
        name.setText(cursor.getString(cursor.getColumnIndex("name_fire_control_radar")));
        mode.setText(cursor.getString(cursor.getColumnIndex("mode")));
        // Ioc and remarks always show the placeholder "- -", whatever the record holds.
        ioc.setText("- -");
        remarks.setText("- -");
    }

    private class ViewHolder {
        TextView _id;

        ImageView flag;
        TextView country;

        TextView name;
        TextView mode;
        TextView ioc;
        TextView remarks;
    }
}
