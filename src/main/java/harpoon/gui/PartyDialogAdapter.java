package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;

import java.util.List;

/**
 * Adpater for party dialog
 * 
 */
public class PartyDialogAdapter extends BaseAdapter {
    // Private attributes    
    LayoutInflater inflater; // LayoutInflater for presentation  
    /**
     * The caller's list is kept, not copied, so changes to it appear once notifyDataSetChanged()
     * is called.
     */
    List<Party> partys; // List of game

    @Override
    public int getCount() { return partys.size();}

    @Override
    public Object getItem(int position) { return partys.get(position);}

    /**
     * The item id is the position itself, so ids change whenever the list is reordered or
     * shortened.
     */
    @Override
    public long getItemId(int position) {return position;}
    
    /**
     * Contructor of the class
     * @param context The context
     * @param partys List of game
     */
    public PartyDialogAdapter(Context context, List<Party> partys) {
        // Getting LayoutInflater
        inflater = LayoutInflater.from(context);
        // Retriving all game
        this.partys = partys;
    }
    
    /**
     * Holder for store controls
     */
    private class ViewHolder {       
        // Hlder controls        
        TextView namePlayer;
        TextView ip;
        TextView nameParty;
        TextView nameScenario;
        TextView numberPlace;
        TextView version;
    }
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
       
        View view;        
        ViewHolder holder;
        // Controls are looked up once per inflated row and stored in the view tag for reuse.
        if (convertView == null) {
            // Geting all controls in the view
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_party_dialog, parent, false); // Get view
            holder.namePlayer =  view.findViewById(R.id.textViewNamePlayer);
            holder.ip =  view.findViewById(R.id.textViewIp);
            holder.nameParty =  view.findViewById(R.id.textViewNameParty);
            holder.nameScenario =  view.findViewById(R.id.textViewNameScenario);
            holder.numberPlace =  view.findViewById(R.id.textViewNumberPlace);
            holder.version =  view.findViewById(R.id.textViewVersion);
                       
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView; 
        }
     // Display all informations concerning the game
     holder.namePlayer.setText(partys.get(position).getNamePlayer());
     // Shown as "ip:port"; a null part appears as "null".
     holder.ip.setText(partys.get(position).getIp() + ":" + partys.get(position).getPort());
     holder.nameParty.setText(partys.get(position).getNameParty());
     holder.nameScenario.setText(partys.get(position).getNameScenario());
     // Shown as players over places, e.g. 3 of 8 shows "3/8".
     holder.numberPlace.setText(partys.get(position).getNbrPlayer() + "/" + partys.get(position).getNbrPlace());
     holder.version.setText(partys.get(position).getVersion());
        
        return view;
    }   
}
