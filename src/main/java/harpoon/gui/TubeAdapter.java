/*
 * Supplies spinner rows for a list of Ammunition, one row per entry, showing the weapon name and
 * its current count. The constructor copies the given list. getView fills either a new
 * spinner_item_ammunitions row or a recycled one through a cached ViewHolder.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.weapon.Ammunition;

import java.util.ArrayList;
import java.util.List;

public class TubeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Ammunition> ammunitions;

    public TubeAdapter(Context context, List<Ammunition> ammunitions) {
    	inflater = LayoutInflater.from(context);
        // Copied into a new list, so later changes to the caller's list do not reach the spinner.
        this.ammunitions = new ArrayList<>();
        this.ammunitions.addAll(ammunitions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.spinner_item_ammunitions, parent, false);
            holder.name = convertView.findViewById(R.id.textViewName);
            holder.quantity = convertView.findViewById(R.id.textViewQuantity);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An entry with no weapon shows "Void" and a blank quantity; the blank also clears a count
        // left on a recycled row.
        if (ammunitions.get(position).getWeapon() == null)
        {
            holder.name.setText("Void");
            holder.quantity.setText("");
        }
        else
        {
            holder.name.setText(ammunitions.get(position).getWeapon().getName());
            // A current count of 4, for example, shows as "x4".
            holder.quantity.setText("x" + ammunitions.get(position).getCurrent());
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
       // BaseAdapter's default calls getView, so the open drop-down uses the same row layout as
       // the closed spinner.
       return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return ammunitions.size();
    }

    @Override
    public Object getItem(int i) {
        return ammunitions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {

        TextView name;
        TextView quantity;
    }
}
