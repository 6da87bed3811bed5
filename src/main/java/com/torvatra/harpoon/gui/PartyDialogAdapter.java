/*
 * Adapts a list of Party entries to the rows of a party selection dialog, one row per entry in
 * list order. getView inflates the row layout only when no recycled row is offered. It keeps the
 * row's text views in a ViewHolder stored in the row tag, then fills them from the Party at that
 * position on every call.
 */
package com.torvatra.harpoon.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;

import java.util.List;

public class PartyDialogAdapter extends BaseAdapter {

    /*########
        Fields
      ########*/

    LayoutInflater inflater;
    /**
     * Kept by reference and read on each call, so entries added or removed later appear only after
     * the adapter is notified of the change.
     */
    List<Party> partys;

    /*############
        Generator
      ############*/

    public PartyDialogAdapter(Context context, List<Party> partys) {

        inflater = LayoutInflater.from(context);
        this.partys = partys;
    }

    @Override
    public int getCount() {
        return partys.size();
    }

    @Override
    public Object getItem(int i) {
        return partys.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; parties are not tied to any stable key.
        return i;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getView(int i, View rowView, ViewGroup viewGroup) {

        // Optimisation du défilement de la liste
        ViewHolder viewHolder;
        // A row is inflated and its views looked up only once; recycled rows return their
        // ViewHolder through the tag.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_party_dialog, viewGroup, false);
            viewHolder.namePlayer = rowView.findViewById(R.id.textViewNamePlayer);
            viewHolder.ip = rowView.findViewById(R.id.textViewIp);
            viewHolder.nameParty = rowView.findViewById(R.id.textViewNameParty);
            viewHolder.nameScenario = rowView.findViewById(R.id.textViewNameScenario);
            viewHolder.numberPlace = rowView.findViewById(R.id.textViewNumberPlace);
            viewHolder.version = rowView.findViewById(R.id.textViewVersion);

            rowView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) rowView.getTag();

        // Remplissage des textView

        viewHolder.namePlayer.setText(partys.get(i).getNamePlayer());
        // Address shown as host:port; a null field appears as the text null, since string
        // concatenation converts it.
        viewHolder.ip.setText(partys.get(i).getIp() + ":" + partys.get(i).getPort());
        viewHolder.nameParty.setText(partys.get(i).getNameParty());
        viewHolder.nameScenario.setText(partys.get(i).getNameScenario());
        // Players over places, for example 2 players in a party of 4 places shows 2/4.
        viewHolder.numberPlace.setText(partys.get(i).getNbrPlayer() + "/" + partys.get(i).getNbrPlace());
        viewHolder.version.setText(partys.get(i).getVersion());

        return rowView;
    }

     /*#########
        Class
      #########*/

    private class ViewHolder {
        /**
         * Row views found once at inflation and refilled for each position the row shows.
         */
        TextView namePlayer, nameParty, nameScenario, numberPlace, version, ip;
    }
}
