/*
 * Drives the damage panel for one selected naval unit. The constructor caches the panel's views
 * from the activity. updateSheet builds a fresh DamageSheetAdapter over the unit's damages and
 * fills the damage, flooding and fire totals. refresh re-renders the current adapter and totals,
 * so it does nothing until updateSheet has run once. clearSheet puts an empty adapter on the list.
 * updateSheet and refresh post their view work with runOnUiThread, so both may be called from a
 * non-UI thread.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import harpoon.R;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Ship;
import harpoon.unit.Unit;

import java.util.Locale;

public class DamageSheet {

    private final Context context;
    private final Activity activity;
    private DamageSheetAdapter damageSheetAdapter;
    private final Typeface tf;

    private final ListView listViewDamage;
    private final TextView textViewDamageDp;
    private final TextView textViewDamageFlooding;
    private final TextView textViewDamageFire;
    private final AppCompatImageView imageViewDamage;


    // ----------------
    // CONSTRUCTOR
    // ----------------
    public DamageSheet(Context context, Activity activity, Typeface tf) {

        this.context = context;
        this.activity = activity;
        this.tf = tf;

        // The activity's content view must already be set, or these lookups return null.
        listViewDamage = activity.findViewById(R.id.listViewDamage);
        textViewDamageDp = activity.findViewById(R.id.textViewDamageDp);
        textViewDamageFlooding = activity.findViewById(R.id.textViewDamageFlooding);
        textViewDamageFire = activity.findViewById(R.id.textViewDamageFire);

        imageViewDamage = activity.findViewById(R.id.imageViewDamage);
    }

    // ----------------
    // UPDATE SHEET
    // ----------------
    public void updateSheet(Unit unit) {

        activity.runOnUiThread(() -> {

            // A new adapter is built on each call because the adapter copies the damage list when
            // it is created; an older adapter would not show damages added since.
            damageSheetAdapter = new DamageSheetAdapter(context, activity, unit, tf);
            listViewDamage.setAdapter(damageSheetAdapter);

            // The unit must be a NavalPlateform, or the cast throws. %03d pads to three digits, so
            // 7 of 120 damage points shows "007/120".
            textViewDamageDp.setText((String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getDamagePts()) + "/" + String.format(Locale.getDefault(), "%03d", (((NavalPlateform) unit).getShipData().getMaxDamagePts()))));
            // Flooding and fire totals are shown as padded percentages, so 25 shows as "025%".
            textViewDamageFlooding.setText(String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getTotalFlooding()) + "%");
            textViewDamageFire.setText(String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getTotalFire()) + "%");

            // Ship units get one silhouette, and every other naval unit gets the other.
            if (unit instanceof Ship) {
                imageViewDamage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fremm));
            } else {
                imageViewDamage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_suffren));
            }

            damageSheetAdapter.notifyDataSetChanged();
        });
    }

    // ----------------
    // CLEAR SHEET
    // ----------------
    public void clearSheet() {

        SimpleCursorAdapter damageSheetAdapter;

        // A null cursor with no from/to columns gives a list with no rows.
        damageSheetAdapter = new SimpleCursorAdapter(context,
              R.layout.item_damage_sheet,
              null,
              null,
              null,
              0);

        listViewDamage.setAdapter(damageSheetAdapter);

    }

    // ----------------
    // REFRESH SHEET
    // ----------------
    public void refresh(Unit unit) {
        // The field is null until the first updateSheet, so a refresh before that is ignored.
        if (damageSheetAdapter != null) {
            activity.runOnUiThread(() -> {
                // Re-renders rows from the adapter's copied list. Changes to existing Damage
                // objects appear, but damages added since need updateSheet.
                damageSheetAdapter.notifyDataSetChanged();
                textViewDamageDp.setText((String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getDamagePts()) + "/" + String.format(Locale.getDefault(), "%03d", (((NavalPlateform) unit).getShipData().getMaxDamagePts()))));
                textViewDamageFlooding.setText(String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getTotalFlooding()) + "%");
                textViewDamageFire.setText(String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getTotalFire()) + "%");
            });
        }
    }
}
