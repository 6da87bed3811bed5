/*
 * Manages the sensor tab: one list of a unit's sensors, one list of contacts, and a header with
 * the contact count. `updateSheet` builds new adapters for both lists from the unit it is given.
 * `updateSheetContact` replaces only the contact list, and `updateData` refills the contact
 * adapter already in place. `updateData` needs `updateSheet` or `updateSheetContact` to have run
 * first. Notifications are posted to the UI thread.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.appli.Options;
import harpoon.geo.Map;
import harpoon.rule.Contact;
import harpoon.sensor.Sensor;
import harpoon.unit.Unit;

import java.util.List;

public class SensorSheet {
	/**
	 * Only set and read through its accessors; `updateSheet` works on its own argument.
	 */
	private Unit unit;
	private ContactSheetAdapter contactSheetAdapter;
	private SensorSheetAdapter sensorSheetAdapter;
	private final Activity activity;
	private final Context context;
	private final TextView textViewContacts;
	private final ListView listViewSensor;
	private final Typeface tf;
	private final ListView listViewContact;
	private final Map map;
	private final MainActivity mainActivity;
	private final Options options;

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public SensorSheet(Context context, Activity activity, Typeface tf) {
		textViewContacts = activity.findViewById(R.id.textViewContacts);
		listViewSensor = activity.findViewById(R.id.listViewSensor);
		listViewContact = activity.findViewById(R.id.listViewContact);
		this.context = context;
		this.activity = activity;
		this.mainActivity = (MainActivity) activity;
		this.options = this.mainActivity.getOptions();
		this.map = this.mainActivity.getMap();
		this.tf = tf;

	}

	public void updateSheet(Unit unit) {
		sensorSheetAdapter = new SensorSheetAdapter(context, activity, unit);
		listViewSensor.setAdapter(sensorSheetAdapter);

		// A selected sensor of -1 lists all of the unit's contacts; any other value lists the
		// contacts of the sensor at that index. An admiral of a group whose figurine is not
		// `select2` uses the group's contacts and sensors.
		if (unit.getSelectSensor() == -1) {
			if (unit.isGroup() && unit.isAdmiral() && !unit.getFigurine().isSelect2()) {
				contactSheetAdapter = new ContactSheetAdapter(context, options, unit.getGroups().getContacts(), map, tf);
				// The header carries the count, so 4 contacts read " Contacts (4) ".
				this.textViewContacts.setText(" Contacts (" + unit.getGroups().getContacts().size() + ") ");
			} else {
				contactSheetAdapter = new ContactSheetAdapter(context, options, unit.getContacts(), map, tf);
				this.textViewContacts.setText(" Contacts (" + unit.getContacts().size() + ") ");
			}
		} else {
			if (unit.isGroup() && unit.isAdmiral() && !unit.getFigurine().isSelect2()) {
				contactSheetAdapter = new ContactSheetAdapter(context, options, ((Sensor) unit.getGroups().getSensors().get(unit.getSelectSensor())).getContacts(), map, tf);
				this.textViewContacts.setText(" Contacts (" + ((Sensor) unit.getGroups().getSensors().get(unit.getSelectSensor())).getContacts().size() + ") ");
			} else {
				contactSheetAdapter = new ContactSheetAdapter(context, options, ((Sensor) unit.getSensors().get(unit.getSelectSensor())).getContacts(), map, tf);
				this.textViewContacts.setText(" Contacts (" + ((Sensor) unit.getSensors().get(unit.getSelectSensor())).getContacts().size() + ") ");
			}
		}
		listViewContact.setAdapter(contactSheetAdapter);

		activity.runOnUiThread(() -> {
			sensorSheetAdapter.notifyDataSetChanged();
			contactSheetAdapter.notifyDataSetChanged();
		});

	}

	public void updateSheetContact(List<Contact> contacts) {
		contactSheetAdapter = new ContactSheetAdapter(context, options, contacts, map, tf);
		listViewContact.setAdapter(contactSheetAdapter);
		activity.runOnUiThread(() -> contactSheetAdapter.notifyDataSetChanged());
		this.textViewContacts.setText(" Contacts (" + contacts.size() + ") ");
	}

	public void clearSheet() {
		// The sensor list gets an adapter with no cursor, so it shows no rows; the contact list is
		// left as it is.
		SimpleCursorAdapter cursorAdapter = new SimpleCursorAdapter(context, R.layout.item_sensor_sheet, null, null, null, 0);
		this.listViewSensor.setAdapter(cursorAdapter);
	}

	public void updateData(List<Contact> contacts) {
		// Reuses the current contact adapter, so the list keeps its adapter and only its data
		// changes.
		contactSheetAdapter.setContacts(contacts);
		activity.runOnUiThread(() -> contactSheetAdapter.notifyDataSetChanged());
		this.textViewContacts.setText(" Contacts (" + contacts.size() + ") ");
	}

	public void refresh() {
		activity.runOnUiThread(() -> {
			// Both adapters are set together by `updateSheet`, so checking the sensor adapter
			// covers the contact adapter on that path.
			if (sensorSheetAdapter != null) {
				sensorSheetAdapter.notifyDataSetChanged();
				contactSheetAdapter.notifyDataSetChanged();
			}
		});

	}

}
