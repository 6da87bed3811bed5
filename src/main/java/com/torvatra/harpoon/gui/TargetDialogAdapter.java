/*
 * Fills the target dialog's list with one row per Target, showing a display name, posture, speed,
 * heading, bearing and distance. Each value comes from the target or its unit, and the unit's
 * class picks the name source and whether motion is shown.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;

import java.util.List;
import java.util.Locale;

public class TargetDialogAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Target> targets;

	/**
	 * Only swaps the list reference without notifying observers, so the caller decides when the
	 * list view redraws.
	 */
	public void setTargets(List<Target> targets) {
		this.targets = targets;
	}

	public TargetDialogAdapter(Context _context, List<Target> targets) {
		this.inflater = LayoutInflater.from(_context);
		this.targets = targets;
	}

	@Override
	public int getCount() {
		return targets.size();
	}

	@Override
	public Object getItem(int position) {
		return targets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (view == null) {
			vHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_target_dialog, parent, false);
			vHolder.name = view
					.findViewById(R.id.textViewItemTargetName);
			vHolder.side = (TextView) view
					.findViewById(R.id.textViewItemTargetSide);
			vHolder.speed = (TextView) view
					.findViewById(R.id.textViewItemTargetSpeed);
			vHolder.heading = (TextView) view
					.findViewById(R.id.textViewItemTargetHeading);
			vHolder.bearing = (TextView) view
					.findViewById(R.id.textViewItemTargetBearing);
			vHolder.distance = (TextView) view
					.findViewById(R.id.textViewItemTargetDistance);

			view.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) view.getTag();
		}
		Target target = targets.get(position);
		Unit unit = target.getUnit();
		// set the target name
		if (unit instanceof Ship) {
			vHolder.name.setText(((Ship) unit).getName());
		} else if (unit instanceof Submarine) {
			vHolder.name.setText(((Submarine) unit).getName());
		}  else if (unit instanceof Aircraft) {
			vHolder.name.setText(((Aircraft) unit).getAircraftData().getModel());
		} else {
			vHolder.name.setText(unit.getType());
		}
		// set the side visibility -> posture
		vHolder.side.setText(target.getPosture());
		// set the target speed and heading
		if (unit instanceof Plateform) {
			vHolder.speed.setText(String.format(Locale.getDefault(),
					"%.1f", ((Plateform) unit).getSpeed()));
			vHolder.heading.setText(String.format(Locale.getDefault(), "%d°",
					(int) ((Plateform) unit).getHeading()));
		} else {
			vHolder.speed.setText("- -");
			vHolder.heading.setText("- -");
		}
		// set the target bearing and distance
		vHolder.bearing.setText(String.format(Locale.getDefault(),
				"%d°", (int) target.getBearing()));
		vHolder.distance.setText(String.format(Locale.getDefault(),
				"%.2f", target.getDistance()));
		// set font
		vHolder.name.setTypeface(Typeface.MONOSPACE);
		vHolder.side.setTypeface(Typeface.MONOSPACE);
		vHolder.bearing.setTypeface(Typeface.MONOSPACE);
		vHolder.distance.setTypeface(Typeface.MONOSPACE);

		return view;
	}

	private class ViewHolder {
		TextView name;
		TextView side;
		TextView speed;
		TextView heading;
		TextView bearing;
		TextView distance;
	}
}
