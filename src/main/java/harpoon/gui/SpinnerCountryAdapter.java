/*
 * Fills a spinner with country names, each shown next to a flag image taken from the same index of
 * a parallel array. The closed spinner and its dropdown rows use the same layout, and both fill
 * the text and the flag in the same way.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harpoon.R;

public class SpinnerCountryAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] contentArray;
    private final Integer[] imageArray;
    private final LayoutInflater inflater;

    /**
     * contentArray and imageArray are parallel: imageArray must have at least as many entries as
     * contentArray, or binding a row throws ArrayIndexOutOfBoundsException.
     */
    public SpinnerCountryAdapter(Context context, String[] contentArray, Integer[] imageArray) {
        // The layout and text view ids let the base ArrayAdapter build rows too, though both view
        // methods here are overridden.
        super(context, R.layout.spinner_country, R.id.spinnerTextViewCountry, contentArray);// ressource id item, ressource id textView in item
        this.context = context;
        this.contentArray = contentArray;
        this.imageArray = imageArray;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.spinner_country, null);
        }

        // TextView display text
        TextView textView = (TextView) convertView.findViewById(R.id.spinnerTextViewCountry);
        // ImageView display flag
        ImageView imageView = (ImageView) convertView.findViewById(R.id.spinnerImageViewFlag);

        textView.setText(contentArray[position]);
        imageView.setImageResource(imageArray[position]);

        return convertView;
    }

    // Affiche la barre déroulante lors du choix
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_country, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.spinnerTextViewCountry);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.spinnerImageViewFlag);

        textView.setText(contentArray[position]);
        imageView.setImageResource(imageArray[position]);

        return convertView;
    }
}
