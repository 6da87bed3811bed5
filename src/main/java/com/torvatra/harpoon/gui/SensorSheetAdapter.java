/*
 * Fills a list with one row per sensor, showing its type, system, function, ranges, detection arc
 * and status, plus a spinner that changes the sensor's power setting. The constructor picks the
 * sensors. For a unit that is a group admiral and whose figurine does not report isSelect2, it
 * pools the sensors of every group member. Otherwise it uses the unit's own list. getView binds a
 * recycled row through its ViewHolder and picks the spinner choices and range text by the sensor's
 * concrete class. A new spinner choice changes the sensor's state and status in place, sends an
 * order through MainActivity and redraws the map.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gfx.UnitGroup;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.sensor.AirborneRadar;
import com.torvatra.harpoon.sensor.ESM;
import com.torvatra.harpoon.sensor.InfraredHoming;
import com.torvatra.harpoon.sensor.NavalRadar;
import com.torvatra.harpoon.sensor.Periscope;
import com.torvatra.harpoon.sensor.Radar;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.sensor.Sonar;
import com.torvatra.harpoon.sensor.Visual;
import com.torvatra.harpoon.unit.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SensorSheetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private Unit unit;
    /**
     * Rows index into this list, and the same index is the position number written into
     * sensor-change orders.
     */
    private List<Sensor> sensors;
    private Map map;
    private ArrayAdapter spinnerAdapter1;
    private ArrayAdapter spinnerAdapter2;
    /**
     * Replaced by a new order on each accepted spinner change.
     */
    private Order order;


    @SuppressWarnings("unchecked")
    public SensorSheetAdapter(Context context, Activity activity, Unit unit) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.unit = unit;
        // The activity must be a MainActivity or this cast throws ClassCastException; the map
        // supplies the selected-sensor index and is redrawn after each change.
        this.map = ((MainActivity) activity).getMap();
        // In the pooled case, sensors are appended member by member in the order of the group
        // list, so each member's sensors stay together.
        if (unit.isGroup() && unit.isAdmiral() &&
                !unit.getFigurine().isSelect2()) {
            this.sensors = new ArrayList<Sensor>();
            List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
            for (int i = 0; i < unitGroups.size(); i++) {
                sensors.addAll(unitGroups.get(i).getUnit().getSensors());
            }
        } else {
            this.sensors = unit.getSensors();
        }
        // create spinner adapter
        spinnerAdapter1 = ArrayAdapter.createFromResource(context,
                R.array.sensor1, R.layout.spinner_text_default);
        // sensor1 serves most sensors, while sensor2 serves radars and sonars with an active
        // range; both share the same text layouts.
        spinnerAdapter2 = ArrayAdapter.createFromResource(context,
                R.array.sensor2, R.layout.spinner_text_default);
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
        // Ids are plain positions, so they do not stay attached to a sensor if the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder vHolder;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder kept in its tag.
        if (view == null) {
            vHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_sensor_sheet, parent, false);
            vHolder.type = (TextView) view
                    .findViewById(R.id.textViewSensorType);
            vHolder.power = (Spinner) view
                    .findViewById(R.id.sensor);
            vHolder.system = (TextView) view
                    .findViewById(R.id.textViewSensorSystem);
            vHolder.function1 = (TextView) view
                    .findViewById(R.id.textViewSensorFunction1);
            vHolder.function2 = (TextView) view
                    .findViewById(R.id.textViewSensorFunction2);
            vHolder.range1 = (TextView) view
                    .findViewById(R.id.textViewSensorRange1);
            vHolder.range2 = (TextView) view
                    .findViewById(R.id.textViewSensorRange2);
            vHolder.arc = (TextView) view
                    .findViewById(R.id.textViewSensorArc);
            vHolder.status = (TextView) view
                    .findViewById(R.id.textViewSensorStatus);

            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }
        // set the background selected case
        if (map.getSelectSensor() == position) {
            view.setBackgroundColor(Color.rgb(210, 210, 210));
        } else {
            view.setBackgroundColor(Color.rgb(185, 185, 185));
        }
        // set the view type
        vHolder.type.setText(sensors.get(position).getType());
        // set the spinner adapter
        vHolder.power.setVisibility(View.VISIBLE);
        // The order of tests matters: any Radar gets the sensor2 choices, a Sonar only when its
        // active range is above zero (a passive-only sonar falls through to sensor1), and infrared
        // homing gets no spinner at all.
        if (sensors.get(position) instanceof Radar) {
            vHolder.power.setAdapter(spinnerAdapter2);
        } else if (sensors.get(position) instanceof Sonar &&
                ((Sonar) sensors.get(position)).getActiveRange() > 0.0) {
            vHolder.power.setAdapter(spinnerAdapter2);
        } else if (sensors.get(position) instanceof InfraredHoming) {
            vHolder.power.setVisibility(View.INVISIBLE);
        } else {
            vHolder.power.setAdapter(spinnerAdapter1);
        }
        // set the sensor system
        vHolder.system.setText(sensors.get(position).getName());
        // set the sensor function
        if (sensors.get(position)
                instanceof InfraredHoming) {
            vHolder.function1.setText(((InfraredHoming)
                    sensors.get(position)).getAspect());
        } else {
            vHolder.function1.setText(sensors.get(position).getFunction());
        }
        // set the sensor ranges
        vHolder.function2.setText("");
        vHolder.range2.setText("");
        if (sensors.get(position)
                instanceof AirborneRadar) {
            vHolder.function2.setText(((AirborneRadar)
                    sensors.get(position)).getFunction2());
            vHolder.range1.setText(((AirborneRadar)
                    sensors.get(position)).getRange1());
            vHolder.range2.setText(((AirborneRadar)
                    sensors.get(position)).getRange2());
        } else if (sensors.get(position) instanceof NavalRadar) {
            vHolder.range1.setText(String.format(Locale.US, "%d",
                    sensors.get(position).getRange()));
        } else if (sensors.get(position) instanceof Sonar) {
            // For sonars the system and function texts set above are overwritten: system becomes
            // name and function joined by a dash, and function1 shows the frequency band.
            vHolder.system.setText(sensors.get(position).
                    getName() + " - " + sensors.get(position).getFunction());
            vHolder.function1.setText(((Sonar) sensors.get(position)).
                    getFrequenceBand());
            // Active then passive range with one decimal, e.g. 12.0 and 30.24 give 12.0/30.2.
            vHolder.range1.setText(String.format(Locale.US, "%.1f",
                    ((Sonar) sensors.get(position)).getActiveRange()) +
                    "/" + String.format(Locale.US, "%.1f",
                    ((Sonar) sensors.get(position)).getPassiveRange()));
        } else if (sensors.get(position) instanceof Visual) {
            // Surface then air range, formatted like the sonar ranges, e.g. 8.0 and 25.0 give
            // 8.0/25.0.
            vHolder.range1.setText(String.format(Locale.US, "%.1f",
                    ((Visual) sensors.get(position)).getRangeSurface()) +
                    "/" + String.format(Locale.US, "%.1f",
                    ((Visual) sensors.get(position)).getRangeAir()));

        } else if (sensors.get(position) instanceof ESM) {
            vHolder.range1.setText(String.format(Locale.US, "%d",
                    sensors.get(position).getRange()));
        }
        // set the sensor arc
        vHolder.arc.setText(String.format(Locale.US, "%d°",
                sensors.get(position).getDetectionArc().getPositioning()) +
                "/" + String.format(
                Locale.US, "%d°", sensors.get(position).getDetectionArc().
                        getArc()));
        // set the sensor state
        vHolder.status.setText(sensors.get(position).getStatus());
        // disable the power choice if system in failure
        if (sensors.get(position).getStatus().equals("Failure")) {
            vHolder.power.setEnabled(false);
        } else {
            vHolder.power.setEnabled(true);
        }
        // set the spinner value changed
        vHolder.power.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int select, long arg3) {
                // Only a real change acts; setSelection below can fire this callback with the
                // sensor's current state, and this check keeps that from sending an order.
                if (sensors.get(position).getState() != select) {
                    sensors.get(position).setState(select);
                    // The status comes from the index and the sensor class: 0 gives Inside for a
                    // periscope and Off otherwise, 1 gives a type-specific status, 2 gives Emits
                    // for any sensor, and any other index gives Off.
                    switch (select) {
                        case 0:
                            if (sensors.get(position) instanceof Periscope) {
                                sensors.get(position).setStatus("Inside");
                            } else {
                                sensors.get(position).setStatus("Off");
                            }
                            break;
                        case 1:
                            // Periscope is tested first, then Visual, Radar and Sonar; any other
                            // sensor class, such as ESM, gets Intercept.
                            if (sensors.get(position) instanceof
                                    Periscope) {
                                sensors.get(position).setStatus("Outside");
                            } else if (sensors.get(position) instanceof Visual) {
                                sensors.get(position).setStatus("Observed");
                            } else if (sensors.get(position) instanceof Radar) {
                                sensors.get(position).setStatus("Standby");
                            } else if (sensors.get(position) instanceof Sonar) {
                                sensors.get(position).setStatus("listening");
                            } else {
                                sensors.get(position).setStatus("Intercept");
                            }
                            break;
                        case 2:
                            sensors.get(position).setStatus("Emits");
                            break;
                        default:
                            sensors.get(position).setStatus("Off");
                    }
                    // set the order
                    order = new Order(unit.getId(), unit.getPlayer().getName());
                    order.changeSensor(String.valueOf(position) + ":"
                            + String.valueOf(select));
                    ((MainActivity) activity).transmisson(order.getEmission());
                    map.update();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // set sensor spinner default position
        vHolder.power.setSelection(sensors.get(position).getState());
        // disable the power choice if status is HS or Failure
        if (sensors.get(position).getStatus().equals("HS") ||
                sensors.get(position).getStatus().equals("Failure")) {
            vHolder.power.setEnabled(false);
        } else {
            vHolder.power.setEnabled(true);
        }

        return view;
    }

    /**
     * Caches one row's nine child views so findViewById runs only once per inflated row.
     */
    private class ViewHolder {
        TextView type;
        Spinner power;
        TextView system;
        TextView function1;
        TextView function2;
        TextView range1;
        TextView range2;
        TextView arc;
        TextView status;
    }
}
