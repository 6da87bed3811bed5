/*
 * Binds rows of an aerial torpedo database cursor to a table row layout, one row per record.
 * CursorAdapter calls newView to inflate a row and then bindView to fill it from the cursor's
 * current position. bindView reads each column by name and turns the country code into a flag and
 * a display name through World. Optional numbers stored as zero are shown as "- -".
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

public class DBAerialTorpedoAdapter extends CursorAdapter {

    /**
     * Created once per adapter and shared by every bind to map the country column to a flag
     * drawable and a display name.
     */
    private final World world;

    /**
     * The cursor and flags go straight to CursorAdapter, which manages the cursor from here on.
     */
    public DBAerialTorpedoAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        this.world = new World();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Inflates without attaching to the parent, since the list adds the row itself, and stores
        // the looked-up views in the tag.
        ViewHolder holder = new ViewHolder();

        View rowView = LayoutInflater.from(context).inflate(R.layout.cursor_row_aerial_torpedo, viewGroup, false);

        holder._id = rowView.findViewById(R.id.textViewIdWeapon);
        holder.flag = rowView.findViewById(R.id.imageViewCountryFlag);
        holder.country = rowView.findViewById(R.id.textViewCountryWeapon);
        holder.name = rowView.findViewById(R.id.textViewName);
        holder.guidance = rowView.findViewById(R.id.textViewGuidance);
        holder.generation = rowView.findViewById(R.id.textViewGeneration);
        holder.range1 = rowView.findViewById(R.id.textViewRange1);
        holder.speed1 = rowView.findViewById(R.id.textViewSpeed1);
        holder.range2 = rowView.findViewById(R.id.textViewRange2);
        holder.speed2 = rowView.findViewById(R.id.textViewSpeed2);
        holder.range3 = rowView.findViewById(R.id.textViewRange3);
        holder.speed3 = rowView.findViewById(R.id.textViewSpeed3);
        holder.warhead = rowView.findViewById(R.id.textViewWarHead);
        holder.dmgSub = rowView.findViewById(R.id.textViewDmgSub);
        holder.dmgShip = rowView.findViewById(R.id.textViewDmgShip);
        holder.diametre = rowView.findViewById(R.id.textViewDiametre);
        holder.max_depth = rowView.findViewById(R.id.textViewMaxDepth);
        holder.weight = rowView.findViewById(R.id.textViewMaxWeight);
        holder.ioc = rowView.findViewById(R.id.textViewIOC);
        holder.remarks = rowView.findViewById(R.id.textViewRemarks);

        rowView.setTag(holder);

        return rowView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Fills the row from the cursor row the adapter has already moved to. Every column name
        // used below must be present in the query, because getColumnIndex gives -1 for a missing
        // column.
        TextView _idView = view.findViewById(R.id.textViewIdWeapon);
        ImageView flagView = view.findViewById(R.id.imageViewCountryFlag);
        TextView countryView = view.findViewById(R.id.textViewCountryWeapon);
        TextView nameView = view.findViewById(R.id.textViewName);
        TextView guidanceView = view.findViewById(R.id.textViewGuidance);
        TextView generationView = view.findViewById(R.id.textViewGeneration);

        TextView range1View = view.findViewById(R.id.textViewRange1);
        TextView speed1View = view.findViewById(R.id.textViewSpeed1);

        TextView range2View = view.findViewById(R.id.textViewRange2);
        TextView speed2View = view.findViewById(R.id.textViewSpeed2);

        TextView range3View = view.findViewById(R.id.textViewRange3);
        TextView speed3View = view.findViewById(R.id.textViewSpeed3);

        TextView warheadView = view.findViewById(R.id.textViewWarHead);
        TextView dmgSubView = view.findViewById(R.id.textViewDmgSub);
        TextView dmgShipView = view.findViewById(R.id.textViewDmgShip);
        TextView diametreView = view.findViewById(R.id.textViewDiametre);
        TextView max_depthView = view.findViewById(R.id.textViewMaxDepth);
        TextView weightView = view.findViewById(R.id.textViewMaxWeight);
        TextView iocView = view.findViewById(R.id.textViewIOC);
        TextView remarksView = view.findViewById(R.id.textViewRemarks);


        // The country column is read twice, once for the flag resource and once for the display
        // name.
        long _id = cursor.getLong(cursor.getColumnIndex("_id"));
        _idView.setText(String.format(Locale.getDefault(), "%d", _id));
        flagView.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        countryView.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        nameView.setText(cursor.getString(cursor.getColumnIndex("name")));
        guidanceView.setText(cursor.getString(cursor.getColumnIndex("guidance")));

        // Generation may be empty (0)
        if (cursor.getInt(cursor.getColumnIndex("generation")) != 0)
            generationView.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("generation"))));
        else
            generationView.setText("- -");

        // Range 2 and 3 are shown only when set
        range1View.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_1"))));
        // The first range and speed are always printed, even when zero; the range uses two
        // decimals in the default locale, e.g. 12.5 shows as 12.50 or 12,50.
        speed1View.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_1"))));
        // The range alone decides both cells: a zero range_2 blanks speed_2 as well, while a
        // non-zero range with a zero speed prints 0.
        if (cursor.getDouble(cursor.getColumnIndex("range_2")) != 0) {
            range2View.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_2"))));
            speed2View.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_2"))));
        } else {
            range2View.setText("- -");
            speed2View.setText("- -");
        }

        if (cursor.getDouble(cursor.getColumnIndex("range_3")) != 0) {
            range3View.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_3"))));
            speed3View.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_3"))));
        } else {
            range3View.setText("- -");
            speed3View.setText("- -");
        }

        warheadView.setText(cursor.getString(cursor.getColumnIndex("warhead")));

        // A damage value of 0 is treated as not set and shown as "- -", the same as generation.
        if (cursor.getInt(cursor.getColumnIndex("dmg_sub")) != 0)
            dmgSubView.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_sub"))));
        else
            dmgSubView.setText("- -");

        if (cursor.getInt(cursor.getColumnIndex("dmg_ship")) != 0)
            dmgShipView.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_ship"))));
        else
            dmgShipView.setText("- -");

        // Diameter, depth and weight are read as text and shown exactly as stored, with no unit
        // conversion.
        diametreView.setText(cursor.getString(cursor.getColumnIndex("diametre")));

        max_depthView.setText(cursor.getString(cursor.getColumnIndex("max_depth")));
        weightView.setText(cursor.getString(cursor.getColumnIndex("weight")));
        // ioc has no zero check, so a zero value prints as 0 rather than "- -".
        iocView.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("ioc"))));
        remarksView.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * Per-row view cache set as the tag in newView; its fields mirror the ids looked up in
     * bindView.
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
        TextView warhead;
        TextView dmgSub;
        TextView dmgShip;
        TextView diametre;
        TextView max_depth;
        TextView weight;
        TextView ioc;
        TextView remarks;
    }
}
