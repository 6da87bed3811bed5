/*
 * Drives the air-operations list view in the activity layout. updateSheet builds a fresh adapter
 * over a unit's aircraft ramps and attaches it. refresh asks that adapter to redraw. clearSheet
 * attaches an empty cursor adapter so the list shows no rows. refresh relies on updateSheet having
 * run at least once, since it uses the adapter that updateSheet stores.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.unit.Unit;

//////////////////////////////////////////////////
//							Air Operation Sheet
//////////////////////////////////////////////////
public class AirOperationSheet
{
	// Private variables
	private Context context;
	private Activity activity;
	private ListView listView;
	private AirOperationSheetAdapter airOperationSheetAdapter;
	private Typeface tf;
	
	//---------------------------------------------------------------------------------
	// Constructor
	//---------------------------------------------------------------------------------
	public AirOperationSheet(Context context, Activity activity, Typeface tf)
	{
		this.context=context;
		this.activity=activity;
		this.tf=tf;
		// The list is looked up once, so the activity's layout must already contain listViewAir
		// when this object is built.
		listView=(ListView) activity.findViewById(R.id.listViewAir);
	}

	//---------------------------------------------------------------------------------
	// Mise à jour de la fiche
	//---------------------------------------------------------------------------------
	public void updateSheet(Unit u)
	{
		airOperationSheetAdapter=new AirOperationSheetAdapter(context, activity, u, tf);
		listView.setAdapter(airOperationSheetAdapter);
		// Only the redraw is posted to the UI thread; the adapter swap above runs on the caller's
		// thread.
		activity.runOnUiThread(new Runnable() { public void run() { airOperationSheetAdapter.notifyDataSetChanged(); } });
	}
	
	//---------------------------------------------------------------------------------
	// Efface la fiche
	//---------------------------------------------------------------------------------
	public void clearSheet()
	{
		// A null cursor with no column mapping yields zero rows, which blanks the list.
		SimpleCursorAdapter simpleListAdapter = new SimpleCursorAdapter(context, R.layout.item_air_operation_sheet, null, null, null, 0);
		listView.setAdapter(simpleListAdapter);
	}

	//---------------------------------------------------------------------------------
	// Rafraichit les données
	//---------------------------------------------------------------------------------
	public void refresh()
	{
		// This notifies the adapter from the latest updateSheet, even after clearSheet has
		// replaced it in the list.
		activity.runOnUiThread(new Runnable() { public void run() { airOperationSheetAdapter.notifyDataSetChanged(); } });
	}
	
}
