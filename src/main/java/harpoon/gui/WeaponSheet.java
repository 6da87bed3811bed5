/*
 * Fills the weapon panel for a selected unit by switching between two list widgets: an expandable
 * launcher list for naval platforms and a flat loadout list for aircraft. updateSheet builds the
 * matching adapter and keeps only that one in a field. refresh later redraws whichever adapter is
 * held, posting the redraw to the UI thread.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import harpoon.R;
import harpoon.unit.Aircraft;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Unit;
import harpoon.weapon.Launcher;

import java.util.List;

public class WeaponSheet {

    private final ExpandableListView expandableListView;
    private final Context context;
    private final Activity activity;
    private final ListView listView;
    /**
     * After updateSheet at most one of these two adapters is non-null, which is how refresh tells
     * which list is showing.
     */
    private LoadoutSheetAdapter loadoutSheetAdapter;
    private LauncherSheetAdapter launcherSheetAdapter;
    private final SensorSheet sensorSheet;


    /**
     * Both views are looked up in the activity's current layout, so the activity must already hold
     * listViewWeapon and listViewTube.
     */
    public WeaponSheet(Context context, Activity activity, SensorSheet sensorSheet) {
        listView = (ListView) activity.findViewById(R.id.listViewWeapon);
        expandableListView = (ExpandableListView) activity.findViewById(R.id.listViewTube);
        this.context = context;
        this.activity = activity;
        this.sensorSheet = sensorSheet;

    }

    public void updateSheet(final Unit unit){

        if (unit instanceof NavalPlateform) {
            listView.setVisibility(ListView.GONE);
            expandableListView.setVisibility(ExpandableListView.VISIBLE);
            launcherSheetAdapter = new LauncherSheetAdapter(context, activity, unit);
            expandableListView.setAdapter(launcherSheetAdapter);
            List<Launcher> listLauncher;
            // Group i of the expandable list is taken to be launcher i, whichever of the two
            // sources supplies the list.
            if(unit.isGroup()){
                listLauncher = launcherSheetAdapter.getLaunchers();
            }
            else {
                NavalPlateform navalPlateform = (NavalPlateform) unit;
                listLauncher = navalPlateform.getLaunchers();
            }

            // Restores each launcher's stored expanded state: flags true, false, true leave groups
            // 0 and 2 open and group 1 closed.
            for (int i=0;i<listLauncher.size();i++){
                if(listLauncher.get(i).isExpand()) {
                    expandableListView.expandGroup(i);
                }
                else{
                    expandableListView.collapseGroup(i);
                }
            }
            loadoutSheetAdapter = null;
            activity.runOnUiThread(() -> launcherSheetAdapter.notifyDataSetChanged());
        } else if (unit instanceof Aircraft){
            listView.setVisibility(ListView.VISIBLE);
            expandableListView.setVisibility(ExpandableListView.GONE);
            loadoutSheetAdapter = new LoadoutSheetAdapter(context, activity, unit, sensorSheet);
            listView.setAdapter(loadoutSheetAdapter);
            launcherSheetAdapter = null;
            activity.runOnUiThread(() -> loadoutSheetAdapter.notifyDataSetChanged());
        }

    }

    /**
     * Gives the flat list a cursor adapter with no cursor, so it shows no rows; the adapter fields
     * keep their values.
     */
    public void clearSheet(){
        SimpleCursorAdapter nullAdapter = new SimpleCursorAdapter(context, R.layout.item_weapon_group_sheet, null, null, null, 0);
        listView.setAdapter(nullAdapter);
    }

    /**
     * Does nothing until updateSheet has stored an adapter.
     */
    public void refresh(){
        activity.runOnUiThread(() -> {
            if(launcherSheetAdapter != null){
                launcherSheetAdapter.notifyDataSetChanged();
            }
            else if(loadoutSheetAdapter != null) {
                loadoutSheetAdapter.notifyDataSetChanged();
            }
        });
    }



}
