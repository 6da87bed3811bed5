/*
 * Fills list rows with anti-runway ordnance records from a cursor. newView inflates
 * cursor_row_anti_runway_ordnance and keeps references to its widgets in a ViewHolder tag.
 * bindView fetches the widgets by id and writes the current row into them. A World instance owned
 * by the adapter turns the country value into a flag and a name. pcut, hang and warhead print with
 * two decimals, number_cluster prints as a whole number, and an ioc of 0 prints as a placeholder.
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

public class DBAntiRunwayOrdnanceAdapter extends CursorAdapter {

    /**
     * Built once per adapter in the constructor and reused by every bindView call for the flag and
     * country name lookups.
     */
    private final World world;

    // Provide a suitable constructor (depends on the kind of dataset)
    public DBAntiRunwayOrdnanceAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        world = new World();
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the row gets parent's layout params, while the list still adds
        // the row itself.
        View view = inflater.inflate(R.layout.cursor_row_anti_runway_ordnance, parent, false);

        viewHolder._id =    view.findViewById(R.id.textViewIdAircraftCanon);
        viewHolder.flag =   view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country= view.findViewById(R.id.textViewCountryWeapon);
        viewHolder.name=    view.findViewById(R.id.textViewName);
        viewHolder.pcut=    view.findViewById(R.id.textViewPcut);
        viewHolder.number_cluster=   view.findViewById(R.id.textViewNumberCluster);
        viewHolder.hang=    view.findViewById(R.id.textViewHang);
        viewHolder.warhead= view.findViewById(R.id.textViewWarhead);
        viewHolder.release_alt= view.findViewById(R.id.textViewReleaseAlt);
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
        TextView _id =          view.findViewById(R.id.textViewIdWeapon);
        ImageView flag =        view.findViewById(R.id.imageViewCountryFlag);
        TextView country =      view.findViewById(R.id.textViewCountryWeapon);
        TextView name =         view.findViewById(R.id.textViewName);
        TextView pcut =         view.findViewById(R.id.textViewPcut);
        TextView number_cluster =   view.findViewById(R.id.textViewNumberCluster);
        TextView hang =         view.findViewById(R.id.textViewHang);
        TextView warhead =      view.findViewById(R.id.textViewWarhead);
        TextView release_alt =  view.findViewById(R.id.textViewReleaseAlt);
        TextView ioc =          view.findViewById(R.id.textViewIoc);
        TextView remarks =      view.findViewById(R.id.textViewRemarks);

        // Extract properties from cursor and fill view
        _id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        // pcut, hang and warhead are read as doubles and shown with two decimals, so 0.5 appears
        // as "0.50", or as "0,50" where the locale uses a comma.
        pcut.setText(String.format(Locale.getDefault(),"%.2f",cursor.getDouble(cursor.getColumnIndex("pcut"))));
        number_cluster.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("number_cluster"))));
        hang.setText(String.format(Locale.getDefault(),"%.2f",cursor.getDouble(cursor.getColumnIndex("hang"))));
        warhead.setText(String.format(Locale.getDefault(),"%.2f",cursor.getDouble(cursor.getColumnIndex("warhead"))));
        // release_alt is read as a string rather than a number, so it reaches the screen exactly
        // as the database holds it.
        release_alt.setText(cursor.getString(cursor.getColumnIndex("release_alt")));
        // An ioc of 0 means no value and shows "- -"; otherwise the number, such as 1983, is
        // printed through %d in the default locale.
        if (cursor.getInt(cursor.getColumnIndex("ioc")) != 0)
            ioc.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("ioc"))));
        else
            ioc.setText("- -");
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * References to one row's widgets, gathered in newView and kept with the row through its tag.
     */
    private class ViewHolder{
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView pcut;
        TextView number_cluster;
        TextView hang;
        TextView warhead;
        TextView release_alt;
        TextView ioc;
        TextView remarks;
    }
}
