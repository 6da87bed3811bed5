/*
 * Fills an expandable list in a dialog with a unit's launchers as groups and each launcher's tubes
 * as child rows. The constructor gathers the launchers, taken from every member unit when the unit
 * is a group. Group rows show and toggle launcher power. Child rows either let each tube pick its
 * ammunition or summarise the launcher's first ammunition. Power and ammunition changes write
 * straight into the shared Launcher, Tube and Ammunition objects, start LoadTimer countdowns
 * through MainActivity's game play and the map, and then call notifyDataSetChanged so every row is
 * rebuilt from that state. The map's selected weapon and child decide which child row is
 * highlighted.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.com.Order;
import com.torvatra.harpoon.gfx.UnitGroup;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.timer.LoadTimer;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Ammunition;
import com.torvatra.harpoon.weapon.GunWeapon;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.MissileWeapon;
import com.torvatra.harpoon.weapon.TorpedoWeapon;
import com.torvatra.harpoon.weapon.Tube;
import com.torvatra.harpoon.weapon.Weapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LauncherDialogAdapter extends BaseExpandableListAdapter {
    /**
     * Holds this adapter so the anonymous spinner listener in getChildView can call
     * notifyDataSetChanged on it.
     */
    private LauncherDialogAdapter launcherDialogAdapter;
    private final LayoutInflater inflater;
    private final Activity activity;
    private TubeAdapter spinnerAdapter;
    private Order order;
    private final Context context;
    /**
     * Set from MainActivity in the constructor and replaceable through setMap; used for the
     * selection highlight, for map.update() after power changes, and passed to each new LoadTimer.
     */
    private Map map;
    private final Unit unit;
    /**
     * Group and child positions index straight into this list and into each launcher's tube list,
     * so rows map one-to-one onto launchers and tubes.
     */
    private  List<Launcher> launchers;

    public void setMap(Map map) {
        this.map = map;
    }

    /**
     * The activity must be a MainActivity, because the map and the game play are read from it by
     * cast. Every unit, or every group member, must be a NavalPlateform.
     */
    public LauncherDialogAdapter(Context context, Activity activity, Unit unit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.unit = unit;
        if(unit.isGroup()) {
            // a group shows the launchers of all its member units
            launchers = new ArrayList<>();
            List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();

            for (int i = 0; i < unitGroups.size(); i++) {

                    // Members' launchers are appended in group order, so a group position counts
                    // across all members, for example 2 and 3 launchers give positions 0 to 4.
                    launchers.addAll(((NavalPlateform) unitGroups.get(i).getUnit()).getLaunchers());

            }

        }else {
            launchers = ((NavalPlateform) unit).getLaunchers();

        }

        // Overrides any map given earlier, so setMap only has an effect after construction.
        map = ((MainActivity) activity).getMap();
        this.launcherDialogAdapter = this;

    }

    @Override
    public int getGroupCount() {
        return launchers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return launchers.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {

            // One child row per tube, even when getChildView shows the same summary for every
            // child of a launcher with two tubes or fewer.
            return launchers.get(groupPosition).getTubes().size();

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return launchers.get(groupPosition).getTubes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so a child id is only unique within its group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        View row = convertView;



        if (row == null) {
            holder = new GroupViewHolder();
            // The listener is attached only when a row is inflated. A recycled row keeps it, so
            // the listener reads the launcher position from the checkbox tag instead of capturing
            // groupPosition.
            row = inflater.inflate(R.layout.item_weapon_group_dialog, parent, false);

                holder.power = row.findViewById(R.id.checkBoxPower);


            holder.nbrTubesMounts = row.findViewById(R.id.textViewNbrTubeMount);
            holder.name = row.findViewById(R.id.textViewName);
            holder.arc = row.findViewById(R.id.textViewArc);
            holder.rof = row.findViewById(R.id.textViewRof);
            holder.masterStatus = row.findViewById(R.id.textViewMasterStatus);




            holder.power.setOnClickListener(view -> {
                // The tag is refreshed on every bind, so after recycling it points at the launcher
                // now shown, not the one the row was created for.
                int groupPosition1 = (int) view.getTag();
                if (((CompoundButton) view).isChecked()) {

                    launchers.get(groupPosition1).setPower(true);
                    // Powering on puts the master status to "Standby", and powering off puts it to
                    // "Off". The status text shown in the row comes from this value.
                    launchers.get(groupPosition1).setMasterStatus("Standby");
                    map.update();

                } else {

                    launchers.get(groupPosition1).setPower(false);
                    launchers.get(groupPosition1).setMasterStatus("Off");
                    map.update();
                }
                // Rebuilds every row so the new master status and any dependent child rows are
                // redrawn.
                notifyDataSetChanged();
            });


            row.setTag(holder);

        } else {

            holder = (GroupViewHolder) row.getTag();
        }

        holder.power.setTag(groupPosition);
        Launcher launcher  = launchers.get(groupPosition);


        holder.power.setChecked(launcher.isPower());

        // Shown as tubes/mounts, for example 4 tubes on 2 mounts gives "4/2".
        holder.nbrTubesMounts.setText(String.format(Locale.US,"%d", launcher.getNbrTube())+
                "/"+String.format(Locale.getDefault(),"%d",launcher.getNbrMount()));
        // An explicit launcher name wins. Otherwise the first ammunition's weapon name is used,
        // but only for a single-tube launcher or when the first tube is not reloading. If neither
        // applies, the text is left as it was.
        if (!launcher.getNameLauncher().equals("")) {
            holder.name.setText(launcher.getNameLauncher());
        }else if (launcher.getAmmunitions().get(0).getWeapon() != null){
                if (launchers.get(groupPosition).getTubes().size() == 1){
                    holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                }else
                    if (!launchers.get(groupPosition).getTubes().get(0).isReload()){
                        holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                    }
        }

        // A second firing arc is optional and, when present, is joined to the first with " & ".
        if (launcher.getFiringArc2() == null){
            holder.arc.setText(launcher.getFiringArc1().getName());
        }else {
            holder.arc.setText(launcher.getFiringArc1().getName() + " & " +
                    launcher.getFiringArc2().getName());

        }


        // A rate of fire of zero or less is shown as "- -".
        if (launcher.getRof() > 0){
            holder.rof.setText(String.format(Locale.getDefault(),"%d",launcher.getRof()));
        }else {
            holder.rof.setText("- -");
        }
       holder.masterStatus.setText(launcher.getMasterStatus());



        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View row = convertView;
        final ChildViewHolder holder;


        if (row == null) {
            holder = new ChildViewHolder();
            row = inflater.inflate(R.layout.item_weapon_child_dialog, parent, false);

            holder.time = row.findViewById(R.id.textViewTime);
            holder.numTube = row.findViewById(R.id.textViewNumTube);
            holder.nbrTubesMounts = row.findViewById(R.id.textViewNbrTubesMounts);
            holder.spinnerAmmunition = row.findViewById(com.torvatra.harpoon.R.id.spinnerAmmunition);
            holder.textViewAmmunition = row.findViewById(com.torvatra.harpoon.R.id.textViewAmmunition);

            holder.rounds = row.findViewById(R.id.textViewRounds);
            holder.speed = row.findViewById(R.id.textViewSpeed);
            holder.rangeMax = row.findViewById(R.id.textViewRangeMax);
            holder.rangeMin = row.findViewById(R.id.textViewRangeMin);
            holder.trajectory = row.findViewById(R.id.textViewTrajectory);
            holder.rating = row.findViewById(R.id.textViewRate);
            holder.annex = row.findViewById(R.id.textViewAnnex);
            holder.status = row.findViewById(R.id.textViewStatus);




            row.setTag(holder);
        } else {

            holder = (ChildViewHolder) row.getTag();
        }




        // Highlights the row whose group and child positions match the map's selected weapon and
        // child. Every other row is reset to the dark grey, because recycled rows may still carry
        // the highlight.
        if(map.getSelectWeapon() == groupPosition && map.getSelectWeaponChild() == childPosition) {
            row.setBackgroundColor(Color.rgb(0, 96, 128));
        }else {
            row.setBackgroundColor(Color.rgb(40, 40 , 40));

        }

        Launcher launcher  = launchers.get(groupPosition);

        // Launchers with more than two tubes get one row per tube with its own ammunition spinner.
        // Smaller launchers get a summary built from tube 0 and ammunition 0, whatever
        // childPosition is.
        if (launcher.getTubes().size() > 2) {
            // each tube is shown with its own ammunition selector
            Tube t = launcher.getTubes().get(childPosition);
            // The tube stores an index into the launcher's ammunition list, and the same index is
            // used as the spinner position.
            Ammunition ammunition = launcher.getAmmunitions().get(t.getSelectAmmunition());
            Weapon weapon = ammunition.getWeapon();

            // The countdown is shown only while the tube has a LoadTimer. Otherwise the text is
            // reset and hidden, so a recycled row shows no stale time.
            if (t.getLoadTimer() != null) {
                holder.time.setVisibility(View.VISIBLE);

                holder.time.setText(String.format(Locale.US, "%d", t.getLoadTimer().getTime()));
            }else {
                holder.time.setText("000");
                holder.time.setVisibility(View.INVISIBLE);

            }
            holder.numTube.setVisibility(View.VISIBLE);
            holder.nbrTubesMounts.setVisibility(View.GONE);
            // The tube number turns yellow only when a non-zero ammunition index is selected and
            // the tube status is "Standby". Otherwise it stays grey.
            if (t.getSelectAmmunition() > 0 && t.getStatus().equals("Standby")){
                holder.numTube.setTextColor(Color.YELLOW);
            }else
                holder.numTube.setTextColor(Color.rgb(66,66,66));

            holder.numTube.setText(String.format(Locale.US,"%d",childPosition+1));
            // A fresh TubeAdapter over the launcher's own ammunition list keeps spinner positions
            // equal to ammunition indices.
            TubeAdapter adapter = new TubeAdapter(context, launcher.getAmmunitions());
            holder.spinnerAmmunition.setVisibility(View.VISIBLE);
            holder.textViewAmmunition.setVisibility(View.GONE);
            holder.spinnerAmmunition.setAdapter(adapter);
            // setSelection can trigger onItemSelected with the tube's current index, and the guard
            // in the listener turns that call into a no-op.
            holder.spinnerAmmunition.setSelection(t.getSelectAmmunition());



            holder.spinnerAmmunition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Only a real change acts. Three cases follow: unload to index 0, swap between
                    // two non-zero indices, or load from index 0.
                    if (t.getSelectAmmunition() != position) {
                        // Unloading returns one round to the store of the ammunition being
                        // removed. It cancels any running timer and starts a new timer of 10000
                        // for the tube.
                        if (position == 0 && t.getSelectAmmunition() > 0) {
                            // unloading: the round goes back to the store
                            launcher.getAmmunitions().get(t.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(t.getSelectAmmunition()).getCurrent() + 1);
                            t.setSelectAmmunition(position);
                            if (t.getLoadTimer() != null) {
                                t.getLoadTimer().cancel();
                            }
                            t.setLoadTimer(new LoadTimer(((MainActivity) activity).getGamePlay(), map, t, 10000));
                            t.getLoadTimer().start();

                        } else if (position > 0 && t.getSelectAmmunition() > 0) {
                            // swapping ammunition: unload the current round, then load the new one
                            long newTime;
                            // The round being swapped out goes back to its store before the new
                            // ammunition is checked.
                            launcher.getAmmunitions().get(t.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(t.getSelectAmmunition()).getCurrent() + 1);
                            if (t.getLoadTimer() != null) {
                                // The leftover countdown is added to the new load. For example,
                                // getTime() of 4 gives 10000 - 4000 = 6000, and the new timer gets
                                // 16000. With no timer running, it gets 10000 + 10000 = 20000.
                                newTime = 10000 - t.getLoadTimer().getTime() * 1000;

                                t.getLoadTimer().cancel();
                                t.setLoadTimer(null);
                            } else {
                                newTime = 10000;

                            }

                            t.setSelectAmmunition(position);
                            // The new load starts only if its store has a round, which is then
                            // taken from that store. Otherwise the tube falls back to index 0 and
                            // stays empty, since the old round was already returned.
                            if (launcher.getAmmunitions().get(t.getSelectAmmunition()).getCurrent() > 0) {
                                launcher.getAmmunitions().get(t.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(t.getSelectAmmunition()).getCurrent() - 1);
                                t.setLoadTimer(new LoadTimer(((MainActivity) activity).getGamePlay(), map, t, 10000 + newTime));
                                t.getLoadTimer().start();
                            } else {
                                t.setSelectAmmunition(0);
                            }

                        } else {

                            // Remaining case: the tube was at index 0 and a non-zero index was
                            // chosen. A round is taken and a 10000 timer replaces any running one,
                            // or the tube goes back to 0 when the store is empty.
                            t.setSelectAmmunition(position);
                            if (launcher.getAmmunitions().get(t.getSelectAmmunition()).getCurrent() > 0) {
                                launcher.getAmmunitions().get(t.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(t.getSelectAmmunition()).getCurrent() - 1);
                                if (t.getLoadTimer() != null) {
                                    t.getLoadTimer().cancel();
                                }
                                t.setLoadTimer(new LoadTimer(((MainActivity) activity).getGamePlay(), map, t, 10000));
                                t.getLoadTimer().start();
                            } else {
                                t.setSelectAmmunition(0);
                            }
                        }
                        // Rebuilds every row so store counts, tube colours and timers reflect the
                        // change.
                        launcherDialogAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


            // With no weapon, all weapon details are hidden and the status is cleared. Each weapon
            // branch below sets every visibility again, because rows are recycled.
            if (weapon == null) {
                holder.speed.setVisibility(View.GONE);;
                holder.rangeMax.setVisibility(View.GONE);;
                holder.rangeMin.setVisibility(View.GONE);;
                holder.trajectory.setVisibility(View.GONE);;

                holder.rating.setVisibility(View.GONE);;
                holder.rounds.setVisibility(View.GONE);;
                holder.annex.setVisibility(View.GONE);;

                holder.status.setText("");
            } else {
                // Each weapon type shows its own fields. Guns show surface/air range, rating,
                // store and annex. Missiles add speed, minimum range and trajectory. Torpedoes
                // show three speeds and three ranges. Any other Weapon subclass leaves the
                // recycled row's fields as they were.
                if (weapon instanceof GunWeapon) {

                    holder.speed.setVisibility(View.GONE);
                    holder.rangeMax.setVisibility(View.VISIBLE);
                    holder.rangeMin.setVisibility(View.GONE);
                    holder.trajectory.setVisibility(View.GONE);

                    holder.rating.setVisibility(View.VISIBLE);
                    holder.rounds.setVisibility(View.VISIBLE);
                    holder.annex.setVisibility(View.VISIBLE);

                    // Formatted as surface/air range, for example 12.0 and 8.5 give "12.0/8.5 nm,
                    // ".
                    holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) + "/" +
                            String.format(Locale.US, "%.1f nm, ", (((GunWeapon) weapon).getAirRange())));
                    holder.rating.setText("Rating " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
                    // Store count of the ammunition currently selected in this tube.
                    holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));

                    holder.annex.setText("Annex " + ammunition.getAnnex());

                    holder.status.setText(", " + t.getStatus());
                } else if (weapon instanceof MissileWeapon ){

                    holder.speed.setVisibility(View.VISIBLE);
                    holder.rangeMax.setVisibility(View.VISIBLE);
                    holder.rangeMin.setVisibility(View.VISIBLE);
                    holder.trajectory.setVisibility(View.VISIBLE);

                    holder.rating.setVisibility(View.GONE);
                    holder.rounds.setVisibility(View.VISIBLE);
                    holder.annex.setVisibility(View.VISIBLE);

                    holder.speed.setText(String.format(Locale.US, "%d Kts,", ((MissileWeapon)weapon).getSpeedMax()));
                    holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange()) + "/" +
                            String.format(Locale.US, "%.1f nm, ", (((MissileWeapon) weapon).getAirRange())));
                    holder.rangeMin.setText(String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getMinRange()));
                    holder.trajectory.setText(((MissileWeapon)weapon).getTrajectory()+", ");

                    holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));

                    holder.annex.setText("Annex " + ammunition.getAnnex());

                    holder.status.setText(", " + t.getStatus());
                }else if (weapon instanceof TorpedoWeapon) {
                    holder.speed.setVisibility(View.VISIBLE);
                    holder.rangeMax.setVisibility(View.VISIBLE);
                    holder.rangeMin.setVisibility(View.GONE);
                    holder.trajectory.setVisibility(View.GONE);

                    holder.rating.setVisibility(View.GONE);
                    holder.rounds.setVisibility(View.VISIBLE);
                    holder.annex.setVisibility(View.VISIBLE);

                    // The three torpedo speeds are joined by slashes, for example "40/35/28 Kts,
                    // ", and the ranges on the next line follow the same pattern.
                    holder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1())  +
                            String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2())  +
                            String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));

                    holder.rangeMax.setText(String.format(Locale.US, "%.1f/",( (TorpedoWeapon) weapon).getTorpedoData().getRange1())+
                            String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2())+
                            String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));

                    holder.rounds.setText( String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));

                    holder.annex.setText("Annex " + ammunition.getAnnex());

                    holder.status.setText(", " + t.getStatus());
                }

            }
        }else {
            // Summary mode always reads tube 0 and ammunition 0, so every child of the launcher
            // shows the same content.
            Tube t = launcher.getTubes().get(0);
            Ammunition ammunition = launcher.getAmmunitions().get(0);
            Weapon weapon = launcher.getAmmunitions().get(0).getWeapon();

            holder.time.setVisibility(View.GONE);
            holder.numTube.setVisibility(View.GONE);
            holder.nbrTubesMounts.setVisibility(View.VISIBLE);
            // The "Nx" count is ammunition 0's store count, the same figure shown as "Store N".
            holder.nbrTubesMounts.setText(String.format(Locale.US,"%dx",ammunition.getCurrent()));
            holder.spinnerAmmunition.setVisibility(View.GONE);
            holder.textViewAmmunition.setVisibility(View.VISIBLE);
            // With no weapon the label is just " : ".
            holder.textViewAmmunition.setText((weapon != null ? weapon.getName() : "") +" : ");
            // The store text is set once here for all weapon types. The branches below only change
            // its visibility and do not set it again.
            holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));


            if (weapon == null) {
                holder.speed.setVisibility(View.GONE);;
                holder.rangeMax.setVisibility(View.GONE);;
                holder.rangeMin.setVisibility(View.GONE);;
                holder.trajectory.setVisibility(View.GONE);;

                holder.rating.setVisibility(View.GONE);;
                holder.rounds.setVisibility(View.GONE);;
                holder.annex.setVisibility(View.GONE);;

                holder.status.setText("");
            } else {
                if (weapon instanceof GunWeapon) {

                    holder.speed.setVisibility(View.GONE);
                    holder.rangeMax.setVisibility(View.VISIBLE);
                    holder.rangeMin.setVisibility(View.GONE);
                    holder.trajectory.setVisibility(View.GONE);

                    holder.rating.setVisibility(View.VISIBLE);
                    holder.rounds.setVisibility(View.VISIBLE);
                    holder.annex.setVisibility(View.VISIBLE);

                    holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) + "/" +
                            String.format(Locale.US, "%.1f nm, ", (((GunWeapon) weapon).getAirRange())));
                    holder.rating.setText("Rating " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));

                    holder.annex.setText("Annex " + ammunition.getAnnex());

                    holder.status.setText(", " + t.getStatus());
                } else if (weapon instanceof MissileWeapon ){

                    holder.speed.setVisibility(View.VISIBLE);
                    holder.rangeMax.setVisibility(View.VISIBLE);
                    holder.rangeMin.setVisibility(View.VISIBLE);
                    holder.trajectory.setVisibility(View.VISIBLE);

                    holder.rating.setVisibility(View.GONE);
                    holder.rounds.setVisibility(View.VISIBLE);
                    holder.annex.setVisibility(View.VISIBLE);

                    holder.speed.setText(String.format(Locale.US, "%d Kts,", ((MissileWeapon)weapon).getSpeedMax()));
                    holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange()) + "/" +
                            String.format(Locale.US, "%.1f nm, ", (((MissileWeapon) weapon).getAirRange())));
                    holder.rangeMin.setText(String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getMinRange()));
                    holder.trajectory.setText(((MissileWeapon)weapon).getTrajectory()+", ");

                    holder.annex.setText("Annex " + ammunition.getAnnex());

                    holder.status.setText(", " + t.getStatus());
                }else if (weapon instanceof TorpedoWeapon) {
                    holder.speed.setVisibility(View.VISIBLE);
                    holder.rangeMax.setVisibility(View.VISIBLE);
                    holder.rangeMin.setVisibility(View.GONE);
                    holder.trajectory.setVisibility(View.GONE);

                    holder.rating.setVisibility(View.GONE);
                    holder.rounds.setVisibility(View.VISIBLE);
                    holder.annex.setVisibility(View.VISIBLE);

                    holder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1())  +
                            String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2())  +
                            String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));

                    holder.rangeMax.setText(String.format(Locale.US, "%.1f/",( (TorpedoWeapon) weapon).getTorpedoData().getRange1())+
                            String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2())+
                            String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));

                    holder.annex.setText("Annex " + ammunition.getAnnex());

                    holder.status.setText(", " + t.getStatus());
                }

            }
        }


       return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private class GroupViewHolder {

        CheckBox power;
        TextView name, arc, rof, nbrTubesMounts, masterStatus;
    }

    private class ChildViewHolder {

        TextView time, numTube, nbrTubesMounts, annex , status, rounds, speed, rangeMax, rangeMin,trajectory, rating, textViewAmmunition;
       Spinner spinnerAmmunition;

    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Mirrors the list's expand state into the launcher so it can be read from the Launcher
        // object.
        launchers.get(groupPosition).setExpand(true);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        launchers.get(groupPosition).setExpand(false);
    }


}
