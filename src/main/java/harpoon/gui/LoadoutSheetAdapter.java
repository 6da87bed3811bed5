/*
 * Lists the loadouts of an aircraft's current air ordnance on the loadout sheet. It highlights the
 * row whose index equals the map's selected weapon and shows drop tanks as rows that cannot be
 * powered. Toggling a power box updates the Loadout and the map. For infrared missiles it calls
 * onSensorIR when switching on, or removes a trailing InfraredHoming sensor when switching off,
 * and then refreshes the shared SensorSheet. Each toggle also sends an Order to
 * MainActivity.transmisson. setMap can swap the map; the click handler and getView read the
 * current field, so the swap applies to later clicks and redraws.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.audio.SoundManager;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.rule.Contact;
import harpoon.sensor.InfraredHoming;
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.DropTank;
import harpoon.unit.Unit;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.Weapon;

import java.util.List;
import java.util.Locale;

/**
 * Loadout Adapter for loadout_sheet
 * 
 */
public class LoadoutSheetAdapter extends BaseAdapter {
    // Private attributes    
    private final LayoutInflater inflater; // For presentation
    /**
     * Must be a MainActivity; the constructor casts it, and the click handler casts it again to
     * send orders.
     */
    private final Activity activity; // Main activity
    private final MainActivity mainActivity; // Main activity
    /**
     * Refreshed only after an infrared missile row is switched on or off, so it is redrawn after
     * the aircraft's sensors change.
     */
    private final SensorSheet sensorSheet; // Sensor sheet
    private final Unit unit; // The unit
    private final SoundManager soundManager; // Sound manager   
    private final List<Loadout> loadouts; // The list of loadout
    /**
     * Not final: setMap can replace it, and both the click handler and getView read whichever map
     * is current when they run.
     */
    private Map map; // The map
    /**
     * Rebuilt on every power click, so it only ever holds the last order sent.
     */
    private Order order; // New order   
    /**
     * The four colors are read once in the constructor and applied on each bind, depending on
     * whether the row is the selected weapon.
     */
    private final int selectBrackgroungColor;// Selected backgound color
    private final int brackgroungColor;// Backgound color
    private final int itemSelectColor;// Selected color
    private final int itemNormalColor;// Normal color

    @Override
    public int getCount() { return loadouts.size();}

    @Override
    public Object getItem(int position) {return loadouts.get(position);}

    @Override
    public long getItemId(int position) {return position;}

    /**
     * Set map parameter
     * @param map The map
     */
    public void setMap(Map map) { this.map = map;}

    /**
     * LoadoutSheetAdapter constructor
     * @param context The context
     * @param activity The activity
     * @param unit The unit
     * @param sensorSheet The sensor sheet
     */
    public LoadoutSheetAdapter(Context context, Activity activity, Unit unit, SensorSheet sensorSheet) {
        // Getting inflater for definiton of the view
        inflater = LayoutInflater.from(context);
        
        // Initializing private attributes
        this.activity = activity;
        mainActivity = (MainActivity) activity;
        soundManager = mainActivity.getSoundManager();
        this.unit = unit;
        this.sensorSheet = sensorSheet;
        // Requires the unit to be an Aircraft. The getLoadouts() list of the AirOrdnance at index
        // getNumAirOrdnance() is fetched once, so later index changes do not switch the list this
        // adapter shows.
        loadouts = ((AirOrdnance) ((Aircraft) this.unit).getAirOrdnances()
                    .get(((Aircraft) this.unit).getNumAirOrdnance())).getLoadouts();
        map = mainActivity.getMap();
        
        // Retrieving colors from resources
        selectBrackgroungColor = context.getResources()
                .getColor(R.color.selectBrackgroungColor);
        brackgroungColor = context.getResources().getColor(R.color.brackgroungColor);
        itemSelectColor = context.getResources().getColor(R.color.itemSelectColor);
        itemNormalColor = context.getResources().getColor(R.color.itemNormalColor);
    }
    
    /**
     * The View Holeder
     */
    private class ViewHolder {
        // View holer controls        
        CheckBox power;
        TextView number;
        TextView name;
        TextView guidance;
        TextView rounds;
        TextView range;
        TextView hang;
        TextView status;
        TextView annex;
    }

    /* 
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;

        // Only freshly inflated rows get a holder and a click listener; recycled rows reuse both
        // through the view tag.
        if (convertView == null) {
            // Retriving the holer controls and listener
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_loadout_sheet, parent, false); // Get view
            holder.power = (CheckBox) view.findViewById(R.id.checkBoxPower);       
            holder.number =  view.findViewById(R.id.textViewNbr);
            holder.name =  view.findViewById(R.id.textViewName);
            holder.guidance =  view.findViewById(R.id.textViewGuidance);
            holder.rounds =  view.findViewById(R.id.textViewRounds);
            holder.range =  view.findViewById(R.id.textViewRange);
            holder.hang =  view.findViewById(R.id.textViewHang);
            holder.status =  view.findViewById(R.id.textViewStatus);
            holder.annex =  view.findViewById(R.id.textViewAnnex);

            // ------- Power controle OnClickListener ---------------            
            holder.power.setOnClickListener(v -> {
                        // The position comes from the tag because the single listener outlives
                        // rebinding; getView resets the tag on every bind.
                        int pos = (Integer) v.getTag();
                        CompoundButton ch = (CompoundButton) v;
                        if (ch.isChecked()) {
                            loadouts.get(pos).setPower(true);
                            map.update();
                            // IR activation needs a missile with rounds left (getCurrentNumber()
                            // above zero) that reports isInfrared(); an empty missile row still
                            // powers on and sends its order.
                            if ((loadouts.get(pos).getObject() instanceof MissileWeapon) && 
                                (loadouts.get(pos).getCurrentNumber() > 0)) {
                                if (((MissileWeapon) loadouts.get(pos).getObject())
                                        .isInfrared()) {
                                    
                                    ((Aircraft) unit).onSensorIR();
                                    // Switching on a gun, an empty missile or a non-infrared
                                    // missile leaves the sensor sheet unrefreshed.
                                    sensorSheet.refresh();
                                }
                            }
                            // Each toggle is sent as an order built from the unit id and its
                            // player's name; changeWeapon gets "position:state", e.g. switching on
                            // row 2 gives "2:1", and switching it off gives "2:0".
                            order = new Order(unit.getId(), unit.getPlayer()
                                    .getName()); // New order
                            order.changeWeapon(pos + ":1");
                            ((MainActivity) activity).transmisson(order.getEmission()); //Emison
                        }
                        else {
                            loadouts.get(pos).setPower(false);
                            map.update();
                            // Unlike switching on, switching off handles infrared missiles
                            // whatever their remaining rounds.
                            if (loadouts.get(pos).getObject() instanceof MissileWeapon
                                    && ((MissileWeapon) loadouts.get(pos).getObject()).isInfrared()) {
                                soundManager.stopGrowlIr(((Aircraft) unit).getGrowlStreamId());
                                // The selected sensor index is set to -1 before the sensor list is
                                // changed.
                                unit.setSelectSensor(-1);
                                
                                // The sensor list must be non-empty here, since get(size() - 1)
                                // throws on an empty list. Only the last entry is examined, and it
                                // is removed only if it is an InfraredHoming; one elsewhere in the
                                // list stays.
                                if (unit.getSensors().get(unit.getSensors().size() - 1) 
                                        instanceof InfraredHoming) {
                                    
                                    InfraredHoming ih = (InfraredHoming) unit.getSensors()
                                                        .get(unit.getSensors().size() - 1);

                                    // With contacts present, the IR tag is cleared on the figurine
                                    // of the contact at getSelect() before the sensor is dropped
                                    // from the list.
                                    if (ih.getContacts().size() != 0) {
                                        ((Contact) ih.getContacts().get(ih.getSelect())).getUnit()
                                        .getFigurine().setTagIR(false);
                                    }
                                    unit.getSensors().remove(unit.getSensors().size() - 1);
                                }
                                sensorSheet.refresh();
                            }
                            // Transmisson
                            order = new Order(unit.getId(), unit.getPlayer().getName()); // New order
                            order.changeWeapon(pos + ":0");
                            ((MainActivity) activity).transmisson(order.getEmission());
                        }
                // Rebinds the rows so the check boxes, colors and texts match the updated
                // loadouts.
                notifyDataSetChanged();
                     });
            
            view.setTag(holder);
        } else { // Reusing the view
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
            // Both branches set the background and all eight text colors, because a recycled row
            // may still carry the other color scheme.
            if (map.getSelectWeapon() == position) { // Chnage color

                view.setBackgroundColor(selectBrackgroungColor);
                holder.number.setTextColor(itemSelectColor);
                holder.name.setTextColor(itemSelectColor);
                holder.guidance.setTextColor(itemSelectColor);
                holder.rounds.setTextColor(itemSelectColor);
                holder.range.setTextColor(itemSelectColor);
                holder.hang.setTextColor(itemSelectColor);
                holder.status.setTextColor(itemSelectColor);
                holder.annex.setTextColor(itemSelectColor);
            } else  {
                            
                view.setBackgroundColor(brackgroungColor);
                holder.number.setTextColor(itemNormalColor);
                holder.name.setTextColor(itemNormalColor);
                holder.guidance.setTextColor(itemNormalColor);
                holder.rounds.setTextColor(itemNormalColor);
                holder.range.setTextColor(itemNormalColor);
                holder.hang.setTextColor(itemNormalColor);
                holder.status.setTextColor(itemNormalColor);
                holder.annex.setTextColor(itemNormalColor);                
            }
        // Reset on every bind so the shared click listener acts on this row's current position.
        holder.power.setTag(position);
        Loadout loadout = loadouts.get(position); 
        // Mount count, formatted with Locale.US, e.g. 2 mounts gives "2".
        holder.number.setText(String.format(Locale.US, "%d", loadout.getNbrMount()));

        // Drop-tank rows cannot be powered, so the box is disabled and unchecked; status and annex
        // are set inside this branch.
        if (loadout.getObject() instanceof  DropTank) {

            holder.power.setEnabled(false);
            holder.power.setChecked(false);
            holder.status.setText(loadout.getMasterStatus());
            holder.annex.setText(loadout.getAnnex());
            // Shows the tank name followed by its capacity, e.g. a capacity of 300 gives the name
            // then "/300 nm".
            holder.name.setText(((DropTank)loadout.getObject()).getName()+ "/" +
                    (String.format(Locale.getDefault(), "%d nm", 
                    ((DropTank)loadout.getObject())
                    .getCapacity())));
            holder.guidance.setText("- -");
            holder.rounds.setText("- -");
            // Range is capacity times the number of mounts, e.g. 300 with 2 mounts gives "600 nm".
            holder.range.setText(String.format(Locale.US, "%d nm", 
                    ((DropTank) loadout.getObject()).getCapacity() *
                    loadout.getNbrMount()));
            holder.hang.setText(String.format(Locale.US, "%.1f",
                    ((DropTank) loadout.getObject())
                    .getHang()));
        }
        else {        
        // Re-enabled here because a recycled view may come from a drop-tank row that disabled its
        // box.
        holder.power.setEnabled(true);
        holder.power.setChecked(loadout.isPower());
        holder.name.setText(((Weapon) loadout.getObject()).getName());    
        
            if (loadout.getObject() instanceof MissileWeapon) {
                holder.guidance.setText("- -");
            } 
        
            // Gun rows show rounds as current/initial and range as surface/air with one decimal,
            // e.g. "3/4" and "12.0/4.5"; hang is a placeholder.
            if (loadout.getObject() instanceof GunWeapon) {
                holder.power.setChecked(loadout.isPower());
                holder.name.setText(((Weapon) loadout.getObject()).getName());
                holder.guidance.setText("- -");
                holder.rounds.setText(String.format(Locale.US, "%d", loadout.getCurrentNumber())+ "/"
                                + String.format(Locale.getDefault(), 
                                        "%d", loadout.getInitialNumber()));

                holder.range.setText(String.format(Locale.US, "%.1f", 
                                ((GunWeapon) loadout.getObject()).getSurfaceRange()) + "/" 
                              + String.format(Locale.getDefault(),
                                   "%.1f", ((GunWeapon) loadout.getObject()).getAirRange()));
                holder.hang.setText("- -");
            }
            else if (loadout.getObject() instanceof MissileWeapon) {
                holder.rounds.setText(String.format(Locale.US, "%d", loadout.getCurrentNumber())+ "/"
                                 + String.format(Locale.getDefault(), 
                                         "%d", loadout.getInitialNumber()));
                holder.range.setText(String.format(Locale.US, "%.1f", 
                                ((MissileWeapon) loadout.getObject()).getSurfaceRange()) + "/" 
                               + String.format(Locale.getDefault(),
                                  "%.1f", ((MissileWeapon) loadout.getObject()).getAirRange()));
                               
                holder.guidance.setText(((MissileWeapon) loadout.getObject()).getGuidance());
                holder.hang.setText(String.format(Locale.US, "%.1f",
                                ((MissileWeapon) loadout.getObject()).getHang()));
            }
            else holder.guidance.setText("- -");
    
            // Status and annex are set here for non-tank rows; tank rows set them in the branch
            // above.
            holder.status.setText(loadout.getMasterStatus());
            holder.annex.setText(loadout.getAnnex());
        }        
        return view;
    }
}
