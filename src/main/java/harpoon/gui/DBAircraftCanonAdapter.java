/*
 * Lists aircraft gun records, one per row, in the cursor_row_aircraft_canon layout. newView
 * inflates the row and stores its widgets in a ViewHolder tag. bindView finds the widgets by id,
 * then formats the cursor's current row into them. A World instance owned by the adapter turns the
 * country value into a flag and a name. Decimals are shown to two places, and a zero ioc value is
 * shown as a dash placeholder.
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

public class DBAircraftCanonAdapter extends CursorAdapter {

    private final World world;

    // Provide a suitable constructor (depends on the kind of dataset)
    public DBAircraftCanonAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        world = new World();
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent only supplies layout params here; the list attaches the returned row itself.
        View view = inflater.inflate(R.layout.cursor_row_aircraft_canon, parent, false);

        viewHolder._id =    view.findViewById(R.id.textViewIdAircraftCanon);
        viewHolder.flag =   view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country=   view.findViewById(R.id.textViewCountryWeapon);
        viewHolder.name=    view.findViewById(R.id.textViewName);
        viewHolder.bore =   view.findViewById(R.id.textViewBore);
        viewHolder.ataRating =   view.findViewById(R.id.textViewAtaRating);
        viewHolder.ioc =    view.findViewById(R.id.textViewIoc);
        viewHolder.remarks= view.findViewById(R.id.textViewRemarks);

        view.setTag(viewHolder);

        return view;
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView _id =          view.findViewById(R.id.textViewIdAircraftCanon);
        ImageView flag =        view.findViewById(R.id.imageViewCountryFlag);
        TextView country =      view.findViewById(R.id.textViewCountryWeapon);
        TextView name =         view.findViewById(R.id.textViewName);
        TextView bore =         view.findViewById(R.id.textViewBore);
        // pod_hang is printed as a whole number into the textViewPodHang widget, which this method
        // fetches by id.
        TextView pod =          view.findViewById(R.id.textViewPodHang);
        TextView ataRating =    view.findViewById(R.id.textViewAtaRating);
        TextView ioc =          view.findViewById(R.id.textViewIoc);
        TextView remarks =      view.findViewById(R.id.textViewRemarks);

        // Extract properties from cursor and fill view
        _id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name_canon")));
        // bore and ata_rating are doubles printed with two decimals in the default locale: 20.0
        // shows as "20.00", or as "20,00" where the comma is the decimal separator.
        bore.setText(String.format(Locale.getDefault(),"%.2f",cursor.getDouble(cursor.getColumnIndex("bore"))));
        pod.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("pod_hang"))));
        ataRating.setText(String.format(Locale.getDefault(),"%.2f",cursor.getDouble(cursor.getColumnIndex("ata_rating"))));
        // A stored ioc of 0 is taken as no value and shown as "- -"; any other value, such as
        // 1972, is printed with %d. The column is read twice, once for the test and once for the
        // text.
        if (cursor.getInt(cursor.getColumnIndex("ioc")) != 0)
            ioc.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("ioc"))));
        else
            ioc.setText("- -");
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Widget references for one gun row, filled in newView and kept with the row through its tag.
     */
    private class ViewHolder{
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView bore;
        TextView ataRating;
        TextView ioc;
        TextView remarks;
    }
}
