/*
 * Shows a player's doctrine. The constructor finds the spinners and the WRA list once. updateSheet
 * moves each spinner to the choice stored in the player's doctrine and fills the list with a new
 * adapter for that player.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.Spinner;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.rule.Player;

public class DoctrineSheet
{
    private Activity activity;
    private Context context;
    private DoctrineSheetAdapter doctrineSheetAdapter;

    private Spinner spinnerWCSAir;
    private Spinner spinnerWCSSurface;
    private Spinner spinnerWCSSubmarin;
    private Spinner spinnerWCSLand;
    private Spinner spinnerEmConRadar;
    private Spinner spinnerEmConSonar;
    private ListView listViewWRA;

    public DoctrineSheet(Context context, Activity activity)
    {
        this.context = context;
        this.activity = activity;

        spinnerWCSAir = activity.findViewById(R.id.spinnerWCSAir);
        spinnerWCSSurface = activity.findViewById(R.id.spinnerWCSSurface);
        spinnerWCSSubmarin = activity.findViewById(R.id.spinnerWCSSubmarin);
        spinnerWCSLand = activity.findViewById(R.id.spinnerWCSLand);
        spinnerEmConRadar = activity.findViewById(R.id.spinnerEmConRadar);
        spinnerEmConSonar = activity.findViewById(R.id.spinnerEmConSonar);
        listViewWRA = activity.findViewById(R.id.listViewWRA);
    }

    /**
     * WCS values are used directly as spinner positions, so each must lie within its spinner's
     * entries. The EMCON flags map true to position 1 and false to position 0. Spinners and
     * adapter are set on the calling thread, and only the final redraw is posted to the UI thread.
     */
    public void updateSheet(Player player)
    {
        spinnerWCSAir.setSelection(player.getDoctrine().getWCS_Air());
        spinnerWCSSurface.setSelection(player.getDoctrine().getWCS_Surface());
        spinnerWCSSubmarin.setSelection(player.getDoctrine().getWCS_Submarin());
        spinnerWCSLand.setSelection(player.getDoctrine().getWCS_Land());

        spinnerEmConRadar.setSelection(player.getDoctrine().isEMCON_Radar() ? 1 : 0);
        spinnerEmConSonar.setSelection(player.getDoctrine().isEMCON_Sonar() ? 1 : 0);

        // A new adapter is built on each call, so the list shows the player passed in and not an
        // earlier one.
        doctrineSheetAdapter = new DoctrineSheetAdapter(context, activity, player);
        listViewWRA.setAdapter(doctrineSheetAdapter);

        activity.runOnUiThread(() -> doctrineSheetAdapter.notifyDataSetChanged());
    }
}
