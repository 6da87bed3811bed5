/*
 * Lists ammunition entries, showing each weapon's name and current count, or "Void" for an entry
 * without a weapon. The constructor copies the given list, so entries added to or removed from the
 * caller's list afterwards do not change the rows. The Ammunition objects themselves are shared,
 * so the rows still show their current counts.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.weapon.Ammunition;

import java.util.ArrayList;
import java.util.List;

public class TubeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Ammunition> ammunitions;

    public TubeAdapter(Context context, List<Ammunition> ammunitions) {
        inflater = LayoutInflater.from(context);
        this.ammunitions = new ArrayList<>();
        this.ammunitions.addAll(ammunitions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;	
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.spinner_item_ammunitions, parent, false);

            holder.name =  convertView.findViewById(R.id.textViewName);
            holder.quantity =  convertView.findViewById(R.id.textViewQuantity);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null weapon marks an empty entry, shown as "Void" with a blank quantity; otherwise a
        // current count of 4 shows "x4". Both fields are always set because rows are recycled.
        if(ammunitions.get(position).getWeapon() == null) {
            holder.name.setText("Void");
            holder.quantity.setText("");
        } else {
            holder.name.setText(ammunitions.get(position).getWeapon().getName());
            holder.quantity.setText("x" + ammunitions.get(position).getCurrent());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent) {
        // BaseAdapter's default drop-down view calls getView, so the open list uses the same row
        // layout.
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return ammunitions.size();
    }

    @Override
    public Object getItem(int position) {
        return ammunitions.get(position);
    }

    @Override
    public long getItemId(int position) {
       return position;
    }

    private class ViewHolder {
        TextView name;
        TextView quantity;
    }
}
