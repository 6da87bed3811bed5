/*
 * Shows the loadouts returned by getWeapons() for an aircraft's current air ordnance as list rows
 * and lets the player switch each one on or off. The constructor takes that list from the
 * AirOrdnance at the aircraft's getNumAirOrdnance() index. getView fills each row through a
 * ViewHolder and formats rounds and range according to whether the loadout holds a gun, a missile
 * or something else. Ticking a power box writes the new state into the Loadout, redraws the map,
 * starts or stops the aircraft's IR growl sound for a fixed set of missile guidance values, and
 * rebinds the rows.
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
import harpoon.unit.AirOrdnance;
import harpoon.unit.Aircraft;
import harpoon.unit.Unit;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Loadout;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.Weapon;

import java.util.List;
import java.util.Locale;

/**
 * Loadout Adapter for loadout_dialog
 * 
 */
public class LoadoutDialogAdapter extends BaseAdapter {
    // The private attributes  
    LayoutInflater inflater;	// For layout presentation
    /**
     * Must be a MainActivity: the constructor casts it, and the sound manager and map are both
     * taken from it.
     */
    private final Activity activity; // Main activity
    private final MainActivity mainActivity; // main activity
    private final Unit unit; // main unit 
    private final SoundManager soundManager; // Sound manager
    private final Map map; // Map
    private Order order; // The order
    /**
     * Read on every getView and every click; the click handler changes the power state of these
     * Loadout objects in place.
     */
    private final List<Loadout> loadouts; // list of loadouts

    @Override
    public int getCount() { return loadouts.size();}

    @Override
    public Object getItem(int position) { return loadouts.get(position);}

    @Override
    public long getItemId(int position) {return position;}

    /**
     * Constructor
     * @param context The context
     * @param activity The activity
     * @param unit The unit
     */
    public LoadoutDialogAdapter(Context context, Activity activity, Unit unit) {
        // Retrieving inflater for display
        inflater = LayoutInflater.from(context);
        
        //  Initializing attributes
        this.activity = activity;
        // Throws ClassCastException if the activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        soundManager = mainActivity.getSoundManager();
        this.unit = unit;
        
        // Both casts require the unit to be an Aircraft. The list is fetched once, so a later
        // change of getNumAirOrdnance() does not change which ordnance this adapter shows.
        loadouts = ((AirOrdnance) ((Aircraft) this.unit).getAirOrdnances()
                    .get(((Aircraft) this.unit).getNumAirOrdnance()))
                    .getWeapons();
        map = mainActivity.getMap();
    }
    
    /**
     * The view holder
     */
    private class ViewHolder {
        // Controls
        CheckBox power;
        TextView type;
        TextView model;
        TextView guidance;
        TextView rounds;
        TextView range;
        TextView status;
        TextView annex;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Controls
        final ViewHolder holder;
        View view;

        // Only freshly inflated rows get a new holder and click listener; recycled rows reuse both
        // through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Getting view
            view = inflater.inflate(R.layout.item_weapon_dialog, parent, false); 
            // Getting all controls
            holder.power = (CheckBox) view.findViewById(R.id.checkBoxPower);            
            holder.type =  view.findViewById(R.id.textViewItemWeaponType);
            holder.model =  view.findViewById(R.id.textViewItemWeaponModel);
            holder.guidance =  view.findViewById(R.id.textViewItemWeaponGuidance);
            holder.rounds =  view.findViewById(R.id.textViewItemWeaponRounds);
            holder.range =  view.findViewById(R.id.textViewItemWeaponRange);
            holder.status =  view.findViewById(R.id.textViewItemWeaponStatus);
            holder.annex =  view.findViewById(R.id.textViewItemWeaponAnnex);
            
            // Event power on click
            holder.power.setOnClickListener(v -> {
                        // The position is read from the tag rather than captured, because the
                        // listener is attached once and the view is later rebound to other
                        // positions; getView resets the tag on every bind.
                        int pos = (Integer) v.getTag();
                        CompoundButton ch = (CompoundButton) v;
                        // Activating or deactivating the loadout
                        if (ch.isChecked()) {
                            loadouts.get(pos).setPower(true);
                            map.update();
                            
                            // Starting IR sound
                            if ((loadouts.get(pos).getObject() instanceof MissileWeapon)) {
                                String guidance = ((MissileWeapon) loadouts.get(pos)
                                                   .getObject()).getGuidance();
                                // Only these guidance strings touch the growl sound; any other
                                // missile guidance, and any non-missile loadout, leaves the sound
                                // as it is.
                                if((guidance.equals("IRH")) || 
                                    (guidance.equals("I/M/TIIRH")) || 
                                    (guidance.equals("I/TIRH")) ||
                                    (guidance.equals("I/M/TIRH")) || 
                                    (guidance.equals("Cmd"))) {
                                    
                                    // The previous stream is stopped before a new one is played,
                                    // so the aircraft keeps one growl stream id and an earlier
                                    // stream is not left playing without a handle.
                                    soundManager.stopGrowlIr(((Aircraft) 
                                            unit).getGrowlStreamId());
                                    ((Aircraft) unit).setGrowlStreamId(soundManager
                                            .playGrowlIr (0.5f, 0.4f));
                                }
                            }
                        }
                        else {
                            loadouts.get(pos).setPower(false);
                            map.update();
                            
                            // Stopping IR sound
                            if ((loadouts.get(pos).getObject() instanceof MissileWeapon)) {
                                String guidance = ((MissileWeapon) loadouts.get(pos)
                                                   .getObject()).getGuidance();
                                if((guidance.equals("IRH")) || 
                                        (guidance.equals("I/M/TIIRH")) || 
                                        (guidance.equals("I/TIRH")) ||
                                        (guidance.equals("I/M/TIRH")) || 
                                        (guidance.equals("Cmd"))) {
                                    
                                    // Switching off only stops the stream; the stored id is left
                                    // unchanged.
                                    soundManager.stopGrowlIr(((Aircraft) 
                                            unit).getGrowlStreamId());
                                }
                            }
                        }
                // Rebinds the visible rows from the loadouts so the check boxes and texts match
                // the model.
                notifyDataSetChanged();
            });
            view.setTag(holder);
        } else {
            // retrieving view
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Store the position in the check box tag
        holder.power.setTag(position);
        
        // Retrieve loadout
        Loadout loadout = loadouts.get(position);
        
        // Every row is enabled here, so a recycled row is never left disabled.
        holder.power.setEnabled(true);
        holder.power.setChecked(loadout.isPower());
        // Type and name are read through a Weapon cast for every row, so each loadout's object
        // must be a Weapon, including those that fall to the last branch.
        holder.type.setText(((Weapon) loadout.getObject()).getType());
        holder.model.setText(((Weapon) loadout.getObject()).getName());

        // Each branch writes guidance, rounds and range, because a recycled row still shows the
        // text of its previous loadout.
        if (loadout.getObject() instanceof GunWeapon) {
            holder.power.setChecked(loadout.isPower());
            holder.model.setText(((Weapon) loadout.getObject()).getName());
            holder.guidance.setText("- -");
            // Rounds read current/initial, e.g. 3 left of 4 gives "3/4".
            holder.rounds.setText(String.format(Locale.getDefault(), 
                    "%d", loadout.getCurrentNumber())+ "/"
                    + String.format(Locale.getDefault(), 
                    "%d", loadout.getInitialNumber()));

            // Range is surface/air with one decimal in the default locale, e.g. 12.0 and 4.5 give
            // "12.0/4.5", or "12,0/4,5" under a comma-decimal locale.
            holder.range.setText(String.format(Locale.getDefault(), 
                    "%.1f", ((GunWeapon) loadout.getObject())
                    .getSurfaceRange()) + "/" 
                    + String.format(Locale.getDefault(),
                            "%.1f", ((GunWeapon) loadout.getObject())
                            .getAirRange()));
        } 
        else if (loadout.getObject() instanceof MissileWeapon) {
        holder.rounds.setText(String.format(Locale.getDefault(), 
                "%d", loadout.getCurrentNumber())+ "/"
                + String.format(Locale.getDefault(), 
                "%d", loadout.getInitialNumber()));
        holder.range.setText(String.format(Locale.getDefault(), 
                "%.1f", ((MissileWeapon) loadout.getObject())
                .getSurfaceRange()) + "/" 
                + String.format(Locale.getDefault(),
                        "%.1f", ((MissileWeapon) loadout.getObject())
                        .getAirRange()));
            holder.guidance.setText(((MissileWeapon) loadout.getObject())
                    .getGuidance());
        } else {
            // Loadouts that are neither gun nor missile show placeholders in all three fields.
            holder.guidance.setText("- -");
            holder.rounds.setText("- -");
            holder.range.setText("- -");
        }

        // Status and annex are written for every row whatever its type.
        holder.status.setText(loadout.getMasterStatus());
        holder.annex.setText(loadout.getAnnex());
        
        return view;
    }
}
