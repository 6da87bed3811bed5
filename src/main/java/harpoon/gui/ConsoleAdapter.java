/*
 * Feeds a list of console lines to an Android list view, reusing row views through a holder that
 * keeps each row's date, plain-text and typewriter views. Each row is styled by two switches.
 * Debug lines hide the date and use the debug colour, while other lines show the date in the rule
 * or normal colour. The vintage option picks the typewriter view with the console typeface;
 * otherwise the plain view is used with the default typeface.
 */
package harpoon.gui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.Options;

import java.util.List;

/*
 * Permet de faire des listes de LineConsole, classe modélisant une ligne de la console
 */

public class ConsoleAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final Context context;
	private final Options options;
	private final List<LineConsole> lignes;
	private final Typeface typefaceClock, typefaceConsole;
	/**
	 * Child views are cached as the row's tag on first inflation, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		TextView date,ligne;
		TextViewWriter ligneVintage;
	}

	public ConsoleAdapter(Context context, Options options, List<LineConsole> lignes, Typeface typefaceClock, Typeface typefaceConsole) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		this.options = options;
		this.lignes = lignes;
		this.typefaceClock = typefaceClock;
		this.typefaceConsole = typefaceConsole;
	}

	@Override
	public int getCount() {
		return lignes.size();
	}

	@Override
	public Object getItem(int position) {
		return lignes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		if(convertView==null) {
			holder = new ViewHolder();
			// With no parent passed, layout attributes on the item layout's root are not applied.
			v = inflater.inflate(R.layout.item_console, null);
			holder.date = (TextView)v.findViewById(R.id.date);
			holder.ligne = (TextView)v.findViewById(R.id.ligne);
			holder.ligneVintage = (TextViewWriter)v.findViewById(R.id.ligneVintage);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v=convertView;
		}
		LineConsole l=lignes.get(position);
		if(l.isDev()) {
			// Every branch sets the visibility of all the views it uses, because a recycled row
			// may still carry the state of a line of another kind.
			holder.date.setVisibility(View.GONE);
			if(options.isVintage()) {
				holder.ligne.setVisibility(View.GONE);
				holder.ligneVintage.setVisibility(View.VISIBLE);
				holder.ligneVintage.setTypeface(typefaceConsole);
				holder.ligneVintage.setTextColor(context.getResources().getColor(R.color.debugConsoleColor));
				holder.ligneVintage.setText(l.getText());
			} else {
				holder.ligne.setVisibility(View.VISIBLE);
				holder.ligneVintage.setVisibility(View.GONE);
				// Clears any console typeface that a recycled row kept from vintage mode.
				holder.ligne.setTypeface(null);
				holder.ligne.setTextColor(context.getResources().getColor(R.color.debugConsoleColor));
				holder.ligne.setText(l.getText());
			}
		} else {
			holder.date.setVisibility(View.VISIBLE);
			if(options.isVintage()) {
				holder.date.setTypeface(typefaceConsole);
				holder.ligneVintage.setTypeface(typefaceConsole);
				holder.ligne.setVisibility(View.GONE);
				holder.ligneVintage.setVisibility(View.VISIBLE);
				holder.date.setText(l.getDate());
				if(l.isRule()) {
					holder.date.setTextColor(context.getResources().getColor(R.color.ruleConsoleColor));
					holder.ligneVintage.setTextColor(context.getResources().getColor(R.color.ruleConsoleColor));					
				} else {
					holder.date.setTextColor(context.getResources().getColor(R.color.normalConsoleColor));
					holder.ligneVintage.setTextColor(context.getResources().getColor(R.color.normalConsoleColor));					
				}
				// A new line is typed out once with animation and then marked as started, so later
				// redraws, such as scrolling back to it, show its text at once.
				if(l.isStart()) {
					holder.ligneVintage.animateText(l.getText());
					l.setStart(false);
				} else {
					holder.ligneVintage.setText(l.getText());
				}
			} else {
				holder.ligne.setVisibility(View.VISIBLE);
				holder.ligneVintage.setVisibility(View.GONE);
				holder.date.setTypeface(null);
				holder.ligne.setTypeface(null);
				holder.date.setText(l.getDate());
				if(l.isRule()) {
					holder.date.setTextColor(context.getResources().getColor(R.color.ruleConsoleColor));
					holder.ligne.setTextColor(context.getResources().getColor(R.color.ruleConsoleColor));
				} else {
					holder.date.setTextColor(context.getResources().getColor(R.color.normalConsoleColor));
					holder.ligne.setTextColor(context.getResources().getColor(R.color.normalConsoleColor));
				}
				holder.ligne.setText(l.getText());
			}
		}
		return v;
	}
}
