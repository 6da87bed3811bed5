/*
 * Fills one list row per torpedo record from a database cursor. The list calls newView to inflate
 * the row layout and attach a holder of its widgets, then bindView to copy the cursor's current
 * record into the row. bindView looks each widget up again by id and reads each column by name, so
 * the layout ids and column names must match those used here. Numbers are formatted in the
 * device's default locale. Zero values for generation, the second and third ranges and the damage
 * points are shown as the placeholder "- -".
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

public class DBTorpedoAdapter extends CursorAdapter
{
    /**
     * Country lookup helper; bindView uses it to turn the stored country value into a flag image
     * and a displayed country name.
     */
    private World world = new World();

    /**
     * The flags go unchanged to CursorAdapter and control how it reacts to changes in the cursor's
     * data.
     */
    public DBTorpedoAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    /**
     * Inflates without attaching to the parent (the false argument), because the list adds the row
     * itself. The holder is stored as the view's tag, so it stays with the row when the list
     * reuses it.
     */
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new DBTorpedoAdapter.ViewHolder();

        View v = LayoutInflater.from(context).inflate(R.layout.cursor_row_torpedo, parent, false);
        holder._id = (TextView) v.findViewById(R.id.textViewIdWeapon);
        holder.flag = (ImageView) v.findViewById(R.id.imageViewCountryFlag);
        holder.country = (TextView) v.findViewById(R.id.textViewCountryWeapon);
        holder.name = (TextView) v.findViewById(R.id.textViewName);
        holder.guidance = (TextView) v.findViewById(R.id.textViewGuidance);
        holder.generation = (TextView) v.findViewById(R.id.textViewGeneration);
        holder.range1 = (TextView) v.findViewById(R.id.textViewRange1);
        holder.speed1 = (TextView) v.findViewById(R.id.textViewSpeed1);
        holder.range2 = (TextView) v.findViewById(R.id.textViewRange2);
        holder.speed2 = (TextView) v.findViewById(R.id.textViewSpeed2);
        holder.range3 = (TextView) v.findViewById(R.id.textViewRange3);
        holder.speed3 = (TextView) v.findViewById(R.id.textViewSpeed3);
        holder.warHead = (TextView) v.findViewById(R.id.textViewWarHead);
        holder.dmgSub = (TextView) v.findViewById(R.id.textViewDmgSub);
        holder.dmgShip = (TextView) v.findViewById(R.id.textViewDmgShip);
        holder.Plateform = (TextView) v.findViewById(R.id.textViewPlateform);
        holder.diametre = (TextView) v.findViewById(R.id.textViewDiametre);
        holder.maxDepth = (TextView) v.findViewById(R.id.textViewMaxDepth);
        holder.ioc = (TextView) v.findViewById(R.id.textViewIOC);
        holder.remarks = (TextView) v.findViewById(R.id.textViewRemarks);
        v.setTag(holder);
        return v;
    }

    /**
     * Called for each visible row with the cursor already on that row's record. Columns are looked
     * up by name, and getColumnIndex returns -1 for a name the query lacks.
     */
    public void bindView(View view, Context context, Cursor cursor) {
        TextView _id = (TextView) view.findViewById(R.id.textViewIdWeapon);
        ImageView flag = (ImageView) view.findViewById(R.id.imageViewCountryFlag);
        TextView country = (TextView) view.findViewById(R.id.textViewCountryWeapon);
        TextView name = (TextView) view.findViewById(R.id.textViewName);
        TextView guidance = (TextView) view.findViewById(R.id.textViewGuidance);
        TextView generation = (TextView) view.findViewById(R.id.textViewGeneration);
        TextView range1 = (TextView) view.findViewById(R.id.textViewRange1);
        TextView speed1 = (TextView) view.findViewById(R.id.textViewSpeed1);
        TextView range2 = (TextView) view.findViewById(R.id.textViewRange2);
        TextView speed2 = (TextView) view.findViewById(R.id.textViewSpeed2);
        TextView range3 = (TextView) view.findViewById(R.id.textViewRange3);
        TextView speed3 = (TextView) view.findViewById(R.id.textViewSpeed3);
        TextView warHead = (TextView) view.findViewById(R.id.textViewWarHead);
        TextView dmgSub = (TextView) view.findViewById(R.id.textViewDmgSub);
        TextView dmgShip = (TextView) view.findViewById(R.id.textViewDmgShip);
        TextView plateform = (TextView) view.findViewById(R.id.textViewPlateform);
        TextView diametre = (TextView) view.findViewById(R.id.textViewDiametre);
        TextView maxDepth = (TextView) view.findViewById(R.id.textViewMaxDepth);
        TextView ioc = (TextView) view.findViewById(R.id.textViewIOC);
        TextView remarks = (TextView) view.findViewById(R.id.textViewRemarks);

        // The id is read as a long and printed as a plain integer, e.g. 42 becomes "42".
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
        // The flag and the country name both come from the same country column, so they always
        // match each other.
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name_torpedo")));
        guidance.setText(cursor.getString(cursor.getColumnIndex("guidance")));

        // A zero value means "not applicable" and is shown as "- -"
        if(cursor.getInt(cursor.getColumnIndex("generation")) != 0)
            generation.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("generation"))));
        else
            generation.setText("- -");

        // Two decimals in the default locale, so 12.5 shows as "12.50" in English and "12,50" in
        // French. The first range and speed are shown even when they are zero.
        range1.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_1"))));
        speed1.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_1"))));

        // The second range decides for both fields: when range_2 is 0, speed_2 is also shown as "-
        // -", whatever value it holds.
        if(cursor.getDouble(cursor.getColumnIndex("range_2")) != 0) {
            range2.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_2"))));
            speed2.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_2"))));
        }
        else
        {
            range2.setText("- -");
            speed2.setText("- -");
        }

        // The third range and speed pair follows the same rule as the second.
        if(cursor.getDouble(cursor.getColumnIndex("range_3")) != 0) {
            range3.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_3"))));
            speed3.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_3"))));
        }
        else
        {
            range3.setText("- -");
            speed3.setText("- -");
        }

        // Warhead, diameter, maximum depth, IOC and remarks are shown as the stored strings,
        // without formatting.
        warHead.setText(cursor.getString(cursor.getColumnIndex("warhead")));

        // Zero damage points against submarines or against ships show the placeholder, as
        // generation does.
        if(cursor.getInt(cursor.getColumnIndex("dmg_sub")) != 0)
            dmgSub.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_sub"))));
        else
            dmgSub.setText("- -");

        if(cursor.getInt(cursor.getColumnIndex("dmg_ship")) != 0)
            dmgShip.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_ship"))));
        else
            dmgShip.setText("- -");

        // Platform is stored as an integer and shown as a number, with no placeholder for zero.
        plateform.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("plateform"))));
        diametre.setText(cursor.getString(cursor.getColumnIndex("diametre")));
        maxDepth.setText(cursor.getString(cursor.getColumnIndex("max_depth")));
        ioc.setText(cursor.getString(cursor.getColumnIndex("ioc")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    @Override
    public int getCount() {
        return(super.getCount());
    }

    /**
     * Widget references gathered once per inflated row in newView and kept as that row's tag.
     */
    private class ViewHolder {
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView guidance;
        TextView generation;
        TextView range1;
        TextView speed1;
        TextView range2;
        TextView speed2;
        TextView range3;
        TextView speed3;
        TextView warHead;
        TextView dmgSub;
        TextView dmgShip;
        TextView Plateform;
        TextView diametre;
        TextView maxDepth;
        TextView ioc;
        TextView remarks;
    }
}
