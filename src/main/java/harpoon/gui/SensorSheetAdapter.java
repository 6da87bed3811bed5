/*
 * Shows a unit's sensors as list rows and lets the player switch each sensor's mode from a spinner
 * in its row. If the unit is the admiral of a group and its figurine's isSelect2 is false, the
 * rows are the sensors of every unit in the group. Otherwise they are the unit's own sensors.
 * getView fills each row by sensor subtype and colours it by map selection and critical-hit
 * status. A spinner change calls the static setMode on the unit that owns the sensor, sends an
 * Order through MainActivity, then redraws the map.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.gfx.UnitGroup;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.ESM;
import harpoon.sensor.InfraredHoming;
import harpoon.sensor.NavalRadar;
import harpoon.sensor.Periscope;
import harpoon.sensor.Radar;
import harpoon.sensor.Sensor;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SensorSheetAdapter extends BaseAdapter {
    /**
     * Either the unit's own sensor list or a new list merged from the group members. Row
     * positions, the map's selected-sensor index and spinner callbacks all index into this list.
     */
    private final List<Sensor> sensors;
    private final LayoutInflater inflater;
    private final ArrayAdapter spinnerAdapter1;
    private final ArrayAdapter spinnerAdapter2;
    private final Activity activity;
    private final Unit unit;
    private final Map map;
    /**
     * Replaced by a new Order on each mode change; only the latest one is kept.
     */
    private Order order;
    /**
     * The five colours are resolved once here so that binding a row does no resource lookups.
     */
    private final int selectBrackgroungColor;
    private final int brackgroungColor;
    private final int itemSelectColor;
    private final int itemNormalColor;
    private final int criticalHitColor;

    public SensorSheetAdapter(Context  context, Activity activity, Unit unit) {
        inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.unit = unit;
        // The activity must be a MainActivity, or this cast throws ClassCastException; transmisson
        // in the spinner listener relies on the same cast.
        map = ((MainActivity)activity).getMap();
        selectBrackgroungColor = context.getResources().getColor(R.color.selectBrackgroungColor);
        brackgroungColor = context.getResources().getColor(R.color.brackgroungColor);
        itemSelectColor = context.getResources().getColor(R.color.itemSelectColor);
        itemNormalColor = context.getResources().getColor(R.color.itemNormalColor);
        criticalHitColor = context.getResources().getColor(R.color.criticalHitColor);


        // Merges the sensors in group order: with members A (2 sensors) and B (3 sensors), rows
        // 0-1 are A's and rows 2-4 are B's.
        if(unit.isGroup() && unit.isAdmiral() && !unit.getFigurine().isSelect2()) {
            sensors = new ArrayList<>();
            List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
            for (int i = 0; i < unitGroups.size(); i++) {
                sensors.addAll(unitGroups.get(i).getUnit().getSensors());
            }
        }
        else
            sensors = unit.getSensors();

        // Create Adapter in the main content, not in a listener
        spinnerAdapter1 = ArrayAdapter.createFromResource(context, R.array.sensor1, R.layout.spinner_text_default);
        // Both adapters are built once and shared by every row's spinner. The selected spinner
        // position is used directly as the sensor mode, so the order of entries in each array must
        // match setMode's 0, 1, 2.
        spinnerAdapter2 = ArrayAdapter.createFromResource(context, R.array.sensor2, R.layout.spinner_text_default);

        spinnerAdapter1.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
    }

    @Override
    public int getCount() {
        return sensors.size();
    }

    @Override
    public Object getItem(int position) {
        return sensors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, since sensors carry no id used here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already holds its ViewHolder as a tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sensor_sheet, parent, false);
            holder.type = (TextView) convertView.findViewById(R.id.textViewSensorType);
            holder.power = (Spinner) convertView.findViewById(R.id.sensor);
            holder.system = (TextView) convertView.findViewById(R.id.textViewSensorSystem);
            holder.gen = (TextView) convertView.findViewById(R.id.textViewSensorGen);
            holder.function1 = (TextView) convertView.findViewById(R.id.textViewSensorFunction1);
            holder.function2 = (TextView) convertView.findViewById(R.id.textViewSensorFunction2);
            holder.range1 = (TextView) convertView.findViewById(R.id.textViewSensorRange1);
            holder.range2 = (TextView) convertView.findViewById(R.id.textViewSensorRange2);
            holder.arc = (TextView) convertView.findViewById(R.id.textViewSensorArc);
            holder.ioc = (TextView) convertView.findViewById(R.id.textViewSensorIoc);
            holder.status = (TextView) convertView.findViewById(R.id.textViewSensorStatus);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The map's selected sensor is an index into this adapter's list, not into any one unit's
        // list.
        if(map.getSelectSensor() == position)
        {
            convertView.setBackgroundColor(selectBrackgroungColor);
            holder.type.setTextColor(itemSelectColor);
            holder.system.setTextColor(itemSelectColor);
            holder.gen.setTextColor(itemSelectColor);
            holder.function1.setTextColor(itemSelectColor);
            holder.function2.setTextColor(itemSelectColor);
            holder.range1.setTextColor(itemSelectColor);
            holder.range2.setTextColor(itemSelectColor);
            holder.arc.setTextColor(itemSelectColor);
            holder.ioc.setTextColor(itemSelectColor);
            holder.status.setTextColor(itemSelectColor);
        }
        else {

            convertView.setBackgroundColor(brackgroungColor);
            holder.type.setTextColor(itemNormalColor);
            holder.system.setTextColor(itemNormalColor);
            holder.gen.setTextColor(itemNormalColor);
            holder.function1.setTextColor(itemNormalColor);
            holder.function2.setTextColor(itemNormalColor);
            holder.range1.setTextColor(itemNormalColor);
            holder.range2.setTextColor(itemNormalColor);
            holder.arc.setTextColor(itemNormalColor);
            holder.ioc.setTextColor(itemNormalColor);
            holder.status.setTextColor(itemNormalColor);
        }

        holder.type.setText(sensors.get(position).getType());


        // Visibility is reset on every bind because a recycled row may have been hidden by an
        // infrared sensor.
        holder.power.setVisibility(View.VISIBLE);
        // A radar always gets the second set of choices, a sonar only when its active range is
        // above 0. An infrared homing sensor has no spinner. Every other sensor gets the first
        // set.
        if(sensors.get(position) instanceof Radar)
            holder.power.setAdapter(spinnerAdapter2);
        else if (sensors.get(position) instanceof Sonar && ((Sonar)sensors.get(position)).getActiveRange() > 0)
            holder.power.setAdapter(spinnerAdapter2);
        else if (sensors.get(position) instanceof InfraredHoming)
            holder.power.setVisibility(View.INVISIBLE);
        else
            holder.power.setAdapter(spinnerAdapter1);

        holder.system.setText(sensors.get(position).getName());

        // For infrared homing the first function column shows the aspect instead of the function.
        if(sensors.get(position) instanceof InfraredHoming)
            holder.function1.setText(((InfraredHoming) sensors.get(position)).getAspect());
        else
            holder.function1.setText(sensors.get(position).getFunction());

        // Each sensor type fills only its own columns. Types not listed here leave function2,
        // range1 and range2 empty.
        holder.function2.setText("");
        holder.range1.setText("");
        holder.range2.setText("");
        if(sensors.get(position) instanceof AirborneRadar)
        {
            holder.function2.setText(((AirborneRadar) sensors.get(position)).getFunction2());
            holder.range1.setText(((AirborneRadar) sensors.get(position)).getRange1());
            holder.range2.setText(((AirborneRadar) sensors.get(position)).getRange2());
        }
        else if(sensors.get(position) instanceof NavalRadar)
            holder.range1.setText(((NavalRadar) sensors.get(position)).getRange());
        else if(sensors.get(position) instanceof Sonar)
        {
            holder.system.setText(sensors.get(position).getName());
            holder.function1.setText(sensors.get(position).getFunction());
            holder.function2.setText((((Sonar) sensors.get(position)).getFrequenceBand()));
            // The active and passive ranges use one decimal with a US dot, e.g. 12 and 6.5 give
            // "12.0/6.5".
            holder.range1.setText(String.format(Locale.US, "%.1f", ((Sonar) sensors.get(position)).getActiveRange()) + "/" + String.format(Locale.US, "%.1f", ((Sonar) sensors.get(position)).getPassiveRange()));
        }
        else if(sensors.get(position) instanceof Visual)
            holder.range1.setText(String.format(Locale.US, "%.1f", ((Visual) sensors.get(position)).getRangeSurface()) + "/" + String.format(Locale.US, "%.1f", ((Visual) sensors.get(position)).getRangeAir()));
        else if(sensors.get(position) instanceof ESM)
            holder.range1.setText(String.format(Locale.US, "%d", sensors.get(position).getMaxRange()));

        // Shows axis then arc width, e.g. an axis of 90 and an arc of 180 give "90°/180°".
        holder.arc.setText(String.format(Locale.US, "%d°", sensors.get(position).getDetectionArc().getAxi()) + "/" + String.format(Locale.US, "%d°", sensors.get(position).getDetectionArc().getArc()));
        holder.gen.setText(String.format(Locale.US, "%d",sensors.get(position).getGen()));
        holder.ioc.setText(sensors.get(position).getIoc());
        holder.status.setText(sensors.get(position).getStatus());
        // A failed sensor's spinner is disabled; a critical hit disables it further down too.
        holder.power.setEnabled(!sensors.get(position).getStatus().equals("Failure"));

        // A new listener replaces the recycled row's old one on each bind, so it always refers to
        // this row's position.
        holder.power.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int mode, long l) {

                // Spinner callbacks also fire after setSelection below, with a mode equal to the
                // current state; this check keeps those from sending an order.
                if(sensors.get(position).getState() != mode) {
                    // In a merged group list the sensor may belong to a member unit, and the mast
                    // changes and the order must target that unit.
                    Unit owner = ownerOf(sensors.get(position));
                    setMode(owner, sensors.get(position), mode);

                    // The order carries "index:mode" in the owning unit's sensor list, e.g. "3:2"
                    // sets its fourth sensor active.
                    // The order goes out before the map is redrawn.
                    order = new Order(owner.getId(), owner.getPlayer().getName());
                    // The index is taken from the owner's own list rather than the row position,
                    // because in a merged list row 3 might be the owner's sensor 1.
                    order.changeSensor(owner.getSensors().indexOf(sensors.get(position)) + ":" + mode);
                    ((MainActivity)activity).transmisson(order.getEmission());

                    // The map is redrawn only after the order has been transmitted.
                    map.update();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing to do
            }
        });

        // The selection is set after the listener is attached; the state check in onItemSelected
        // makes the resulting callback do nothing.
        holder.power.setSelection(sensors.get(position).getState());

        // A critical hit overrides both the selected and the normal colours set above and locks
        // the spinner.
        if(sensors.get(position).getStatus().equals("Critical Hit"))
        {
            holder.power.setEnabled(false);
            holder.type.setTextColor(criticalHitColor);
            holder.system.setTextColor(criticalHitColor);
            holder.gen.setTextColor(criticalHitColor);
            holder.function1.setTextColor(criticalHitColor);
            holder.function2.setTextColor(criticalHitColor);
            holder.range1.setTextColor(criticalHitColor);
            holder.range2.setTextColor(criticalHitColor);
            holder.arc.setTextColor(criticalHitColor);
            holder.ioc.setTextColor(criticalHitColor);
            holder.status.setTextColor(criticalHitColor);
        }

        return convertView;
    }

    /**
     * Sets the sensor to the mode (0 off, 1 passive, 2 active) with its status and, on a submarine,
     * its mast. The Sensors tab and the Sensors dialog both call it.
     */
    static void setMode(Unit unit, Sensor sensor, int mode) {
        // The state is always stored, even for a mode value outside 0 to 2, before the status is
        // chosen.
        sensor.setState(mode);

        switch (mode) {
            case 0: // Off
                // A periscope casts the unit to Submarine, so the unit passed in must be one or
                // this throws ClassCastException.
                if (sensor instanceof Periscope) {
                    sensor.setStatus("Inside");
                    ((Submarine) unit).setPeriscopeMastExtended(false);
                    ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() - 1);
                } else {
                    sensor.setStatus("Off");

                    // Each lowered mast decrements the submarine's mast count, matching the
                    // increment made when it was raised.
                    if (unit instanceof Submarine) {
                        // A radar lowers the mast only if it raised it: standby from off never does.
                        if (sensor instanceof Radar && ((Submarine) unit).isRadarMastExtended()) {
                            ((Submarine) unit).setRadarMastExtended(false);
                            ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() - 1);
                        } else if (sensor instanceof ESM) {
                            ((Submarine) unit).setEsmMastExtended(false);
                            ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() - 1);
                        }
                    }
                }
                break;

            // Any sensor that is not a periscope, visual sensor, radar or sonar falls into the
            // last branch and is set to "Intercept".
            case 1: // Passive
                if (sensor instanceof Periscope) {
                    sensor.setStatus("Outside");
                    ((Submarine) unit).setPeriscopeMastExtended(true);
                    ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() + 1);
                } else if (sensor instanceof Visual)
                    sensor.setStatus("Observed");
                else if (sensor instanceof Radar)
                    sensor.setStatus("Standby");
                else if (sensor instanceof Sonar)
                    sensor.setStatus("listening");
                else
                {
                    sensor.setStatus("Intercept");

                    // On a submarine that last branch also raises the ESM mast and counts it.
                    if (unit instanceof Submarine) {
                        ((Submarine) unit).setEsmMastExtended(true);
                        ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() + 1);
                    }
                }
                break;
            // Every sensor other than a sonar going active on a submarine raises the radar mast. A
            // radar in standby from passive mode raises nothing.
            case 2: // Active
                sensor.setStatus("Emits");

                if ((unit instanceof Submarine) && !(sensor instanceof Sonar)) {

                    ((Submarine) unit).setRadarMastExtended(true);
                    ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() + 1);
                }
                break;
            // Any other mode value is handled as off, with the radar or ESM mast lowered on a
            // submarine.
            default:
                sensor.setStatus("Off");

                if (unit instanceof Submarine) {
                    if (sensor instanceof Radar) {
                        ((Submarine) unit).setRadarMastExtended(false);
                        ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() - 1);
                    } else if (sensor instanceof ESM) {
                        ((Submarine) unit).setEsmMastExtended(false);
                        ((Submarine) unit).setNbrMastExtended(((Submarine) unit).getNbrMastExtended() - 1);
                    }
                }
                break;
        }
    }

    /**
     * Returns the adapter's unit when it is not a group admiral or holds the sensor itself.
     * Otherwise it returns the first group member whose list contains the sensor, and falls back
     * to the adapter's unit if none does.
     */
    private Unit ownerOf(Sensor sensor) {
        if (unit.isGroup() && unit.isAdmiral() && !unit.getSensors().contains(sensor)) {
            List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
            for (int i = 0; i < unitGroups.size(); i++) {
                if (unitGroups.get(i).getUnit().getSensors().contains(sensor))
                    return unitGroups.get(i).getUnit();
            }
        }
        return unit;
    }

    /**
     * Caches one row's views so they are looked up once, when the row is inflated.
     */
    private class ViewHolder {
        TextView type;
        Spinner power;
        TextView system;
        TextView function1;
        TextView function2;
        TextView range1;
        TextView range2;
        TextView gen;
        TextView arc;
        TextView ioc;
        TextView status;
    }
}
