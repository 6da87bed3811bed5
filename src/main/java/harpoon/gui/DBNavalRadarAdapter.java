/*
 * Fills naval radar rows in a cursor-backed list. newView inflates cursor_row_naval_radar, and
 * bindView copies the current row into eleven views, including a flag image. A World built in the
 * constructor maps the country column to the flag resource id and to the value for the country
 * text view. Most columns go straight to setText as stored strings. Only the second function and
 * range pair falls back to "- -", when function_2 is empty.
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

public class DBNavalRadarAdapter extends CursorAdapter {

    /**
     * Created once per adapter and used for two lookups on each bound row.
     */
    private final World world;

    public DBNavalRadarAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        this.world = new World();
    }

    @Override
    public View newView (Context context, Cursor cursor, ViewGroup parent){
        // The holder is tagged onto the row so it stays with that view across recycling.
        DBNavalRadarAdapter.ViewHolder holder = new DBNavalRadarAdapter.ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cursor_row_naval_radar, parent, false);
        holder._id = view.findViewById(R.id.textViewIdSensor);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountrySensor);
        holder.name = view.findViewById(R.id.textViewName);
        holder.function1 = view.findViewById(R.id.textViewFunction1);
        holder.range1 = view.findViewById(R.id.textViewRange1);
        holder.function2 = view.findViewById(R.id.textViewFunction2);
        holder.range2 = view.findViewById(R.id.textViewRange2);
        holder.gen = view.findViewById(R.id.textViewGen);
        holder.ioc = view.findViewById(R.id.textViewIoc);
        holder.remarks = view.findViewById(R.id.textViewRemarks);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){

        // Each view is found again by id on every bind, so bindView does not depend on the tag.
        TextView idSensor = view.findViewById(R.id.textViewIdSensor);
        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountrySensor);
        TextView name = view.findViewById(R.id.textViewName);
        TextView function1 = view.findViewById(R.id.textViewFunction1);
        TextView range1 = view.findViewById(R.id.textViewRange1);
        TextView function2 = view.findViewById(R.id.textViewFunction2);
        TextView range2 = view.findViewById(R.id.textViewRange2);
        TextView gen = view.findViewById(R.id.textViewGen);
        TextView ioc = view.findViewById(R.id.textViewIoc);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // idSensor
        idSensor.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        // flag
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));

        // country
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        // name
        name.setText(cursor.getString(cursor.getColumnIndex("name")));

        // function
        function1.setText(cursor.getString(cursor.getColumnIndex("function_1")));
        // range_1 is shown as stored text, not reformatted as a number.
        range1.setText(cursor.getString(cursor.getColumnIndex("range_1")));
        // An empty function_2 blanks both the second function and its range, and range_2 is not
        // read at all. The column must be non-null for equals to be called on it.
        if (cursor.getString(cursor.getColumnIndex("function_2")).equals("")){
            function2.setText("- -");
            range2.setText("- -");
        } else {
            function2.setText(cursor.getString(cursor.getColumnIndex("function_2")));
            range2.setText(cursor.getString(cursor.getColumnIndex("range_2")));
        }

        // generation
        gen.setText(cursor.getString(cursor.getColumnIndex("gen")));

        // ioc
        ioc.setText(cursor.getString(cursor.getColumnIndex("ioc")));

        // remarks
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * The fields mirror the views found in newView.
     */
    private class ViewHolder{
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView function1;
        TextView range1;
        TextView function2;
        TextView range2;
        TextView gen;
        TextView ioc;
        TextView remarks;
    }
}
