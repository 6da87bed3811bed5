/*
 * Builds modal Android dialogs through which the player gives orders to one unit: course and
 * throttle for a ship, plus depth for a submarine, plus altitude for an aircraft, a sensor list,
 * and weapon engagement. Each movement dialog loads the unit's current values into seek bars, then
 * creates an Order. Slider moves update both the shared heading/throttle/depth/altitude fields and
 * that order. On OK a private change method sends the order's emission through MainActivity,
 * writes the fields onto the unit as set points and refreshes the map. The engagement dialog keeps
 * its selection in the select* fields, salveNbr and targets, and Fire hands them to
 * map.openFireTarget.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Rules;
import com.torvatra.harpoon.rule.Target;
import com.torvatra.harpoon.unit.AirOrdnance;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Airplane;
import com.torvatra.harpoon.unit.Helicopter;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Ammunition;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.Loadout;
import com.torvatra.harpoon.weapon.Tube;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyDialog
{
	/**
	 * The host activity; the constructor requires it to be a MainActivity, because the change
	 * methods cast it again to call transmisson.
	 */
	private Activity activity;
	/**
	 * The same object as activity, already cast; the engagement listeners use it to log caught
	 * exceptions with writeConsole.
	 */
	private MainActivity mainActivity;
	/**
	 * Every OK or Fire path ends by refreshing this map, and the engagement dialog also pushes its
	 * weapon selection into it.
	 */
	private Map map;
    private Context context;
    private Typeface tf;

	/**
	 * The single unit every dialog acts on; each dialog casts it to the subtype it needs, so
	 * opening a dialog for the wrong kind of unit throws ClassCastException.
	 */
	private Unit unit;
	/**
	 * contacts is the full list handed in through setTarget; targets is rebuilt from it by
	 * Rules.computTargets each time a weapon is picked.
	 */
	private List<Target> contacts;
	private List<Target> targets;
	/**
	 * Replaced by a fresh Order each time a movement dialog opens, so only slider changes made in
	 * the current dialog are transmitted.
	 */
	private Order order;
	private LauncherDialogAdapter launcherDialogAdapter;

    /**
     * Working values shared between the slider listeners and the change methods; they are copied
     * onto the unit only when OK is pressed, and Cancel leaves the unit untouched.
     */
    private int heading;
    private int throttle;
    private int depth;
    private int altitude;

	/**
	 * salveNbr is the salvo size and starts at 1; selectWeapon and selectWeaponChild are -1 when
	 * nothing is chosen; selectTarget is one-based, with 0 meaning no target, so
	 * targets.get(selectTarget - 1) is the chosen target.
	 */
	private int salveNbr;
    private int selectWeapon;
	private int selectWeaponChild;
    private int selectTarget;

    /**
     * Returns the launcher adapter of the latest engagement dialog; it is null for aircraft and
     * before any naval engagement dialog has been opened.
     */
    public LauncherDialogAdapter getLauncherDialogAdapter()
    {
        return launcherDialogAdapter;
    }

    /**
     * Keeps the given list reference; openDialogEngagement shows it in the target list and filters
     * it into targets once a weapon is selected.
     */
    public void setTarget(List<Target> contatcs)
    {
        this.contacts = contatcs;
    }

	/**
	 * The casts to MainActivity happen here, so a non-MainActivity activity fails at construction
	 * rather than when a button is pressed.
	 */
	public MyDialog(Activity activity, Context context, Typeface tf, Unit unit, Map map)
	{
		this.activity = activity;
		mainActivity = (MainActivity) activity;
		this.context = context;
		this.tf = tf;
		this.unit = unit;
		this.map = map;
	}

	/**
	 * Course and throttle dialog for a ship; the unit must be a Plateform here, and a Ship by the
	 * time changeShip runs.
	 */
	public void openDialogShip()
	{
		final Dialog dialog = new Dialog(this.context, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_course_throttle);
		dialog.setTitle(context.getResources().getString(R.string.dialog_course_throttle_title));
		final Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		final Button buttonOK = (Button) dialog.findViewById(R.id.buttonOK);
		final SeekBar seekBarCourse = (SeekBar) dialog.findViewById(R.id.seekBarCourse);
		final SeekBar seekBarThrottle = (SeekBar) dialog.findViewById(R.id.seekBarThrottle);
		final TextView textViewCourse = (TextView) dialog.findViewById(R.id.textViewCourse);
		final TextView textViewThrottle = (TextView) dialog.findViewById(R.id.textViewThrottle);

		// Initialisation cours et vitesse
		heading = (int) ((Plateform) unit).getHeadingSetPoint();
		throttle = ((Plateform) unit).getThrottle();

		textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
		textViewThrottle.setText(String.format(Locale.getDefault(), "%d", throttle) +" %");

		// Course runs from 0 to 359 and throttle from 0 to 100 percent; the progress is set before
		// any listener is attached, so these starting values never reach the order.
		seekBarCourse.setMax(359);
		seekBarCourse.setProgress(heading);
		seekBarThrottle.setMax(100);
		seekBarThrottle.setProgress(throttle);

		// Initialisation de l'ordre
		order = new Order(unit.getId(), unit.getPlayer().getName());

		// Cancel only closes the dialog; fields changed by sliders are not applied and get
		// overwritten the next time a dialog opens.
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				dialog.dismiss();
			}
		});

		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeShip();
				dialog.dismiss();
			}
		});

		seekBarCourse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Each slider event updates both the field that changeShip applies to the unit and
				// the order that it transmits.
				heading = progress;
                order.changeCourse(heading);
				textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
			}
		});
		seekBarThrottle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				throttle = progress;
                order.changeThrottle(throttle);
				textViewThrottle.setText(String.format(Locale.getDefault(), "%d", throttle) +" %");
			}
		});
		dialog.show();
	}

	/**
	 * Sends the order first, then calls startHeadingChange before the new heading set point is
	 * written; setThrottle runs before initSpeed is called, so any throttle that initSpeed reads
	 * is the new one.
	 */
	private void changeShip()
	{
		((MainActivity) activity).transmisson(order.getEmission());
		((Plateform) unit).startHeadingChange();
		((Plateform) unit).setHeadingSetPoint(heading);
		((Plateform) unit).setThrottle(throttle);
		((Plateform) unit).setSpeedSetPoint(((Ship) unit).initSpeed());

		// updateSheet redraws this unit's information before update redraws the whole map.
		map.updateSheet(unit);
		map.update();
	}

	/**
	 * Submarine variant of openDialogShip with an extra depth slider; the unit must be a
	 * Submarine.
	 */
	public void openDialogSubmarin()
	{
		final Dialog dialog = new Dialog(this.context, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_course_throttle_depth);
		dialog.setTitle(context.getResources().getString(R.string.dialog_course_throttle_depth_title));
		final Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		final Button buttonOK = (Button) dialog.findViewById(R.id.buttonOK);
		final SeekBar seekBarCourse = (SeekBar) dialog.findViewById(R.id.seekBarCourse);
		final SeekBar seekBarThrottle = (SeekBar) dialog.findViewById(R.id.seekBarThrottle);
		final SeekBar seekBarDepth = (SeekBar) dialog.findViewById(R.id.seekBarDepth);
		final TextView textViewCourse = (TextView) dialog.findViewById(R.id.textViewCourse);
		final TextView textViewThrottle = (TextView) dialog.findViewById(R.id.textViewThrottle);
		final TextView textViewDepth = (TextView) dialog.findViewById(R.id.textViewDepth);
		final TextView textViewMaxDepth = (TextView) dialog.findViewById(R.id.textViewMaxDepth); 

		// Initialisation cours et vitesse
		heading = (int) ((Plateform) unit).getHeadingSetPoint();
		// depth is loaded alongside heading and throttle so that pressing OK without moving the
		// depth slider keeps the current depth as the set point.
		throttle = ((Plateform) unit).getThrottle();
        depth = ((Submarine) unit).getDepth();

		if(((Submarine) unit).getDepth() == 0)
        {
			((Submarine) unit).getDamageSurfSpeed();
        }
        else
		{
			((Submarine) unit).getDamageSubSpeed();
        }

		textViewCourse.setText(String.format(Locale.getDefault(),  "%d °", heading));
		textViewThrottle.setText(String.format(Locale.getDefault(), "%d", throttle) +" %");
		// Both depth labels are in metres, and the slider spans 0 to the hull's maximum depth
		// taken from its ship data.
		textViewDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) unit).getDepth()));
		textViewMaxDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) unit).getShipData().getMaxDepth()));

		seekBarCourse.setMax(359);
		seekBarCourse.setProgress(heading);
		seekBarThrottle.setMax(100);
		seekBarThrottle.setProgress(throttle);
		seekBarDepth.setMax(((Submarine) unit).getShipData().getMaxDepth());
		seekBarDepth.setProgress(((Submarine) unit).getDepth());

		// Initialisation de l'ordre
		order = new Order(unit.getId(), unit.getPlayer().getName());

		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				dialog.dismiss();
			}
		});
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeSubmarin();
				dialog.dismiss();
			}
		});
		seekBarCourse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				heading = progress;
                order.changeCourse(heading);
				textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
			}
		});
		seekBarThrottle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				throttle = progress;
				order.changeThrottle(throttle);
				textViewThrottle.setText(String.format(Locale.getDefault(), "%d", throttle) +" %");
			}
		});
		// Slider position equals depth in metres, so a progress of 150 sets the depth field and
		// the order to 150.
		seekBarDepth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser)
			{
				depth = progress;
				order.changeDepth(depth);
				textViewDepth.setText(String.format(Locale.getDefault(), "%d m", depth));
			}
		});
		dialog.show();
	}

	/**
	 * Same sequence as changeShip, with the depth set point written last, after the speed set
	 * point.
	 */
	private void changeSubmarin()
	{
		((MainActivity) activity).transmisson(order.getEmission());
		((Plateform) unit).startHeadingChange();
		((Plateform) unit).setHeadingSetPoint(heading);
		((Plateform) unit).setThrottle(throttle);
		((Plateform) unit).setSpeedSetPoint(((Submarine) unit).initSpeed());
		((Submarine) unit).setDepthSetPoint(depth);

		map.updateSheet(unit);
		map.update();
	}

	/**
	 * Aircraft variant, adding an altitude slider bounded by the aircraft's ceiling and a throttle
	 * range that depends on reheat.
	 */
	public void openDialogAircraft()
	{
		final Dialog dialog = new Dialog(this.context, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_course_throttle_altitude);
		dialog.setTitle(context.getResources().getString(R.string.dialog_course_throttle_altitude_title));
		final Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		final Button buttonOK = (Button) dialog.findViewById(R.id.buttonOK);
		final SeekBar seekBarCourse = (SeekBar) dialog.findViewById(R.id.seekBarCourse);
		final SeekBar seekBarThrottle = (SeekBar) dialog.findViewById(R.id.seekBarThrottle);
		final SeekBar seekBarAltitude = (SeekBar) dialog.findViewById(R.id.seekBarAltitude);
		final TextView textViewCourse = (TextView) dialog.findViewById(R.id.textViewCourse);
		final TextView textViewThrottle = (TextView) dialog.findViewById(R.id.textViewThrottle);
		final TextView textViewThrottle100 = (TextView) dialog.findViewById(R.id.textViewThrottle100);
		final TextView textViewAltitude = (TextView) dialog.findViewById(R.id.textViewAltitude);
		final TextView textViewAltitudeMax = (TextView) dialog.findViewById(R.id.textViewAltitudeMax);

		// Initialisation cours, vitesse et altitude
		heading = (int) ((Plateform) unit).getHeading();
		// Unlike the ship and submarine dialogs, the starting heading comes from getHeading, the
		// current heading, rather than from the heading set point.
		throttle = ((Plateform) unit).getThrottle();
        altitude = ((Aircraft) unit).getAltitude();

		textViewCourse.setText(String.format(Locale.getDefault(), "%d", heading) +" °");
		textViewThrottle.setText(String.format(Locale.getDefault(), "%d", throttle) +" %");
		textViewAltitude.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAltitude()) +" m");
		textViewAltitudeMax.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) unit).getAircraftData().getCeiling()) +" m");

		seekBarCourse.setMax(359);
		seekBarCourse.setProgress((int) ((Plateform) unit).getHeading()); 
		// Only an Airplane with reheat on gets a 110 percent throttle ceiling; a helicopter, or an
		// airplane without reheat, is capped at 100.
		if (unit instanceof Airplane)
		{
			if (((Airplane) unit).isReheat())
			{
				seekBarThrottle.setMax(110);
				textViewThrottle100.setText("110 %");
			}
			else
			{
				seekBarThrottle.setMax(100);
				textViewThrottle100.setText("100 %");
			}
		}
		else
		{
			seekBarThrottle.setMax(100);
			textViewThrottle100.setText("100 %");
		}
		seekBarThrottle.setProgress(throttle);
		seekBarAltitude.setMax(((Aircraft) unit).getAircraftData().getCeiling());
		seekBarAltitude.setProgress(((Aircraft) unit).getAltitude());

		// Initialisation de l'ordre
		order = new Order(unit.getId(), unit.getPlayer().getName());

		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
				dialog.dismiss();
			}
		});

		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				changeAircraft();
				dialog.dismiss();
			}
		});

		seekBarCourse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				heading = progress;
                order.changeCourse(heading);
				textViewCourse.setText(String.format(Locale.getDefault(), "%d", heading));
			}
		});

		seekBarThrottle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Throttle cannot go below 60 percent: dragging to 45 snaps the bar back to 60,
				// and setProgress(60) re-enters this listener with 60, which passes. A starting
				// throttle under 60 stays unchanged until the bar is moved.
				if (progress < 60)
				{
					progress = 60;
					seekBar.setProgress(60);
				}
				throttle = progress;
                order.changeThrottle(throttle);
				textViewThrottle.setText(String.format(Locale.getDefault(), "%d", throttle) +" %");
			}
		});

		seekBarAltitude.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar){}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar){}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				altitude = progress;
                order.changeAltitude(altitude);
				textViewAltitude.setText(String.format(Locale.getDefault(), "%d", altitude));
			}
		});
		dialog.show();
	}

	/**
	 * No startHeadingChange call is made here, unlike the naval change methods; any aircraft that
	 * is not an Airplane is cast to Helicopter to obtain its speed set point.
	 */
	private void changeAircraft()
	{
		((MainActivity) activity).transmisson(order.getEmission());
		((Plateform) unit).setHeadingSetPoint(heading);
		((Plateform) unit).setThrottle(throttle);

		if(unit instanceof Airplane)
        {
			((Plateform) unit).setSpeedSetPoint(((Airplane) unit).initSpeed());
        }
        else
		{
			((Plateform) unit).setSpeedSetPoint(((Helicopter) unit).initSpeed());
        }

		((Aircraft) unit).setAltitudeSetPoint(altitude);

		map.updateSheet(unit);
		map.update();
	}

	/**
	 * Lists the unit's sensors through SensorDialogAdapter; this method sets no unit values, and
	 * OK only redraws the map.
	 */
	public void openDialogSensor()
	{
		final Dialog dialog = new Dialog(this.context, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_sensor);
		dialog.setTitle(context.getResources().getString(R.string.dialog_sensor_title));
		ListView listViewDialogSensor = (ListView) dialog.findViewById(R.id.listViewDialogSensor);
		final Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		final Button buttonOK = (Button) dialog.findViewById(R.id.buttonOK);

		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		buttonOK.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v)
			{
				changeSensor();
				dialog.dismiss();
			}
		});

		SensorDialogAdapter sensorDialogAdapter = new SensorDialogAdapter(context, activity, unit);
		listViewDialogSensor.setAdapter(sensorDialogAdapter);
		sensorDialogAdapter.notifyDataSetChanged();	
		dialog.show();
	}

	private void changeSensor()
	{
		map.update();
	}

	/**
	 * Engagement dialog: choose a weapon, choose a target from the contacts it can reach, adjust
	 * the salvo, then fire. Naval units pick a launcher tube in an expandable list, while aircraft
	 * pick a loadout weapon in a flat list.
	 */
	public void openDialogEngagement()
	{
		final Dialog dialog = new Dialog(this.context, R.style.Theme_Dialog2);
		dialog.setContentView(R.layout.dialog_engagement);
		dialog.setTitle(context.getResources().getString(R.string.dialog_engagement_title));
		final Button buttonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
		final Button buttonFire = (Button) dialog.findViewById(R.id.buttonFire);
		final ListView listViewWeapon = (ListView) dialog.findViewById(R.id.listViewWeapon);
		final ExpandableListView expandableListViewLauncher = (ExpandableListView) dialog.findViewById(R.id.expandableListViewLauncher);
		final ListView listViewTarget = (ListView) dialog.findViewById(R.id.listViewTarget);
		final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linearLayoutSalve);
		final Button salvePlus = (Button) dialog.findViewById(R.id.salvePlus);
		final Button salveMoins = (Button) dialog.findViewById(R.id.salveMoins);
		final TextView salve = (TextView) dialog.findViewById(R.id.salve);
		
		// Reset so that getLauncherDialogAdapter and updateEngement see null when this dialog is
		// opened for an aircraft.
		launcherDialogAdapter = null;
		LoadoutDialogAdapter loadoutDialogAdapter = null;

		// Initialisation
		buttonFire.setEnabled(false);
		layout.setVisibility(View.INVISIBLE);
		salveNbr = 1;
		selectWeapon = -1;
		selectWeaponChild = -1;
		selectTarget = 0;
		salve.setText(String.format(Locale.getDefault(), "%d", salveNbr));


		// Groups of the expandable list are launchers and children are their tubes; any other unit
		// type gets no weapon adapter, and both adapter locals stay null.
		if(unit instanceof NavalPlateform)
		{
			listViewWeapon.setVisibility(View.GONE);
			expandableListViewLauncher.setVisibility(View.VISIBLE);
			launcherDialogAdapter = new LauncherDialogAdapter(context, activity, unit);
			expandableListViewLauncher.setAdapter(launcherDialogAdapter);
		}
		else if(unit instanceof Aircraft)
		{
			listViewWeapon.setVisibility(View.VISIBLE);
			expandableListViewLauncher.setVisibility(View.GONE);
			loadoutDialogAdapter = new LoadoutDialogAdapter(context, activity, unit);
			listViewWeapon.setAdapter(loadoutDialogAdapter);
		}

		final TargetDialogAdapter targetDialogAdapter = new TargetDialogAdapter(context, contacts);
		listViewTarget.setAdapter(targetDialogAdapter);

		// A fresh list per dialog; the listeners clear and refill it and pass the same reference
		// to targetDialogAdapter.
		targets = new ArrayList<>();

		// The salvo size cycles upward through the rounds available. For a naval unit that is the
		// current count of the ammunition selected in the chosen tube, taken from the group's
		// launchers when the unit is a group; for an aircraft it is the current count of the
		// chosen weapon in its active air ordnance. With 4 rounds: 1, 2, 3, 4, then back to 1;
		// with 0 rounds it stays at 1.
		salvePlus.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				int number = 0;
				if( unit instanceof NavalPlateform)
				{
					if(unit.isGroup())
					{
						number = ((Ammunition) ((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).getAmmunitions().get(((Tube) ((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent();
					}
					else
					{
						number = ((Ammunition) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getAmmunitions().get(((Tube) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent();
					}
				}
				else
				{
					number = ((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(selectWeapon)).getCurrentNumber();
				}

				if(salveNbr >= number)
				{
					salveNbr = 1;
				}
				else
				{
					salveNbr++;
				}
				salve.setText(String.format(Locale.getDefault(), "%d", salveNbr));
			}
		});
		// Counts down with the same round count, wrapping from 1 to the maximum: with 4 rounds, 1
		// becomes 4. With 0 rounds the salvo size becomes 0.
		salveMoins.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				int number = 0;
				if( unit instanceof NavalPlateform)
				{
					if( unit.isGroup())
					{
						number = ((Ammunition) ((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).getAmmunitions().get(((Tube) ((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent();
					}
					else
					{
						number = ((Ammunition) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getAmmunitions().get(((Tube) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getTubes().get(selectWeaponChild)).getSelectAmmunition())).getCurrent();
					}
				}
				else
				{
					number = ((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(selectWeapon)).getCurrentNumber();
				}

				if(salveNbr <= 1)
				{
					salveNbr = number;
				}
				else
				{
					salveNbr--;
				}
				salve.setText(String.format(Locale.getDefault(), "%d", salveNbr));
			}
		});
		// Aircraft weapon list: picking a weapon clears the target choice and recomputes targets
		// with -1 as the child index, so Fire is enabled only after a target is then clicked.
		listViewWeapon.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				view.setSelected(true);
				selectWeapon = position;

				targets.clear();
				selectTarget = 0;
				Rules.computTargets(unit, selectWeapon, -1, contacts, targets);
				targetDialogAdapter.setTargets(targets);
				targetDialogAdapter.notifyDataSetChanged();
			
				if(selectTarget > 0 && (((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(selectWeapon)).isPower() && ((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(selectWeapon)).getCurrentNumber() > 0))
				{
					buttonFire.setEnabled(true);
				}
				layout.setVisibility(View.VISIBLE);
			}
		});
		// Tapping the selected tube again deselects it: the row turns gray, the selection goes
		// back to -1, the salvo panel hides and Fire is disabled. Tapping another tube highlights
		// it in blue and grays the previous one.
		expandableListViewLauncher.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				try
				{
					int flatPosition = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));

					if(selectWeapon == groupPosition && selectWeaponChild == childPosition)
					{
						// getChildAt can return null for a row without a view, so the colour
						// change is skipped rather than throwing.
						if(expandableListViewLauncher.getChildAt(flatPosition) != null)
						{
							expandableListViewLauncher.getChildAt(flatPosition).setBackgroundColor(Color.rgb(40, 40, 40));
						}
						selectWeapon = -1;
						selectWeaponChild = -1;
						layout.setVisibility(View.INVISIBLE);
						buttonFire.setEnabled(false);
					}
					else
					{
						if(expandableListViewLauncher.getChildAt(flatPosition) != null)
						{
							expandableListViewLauncher.getChildAt(flatPosition).setBackgroundColor(Color.rgb(0, 96, 128));
						}

						// A previous row exists only when a tube was selected before; -1 otherwise
						// skips the gray-out.
						int previousFlatPosition = selectWeaponChild != -1 ? parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(selectWeapon, selectWeaponChild)) : -1;
						if(previousFlatPosition != -1 && expandableListViewLauncher.getChildAt(previousFlatPosition) != null)
						{
							expandableListViewLauncher.getChildAt(previousFlatPosition).setBackgroundColor(Color.rgb(40, 40, 40));
						}

						// Sélection d'une arme
						selectWeapon = groupPosition;
						selectWeaponChild = childPosition;

						targets.clear();
						selectTarget = 0;

						if(selectWeapon > -1 && selectWeaponChild > -1)
						{
							Launcher launcher = null;
							if(unit.isGroup())
							{
								launcher = (Launcher) unit.getGroups().getLaunchers().get(selectWeapon);
							}
							else
							{
								launcher = (Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon);
							}

							Tube tube = (Tube) launcher.getTubes().get(selectWeaponChild);
							Rules.computTargets(unit, selectWeapon, selectWeaponChild, contacts, targets);
							targetDialogAdapter.setTargets(targets);
							targetDialogAdapter.notifyDataSetChanged();

							// Fire needs a target, a powered launcher, and ammunition. A reloading
							// tube needs a selected ammunition index above 0, and a fixed tube
							// needs rounds left in its selected ammunition. Since the target
							// choice was just reset to 0, this leaves Fire disabled until a target
							// is clicked.
							if(selectTarget > 0 && launcher.isPower() && ((tube.isReload() && tube.getSelectAmmunition() > 0) || (!tube.isReload() && ((Ammunition) launcher.getAmmunitions().get(tube.getSelectAmmunition())).getCurrent() > 0)))
							{
								buttonFire.setEnabled(true);
							}
							else
							{
								buttonFire.setEnabled(false);
							}	

							// The salvo panel is offered only for a launcher with one tube;
							// multi-tube launchers hide it.
							if(launcher.getTubes().size() > 1)
							{
								layout.setVisibility(View.INVISIBLE);
							}
							else
							{
								layout.setVisibility(View.VISIBLE);
							}	
						}
					}
					// The map receives the selection even after deselection (-1, -1), so its
					// weapon sheet always reflects the dialog's state.
					map.setSelectWeapon(selectWeapon);
					map.setSelectWeaponChild(selectWeaponChild);
					map.updateLazyWeaponSheet();
					// Rafraichir l'affichage des lanceurs
					launcherDialogAdapter.notifyDataSetChanged();
				}
				catch (Exception e)
				{
					// Any failure while resolving launchers or tubes is logged to the console
					// instead of closing the dialog; returning true marks the click as handled
					// either way.
					mainActivity.writeConsole("Erreur dans MyDialog/expandableListViewLauncher écouteur : " +e, true, false);
				}
				return true;
			}
		});
		listViewTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					view.setSelected(true);
					// List position 0 is stored as 1, which keeps 0 free to mean "no target" and
					// is undone with selectTarget - 1 when firing.
					selectTarget = position + 1;

					if(selectWeapon > -1 && selectTarget > 0)
					{
						if(unit instanceof NavalPlateform)
						{
							if(!unit.isGroup())
							{
								// A naval weapon can fire once its launcher is powered and the
								// chosen tube reports the status "Standby"; this handler only
								// enables Fire and never disables it.
								if(((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).isPower() && ((Tube) ((Launcher) ((NavalPlateform) unit).getLaunchers().get(selectWeapon)).getTubes().get(selectWeaponChild)).getStatus().equals("Standby"))
								{
									buttonFire.setEnabled(true);
								}
							}
							else
							{
								if(((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).isPower() && ((Tube) ((Launcher) unit.getGroups().getLaunchers().get(selectWeapon)).getTubes().get(selectWeaponChild)).getStatus().equals("Standby"))
								{
									buttonFire.setEnabled(true);
								}
							}
						}
						else if(unit instanceof Aircraft)
						{
							// For aircraft, a powered loadout weapon is enough to enable Fire once
							// a target is chosen.
							if(((Loadout) ((AirOrdnance) ((Aircraft) unit).getAirOrdnances().get(((Aircraft) unit).getNumAirOrdnance())).getWeapons().get(selectWeapon)).isPower())
							{
								buttonFire.setEnabled(true);
							}
						}
					}
				}
				catch (Exception e)
				{
					mainActivity.writeConsole("Erreur dans MyDialog/ListViewTagerget écouteur : " +e, true, false);
				}
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		buttonFire.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				changeEngagement();
				dialog.dismiss();
			}
		});

		// Only the adapter that was created is refreshed, so neither null adapter is touched.
		if(unit instanceof NavalPlateform)
		{
			launcherDialogAdapter.notifyDataSetChanged();	
		}
		else if(unit instanceof Aircraft)
		{
			loadoutDialogAdapter.notifyDataSetChanged();
		}
		targetDialogAdapter.notifyDataSetChanged();
		dialog.show();
	}

	/**
	 * Fires at the chosen target with the current salvo size. A submarine passes its chosen tube
	 * index and then resets the selected ammunition of its launcher's getSelectTube tube to 0.
	 * Every other unit passes 0 as the child index. Errors are logged, and the map is redrawn in
	 * all cases.
	 */
	private void changeEngagement()
	{
		try
		{
			if(unit instanceof Submarine)
			{
				if(selectWeapon > -1 && selectTarget > 0)
				{
					map.openFireTarget(unit, targets.get(selectTarget - 1), selectWeapon, selectWeaponChild, salveNbr);
					((Tube) ((Launcher) ((Submarine) unit).getLaunchers().get(selectWeapon)).getTubes().get(((Launcher) ((Submarine) unit).getLaunchers().get(selectWeapon)).getSelectTube())).setSelectAmmunition(0);
				}
			}
			else
			{
				if(selectWeapon > -1 && selectTarget > 0)
				{
					map.openFireTarget(unit, targets.get(selectTarget - 1), selectWeapon, 0, salveNbr);
				}
			}
		}
		catch (Exception e)
		{
			mainActivity.writeConsole("Erreur dans MyDialog/changeEngagement : " +e, true, false);
		}
		map.update();
	}

	/**
	 * Lets outside code refresh the launcher rows, for example after tube status changes; the null
	 * check covers aircraft dialogs and the time before any naval engagement dialog has opened.
	 * The adapter stays set after the dialog is dismissed.
	 */
	public void updateEngement()
	{
		if(launcherDialogAdapter != null)
		{
			launcherDialogAdapter.notifyDataSetChanged();
		}
	}
}
