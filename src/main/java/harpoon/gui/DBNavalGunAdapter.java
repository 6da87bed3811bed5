/*
 * Fills naval gun rows in a cursor-backed list. newView inflates cursor_row_naval_gun, and
 * bindView writes the cursor's current row into eighteen views, one of which is the country flag
 * image. A World created in the constructor is kept for the adapter's life and turns the country
 * column into a flag resource id and the value for the country view. Numbers go through
 * String.format with the default locale, rounded to one or two decimals. Zero or empty optional
 * values, such as air range, air hit chances and maximum altitude, show "- -". Every view is set
 * on each bind because rows are recycled.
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

public class DBNavalGunAdapter extends CursorAdapter {

    /**
     * Shared by every bindView call and consulted twice per row with the same country string.
     */
    private final World world;

    public DBNavalGunAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        this.world = new World();
    }

    @Override
    public View newView (Context context, Cursor cursor, ViewGroup parent){
        // The holder becomes the row's tag, paired with that view for as long as the list recycles
        // it.
        ViewHolder holder = new ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated without attaching it, so the list itself adds the row to parent.
        View view = inflater.inflate(R.layout.cursor_row_naval_gun, parent, false);
        holder._id = view.findViewById(R.id.textViewIdWeapon);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountryWeapon);
        holder.mountName = view.findViewById(R.id.textViewMountName);
        holder.barrelsMount = view.findViewById(R.id.textViewBarrelsMount);
        holder.surfRange = view.findViewById(R.id.textViewSurfRange);
        holder.airRange = view.findViewById(R.id.textViewAirRange);
        holder.surfHit50 = view.findViewById(R.id.textViewSurfHit50);
        holder.surfHit51 = view.findViewById(R.id.textViewSurfHit51);
        holder.surfDpHit50 = view.findViewById(R.id.textViewSurfDpHit50);
        holder.surfDpHit51 = view.findViewById(R.id.textViewSurfDpHit51);
        holder.airHit50 = view.findViewById(R.id.textViewAirHit50);
        holder.airHit51 = view.findViewById(R.id.textViewAirHit51);
        holder.maxAlt = view.findViewById(R.id.textViewMaxAlt);
        holder.armorPent = view.findViewById(R.id.textViewArmorPent);
        holder.fcMode = view.findViewById(R.id.textViewFcMode);
        holder.rating = view.findViewById(R.id.textViewRating);
        holder.remarks = view.findViewById(R.id.textViewRemarks);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){

        TextView _id = view.findViewById(R.id.textViewIdWeapon);
        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountryWeapon);
        TextView mountName = view.findViewById(R.id.textViewMountName);
        TextView barrelsMount = view.findViewById(R.id.textViewBarrelsMount);
        TextView surfRange = view.findViewById(R.id.textViewSurfRange);
        TextView airRange = view.findViewById(R.id.textViewAirRange);
        TextView surfHit50 = view.findViewById(R.id.textViewSurfHit50);
        TextView surfHit51 = view.findViewById(R.id.textViewSurfHit51);
        TextView surfDpHit50 = view.findViewById(R.id.textViewSurfDpHit50);
        TextView surfDpHit51 = view.findViewById(R.id.textViewSurfDpHit51);
        TextView airHit50 = view.findViewById(R.id.textViewAirHit50);
        TextView airHit51 = view.findViewById(R.id.textViewAirHit51);
        TextView maxAlt = view.findViewById(R.id.textViewMaxAlt);
        TextView armorPent = view.findViewById(R.id.textViewArmorPent);
        TextView fcMode = view.findViewById(R.id.textViewFcMode);
        TextView rating = view.findViewById(R.id.textViewRating);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // _id
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        // flag and country
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        // The same country column feeds both lookups, so the flag and the country text always come
        // from one row.
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        // mountName
        mountName.setText(cursor.getString(cursor.getColumnIndex("name_gun")));

        // barrels mount
        barrelsMount.setText(cursor.getString(cursor.getColumnIndex("barrels_mount")));

        // surf & air range
        surfRange.setText(String.format(Locale.getDefault(), "%.1f", cursor.getDouble(cursor.getColumnIndex("surf_range"))));
        // A zero air range counts as missing and shows "- -". Otherwise it has one decimal, so
        // 4.27 prints "4.3", or "4,3" in a locale that uses a decimal comma.
        if (cursor.getDouble(cursor.getColumnIndex("air_range")) != 0){
            airRange.setText(String.format(Locale.getDefault(), "%.1f", cursor.getDouble(cursor.getColumnIndex("air_range"))));
        } else {
            airRange.setText("- -");
        }

        // probability surf hit
        surfHit50.setText(String.format(Locale.getDefault(), "%.2f",  cursor.getDouble(cursor.getColumnIndex("surf_hit50"))));
        // Hit chances print with two decimals, so 0.457 becomes "0.46".
        surfHit51.setText(String.format(Locale.getDefault(), "%.2f",  cursor.getDouble(cursor.getColumnIndex("surf_hit51"))));

        // The DP hit columns are read and shown as whole numbers, unlike the two surface hit
        // columns above.
        surfDpHit50.setText(String.format(Locale.getDefault(), "%d",  cursor.getInt(cursor.getColumnIndex("surf_dp_hit50"))));
        surfDpHit51.setText(String.format(Locale.getDefault(), "%d",  cursor.getInt(cursor.getColumnIndex("surf_dp_hit51"))));

        // probability air hit
        if (cursor.getDouble(cursor.getColumnIndex("air_hit50")) != 0){
            airHit50.setText(String.format(Locale.getDefault(), "%.2f",  cursor.getDouble(cursor.getColumnIndex("air_hit50"))));
        } else {
            airHit50.setText("- -");
        }

        // Each air hit value is tested on its own, so one can show a number while the other shows
        // "- -".
        if (cursor.getDouble(cursor.getColumnIndex("air_hit51")) != 0){
            airHit51.setText(String.format(Locale.getDefault(), "%.2f",  cursor.getDouble(cursor.getColumnIndex("air_hit51"))));
        } else {
            airHit51.setText("- -");
        }

        // max alt
        cursor.getString(cursor.getColumnIndex("max_alt"));
        // max_alt is kept as text. An empty string shows "- -", and the column must be non-null
        // for isEmpty to be called.
        if (cursor.getString(cursor.getColumnIndex("max_alt")).isEmpty()){
            maxAlt.setText("- -");
        } else {
            maxAlt.setText(cursor.getString(cursor.getColumnIndex("max_alt")));
        }

        // armor pent
        armorPent.setText(cursor.getString(cursor.getColumnIndex("armor_pent")));

        // fc_mode
        fcMode.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("fc_mode"))));

        // rating
        rating.setText(String.format(Locale.getDefault(), "%.1f", cursor.getDouble(cursor.getColumnIndex("rating"))));

        // remarks
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    @Override
    public int getCount() {
        // Passes the base count through: the cursor's row count, or 0 when there is no cursor.
        int test = super.getCount();
        return test;
    }

    /**
     * One field for each view in cursor_row_naval_gun, filled once in newView.
     */
    private class ViewHolder{
        TextView _id;
        ImageView flag;
        TextView country;
        TextView mountName;
        TextView barrelsMount;
        TextView surfRange;
        TextView airRange;
        TextView surfHit50;
        TextView surfHit51;
        TextView surfDpHit50;
        TextView surfDpHit51;
        TextView airHit50;
        TextView airHit51;
        TextView maxAlt;
        TextView armorPent;
        TextView fcMode;
        TextView rating;
        TextView remarks;
    }
}
