/*
 * Turns a list of Menace objects into rows of the threat sheet, one row per threat, showing the
 * contact's name, distance, bearing, speed, heading, altitude, side, type, attack count and the
 * defensives set against it. The list is held by reference and replaced through setThreats, so the
 * caller decides when to call notifyDataSetChanged. The row whose position equals the map's
 * contact position is drawn lighter to mark it as selected.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Defensive;
import com.torvatra.harpoon.rule.Menace;
import com.torvatra.harpoon.rule.TypeRule;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Base;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;

import java.util.List;
import java.util.Locale;

public class ThreatSheetAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Menace> threats;
    private Map map;

	/**
	 * Only swaps the reference; the rows change after notifyDataSetChanged, which
	 * ThreatSheet.updateData calls.
	 */
	public void setThreats(List<Menace> threats) {
		this.threats = threats;
	}

	public ThreatSheetAdapter(Context context, List<Menace> threats, Map map) {
        inflater = LayoutInflater.from(context);
        this.threats = threats;
        this.map = map;
    }

    @Override
    public int getCount() {
        return threats.size();
    }

    @Override
    public Object getItem(int position) {
        return threats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the ten text views once per new row; recycled rows get them back
        // from the tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_threat_sheet, parent, false);

            holder.name = (TextView) convertView.findViewById(R.id.textViewContactName);
            holder.distance = (TextView) convertView.findViewById(R.id.textViewContactDistance);
            holder.bearing = (TextView) convertView.findViewById(R.id.textViewContactBearing);
            holder.speed = (TextView) convertView.findViewById(R.id.textViewContactSpeed);
            holder.heading = (TextView) convertView.findViewById(R.id.textViewContactHeading);
            holder.altitude = (TextView) convertView.findViewById(R.id.textViewContactAltitude);
            holder.side = (TextView) convertView.findViewById(R.id.textViewContactSide);
            holder.type = (TextView) convertView.findViewById(R.id.textViewContactType);
            holder.nbr = (TextView) convertView.findViewById(R.id.textViewNbr);
            holder.defensive = (TextView) convertView.findViewById(R.id.textViewDefensive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set a color because rows are recycled: the selected row gets grey 210,
        // every other row 185.
        if(map.getPositionContact() == position) {
            convertView.setBackgroundColor(Color.rgb(210, 210, 210));
        } else {
            convertView.setBackgroundColor(Color.rgb(185, 185, 185));
        }

        holder.name.setText(threats.get(position).getContact().getUnit().getContactName());
        // Distance uses Locale.US, so the decimal mark is always a point, e.g. 12.345 gives
        // "12.3"; the other numbers use the default locale.
        holder.distance.setText(String.format(Locale.US, "%.1f", threats.get(position).getContact().getDistance()));
        // A bearing of -1 means no bearing and hides the field. The else branch must make it
        // visible again, because a recycled row may have been hidden. Values are truncated, so
        // 45.9 shows "45".
        if(threats.get(position).getContact().getBearing() == -1) {
            holder.bearing.setText("- -");
            holder.bearing.setVisibility(View.GONE);
        } else {
            holder.bearing.setVisibility(View.VISIBLE);
            holder.bearing.setText(String.format(Locale.getDefault(),"%d", (int) threats.get(position).getContact().getBearing()));
        }
        // Speed and heading use the same -1 rule but stay visible and show "- -" instead.
        if(threats.get(position).getContact().getSpeed() == -1) {
            holder.speed.setText("- -");
        } else {
            holder.speed.setText(String.format(Locale.getDefault(), "%d", (int) threats.get(position).getContact().getSpeed()));
        }
        if(threats.get(position).getContact().getHeading() == -1) {
            holder.heading.setText("- -");
        } else {
            holder.heading.setText(String.format(Locale.getDefault(), "%d", (int) threats.get(position).getContact().getHeading()));
        }
        // Altitude is the contact's level truncated to an int, with no unit conversion.
        holder.altitude.setText(String.format(Locale.getDefault(), "%d", (int) threats.get(position).getContact().getLevel()));
        holder.side.setText(threats.get(position).getContact().getUnit().getPlayer().getSide());
        // The type text depends on the unit class: ships and submarines show the ship type,
        // aircraft the role, and bases, missiles and torpedoes the unit type. A unit of any other
        // class gets no new type text.
        if(threats.get(position).getContact().getUnit() instanceof Base) {
            holder.type.setText(threats.get(position).getContact().getUnit().getType());
        } else if(threats.get(position).getContact().getUnit() instanceof Ship) {
            holder.type.setText(((Ship) threats.get(position).getContact().getUnit()).getShipData().getShipType());
        } else if(threats.get(position).getContact().getUnit() instanceof Submarine) {
            holder.type.setText(((Submarine) threats.get(position).getContact().getUnit()).getShipData().getShipType());
        } else if(threats.get(position).getContact().getUnit() instanceof Aircraft) {
            holder.type.setText(((Aircraft) threats.get(position).getContact().getUnit()).getAircraftData().getRole());
        } else if(threats.get(position).getContact().getUnit() instanceof Missile) {
            holder.type.setText(threats.get(position).getContact().getUnit().getType());
        } else if(threats.get(position).getContact().getUnit() instanceof Torpedo) {
            holder.type.setText(threats.get(position).getContact().getUnit().getType());
        }
        holder.nbr.setText(String.valueOf(threats.get(position).getNbrAttack()));
        // Builds one "name/distance/aspect/platform count; " entry per defensive, e.g. a defensive
        // 3.24 away with 2 weapon platforms adds "name/3.2/aspect/2; ". An empty list leaves the
        // field blank.
        String def = "";
        for(int i= 0; i < threats.get(position).getDefensives().size(); i++) {
            // getAspect must return a valid index into TypeRule.aspectNames, or the lookup below
            // throws.
            Defensive defensive = (Defensive) threats.get(position).getDefensives().get(i);
            def += defensive.getUnit().getContactName() +"/" +
                   (String.format(Locale.US, "%.1f", defensive.getDistance()) + "/" +
                    TypeRule.aspectNames[defensive.getAspect()] + "/" +
                    defensive.getWeaponPlateforms().size() + "; ");
        }
        holder.defensive.setText(def);
		return convertView;
	}

    private class ViewHolder {
        TextView name;
        TextView distance;
        TextView bearing;
        TextView speed;
        TextView heading;
        TextView altitude;
        TextView side;
        TextView type;
        TextView nbr;
        TextView defensive;
    }
}
