/*
 * Turns the game's contact list into rows of a sensor sheet, one row per Contact, from each
 * contact's measured bearing, distance, speed, heading and level and its unit's type data. The
 * adapter keeps its own copy of the list, and getView reuses row views through a ViewHolder stored
 * as the view's tag. The row whose index equals the map's selected contact position is coloured as
 * selected, and the other fields are formatted according to the concrete unit class. A value of -1
 * from the contact is shown as "?", and the Options settings switch levels between metres and
 * feet. Rows for contacts with a pending next time are collapsed unless debug mode is on.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactSheetAdapter extends BaseAdapter {

    /**
     * Read on every bind, so changing the altitude, depth or debug options takes effect the next
     * time a row is redrawn.
     */
    private final Options options;

    private final LayoutInflater inflater;

    /**
     * Private copy that setContacts replaces as a whole; getCount, getItem and getView all index
     * into it, so positions refer to this copy and not to the caller's list.
     */
    private List<Contact> contacts;

    /**
     * Only asked which list position is selected; the adapter never changes the selection itself.
     */
    private final Map map;

    private final int debugConsoleColor;

    /**
     * The colours work in pairs: selected rows use selectBrackgroungColor with itemSelectColor,
     * and all other rows use brackgroungColor with itemNormalColor.
     */
    private final int selectBrackgroungColor;

    private final int brackgroungColor;

    private final int itemSelectColor;

    private final int itemNormalColor;

    private final Context context;

    private final Typeface tf;

    /**
     * Holds a copy of the caller's list, which the game loop may change while the list shows it.
     * This method does not trigger a redraw, so the caller must notify the adapter after swapping
     * lists.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = new ArrayList<>(contacts);
    }

    /**
     * Copies the given list, so later changes to it are not seen until setContacts is called. The
     * five colours are read once here, so binding a row only applies stored ints and never goes
     * back to resources.
     */
    public ContactSheetAdapter(Context context, Options options, List<Contact> contacts, Map map, Typeface tf) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.options = options;
        this.contacts = new ArrayList<>(contacts);
        this.map = map;
        this.tf = tf;

        // Get Colors
        selectBrackgroungColor = context.getResources().getColor(R.color.selectBrackgroungColor);
        brackgroungColor = context.getResources().getColor(R.color.brackgroungColor);
        itemSelectColor = context.getResources().getColor(R.color.itemSelectColor);
        itemNormalColor = context.getResources().getColor(R.color.itemNormalColor);
        debugConsoleColor = context.getResources().getColor(R.color.debugConsoleColor);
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
        // The id is just the index, so after the list is replaced or reordered the same id names a
        // different contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // With an empty copy there is no contact to bind, so the offered view is handed back
        // unchanged instead of indexing into the list.
        if (contacts.isEmpty()) {
            return convertView;
        }

        Contact contact = contacts.get(position);

        // A row is inflated only when no recycled view is offered; its twelve TextViews are looked
        // up once and kept in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_contact_sheet, parent, false);

            holder.name = convertView.findViewById(R.id.textViewContactName);
            holder.bearing = convertView.findViewById(R.id.textViewContactBearing);
            holder.distance = convertView.findViewById(R.id.textViewContactDistance);
            holder.speed = convertView.findViewById(R.id.textViewContactSpeed);
            holder.heading = convertView.findViewById(R.id.textViewContactHeading);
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

        // Highlight selected item
        if (map.getPositionContact() == position) {
            // Both branches set every colour because a recycled row may still carry the highlight
            // from another position; setting only the selected case would leave a stale highlight.
            convertView.setBackgroundColor(selectBrackgroungColor);

            holder.name.setTextColor(itemSelectColor);
            holder.speed.setTextColor(itemSelectColor);
            holder.bearing.setTextColor(itemSelectColor);
            holder.distance.setTextColor(itemSelectColor);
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
            holder.bearing.setTextColor(itemNormalColor);
            holder.distance.setTextColor(itemNormalColor);
            holder.heading.setTextColor(itemNormalColor);
            holder.level.setTextColor(itemNormalColor);
            holder.posture.setTextColor(itemNormalColor);
            holder.type.setTextColor(itemNormalColor);
            holder.classe.setTextColor(itemNormalColor);
            holder.id.setTextColor(itemNormalColor);
            holder.nameId.setTextColor(itemNormalColor);
            holder.time.setTextColor(itemNormalColor);
        }

        Unit unit = contact.getUnit();

        // Next time takes priority over lost time: a contact with both above zero shows only the N
        // prefix, and with neither the field is cleared.
        if (contact.getNextTime() > 0) {
            holder.time.setText("N" + convertTime(contact.getNextTime()));
        } else if (contact.getLostTime() > 0) {
            holder.time.setText("L" + convertTime(contact.getLostTime()));
        } else {
            holder.time.setText("");
        }

        holder.name.setText(unit.getContactName());

        // -1 marks an unknown value throughout. With a known bearing, a bearingPlus of -1 means a
        // single bearing is shown; otherwise the plus and minus pair is shown, e.g. 45.7 and 30.2
        // become "45/30" because the int cast truncates.
        if (contact.getBearing() == -1)
            holder.bearing.setText("?");
        else if (contact.getBearingPlus() == -1)
            holder.bearing.setText(String.format(Locale.getDefault(), "%d", (int) contact.getBearing()));
        else
            holder.bearing.setText(String.format(Locale.getDefault(), "%d", (int) contact.getBearingPlus()) + "/" + String.format(Locale.getDefault(), "%d", (int) contact.getBearingMinus()));


        // Distance keeps one decimal in the default locale, so 12.34 prints as 12.3 or 12,3
        // depending on the device's decimal separator.
        if (contact.getDistance() == -1) {
            holder.distance.setText("?");
        } else
            holder.distance.setText(String.format(Locale.getDefault(), "%.1f", contact.getDistance()));

        if (contact.getSpeed() == -1) {
            holder.speed.setText("?");
        } else
            holder.speed.setText(String.format(Locale.getDefault(), "%d", (int) contact.getSpeed()));

        if (contact.getHeading() == -1)
            holder.heading.setText("?");
        else
            holder.heading.setText(String.format(Locale.getDefault(), "%d", (int) contact.getHeading()));

        holder.posture.setText(contact.getPosture());

        // Level shown in m or ft depending on options
        if (unit instanceof PortBase) {
            // For ports, the bearing, speed and heading written above are overwritten with NA, so
            // this branch must run after that generic formatting. The level is printed without the
            // -1 check that moving units get.
            Base unit2 = (Base) unit;


            holder.type.setText(unit.getType());
            holder.classe.setText(unit2.getName());
            holder.id.setText("NA");
            holder.nameId.setText("NA");
            holder.bearing.setText("NA");
            holder.speed.setText("NA");
            holder.heading.setText("NA");

            if (options.isAltitudeFeet())
                holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
            else
                holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));

        } else if (unit instanceof AirBase) {
            // Handled the same way as ports: fixed text for identity and motion, with the level
            // converted only by the altitude option.
            Base unit2 = (Base) unit;

            holder.type.setText(unit.getType());
            holder.classe.setText(unit2.getName());
            holder.id.setText("NA");
            holder.nameId.setText("NA");
            holder.bearing.setText("NA");
            holder.speed.setText("NA");
            holder.heading.setText("NA");


            if (options.isAltitudeFeet())
                holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
            else
                holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));

        } else if (unit instanceof Ship) {
            Ship unit2 = (Ship) unit;
            holder.type.setText(unit2.getShipData().getShipType());
            holder.classe.setText(unit2.getShipData().getClassName());

            // An empty hull number shows "?" for both the number and the name; otherwise both come
            // from the unit.
            if (!(unit2.getNo().equals(""))) {
                holder.id.setText(unit2.getNo());
                holder.nameId.setText(unit2.getName());
            } else {
                holder.id.setText("?");
                holder.nameId.setText("?");
            }

            holder.level.setText("Surface");

        } else if (unit instanceof Submarine) {
            Submarine unit2 = (Submarine) unit;
            holder.type.setText(unit2.getShipData().getShipType());
            holder.classe.setText(unit2.getShipData().getClassName());

            if (!(unit2.getNo().equals(""))) {
                holder.id.setText(unit2.getNo());
                holder.nameId.setText(unit2.getName());
            } else {
                holder.id.setText("?");
                holder.nameId.setText("?");
            }

            // The surface test reads the unit's own depth, not the contact's measured level, so a
            // surfaced boat shows Surface even when its level is -1. Deeper boats get a leading
            // minus, e.g. a level of 100 shows "-100 m" or the Util.meterToFeet value in ft.
            if (unit2.getDepth() == 0) {
                holder.level.setText("Surface");
            } else if (options.isDepthMeter()) {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "-%d m", (int) contact.getLevel()));
            } else {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "-%d ft", (int) Util.meterToFeet(contact.getLevel())));
            }

        } else if (unit instanceof Aircraft) {
            // Aircraft show role and model. Altitude follows isAltitudeFeet while submarines and
            // torpedoes follow isDepthMeter, so the two options act independently.
            Aircraft unit2 = (Aircraft) unit;
            holder.type.setText(unit2.getAircraftData().getRole());
            holder.classe.setText(unit2.getAircraftData().getModel());
            holder.id.setText("NA");
            holder.nameId.setText("NA");

            if (options.isAltitudeFeet()) {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
            } else {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));
            }
        } else if (unit instanceof Missile) {
            Missile unit2 = (Missile) unit;
            holder.type.setText(unit.getType());
            holder.classe.setText(unit2.getWeapon().getName());
            holder.id.setText("NA");
            holder.nameId.setText("NA");

            if (options.isAltitudeFeet()) {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "%d ft", (int) Util.meterToFeet(contact.getLevel())));
            } else {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "%d m", (int) contact.getLevel()));
            }
        } else if (unit instanceof Torpedo) {
            Torpedo unit2 = (Torpedo) unit;
            holder.type.setText(unit.getType());
            // The weapon is cast to TorpedoWeapon, so a Torpedo holding another weapon type would
            // throw ClassCastException here.
            holder.classe.setText(((TorpedoWeapon) unit2.getWeapon()).getTorpedoData().getName());
            holder.id.setText("NA");
            holder.nameId.setText("NA");

            if (options.isDepthMeter()) {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "-%d m", (int) contact.getLevel()));
            } else {
                if (contact.getLevel() == -1)
                    holder.level.setText("?");
                else
                    holder.level.setText(String.format(Locale.getDefault(), "-%d ft", (int) Util.meterToFeet(contact.getLevel())));
            }
        }


        // Hide upcoming contacts unless in debug mode
        if (contact.getNextTime() > 0 && !options.isDebug()) {
            // GONE only hides the row: getCount still includes it, so positions and the selected
            // index stay aligned with the list copy. The other branch resets VISIBLE because a
            // recycled row may arrive hidden.
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Formats a count of seconds as minutes and seconds and drops whole hours, so 3725 gives (3725
     * / 60) % 60 = 2 minutes and 5 seconds, "02:05". Locale.US keeps the digits ASCII.
     */
    private String convertTime(long unixTime) {
        long seconds = unixTime % 60;
        long minutes = (unixTime / 60) % 60;

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }


    /**
     * Caches one row's TextViews in the row's tag; each field matches the layout id looked up in
     * getView.
     */
    private class ViewHolder {
        TextView name;
        TextView bearing;
        TextView distance;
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
