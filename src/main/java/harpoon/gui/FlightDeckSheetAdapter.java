/*
 * Lists the aircraft ramps of a ship, or in one group case of every ship in the unit's group, and
 * lets the player pick each ramp's loadout, order a launch or set one of three alert levels. Each
 * row shows aircraft and ramp number, loadout, launch timer, alert boxes and status. A click
 * changes the Ramp objects at once, sends an Order through the main activity and redraws the whole
 * list. Launch and the three alerts exclude each other when checked: launch starts a ramp timer
 * and clears the alerts, while checking an alert goes through cancelLaunch. The row index in every
 * order is the position in this adapter's ramp list.
 */
package harpoon.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.GameLoop;
import harpoon.appli.MainActivity;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.gfx.UnitGroup;
import harpoon.timer.RampTimer;
import harpoon.unit.DropTank;
import harpoon.unit.Ramp;
import harpoon.unit.Ship;
import harpoon.unit.Unit;
import harpoon.weapon.Loadout;
import harpoon.weapon.Weapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//----------------------------------------------------------------------------------------------------------------------
public class FlightDeckSheetAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private final List<Ramp> ramps;
    private final Activity activity;
    private final Context context;
    private final GameLoop gameLoop;
    private final Map map;
    private final Typeface tf;
    private final Unit unit;
    /**
     * Each click builds a fresh Order here before sending it.
     */
    private Order order;


    public FlightDeckSheetAdapter(Context context, Activity activity, Unit unit, Typeface tf)
    {
        this.context = context;
        this.activity = activity;
        this.unit = unit;
        this.tf = tf;

        // The activity must be a MainActivity, which supplies the game loop and map given to each
        // RampTimer.
        final MainActivity mainActivity = ((MainActivity) activity);
        gameLoop = mainActivity.getGameLoop();
        map = mainActivity.getMap();

        // Group led by an admiral: collect the ramps of every ship in the group
        if (unit.isGroup() && unit.isAdmiral()  && !unit.getFigurine().isSelect2())
        {
            // A new list collects the ramps of the Ship members in group order, so row positions
            // run across all those ships; members that are not ships add nothing.
            ramps = new ArrayList<>();

            List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
            for (int i=0; i<unitGroups.size(); i++)
            {
                if (unitGroups.get(i).getUnit() instanceof Ship)
                {
                    ramps.addAll(((Ship) unitGroups.get(i).getUnit()).getRamps());
                }
            }
        }
        else
        {
            // Otherwise the unit itself must be a Ship, or the cast fails.
            ramps = ((Ship) unit).getRamps();
        }

        inflater = LayoutInflater.from(context);
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        final Ramp ramp = ramps.get(position);

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_flight_deck_sheet, parent, false);
        }

        // The holder is checked instead of the convertView null case, so a view that arrives
        // without a holder still gets one.
        holder = (ViewHolder) convertView.getTag();

        if (holder == null)
        {
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.textViewName);
            holder.button = convertView.findViewById(R.id.button);
            holder.launch = convertView.findViewById(R.id.checkBoxLaunch);
            holder.time = convertView.findViewById(R.id.textViewTime);
            holder.alert5 = convertView.findViewById(R.id.checkBoxAlert5);
            holder.alert15 = convertView.findViewById(R.id.checkBoxAlert15);
            holder.alert30 = convertView.findViewById(R.id.checkBoxAlert30);
            holder.status = convertView.findViewById(R.id.textViewStatus);
            convertView.setTag(holder);
        }

        // Each widget carries its row index and the listeners read it at click time, so a recycled
        // row acts on the row it now shows.
        holder.button.setTag(position);
        holder.launch.setTag(position);
        holder.alert5.setTag(position);
        holder.alert15.setTag(position);
        holder.alert30.setTag(position);

        // Name
        holder.name.setText(ramp.getAircraft().getAircraftData().getModel() + " #" + ramp.getNum());

        // Loadout
        if (ramp.getAircraft().getAircraftData().getMaxPayload() > 0)
        {
            // The ramp's loadout type indexes its list of loadout names; an aircraft with no
            // payload hides the button, and INVISIBLE keeps its space in the row.
            holder.button.setText(ramp.getLoadoutNames().get(ramp.getLoadoutType()));
            holder.button.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.button.setVisibility(View.INVISIBLE);
        }

        // Launch
        holder.launch.setChecked(ramp.isLaunch());

        // Time
        holder.time.setTypeface(tf);
        // With no timer the row shows zero time.
        if (ramps.get(position).getLaunchTimer() != null)
        {
            holder.time.setText(convertTime(ramp.getLaunchTimer().getTime()));
        }
        else
        {
            holder.time.setText("00:00:00");
        }

        // Alert5
        holder.alert5.setChecked(ramp.isAlert5());

        // Alert15
        holder.alert15.setChecked(ramp.isAlert15());

        // Alert30
        holder.alert30.setChecked(ramp.isAlert30());

        // Listeners are reassigned on every bind, replacing those from the row's earlier use.
        holder.button.setOnClickListener(v -> openDialogLoatout((Integer) v.getTag()));

        holder.launch.setOnClickListener(v ->
        {
            final int position1 = ((Integer) v.getTag());

            // The checkbox has already toggled when the click arrives, so isChecked gives the new
            // state.
            if (((CheckBox) v).isChecked())
            {
                ramps.get(position1).setLaunch(true);
                ramps.get(position1).setAlert5(false);
                ramps.get(position1).setAlert15(false);
                ramps.get(position1).setAlert30(false);

                // Checking launch sends "row:1"; for the third row that is "2:1".
                order = new Order(unit.getId(), unit.getPlayer().getName());
                order.changeAirOperation(position1+":1");
                ((MainActivity) activity).transmisson(order.getEmission());

                // The timer is kept on the ramp so that unchecking or cancelLaunch can cancel it.
                RampTimer rampTimer = new RampTimer(gameLoop, map, unit, ramps.get(position1), 30000);
                ramps.get(position1).setLaunchTimer(rampTimer);
                rampTimer.start();
            }
            else
            {
                // Unchecking always sends "row:0", unlike cancelLaunch, which sends it only when
                // launch was set.
                order = new Order(unit.getId(), unit.getPlayer().getName());
                order.changeAirOperation(position1+":0");
                ((MainActivity) activity).transmisson(order.getEmission());

                ramps.get(position1).setLaunch(false);
                if (ramps.get(position1).getLaunchTimer() != null)
                {
                    ramps.get(position1).getLaunchTimer().cancel();
                    ramps.get(position1).setLaunchTimer(null);
                }
            }
            // A full redraw updates the checkboxes this click cleared.
            FlightDeckSheetAdapter.this.notifyDataSetChanged();
        });

        // Checking an alert clears launch and the other two alerts, and unchecking clears only
        // this one. No order is sent unless a launch is cleared.
        holder.alert5.setOnClickListener(v ->
        {
            final int position1 = ((Integer) v.getTag());

            if (((CheckBox) v).isChecked())
            {
                // Clears any launch before the alert level is set.
                cancelLaunch(position1);
                ramps.get(position1).setAlert5(true);
                ramps.get(position1).setAlert15(false);
                ramps.get(position1).setAlert30(false);
            }
            else
            {
                ramps.get(position1).setAlert5(false);
            }
            FlightDeckSheetAdapter.this.notifyDataSetChanged();
        });

        holder.alert15.setOnClickListener(v ->
        {
            final int position1 = ((Integer) v.getTag());

            if (((CheckBox) v).isChecked())
            {
                cancelLaunch(position1);
                ramps.get(position1).setAlert5(false);
                ramps.get(position1).setAlert15(true);
                ramps.get(position1).setAlert30(false);
            }
            else
            {
                ramps.get(position1).setAlert15(false);
            }
            FlightDeckSheetAdapter.this.notifyDataSetChanged();
        });

        holder.alert30.setOnClickListener(v ->
        {
            final int position1 = ((Integer) v.getTag());

            if (((CheckBox) v).isChecked())
            {
                // Same result as the other alerts; here alert5 is cleared before cancelLaunch,
                // which touches only launch and its timer.
                ramps.get(position1).setAlert5(false);
                cancelLaunch(position1);
                ramps.get(position1).setAlert15(false);
                ramps.get(position1).setAlert30(true);
            }
            else
            {
                ramps.get(position1).setAlert30(false);
            }
            FlightDeckSheetAdapter.this.notifyDataSetChanged();
        });

        // Status
        holder.status.setText(ramp.getStatus());

        return convertView;
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        // Rows follow the ramp list fixed in the constructor; in the group case that list is a new
        // one filled there, so ramps added to a ship later appear only with a new adapter.
        return ramps.size();
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public Object getItem(int position)
    {
        return ramps.get(position);
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position)
    {
        // The row index is the id.
        return position;
    }



    //------------------------------------------------------------------------------------------------------------------
    private String convertTime(long time)
    {
        // Treats time as whole seconds: 3725 gives 5 seconds and 62 minutes, then 1 hour and 2
        // minutes, so "01:02:05". Hours do not wrap, so 360000 prints "100:00:00", and Locale.US
        // keeps the digits the same on every device.
        long seconds = time % 60;
        long minutes = time / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        return String.format(Locale.US,"%02d:%02d:%02d", hours, minutes, seconds);
    }



    //------------------------------------------------------------------------------------------------------------------
    private void cancelLaunch(final int position)
    {
        // Clears launch on the ramp, sends "row:0" if it was set, and cancels and drops its timer.
        final Ramp ramp = ramps.get(position);

        if (ramp.isLaunch())
        {
            order = new Order(unit.getId(), unit.getPlayer().getName());
            order.changeAirOperation(position + ":0");
            ((MainActivity) activity).transmisson(order.getEmission());
        }

        ramp.setLaunch(false);
        if (ramp.getLaunchTimer() != null)
        {
            ramp.getLaunchTimer().cancel();
            ramp.setLaunchTimer(null);
        }
    }



    //------------------------------------------------------------------------------------------------------------------
    private void openDialogLoatout(final int position)
    {
        // The position is the row index from the loadout button's tag, and it becomes the ramp
        // part of any order sent from this dialog.
        final Ramp ramp = ramps.get(position);

        // Création du Dialog
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);

        // Appel du contentView du layout
        dialog.setContentView(R.layout.dialog_loadout);

        // Affectation du titre au layout
        dialog.setTitle(context.getResources().getString(R.string.dialog_loadout_title) + " " +
                ramp.getAircraft().getAircraftData().getModel() + " #" + ramp.getNum());

        final ListView listView = dialog.findViewById(R.id.listviewLoadout);
        final Button cancelButton = dialog.findViewById(R.id.buttonCancel);
        final Button okButton = dialog.findViewById(R.id.buttonOK);

        // Cancel closes without redrawing the list, so a loadout picked before Cancel shows on the
        // button only after a later redraw.
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        okButton.setOnClickListener(v ->
        {
            FlightDeckSheetAdapter.this.notifyDataSetChanged();
            dialog.dismiss();
        });

        // Label of each offered entry, kept row for row with ordnances.
        List<String> loadoutType = new ArrayList<>();
        // The air ordnance index of each entry, the ramp's loadout type.
        List<Integer> ordnances = new ArrayList<>();

        // Air ordnances with no loadouts are skipped, so list rows need ordnances to map back; if
        // ordnance 0 is empty and 1 and 2 are not, rows 0 and 1 map to 1 and 2.
        for (int i=0; i<ramp.getAircraft().getAirOrdnances().size(); i++)
        {
            List<Loadout> loadouts = ramp.getAircraft().getAirOrdnances().get(i).getLoadouts();

            if (!loadouts.isEmpty())
            {
                // Builds "name : n x item, n x item, " and then cuts the last comma and space; two
                // of one weapon and one tank give "Name : 2 x W, 1 x T".
                String loadout = ramp.getAircraft().getAirOrdnances().get(i).getName() + " : ";

                for (int j=0; j<loadouts.size(); j++)
                {
                    Loadout l = loadouts.get(j);

                    if (l.getObject() instanceof DropTank)
                    {
                        loadout += String.format(Locale.getDefault(), "%d", l.getNbrMount()) + " x " + ((DropTank) l.getObject()).getName() + ", ";
                    }
                    else
                    {
                        // Any object that is not a DropTank must be a Weapon, or the cast fails.
                        loadout += String.format(Locale.getDefault(), "%d", l.getNbrMount()) + " x " + ((Weapon) l.getObject()).getName() + ", ";
                    }
                }
                loadoutType.add(loadout.substring(0, loadout.length()-2));
                ordnances.add(i);
            }
        }

        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_loadout_type, loadoutType);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener((parent, view, position1, id) ->
        {
            // A click applies the loadout at once and sends "ramp:ordnance". For example, ordnance
            // 2 on the first ramp sends "0:2". OK only refreshes the sheet.
            ramp.setLoadoutType(ordnances.get(position1));

            order = new Order(unit.getId(), unit.getPlayer().getName());
            order.changeLoadout(position + ":" + ordnances.get(position1));
            ((MainActivity) activity).transmisson(order.getEmission());
        });

        // show returns at once; choices are handled later by the listeners set above.
        dialog.show();
    }



    //------------------------------------------------------------------------------------------------------------------
    private class ViewHolder
    {
        /**
         * Views of one row, found once and kept on the row's tag.
         */
        TextView name;
        TextView status;
        Button button;
        CheckBox launch;
        TextView time;
        CheckBox alert5;
        CheckBox alert15;
        CheckBox alert30;
    }
}
//----------------------------------------------------------------------------------------------------------------------
