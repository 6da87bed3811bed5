/*
 * Shows guided air ordnance records, one per list row. newView inflates the row layout and keeps
 * its eighteen widgets in a ViewHolder tag. bindView looks each one up by id and fills it from the
 * cursor's current row. Country is mapped through a World instance to a flag and a name. Decimal
 * columns show two places and integers are formatted in the device locale. Empty generation or
 * altitude text, and an ioc of zero, are shown as the placeholder "- -".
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

public class DBGuidedAirOrdnanceAdapter extends CursorAdapter {
    /**
     * One instance is used for every row. It maps the country column to the flag drawable id and
     * the display name.
     */
    private final World world = new World();

    public DBGuidedAirOrdnanceAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        DBGuidedAirOrdnanceAdapter.ViewHolder holder = new DBGuidedAirOrdnanceAdapter.ViewHolder();

        // Inflated unattached (false) so the list view can add the returned row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_guided_air_ordnance, parent, false);

        holder._id = view.findViewById(R.id.textViewIdWeapon);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountryWeapon);
        holder.name = view.findViewById(R.id.textViewName);
        holder.guidance = view.findViewById(R.id.textViewGuidance);
        holder.generation = view.findViewById(R.id.textViewGeneration);
        holder.min_range = view.findViewById(R.id.textViewMinRange);
        holder.max_range = view.findViewById(R.id.textViewMaxRange);
        holder.speed = view.findViewById(R.id.textViewSpeed);
        holder.trajectory = view.findViewById(R.id.textViewTrajectory);
        holder.flight_alt = view.findViewById(R.id.textViewFlightAlt);
        holder.min_alt = view.findViewById(R.id.textViewMinAlt);
        holder.hang = view.findViewById(R.id.textViewHang);
        holder.warhead = view.findViewById(R.id.textViewWarhead);
        holder.damage_pts = view.findViewById(R.id.textViewDamagePts);
        holder.signature = view.findViewById(R.id.textViewSignature);
        holder.gcs = view.findViewById(R.id.textViewGcs);
        holder.ioc = view.findViewById(R.id.textViewIoc);
        holder.remarks = view.findViewById(R.id.textViewRemarks);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The ids looked up here are the same as those in newView. The layout must contain all of
        // them.
        TextView _id = view.findViewById(R.id.textViewIdWeapon);

        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountryWeapon);

        TextView name = view.findViewById(R.id.textViewName);
        TextView guidance = view.findViewById(R.id.textViewGuidance);
        TextView generation = view.findViewById(R.id.textViewGeneration);
        TextView min_range = view.findViewById(R.id.textViewMinRange);
        TextView max_range = view.findViewById(R.id.textViewMaxRange);
        TextView speed = view.findViewById(R.id.textViewSpeed);
        TextView trajectory = view.findViewById(R.id.textViewTrajectory);
        TextView flight_alt = view.findViewById(R.id.textViewFlightAlt);
        TextView min_alt = view.findViewById(R.id.textViewMinAlt);
        TextView hang = view.findViewById(R.id.textViewHang);
        TextView warhead = view.findViewById(R.id.textViewWarhead);
        TextView damage_pts = view.findViewById(R.id.textViewDamagePts);
        TextView signature = view.findViewById(R.id.textViewSignature);
        TextView gcs = view.findViewById(R.id.textViewGcs);
        TextView ioc = view.findViewById(R.id.textViewIoc);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // Each getColumnIndex call needs the column to be in the query, because a missing name
        // yields -1.
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        guidance.setText(cursor.getString(cursor.getColumnIndex("guidance")));
        // The column is read twice: once to check for an empty string, which shows "- -", and once
        // to display it. So "" prints "- -" and "II" prints "II".
        if (cursor.getString(cursor.getColumnIndex("generation")).equals(""))
            generation.setText("- -");
        else
            generation.setText(cursor.getString(cursor.getColumnIndex("generation")));
        // %.2f keeps two decimals and uses the locale's separator. 12.5 becomes "12.50" in an
        // English locale and "12,50" in a French one.
        min_range.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("min_range"))));
        max_range.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("max_range"))));
        // Speed is read with getInt, so 650 prints as "650".
        speed.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed"))));
        trajectory.setText(cursor.getString(cursor.getColumnIndex("trajectory")));
        // Flight and minimum altitude follow the same rule as generation: empty text becomes "-
        // -", anything else is shown as stored.
        if (cursor.getString(cursor.getColumnIndex("flight_alt")).equals(""))
            flight_alt.setText("- -");
        else
            flight_alt.setText(cursor.getString(cursor.getColumnIndex("flight_alt")));
        if (cursor.getString(cursor.getColumnIndex("min_alt")).equals(""))
            min_alt.setText("- -");
        else
            min_alt.setText(cursor.getString(cursor.getColumnIndex("min_alt")));
        // Hang, warhead and damage points are integers printed with %d in the default locale.
        hang.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("hang"))));
        warhead.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("warhead"))));
        damage_pts.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("damage_pts"))));
        signature.setText(cursor.getString(cursor.getColumnIndex("signature")));
        // Gcs uses the same two-decimal format as the ranges, so 0.3 shows as "0.30".
        gcs.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("gcs"))));
        // Zero counts as no value and shows "- -". Any other integer, such as 7, is printed as
        // "7".
        if (cursor.getInt(cursor.getColumnIndex("ioc")) != 0)
            ioc.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("ioc"))));
        else
            ioc.setText("- -");
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * Filled once in newView and attached as the row's tag, one field per widget in the layout.
     */
    private class ViewHolder {
        TextView _id;

        ImageView flag;
        TextView country;

        TextView name;
        TextView guidance;
        TextView generation;
        TextView min_range;
        TextView max_range;
        TextView speed;
        TextView trajectory;
        TextView flight_alt;
        TextView min_alt;
        TextView hang;
        TextView warhead;
        TextView damage_pts;
        TextView signature;
        TextView gcs;
        TextView ioc;
        TextView remarks;
    }
}
