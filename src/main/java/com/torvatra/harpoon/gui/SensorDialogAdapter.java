/*
 * Lists a unit's sensors in a dialog. Each row shows type, name, function, range, detection arc
 * and status in monospace, plus a spinner whose index is the sensor's state. Choosing a different
 * index changes that sensor's state locally and sends an order built from the unit id, the owning
 * player's name and "index:state" through MainActivity.transmisson. Rows are reused, so each bind
 * resets the spinner's adapter, listener and selection.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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
import com.torvatra.harpoon.sensor.AirborneRadar;
import com.torvatra.harpoon.sensor.NavalRadar;
import com.torvatra.harpoon.sensor.Radar;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.sensor.Sonar;
import com.torvatra.harpoon.sensor.Visual;
import com.torvatra.harpoon.unit.Unit;

import java.util.List;
import java.util.Locale;

public class SensorDialogAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Taken from the unit in the constructor. Row positions are indexes into this list, and they
     * are what the order sends.
     */
    List<Sensor> sensors;
    /**
     * Built once from the sensor1 and sensor2 arrays; getView picks one for each row by sensor
     * kind.
     */
    private ArrayAdapter spinnerAdapter1;
    private ArrayAdapter spinnerAdapter2;
    private Unit unit;
    /**
     * Rebuilt on every spinner change, so it holds only the latest order.
     */
    private Order order;
    private Activity activity;

    public SensorDialogAdapter(Context context, Activity activity, Unit unit) {

        super();

        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.unit = unit;
        this.sensors = unit.getSensors();
        spinnerAdapter1 = ArrayAdapter.createFromResource(context, R.array.sensor1,R.layout.spinner_text_default_dropdown);
        spinnerAdapter2 = ArrayAdapter.createFromResource(context, R.array.sensor2,R.layout.spinner_text_default_dropdown);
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        View rowView = view;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_sensor_dialog, parent, false);
            holder.type = rowView.findViewById(R.id.textViewType);
            holder.sensor = rowView.findViewById(R.id.sensor);
            holder.name = rowView.findViewById(R.id.textViewName);
            holder.function = rowView.findViewById(R.id.textViewFunction);
            holder.range = rowView.findViewById(R.id.textViewRange);
            holder.arc = (TextView) rowView.findViewById(R.id.textViewArc);
            holder.status = rowView.findViewById(R.id.textViewStatus);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.type.setText(sensors.get(position).getType());
        // Radars, and sonars with an active range above zero, get the sensor2 choices;
        // passive-only sonars and every other kind get sensor1. For example, a sonar with active
        // range 0.0 gets sensor1.
        if(sensors.get(position) instanceof Radar){
            holder.sensor.setAdapter(spinnerAdapter2);
        }else if(sensors.get(position) instanceof Sonar){
            if(((Sonar) sensors.get(position)).getActiveRange()>0){
                holder.sensor.setAdapter(spinnerAdapter2);
            }else{
                holder.sensor.setAdapter(spinnerAdapter1);
            }
        }else{
            holder.sensor.setAdapter(spinnerAdapter1);
        }
        holder.name.setText(sensors.get(position).getName());
        holder.function.setText(sensors.get(position).getFunction());
        // Radar ranges are whole numbers. Sonar shows active/passive and visual shows surface/air,
        // each to one decimal, e.g. 2.5/10.0. Sensors of other kinds show no range.
        if(sensors.get(position) instanceof AirborneRadar){
            holder.range.setText(String.format(Locale.getDefault(),"%d",((AirborneRadar) sensors.get(position)).getRangeMax1()));
        }else if(sensors.get(position) instanceof NavalRadar){
            holder.range.setText(String.format(Locale.getDefault(),"%d",((NavalRadar) sensors.get(position)).getRange()));
        }else if(sensors.get(position) instanceof Sonar){
            holder.range.setText(String.format(Locale.getDefault(),"%.1f",((Sonar) sensors.get(position)).getActiveRange())+"/"+String.format(Locale.getDefault(),"%.1f",((Sonar) sensors.get(position)).getPassiveRange()));
        }else if(sensors.get(position) instanceof Visual){
            holder.range.setText(String.format(Locale.getDefault(),"%.1f",((Visual) sensors.get(position)).getRangeSurface())+"/"+String.format(Locale.getDefault(),"%.1f",((Visual) sensors.get(position)).getRangeAir()));
        }else{
            holder.range.setText("");
        }
        // The arc shows positioning then width as whole numbers; positioning 90 with arc 180 shows
        // "90/180".
        holder.arc.setText(String.format(Locale.getDefault(),"%d",sensors.get(position).getDetectionArc().getPositioning())+"/"+String.format(Locale.getDefault(),"%d",sensors.get(position).getDetectionArc().getArc()));
        holder.status.setText(sensors.get(position).getStatus());
        // Monospace keeps the columns aligned from row to row.
        holder.type.setTypeface(Typeface.MONOSPACE);
        holder.name.setTypeface(Typeface.MONOSPACE);
        holder.function.setTypeface(Typeface.MONOSPACE);
        holder.range.setTypeface(Typeface.MONOSPACE);
        holder.arc.setTypeface(Typeface.MONOSPACE);
        holder.status.setTypeface(Typeface.MONOSPACE);
        // A fresh listener is set on every bind so a recycled spinner reports this row's position,
        // not the one it showed last.
        holder.sensor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Ignores the callback fired when setSelection below shows the current state, so
                // only a real change sends an order.
                if(sensors.get(position).getState()!=pos){
                    sensors.get(position).setState(pos);
                    // The unit's player must be non-null here. If sensor 2 is set to state 1, the
                    // payload is "2:1".
                    order = new Order(unit.getId(),unit.getPlayer().getName());
                    order.changeSensor(String.valueOf(position)+":"+String.valueOf(pos));
                    ((MainActivity) activity).transmisson(order.getEmission());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Runs after the adapter is set so the stored state is the one shown.
        holder.sensor.setSelection(sensors.get(position).getState());
        return rowView;
    }

    private class ViewHolder {
        TextView type;
        Spinner sensor;
        TextView name;
        TextView function;
        TextView range;
        TextView arc;
        TextView status;

    }


}
