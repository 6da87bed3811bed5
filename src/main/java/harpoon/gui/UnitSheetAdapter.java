/*
 * Feeds the units/contacts list view with one row per Contact. Each row shows the unit's time,
 * name, speed, heading, posture, level, type, class, hull number and name. getView inflates
 * item_unit_sheet only when no recycled row is given and caches its text views in a ViewHolder
 * tag. It highlights the row whose index equals map.getPositionUnit(), then fills the fields by
 * branching on the unit's runtime class. The Options chooses feet or metres for altitudes and
 * depths. Any exception raised while filling a row is caught, and the row is returned as far as it
 * got.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.Options;
import harpoon.geo.Map;
import harpoon.rule.Contact;
import harpoon.unit.AirBase;
import harpoon.unit.Aircraft;
import harpoon.unit.Base;
import harpoon.unit.Missile;
import harpoon.unit.PortBase;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.weapon.TorpedoWeapon;
import harpoon.zutil.Util;

import java.util.List;
import java.util.Locale;

public class UnitSheetAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Replaced through setContacts; every adapter method reads it directly.
     */
    private List<Contact> contacts;
    private final Context context;
    private final Options options;
    private final Map map;	
    private final int selectBrackgroungColor, brackgroungColor;
    private final int itemSelectColor, itemNormalColor;


    /**
     * Only swaps the reference; UnitSheet.updateData calls notifyDataSetChanged right after.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public UnitSheetAdapter(Context context, Options options, List<Contact> contacts, Map map) {
    	inflater = LayoutInflater.from(context);
        this.context = context;
        this.options = options;
        this.contacts = contacts;
        this.map = map;
     
        // Colours are read once here. The select pair is used for the row at map.getPositionUnit()
        // and the normal pair for the others.
        selectBrackgroungColor = context.getResources().getColor(R.color.selectBrackgroungColor);
        brackgroungColor = context.getResources().getColor(R.color.brackgroungColor);
        itemSelectColor = context.getResources().getColor(R.color.itemSelectColor);
        itemNormalColor = context.getResources().getColor(R.color.itemNormalColor);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever the list is replaced.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        try {

            // With no contacts, nothing is inflated and convertView is handed back as it came in.
            if (contacts.isEmpty()) {
                return convertView;
            }

            // A null convertView means no recycled row exists, so one is inflated and its views
            // are looked up once.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_unit_sheet, parent, false);

                holder.name = convertView.findViewById(R.id.textViewContactName);
                holder.speed = convertView.findViewById(R.id.textViewContactSpeed);
                holder.heading =  convertView.findViewById(R.id.textViewContactHeading);
                holder.level = convertView.findViewById(R.id.textViewContactAltitude);
                holder.posture = convertView.findViewById(R.id.textViewContactPosture);
                holder.type = convertView.findViewById(R.id.textViewContactType);
                holder.classe = convertView.findViewById(R.id.textViewContactClass);
                holder.id = convertView.findViewById(R.id.textViewContactId);
                holder.nameId = convertView.findViewById(R.id.textViewContactNameId);
                holder.time = convertView.findViewById(R.id.textViewContactTime);

                 convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            } 
            
            // Both branches set the background and the text colours because recycled rows keep
            // those of the contact they last showed.
            if (map.getPositionUnit() == position) {                
                convertView.setBackgroundColor(selectBrackgroungColor);
                holder.name.setTextColor(itemSelectColor);
                holder.speed.setTextColor(itemSelectColor);
                holder.heading.setTextColor(itemSelectColor);
                holder.level.setTextColor(itemSelectColor);
                holder.posture.setTextColor(itemSelectColor);
                holder.type.setTextColor(itemSelectColor);
                holder.classe.setTextColor(itemSelectColor);
                holder.id.setTextColor(itemSelectColor);
                holder.nameId.setTextColor(itemSelectColor);
                holder.time.setTextColor(itemSelectColor);
            } else {                
                convertView.setBackgroundColor(brackgroungColor);
                holder.name.setTextColor(itemNormalColor);
                holder.speed.setTextColor(itemNormalColor);
                holder.heading.setTextColor(itemNormalColor);
                holder.level.setTextColor(itemNormalColor);
                holder.posture.setTextColor(itemNormalColor);
                holder.type.setTextColor(itemNormalColor);
                holder.classe.setTextColor(itemNormalColor);
                holder.id.setTextColor(itemNormalColor);
                holder.nameId.setTextColor(itemNormalColor);
                holder.time.setTextColor(itemNormalColor);
            }

            Contact contact = contacts.get(position);
            Unit unit = contact.getUnit();

            // A positive next time takes precedence over a positive lost time, and if neither is
            // above zero the field is cleared. Both pass through convertTime, so 125 shows as
            // "02:05".
            if (contact.getNextTime() > 0)
                holder.time.setText(convertTime(contact.getNextTime()));
            else if (contact.getLostTime() > 0)
                holder.time.setText(convertTime(contact.getLostTime()));
            else
                holder.time.setText("");

            holder.name.setText(unit.getContactName());
            // Speed and heading use -1 for unknown and show "?". The int cast truncates, so 17.8
            // shows as 17.
            if (contact.getSpeed() == -1)
                holder.speed.setText("?");
            else
                holder.speed.setText(String.format(Locale.getDefault(),"%d", (int) contact.getSpeed()));            
            if (contact.getHeading() == -1)
                holder.heading.setText("?");
            else
                holder.heading.setText(String.format(Locale.getDefault(),"%d", (int) contact.getHeading()));
            holder.posture.setText(contact.getPosture());
        	        	        	           
            // PortBase and AirBase are tested first and cast to Base for the name. Their branches
            // overwrite the speed and heading already written above with "NA", which only works
            // because those lines ran earlier.
            if (unit instanceof PortBase)
            {
                holder.type.setText(unit.getType());
                holder.classe.setText(((Base) unit).getName());
                holder.id.setText("NA");
                holder.nameId.setText("NA");
                holder.speed.setText("NA");
                holder.heading.setText("NA");
                // Altitude follows isAltitudeFeet. A level of 30 shows as "30 m" when it is false,
                // and goes through Util.meterToFeet with an "ft" suffix when it is true.
                if (options.isAltitudeFeet())
                    holder.level.setText(String.format(Locale.getDefault(),"%d ft", (int) Util.meterToFeet(contact.getLevel())));
                else
                    holder.level.setText(String.format(Locale.getDefault(),"%d m", (int) contact.getLevel()));
            }
            else if (unit instanceof AirBase)
            {
                holder.type.setText(unit.getType());
                holder.classe.setText(((Base) unit).getName());
                holder.id.setText("NA");
                holder.nameId.setText("NA");
                holder.speed.setText("NA");
                holder.heading.setText("NA");
                if (options.isAltitudeFeet())
                    holder.level.setText(String.format(Locale.getDefault(),"%d ft", (int) Util.meterToFeet(contact.getLevel())));
                else
                    holder.level.setText(String.format(Locale.getDefault(),"%d m", (int) contact.getLevel()));
            }
            else if (unit instanceof Ship) {
                holder.type.setText(((Ship) unit).getShipData().getShipType());
                holder.classe.setText(((Ship) unit).getShipData().getClassName());

                // An empty hull number puts "?" in both the number and name fields; otherwise both
                // are shown.
                if (!((Ship) unit).getNo().equals("")) {
                    holder.id.setText(((Ship) unit).getNo());
                    holder.nameId.setText(((Ship) unit).getName());
                } else {
                    holder.id.setText("?");
                    holder.nameId.setText("?");
                }

                // Ships show Surface here, and the contact's level is not used.
                holder.level.setText("Surface");

            } else if (unit instanceof Submarine) {
                holder.type.setText(((Submarine) unit).getShipData().getShipType());
                holder.classe.setText(((Submarine) unit).getShipData().getClassName());

                if (!((Submarine) unit).getNo().equals("")) {
                    holder.id.setText(((Submarine) unit).getNo());
                    holder.nameId.setText(((Submarine) unit).getName());
                } else {
                    holder.id.setText("?");
                    holder.nameId.setText("?");
                }

                // A submarine whose own depth is 0 shows Surface whatever the contact level.
                // Otherwise the level is printed as a depth with a leading minus, so 150 in metres
                // gives "-150 m".
                if (((Submarine) unit).getDepth() == 0) {
                    holder.level.setText("Surface");
                } else if (options.isDepthMeter()) {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"-%d m", (int) contact.getLevel()));
                }
                else
                {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"-%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
            } else if (unit instanceof Aircraft) {
                holder.type.setText(((Aircraft) unit).getAircraftData().getRole());
                holder.classe.setText(((Aircraft) unit).getAircraftData().getModel());
                holder.id.setText("NA");
                holder.nameId.setText("NA");
                if (options.isAltitudeFeet())
                {
                	// A level of -1 means unknown and shows "?" in either unit.
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
                else 
                {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"%d m", (int) contact.getLevel()));
                }
                
            } else if (unit instanceof Missile) {
                holder.type.setText(unit.getType());
                // Missiles take the class text from their weapon's name.
                holder.classe.setText(((Missile) unit).getWeapon().getName());
                holder.id.setText("NA");
                holder.nameId.setText("NA");
                if (options.isAltitudeFeet())
                {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
                else 
                {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"%d m", (int) contact.getLevel()));
                }
            } else if (unit instanceof Torpedo) {
                holder.type.setText(unit.getType());
                // The torpedo's weapon is cast to TorpedoWeapon to reach the name in its torpedo
                // data.
                holder.classe.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getName());
                holder.id.setText("NA");
                holder.nameId.setText("NA");
                // A torpedo's level is shown as a depth, with the same minus prefix and
                // isDepthMeter choice as submarines.
                if (options.isDepthMeter())
                {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"-%d m", (int) contact.getLevel()));
                }
                else 
                {
                	if (contact.getLevel() == -1)
                        holder.level.setText("?");
                	else
                        holder.level.setText(String.format(Locale.getDefault(),"-%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
            }
        } catch (Exception e) {
            // rendering errors are ignored; the row is returned as it stands
        }            

        return convertView;
    }

    /**
     * Formats seconds as two-digit minutes:seconds and drops whole hours, so 3725 seconds (1 h 2
     * min 5 s) gives "02:05".
     */
    private String convertTime(long seconds) {
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        return String.format(Locale.US,"%02d:%02d",  minute, second);
    }

    /**
     * Holds a row's text views; stored as the row's tag so a recycled row is refilled without new
     * lookups.
     */
    private class ViewHolder {

        TextView name;
        TextView speed;
        TextView heading;
        TextView level;        
        TextView posture;
        TextView type;
        TextView classe;
        TextView id;
        TextView nameId;
        TextView time;
    }
}
