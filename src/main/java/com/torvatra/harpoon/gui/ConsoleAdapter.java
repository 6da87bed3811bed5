/*
 * Renders console lines in a list. For each line it shows either a plain TextView or a
 * TextViewWriter, depending on the vintage option read at bind time. Developer lines hide the date
 * and are drawn in red. Game lines show the date and are coloured orange for rule lines and yellow
 * otherwise. In vintage mode, a game line flagged as start is animated once and its flag is
 * cleared, so later rebinds of that row simply set the text. The adapter keeps the caller's list
 * itself, so it renders whatever that list holds when the view asks.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.Options;

import java.util.List;

////////////////////////////////////////////////
//	               CONSOLE ADAPTATEUR
////////////////////////////////////////////////
public class ConsoleAdapter extends BaseAdapter 
{
  /**
   * Caches one row's three views and is stored as the row's tag for reuse.
   */
  private class ViewHolder 
  {
     TextView date;
	 TextViewWriter ligneVintage;
	 TextView ligne;
  }
  
  private LayoutInflater inflater;
  private List<LineConsole> lignes;
  private Typeface typefaceClock;
  private Typeface typefaceConsole;
  /**
   * The options are consulted on every bind, so a change to vintage shows on the next redraw.
   */
  private Options options;
 
  //-----------------------------------------------
  //  Constructeur
  //-----------------------------------------------
  public ConsoleAdapter(Context context, Options options, List<LineConsole> lignes, Typeface typefaceClock, Typeface typefaceConsole) 
  {
	inflater = LayoutInflater.from(context);
	this.options=options;
	this.lignes=lignes;
	this.typefaceClock=typefaceClock;
	this.typefaceConsole=typefaceConsole;
  }
   
  //-----------------------------------------------
  // Get Item Count
  //-----------------------------------------------
  @Override
  public int getCount() 
  { return(lignes.size()); }

  //-----------------------------------------------
  // Get Item
  //-----------------------------------------------
  @Override
  public Object getItem(int position) 
  { return(lignes.get(position)); }

  //-----------------------------------------------
  // Get Item ID
  //-----------------------------------------------
  @Override
  public long getItemId(int position) 
  { return(position); }

  //-----------------------------------------------
  // Get View
  //-----------------------------------------------
  @Override
  public View getView(int position, View convertView, ViewGroup parent) 
  {
     ViewHolder holder;
     View v = convertView;
     if (convertView == null) 
     {
          holder = new ViewHolder();
          // The row is inflated without a parent, and a holder is attached only to newly inflated
          // rows.
          v = inflater.inflate(R.layout.item_console, null);
          holder.date = (TextView) v.findViewById(R.id.date);
          holder.ligne=(TextView) v.findViewById(R.id.ligne);
          holder.ligneVintage=(TextViewWriter) v.findViewById(R.id.ligneVintage);
          v.setTag(holder);
     } 
     else holder = (ViewHolder)v.getTag();
               
     // Affichage
     LineConsole l=lignes.get(position);
     // Each branch sets the visibility of both text views, because a recycled row may still show
     // whichever view its previous line used.
     if (l.isDev())
     {
    	 // Date invisible en mode développeur
    	 holder.date.setVisibility(View.GONE);
    	 // Affichage ligne mode vintage ou pas
    	 if (options.isVintage())
    	 {
    		 // Vintage
    		 holder.ligne.setVisibility(View.GONE);
    		 holder.ligneVintage.setVisibility(View.VISIBLE);
    		 holder.ligneVintage.setTypeface(typefaceConsole);
        	 // Developer lines are always drawn in pure red, in both vintage and normal mode.
        	 holder.ligneVintage.setTextColor(Color.rgb(255, 0, 0));
        	 holder.ligneVintage.setText(l.getText());
    	 }
    	 else
    	 {
    		 // Normal
    		 holder.ligne.setVisibility(View.VISIBLE);
    		 holder.ligneVintage.setVisibility(View.GONE);
    		 // A null typeface restores the default font on a row that may still carry the console
    		 // font from a vintage bind.
    		 holder.ligne.setTypeface(null);
        	 holder.ligne.setTextColor(Color.rgb(255, 0, 0));
        	 holder.ligne.setText(l.getText());
    	 }
     }     
     else
     {
    	 // Date visible en mode jeu
    	 holder.date.setVisibility(View.VISIBLE);
    	 if (options.isVintage())
    	 {
    		 // Vintage
    		 holder.date.setTypeface(typefaceConsole);
    		 holder.ligneVintage.setTypeface(typefaceConsole);
    		 holder.ligne.setVisibility(View.GONE);
    		 holder.ligneVintage.setVisibility(View.VISIBLE);
        	 // Rule lines use rgb(255,165,26) and other lines rgb(255,220,26), for both date and
        	 // text. A line still marked as start runs animateText and is then unmarked, so
        	 // scrolling back later only sets its text.
        	 holder.date.setText(l.getDate());
        	 if (l.isRule()) {  holder.date.setTextColor(Color.rgb(255, 165, 26)); holder.ligneVintage.setTextColor(Color.rgb(255, 165, 26)); }
        	 else { holder.date.setTextColor(Color.rgb(255, 220, 26)); holder.ligneVintage.setTextColor(Color.rgb(255, 220, 26)); }
        	 // Lancement thread affichage ligne si nécessaire
        	 if (l.isStart()) {holder.ligneVintage.animateText(l.getText()); l.setStart(false);}
        	 else holder.ligneVintage.setText(l.getText());
    	 }
    	 else
    	 {
    	 	// Normal
    		 holder.ligne.setVisibility(View.VISIBLE);
     		 // The animated view is hidden here so a row reused from vintage mode shows only the
     		 // plain line.
     		 holder.ligneVintage.setVisibility(View.GONE);
    		 // Both fonts are reset to the default, because the vintage branch sets the console
    		 // font on the date.
    		 holder.date.setTypeface(null);
    		 holder.ligne.setTypeface(null);
        	 holder.date.setText(l.getDate());
        	 if (l.isRule()) { holder.date.setTextColor(Color.rgb(255, 165, 26)); holder.ligne.setTextColor(Color.rgb(255, 165, 26)); }
        	 else { holder.date.setTextColor(Color.rgb(255, 220, 26)); holder.ligne.setTextColor(Color.rgb(255, 220, 26)); }
        	 holder.ligne.setText(l.getText());
    	 }
     }
     // Return
     return(v);
  }

}
