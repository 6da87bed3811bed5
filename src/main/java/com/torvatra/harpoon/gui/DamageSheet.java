/*
 * Drives the activity's damage panel. The constructor looks up the damage list, the three counters
 * and the silhouette image once. updateSheet shows a unit's damages and totals, refresh redraws
 * the list after damages change, and clearSheet empties it. updateSheet must run before refresh,
 * because refresh notifies the adapter that updateSheet creates.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Unit;

import java.util.Locale;

public class DamageSheet
{
    private Activity activity;
    private Context context;
    private Typeface tf;

    private AppCompatImageView imageViewDamage;

    private ListView listViewDamage;
    private DamageSheetAdapter damageSheetAdapter;

    private TextView textViewDamageDp;
    private TextView textViewDamageFlooding;
    private TextView textViewDamageFire;

    public DamageSheet(Context context, Activity activity, Typeface tf)
    {
        this.context = context;
        this.activity = activity;
        this.tf = tf;

        listViewDamage = activity.findViewById(R.id.listViewDamage);
        textViewDamageDp = activity.findViewById(R.id.textViewDamageDp);
        textViewDamageFlooding = activity.findViewById(R.id.textViewDamageFlooding);
        textViewDamageFire = activity.findViewById(R.id.textViewDamageFire);
        imageViewDamage = activity.findViewById(R.id.imageViewDamage);
    }

    /**
     * The unit must be a NavalPlateform, or the casts fail. All the work is posted to the UI
     * thread, so a non-UI thread may call this. Damage points show as three digits each, e.g. 45
     * of 120 gives "045/120"; flooding and fire show as two digits with a percent sign, e.g. 7
     * gives "07%". A Ship gets one silhouette and any other naval unit the other.
     */
    public void updateSheet(Unit unit)
    {
        activity.runOnUiThread(() -> {
            damageSheetAdapter = new DamageSheetAdapter(context, activity, unit, tf);
            listViewDamage.setAdapter(damageSheetAdapter);

            textViewDamageDp.setText(String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getDamagePts()) + "/" + String.format(Locale.getDefault(), "%03d", ((NavalPlateform) unit).getShipData().getMaxDamagePts()));
            textViewDamageFlooding.setText(String.format(Locale.getDefault(), "%02d", ((NavalPlateform) unit).getTotalFlooding()) + "%");
            textViewDamageFire.setText(String.format(Locale.getDefault(), "%02d", ((NavalPlateform) unit).getTotalFire()) + "%");
            if (unit instanceof Ship)
                imageViewDamage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fremm));
            else
                imageViewDamage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_suffren));

            damageSheetAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Runs directly on the calling thread, unlike updateSheet and refresh, and leaves the last
     * damage adapter in its field.
     */
    public void clearSheet()
    {
        // An adapter without a cursor leaves the list empty
        SimpleCursorAdapter scrapItemsAdapter = new SimpleCursorAdapter(context, R.layout.item_damage_sheet, null, null, null, 0);
        listViewDamage.setAdapter(scrapItemsAdapter);
    }

    public void refresh()
    {
        // Posted to the UI thread; the rows are rebuilt from the same damage list, so changed
        // timers and fix flags appear.
        activity.runOnUiThread(() -> damageSheetAdapter.notifyDataSetChanged());
    }
}
