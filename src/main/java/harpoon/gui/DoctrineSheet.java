/*
 * Shows and edits a player's doctrine on the doctrine panel: four WCS spinners, one per target
 * domain, two EMCON spinners, and a WRA list. updateSheet first sets each spinner from the
 * doctrine, then attaches one shared listener that writes each new selection back. It finally
 * gives the list a new DoctrineSheetAdapter for the same team. The constructor only caches views,
 * so updateSheet must run before the panel reflects a team.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import harpoon.R;
import harpoon.rule.Player;

public class DoctrineSheet {

    private final Context context;
    private final Activity activity;
    private DoctrineSheetAdapter doctrineSheetAdapter;

    private final Spinner spinnerWCSAir;
    private final Spinner spinnerWCSSurface;
    private final Spinner spinnerWCSSubmarin;
    private final Spinner spinnerWCSLand;
    private final Spinner spinnerEmConRadar;
    private final Spinner spinnerEmConSonar;

    private final ListView listViewWRA;

    // ----------------
    // CONSTRUCTOR
    // ----------------
    public DoctrineSheet(Context context, Activity activity) {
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

    // ----------------
    // UPDATER
    // ----------------
    public void updateSheet(Player team) {

        // The spinner position is the WCS value itself, so each spinner's entries must follow the
        // doctrine's value order; a value of 2 selects the third entry.
        spinnerWCSAir.setSelection(team.getDoctrine().getWCS_Air());
        spinnerWCSSurface.setSelection(team.getDoctrine().getWCS_Surface());
        spinnerWCSSubmarin.setSelection(team.getDoctrine().getWCS_Submarin());
        spinnerWCSLand.setSelection(team.getDoctrine().getWCS_Land());

        // An EMCON flag maps to position 1 when true and position 0 when false.
        spinnerEmConRadar.setSelection(team.getDoctrine().isEMCON_Radar() ? 1 : 0);
        spinnerEmConSonar.setSelection(team.getDoctrine().isEMCON_Sonar() ? 1 : 0);

        // Each spinner writes its choice back to the doctrine, as the WRA spinners do.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinners are told apart by identity. Anything not matched earlier is treated as
                // the sonar spinner, so this listener must be attached only to these six.
                if (parent == spinnerWCSAir) team.getDoctrine().setWCS_Air(position);
                else if (parent == spinnerWCSSurface) team.getDoctrine().setWCS_Surface(position);
                else if (parent == spinnerWCSSubmarin) team.getDoctrine().setWCS_Submarin(position);
                else if (parent == spinnerWCSLand) team.getDoctrine().setWCS_Land(position);
                else if (parent == spinnerEmConRadar) team.getDoctrine().setEMCON_Radar(position == 1);
                else team.getDoctrine().setEMCON_Sonar(position == 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        };
        spinnerWCSAir.setOnItemSelectedListener(listener);
        spinnerWCSSurface.setOnItemSelectedListener(listener);
        spinnerWCSSubmarin.setOnItemSelectedListener(listener);
        spinnerWCSLand.setOnItemSelectedListener(listener);
        spinnerEmConRadar.setOnItemSelectedListener(listener);
        spinnerEmConSonar.setOnItemSelectedListener(listener);

        // A new adapter is built on each call and bound to this team.
        doctrineSheetAdapter = new DoctrineSheetAdapter(context, activity, team);
        listViewWRA.setAdapter(doctrineSheetAdapter);

        // The code above touches views directly, so updateSheet must already run on the UI thread;
        // only this notify is posted.
        activity.runOnUiThread(() -> {
            doctrineSheetAdapter.notifyDataSetChanged();
        });
    }
}
