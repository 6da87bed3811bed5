/*
 * Fills an end-of-game score list, one row per Player, with name, side, result text, score and the
 * cost-to-taxpayer value, reusing row views through a ViewHolder kept in each row's tag.
 */
package com.torvatra.harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.rule.Player;

import java.util.List;
import java.util.Locale;

public class ScoreDialogAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Player> players;

    public ScoreDialogAdapter(Context context, List<Player> players) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.players = players;
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // A null convertView means a fresh item_score row. Its five text views are looked up once
        // and kept in the tag, and recycled rows skip the lookups.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_score, parent, false);
            holder.namePlayer = (TextView) rowView.findViewById(R.id.textViewName);
            holder.belligerent = (TextView) rowView.findViewById(R.id.textViewBelligerent);
            holder.resultat = (TextView) rowView.findViewById(R.id.textViewResultat);
            holder.score = (TextView) rowView.findViewById(R.id.textViewScore);
            holder.taxe = (TextView) rowView.findViewById(R.id.textViewCostToTaxpayer);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.namePlayer.setText(players.get(position).getName());
        holder.belligerent.setText(players.get(position).getBelligerent());
        holder.resultat.setText(players.get(position).getResultat());
        // Score and tax are integral values formatted with %d in the device's default locale, so
        // digits follow the device's settings; for example, a score of 1250 shows "1250".
        holder.score.setText(String.format(Locale.getDefault(), "%d", players.get(position).getScore()));
        holder.taxe.setText(String.format(Locale.getDefault(), "%d", players.get(position).getTaxe()));
        return rowView;
    }


    /**
     * Caches the row's text views so rebinding a recycled row needs no findViewById calls.
     */
    private class ViewHolder {
        TextView namePlayer;
        TextView belligerent;
        TextView resultat;
        TextView score;
        TextView taxe;

    }
}
