/*
 * Lists the selected unit's sensors as monospaced rows: type, name, function, range, detection
 * arc, gen, ioc and status, plus a mode spinner. Each row's spinner gets one of two mode lists
 * chosen by sensor kind. The list is the unit's own, so a new mode from
 * `SensorSheetAdapter.setMode` applies to the unit at once. The same change is then built into an
 * `Order` for the unit and sent through `MainActivity.transmisson`.
 */
package harpoon.gui;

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

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.com.Order;
import harpoon.sensor.AirborneRadar;
import harpoon.sensor.NavalRadar;
import harpoon.sensor.Radar;
import harpoon.sensor.Sensor;
import harpoon.sensor.Sonar;
import harpoon.sensor.Visual;
import harpoon.unit.Unit;

import java.util.List;
import java.util.Locale;

/**
 * Shows one row per sensor of the unit. Changing a row's spinner sets that sensor's mode as the
 * Sensors tab does and transmits an order.
 */
public class SensorDialogAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Sensor> sensors;
	private final Unit unit;
	private final Activity activity;
	/**
	 * Mode list for sensors that can transmit: every radar, and a sonar whose active range is
	 * above 0. The other adapter serves all the rest.
	 */
	private final ArrayAdapter spinnerAdapter1;
	private final ArrayAdapter spinnerAdapter2;
	/**
	 * Holds the most recent order only; each spinner change replaces it.
	 */
	private Order order;

	public SensorDialogAdapter(Context context, Activity act, Unit unit) {
		inflater = LayoutInflater.from(context);
		this.activity = act;
		this.unit = unit;
		// This is the unit's own list, so setMode in the listener changes the unit's sensors.
		sensors = unit.getSensors();
		spinnerAdapter1 = ArrayAdapter.createFromResource(context, R.array.sensor1,
				R.layout.spinner_text_default_dropdown);
		spinnerAdapter2 = ArrayAdapter.createFromResource(context, R.array.sensor2,
				R.layout.spinner_text_default_dropdown);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sensor_dialog, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.textViewType);
			holder.sensor = (Spinner) convertView.findViewById(R.id.sensor);
			holder.name = (TextView) convertView.findViewById(R.id.textViewName);
			holder.function = (TextView) convertView.findViewById(R.id.textViewFunction);
			holder.range = (TextView) convertView.findViewById(R.id.textViewRange);
			holder.arc = (TextView) convertView.findViewById(R.id.textViewArc);
			holder.gen = (TextView) convertView.findViewById(R.id.textViewGen);
			holder.ioc = (TextView) convertView.findViewById(R.id.textViewIoc);
			holder.status = (TextView) convertView.findViewById(R.id.textViewStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.type.setText(sensors.get(position).getType());
		// A sonar with active range 0 or less counts as passive only and gets the shorter list,
		// like visual and other sensors.
		if (sensors.get(position) instanceof Radar)
			holder.sensor.setAdapter(spinnerAdapter2);
		else if (sensors.get(position) instanceof Sonar) {
			if (((Sonar) sensors.get(position)).getActiveRange() > 0)
				holder.sensor.setAdapter(spinnerAdapter2);
			else
				holder.sensor.setAdapter(spinnerAdapter1);
		} else
			holder.sensor.setAdapter(spinnerAdapter1);

		holder.name.setText(sensors.get(position).getName());
		holder.function.setText(sensors.get(position).getFunction());
		// Range by kind: an airborne radar shows its integer maximum range, and a naval radar
		// shows its range text. A sonar shows "active/passive" and a visual sensor shows
		// "surface/air", each with one decimal and the device decimal separator. Other kinds show
		// no range.
		if (sensors.get(position) instanceof AirborneRadar)
			holder.range.setText(String.format(Locale.getDefault(), "%d", ((AirborneRadar) sensors.get(position)).getRangeMax1()));
		else if (sensors.get(position) instanceof NavalRadar)
			holder.range.setText(((NavalRadar) sensors.get(position)).getRange());
		else if (sensors.get(position) instanceof Sonar)
			holder.range.setText(String.format(Locale.getDefault(), "%.1f", ((Sonar) sensors.get(position)).getActiveRange()) + "/"
					+ String.format(Locale.getDefault(), "%.1f", ((Sonar) sensors.get(position)).getPassiveRange()));
		else if (sensors.get(position) instanceof Visual)
			holder.range.setText(String.format(Locale.getDefault(), "%.1f", ((Visual) sensors.get(position)).getRangeSurface()) + "/"
					+ String.format(Locale.getDefault(), "%.1f", ((Visual) sensors.get(position)).getRangeAir()));
		else
			holder.range.setText("");

		// The arc shows axis and width as whole numbers, so an axis of 0 with a 360 arc shows
		// "0/360".
		holder.arc.setText(String.format(Locale.getDefault(), "%d", sensors.get(position).getDetectionArc().getAxi()) + "/"
				+ String.format(Locale.getDefault(), "%d", sensors.get(position).getDetectionArc().getArc()));
		// Unlike the other fields, gen always prints with US digits.
		holder.gen.setText(String.format(Locale.US, "%d", sensors.get(position).getGen()));

		holder.ioc.setText(sensors.get(position).getIoc());
		holder.status.setText(sensors.get(position).getStatus());

		// Applied on every bind, so recycled rows keep the monospaced font too.
		holder.type.setTypeface(Typeface.MONOSPACE);
		holder.name.setTypeface(Typeface.MONOSPACE);
		holder.function.setTypeface(Typeface.MONOSPACE);
		holder.range.setTypeface(Typeface.MONOSPACE);
		holder.arc.setTypeface(Typeface.MONOSPACE);
		holder.gen.setTypeface(Typeface.MONOSPACE);
		holder.ioc.setTypeface(Typeface.MONOSPACE);
		holder.status.setTypeface(Typeface.MONOSPACE);

		// The listener is replaced on each bind, so a recycled row's spinner acts on its current
		// position and not on an earlier one.
		holder.sensor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int state, long arg3) {
				// `setSelection` below reports the sensor's current state; as that equals
				// `getState`, no mode change or order follows.
				if (sensors.get(position).getState() != state) {
					SensorSheetAdapter.setMode(unit, sensors.get(position), state);
					order = new Order(unit.getId(), unit.getPlayer().getName());
					// The order text is "position:state", so setting sensor 2 to state 1 sends
					// "2:1".
					order.changeSensor(position + ":" + state);
					((MainActivity) activity).transmisson(order.getEmission());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Done after the listener is set, so the spinner shows the stored state.
		holder.sensor.setSelection(sensors.get(position).getState());
		return convertView;
	}

	private class ViewHolder {
		TextView type;
		Spinner sensor;
		TextView name;
		TextView function;
		TextView range;
		TextView arc;
		TextView gen;
		TextView ioc;
		TextView status;
	}

}
