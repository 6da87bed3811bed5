/*
 * Feeds a list view with one row per Menace, showing the threatening contact's name, distance,
 * bearing, speed, heading, level, side and type, then the attack count and a summary of the
 * defensives set against it. getView inflates item_threat_sheet only when no recycled row is given
 * and caches its text views in a ViewHolder stored as the row's tag. It then fills every field
 * from menaces.get(position). The row whose index equals the main activity's getPositionThreat
 * value, reached through the Map, is drawn with the select colours. setMenaces swaps the list, and
 * the owner then has to call notifyDataSetChanged for the view to redraw.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.geo.Map;
import harpoon.rule.Defensive;
import harpoon.rule.Menace;
import harpoon.rule.TypeRule;
import harpoon.unit.Aircraft;
import harpoon.unit.Base;
import harpoon.unit.Missile;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;

import java.util.List;
import java.util.Locale;

public class ThreatSheetAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Not final, because setMenaces replaces it; getCount, getItem and getView all read it
     * directly.
     */
    private List<Menace> menaces;
    private final Map map;
    /**
     * Colour values are read once from resources in the constructor. The select pair marks the
     * highlighted row and the other pair every other row.
     */
    private final int selectBrackgroungColor, brackgroungColor;
    private final int itemSelectColor, itemNormalColor;
   

    /**
     * Only swaps the reference; nothing is redrawn until notifyDataSetChanged is called on this
     * adapter.
     */
    public void setMenaces(List<Menace> menaces) {
        this.menaces = menaces;
    }
    
    public ThreatSheetAdapter(Context context, List<Menace> menaces, Map map) {
        inflater = LayoutInflater.from(context);
        this.menaces = menaces; 
        this.map = map;
        
        selectBrackgroungColor = context.getResources().getColor(R.color.selectBrackgroungColor);
        brackgroungColor = context.getResources().getColor(R.color.brackgroungColor);
        itemSelectColor = context.getResources().getColor(R.color.itemSelectColor);
        itemNormalColor = context.getResources().getColor(R.color.itemNormalColor);     
    }

    @Override
    public int getCount() {
        return menaces.size();
    }

    @Override
    public Object getItem(int i) {
        return menaces.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item once the list is replaced
        // or reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its text
        // views are looked up once; later calls with a recycled row skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_threat_sheet, parent, false);

            holder.name = convertView.findViewById(R.id.textViewContactName);
            holder.distance = convertView.findViewById(R.id.textViewContactDistance);
            holder.bearing = convertView.findViewById(R.id.textViewContactBearing);
            holder.speed = convertView.findViewById(R.id.textViewContactSpeed);
            holder.heading = convertView.findViewById(R.id.textViewContactHeading);
            holder.altitude = convertView.findViewById(R.id.textViewContactAltitude);
            holder.side = convertView.findViewById(R.id.textViewContactSide);
            holder.type = convertView.findViewById(R.id.textViewContactType);            
            holder.nbr = convertView.findViewById(R.id.textViewNbr);
            holder.defensive = convertView.findViewById(R.id.textViewDefensive);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }        
                
        // Recycled rows keep their previous colours, so both branches set the background and the
        // text colours on each call.
        if (map.getMainActivity().getPositionThreat() == position)
        {
            convertView.setBackgroundColor(selectBrackgroungColor);            
            holder.name.setTextColor(itemSelectColor);
            holder.distance.setTextColor(itemSelectColor);
            holder.bearing.setTextColor(itemSelectColor);
            holder.speed.setTextColor(itemSelectColor);
            holder.heading.setTextColor(itemSelectColor);
            holder.name.setTextColor(itemSelectColor);
            holder.altitude.setTextColor(itemSelectColor);
            holder.side.setTextColor(itemSelectColor);
            holder.type.setTextColor(itemSelectColor);
            holder.nbr.setTextColor(itemSelectColor);
            holder.defensive.setTextColor(itemSelectColor);            
        }
        else
        {
            convertView.setBackgroundColor(brackgroungColor);            
            holder.name.setTextColor(itemNormalColor);
            holder.distance.setTextColor(itemNormalColor);
            holder.bearing.setTextColor(itemNormalColor);
            holder.speed.setTextColor(itemNormalColor);
            holder.heading.setTextColor(itemNormalColor);
            holder.altitude.setTextColor(itemNormalColor);
            holder.side.setTextColor(itemNormalColor);
            holder.type.setTextColor(itemNormalColor);
            holder.nbr.setTextColor(itemNormalColor);
            holder.defensive.setTextColor(itemNormalColor);                   
        } 
        holder.name.setText(menaces.get(position).getContact().getUnit().getContactName());
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so a distance
        // of 12.34 shows as 12.3.
        holder.distance.setText(String.format(Locale.US,"%.1f",menaces.get(position).getContact().getDistance()));
        
        // A bearing of -1 means unknown, and the field is then hidden.
        if (menaces.get(position).getContact().getBearing() == -1) {
            holder.bearing.setText("- -");
            holder.bearing.setVisibility(View.GONE);
        }
        else {
            // Made visible again because a recycled row may have been hidden for an earlier
            // contact with no bearing.
            holder.bearing.setVisibility(View.VISIBLE);
         // The int cast truncates, so a bearing of 123.9 shows as 123.
         holder.bearing.setText(String.format(Locale.getDefault(),"%d", (int) menaces.get(position).getContact().getBearing()));
        }
        // Speed and heading also use -1 for unknown, shown as "- -".
        if (menaces.get(position).getContact().getSpeed() == -1) {
            holder.speed.setText("- -");
        }
        else holder.speed.setText(String.format(Locale.getDefault(),"%d", (int) menaces.get(position).getContact().getSpeed()));
                
        if (menaces.get(position).getContact().getHeading() == -1)            
        holder.heading.setText("- -");
        else holder.heading.setText(String.format(Locale.getDefault(),"%d", (int) menaces.get(position).getContact().getHeading()));
        
        holder.altitude.setText(String.format(Locale.getDefault(),"%d", (int) menaces.get(position).getContact().getLevel()));
        holder.side.setText(menaces.get(position).getContact().getUnit().getPlayer().getSide());
        
                
        // The type text depends on the unit's runtime class. Ships and submarines show the ship
        // type from their ship data and aircraft show their role. Bases, missiles and torpedoes
        // show the unit's own type.
        if (menaces.get(position).getContact().getUnit() instanceof Base)
            holder.type.setText(menaces.get(position).getContact().getUnit().getType());
        else if (menaces.get(position).getContact().getUnit() instanceof harpoon.unit.Ship)
            holder.type.setText(((Ship) menaces.get(position).getContact().getUnit()).getShipData().getShipType());
        else if (menaces.get(position).getContact().getUnit() instanceof harpoon.unit.Submarine)
            holder.type.setText(((Submarine) menaces.get(position).getContact().getUnit()).getShipData().getShipType());
        else if (menaces.get(position).getContact().getUnit() instanceof harpoon.unit.Aircraft)
            holder.type.setText(((Aircraft) menaces.get(position).getContact().getUnit()).getAircraftData().getRole());
        else if (menaces.get(position).getContact().getUnit() instanceof harpoon.unit.Missile)
            holder.type.setText(menaces.get(position).getContact().getUnit().getType());
        else if (menaces.get(position).getContact().getUnit() instanceof harpoon.unit.Torpedo)
            holder.type.setText(menaces.get(position).getContact().getUnit().getType());
                    
        
        holder.nbr.setText(String.valueOf(menaces.get(position).getNbrAttack()));
        // Starts empty so that a menace with no defensives clears any text left on a recycled row.
        String text = "";
        for (int i = 0; i < menaces.get(position).getDefensives().size(); i++) {
            Defensive def = (Defensive) menaces.get(position).getDefensives().get(i);                        
            // Each entry is name/distance/aspect/weapon count plus "; ". For example, a defensive
            // at 4.0 with aspect index 1 and two weapon platforms adds
            // "<name>/4.0/<aspectNames[1]>/2; ". When the unit's contact name is the literal
            // "XXXX", the unit is cast to NavalPlateform and that name is used instead. getAspect
            // indexes TypeRule.aspectNames, so it has to lie within that array.
            text += (def.getUnit().getContactName().equals("XXXX") ? ((NavalPlateform) def.getUnit()).getName() : def.getUnit().getContactName()) +
                    "/" + String.format(Locale.US,"%.1f",def.getDistance()) + 
                    "/" + TypeRule.aspectNames[def.getAspect()] + "/" + def.getWeaponPlateforms().size() + "; ";
        }
        holder.defensive.setText(text);                       
        
        return convertView;
    }

    /**
     * Caches a row's text views; kept as the row's tag so a recycled row is refilled without new
     * lookups.
     */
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
