/*
 * Shows the seats of a game lobby, one row per place, with its number, player name and ping,
 * tinted by side. A place's type is also the position in the shared type spinner: 5 shows as
 * "Closed", 0 is a human seat and any other value is a computer seat. Only when `host` is true are
 * the spinners enabled and listened to. A change of selection rewrites the place's type and
 * player, passes the place to `MainActivity` through `joinPlacesBlue` or `joinPlacesRed` by side,
 * and redraws the list.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.net.Place;
import harpoon.rule.Player;

import java.util.List;

public class PlayerDialogAdapter extends BaseAdapter {

	private final Activity activity;
	private final MainActivity mainActivity;
	private final LayoutInflater inflater;
	private final List<Place> places;
	private final ArrayAdapter spinnerAdapter;
	private final boolean host;
	/**
	 * Holds `this` so the anonymous spinner listener in `getView` can redraw the list after it
	 * edits a place.
	 */
	private final PlayerDialogAdapter playerDialogAdapter;
	
	public PlayerDialogAdapter(Activity activity, Context context, List<Place> places, boolean host){		
		this.activity = activity;
		mainActivity = (MainActivity)activity;
		inflater = LayoutInflater.from(context);	
		this.places = places;
		playerDialogAdapter = this;
		this.host = host;
		// One adapter serves every row's spinner; its item positions are the type values that
		// `setSelection` and `onItemSelected` exchange.
		spinnerAdapter = ArrayAdapter.createFromResource(context,
				R.array.type_player, R.layout.spinner_item_player);
	}

	@Override
	public int getCount() {
		return places.size();
	}

	@Override
	public Object getItem(int position) {		
		return places.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;		
		if (convertView == null) {
			holder = new ViewHolder();		
			convertView = inflater.inflate(R.layout.item_player, parent, false);
			holder.num = (TextView) convertView.findViewById(R.id.textViewNum);
			holder.name = (TextView) convertView
					.findViewById(R.id.textViewName);
			holder.type = (Spinner) convertView.findViewById(R.id.spinnerPlayer);
			holder.ping = (TextView) convertView
					.findViewById(R.id.textViewPing);

			holder.type.setAdapter(spinnerAdapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// NATO places get a translucent blue background (alpha 100); every other side gets red.
		if(places.get(position).getBelligerent().equals("NATO"))
			convertView.setBackgroundColor(Color.argb(100, 0, 0, 120));
		else
			convertView.setBackgroundColor(Color.argb(100, 120, 0, 0));
		
		holder.num.setText(String.valueOf(places.get(position).getNum()));
		if(places.get(position).getType() != 5){
			if(places.get(position).getType() == 0){
				if(!places.get(position).getPlayer().getName().equals("Wait Player")){
					holder.name.setText(places.get(position).getPlayer().getName());
					// Ping text: an empty value or "?" is shown as it is, as is "Ping...". A
					// number below 1 shows "Host", and any other number gets "ms", so "42" shows
					// "42ms".
					if(places.get(position).getPlayer().getPing().equals("") | places.get(position).getPlayer().getPing().equals("?")){
						holder.ping.setText(places.get(position).getPlayer().getPing());
					}else{
						if(places.get(position).getPlayer().getPing().equals("Ping...")){
							holder.ping.setText("Ping...");
						}else{
							if(Double.valueOf(places.get(position).getPlayer().getPing()) < 1){
								holder.ping.setText("Host");
							}else{
								holder.ping.setText(places.get(position).getPlayer().getPing()+"ms");
							}
						}
					}				
				}else{
					holder.name.setText("Wait Player");
					holder.ping.setText("- -");					
				}
			}else{
				if(places.get(position).getPlayer() != null){
					holder.name.setText(places.get(position).getPlayer().getName());					
				}
				holder.ping.setText("- -");
			}
		}else{
			holder.name.setText("Closed");
			holder.ping.setText("- -");
		}		
		
		// The spinner is enabled only for the host, and never on the row of the place that holds
		// the host player.
		boolean canOpen = true;
		if(host){
			if(places.get(position).getPlayer() != null){
				if(places.get(position).getPlayer().isHost())
					canOpen = false;
			}
		}else
			canOpen = false;
					
		if(!canOpen)
			holder.type.setEnabled(false);		
		else
			holder.type.setEnabled(true);
		
		if(host){
			holder.type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int select, long arg3) {	
					// `setSelection` below reports the place's current type back to this listener;
					// the comparison makes that call do nothing, so only a real change edits the
					// place.
					if(places.get(position).getType() != select){
						places.get(position).setType(select);
						if(select != 5){
							if(select == 0){
								// A reopened human seat gets a "Wait Player" placeholder with ping
								// "?", is passed on by side, and `updateNSD` is called.
								places.get(position).setPlayer(new Player(0, "Wait Player", places.get(position).getBelligerent(), "Player", position, "?"));
								if(places.get(position).getBelligerent().equals("NATO"))
									((MainActivity)activity).joinPlacesBlue(places.get(position), position);
								else
									((MainActivity)activity).joinPlacesRed(places.get(position), position);
								((MainActivity)activity).updateNSD();
							}else{
								// Computer names number NATO seats from 1 and PACT seats from 11,
								// so PACT position 2 becomes "Computer 13".
								int ord = position;
								if(places.get(position).getBelligerent().equals("PACT"))
									ord += 10;
								ord += 1;
								places.get(position).setPlayer(new Player(select, "Computer " + ord, places.get(position).getBelligerent()));
								if(places.get(position).getBelligerent().equals("NATO"))
									((MainActivity)activity).joinPlacesBlue(places.get(position), position);
								else
									((MainActivity)activity).joinPlacesRed(places.get(position), position);
							}
						}else{							
							// Closing drops the player and sets the type back to 5.
							places.get(position).setPlayer(null);							
							places.get(position).setType(5);	
							if(places.get(position).getBelligerent().equals("NATO"))
								((MainActivity)activity).joinPlacesBlue(places.get(position), position);
							else
								((MainActivity)activity).joinPlacesRed(places.get(position), position);
						}
						playerDialogAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}

			});
		}
		
		// Done after the listener is set, so the spinner shows the stored type even on a recycled
		// row.
		holder.type.setSelection(places.get(position).getType());
			
		return convertView;
	}

	/**
	 * Cached child views, kept in the row's tag so recycled rows skip `findViewById`.
	 */
	private class ViewHolder {
		TextView num;
		TextView name;
		Spinner type;
		TextView ping;
	}
}
