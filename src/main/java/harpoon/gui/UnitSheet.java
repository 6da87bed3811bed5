/*
 * Keeps the units/contacts list view and its header count in step with a player's contacts. Every
 * update is posted with runOnUiThread, so it can be called from a non-UI thread. updateSheet
 * builds a fresh UnitSheetAdapter on each call. updateData builds one only when none exists, and
 * afterwards swaps the new contact list into the existing adapter.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.appli.Options;
import harpoon.geo.Map;
import harpoon.rule.Contact;
import harpoon.rule.Player;

import java.util.List;

public class UnitSheet {

	private final Context context;
	private final Activity activity;
	private final TextView textViewUnitsContacts;
	private final ListView listViewUnit;
	private UnitSheetAdapter unitSheetAdapter;
	private final Map map;	
	private final Options options;
	private final MainActivity mainActivity;

	public UnitSheet(Context context, Activity activity) {
		textViewUnitsContacts = activity.findViewById(R.id.textViewUnitsContacts);
		listViewUnit = activity.findViewById(R.id.listViewUnit);
		this.context = context;
		this.activity = activity;
		// The activity must be a MainActivity. Options and map are taken from it once here and
		// shared with every adapter built later.
		this.mainActivity = (MainActivity) activity;
		this.options = mainActivity.getOptions();
		this.map = mainActivity.getMap();		
	}

	public void updateSheet(final List<Contact> contacts) {
		activity.runOnUiThread(() -> {
			unitSheetAdapter = new UnitSheetAdapter(context, options, contacts, map);
			listViewUnit.setAdapter(unitSheetAdapter);
			unitSheetAdapter.notifyDataSetChanged();
			textViewUnitsContacts.setText(" Units/Contacts (" + contacts.size() + ") ");
		});
	}

	public void updateData(final Player player) {
		activity.runOnUiThread(() -> {
			// The first call creates and attaches the adapter; later calls reuse it so the list
			// keeps its adapter.
			if (unitSheetAdapter == null) {
				unitSheetAdapter = new UnitSheetAdapter(context, options, player.getContacts(), map);
				listViewUnit.setAdapter(unitSheetAdapter);
                unitSheetAdapter.notifyDataSetChanged();
			} else {
				unitSheetAdapter.setContacts(player.getContacts());
				unitSheetAdapter.notifyDataSetChanged();
			}
			textViewUnitsContacts.setText(" Units/Contacts (" + player.getContacts().size() + ") ");			
		});
	}

	public void refresh()
	{
		// unitSheetAdapter is set only in updateSheet or updateData, so one of them must have run
		// first.
		activity.runOnUiThread(() -> unitSheetAdapter.notifyDataSetChanged());
	}
	
}
