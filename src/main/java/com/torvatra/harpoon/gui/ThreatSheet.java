/*
 * Shows a player's threats in the threat ListView through a ThreatSheetAdapter. updateSheet and
 * updateSheetThreat build a fresh adapter on each call, while updateData creates one only the
 * first time and afterwards swaps its list. In each method the adapter is set on the calling
 * thread, and only notifyDataSetChanged is posted to the UI thread.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Menace;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.unit.Unit;

import java.util.List;

public class ThreatSheet {
    private Context context;
    private Activity activity;
    private ListView listViewThreat;
  	private ThreatSheetAdapter threatSheetAdapter;
    private Map map;

    public ThreatSheet(Context context, Activity activity) {
		this.context = context;
        this.activity = activity;
        // The activity must be a MainActivity, otherwise this cast throws ClassCastException; the
        // map is read once and passed to every adapter.
        map = ((MainActivity) activity).getMap();
        listViewThreat = activity.findViewById(R.id.listViewThreat);
    }

    private void updateSheet(Unit unit) {
        threatSheetAdapter = new ThreatSheetAdapter(context, unit.getPlayer().getMenaces(), map);
        listViewThreat.setAdapter(threatSheetAdapter);
        activity.runOnUiThread(() -> threatSheetAdapter.notifyDataSetChanged());
    }

    public void updateSheetThreat(List<Menace> threats) {
        threatSheetAdapter = new ThreatSheetAdapter(context, threats, map);
        listViewThreat.setAdapter(threatSheetAdapter);
        activity.runOnUiThread(() -> threatSheetAdapter.notifyDataSetChanged());
    }

    public void updateData(Player player) {
        if(threatSheetAdapter == null) {
            threatSheetAdapter = new ThreatSheetAdapter(context, player.getMenaces(), map);
            listViewThreat.setAdapter(threatSheetAdapter);
        }
        // Also runs right after creation, where it sets the same list again.
        threatSheetAdapter.setThreats(player.getMenaces());
        activity.runOnUiThread(() -> threatSheetAdapter.notifyDataSetChanged());
    }
}
