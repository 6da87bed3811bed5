/*
 * Feeds a list dialog with one row per loadout of an aircraft's current air ordnance, showing
 * weapon type, name, rounds, ranges and status. The player switches each weapon on or off with the
 * row's checkbox. The constructor takes the list once, from the ordnance index the aircraft
 * reports at that moment. getView binds a row and writes its position into the checkbox tag. The
 * click listener reads that tag back, sets the loadout's power, refreshes the map, starts or stops
 * the infrared growl sound for matching missiles, and then redraws the list.
 */
package com.torvatra.harpoon.gui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.Weapon;

import java.util.List;
import java.util.Locale;

public class LoadoutDialogAdapter extends BaseAdapter {

    /*########
        Fields
      ########*/

    LayoutInflater inflater;
    private Activity activity;
    private MainActivity mainActivity;
    private SoundManager soundManager;
    private Unit unit;
    private Order order;
    private List<Loadout> loadouts;

    /**
     * Map whose update() is called after every toggle so its display follows the new power state.
     */
    private Map map;

    /*############
        Generator
      ############*/

    public LoadoutDialogAdapter(Context context, Activity activity, Unit unit) {
        // Inflater
        inflater = LayoutInflater.from(context);
        // Activity
        this.activity = activity;
        // The activity must be a MainActivity and the unit an Aircraft, or these casts throw
        // ClassCastException while the adapter is being built.
        mainActivity = (MainActivity) activity;
        // SoundManager
        soundManager = mainActivity.getSoundManager();
        // Unit ciblée
        this.unit = unit;
        // Loadouts
        loadouts = ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance()).getWeapons();
        // Map
        map = mainActivity.getMap();
    }

    @Override
    public int getCount() {
        // Row count is the size of the loadout list, so an ordnance with no weapons gives an empty
        // dialog.
        return loadouts.size();
    }

    @Override
    public Object getItem(int i) {
        return loadouts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; rows are not tied to any stable key.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {

        // Optimisation du défilement de la liste
        ViewHolder viewHolder;
        // A row is inflated and its views looked up only when the list view has none to recycle; a
        // reused row brings its ViewHolder back through its tag, which avoids repeating
        // findViewById while scrolling.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_weapon_dialog, viewGroup, false);
            viewHolder.power = rowView.findViewById(R.id.checkBoxPower);
            viewHolder.type = rowView.findViewById(R.id.textViewItemWeaponType);
            viewHolder.model = rowView.findViewById(R.id.textViewItemWeaponModel);
            viewHolder.rounds = rowView.findViewById(R.id.textViewItemWeaponRounds);
            viewHolder.range = rowView.findViewById(R.id.textViewItemWeaponRange);
            viewHolder.arc = rowView.findViewById(R.id.textViewItemWeaponArc);
            viewHolder.rate = rowView.findViewById(R.id.textViewItemWeaponRate);
            viewHolder.status = rowView.findViewById(R.id.textViewItemWeaponStatus);

            // The listener is attached once per inflated row and outlives many positions, so it
            // cannot capture i; it reads the current position from the checkbox tag, which getView
            // rewrites on every bind.
            viewHolder.power.setOnClickListener(view -> {
                // Récupération de l'index dans le adapter afin d'appliquer les changement dans la liste de l'unité (hors affichage)
                int index = (int) view.getTag();
                if (((CompoundButton) view).isChecked()) {
                    loadouts.get(index).setPower(true);

                    // Rafraichissement du menu map: mise à jour de l'icone
                    map.update();

                    // Son en cas de missiles IR
                    if (loadouts.get(index).getObject() instanceof MissileWeapon) {
                        String guidance = ((MissileWeapon) loadouts.get(index).getObject()).getGuidance();
                        // The growl starts only for the five guidance codes listed here. The
                        // returned stream id is stored on the aircraft so the unchecked branch can
                        // stop that same stream.
                        if (guidance.equals("IRH") || guidance.equals("I/M/TIIRH") || guidance.equals("I/TIRH") || guidance.equals("I/M/TIRH") || guidance.equals("Cmd")) {
                            // Début du growl
                            ((Aircraft) unit).setGrowlStreamId(soundManager.playGrowlIr(0.5f, 0.4f));
                        }
                    }
                } else {
                    loadouts.get(index).setPower(false);

                    // Rafraichissement du menu map: mise à jour de l'icone
                    map.update();

                    // Son en cas de missiles IR
                    if (loadouts.get(index).getObject() instanceof MissileWeapon) {
                        String guidance = ((MissileWeapon) loadouts.get(index).getObject()).getGuidance();
                        // Same guidance test as when switching on, so the stop call is made for
                        // exactly the missiles whose growl would have been started.
                        if (guidance.equals("IRH") || guidance.equals("I/M/TIIRH") || guidance.equals("I/TIRH") || guidance.equals("I/M/TIRH") || guidance.equals("Cmd")) {
                            // Arrêt du growl
                            soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
                        }
                    }
                }
                // Rafraichissement de la liste
                notifyDataSetChanged();
            });

            rowView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) rowView.getTag();

        // Remplissage des textView
        viewHolder.power.setTag(i);
        // setChecked below does not fire the click listener, which reacts only to user clicks, so
        // rebinding a recycled row never changes a loadout's power.
        Loadout loadout = loadouts.get(i);
        // Enabled again on every bind, because a recycled row may come from any earlier position.
        viewHolder.power.setEnabled(true);
        viewHolder.power.setChecked(loadout.isPower());
        viewHolder.type.setText(((Weapon) loadout.getObject()).getType());
        viewHolder.model.setText(((Weapon) loadout.getObject()).getName());
        // Only guns and missiles fill rounds and range; any other weapon type shows them empty.
        if (loadout.getObject() instanceof GunWeapon) {
            viewHolder.power.setChecked(loadout.isPower());
            viewHolder.model.setText(((Weapon) loadout.getObject()).getName());
            // Rounds show as current/initial; for example, 3 left out of 4 gives 3/4, with digits
            // written in the device locale.
            viewHolder.rounds.setText(String.format(Locale.getDefault(), "%d", loadout.getCurrentNumber())+"/"+String.format(Locale.getDefault(), "%d", loadout.getInitialNumber()));
            // Range shows surface/air with one decimal; for example, 12 and 8.5 give 12.0/8.5, or
            // 12,0/8,5 under a locale that uses a decimal comma.
            viewHolder.range.setText(String.format(Locale.getDefault(), "%.1f", ((GunWeapon) loadout.getObject()).getSurfaceRange())+"/"+String.format(Locale.getDefault(), "%.1f", ((GunWeapon) loadout.getObject()).getAirRange()));

        } else if (loadout.getObject() instanceof MissileWeapon) {
            viewHolder.rounds.setText(String.format(Locale.getDefault(), "%d", loadout.getCurrentNumber())+"/"+String.format(Locale.getDefault(), "%d", loadout.getInitialNumber()));
            viewHolder.range.setText(String.format(Locale.getDefault(), "%.1f", ((MissileWeapon) loadout.getObject()).getSurfaceRange())+"/"+String.format(Locale.getDefault(), "%.1f", ((MissileWeapon) loadout.getObject()).getAirRange()));
        } else {
            viewHolder.rounds.setText("");
            viewHolder.range.setText("");
        }
        // Status text is set for every row, whatever the weapon type.
        viewHolder.status.setText(loadout.getMasterStatus());

        return rowView;
    }

    /*#########
        Class
      #########*/

    private class ViewHolder {
        /**
         * Row views found once at inflation and reused for each later position the row shows.
         */
        CheckBox power;
        TextView type, model, rounds, range, arc, rate, status;
    }
}
