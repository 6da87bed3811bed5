/*
 * Fills a lobby list where each row is one Place: its number, occupant name, ping, and a spinner
 * choosing what fills the slot, tinted blue or red by side. The spinner index is the place's type
 * number: 0 is an open human slot, 5 is closed, and any other value is a computer. Only when host
 * is true does a spinner get a listener. Choosing a new type rewrites the Place in the shared
 * list, reports it to MainActivity through joinPlacesBlue or joinPlacesRed, and redraws the list.
 * With host false the rows only display.
 */
package com.torvatra.harpoon.gui;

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

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.net.Place;
import com.torvatra.harpoon.rule.Player;

import java.util.List;

public class PlayerDialogAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Place> places;
    /**
     * Built once from the type_player array and shared by every row's spinner, so spinner
     * positions line up with place type numbers.
     */
    private ArrayAdapter spinnerAdapter;
    /**
     * Whether this device runs the lobby; it decides if spinners can be changed and whether they
     * get listeners.
     */
    private boolean host;
    private Activity activity;
    /**
     * Holds this adapter so the anonymous listener in getView, where this means the listener, can
     * call notifyDataSetChanged.
     */
    private PlayerDialogAdapter playerDialogAdapter;


    public PlayerDialogAdapter(Activity activity, Context context, List<Place> places, boolean host) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.places = places;
        this.playerDialogAdapter = this;
        this.host = host;
        spinnerAdapter = ArrayAdapter.createFromResource(context, R.array.type_player, R.layout.spinner_item_player);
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
        View rowView = convertView;
        // A null convertView means a fresh row: it is inflated, its views are looked up once and
        // the holder is stored in the tag. Recycled rows reuse that holder and only have their
        // contents rewritten below.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_player, parent, false);
            holder.num = rowView.findViewById(R.id.textViewNum);
            holder.name = rowView.findViewById(R.id.textViewName);
            holder.type = rowView.findViewById(R.id.spinnerPlayer);
            holder.ping = (TextView) rowView.findViewById(R.id.textViewPing);
            holder.type.setAdapter(spinnerAdapter);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        if (places.get(position).getBelligerent().equals("Blue")) {
            rowView.setBackgroundColor(Color.argb(100, 0, 0, 120));
        } else {
            rowView.setBackgroundColor(Color.argb(100, 120, 0, 0));
        }
        holder.num.setText(String.valueOf(places.get(position).getNum()));
        // Type 5 shows "Closed", type 0 shows the occupant or the waiting placeholder, and any
        // other type shows the computer label; in every case except a named human slot the ping
        // reads "- -".
        if (places.get(position).getType() != 5) {
            if (places.get(position).getType() == 0) {
                if (!places.get(position).getPlayer().getName().equals("Wait Player")) {
                    holder.name.setText(places.get(position).getPlayer().getName());
                    // An empty or "?" ping is shown as is. Otherwise "Ping..." stays while
                    // waiting, and a number below 1 marks the host's own slot: "0.4" shows "Host"
                    // and "35" shows "35ms".
                    if (!places.get(position).getPlayer().getPing().equals("") && !places.get(position).getPlayer().getPing().equals("?")) {
                        //Si Ping
                        if (places.get(position).getPlayer().getPing().equals("Ping...")) {
                            holder.ping.setText("Ping...");
                        } else if (Double.valueOf(places.get(position).getPlayer().getPing()) < 1) {
                            holder.ping.setText("Host");
                        } else {
                            holder.ping.setText(places.get(position).getPlayer().getPing() + "ms");
                        }
                    } else {
                        holder.ping.setText(places.get(position).getPlayer().getPing());
                    }
                } else {
                    holder.name.setText("Wait Player");
                    holder.ping.setText("- -");
                }
            } else {
                holder.name.setText("Computeur");
                holder.ping.setText("- -");
            }
        } else {
            holder.name.setText("Closed");
            holder.ping.setText("- -");
        }
        // Clients can never change slots. The host cannot change the slot holding the host player,
        // so that slot can't be closed or given away; a closed slot with a null player stays
        // editable.
        if (!host) {
            holder.type.setEnabled(false);
        } else {
            if (places.get(position).getPlayer() != null && places.get(position).getPlayer().isHost()) {
                holder.type.setEnabled(false);
            } else {
                holder.type.setEnabled(true);
            }
        }
        if (host) {
            holder.type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // setSelection below fires this callback with the stored type. This inequality
                    // turns that call into a no-op, so the redraw it causes does not loop back
                    // into another change.
                    if (places.get(position).getType() != pos) {
                        places.get(position).setType(pos);
                        if (pos != 5) {
                            if (pos == 0) {
                                // Opening a human slot puts a "Wait Player" placeholder with ping
                                // "?" in it, which the display code above shows as waiting; only
                                // this case also calls updateNSD.
                                places.get(position).setPlayer(new Player(0, "Wait Player", places.get(position).getBelligerent(), "Player", position, "?"));
                                if (places.get(position).getBelligerent().equals("Blue")) {
                                    ((MainActivity) activity).joinPlacesBlue(places.get(position), position);
                                } else {
                                    ((MainActivity) activity).joinPlacesRed(places.get(position), position);
                                }
                                ((MainActivity) activity).updateNSD();
                            } else {
                                // Any other index that is not closed seats a computer player whose
                                // first argument is the chosen index.
                                places.get(position).setPlayer(new Player(pos, "Computer ", places.get(position).getBelligerent()));
                                if (places.get(position).getBelligerent().equals("Blue")) {
                                    ((MainActivity) activity).joinPlacesBlue(places.get(position), position);
                                } else {
                                    ((MainActivity) activity).joinPlacesRed(places.get(position), position);
                                }
                            }
                        } else {
                            // Closing empties the slot. The type is set to 5 again, as it already
                            // was above.
                            places.get(position).setPlayer(null);
                            places.get(position).setType(5);
                            if (places.get(position).getBelligerent().equals("Blue")) {
                                ((MainActivity) activity).joinPlacesBlue(places.get(position), position);
                            } else {
                                ((MainActivity) activity).joinPlacesRed(places.get(position), position);
                            }
                        }
                        // Redraws all rows so names, pings and enabled states follow the new type.
                        playerDialogAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // Shows the stored type. Rows are reused, so this runs on every bind to overwrite the
        // selection left by the previous row.
        holder.type.setSelection(places.get(position).getType());
        return rowView;
    }

    private class ViewHolder {
        TextView num;
        TextView name;
        Spinner type;
        TextView ping;
    }

}
