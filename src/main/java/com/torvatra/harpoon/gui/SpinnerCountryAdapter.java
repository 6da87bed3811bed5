/*
 * Spinner adapter that shows each entry as a country name beside a flag image, with the same
 * layout for the closed spinner and its drop-down list. The two arrays are parallel: the name and
 * the flag id at one index form one row.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvatra.harpoon.R;

public class SpinnerCountryAdapter extends ArrayAdapter<String> {

	private Context context;
	private String[] contentArray;
	private Integer[] imageArray;
	private LayoutInflater inflater;

	public SpinnerCountryAdapter(Context context, String[] contentArray,
			Integer[] imageArray) {
		// The entry count comes from contentArray, so imageArray needs at least that many drawable
		// ids.
		super(context, R.layout.spinner_country,
				R.id.spinnerTextViewCountry, contentArray);
		this.context = context;
		this.contentArray = contentArray;
		this.imageArray = imageArray;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Both views inflate the same layout; a recycled view is only refilled with the name
			// and flag for the current position.
			convertView = inflater.inflate(R.layout.spinner_country, null);
		}
		TextView country = (TextView) convertView.findViewById(
				R.id.spinnerTextViewCountry);
		ImageView flag = (ImageView) convertView.findViewById(
				R.id.spinnerImageViewFlag);
		country.setText(contentArray[position]);
		flag.setImageResource(imageArray[position]);
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_country, null);
		}
		TextView country = (TextView) convertView.findViewById(
				R.id.spinnerTextViewCountry);
		ImageView flag = (ImageView) convertView.findViewById(
				R.id.spinnerImageViewFlag);
		country.setText(contentArray[position]);
		flag.setImageResource(imageArray[position]);
		return convertView;
	}
}
