/*
 * Fills the score list, one row per player, with name, side, result text, score and cost to the
 * taxpayer. New rows are inflated once and their views cached in a `ViewHolder` stored as the tag,
 * and recycled rows reuse it.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.rule.Player;

import java.util.List;
import java.util.Locale;

public class ScoreDialogAdapter extends BaseAdapter {
	LayoutInflater inflater;
	List<Player> players;

	public ScoreDialogAdapter(Context context, List<Player> players) {
		inflater = LayoutInflater.from(context);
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
		// Only a new row is inflated; a recycled row brings its cached views through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_score, parent, false);
			holder.namePlayer = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.belligerent = (TextView) convertView
					.findViewById(R.id.textViewBelligerent);
			holder.resultat = (TextView) convertView
					.findViewById(R.id.textViewResultat);
			holder.score = (TextView) convertView
					.findViewById(R.id.textViewScore);
			holder.taxe = (TextView) convertView
					.findViewById(R.id.textViewCostToTaxpayer);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.namePlayer.setText(players.get(position).getName());
		holder.belligerent.setText(players.get(position).getBelligerent());
		holder.resultat.setText(players.get(position).getResultat());
		// Score and cost print as whole numbers through the device locale, so digits and signs
		// follow that locale.
		holder.score.setText(String.format(Locale.getDefault(), "%d", players.get(position).getScore()));
		holder.taxe.setText(String.format(Locale.getDefault(), "%d", players.get(position).getTaxe()));
				
		return convertView;
	}

	private class ViewHolder {
		TextView namePlayer;
		TextView belligerent;
		TextView resultat;
		TextView score;
		TextView taxe;
	}
}
