/*
 * Shows a player's threat list in a ListView through a ThreatSheetAdapter that also receives the
 * map taken from MainActivity at construction. updateSheetThreat builds a new adapter on each
 * call, while updateData builds one once and afterwards only hands it the new list; both post
 * notifyDataSetChanged to the UI thread.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.geo.Map;
import harpoon.rule.Menace;
import harpoon.rule.Player;
import harpoon.unit.Unit;

import java.util.List;

public class ThreatSheet {
    private final Context context;
    private final Activity activity;
    private final Map map;
    private final ListView listViewThreat;
    private ThreatSheetAdapter threatSheetAdapter;

    public ThreatSheet(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        // The activity must be MainActivity; the map is read once here and passed to every adapter
        // created later.
        MainActivity mainActivity = (MainActivity) activity;
        this.map = mainActivity.getMap();

        listViewThreat = activity.findViewById(R.id.listViewThreat);
    }

    private void  updateSheet(Unit unit) {
        threatSheetAdapter = new ThreatSheetAdapter(context, unit.getPlayer().getMenaces(), this.map);
        listViewThreat.setAdapter(threatSheetAdapter);
        activity.runOnUiThread(() -> threatSheetAdapter.notifyDataSetChanged());
    }

    public void updateSheetThreat(List<Menace> listMenace) {
        threatSheetAdapter = new ThreatSheetAdapter(context, listMenace, this.map);
        listViewThreat.setAdapter(threatSheetAdapter);
        activity.runOnUiThread(() -> threatSheetAdapter.notifyDataSetChanged());
    }

    /**
     * On the first call the adapter is null and is built from the player's list; later calls keep
     * it, so rows refresh without setting a new adapter on the list view.
     */
    public void updateData(Player player) {
        if (threatSheetAdapter == null) {
            threatSheetAdapter = new ThreatSheetAdapter(context, player.getMenaces(), this.map);
            listViewThreat.setAdapter(threatSheetAdapter);
        }
        threatSheetAdapter.setMenaces(player.getMenaces());
        activity.runOnUiThread(() -> threatSheetAdapter.notifyDataSetChanged());
    }

}
