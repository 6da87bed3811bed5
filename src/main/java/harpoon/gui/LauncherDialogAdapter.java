/*
 * Feeds an expandable list in which each group row is one launcher of a unit and each child row is
 * one of that launcher's tubes. The constructor gathers the launchers into one list, from every
 * member of a group or from the single platform, and every position lookup indexes that list.
 * Group rows let the player switch a launcher's power, which updates the launcher, redraws the map
 * and sends an order through MainActivity. Child rows show the loaded weapon's figures. For
 * launchers with more than two tubes, a spinner changes a tube's ammunition, moving rounds between
 * stock and tube and starting a LoadTimer on the shared map.
 */
package harpoon.gui;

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

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.gfx.UnitGroup;
import harpoon.timer.LoadTimer;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Unit;
import harpoon.weapon.Ammunition;
import harpoon.weapon.GunWeapon;
import harpoon.weapon.Launcher;
import harpoon.weapon.MissileWeapon;
import harpoon.weapon.TorpedoWeapon;
import harpoon.weapon.Tube;
import harpoon.weapon.Weapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row state such as expansion, power and ammunition choice is written back into the Launcher and
 * Tube objects, so each redraw after notifyDataSetChanged reads it from there.
 */
public class LauncherDialogAdapter extends BaseExpandableListAdapter
{
    private final Context context;
    private final Activity activity;
    /**
     * Reference to this adapter so the spinner's anonymous listener can call notifyDataSetChanged,
     * since inside that listener this names the listener.
     */
    private final LauncherDialogAdapter launcherDialogAdapter;
    /**
     * Launchers in display order, where a group position is an index into this list. For a group
     * unit it is a new merged list that no member holds, which is why power orders look up the
     * launcher's index in its owner's own list.
     */
    private final List<Launcher> launchers;
    private final LayoutInflater inflater;

    /**
     * Last power order built; it is rebuilt on each checkbox click.
     */
    private Order order;
    /**
     * Map that is redrawn after power changes, read for the selected weapon row when highlighting,
     * and handed to each new LoadTimer.
     */
    private Map map;
    private final Unit unit;
    private TubeAdapter spinnerAdapter;

    /**
     * Requires activity to be a MainActivity, and u to be a NavalPlateform or a group whose
     * members' units all are, because each is cast without a check. For a group whose members hold
     * 2 and 3 launchers, the list holds 5, the first member's launchers first.
     */
    public LauncherDialogAdapter(Context context, Activity activity, Unit u)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.unit = u;

        if (u.isGroup())
        {
            this.launchers = new ArrayList<>();

            List<UnitGroup> unitGroupList = u.getGroups().getUnitGroups();
            for (int i = 0; i < unitGroupList.size(); i++)
            {
                this.launchers.addAll(((NavalPlateform) unitGroupList.get(i).getUnit()).getLaunchers());
            }
        }
        else
        {
            this.launchers = ((NavalPlateform) u).getLaunchers();
        }

        // The starting map comes from the activity, and setMap can replace it later.
        this.map = ((MainActivity) activity).getMap();
        this.launcherDialogAdapter = this;
    }

    public void setMap(Map map)
    {
        this.map = map;
    }

    @Override
    public int getGroupCount()
    {
        // Each launcher is one group and each of its tubes is one child, so a launcher with 4
        // tubes has 4 child rows.
        return launchers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return launchers.get(groupPosition).getTubes().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return launchers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return launchers.get(groupPosition).getTubes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are raw positions, so a child id repeats across groups: the first tube of every
        // launcher has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View view;
        final GroupViewHolder holder;

        // A view is inflated only when the list has none to recycle. The holder caches its
        // widgets, and the click listener is attached once per inflated view.
        if (convertView == null)
        {
            holder    = new GroupViewHolder();
            view      = inflater.inflate(R.layout.item_weapon_group_dialog, parent, false);

            holder.power         = view.findViewById(R.id.checkBoxPower);
            holder.nbrTubesMounts= view.findViewById(R.id.textViewNbrTubeMount);
            holder.name          = view.findViewById(R.id.textViewName);
            holder.director      = view.findViewById(R.id.textViewDirector);
            holder.arc           = view.findViewById(R.id.textViewArc);
            holder.rof           = view.findViewById(R.id.textViewRof);
            holder.masterStatus  = view.findViewById(R.id.textViewMasterStatus);

            holder.power.setOnClickListener(v -> {
                // The launcher is found through the tag, not groupPosition, because a recycled
                // view is later bound to other positions and the tag is reset on every bind.
                int pos = (Integer) v.getTag();

                // Checked means power on with master status Standby; unchecked means power off
                // with status Off. The map is redrawn either way.
                if (((CompoundButton) v).isChecked())
                {
                    launchers.get(pos).setPower(true);
                    launchers.get(pos).setMasterStatus("Standby");
                    map.update();
                }
                else
                {
                    launchers.get(pos).setPower(false);
                    launchers.get(pos).setMasterStatus("Off");
                    map.update();
                }
                // A group's list merges its members' launchers, so the order names the member
                // that owns the launcher and the launcher's index in that member's own list.
                Unit owner = unit.isGroup() ? LauncherSheetAdapter.ownerOf(unit, launchers.get(pos)) : unit;
                order = new Order(owner.getId(), owner.getPlayer().getName());
                // The weapon change is encoded as index, colon, then 1 for on or 0 for off, so
                // switching on the launcher at index 2 of its owner sends 2:1.
                order.changeWeapon(((NavalPlateform) owner).getLaunchers().indexOf(launchers.get(pos)) + ":" + (((CompoundButton) v).isChecked() ? 1 : 0));
                ((MainActivity) activity).transmisson(order.getEmission());

                // Redraws so the row shows the new master status.
                notifyDataSetChanged();
            });

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        // This must run on every bind, recycled or not, so the click listener acts on the launcher
        // now shown.
        holder.power.setTag(groupPosition);

        Launcher launcher = launchers.get(groupPosition);
        holder.power.setChecked(launcher.isPower());
        // Shows tube count over mount count, so 4 tubes on 2 mounts reads 4/2.
        holder.nbrTubesMounts.setText(String.format(Locale.US, "%d", launcher.getNbrTube()) + "/" + String.format(Locale.getDefault(), "%d",launcher.getNbrMount()));

        // With no launcher name, the first ammunition's weapon name is used, but only for a
        // single-tube launcher or when the first tube is not reloading. Otherwise the name is
        // blank. The ammunition list must not be empty here.
        holder.name.setText("");
        if (!launcher.getNameLauncher().equals(""))
        {
            holder.name.setText(launcher.getNameLauncher());
        }
        else if (launcher.getAmmunitions().get(0).getWeapon() != null)
        {
            if (launchers.get(groupPosition).getTubes().size() == 1)
            {
                holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
            }
            else if (!launchers.get(groupPosition).getTubes().get(0).isReload())
            {
                holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
            }
        }

        // A launcher with no fire control radar shows - -.
        if (launcher.getFireControlRadar() == null)
            holder.director.setText("- -");
        else
            holder.director.setText(launcher.getFireControlRadar());

        // One firing arc shows its name; two arcs show both names joined by &, as in A & B.
        if (launcher.getFiringArc2() == null)
            holder.arc.setText(launcher.getFiringArc1().getName());
        else
            holder.arc.setText(String.format("%s & %s", launcher.getFiringArc1().getName(), launcher.getFiringArc2().getName()));

        // A rate of fire of zero or less shows - -.
        if (launcher.getRof() > 0)
            holder.rof.setText(String.format(Locale.getDefault(), "%d", launcher.getRof()));
        else
            holder.rof.setText("- -");

        holder.masterStatus.setText(launcher.getMasterStatus());

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, final View convertView, ViewGroup parent)
    {
        final View view;
        final ChildViewHolder holder;
        final Tube tube;
        final Ammunition ammunition;
        final Weapon weapon;

        if (convertView == null)
        {
            holder = new ChildViewHolder();
            view   = inflater.inflate(R.layout.item_weapon_child_dialog, parent, false);

            holder.time                = view.findViewById(R.id.textViewTime);
            holder.numTube             = view.findViewById(R.id.textViewNumTube);
            holder.nbrTubesMounts      = view.findViewById(R.id.textViewNbrTubesMounts);
            holder.spinnerAmmunition   = view.findViewById(R.id.spinnerAmmunition);
            holder.textViewAmmunition  = view.findViewById(R.id.textViewAmmunition);
            holder.rounds              = view.findViewById(R.id.textViewRounds);
            holder.speed               = view.findViewById(R.id.textViewSpeed);
            holder.rangeMax            = view.findViewById(R.id.textViewRangeMax);
            holder.rangeMin            = view.findViewById(R.id.textViewRangeMin);
            holder.trajectory          = view.findViewById(R.id.textViewTrajectory);
            holder.rating              = view.findViewById(R.id.textViewRate);
            holder.annex               = view.findViewById(R.id.textViewAnnex );
            holder.status              = view.findViewById(R.id.textViewStatus);

            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        }

        // The background is set in both cases because a recycled row may still carry another
        // position's highlight. The highlighted row is the one whose group and child match the
        // map's selected weapon.
        if (map.getSelectWeapon() == groupPosition && map.getSelectWeaponChild() == childPosition)
        {
            view.setBackgroundColor(Color.rgb(0, 96, 128));
        }
        else
        {
            view.setBackgroundColor(Color.rgb(40, 40, 40));
        }

        Launcher launcher = launchers.get(groupPosition);

        // Launchers with more than two tubes get one row per tube with an ammunition spinner.
        // Those with one or two tubes get a summary row built from the first tube and the first
        // ammunition, whatever the child position.
        if (launcher.getTubes().size() > 2)
        {
            tube = launcher.getTubes().get(childPosition);
            // The tube's selected ammunition is an index into the launcher's ammunition list, and
            // the listener below treats index 0 as the inert, no-round state.
            ammunition = launcher.getAmmunitions().get(tube.getSelectAmmunition());
            weapon = ammunition.getWeapon();

            // With no running load timer the field is INVISIBLE rather than GONE, so the row keeps
            // its layout width.
            if (tube.getLoadTimer() != null)
            {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(String.format(Locale.US, "%d", tube.getLoadTimer().getTime()));
            }
            else
            {
                holder.time.setText("000");
                holder.time.setVisibility(View.INVISIBLE);
            }

            holder.numTube.setVisibility(View.VISIBLE);
            holder.nbrTubesMounts.setVisibility(View.GONE);

            // The tube number turns yellow when a live round is selected and the tube reports
            // Standby; otherwise it stays grey.
            if ((tube.getSelectAmmunition() > 0) && tube.getStatus().equals("Standby"))
            {
                holder.numTube.setTextColor(Color.YELLOW);
            }
            else
            {
                holder.numTube.setTextColor(Color.rgb(66, 66, 66));
            }
            // Tubes are numbered from 1, so child position 0 shows 1.
            holder.numTube.setText(String.format(Locale.US, "%d", childPosition + 1));

            // A fresh TubeAdapter over the launcher's ammunition list is created on every bind.
            TubeAdapter adapter = new TubeAdapter(context, launcher.getAmmunitions());

            holder.spinnerAmmunition.setVisibility(View.VISIBLE);
            holder.textViewAmmunition.setVisibility(View.GONE);
            holder.spinnerAmmunition.setAdapter(adapter);
            // The selection is set before the listener is attached, and the listener ignores any
            // position equal to the tube's current choice, so a callback for this initial
            // selection changes nothing.
            holder.spinnerAmmunition.setSelection(tube.getSelectAmmunition());
            holder.spinnerAmmunition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    if (tube.getSelectAmmunition() != position)// si le choix vient d'être modifier
                    {
                        // Three cases follow: live to inert, live to another live, and inert to
                        // live. Each keeps the rule that a round sitting in the tube is not
                        // counted in its ammunition's current stock.
                        if (position == 0 && tube.getSelectAmmunition() > 0)//si munition inerte par défaut
                        {
                            // For example, a tube holding index 2 with a stock of 5 returns its
                            // round, so the stock becomes 6, and the tube goes inert with a timer
                            // of 10000.
                            launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() + 1);//on remet la stack de tube de lanceur
                            tube.setSelectAmmunition(position);//on attribut l'état de munition inerte par défaut au lanceur
                            if (tube.getLoadTimer() != null)
                                tube.getLoadTimer().cancel();
                            // Any earlier timer was cancelled just above, so only one LoadTimer
                            // runs per tube.
                            LoadTimer loadTimer = new LoadTimer(((MainActivity) activity).getGameLoop(), map, tube, 10000L);//on démarre le timer de reload pour retirer le tube de lanceur
                            tube.setLoadTimer(loadTimer);
                            loadTimer.start();
                        }
                        else if (position > 0 && tube.getSelectAmmunition() > 0)//si passage d'une munition à l'autre
                        {
                            launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() + 1);//on remet la stack de tube de lanceur
                            long remainingTime = 10000L; //temps standard de chargement d'un tube
                            if (tube.getLoadTimer() != null)// s'il y a déjà un timer en cour (un chargement a déjà été lancé, vérifier son temps restant pour le reproduire)
                            {
                                // Carries over the part of the standard 10000 not yet elapsed. If
                                // the old timer reports 4, remainingTime is 10000 - 4000 = 6000
                                // and the new load runs 6000 + 10000 = 16000; with no old timer it
                                // runs 20000.
                                remainingTime = 10000L - tube.getLoadTimer().getTime() * 1000L; //timer de reload restant à ajouter au timer à venir
                                tube.getLoadTimer().cancel();//on tue la tâche de reload en cour
                                tube.setLoadTimer(null);
                            }

                            tube.setSelectAmmunition(position);//on attribut l'état de la munition voulut au tube
                            if (launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0)//s'il est encore possible de reloader
                            {
                                launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() - 1);//on ajoute un missile dans le tube
                                LoadTimer loadTimer = new LoadTimer(((MainActivity) activity).getGameLoop(), map, tube, remainingTime + 10000L);//on démarre le timer de reload pour reloader le tube en fonction du temps de la munition inerte
                                tube.setLoadTimer(loadTimer);
                                loadTimer.start();
                            }
                            else//s'il n'y pas plus de missile dans le lanceur de ce type
                            {
                                // When the new ammunition has no stock, the tube falls back to
                                // inert with no timer running, and the round returned above stays
                                // in the old ammunition's stock.
                                tube.setSelectAmmunition(0);//on remet le tube a inerte
                            }
                        }
                        else//si passage d'inerte à une munition opérationnelle
                        {
                            // Reached when the tube was inert and a live round is picked. One
                            // round leaves stock and a standard 10000 load starts; with an empty
                            // stock the choice reverts to inert.
                            tube.setSelectAmmunition(position);//on attribut l'état de la munition voulut au tube
                            if (launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0)//s'il est encore possible de reloader
                            {
                                launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() - 1);//on ajoute un missile dans le tube
                                if (tube.getLoadTimer() != null)
                                    tube.getLoadTimer().cancel();
                                LoadTimer loadTimer = new LoadTimer(((MainActivity) activity).getGameLoop(), map, tube, 10000L);//on démarre le timer de reload standard
                                tube.setLoadTimer(loadTimer);
                                loadTimer.start();
                            }
                            else//s'il n'y pas plus de missile dans le lanceur de ce type
                            {
                                tube.setSelectAmmunition(0);//on remet le tube à inerte
                            }
                        }
                        // Rebuilds every row so spinners, store counts and timer fields show the
                        // new state.
                        launcherDialogAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });

            // With no weapon on the selected ammunition, every weapon figure is hidden and the
            // status is cleared.
            if (weapon == null)
            {
                holder.speed.setVisibility(View.GONE);
                holder.rangeMax.setVisibility(View.GONE);
                holder.rangeMin.setVisibility(View.GONE);
                holder.trajectory.setVisibility(View.GONE);
                holder.rating.setVisibility(View.GONE);
                holder.rounds.setVisibility(View.GONE);
                holder.annex.setVisibility(View.GONE);
                holder.status.setText("");
            }
            else if (weapon instanceof GunWeapon)
            {
                holder.speed.setVisibility(View.GONE);
                holder.rangeMax.setVisibility(View.VISIBLE);
                holder.rangeMin.setVisibility(View.GONE);
                holder.trajectory.setVisibility(View.GONE);
                holder.rating.setVisibility(View.VISIBLE);
                holder.rounds.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.VISIBLE);
                holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((GunWeapon) weapon).getAirRange()));
                holder.rating.setText("Rating " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
                holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
                holder.annex.setText("Annex " + ammunition.getAnnex());
                // The status is prefixed with a comma so it follows the annex text on the row.
                holder.status.setText(", " + tube.getStatus());
            }
            else if (weapon instanceof MissileWeapon)
            {
                holder.speed.setVisibility(View.VISIBLE);
                holder.rangeMax.setVisibility(View.VISIBLE);
                holder.rangeMin.setVisibility(View.VISIBLE);
                holder.trajectory.setVisibility(View.VISIBLE);
                holder.rating.setVisibility(View.GONE);
                holder.rounds.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.VISIBLE);
                holder.speed.setText(String.format(Locale.US,"%d Kts,", ((MissileWeapon) weapon).getSpeedMax()));
                holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getAirRange()));
                holder.rangeMin.setText(String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getMinRange()));
                holder.trajectory.setText(((MissileWeapon) weapon).getTrajectory() + ", ");
                holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
                holder.annex.setText("Annex " + ammunition.getAnnex());
                holder.status.setText(", " + tube.getStatus());
            }
            else if (weapon instanceof TorpedoWeapon)
            {
                holder.speed.setVisibility(View.VISIBLE);
                holder.rangeMax.setVisibility(View.VISIBLE);
                holder.rangeMin.setVisibility(View.GONE);
                holder.trajectory.setVisibility(View.GONE);
                holder.rating.setVisibility(View.GONE);
                holder.rounds.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.VISIBLE);
                holder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1()) +
                                     String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2()) +
                                     String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));
                holder.rangeMax.setText(String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange1()) +
                                        String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2()) +
                                        String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));
                holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
                holder.annex.setText("Annex " + ammunition.getAnnex());
                holder.status.setText(", " + tube.getStatus());
            }
        }
        else
        {
            // The summary always reads tube 0 and ammunition 0, so every child row of a one- or
            // two-tube launcher shows the same data.
            tube                = launcher.getTubes().get(0);
            ammunition          = launcher.getAmmunitions().get(0);
            weapon              = launcher.getAmmunitions().get(0).getWeapon();

            holder.time.setVisibility(View.GONE);
            holder.numTube.setVisibility(View.GONE);
            holder.nbrTubesMounts.setVisibility(View.VISIBLE);
            // Shows the first ammunition's stock as a count, as in 3x.
            holder.nbrTubesMounts.setText(String.format(Locale.US, "%dx", ammunition.getCurrent()));

            holder.spinnerAmmunition.setVisibility(View.GONE);
            holder.textViewAmmunition.setVisibility(View.VISIBLE);
            // The weapon name followed by a colon separator, or blank when there is no weapon.
            holder.textViewAmmunition.setText(weapon != null ? weapon.getName() + " : " : "");

            // The figure blocks below match the spinner branch but read tube 0 and ammunition 0.
            if (weapon == null)
            {
                holder.speed.setVisibility(View.GONE);
                holder.rangeMax.setVisibility(View.GONE);
                holder.rangeMin.setVisibility(View.GONE);
                holder.trajectory.setVisibility(View.GONE);
                holder.rating.setVisibility(View.GONE);
                holder.rounds.setVisibility(View.GONE);
                holder.annex.setVisibility(View.GONE);
                holder.status.setText("");
            }
            else if (weapon instanceof GunWeapon)
            {
                holder.speed.setVisibility(View.GONE);
                holder.rangeMax.setVisibility(View.VISIBLE);
                holder.rangeMin.setVisibility(View.GONE);
                holder.trajectory.setVisibility(View.GONE);
                holder.rating.setVisibility(View.VISIBLE);
                holder.rounds.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.VISIBLE);
                holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((GunWeapon) weapon).getAirRange()));
                holder.rating.setText("Rating " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
                holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
                holder.annex.setText("Annex " + ammunition.getAnnex());
                holder.status.setText(", " + tube.getStatus());
            }
            else if (weapon instanceof MissileWeapon)
            {
                holder.speed.setVisibility(View.VISIBLE);
                holder.rangeMax.setVisibility(View.VISIBLE);
                holder.rangeMin.setVisibility(View.VISIBLE);
                holder.trajectory.setVisibility(View.VISIBLE);
                holder.rating.setVisibility(View.GONE);
                holder.rounds.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.VISIBLE);
                holder.speed.setText(String.format(Locale.US,"%d Kts,", ((MissileWeapon) weapon).getSpeedMax()));
                holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getAirRange()));
                holder.rangeMin.setText(String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getMinRange()));
                holder.trajectory.setText(((MissileWeapon) weapon).getTrajectory() + ", ");
                holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
                holder.annex.setText("Annex " + ammunition.getAnnex());
                holder.status.setText(", " + tube.getStatus());
            }
            else if (weapon instanceof TorpedoWeapon)
            {
                holder.speed.setVisibility(View.VISIBLE);
                holder.rangeMax.setVisibility(View.VISIBLE);
                holder.rangeMin.setVisibility(View.GONE);
                holder.trajectory.setVisibility(View.GONE);
                holder.rating.setVisibility(View.GONE);
                holder.rounds.setVisibility(View.VISIBLE);
                holder.annex.setVisibility(View.VISIBLE);
                holder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1()) +
                                     String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2()) +
                                     String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));
                holder.rangeMax.setText(String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange1()) +
                                        String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2()) +
                                        String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));
                holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
                holder.annex.setText("Annex " + ammunition.getAnnex());
                holder.status.setText(", " + tube.getStatus());
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {
        // The expansion state is also kept on the Launcher object, so it persists beyond this
        // view.
        super.onGroupExpanded(groupPosition);
        launchers.get(groupPosition).setExpand(true);
    }

    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
        // Clears the flag set on expansion.
        launchers.get(groupPosition).setExpand(false);
    }

    /**
     * Caches a group row's widgets so binding does not repeat findViewById lookups.
     */
    private class GroupViewHolder
    {
        CheckBox power;
        TextView nbrTubesMounts;
        TextView name;
        TextView director;
        TextView arc;
        TextView rof;
        TextView masterStatus;
    }

    /**
     * Caches a child row's widgets. Which ones are shown depends on the tube count and the weapon
     * class, and each bind sets the visibility of those it uses.
     */
    private class ChildViewHolder
    {
        TextView numTube;
        TextView textViewAmmunition;
        TextView nbrTubesMounts;
        Spinner spinnerAmmunition;
        TextView time;

        TextView rounds;
        TextView rangeMax;
        TextView rangeMin;
        TextView speed;
        TextView trajectory;
        TextView rating;
        TextView annex;
        TextView status;
    }
}
