/*
 * Builds one row per Contact for a list view, showing the contact's unit name, bearing, distance,
 * speed, heading, posture and level, plus type, class and identity fields chosen by the unit's
 * concrete class. The caller supplies the contact list, the display options and the map, and can
 * swap the list later through setContacts. Rows are recycled through a ViewHolder kept in each
 * row's tag. The row at the map's selected contact position gets a lighter background. Units that
 * are neither visible nor groups get semi-transparent text.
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
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.unit.AirBase;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Base;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.PortBase;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.zutil.Util;

import java.util.List;
import java.util.Locale;

public class ContactSheetAdapter extends BaseAdapter {
private LayoutInflater inflater;
/**
 * Held by reference, not copied; positions passed to getItem and getView index straight into it.
 */
private List<Contact> contacts;
/**
 * Only getPositionContact is read, to decide which row gets the highlight background.
 */
private Map map;
/**
 * Picks the unit for the level column: isDepthMeter for port bases, ships, submarines and
 * torpedoes, and isAltitudeFeet for air bases, aircraft and missiles.
 */
private Options options;

/**
 * Replaces the backing list; getCount, getItem and getView read the field on every call, so they
 * use the new list from their next call.
 */
public void setContacts(List<Contact> contacts) {
	this.contacts = contacts;
}

public ContactSheetAdapter(Context context, Options options, List<Contact> contacts, Map map) {
	/** Store the context's given inflater. */
	this.inflater  = LayoutInflater.from(context);
	this.options = options;
	this.contacts = contacts;
	this.map = map;
}

public int getCount() {
	/** Return the number of list items. */
	return this.contacts.size();
}

public Object getItem(int position) {
	return this.contacts.get(position);
}

/**
 * The id is the position itself, so a given id can refer to a different contact once the list
 * changes.
 */
public long getItemId(int position) {
	return position;
}

/**
 * Reuses convertView when the list hands one back, fills it from the contact at this position, and
 * returns it.
 */
public View getView(int position, View convertView, ViewGroup parent) {
	/** Nothing to show when there are no contacts. */
	if(contacts.isEmpty()) return convertView;
	
	// Filled either by fresh findViewById lookups on inflation or from the tag of a recycled row.
	ViewHolder holder = null;
	
	/** If convertView is null, then inflate a row. */
	if (convertView == null) {
		holder = new ViewHolder();
		/** Inflate each new row. */
		convertView = this.inflater.inflate(R.layout.item_contact_sheet, parent, false);
		
		holder.name = (TextView) convertView.findViewById(R.id.textViewContactName);
		holder.bearing = (TextView) convertView.findViewById(R.id.textViewContactBearing);
		holder.distance = (TextView) convertView.findViewById(R.id.textViewContactDistance);
		holder.speed = (TextView) convertView.findViewById(R.id.textViewContactSpeed);
		holder.heading = (TextView) convertView.findViewById(R.id.textViewContactHeading);
		holder.level = (TextView) convertView.findViewById(R.id.textViewContactAltitude);
		holder.posture = (TextView) convertView.findViewById(R.id.textViewContactPosture);
		holder.type = (TextView) convertView.findViewById(R.id.textViewContactType);
		holder.classe = (TextView) convertView.findViewById(R.id.textViewContactClass);
		holder.id = (TextView) convertView.findViewById(R.id.textViewContactId);
		holder.nameId = (TextView) convertView.findViewById(R.id.textViewContactNameId);
		
		/** Save the ViewHolder object to the tag for this row. */
		convertView.setTag(holder);
	} else {
		// A recycled row already carries the holder set when it was first inflated, so no lookups
		// are repeated.
		holder = (ViewHolder) convertView.getTag();
	}
	
	// Both branches set the color because a recycled row may still carry the other row's
	// background; 210 is lighter than 185, so the selected row stands out.
	if(map.getPositionContact() == position)
		convertView.setBackgroundColor(Color.rgb(210, 210, 210));	/** Set the background color of the row. */
	else 
		convertView.setBackgroundColor(Color.rgb(185, 185, 185));	/** Set the background color of the row. */

	// The unit is read from the contact, and each field below formats a value taken from either
	// the contact or its unit.
	Contact contact = this.contacts.get(position);
	
	Unit unit = contact.getUnit();
	
	// Group units and visible units get opaque grey text; every other unit gets the same grey at
	// alpha 112 of 255, so it looks faded. The bearing column is left out of both branches.
	if(unit.isVisible() || unit.isGroup()){
		holder.name.setTextColor(Color.rgb(102, 102, 102));
		holder.speed.setTextColor(Color.rgb(102, 102, 102));
		holder.heading.setTextColor(Color.rgb(102, 102, 102));
		holder.level.setTextColor(Color.rgb(102, 102, 102));
		holder.posture.setTextColor(Color.rgb(102, 102, 102));
		holder.type.setTextColor(Color.rgb(102, 102, 102));
		holder.classe.setTextColor(Color.rgb(102, 102, 102));
		holder.id.setTextColor(Color.rgb(102, 102, 102));
		holder.nameId.setTextColor(Color.rgb(102, 102, 102));
	}else{
		/** Invisible unite obtient une couleur special. */
		holder.name.setTextColor(Color.argb(112, 102, 102, 102));
		holder.speed.setTextColor(Color.argb(112, 102, 102, 102));
		holder.heading.setTextColor(Color.argb(112, 102, 102, 102));
		holder.level.setTextColor(Color.argb(112, 102, 102, 102));
		holder.posture.setTextColor(Color.argb(112, 102, 102, 102));
		holder.type.setTextColor(Color.argb(112, 102, 102, 102));
		holder.classe.setTextColor(Color.argb(112, 102, 102, 102));
		holder.id.setTextColor(Color.argb(112, 102, 102, 102));
		holder.nameId.setTextColor(Color.argb(112, 102, 102, 102));
	}
	
	// The name is set for every unit class, whatever branch below runs.
	holder.name.setText(unit.getContactName());
	
	// A value of -1 means no reading and shows as "- -"; otherwise the value is cast to int and
	// truncated, so a bearing of 271.8 shows as "271". Distance, speed and heading follow the same
	// rule.
	if(contact.getBearing() == -1)
		holder.bearing.setText("- -");
	else
		holder.bearing.setText(String.format(Locale.getDefault(), "%d", (int)contact.getBearing()));
	
	
	// Distance keeps one decimal under the default locale, so 12.36 shows as "12.4" where the
	// locale uses a decimal point.
	if(contact.getDistance() == -1)
		holder.distance.setText("- -");
	else
		holder.distance.setText(String.format(Locale.getDefault(), "%.1f", contact.getDistance()));
	
	if(contact.getSpeed() == -1)
		holder.speed.setText("- -");
	else
		holder.speed.setText(String.format(Locale.getDefault(), "%d", (int)contact.getSpeed()));
	
	if(contact.getHeading() == -1)
		holder.heading.setText("- -");
	else
		holder.heading.setText(String.format(Locale.getDefault(), "%d", (int)contact.getHeading()));
	
	holder.posture.setText(contact.getPosture());
	
	// The instanceof chain stops at the first match, so the order of the branches decides which
	// fields a unit of several matching types gets.
	if(unit instanceof PortBase){
		
		holder.type.setText(unit.getType());
		holder.classe.setText(((Base)unit).getName());
		holder.id.setText("- -");
		holder.nameId.setText("- -");
		
		// For the depth option, true means meters; for the altitude option in the air branches,
		// true means feet. The two flags read in opposite senses.
		if(options.isDepthMeter()){
			holder.level.setText(String.format(Locale.getDefault(), "%d m", (int)contact.getLevel()));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}
		
	}else if(unit instanceof AirBase){
		holder.type.setText(unit.getType());
		holder.classe.setText(((Base)unit).getName());
		holder.id.setText("- -");
		holder.nameId.setText("- -");
		
		if(options.isAltitudeFeet()){
			holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "%d m", (int)contact.getLevel()));
		}
		
	}else if(unit instanceof Ship){
		holder.type.setText(((Ship)unit).getShipData().getShipType());
		holder.classe.setText(((Ship)unit).getShipData().getClassName());
		
		// A ship with an empty number shows "- -" for both the number and the name, even if it has
		// a name.
		if(!((Ship)unit).getNo().equals("")){
			holder.id.setText(((Ship)unit).getNo());
			holder.nameId.setText(((Ship)unit).getName());
		}else{
			holder.id.setText("- -");
			holder.nameId.setText("- -");
		}
		
		if(options.isDepthMeter()){
			holder.level.setText(String.format(Locale.getDefault(), "%d m", (int)contact.getLevel()));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}
	}else if(unit instanceof Submarine){
		holder.type.setText(((Submarine)unit).getShipData().getShipType());
		holder.classe.setText(((Submarine)unit).getShipData().getClassName());
		// Submarines always show their number and name, with no check for an empty value.
		holder.id.setText(((Submarine)unit).getNo());
		holder.nameId.setText(((Submarine)unit).getName());
		
		if(options.isDepthMeter()){
			// Submarine and torpedo levels get a leading minus, so a level of 50 shows as "-50 m"
			// in meters.
			holder.level.setText(String.format(Locale.getDefault(), "-%d m", (int)contact.getLevel()));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "-%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}
	}else if(unit instanceof Aircraft){
		// Aircraft take type and class from their aircraft data, as role and model, rather than
		// from getType.
		holder.type.setText(((Aircraft)unit).getAircraftData().getRole());
		holder.classe.setText(((Aircraft)unit).getAircraftData().getModel());
		holder.id.setText("- -");
		holder.nameId.setText("- -");
		
		if(options.isAltitudeFeet()){
			holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "%d m", (int)contact.getLevel()));
		}
	}else if(unit instanceof Missile){
		holder.type.setText(unit.getType());
		// The class column shows the name of the missile's weapon.
		holder.classe.setText(((Missile)unit).getWeapon().getName());
		holder.id.setText("- -");
		holder.nameId.setText("- -");
		
		if(options.isAltitudeFeet()){
			holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "%d m", (int)contact.getLevel()));
		}
	}else if(unit instanceof Torpedo){
		holder.type.setText(unit.getType());
		// The weapon is cast to TorpedoWeapon to reach its torpedo data name, so a Torpedo must
		// carry a TorpedoWeapon here.
		holder.classe.setText(((TorpedoWeapon)((Torpedo)unit).getWeapon()).getTorpedoData().getName());
		holder.id.setText("- -");
		holder.nameId.setText("- -");
		
		if(options.isDepthMeter()){
			holder.level.setText(String.format(Locale.getDefault(), "-%d m", (int)contact.getLevel()));
		}else{
			holder.level.setText(String.format(Locale.getDefault(), "-%d ft", (int)Util.meterToFeet(contact.getLevel())));
		}
	}
	
	/** Return the view for the current row. */
	return convertView;
}

/* class ViewHolder used for caching the views */
private class ViewHolder {
    /**
     * One field per text view in the row layout, set once when the row is inflated and read back
     * from the row's tag on reuse.
     */
    TextView name;
    TextView bearing;
    TextView distance;
    TextView speed;
    TextView heading;
    TextView level;
    TextView posture;
    TextView type;
    TextView classe;
    TextView id;
    TextView nameId;
}

}
