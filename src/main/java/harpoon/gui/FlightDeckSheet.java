/*
 * Controls the list of aircraft ramps shown for one unit. updateSheet puts a fresh adapter for the
 * given unit on the list, clearSheet empties the list, and refresh redraws the current rows.
 * refresh posts its redraw to the UI thread, so it can be called from any thread. updateSheet and
 * clearSheet change the list directly, so they must run on the UI thread.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import harpoon.R;
import harpoon.unit.Unit;

//----------------------------------------------------------------------------------------------------------------------
public class FlightDeckSheet
{
    private final Activity activity;
    private final Context context;
    /**
     * Replaced by each updateSheet call.
     */
    private FlightDeckSheetAdapter flightDeckSheetAdapter;
    private final ListView listView;
    private final Typeface tf;



    //------------------------------------------------------------------------------------------------------------------
    public FlightDeckSheet(Context context, Activity activity, Typeface tf)
    {
        this.context = context;
        this.activity = activity;
        this.tf = tf;

        // The activity's layout must already hold this list view when the sheet is built.
        listView = activity.findViewById(R.id.listViewAir);
    }



    //------------------------------------------------------------------------------------------------------------------
    public void updateSheet(Unit unit)
    {
        flightDeckSheetAdapter = new FlightDeckSheetAdapter(context, activity, unit, tf);
        listView.setAdapter(flightDeckSheetAdapter);
        activity.runOnUiThread(() -> flightDeckSheetAdapter.notifyDataSetChanged());
    }



    //------------------------------------------------------------------------------------------------------------------
    public void clearSheet()
    {
        // Suppression des éléments de la liste avec un adapter vide
        SimpleCursorAdapter emptyCursorAdapter = new SimpleCursorAdapter(context, R.layout.item_flight_deck_sheet, null, null, null, 0);
        // An adapter without a cursor reports no rows, which clears the list.
        listView.setAdapter(emptyCursorAdapter);
    }



    //------------------------------------------------------------------------------------------------------------------
    public void refresh()
    {
        // Null until the first updateSheet call, so refresh does nothing before then.
        if (flightDeckSheetAdapter != null)
        {
            activity.runOnUiThread(() -> flightDeckSheetAdapter.notifyDataSetChanged());
        }
    }
}
//----------------------------------------------------------------------------------------------------------------------
