/*
 * Keeps the unit ListView filled with contacts through a UnitSheetAdapter, running every adapter
 * change on the UI thread. updateSheet builds a new adapter, while updateData and refresh reuse
 * it, so updateSheet must run first or the posted task meets a null adapter. Options and map are
 * read once from the MainActivity and passed to each new adapter.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.rule.Player;

import java.util.List;

public class UnitSheet {
    private ListView listViewUnit;
    private Context context;
    private Activity activity;
    private UnitSheetAdapter unitSheetAdapter;
    private MainActivity mainActivity;
    private Options options;
    private Map map;

    public UnitSheet(Context context, Activity activity) {
        listViewUnit = activity.findViewById(R.id.listViewUnit);
        this.context = context;
        this.activity = activity;
        // The activity must be a MainActivity, or this cast throws.
        mainActivity = (MainActivity) this.activity;
        options = mainActivity.getOptions();
        map = mainActivity.getMap();
    }

    public void updateSheet(List<Contact> contacts) {
        activity.runOnUiThread(() -> {
            unitSheetAdapter = new UnitSheetAdapter(context, options, contacts, map);
            listViewUnit.setAdapter(unitSheetAdapter);
            unitSheetAdapter.notifyDataSetChanged();
         });
    }

    public void updateData(Player player) {
        activity.runOnUiThread(() -> {
            unitSheetAdapter.setContacts(player.getContacts());
            unitSheetAdapter.notifyDataSetChanged();
        });
    }

    public void refresh() {
        activity.runOnUiThread(() -> unitSheetAdapter.notifyDataSetChanged());
    }
}
