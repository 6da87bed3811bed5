/*
 * Shows one row per weapon release authorization in the player's doctrine, with the weapon name
 * and four spinners, each bound to one of the entry's four integer settings. Each row is inflated
 * once and then reused, with its views cached in a ViewHolder stored as the view's tag. A spinner
 * choice at index i is written back to the entry as the value i+1, and when a row is drawn the
 * stored value is turned back into an index. The four choice adapters are built once in the
 * constructor and shared by every row.
 */
package com.torvatra.harpoon.gui;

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

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.rule.Player;
import com.torvatra.harpoon.weapon.WeaponReleaseAuthorization;

import java.util.List;

public class DoctrineSheetAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * The spinner listeners change these entries in place, and getCount and getItem read the list
	 * directly, so the list's size and order set which row maps to which entry.
	 */
	private List<WeaponReleaseAuthorization> wras;
	private Activity activity;
	
	/**
	 * Each adapter reads its choices from a string-array resource, and all rows share it, so every
	 * row offers the same choices; entry index i stands for stored value i+1.
	 */
	private ArrayAdapter spinnerAdapter1;
	private ArrayAdapter spinnerAdapter2;
	private ArrayAdapter spinnerAdapter3;
	private ArrayAdapter spinnerAdapter4;
	
	
	
	public DoctrineSheetAdapter(Context context, Activity activity, Player player) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
		// Player and its doctrine must not be null here; the list reference is kept as returned.
		this.wras = player.getDoctrine().getWras();
		
		this.spinnerAdapter1 = ArrayAdapter.createFromResource(context, R.array.WPS, R.layout.spinner_text_default);
		this.spinnerAdapter2 = ArrayAdapter.createFromResource(context, R.array.SPS, R.layout.spinner_text_default);
		this.spinnerAdapter3 = ArrayAdapter.createFromResource(context, R.array.AFR, R.layout.spinner_text_default);
		this.spinnerAdapter4 = ArrayAdapter.createFromResource(context, R.array.SD, R.layout.spinner_text_default);
		
		spinnerAdapter1.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerAdapter2.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerAdapter3.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
		spinnerAdapter4.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
	}

	@Override
	public int getCount() {
		return this.wras.size();
	}

	@Override
	public Object getItem(int position) {
		return this.wras.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id matches the same entry only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v;
		final ViewHolder holder;
		
		// Only a new row needs inflating and lookups; a reused row already carries its holder in
		// the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			
			v = inflater.inflate(R.layout.item_wra_sheet, parent, false);
			
			
			holder.name		= (TextView) v.findViewById(R.id.textViewWeaponName);
			holder.wps		= (Spinner)  v.findViewById(R.id.spinnerWPS);
			holder.sps		= (Spinner)  v.findViewById(R.id.spinnerSPS);
			holder.afr		= (Spinner)  v.findViewById(R.id.spinneAFR);
			holder.sd		= (Spinner)  v.findViewById(R.id.spinnerSD);
			
			v.setTag(holder);
		}
		else {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		
		holder.name.setText(this.wras.get(position).getWeapon().getName());
		
		holder.wps.setAdapter(this.spinnerAdapter1);
		holder.sps.setAdapter(this.spinnerAdapter2);
		holder.afr.setAdapter(this.spinnerAdapter3);
		holder.sd.setAdapter(this.spinnerAdapter4);
		
		// Listeners are replaced on every bind because a reused row may have shown another
		// position, and each one captures the current position. They are attached before
		// setSelection, so the callback from the initial selection finds an equal value and leaves
		// the entry untouched.
		holder.wps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position2, long id) {
				
				// Check that there is a change of selection (values are 1-based)
				if (wras.get(position).getWPS() != position2+1)
					wras.get(position).setWPS(position2+1);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		holder.sps.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position2, long id) {
				// Check that there is a change of selection (values are 1-based)
				if (wras.get(position).getSPS() != position2+1)
					wras.get(position).setSPS(position2+1);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		holder.afr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position2, long id) {
				// Check that there is a change of selection (values are 1-based)
				if (wras.get(position).getAFR() != position2+1)
					wras.get(position).setAFR(position2+1);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		holder.sd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position2, long id) {
				// Check that there is a change of selection (values are 1-based)
				if (wras.get(position).getSD() != position2+1)
					wras.get(position).setSD(position2+1);	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		
		// Set default selection
		holder.wps.setSelection(this.wras.get(position).getWPS()-1);
		// Stored values must be at least 1 to give a valid index: an SPS of 3 selects index 2, the
		// third entry of the array.
		holder.sps.setSelection(this.wras.get(position).getSPS()-1);
		holder.afr.setSelection(this.wras.get(position).getAFR()-1);
		holder.sd.setSelection(this.wras.get(position).getSD()-1);
		
		
		return v;
	}
	
	/**
	 * Holds the five views found once per inflated row, so reused rows skip the findViewById
	 * lookups.
	 */
	private class ViewHolder {
		TextView name;
		Spinner wps;
		Spinner sps;
		Spinner sd;
		Spinner afr;
	}

}
