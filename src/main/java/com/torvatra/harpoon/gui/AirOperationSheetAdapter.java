/*
 * Shows a unit's aircraft ramps as rows, each with a loadout button, a launch box, a countdown and
 * three alert boxes, and turns taps into ramp state and network orders. The ramp list is fixed at
 * construction. When the unit is an admiral of a group and its figurine is not select2, it holds
 * the ramps of every Ship in the group; otherwise it holds the unit's own ramps. Launch and the
 * three alerts behave as exclusive states: checking one clears the rest, and leaving launch sends
 * a withdrawal order and stops its timer. Each row widget carries its position as a tag so the
 * listeners know which ramp they act on.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.GamePlay;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gfx.UnitGroup;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.timer.RampTimer;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.DropTank;
import com.torvatra.harpoon.unit.Ramp;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.Weapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//////////////////////////////////////////////////
//	                    FICHE DE OPERATION AIR
//////////////////////////////////////////////////
public class AirOperationSheetAdapter extends BaseAdapter 
{    
	/**
	 * Caches one row's widgets and is stored as the row view's tag, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder 
	{
		TextView name;
		Button button;
		CheckBox launch;
		TextView time;
		CheckBox alert5;
		CheckBox alert15;
		CheckBox alert30;
	}
	
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	private GamePlay gamePlay;
    private Unit unit;
    private Typeface tf;
    private Map map;
    private List<Ramp> ramps;
    /**
     * Holds the most recently built order; each listener replaces it before transmitting.
     */
    private Order order;

  	//----------------------------------------------------------------------------
  	// CONSTRUCTEUR
  	//----------------------------------------------------------------------------
    public AirOperationSheetAdapter(Context context, Activity activity, Unit unit, Typeface tf)    
    {
    	this.context=context;
    	this.activity=activity;
    	this.unit=unit;
    	this.tf=tf;
    	// The activity must be a MainActivity, which supplies the game state and the map passed to
    	// launch timers.
    	MainActivity mainActivity=((MainActivity) activity);
    	gamePlay=mainActivity.getGamePlay();
    	map=mainActivity.getMap();
    	// Groupe : rampes de tous les navires du groupe
    	if (unit.isGroup() && unit.isAdmiral() && !unit.getFigurine().isSelect2()) 
       	{
       		// In group mode, a new list concatenates the ramps of each Ship in group order, and
       		// members that are not ships add nothing. Row positions index this combined list.
       		ramps=new ArrayList<Ramp>();
       		List<UnitGroup> units=unit.getGroups().getUnitGroups();
       		for (int i=0;i<units.size();i++)
       		{
       			if (units.get(i).getUnit() instanceof Ship) ramps.addAll(((Ship) units.get(i).getUnit()).getRamps());
       		}
	   	}	
	   	else ramps=((Ship) unit).getRamps();
    	inflater=LayoutInflater.from(context);
    }
    
	//----------------------------------------------------------------------------
  	// Charge la fiche des avions
  	//----------------------------------------------------------------------------
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
        // ViewHolder
        ViewHolder holder;
        // get Ramp
        Ramp ramp=ramps.get(position);
        
        //Inflate View
        if(convertView==null) convertView = inflater.inflate(R.layout.item_air_operation_sheet, parent, false);
        // A freshly inflated row has no tag yet, so it is the only case that builds a holder.
        if(convertView.getTag()==null) 
        {
            holder = new ViewHolder();
            holder.name=(TextView) convertView.findViewById(R.id.textViewName);
            holder.button=(Button) convertView.findViewById(R.id.button);
            holder.launch=(CheckBox) convertView.findViewById(R.id.checkBoxLaunch);
            holder.time=(TextView) convertView.findViewById(R.id.textViewTime);
            holder.alert5=(CheckBox) convertView.findViewById(R.id.checkBoxAlert5);
            holder.alert15=(CheckBox) convertView.findViewById(R.id.checkBoxAlert15);
            holder.alert30=(CheckBox) convertView.findViewById(R.id.checkBoxAlert30);
            convertView.setTag(holder);
        }  
        else holder = (ViewHolder) convertView.getTag();
        // Tags are reset on every bind because a recycled row may now show a different position.
        holder.button.setTag(position);
        holder.launch.setTag(position);
        holder.alert5.setTag(position);
        holder.alert15.setTag(position);
        holder.alert30.setTag(position);
        // Modèle Avion
        holder.name.setText(ramp.getAircraft().getAircraftData().getModel()+" #"+ramp.getNum());    
        
        // Loadout
        if (ramp.getAircraft().getAircraftData().getMaxPayload()>0)
        {
        	// The label is the loadout name at the ramp's current loadoutType index. The button
        	// appears only for aircraft whose maximum payload is above zero.
        	holder.button.setText((CharSequence) ramp.getLoadoutNames().get(ramp.getLoadoutType()));    		
    		holder.button.setVisibility(View.VISIBLE);
        }
        else holder.button.setVisibility(View.INVISIBLE);
        
        // Launch
        holder.launch.setChecked(ramp.isLaunch());
        
        // Timer
        holder.time.setTypeface(tf);
        // The timer's time is formatted as hours, minutes and seconds. A ramp with no running
        // timer shows zeros.
        if (ramps.get(position).getLaunchTimer()!=null) holder.time.setText(convertTime(ramp.getLaunchTimer().getTime()));
        else holder.time.setText("00:00:00");
        
        // Alert5
        holder.alert5.setChecked(ramp.isAlert5());
        
        // Alert15
        holder.alert15.setChecked(ramp.isAlert15());
        
        // Alert30
        holder.alert30.setChecked(ramp.isAlert30());
        
        //---------------------------------------------------------------------------------
        // Listener Sur le Bouton PayLoad
        //---------------------------------------------------------------------------------
		holder.button.setOnClickListener(new Button.OnClickListener() 
		{
			public void onClick(View b) 
			{
				// Traitement local
				int num=(Integer) b.getTag();
				// Opens the loadout dialog for the ramp whose position is tagged on the button.
				openDialogLoatout(num);
			}
		});
		
        //---------------------------------------------------------------------------------
        // Listener Launch
        //---------------------------------------------------------------------------------
		holder.launch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Traitement local
				int num=(Integer) v.getTag();
				// The click has already toggled the box, so isChecked is its new state.
				boolean isChecked=((CheckBox) v).isChecked();
				if (isChecked)
				{
					ramps.get(num).setLaunch(true);
					// Launching clears all three alerts.
					ramps.get(num).setAlert5(false);ramps.get(num).setAlert15(false);ramps.get(num).setAlert30(false);
					// Mise en service
					order=new Order(unit.getId(), unit.getPlayer().getName());
					// The payload is "index:1"; for example, ramp 2 gives "2:1", and withdrawal
					// later sends "2:0". The index is a position in this adapter's list, which in
					// group mode spans several ships.
					order.changeAirOperation(String.valueOf(num)+":"+1);
					((MainActivity) activity).transmisson(order.getEmission());		
					// Every check creates and starts a new 30000 ms RampTimer bound to this ramp
					// and stores it on the ramp.
					RampTimer rampTimer=new RampTimer(gamePlay, map, unit, ramps.get(num), 30000L);
					ramps.get(num).setLaunchTimer(rampTimer);
					rampTimer.start();
				}
				else
				{
					// Retirer du service
					order=new Order(unit.getId(), unit.getPlayer().getName());
					order.changeAirOperation(String.valueOf(num)+":"+0);
					((MainActivity) activity).transmisson(order.getEmission());		
					ramps.get(num).setLaunch(false);
					// Cancelling and clearing the timer makes the row show 00:00:00 on the next
					// redraw.
					if (ramps.get(num).getLaunchTimer()!=null) 
					{ 
						ramps.get(num).getLaunchTimer().cancel();
						ramps.get(num).setLaunchTimer(null);
					}	
				}
				// The list is redrawn so the other boxes and the countdown reflect the new ramp
				// state.
				notifyDataSetChanged();
			}
		});

        //---------------------------------------------------------------------------------
        // Listener Alert5
        //---------------------------------------------------------------------------------
		holder.alert5.setOnClickListener(new CheckBox.OnClickListener()
		{
			@Override
			public void onClick(View b) 
			{
				int num=(Integer) b.getTag();
				boolean isChecked=((CheckBox) b).isChecked();
				// withdrawLaunch runs first, so a launching ramp sends its withdrawal order and
				// loses its timer before the alert is set. Unchecking an alert only clears that
				// one flag and sends no order.
				if (isChecked) {withdrawLaunch(num); ramps.get(num).setLaunch(false); ramps.get(num).setAlert5(true); ramps.get(num).setAlert15(false); ramps.get(num).setAlert30(false);}
				else ramps.get(num).setAlert5(false);
				notifyDataSetChanged();
			}
		});
		
        //---------------------------------------------------------------------------------
        // Listener Alert15
        //---------------------------------------------------------------------------------
		holder.alert15.setOnClickListener(new CheckBox.OnClickListener()
		{
			@Override
			public void onClick(View b) 
			{
				int num=(Integer) b.getTag();
				boolean isChecked=((CheckBox) b).isChecked();
				// This is the same pattern as alert5, with alert15 as the only flag left set.
				if (isChecked) {withdrawLaunch(num); ramps.get(num).setLaunch(false); ramps.get(num).setAlert5(false); ramps.get(num).setAlert15(true); ramps.get(num).setAlert30(false);}
				else ramps.get(num).setAlert15(false);
				notifyDataSetChanged();
			}
		});	
		
        //---------------------------------------------------------------------------------
        // Listener Alert30
        //---------------------------------------------------------------------------------
		holder.alert30.setOnClickListener(new CheckBox.OnClickListener()
		{
			@Override
			public void onClick(View b) 
			{
				int num=(Integer) b.getTag();
				boolean isChecked=((CheckBox) b).isChecked();
				// This is the same pattern again, with alert30 as the only flag left set.
				if (isChecked) {withdrawLaunch(num); ramps.get(num).setAlert5(false); ramps.get(num).setLaunch(false); ramps.get(num).setAlert15(false); ramps.get(num).setAlert30(true);}
				else ramps.get(num).setAlert30(false);
				notifyDataSetChanged();
			}
		});	

        
        // Return View
        return(convertView);
    }    
    
    //-----------------------------------------------
    // Get Item Count
    //-----------------------------------------------
    @Override
    public int getCount() 
    { return(ramps.size()); }

	//-----------------------------------------------
	// Get Item
	//-----------------------------------------------
	@Override
	public Object getItem(int position) 
	{ return(ramps.get(position)); }

    //-----------------------------------------------
    // Get Item ID
    //-----------------------------------------------
    @Override
    public long getItemId(int position) 
    { return(position); }	

	//-----------------------------------------------
	// Convertion Temps en HH:MM:SS
	//-----------------------------------------------
	private String convertTime(long time)
	{
		// Time is in seconds. For example, 3725 gives h=1, m=2 and s=5, which formats as
		// "01:02:05". Hours are not wrapped, so 90000 shows "25:00:00".
		long temps=time;
  		long s=temps%60;
  		long m=(temps/60)%60;
  		long h=(temps/3600);
		return(String.format(Locale.getDefault(),"%02d:%02d:%02d",h,m,s));
	}

	//-----------------------------------------------
	// Retire une rampe en lancement du service
	//-----------------------------------------------
	private void withdrawLaunch(int num)
	{
		// An order is sent only if the ramp was launching, but any timer is cancelled either way.
		if (ramps.get(num).isLaunch())
		{
			order=new Order(unit.getId(), unit.getPlayer().getName());
			order.changeAirOperation(String.valueOf(num)+":"+0);
			((MainActivity) activity).transmisson(order.getEmission());
			ramps.get(num).setLaunch(false);
		}
		if (ramps.get(num).getLaunchTimer()!=null)
		{
			ramps.get(num).getLaunchTimer().cancel();
			ramps.get(num).setLaunchTimer(null);
		}
	}
	    
    //--------------------------------------------------------------------------------
    // Bôite de Dialogue pour charger le loadout
    //--------------------------------------------------------------------------------
    private void openDialogLoatout(final int num)
    {
    	// Init
    	final Ramp ramp=ramps.get(num);
		// A new dialog is built on every tap of the loadout button.
		final Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_loadout);
		// Titre dialog
	    dialog.setTitle(context.getResources().getString(R.string.dialog_loadout_title)+" "+ramp.getAircraft().getAircraftData().getModel()+" #"+ramp.getNum());
		Button cancel=(Button) dialog.findViewById(R.id.buttonCancel);
		// OK only redraws the list and closes. The loadout change is applied as soon as a list row
		// is tapped, so Cancel does not undo it.
		Button ok=(Button) dialog.findViewById(R.id.buttonOK);				
		ListView listViewLoadout=(ListView) dialog.findViewById(R.id.listviewLoadout);
		
		// Cancel
		cancel.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { dialog.dismiss(); }});
		
		// OK
		ok.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { notifyDataSetChanged(); dialog.dismiss(); }});
	
		// Liste loadout
		List<String> loadouts=new ArrayList<String>();
		// This builds one line per air ordnance that has loadouts, in the form "name : 2 x A, 1 x
		// B". Ordnances with no loadouts are left out of the list.
		for (int j=0;j<ramp.getAircraft().getAirOrdnances().size();j++)
		{
			// Each ordnance is cast to AirOrdnance. Each loadout object is treated as a DropTank
			// if it is one, and otherwise is cast to Weapon.
			List<Loadout> l=((AirOrdnance) ramp.getAircraft().getAirOrdnances().get(j)).getLoadouts();			
			if (!l.isEmpty())
			{
				String _l=((AirOrdnance) ramp.getAircraft().getAirOrdnances().get(j)).getName()+" : ";
				for (int i=0;i<l.size();i++)
				{
					Loadout ldt=l.get(i);
					if (ldt.getObject() instanceof DropTank) _l=_l+String.format(Locale.getDefault(), "%d", ldt.getNbrMount())+" x "+((DropTank) ldt.getObject()).getName()+", ";
					else _l=_l+String.format(Locale.getDefault(), "%d", ldt.getNbrMount())+" x "+((Weapon) ldt.getObject()).getName()+", ";
				}
				// This drops the trailing ", ". For example, "Strike : 2 x A, " becomes "Strike :
				// 2 x A".
				loadouts.add(_l.substring(0, (_l.length()-2)));
			}	
		}
		ArrayAdapter<String> a1=new ArrayAdapter<String>(context, R.layout.spinner_loadout_type, loadouts);
		a1.notifyDataSetChanged();
		listViewLoadout.setAdapter(a1);
		a1.notifyDataSetChanged();
		
	    // Listener de sélection loadout
	    listViewLoadout.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
			@Override
			public void onItemClick (AdapterView<?> a, View v, int position, long id)
			{					
				// Changement Loadout
				ramp.setLoadoutType(position);		
				// The tapped position counts only ordnances that appeared in the list, and it is
				// stored as the ramp's loadoutType.
				order=new Order(unit.getId(), unit.getPlayer().getName());
				// The payload is "ramp:loadout"; for example, ramp 1 picking the second entry
				// sends "1:1".
				order.changeLoadout(String.valueOf(num+":"+String.valueOf(position)));
				((MainActivity) activity).transmisson(order.getEmission());
			}
	    });
		dialog.show();
    }
    
}
