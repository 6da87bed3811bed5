/*
 * Turns each row of a torpedo database cursor into one list row. newView inflates the row layout
 * when no view can be reused, and bindView fills a row from the cursor's current position. Columns
 * are read by name, and numbers are formatted with the device's default locale. The country string
 * goes through a World instance to get both a flag drawable and a display name. A zero in
 * generation, the damage columns or the second and third ranges shows as "- -", so an unset value
 * doesn't read as a real zero.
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
 * CursorAdapter owns the cursor. The framework calls newView only when it has no row view to
 * recycle, and calls bindView for every row it shows.
 */
public class DBTorpedoAdapter extends CursorAdapter {

    /**
     * One World instance is shared by every bind and is used only for lookups keyed by the row's
     * country string.
     */
    private final World world = new World();


    // ----------------
    // CONSTRUCTOR
    // ----------------
    public DBTorpedoAdapter(Context context, Cursor c, int flags) {
        // The cursor must have a column named _id, as any CursorAdapter requires. flags is passed
        // unchanged to CursorAdapter.
        super(context, c, flags);
    }

    // ----------------
    // NEW VIEW
    // ----------------
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();

        // attachToRoot is false because the list attaches the row itself; parent is passed only so
        // the layout's params can be resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_torpedo, parent, false);
        viewHolder._id = view.findViewById(R.id.textViewIdWeapon);
        viewHolder.flag = view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country = view.findViewById(R.id.textViewCountryWeapon);
        viewHolder.name = view.findViewById(R.id.textViewName);
        viewHolder.guidance = view.findViewById(R.id.textViewGuidance);
        viewHolder.generation = view.findViewById(R.id.textViewGeneration);
        viewHolder.range1 = view.findViewById(R.id.textViewRange1);
        viewHolder.speed1 = view.findViewById(R.id.textViewSpeed1);
        viewHolder.range2 = view.findViewById(R.id.textViewRange2);
        viewHolder.speed2 = view.findViewById(R.id.textViewSpeed2);
        viewHolder.range3 = view.findViewById(R.id.textViewRange3);
        viewHolder.speed3 = view.findViewById(R.id.textViewSpeed3);
        viewHolder.warHead = view.findViewById(R.id.textViewWarHead);
        viewHolder.dmgSub = view.findViewById(R.id.textViewDmgSub);
        viewHolder.dmgShip = view.findViewById(R.id.textViewDmgShip);
        viewHolder.Plateform = view.findViewById(R.id.textViewPlateform);
        viewHolder.diametre = view.findViewById(R.id.textViewDiametre);
        viewHolder.maxDepth = view.findViewById(R.id.textViewMaxDepth);
        viewHolder.ioc = view.findViewById(R.id.textViewIOC);
        viewHolder.remarks = view.findViewById(R.id.textViewRemarks);

        // The holder is stored in the view's tag, so it travels with the view when the view is
        // recycled.
        view.setTag(viewHolder);
        return view;
    }

    // ----------------
    // BIND VIEW
    // ----------------
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // Views are looked up by id on every bind, so the row layout must contain each of these
        // ids; a missing one leaves a null, and the setText below then throws.
        TextView _id = view.findViewById(R.id.textViewIdWeapon);
        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountryWeapon);
        TextView name = view.findViewById(R.id.textViewName);
        TextView guidance = view.findViewById(R.id.textViewGuidance);
        TextView generation = view.findViewById(R.id.textViewGeneration);
        TextView range1 = view.findViewById(R.id.textViewRange1);
        TextView speed1 = view.findViewById(R.id.textViewSpeed1);
        TextView range2 = view.findViewById(R.id.textViewRange2);
        TextView speed2 = view.findViewById(R.id.textViewSpeed2);
        TextView range3 = view.findViewById(R.id.textViewRange3);
        TextView speed3 = view.findViewById(R.id.textViewSpeed3);
        TextView warHead = view.findViewById(R.id.textViewWarHead);
        TextView dmgSub = view.findViewById(R.id.textViewDmgSub);
        TextView dmgShip = view.findViewById(R.id.textViewDmgShip);
        TextView Plateform = view.findViewById(R.id.textViewPlateform);
        TextView diametre = view.findViewById(R.id.textViewDiametre);
        TextView maxDepth = view.findViewById(R.id.textViewMaxDepth);
        TextView ioc = view.findViewById(R.id.textViewIOC);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // Every column named in this method must be selected by the query feeding the cursor. For
        // example, an _id of 42 is shown as "42".
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));
        // The same country string drives the flag image and the country name shown next to it.
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name_torpedo")));
        guidance.setText(cursor.getString(cursor.getColumnIndex("guidance")));

        // A generation of 0 prints "- -", while 3 prints "3".
        if (cursor.getInt(cursor.getColumnIndex("generation")) != 0) {
            generation.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("generation"))));
        } else {
            generation.setText("- -");
        }

        // %.2f rounds to two decimals and uses the locale's decimal separator, so 12.5 shows as
        // "12.50", or "12,50" where the comma is the separator. The first range and speed are
        // printed even when they are zero, unlike the second and third pairs below.
        range1.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_1"))));
        speed1.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_1"))));

        // A zero second range blanks both range2 and speed2 whatever speed_2 holds. For example,
        // range_2 0 with speed_2 40 shows "- -" twice.
        if (cursor.getDouble(cursor.getColumnIndex("range_2")) != 0) {
            range2.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_2"))));
            speed2.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_2"))));
        } else {
            range2.setText("- -");
            speed2.setText("- -");
        }

        // The third range and speed follow the same rule: a zero range hides both values.
        if (cursor.getDouble(cursor.getColumnIndex("range_3")) != 0) {
            range3.setText(String.format(Locale.getDefault(), "%.2f", cursor.getDouble(cursor.getColumnIndex("range_3"))));
            speed3.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("speed_3"))));
        } else {
            range3.setText("- -");
            speed3.setText("- -");
        }

        // warhead, diametre, max_depth, ioc and remarks are shown as stored text with no
        // formatting.
        warHead.setText(cursor.getString(cursor.getColumnIndex("warhead")));

        // Zero damage against submarines or against ships prints "- -" rather than "0".
        if (cursor.getInt(cursor.getColumnIndex("dmg_sub")) != 0) {
            dmgSub.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_sub"))));
        } else {
            dmgSub.setText("- -");
        }

        if (cursor.getInt(cursor.getColumnIndex("dmg_ship")) != 0) {
            dmgShip.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_ship"))));
        } else {
            dmgShip.setText("- -");
        }

        // plateform is read as an integer and printed as a number, not mapped to a name.
        Plateform.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("plateform"))));
        diametre.setText(cursor.getString(cursor.getColumnIndex("diametre")));
        maxDepth.setText(cursor.getString(cursor.getColumnIndex("max_depth")));
        ioc.setText(cursor.getString(cursor.getColumnIndex("ioc")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * Returns CursorAdapter's count, which is the cursor's row count, or 0 when no valid cursor is
     * set.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    // ViewHolder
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
