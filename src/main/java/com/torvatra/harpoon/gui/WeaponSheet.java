/*
 * Shows a unit's weapons in one of two lists of the same activity: naval platforms get an
 * expandable list of launchers, aircraft a flat loadout list, and the other list is hidden.
 * updateSheet builds a fresh adapter for the chosen list and nulls the other adapter field, so a
 * later refresh notifies only the adapter of the unit shown last.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Launcher;

import java.util.List;

public class WeaponSheet {

    private ExpandableListView expandableListView;
    private ListView listView;
    private LoadoutSheetAdapter loadoutSheetAdapter;
    private Context context;
    private LauncherSheetAdapter launcherSheetAdapter;
    private Activity activity;
    private SensorSheet sensorSheet;

    /**
     * Both lists are found in the activity's current layout, so this must run after that layout is
     * set, or findViewById returns null.
     */
    public WeaponSheet(Context context, Activity activity, SensorSheet sensorSheet){
        listView = activity.findViewById(R.id.listViewWeapon);
        expandableListView=activity.findViewById(R.id.listViewTube);

        this.context = context;
        this.activity = activity;
        this.sensorSheet=sensorSheet;
    }

    /**
     * Units that are neither naval platforms nor aircraft leave both lists and adapters as they
     * were.
     */
    public void updateSheet(Unit unit){
        if(unit instanceof NavalPlateform){
            listView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);

            launcherSheetAdapter = new LauncherSheetAdapter(context, activity, unit);
            expandableListView.setAdapter(launcherSheetAdapter);
            List<Launcher> launcherList;
            // Either source is read by index i as the group position, so its order must match the
            // adapter's groups.
            if (unit.isGroup()) {
                launcherList = launcherSheetAdapter.getLaunchers();
            } else {
                launcherList = ((NavalPlateform) unit).getLaunchers();
            }
            for(int i=0;i<launcherList.size();i++){
                if(launcherList.get(i).isExpand()){
                    expandableListView.expandGroup(i);
                }else{
                    expandableListView.collapseGroup(i);
                }
            }
            loadoutSheetAdapter = null;
            activity.runOnUiThread(() -> {
                launcherSheetAdapter.notifyDataSetChanged();
            });

        }else if(unit instanceof Aircraft){
            listView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);

            loadoutSheetAdapter = new LoadoutSheetAdapter(context, activity, unit,sensorSheet);

            listView.setAdapter(loadoutSheetAdapter);
            launcherSheetAdapter = null;
            activity.runOnUiThread(() -> {
                loadoutSheetAdapter.notifyDataSetChanged();
            });
        }
    }

    public void clearSheet() {
        // A null cursor gives an adapter with no rows, so the flat list shows nothing; the
        // expandable list is left as it is.
        SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(context, R.layout.item_weapon_group_sheet, null, null, null, 0);
        listView.setAdapter(simpleCursorAdapter);
    }



    /**
     * The fields are read when the UI-thread task runs, not when refresh is called, and the
     * launcher adapter is checked first.
     */
    public void refresh() {
        this.activity.runOnUiThread(() -> {
            LauncherSheetAdapter launcherSheetAdapter = this.launcherSheetAdapter;
            if (launcherSheetAdapter != null) {
                launcherSheetAdapter.notifyDataSetChanged();
            } else {
                LoadoutSheetAdapter loadoutSheetAdapter = this.loadoutSheetAdapter;
                if (loadoutSheetAdapter != null) {
                    loadoutSheetAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
