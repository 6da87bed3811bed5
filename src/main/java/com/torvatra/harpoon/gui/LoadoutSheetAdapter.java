/*
 * Backs the loadout sheet list of an aircraft: one row per loadout of its current air ordnance,
 * weapons and drop tanks alike, with mount count, name, guidance, rounds, ranges, status and
 * annex. The row checkbox powers a weapon on or off. Besides updating the loadout and the map,
 * switching on an infrared missile that still has rounds adds the aircraft's IR sensor. Switching
 * one off stops the growl, clears the IR target tag and removes the IR sensor. Each toggle is also
 * broadcast as an Order carrying the loadout index and a 1 or 0 flag.
 */
package com.torvatra.harpoon.gui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.sensor.InfraredHoming;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.DropTank;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.Weapon;

import java.util.List;
import java.util.Locale;

public class LoadoutSheetAdapter extends BaseAdapter {

    /*########
        Fields
      ########*/

    private LayoutInflater inflater;
    private Activity activity;
    private MainActivity mainActivity;
    private SoundManager soundManager;
    private Unit unit;
    private Order order;
    private List<Loadout> loadouts;
    /**
     * Sensor sheet refreshed whenever an infrared missile toggle adds or removes the IR sensor.
     */
    private SensorSheet sensorSheet;

    private Map map;

    /**
     * Replaces the map the constructor took from MainActivity; later toggles and the
     * selected-weapon highlight use whichever map was set last.
     */
    public void setMap(Map map) {
        this.map = map;
    }

    /*############
        Generator
      ############*/

    public LoadoutSheetAdapter(Context context, Activity activity, Unit unit, SensorSheet sensorSheet) {
        // Inflater
        inflater = LayoutInflater.from(context);
        // Activity
        this.activity = activity;
        // The activity must be a MainActivity and the unit an Aircraft, or these casts throw
        // ClassCastException during construction.
        mainActivity = (MainActivity) activity;
        // SoundManager
        soundManager = mainActivity.getSoundManager();
        // Unit ciblée
        this.unit = unit;
        // SensorSheet
        this.sensorSheet = sensorSheet;
        // Loadouts
        loadouts = ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance()).getLoadouts();
        // Map
        map = mainActivity.getMap();
    }

    @Override
    public int getCount() {
        return loadouts.size();
    }

    @Override
    public Object getItem(int i) {
        return loadouts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        // Optimisation du défilement de la liste
        ViewHolder viewHolder;
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_loadout_sheet, viewGroup, false);
            viewHolder.power = rowView.findViewById(R.id.checkBoxPower);
            viewHolder.number = rowView.findViewById(R.id.textViewNbr);
            viewHolder.name = rowView.findViewById(R.id.textViewName);
            viewHolder.guidance = rowView.findViewById(R.id.textViewGuidance);
            viewHolder.rounds = rowView.findViewById(R.id.textViewRounds);
            viewHolder.range = rowView.findViewById(R.id.textViewRange);
            viewHolder.status = rowView.findViewById(R.id.textViewStatus);
            viewHolder.annex = rowView.findViewById(R.id.textViewAnnex);

            // Attached once per inflated row, so the position comes from the checkbox tag that
            // getView rewrites on each bind, not from i.
            viewHolder.power.setOnClickListener(view -> {

                // Récupération de l'index dans le adapter afin d'appliquer les changement dans la liste de l'unité (hors affichage)
                int index = (int) view.getTag();

                // Activation de l'arme
                if (((CompoundButton) view).isChecked()) {
                    // The loadout changes locally first. After the sensor step, an Order for this
                    // unit and its player's name is built with changeWeapon(index + ":1"), so the
                    // third row gives 2:1, and its emission goes to MainActivity.transmisson.
                    loadouts.get(index).setPower(true);

                    // Rafraichissement du menu map: mise à jour de l'icone
                    map.update();

                    // Si missile et IR
                    if (loadouts.get(index).getObject() instanceof MissileWeapon && loadouts.get(index).getCurrentNumber() > 0 ) {
                        // The IR sensor is added only when the missile still has rounds; a missile
                        // with zero rounds is powered without touching the sensors.
                        if (((MissileWeapon) loadouts.get(index).getObject()).isInfrared()) {
                            // Active le capteur IR
                            ((Aircraft) unit).onSensorIR();
                            sensorSheet.refresh();
                        }
                    }

                    // Création de la com
                    order = new Order(unit.getId(), unit.getPlayer().getName());
                    // Préparation de la com
                    order.changeWeapon(index + ":1");
                    // Émission de la com
                    ((MainActivity) activity).transmisson(order.getEmission());
                }

                // Désactivation de l'arme
                else {
                    // Mirrors switching on: power is cleared locally first, and the order sent
                    // afterwards carries index:0, for example 2:0 for the third row.
                    loadouts.get(index).setPower(false);

                    // Rafraichissement du menu map: mise à jour de l'icone
                    map.update();

                    // Si missile et IR
                    if (loadouts.get(index).getObject() instanceof MissileWeapon
                            && ((MissileWeapon) loadouts.get(index).getObject()).isInfrared()) {
                        // Arrêt du son
                        soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
                        // Switching off an infrared missile resets the sensor selection to -1
                        // without checking remaining rounds, even when the last sensor turns out
                        // not to be InfraredHoming.
                        unit.setSelectSensor(-1);
                        // Déselectionne la cible
                        if (unit.getSensors().get(unit.getSensors().size() - 1) instanceof InfraredHoming) {
                            // Only the last entry of the sensor list is examined, and it is
                            // removed only when it is InfraredHoming; the IR sensor is expected to
                            // sit at the end of the list.
                            InfraredHoming irh = (InfraredHoming) unit.getSensors().get(unit.getSensors().size() - 1);
                            if (!irh.getContacts().isEmpty()) {
                                // getSelect() is used as an index into the contact list, so it
                                // must lie inside the non-empty list. The selected contact's
                                // figurine loses its IR tag before the sensor that found it is
                                // removed.
                                Contact contact = irh.getContacts().get(irh.getSelect());
                                contact.getUnit().getFigurine().setTagIR(false);
                            }
                            // Retire le capteur IR
                            unit.getSensors().remove(unit.getSensors().size() - 1);
                        }
                        // Refreshed for every infrared missile switch-off, whether or not a sensor
                        // was actually removed.
                        sensorSheet.refresh();
                    }

                    // Création de la com
                    order = new Order(unit.getId(), unit.getPlayer().getName());
                    // Préparation de la com
                    order.changeWeapon(index + ":0");
                    // Émission de la com
                    ((MainActivity) activity).transmisson(order.getEmission());
                }

                // Rafraichissement de la liste
                notifyDataSetChanged();
            });

            rowView.setTag(viewHolder);

            // A freshly inflated row is tinted grey when its position equals the map's selected
            // weapon index.
            if (map.getSelectWeapon() == i) {
                rowView.setBackgroundColor(Color.rgb(213, 215, 215));
            }

        } else viewHolder = (ViewHolder) rowView.getTag();

        // Remplissage des textView
        viewHolder.power.setTag(i);
        // The checkbox tag was just set to this position, so clicks on this row act on this
        // loadout.
        Loadout loadout = loadouts.get(i);
        // Mount count is shown for every row, drop tanks included.
        viewHolder.number.setText(String.format(Locale.getDefault(), "%d", loadout.getNbrMount()));
        if (loadout.getObject() instanceof DropTank) {
            // Drop tanks cannot be powered: the checkbox is disabled and only the name and a
            // placeholder guidance are written.
            viewHolder.power.setEnabled(false);
            viewHolder.name.setText(((DropTank) loadout.getObject()).getName());
            viewHolder.guidance.setText("- -");

        } else if (loadout.getObject() instanceof Weapon) {
            // Enabled again on every weapon bind, because the recycled row may have shown a drop
            // tank before.
            viewHolder.power.setEnabled(true);
            viewHolder.power.setChecked(loadout.isPower());
            viewHolder.name.setText(((Weapon) loadout.getObject()).getName());
            // Placeholder only; the missile branch below overwrites it with the missile's own
            // guidance.
            if (loadout.getObject() instanceof MissileWeapon) viewHolder.guidance.setText("- -");
            if (loadout.getObject() instanceof GunWeapon) {
                viewHolder.power.setChecked(loadout.isPower());
                viewHolder.name.setText(((Weapon) loadout.getObject()).getName());
                viewHolder.guidance.setText("- -");
                // Rounds show as current/initial; for example, 2 left out of 6 gives 2/6.
                viewHolder.rounds.setText(String.format(Locale.getDefault(), "%d", loadout.getCurrentNumber())+"/"+String.format(Locale.getDefault(), "%d", loadout.getInitialNumber()));
                viewHolder.range.setText(String.format(Locale.getDefault(), "%.1f", ((GunWeapon) loadout.getObject()).getSurfaceRange())+"/"+String.format(Locale.getDefault(), "%.1f", ((GunWeapon) loadout.getObject()).getAirRange()));
            } else if (loadout.getObject() instanceof MissileWeapon) {
                viewHolder.rounds.setText(String.format(Locale.getDefault(), "%d", loadout.getCurrentNumber())+"/"+String.format(Locale.getDefault(), "%d", loadout.getInitialNumber()));
                // Surface/air range with one decimal in the device locale; for example, 40 and
                // 25.5 give 40.0/25.5.
                viewHolder.range.setText(String.format(Locale.getDefault(), "%.1f", ((MissileWeapon) loadout.getObject()).getSurfaceRange())+"/"+String.format(Locale.getDefault(), "%.1f", ((MissileWeapon) loadout.getObject()).getAirRange()));
                viewHolder.guidance.setText(((MissileWeapon) loadout.getObject()).getGuidance());
            } else viewHolder.guidance.setText("- -");
            // Status and annex are written only for weapons; the drop tank branch does not set
            // them.
            viewHolder.status.setText(loadout.getMasterStatus());
            viewHolder.annex.setText(loadout.getAnnex());
        }

        return rowView;
    }

    /*#########
        Class
      #########*/

    private class ViewHolder {
        /**
         * Row views found once at inflation and reused for every later position the row shows.
         */
        CheckBox power;
        TextView number, name, guidance, rounds, range, status, annex;
    }

}
