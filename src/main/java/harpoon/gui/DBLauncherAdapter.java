/*
 * Fills launcher rows in a cursor-backed list. The CursorAdapter base calls newView to inflate the
 * cursor_row_launcher layout and bindView to copy the cursor's current row into its nine text
 * views. Rows are recycled, so bindView looks up each view by id and sets every one on each call,
 * using "- -" where a value is absent or zero. Columns are found by name with getColumnIndex, so
 * the cursor must carry all of them, including firing_arc_2_id, name_launcher,
 * name_fire_control_radar and rof.
 */
package harpoon.gui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import harpoon.R;

import java.util.Locale;

public class DBLauncherAdapter extends CursorAdapter {

    public DBLauncherAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView (Context context, Cursor cursor, ViewGroup parent){
        // The holder is attached to the row as its tag, so it stays with that view object while
        // the list recycles it.
        DBLauncherAdapter.ViewHolder holder = new DBLauncherAdapter.ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false: parent only supplies layout parameters, and the list adds the
        // returned row itself.
        View view = inflater.inflate(R.layout.cursor_row_launcher, parent, false);

        holder.arc = view.findViewById(R.id.textViewArc);
        holder.numberTubes = view.findViewById(R.id.textViewNumberTubes);
        holder.numberMounts = view.findViewById(R.id.textViewNumberMounts);
        holder.launcherName = view.findViewById(R.id.textViewLauncherName);
        holder.numberRounds = view.findViewById(R.id.textViewNumberRounds);
        holder.nameAmmunition = view.findViewById(R.id.textViewNameAmmunition);
        holder.radarDirectorType = view.findViewById(R.id.textViewRadarType);
        holder.rof = view.findViewById(R.id.textViewRof);
        holder.annex = view.findViewById(R.id.textViewAnnex);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){

        TextView arc = view.findViewById(R.id.textViewArc);
        TextView numberTubes = view.findViewById(R.id.textViewNumberTubes);
        TextView numberMounts = view.findViewById(R.id.textViewNumberMounts);
        TextView launcherName = view.findViewById(R.id.textViewLauncherName);
        TextView numberRounds = view.findViewById(R.id.textViewNumberRounds);
        TextView nameAmmunition = view.findViewById(R.id.textViewNameAmmunition);
        TextView radarDirectorType = view.findViewById(R.id.textViewRadarType);
        TextView rof = view.findViewById(R.id.textViewRof);
        TextView annex = view.findViewById(R.id.textViewAnnex);

        // firing arcs
        if (cursor.getString(cursor.getColumnIndex("firing_arc_2_id")) == null){
            // A null second arc shows the first arc alone; otherwise both are joined by "&", so
            // arcs "X" and "Y" show "X&Y".
            arc.setText(cursor.getString(cursor.getColumnIndex("firing_arc_1_id")));
        } else {
            arc.setText(cursor.getString(cursor.getColumnIndex("firing_arc_1_id"))
                    + "&" + cursor.getString(cursor.getColumnIndex("firing_arc_2_id")));
        }

        // number tubes
        numberTubes.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("number_tubes"))));

        // numberMounts
        numberMounts.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("number_mounts"))));

        // launcher_name
        if (cursor.getString(cursor.getColumnIndex("name_launcher")).equals("")){
            // An empty name_launcher moves the ammunition name into the launcher slot. The column
            // must be non-null for equals to be called on it.
            launcherName.setText(cursor.getString(cursor.getColumnIndex("name_ammunition")));
            // This is set in this branch as well, so a recycled row never keeps an ammunition name
            // from an earlier binding.
            nameAmmunition.setText("- -");
        } else {
            launcherName.setText(cursor.getString(cursor.getColumnIndex("name_launcher")));
            nameAmmunition.setText(cursor.getString(cursor.getColumnIndex("name_ammunition")));
        }

        // number_rounds
        numberRounds.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("number_rounds"))));

        // radar director
        String radar = cursor.getString(cursor.getColumnIndex("name_fire_control_radar"));
        // A null radar name shows the placeholder instead of leaving an empty field.
        if (radar != null){
            radarDirectorType.setText(radar);
        } else {
            radarDirectorType.setText("- -");
        }

        // rate of fire
        if (cursor.getInt(cursor.getColumnIndex("rof")) != 0) {
            // A rate of fire of 0 counts as no value, so 0 shows "- -" while 6 shows "6",
            // formatted in the device locale.
            rof.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("rof"))));
        } else {
            rof.setText("- -");
        }

        // annex
        annex.setText(cursor.getString(cursor.getColumnIndex("annex")));
    }

    @Override
    public int getCount() {
        // Passes the base count through unchanged: the number of rows in the current cursor, or 0
        // when there is no cursor.
        int test = super.getCount();
        return test;
    }

    /**
     * Holds the nine row views found in newView, under the tag set there.
     */
    private class ViewHolder{
        TextView arc;
        TextView numberTubes;
        TextView numberMounts;
        TextView launcherName;
        TextView numberRounds;
        TextView nameAmmunition;
        TextView radarDirectorType;
        TextView rof;
        TextView annex;
    }
}
