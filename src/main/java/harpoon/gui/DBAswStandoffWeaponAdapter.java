/*
 * Binds ASW standoff weapon records to list rows. newView inflates cursor_row_asw_standoff_weapon
 * and tags it with a ViewHolder of its widgets. bindView finds the same widgets by id and fills
 * them from the cursor's current row. An adapter-owned World resolves the country into a flag and
 * a display name. Ranges print with one decimal, speed as a whole number, and payload and ioc as
 * the stored text.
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

public class DBAswStandoffWeaponAdapter extends CursorAdapter {

    private final World world;

    // Provide a suitable constructor (depends on the kind of dataset)
    public DBAswStandoffWeaponAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
        world = new World();
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cursor_row_asw_standoff_weapon, parent, false);

        // Each id must exist in the layout, because findViewById returns null otherwise; bindView
        // looks up the same ids, including the upper-case textViewIOC.
        viewHolder._id =    view.findViewById(R.id.textViewIdWeapon);
        viewHolder.flag =   view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country= view.findViewById(R.id.textViewCountryWeapon);
        viewHolder.name=    view.findViewById(R.id.textViewName);
        viewHolder.minRng = view.findViewById(R.id.textViewMinRng);
        viewHolder.maxRng = view.findViewById(R.id.textViewMaxRng);
        viewHolder.speed = view.findViewById(R.id.textViewSpeed);
        viewHolder.payload = view.findViewById(R.id.textViewPayload);
        viewHolder.ioc =    view.findViewById(R.id.textViewIOC);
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
        TextView minRng =         view.findViewById(R.id.textViewMinRng);
        TextView maxRng =         view.findViewById(R.id.textViewMaxRng);
        TextView speed =         view.findViewById(R.id.textViewSpeed);
        TextView payload =         view.findViewById(R.id.textViewPayload);
        TextView ioc =          view.findViewById(R.id.textViewIOC);
        TextView remarks =      view.findViewById(R.id.textViewRemarks);

        // Extract properties from cursor and fill view
        _id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        // Both ranges are doubles with one decimal in the default locale: a max_rng of 10.0 reads
        // "10.0", or "10,0" with a comma separator.
        minRng.setText(String.format(Locale.getDefault(),"%.1f",cursor.getDouble(cursor.getColumnIndex("min_rng"))));
        maxRng.setText(String.format(Locale.getDefault(),"%.1f",cursor.getDouble(cursor.getColumnIndex("max_rng"))));
        speed.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("speed"))));
        // payload is read as text, so whatever the column stores is shown unchanged.
        payload.setText(cursor.getString(cursor.getColumnIndex("payload")));
        // Unlike the gun and anti-runway adapters, ioc is copied as text with no check for 0, so
        // the row shows exactly what the column holds.
        ioc.setText(cursor.getString(cursor.getColumnIndex("ioc")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    /**
     * Widget references for one weapon row, set once in newView and carried by the row's tag.
     */
    private class ViewHolder{
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView minRng;
        TextView maxRng;
        TextView speed;
        TextView payload;
        TextView ioc;
        TextView remarks;
    }
}
