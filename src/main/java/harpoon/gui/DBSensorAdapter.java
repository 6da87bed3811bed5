/*
 * Fills sensor rows in a cursor-backed list. newView inflates cursor_row_sensor, and bindView
 * writes the name, a beam/arc pair in degrees, the annex code and a type label derived from that
 * code. The label comes from an exact, case-sensitive match on the annex column, with "Generic"
 * for any other code.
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

public class DBSensorAdapter extends CursorAdapter {

    public DBSensorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView (Context context, Cursor cursor, ViewGroup parent){
        // The holder goes into the row's tag alongside its four views.
        DBSensorAdapter.ViewHolder holder = new DBSensorAdapter.ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cursor_row_sensor, parent, false);
        holder.type = view.findViewById(R.id.textViewType);
        holder.name = view.findViewById(R.id.textViewName);
        holder.arc = view.findViewById(R.id.textViewArc);
        holder.annex = view.findViewById(R.id.textViewAnnex);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){

        // Each bind sets all four views. Arc is built from beam and arc in degrees joined by a
        // slash, so beam 30 and arc 120 show "30°/120°".
        TextView type = view.findViewById(R.id.textViewType);
        TextView name = view.findViewById(R.id.textViewName);
        TextView arc = view.findViewById(R.id.textViewArc);
        TextView annex = view.findViewById(R.id.textViewAnnex);

        // name
        name.setText(cursor.getString(cursor.getColumnIndex("name")));

        // arc
        arc.setText(String.format(Locale.getDefault(), "%d\u00b0", cursor.getInt(cursor.getColumnIndex("beam"))) + "/" +
                String.format(Locale.getDefault(), "%d\u00b0", cursor.getInt(cursor.getColumnIndex("arc"))));

        // type
        String typeTest = cursor.getString(cursor.getColumnIndex("annex"));
        // Only exact matches count: "J1" gives Naval Radar, while "j1" or "J1 " falls through to
        // Generic. The annex column must be non-null for equals to be called on it.
        if (typeTest.equals("J1")){
            type.setText("Naval Radar");
        } else if (typeTest.equals("L")){
            type.setText("Airborne Radar");
        } else if (typeTest.equals("M1")){
            type.setText("Sonar system");
        } else if (typeTest.equals("M2")){
            type.setText("Sonnobuoy");
        } else {
            // Any code not listed above, including an empty string, is labelled Generic.
            type.setText("Generic");
        }

        // annex
        annex.setText(typeTest);
    }

    @Override
    public int getCount() {
        // Returns the base count: the number of cursor rows, or 0 when there is no cursor.
        int test = super.getCount();
        return test;
    }

    private class ViewHolder{
        TextView type;
        TextView name;
        TextView arc;
        TextView annex;
    }
}
