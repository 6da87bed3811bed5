/*
 * Shows aircraft records as list rows, one row per cursor position. newView inflates the
 * cursor_row_aircrafts layout and stores its widgets in a ViewHolder attached as the view's tag.
 * bindView looks the same widgets up by id and writes the cursor's current row into them as text,
 * formatted numbers or checkbox states. CursorAdapter moves the cursor to the right row before
 * each bindView call. A World instance owned by the adapter turns the country column into both a
 * flag image and a display name, and every column named in bindView must be present in the cursor.
 */
package harpoon.gui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harpoon.R;

import java.util.Locale;

public class DBAircraftAdapter extends CursorAdapter {
    /**
     * Created once in the constructor and shared by every bindView call; it maps the cursor's
     * country value to a flag drawable id and to the name shown beside it.
     */
    private final World world;

    // Provide a suitable constructor (depends on the kind of dataset)
    public DBAircraftAdapter(Context context, Cursor cursor, int flags) {
        // flags is passed unchanged to CursorAdapter, which uses it to decide, for example,
        // whether to register a content observer on the cursor.
        super(context, cursor, flags);
        world = new World();
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // One holder is made per inflated row, not per bind; a recycled row keeps the holder it
        // got here through the tag set below.
        ViewHolder viewHolder = new ViewHolder();

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false the row takes its layout params from parent without being added
        // to it; the list adds the row itself, and AdapterView rejects a direct addView.
        View view = inflater.inflate(R.layout.cursor_row_aircrafts, parent, false);

        // Every id must exist in cursor_row_aircrafts, because findViewById returns null for an id
        // it cannot find. bindView looks up these same ids, so a renamed widget must be changed in
        // the layout, here and in bindView.
        viewHolder._id =    view.findViewById(R.id.textViewIdAircrafts);
        viewHolder.flag =   view.findViewById(R.id.imageViewCountryFlag);
        viewHolder.country =    view.findViewById(R.id.textViewCountryAircraft);
        viewHolder.model =  view.findViewById(R.id.textViewModel);
        viewHolder.role =   view.findViewById(R.id.textViewRole);
        viewHolder.category =   view.findViewById(R.id.textViewCategory);
        viewHolder.carrierCapable = view.findViewById(R.id.checkBoxCarrierCapable);
        viewHolder.inService =  view.findViewById(R.id.textViewInService);
        viewHolder.size =   view.findViewById(R.id.textViewSize);
        viewHolder.signature =  view.findViewById(R.id.textViewSignature);
        viewHolder.engineType = view.findViewById(R.id.textViewEngineType);
        viewHolder.reheat =    view.findViewById(R.id.checkBoxReheat);
        viewHolder.crew =  view.findViewById(R.id.textViewCrew);
        viewHolder.ceiling =   view.findViewById(R.id.textViewCeiling);
        viewHolder.interneFuel =    view.findViewById(R.id.textViewInternalFuel);
        viewHolder.maxPayload =    view.findViewById(R.id.textViewMaxPayload);
        viewHolder.damageValue =  view.findViewById(R.id.textViewDamageValue);
        viewHolder.manratingempty = view.findViewById(R.id.textViewEmpty);
        viewHolder.manratingfull = view.findViewById(R.id.textViewFull);
        viewHolder.cruiseRange = view.findViewById(R.id.textViewCruiseRange);
        viewHolder.inflightRefuel =    view.findViewById(R.id.checkBoxInFlightRefuel);
        viewHolder.vtol =    view.findViewById(R.id.checkBoxVTOL);
        viewHolder.tad =   view.findViewById(R.id.textViewTAD);
        viewHolder.lad =   view.findViewById(R.id.textViewLAD);
        viewHolder.counterm =   view.findViewById(R.id.textViewCounterm);
        viewHolder.bombSight =  view.findViewById(R.id.textViewBombSight);
        viewHolder.rwr = view.findViewById(R.id.checkBoxRWR);
        viewHolder.laserWarning = view.findViewById(R.id.checkBoxLaserWarning);
        viewHolder.electronicSupport = view.findViewById(R.id.textViewElectronicSupport);
        viewHolder.remarks =  view.findViewById(R.id.textViewRemarks);

        view.setTag(viewHolder);

        return view;
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView _id =          view.findViewById(R.id.textViewIdAircrafts);
        ImageView flag =        view.findViewById(R.id.imageViewCountryFlag);
        TextView country =      view.findViewById(R.id.textViewCountryAircraft);
        TextView model =        view.findViewById(R.id.textViewModel);
        TextView role =         view.findViewById(R.id.textViewRole);
        TextView category =     view.findViewById(R.id.textViewCategory);
        CheckBox carrierCapable=view.findViewById(R.id.checkBoxCarrierCapable);
        TextView inService =    view.findViewById(R.id.textViewInService);
        TextView size =         view.findViewById(R.id.textViewSize);
        TextView signature =    view.findViewById(R.id.textViewSignature);
        TextView engineType =   view.findViewById(R.id.textViewEngineType);
        CheckBox reheat =       view.findViewById(R.id.checkBoxReheat);
        TextView crew =         view.findViewById(R.id.textViewCrew);
        TextView ceiling =      view.findViewById(R.id.textViewCeiling);
        TextView interneFuel =  view.findViewById(R.id.textViewInternalFuel);
        TextView maxPayload =   view.findViewById(R.id.textViewMaxPayload);
        TextView damageValue =  view.findViewById(R.id.textViewDamageValue);
        TextView manratingempty =   view.findViewById(R.id.textViewEmpty);
        TextView manratingfull =    view.findViewById(R.id.textViewFull);
        TextView cruiseRange =  view.findViewById(R.id.textViewCruiseRange);
        CheckBox inflightRefuel =view.findViewById(R.id.checkBoxInFlightRefuel);
        CheckBox vtol =         view.findViewById(R.id.checkBoxVTOL);
        TextView tad =          view.findViewById(R.id.textViewTAD);
        TextView lad =          view.findViewById(R.id.textViewLAD);
        TextView counterm =     view.findViewById(R.id.textViewCounterm);
        TextView bombSight =    view.findViewById(R.id.textViewBombSight);
        CheckBox rwr =          view.findViewById(R.id.checkBoxRWR);
        CheckBox laserWarning = view.findViewById(R.id.checkBoxLaserWarning);
        TextView electronicSupport = view.findViewById(R.id.textViewElectronicSupport);
        TextView remarks =      view.findViewById(R.id.textViewRemarks);

        // Extract properties from cursor and fill view
        _id.setText(String.format(Locale.getDefault(),"%d",cursor.getLong(cursor.getColumnIndex("_id"))));
        // The same country column is read twice: world turns it into a drawable id for the flag
        // here, and into the country name on the next line.
        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));
        // Text columns are shown as stored. getColumnIndex returns -1 for a name the cursor lacks,
        // so each string here must match a column of the query that built the cursor.
        model.setText(cursor.getString(cursor.getColumnIndex("model")));
        role.setText(cursor.getString(cursor.getColumnIndex("role")));
        category.setText(cursor.getString(cursor.getColumnIndex("category")));
        // Yes/no columns are read as shorts, and a box is checked only when the value is above
        // zero: 1 checks it, while 0 or any negative value leaves it clear. reheat,
        // in_flight_refuel, vtol, rwr and lwr follow the same rule.
        carrierCapable.setChecked(cursor.getShort(cursor.getColumnIndex("carrier_capable")) > 0);
        inService.setText(cursor.getString(cursor.getColumnIndex("in_service")));
        size.setText(cursor.getString(cursor.getColumnIndex("size")));
        signature.setText(cursor.getString(cursor.getColumnIndex("signature")));
        engineType.setText(cursor.getString(cursor.getColumnIndex("engine_type")));
        reheat.setChecked(cursor.getShort(cursor.getColumnIndex("reheat")) > 0);
        // Integer columns go through %d with the default locale, so a crew of 2 prints "2" on an
        // English device, while a locale with its own digit shapes prints those digits instead.
        crew.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("crew"))));
        ceiling.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("ceiling"))));
        inService.setText(cursor.getString(cursor.getColumnIndex("in_service")));
        interneFuel.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("interne_fuel"))));
        maxPayload.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("max_payload"))));
        damageValue.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("damage_value"))));
        // Both manning ratings are doubles rounded to one decimal: 1.26 becomes "1.3", and in a
        // locale that uses a comma separator 3.0 becomes "3,0".
        manratingempty.setText(String.format(Locale.getDefault(),"%.1f",cursor.getDouble(cursor.getColumnIndex("man_rating_empty"))));
        manratingfull.setText(String.format(Locale.getDefault(),"%.1f",cursor.getDouble(cursor.getColumnIndex("man_rating_full"))));
        cruiseRange.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("cruise_range"))));
        inflightRefuel.setChecked(cursor.getShort(cursor.getColumnIndex("in_flight_refuel")) > 0);
        vtol.setChecked(cursor.getShort(cursor.getColumnIndex("vtol")) > 0);
        tad.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("tad"))));
        lad.setText(String.format(Locale.getDefault(),"%d",cursor.getInt(cursor.getColumnIndex("lad"))));
        counterm.setText(cursor.getString(cursor.getColumnIndex("counterm")));
        bombSight.setText(cursor.getString(cursor.getColumnIndex("bombsight")));
        rwr.setChecked(cursor.getShort(cursor.getColumnIndex("rwr")) > 0);
        // The laser warning box reads the column lwr, and bombSight above reads bombsight, so
        // column names do not always follow widget names.
        laserWarning.setChecked(cursor.getShort(cursor.getColumnIndex("lwr")) > 0);
        electronicSupport.setText(cursor.getString(cursor.getColumnIndex("electronic_support")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    @Override
    public int getCount() {
        // CursorAdapter reports 0 while no valid cursor is set, and otherwise the cursor's row
        // count.
        return super.getCount();
    }

    /**
     * Direct references to one aircraft row's widgets, gathered once in newView: a CheckBox for
     * each yes/no column, an ImageView for the flag and a TextView for the rest.
     */
    private class ViewHolder{
        TextView _id;
        ImageView flag;
        TextView country;
        TextView model;
        TextView role;
        TextView category;
        CheckBox carrierCapable;
        TextView inService;
        TextView size;
        TextView signature;
        TextView engineType;
        CheckBox reheat;
        TextView crew;
        TextView ceiling;
        TextView interneFuel;
        TextView maxPayload;
        TextView damageValue;
        TextView manratingempty;
        TextView manratingfull;
        TextView cruiseRange;
        CheckBox inflightRefuel;
        CheckBox vtol;
        TextView tad;
        TextView lad;
        TextView counterm;
        TextView bombSight;
        CheckBox rwr;
        CheckBox laserWarning;
        TextView electronicSupport;
        TextView remarks;
    }
}
