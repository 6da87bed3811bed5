/*
 * Turns contacts into rows of the unit sheet: contact name, speed, heading, level, posture, type,
 * class, hull number and ship name. A branch picked by the unit's class fills each row's fields.
 * The level unit follows the options: the depth setting for port bases, ships, submarines and
 * torpedoes, and the altitude setting for air bases, aircraft and missiles. The map's unit
 * position marks the selected row, and units that are neither visible nor grouped show in faded
 * text. The contact list is held by reference and swapped through setContacts by UnitSheet.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.unit.AirBase;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Base;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.PortBase;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.zutil.Util;

import java.util.List;
import java.util.Locale;

public class UnitSheetAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Options options;
    private List<Contact> contacts;
    private Map map;

    /**
     * Only swaps the reference; UnitSheet.updateData follows it with notifyDataSetChanged on the
     * UI thread.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Options and map are kept by reference, so unit settings and selection changes show on the
     * next redraw.
     */
    public UnitSheetAdapter(Context context, Options options, List<Contact> contacts, Map map) {
        inflater = LayoutInflater.from(context);
        this.options = options;
        this.contacts = contacts;
        this.map = map;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while filling a row is caught. Every text of that row then shows "- -"
        // rather than values left from a previously shown contact.
        try {
            // With an empty list the given convertView is returned as is, which may be null.
            if (contacts.isEmpty())
                return convertView;

            ViewHolder holder;
            // Inflates and looks up the nine text views only for a new row; recycled rows get them
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_unit_sheet, parent, false);

                holder.name = convertView.findViewById(R.id.textViewContactName);
                holder.speed = convertView.findViewById(R.id.textViewContactSpeed);
                holder.heading = convertView.findViewById(R.id.textViewContactHeading);
                holder.level = convertView.findViewById(R.id.textViewContactAltitude);
                holder.posture = convertView.findViewById(R.id.textViewContactPosture);
                holder.type = convertView.findViewById(R.id.textViewContactType);
                holder.classe = convertView.findViewById(R.id.textViewContactClass);
                holder.id = convertView.findViewById(R.id.textViewContactId);
                holder.nameId = convertView.findViewById(R.id.textViewContactNameId);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set a background because rows are recycled: grey 210 marks the
            // selected unit, 185 the others.
            if (map.getPositionUnit() == position) {
                convertView.setBackgroundColor(Color.rgb(210, 210, 210));
            } else {
                convertView.setBackgroundColor(Color.rgb(185, 185, 185));
            }

            Contact contact = contacts.get(position);
            Unit unit = contact.getUnit();

            // Units that are neither visible nor a group get the same grey at alpha 112 of 255,
            // about 44% opaque. The else branch restores full opacity, which is needed because a
            // recycled row may still carry faded colors.
            if(!unit.isVisible() && !unit.isGroup()) {
                holder.name.setTextColor(Color.argb(112, 102, 102, 102));
                holder.speed.setTextColor(Color.argb(112, 102, 102, 102));
                holder.heading.setTextColor(Color.argb(112, 102, 102, 102));
                holder.level.setTextColor(Color.argb(112, 102, 102, 102));
                holder.posture.setTextColor(Color.argb(112, 102, 102, 102));
                holder.type.setTextColor(Color.argb(112, 102, 102, 102));
                holder.classe.setTextColor(Color.argb(112, 102, 102, 102));
                holder.id.setTextColor(Color.argb(112, 102, 102, 102));
                holder.nameId.setTextColor(Color.argb(112, 102, 102, 102));
            } else {
                holder.name.setTextColor(Color.rgb(102, 102, 102));
                holder.speed.setTextColor(Color.rgb(102, 102, 102));
                holder.heading.setTextColor(Color.rgb(102, 102, 102));
                holder.level.setTextColor(Color.rgb(102, 102, 102));
                holder.posture.setTextColor(Color.rgb(102, 102, 102));
                holder.type.setTextColor(Color.rgb(102, 102, 102));
                holder.classe.setTextColor(Color.rgb(102, 102, 102));
                holder.id.setTextColor(Color.rgb(102, 102, 102));
                holder.nameId.setTextColor(Color.rgb(102, 102, 102));
            }
            holder.name.setText(unit.getContactName());
            // A speed or heading of -1 shows "- -"; other values are truncated, so 12.8 shows
            // "12".
            if (contact.getSpeed() == -1) {
                holder.speed.setText("- -");
            } else {
                holder.speed.setText(String.format(Locale.getDefault(), "%d", (int) contact.getSpeed()));
            }
            if (contact.getHeading() == -1) {
                holder.heading.setText("- -");
            } else {
                holder.heading.setText(String.format(Locale.getDefault(), "%d", (int) contact.getHeading()));
            }
            holder.posture.setText(contact.getPosture());
            // The first matching class wins, so this order decides which fields a unit gets. Port
            // and air bases are cast to Base for their name. Level, type, class and id texts are
            // set only inside these branches.
            if (unit instanceof PortBase) {
                holder.type.setText(unit.getType());
                holder.classe.setText(((Base) unit).getName());
                holder.id.setText("- -");
                holder.nameId.setText("- -");
                // Ships and port bases show their level as a positive number: meters when
                // isDepthMeter is true, otherwise feet from Util.meterToFeet. Both are truncated,
                // so a level of 12.7 shows "12 m".
                if(options.isDepthMeter()) {
                    holder.level.setText(String.format(Locale.getDefault(),"%d m", (int)contact.getLevel()));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
            } else if (unit instanceof AirBase) {
                holder.type.setText(unit.getType());
                holder.classe.setText(((Base) unit).getName());
                holder.id.setText("- -");
                holder.nameId.setText("- -");
                // Here the altitude option picks the unit, and true means feet, the opposite sense
                // of the depth option.
                if (options.isAltitudeFeet()) {
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));
                }
            } else if (unit instanceof Ship) {
                holder.type.setText(((Ship) unit).getShipData().getShipType());
                holder.classe.setText(((Ship) unit).getShipData().getClassName());

                // A ship without a hull number shows "- -" for both number and name. getNo must
                // not return null, or equals throws and the catch blanks the row.
                if (!((Ship) unit).getNo().equals("")) {
                    holder.id.setText(((Ship) unit).getNo());
                    holder.nameId.setText(((Ship) unit).getName());
                } else {
                    holder.id.setText("- -");
                    holder.nameId.setText("- -");
                }
                if(options.isDepthMeter()) {
                    holder.level.setText(String.format(Locale.getDefault(),"%d m", (int)contact.getLevel()));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
            } else if (unit instanceof Submarine) {
                holder.type.setText(((Submarine) unit).getShipData().getShipType());
                holder.classe.setText(((Submarine) unit).getShipData().getClassName());
                // Submarines show their number and name without the empty check made for ships.
                holder.id.setText(((Submarine) unit).getNo());
                holder.nameId.setText(((Submarine) unit).getName());
                if(options.isDepthMeter()) {
                    // Depth is printed with a leading minus, so a level of 50 shows "-50 m"; the
                    // same holds for torpedoes below.
                    holder.level.setText(String.format(Locale.getDefault(),"-%d m", (int)contact.getLevel()));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "-%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
            } else if (unit instanceof Aircraft) {
                // Aircraft show their role as type and their model as class; they carry no number
                // or name.
                holder.type.setText(((Aircraft) unit).getAircraftData().getRole());
                holder.classe.setText(((Aircraft) unit).getAircraftData().getModel());
                holder.id.setText("- -");
                holder.nameId.setText("- -");
                if (options.isAltitudeFeet()) {
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));
                }
            } else if (unit instanceof Missile) {
                holder.type.setText(unit.getType());
                // A missile's class column shows its weapon's name.
                holder.classe.setText(((Missile) unit).getWeapon().getName());
                holder.id.setText("- -");
                holder.nameId.setText("- -");
                if (options.isAltitudeFeet()) {
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));
                }
            } else if (unit instanceof Torpedo) {
                holder.type.setText(unit.getType());
                // The torpedo's weapon must be a TorpedoWeapon. Otherwise the cast throws and the
                // row shows "- -".
                holder.classe.setText(((TorpedoWeapon) ((Torpedo) unit).getWeapon()).getTorpedoData().getName());
                holder.id.setText("- -");
                holder.nameId.setText("- -");
                if(options.isDepthMeter()) {
                    holder.level.setText(String.format(Locale.getDefault(),"-%d m", (int)contact.getLevel()));
                } else {
                    holder.level.setText(String.format(Locale.getDefault(), "-%d ft", (int) Util.meterToFeet(contact.getLevel())));
                }
            }
        } catch(Exception e) {
            // The holder exists only if the row was inflated before the throw; if the failure came
            // earlier, convertView stays null and null is returned. Only texts are reset, so the
            // background and text colors keep what was set before the failure.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.name.setText("- -");
                holder.speed.setText("- -");
                holder.heading.setText("- -");
                holder.level.setText("- -");
                holder.posture.setText("- -");
                holder.type.setText("- -");
                holder.classe.setText("- -");
                holder.id.setText("- -");
                holder.nameId.setText("- -");
            }
        }
        // May return null when the list is empty or the row was never inflated.
        return convertView;
    }

    /**
     * Caches the row's nine text views so getView does not search the layout again for a recycled
     * row.
     */
    private class ViewHolder {
        TextView name;
        TextView speed;
        TextView heading;
        TextView level;
        TextView type;
        TextView classe;
        TextView id;
        TextView nameId;
        TextView posture;
    }
}
