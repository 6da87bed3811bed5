/*
 * Feeds a list of targeting candidates into a dialog's list view, one row per Target with name,
 * posture, speed, heading, bearing and distance. Rows are inflated once and then recycled through
 * a ViewHolder kept in the view's tag, so getView only rebinds text. The list can be swapped with
 * setTargets, after which the caller has to notify the adapter for the dialog to redraw.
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
import harpoon.rule.Target;
import harpoon.unit.Aircraft;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;

import java.util.List;
import java.util.Locale;

public class TargetDialogAdapter extends BaseAdapter {

    /**
     * The adapter stores the caller's list reference itself, so changes made to that list appear
     * on the next redraw.
     */
    LayoutInflater inflater;
    List<Target> targets;

    public void setTargets(List<Target> targets) {
        this.targets = targets;
    }

    public TargetDialogAdapter(Context context, List<Target> targets) {
        this.inflater = LayoutInflater.from(context);
        this.targets = targets;
    }

    @Override
    public int getCount() {
        return targets.size();
    }

    @Override
    public Object getItem(int position) {
        return targets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not stay attached to a given target when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no row is available for reuse: inflate one, find its children
        // once and stash them in the tag; a recycled row brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_target_dialog, parent, false);

            holder.name = convertView.findViewById(R.id.textViewItemTargetName);
            holder.side = convertView.findViewById(R.id.textViewItemTargetSide);
            holder.speed = convertView.findViewById(R.id.textViewItemTargetSpeed);
            holder.heading = convertView.findViewById(R.id.textViewItemTargetHeading);
            holder.bearing = convertView.findViewById(R.id.textViewItemTargetBearing);
            holder.distance = convertView.findViewById(R.id.textViewItemTargetDistance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Target obj = targets.get(position);
        Unit unit = obj.getUnit();                                                                  // nous a avons une cible

        // Ships and submarines show their own name, or their contact name when the name is the
        // empty string; aircraft show their model and any other unit its type.
        if (unit instanceof Ship) {
            Ship ship=(Ship) unit;
            if (ship.getName().equals("")) {
                holder.name.setText(unit.getContactName());                                         // nom de l'unité
            } else {
                holder.name.setText(ship.getName());                                                // nom de l'unité
            }
        } else if (unit instanceof Submarine) {
            Submarine sub=(Submarine) unit;
            if (sub.getName().equals("")) {
                holder.name.setText(unit.getContactName());                                         // nom de l'unité
            } else {
                holder.name.setText(sub.getName());                                                 // nom de l'unité
            }
        } else if (unit instanceof Aircraft) {
            holder.name.setText(((Aircraft) unit).getAircraftData().getModel());                    // nom de l'unité
        } else {
            holder.name.setText(unit.getType());                                                    // nom de l'unité
        }
        holder.side.setText(obj.getPosture());                                                      // position de l'unité
        // on vérifie le type de l'unité
        if (unit instanceof Plateform) {
            holder.speed.setText(String.format(Locale.getDefault(),"%.1f", ((Plateform) unit).getSpeed()));             // vitesse
            // The cast to int truncates: a heading of 359.8 displays as 359°, and the bearing
            // below is cut the same way.
            holder.heading.setText(String.format(Locale.getDefault(),"%d\u00B0", (int) ((Plateform) unit).getHeading()));        // heading
        } else {
            holder.speed.setText("- -");
            holder.heading.setText("- -");
        }
        holder.bearing.setText(String.format(Locale.getDefault(),"%d\u00B0", (int) obj.getBearing()));   // bearing
        // Two decimals in the device locale, so 3.14159 shows as "3.14".
        holder.distance.setText(String.format(Locale.getDefault(),"%.2f", obj.getDistance()));          // distance
        // Applied on every bind rather than only at inflation; speed and heading keep the layout's
        // own typeface.
        holder.name.setTypeface(Typeface.MONOSPACE);
        holder.side.setTypeface(Typeface.MONOSPACE);
        holder.bearing.setTypeface(Typeface.MONOSPACE);
        holder.distance.setTypeface(Typeface.MONOSPACE);

        return convertView;
    }

    /**
     * Holds the six child views of one row so a recycled row needs no further findViewById calls.
     */
    private class ViewHolder {
        TextView name;
        TextView side;
        TextView speed;
        TextView heading;
        TextView bearing;
        TextView distance;
    }

}
