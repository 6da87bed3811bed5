/*
 * Feeds an expandable list in which each group row is a launcher and each child row is one of that
 * launcher's tubes. The constructor fixes the launcher list once: it is either the unit's own
 * launchers or, for an admiral's group, the launchers of every member merged into a new list, and
 * all later group and child positions index that list. Group rows toggle launcher power and send
 * an order for the owning unit through the main activity, then refresh the map and the list. Child
 * rows show a tube's ammunition. On launchers with more than two tubes they let the player pick
 * ammunition, which moves rounds between stores and starts a load timer. The map's selected weapon
 * and child positions decide which child row is highlighted.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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
 * Holds the unit, the resolved launcher list and the map. The hosting activity must be a
 * MainActivity, because the constructor casts to it and every order and load timer goes through
 * it.
 */
public class LauncherSheetAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final Activity activity;
    private final MainActivity mainActivity;
    private final Unit unit;
    private final List<Launcher> launchers;
    /**
     * Colours are read once from resources in the constructor. The two backgrounds and two text
     * colours set the map-selected child row apart from the others, and the critical-hit colour
     * marks a launcher whose master status is Critical Hit.
     */
    private final int selectBrackgroungColor;
    private final int brackgroungColor;
    private final int itemSelectColor;
    private final int itemNormalColor;
    private final int criticalHitColor;
    /**
     * A new order is built on every power click, so this holds only the last one sent.
     */
    private Order order;
    private TubeAdapter spinnerAdapter;
    /**
     * Refers to this adapter so the anonymous spinner listener, inside which this means the
     * listener, can call notifyDataSetChanged.
     */
    private final LauncherSheetAdapter launcherSheetAdapter;
    /**
     * Taken from the main activity in the constructor and replaceable through setMap. It supplies
     * the highlighted selection, is updated after a power change, and is handed to each new
     * LoadTimer.
     */
    private Map map;
    /**
     * True when the list was merged from a group's members; only then does a power click search
     * for the launcher's owner.
     */
    private final boolean mergedLaunchers;

    /**
     * A group's merged list holds its members' launchers, so a launcher's orders name the member
     * that owns it.
     */
    static Unit ownerOf(Unit unit, Launcher launcher) {
        // Members are scanned in group order, and the first whose own list contains the launcher
        // (matched by contains, so by equals) is returned. Every member must be a NavalPlateform,
        // or the cast throws. If no member holds the launcher, the unit passed in is returned.
        List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
        for (int i = 0; i < unitGroups.size(); i++) {
            if (((NavalPlateform) unitGroups.get(i).getUnit()).getLaunchers().contains(launcher))
                return unitGroups.get(i).getUnit();
        }
        return unit;
    }

    /**
     * Returns the adapter's own list, so in the merged case this is the new merged list and not
     * any member's list.
     */
    public List<Launcher> getLaunchers() {
        return launchers;
    }

    /**
     * Only rows bound and clicks handled after the call see the new map, since each reads the
     * field at that time.
     */
    public void setMap(Map map) {
        this.map = map;
    }

    public LauncherSheetAdapter(Context context, Activity activity, Unit unit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        // Throws ClassCastException if the activity is not a MainActivity.
        this.mainActivity = (MainActivity) this.activity;
        this.unit = unit;

        selectBrackgroungColor = this.context.getResources().getColor(R.color.selectBrackgroungColor);
        brackgroungColor = this.context.getResources().getColor(R.color.brackgroungColor);
        itemSelectColor = this.context.getResources().getColor(R.color.itemSelectColor);
        itemNormalColor = this.context.getResources().getColor(R.color.itemNormalColor);
        criticalHitColor = this.context.getResources().getColor(R.color.criticalHitColor);


        // An admiral's group shows the launchers of every unit in the group
        if (unit.isGroup() && (unit.isAdmiral()) && (!unit.getFigurine().isSelect2())) {
            // A fresh list collects member launchers in group order. For example, if the first
            // member has two launchers, the second member's first launcher lands at merged
            // position 2.
            launchers = new ArrayList<>();
            mergedLaunchers = true;
            List<UnitGroup> unitGroups = unit.getGroups().getUnitGroups();
            for (int i = 0; i < unitGroups.size(); i++) {
                NavalPlateform plt = (NavalPlateform) unitGroups.get(i).getUnit();
                launchers.addAll(plt.getLaunchers());
            }
        } else {
            // Otherwise the unit itself must be a NavalPlateform, or the cast throws. Its list is
            // used as getLaunchers returns it.
            launchers = ((NavalPlateform) unit).getLaunchers();
            mergedLaunchers = false;
        }

        // Default map for the rows; setMap can replace it later.
        this.map = this.mainActivity.getMap();
        this.launcherSheetAdapter = this;
    }

    @Override
    public int getGroupCount() {
        return launchers.size();
    }

    /**
     * One child per tube, although for launchers with at most two tubes every child row is drawn
     * from tube 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return (launchers.get(groupPosition).getTubes().size());
    }

    @Override
    public Object getGroup(int groupPosition) {
        return (launchers.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (launchers.get(groupPosition).getTubes().get(childPosition));
    }

    /**
     * Ids are the plain positions, so they follow list order rather than the launcher objects.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

        final GroupViewHolder groupView;

        View view = convertView;

        if (view == null) {
            groupView = new GroupViewHolder();
            view = inflater.inflate(R.layout.item_weapon_group_sheet, parent, false);

            groupView.power = view.findViewById(R.id.checkBoxPower);
            groupView.arc = view.findViewById(R.id.textViewArc);
            groupView.nbrTubesMounts = view.findViewById(R.id.textViewNbrTubeMount);
            groupView.name = view.findViewById(R.id.textViewName);
            groupView.director = view.findViewById(R.id.textViewDirector);
            groupView.rof = view.findViewById(R.id.textViewRof);
            groupView.masterStatus = view.findViewById(R.id.textViewMasterStatus);
            // The texts and colors arrays are index-aligned. The original colour lists are
            // captured here so that a recycled row painted in the critical-hit colour can be
            // restored.
            groupView.texts = new TextView[]{groupView.arc, groupView.nbrTubesMounts, groupView.name, groupView.director, groupView.rof, groupView.masterStatus};
            groupView.colors = new ColorStateList[groupView.texts.length];
            for (int i = 0; i < groupView.texts.length; i++) {
                groupView.colors[i] = groupView.texts[i].getTextColors();
            }
            // The listener is installed once per inflated row, so it finds the launcher from the
            // checkbox tag at click time instead of from a captured position.
            groupView.power.setOnClickListener(arg0 -> {

                // The tag is rewritten on every bind, so it names the launcher this row shows now.
                int position = (int) arg0.getTag();

                CompoundButton checkBox = (CompoundButton) arg0;
                // A CompoundButton toggles before its click listener runs, so isChecked is already
                // the new state.
                if (checkBox.isChecked()) {
                    launchers.get(position).setPower(true);
                    launchers.get(position).setMasterStatus("Standby");
                } else {
                    launchers.get(position).setPower(false);
                    launchers.get(position).setMasterStatus("Off");
                }
                // In a merged list the order must carry the member that owns the launcher, not the
                // unit whose sheet is open.
                Unit owner = mergedLaunchers ? ownerOf(unit, launchers.get(position)) : unit;
                // Sent as "index:state", as the loadouts of an aircraft are, with the index in the
                // owner's own list.
                order = new Order(owner.getId(), owner.getPlayer().getName());
                // For example, switching on the launcher at index 2 of the owner's list sends 2:1,
                // and switching it off sends 2:0.
                order.changeWeapon(((NavalPlateform) owner).getLaunchers().indexOf(launchers.get(position)) + ":" + (checkBox.isChecked() ? 1 : 0));
                // The order is sent first; then the map is updated and every row is rebound to
                // show the new master status.
                mainActivity.transmisson(order.getEmission());
                map.update();
                notifyDataSetChanged();
            });

            view.setTag(groupView);
        } else {

            groupView = (GroupViewHolder) view.getTag();
        }
        groupView.power.setTag(groupPosition);
        Launcher launcher = launchers.get(groupPosition);

        groupView.power.setChecked(launcher.isPower());
        // A critically hit launcher cannot be toggled, and all its texts take the critical-hit
        // colour. Any other launcher gets back the colours captured at inflation.
        if (launcher.getMasterStatus().equals("Critical Hit")) {
            groupView.power.setEnabled(false);
            groupView.arc.setTextColor(criticalHitColor);
            groupView.nbrTubesMounts.setTextColor(criticalHitColor);
            groupView.name.setTextColor(criticalHitColor);
            groupView.director.setTextColor(criticalHitColor);
            groupView.rof.setTextColor(criticalHitColor);
            groupView.masterStatus.setTextColor(criticalHitColor);
        } else {
            groupView.power.setEnabled(true);
            for (int i = 0; i < groupView.texts.length; i++) {
                groupView.texts[i].setTextColor(groupView.colors[i]);
            }
        }
        // Shows tube count over mount count; for example, 4 tubes on 2 mounts gives 4/2.
        groupView.nbrTubesMounts.setText(String.format(Locale.US, "%d", launcher.getNbrTube()) + "/" + String.format(Locale.US, "%d", launcher.getNbrMount()));

        // With no launcher name, the first ammunition's weapon name is used; this needs at least
        // one ammunition entry. On a multi-tube launcher it is used only while tube 0 is not
        // reloading, and the name is blank otherwise.
        if (!launcher.getNameLauncher().equals("")) {
            groupView.name.setText(launcher.getNameLauncher());
        } else {
            groupView.name.setText("");
            if (launcher.getAmmunitions().get(0).getWeapon() != null) {
                if (launchers.get(groupPosition).getTubes().size() == 1) {
                    groupView.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                } else {
                    if (!launchers.get(groupPosition).getTubes().get(0).isReload()) {
                        groupView.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                    }
                }
            }
        }
        // The second firing arc is optional; when present, both arc names are joined with an
        // ampersand.
        if (launcher.getFiringArc2() == null) {
            groupView.arc.setText(launcher.getFiringArc1().getName());
        } else {
            groupView.arc.setText(launcher.getFiringArc1().getName() + " & " + launcher.getFiringArc2().getName());
        }
        // A missing fire-control radar, like a rate of fire of zero or less below, shows as two
        // dashes.
        if (launcher.getFireControlRadar() == null) {
            groupView.director.setText("- -");
        } else {
            groupView.director.setText(launcher.getFireControlRadar());
        }

        if (launcher.getRof() > 0) {
            groupView.rof.setText(String.format(Locale.US, "%d", launcher.getRof()));
        } else {
            groupView.rof.setText("- -");
        }
        // Shows the stored status text, including the Standby or Off that a power click writes.
        groupView.masterStatus.setText(launcher.getMasterStatus());

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder childViewHolder;

        View view = convertView;

        if (view == null) {
            childViewHolder = new ChildViewHolder();

            view = inflater.inflate(R.layout.item_weapon_child_sheet, parent, false);

            childViewHolder.time = view.findViewById(R.id.textViewTime);
            childViewHolder.numTube = view.findViewById(R.id.textViewNumTube);
            childViewHolder.nbrTubesMounts = view.findViewById(R.id.textViewNbrTubesMounts);
            childViewHolder.spinnerAmmunition = view.findViewById(R.id.spinnerAmmunition);
            childViewHolder.textViewAmmunition = view.findViewById(R.id.textViewAmmunition);
            childViewHolder.rounds = view.findViewById(R.id.textViewRounds);
            childViewHolder.guidance = view.findViewById(R.id.textViewGuidance);
            childViewHolder.speed = view.findViewById(R.id.textViewSpeed);
            childViewHolder.rangeMax = view.findViewById(R.id.textViewRangeMax);
            childViewHolder.rangeMin = view.findViewById(R.id.textViewRangeMin);
            childViewHolder.trajectory = view.findViewById(R.id.textViewTrajectory);
            childViewHolder.dp = view.findViewById(R.id.textViewDp);
            childViewHolder.rating = view.findViewById(R.id.textViewRate);
            childViewHolder.annex = view.findViewById(R.id.textViewAnnex);
            childViewHolder.status = view.findViewById(R.id.textViewStatus);

            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // The map's selected weapon and child are compared with this row's positions in the
        // adapter's list, so in a merged list they are merged positions.
        if ((map.getSelectWeapon() == groupPosition) && (map.getSelectWeaponChild() == childPosition)) {
            view.setBackgroundColor(selectBrackgroungColor);
            childViewHolder.time.setTextColor(itemSelectColor);
            childViewHolder.numTube.setTextColor(itemSelectColor);
            childViewHolder.nbrTubesMounts.setTextColor(itemSelectColor);
            childViewHolder.textViewAmmunition.setTextColor(itemSelectColor);
            childViewHolder.rounds.setTextColor(itemSelectColor);
            childViewHolder.guidance.setTextColor(itemSelectColor);
            childViewHolder.speed.setTextColor(itemSelectColor);
            childViewHolder.rangeMax.setTextColor(itemSelectColor);
            childViewHolder.rangeMin.setTextColor(itemSelectColor);
            childViewHolder.trajectory.setTextColor(itemSelectColor);
            childViewHolder.rating.setTextColor(itemSelectColor);
            childViewHolder.rounds.setTextColor(itemSelectColor);
            childViewHolder.dp.setTextColor(itemSelectColor);
            childViewHolder.annex.setTextColor(itemSelectColor);
            childViewHolder.status.setTextColor(itemSelectColor);
        } else {
            view.setBackgroundColor(brackgroungColor);
            childViewHolder.time.setTextColor(itemNormalColor);
            childViewHolder.numTube.setTextColor(itemNormalColor);
            childViewHolder.nbrTubesMounts.setTextColor(itemNormalColor);
            childViewHolder.textViewAmmunition.setTextColor(itemNormalColor);
            childViewHolder.rounds.setTextColor(itemNormalColor);
            childViewHolder.guidance.setTextColor(itemNormalColor);
            childViewHolder.speed.setTextColor(itemNormalColor);
            childViewHolder.rangeMax.setTextColor(itemNormalColor);
            childViewHolder.rangeMin.setTextColor(itemNormalColor);
            childViewHolder.trajectory.setTextColor(itemNormalColor);
            childViewHolder.rating.setTextColor(itemNormalColor);
            childViewHolder.rounds.setTextColor(itemNormalColor);
            childViewHolder.dp.setTextColor(itemNormalColor);
            childViewHolder.annex.setTextColor(itemNormalColor);
            childViewHolder.status.setTextColor(itemNormalColor);
        }

        final Launcher launcher = launchers.get(groupPosition);
        // Only launchers with three or more tubes get per-tube rows; one- and two-tube launchers
        // take the summary branch below.
        if (launcher.getTubes().size() > 2) {
            final Tube tube = launcher.getTubes().get(childPosition);
            // The tube's selected ammunition is an index into the launcher's ammunition list. The
            // weapon is read before any new spinner choice, and the rebind that follows a choice
            // picks up the change.
            Ammunition ammunition = launcher.getAmmunitions().get(tube.getSelectAmmunition());
            final Weapon weapon = ammunition.getWeapon();

            childViewHolder.spinnerAmmunition.setEnabled(!tube.getStatus().equals("Critical Hit"));

            // With no load timer the time field is made INVISIBLE, which still takes its layout
            // space, so the row does not shift when a timer starts.
            if (tube.getLoadTimer() != null) {
                childViewHolder.time.setVisibility(View.VISIBLE);
                childViewHolder.time.setText(String.format(Locale.US, "%d", tube.getLoadTimer().getTime()));
            } else {
                childViewHolder.time.setText("000");
                childViewHolder.time.setVisibility(View.INVISIBLE);
            }
            childViewHolder.numTube.setVisibility(View.VISIBLE);
            childViewHolder.nbrTubesMounts.setVisibility(View.GONE);

            // The tube number is yellow when an ammunition above index 0 is selected and the tube
            // is on Standby, and grey otherwise. Numbers are one-based, so child 0 shows 1.
            if ((tube.getSelectAmmunition() > 0) && (tube.getStatus().equals("Standby"))) {
                childViewHolder.numTube.setTextColor(Color.YELLOW);
            } else {
                childViewHolder.numTube.setTextColor(Color.rgb(66, 66, 66));
            }
            childViewHolder.numTube.setText(String.format(Locale.US, "%d", childPosition + 1));

            // A new spinner adapter is built on each bind over the launcher's ammunition list, so
            // spinner positions equal ammunition indexes.
            TubeAdapter spinnerAdapter = new TubeAdapter(context, launcher.getAmmunitions());
            childViewHolder.spinnerAmmunition.setVisibility(View.VISIBLE);
            childViewHolder.textViewAmmunition.setVisibility(View.GONE);
            childViewHolder.spinnerAmmunition.setAdapter(spinnerAdapter);
            // The selection is set before the listener is attached, and Spinner may still report
            // the current item later. The equality guard in the listener turns such callbacks into
            // no-ops.
            childViewHolder.spinnerAmmunition.setSelection(tube.getSelectAmmunition());
            childViewHolder.spinnerAmmunition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                    // Position 0 acts as the empty choice: rounds move between stores only for
                    // positions above 0.
                    if (tube.getSelectAmmunition() != position) {
                        // Base load time in milliseconds, used by every branch below.
                        long timeMax = 20000; // 20 seconds

                        // Unloading: the round in the tube goes back to its store, and a full
                        // 20000 ms timer still runs for the now-empty tube.
                        if ((position == 0) && (tube.getSelectAmmunition() > 0)) {
                            if (tube.getLoadTimer() != null) {
                                tube.getLoadTimer().cancel();
                                tube.setLoadTimer(null);
                            }
                            launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() + 1);
                            tube.setSelectAmmunition(position);

                            LoadTimer timer = new LoadTimer(mainActivity.getGameLoop(), map, tube, timeMax);
                            tube.setLoadTimer(timer);
                            timer.start();
                        } else if ((position > 0) && (tube.getSelectAmmunition() > 0)) {
                            launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() + 1);

                            long different = timeMax;
                            if (tube.getLoadTimer() != null) {
                                different = timeMax - (tube.getLoadTimer().getTime() * 1000);
                                tube.getLoadTimer().cancel();
                                tube.setLoadTimer(null);
                            }

                            tube.setSelectAmmunition(position);

                            // An empty chosen store falls back to position 0 with no timer, and
                            // the round already returned stays in the old store.
                            if (launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0) {
                                launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() - 1);

                                LoadTimer timer = new LoadTimer(mainActivity.getGameLoop(), map, tube, different + timeMax);
                                tube.setLoadTimer(timer);
                                timer.start();
                            } else {
                                tube.setSelectAmmunition(0);
                            }
                        } else {
                            if (tube.getLoadTimer() != null) {
                                tube.getLoadTimer().cancel();
                                tube.setLoadTimer(null);
                            }
                            tube.setSelectAmmunition(position);
                            if (launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0) {
                                launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() - 1);

                                LoadTimer timer = new LoadTimer(mainActivity.getGameLoop(), map, tube, timeMax);
                                tube.setLoadTimer(timer);
                                timer.start();
                            } else {
                                tube.setSelectAmmunition(0);
                            }
                        }
                        // Rebinds every row so the new selection, store counts and timer appear;
                        // the spinner itself is rebuilt on that pass.
                        launcherSheetAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Detail fields are shown per weapon type, and a null weapon hides them all and blanks
            // the status. A weapon of none of the three types matches no branch, so its fields
            // keep what the row's previous binding left.
            if (weapon == null) {
                childViewHolder.guidance.setVisibility(View.GONE);
                childViewHolder.speed.setVisibility(View.GONE);
                childViewHolder.rangeMax.setVisibility(View.GONE);
                childViewHolder.rangeMin.setVisibility(View.GONE);
                childViewHolder.trajectory.setVisibility(View.GONE);
                childViewHolder.rating.setVisibility(View.GONE);
                childViewHolder.rounds.setVisibility(View.GONE);
                childViewHolder.annex.setVisibility(View.GONE);
                childViewHolder.dp.setVisibility(View.GONE);
                childViewHolder.status.setText("");
            } else if (weapon instanceof GunWeapon) {
                childViewHolder.guidance.setVisibility(View.GONE);
                childViewHolder.speed.setVisibility(View.GONE);
                childViewHolder.rangeMax.setVisibility(View.VISIBLE);
                childViewHolder.rangeMin.setVisibility(View.GONE);
                childViewHolder.trajectory.setVisibility(View.GONE);
                childViewHolder.rating.setVisibility(View.VISIBLE);
                childViewHolder.rounds.setVisibility(View.VISIBLE);
                childViewHolder.dp.setVisibility(View.GONE);
                childViewHolder.annex.setVisibility(View.VISIBLE);
                // Gun range is surface over air with one decimal; for example, 12.5 and 6 give
                // 12.5/6.0 nm.
                childViewHolder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((GunWeapon) weapon).getAirRange()));
                childViewHolder.rating.setText("Rating  " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
                childViewHolder.rounds.setText(String.format(Locale.US, "Store %d, ", launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent()));
                childViewHolder.annex.setText("Annex " + ammunition.getAnnex());
                childViewHolder.status.setText(", " + tube.getStatus());
            } else if (weapon instanceof MissileWeapon) {
                childViewHolder.guidance.setVisibility(View.VISIBLE);
                childViewHolder.speed.setVisibility(View.VISIBLE);
                childViewHolder.rangeMax.setVisibility(View.VISIBLE);
                childViewHolder.rangeMin.setVisibility(View.VISIBLE);
                childViewHolder.trajectory.setVisibility(View.VISIBLE);
                childViewHolder.rating.setVisibility(View.GONE);
                childViewHolder.rounds.setVisibility(View.VISIBLE);
                childViewHolder.dp.setVisibility(View.VISIBLE);
                childViewHolder.annex.setVisibility(View.VISIBLE);

                childViewHolder.guidance.setText(((MissileWeapon) weapon).getGuidance() + ", ");
                childViewHolder.speed.setText(String.format(Locale.US, "%d Kts,", ((MissileWeapon) weapon).getSpeedMax()));
                // Missile range uses the same surface-over-air format, with the minimum range in
                // its own field.
                childViewHolder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getAirRange()));
                childViewHolder.rangeMin.setText(String.format(Locale.US, "%.1f nm,", ((MissileWeapon) weapon).getMinRange()));
                childViewHolder.trajectory.setText(((MissileWeapon) weapon).getTrajectory() + ", ");
                childViewHolder.rounds.setText(String.format(Locale.US, "Store %d,", launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent()));
                childViewHolder.dp.setText(String.format(Locale.US, "Dp %d, ", ((MissileWeapon) weapon).getDamagePts()));
                childViewHolder.annex.setText("Annex " + ammunition.getAnnex());
                childViewHolder.status.setText(", " + tube.getStatus());
            } else if (weapon instanceof TorpedoWeapon) {
                childViewHolder.guidance.setVisibility(View.VISIBLE);
                childViewHolder.speed.setVisibility(View.VISIBLE);
                childViewHolder.rangeMax.setVisibility(View.VISIBLE);
                childViewHolder.rangeMin.setVisibility(View.GONE);
                childViewHolder.trajectory.setVisibility(View.GONE);
                childViewHolder.rating.setVisibility(View.GONE);
                childViewHolder.rounds.setVisibility(View.VISIBLE);
                childViewHolder.dp.setVisibility(View.VISIBLE);
                childViewHolder.annex.setVisibility(View.VISIBLE);

                // Torpedo speeds and ranges come as three values each, joined by slashes, and
                // damage shows as ship points over sub points.
                childViewHolder.guidance.setText(((TorpedoWeapon) weapon).getTorpedoData().getGuidance() + ", ");
                childViewHolder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1())
                        + String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2())
                        + String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));
                childViewHolder.rangeMax.setText(String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange1())
                        + String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2())
                        + String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));
                childViewHolder.rounds.setText(String.format(Locale.US, "Store %d, ", launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent()));
                childViewHolder.dp.setText(String.format(Locale.US, "Dp %d", ((TorpedoWeapon) weapon).getTorpedoData().getDmgShip())
                        + String.format(Locale.US, "/%d, ", ((TorpedoWeapon) weapon).getTorpedoData().getDmgSub()));
                childViewHolder.annex.setText("Annex " + ammunition.getAnnex());
                childViewHolder.status.setText(", " + tube.getStatus());
            }
        } else {
            // Summary row for one- and two-tube launchers: every child is drawn from tube 0 and
            // ammunition 0, with no spinner or timer. The count shows the first ammunition's
            // store; for example, 8 rounds give 8x.
            final Tube tube = launcher.getTubes().get(0);
            final Ammunition ammunition = launcher.getAmmunitions().get(0);
            final Weapon weapon = launcher.getAmmunitions().get(0).getWeapon();

            childViewHolder.time.setVisibility(View.GONE);
            childViewHolder.numTube.setVisibility(View.GONE);
            childViewHolder.nbrTubesMounts.setVisibility(View.VISIBLE);
            childViewHolder.nbrTubesMounts.setText(String.format(Locale.US, "%dx", ammunition.getCurrent()));
            childViewHolder.spinnerAmmunition.setVisibility(View.GONE);
            childViewHolder.textViewAmmunition.setVisibility(View.VISIBLE);
            if (weapon != null) {
                childViewHolder.textViewAmmunition.setText(weapon.getName() + " : ");
            } else {
                childViewHolder.textViewAmmunition.setText("");
            }
            // The store text is set before the type branches. Gun, missile and torpedo rows show
            // it, while a null weapon hides it.
            childViewHolder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));

            if (weapon == null) {
                childViewHolder.guidance.setVisibility(View.GONE);
                childViewHolder.speed.setVisibility(View.GONE);
                childViewHolder.rangeMax.setVisibility(View.GONE);
                childViewHolder.rangeMin.setVisibility(View.GONE);
                childViewHolder.trajectory.setVisibility(View.GONE);
                childViewHolder.rating.setVisibility(View.GONE);
                childViewHolder.rounds.setVisibility(View.GONE);
                childViewHolder.dp.setVisibility(View.GONE);
                childViewHolder.annex.setVisibility(View.GONE);
                childViewHolder.status.setText("");
            } else if (weapon instanceof GunWeapon) {
                childViewHolder.guidance.setVisibility(View.GONE);
                childViewHolder.speed.setVisibility(View.GONE);
                childViewHolder.rangeMax.setVisibility(View.VISIBLE);
                childViewHolder.rangeMin.setVisibility(View.GONE);
                childViewHolder.trajectory.setVisibility(View.GONE);
                childViewHolder.rating.setVisibility(View.VISIBLE);
                childViewHolder.rounds.setVisibility(View.VISIBLE);
                childViewHolder.dp.setVisibility(View.GONE);
                childViewHolder.annex.setVisibility(View.VISIBLE);
                childViewHolder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((GunWeapon) weapon).getAirRange()));
                childViewHolder.rating.setText("Rating  " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
                childViewHolder.annex.setText("Annex " + ammunition.getAnnex());
                childViewHolder.status.setText(", " + tube.getStatus());
            } else if (weapon instanceof MissileWeapon) {
                childViewHolder.guidance.setVisibility(View.VISIBLE);
                childViewHolder.speed.setVisibility(View.VISIBLE);
                childViewHolder.rangeMax.setVisibility(View.VISIBLE);
                childViewHolder.rangeMin.setVisibility(View.VISIBLE);
                childViewHolder.trajectory.setVisibility(View.VISIBLE);
                childViewHolder.rating.setVisibility(View.GONE);
                childViewHolder.rounds.setVisibility(View.VISIBLE);
                childViewHolder.dp.setVisibility(View.VISIBLE);
                childViewHolder.annex.setVisibility(View.VISIBLE);

                childViewHolder.guidance.setText(((MissileWeapon) weapon).getGuidance() + ", ");
                childViewHolder.speed.setText(String.format(Locale.US, "%d Kts,", ((MissileWeapon) weapon).getSpeedMax()));
                childViewHolder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange()) + "/" + String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getAirRange()));
                childViewHolder.rangeMin.setText(String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getMinRange()));
                childViewHolder.trajectory.setText(((MissileWeapon) weapon).getTrajectory() + ", ");
                childViewHolder.dp.setText(String.format(Locale.US, "Dp %d, ", ((MissileWeapon) weapon).getDamagePts()));
                childViewHolder.annex.setText("Annex " + ammunition.getAnnex());
                childViewHolder.status.setText(", " + tube.getStatus());
            } else if (weapon instanceof TorpedoWeapon) {
                childViewHolder.guidance.setVisibility(View.VISIBLE);
                childViewHolder.speed.setVisibility(View.VISIBLE);
                childViewHolder.rangeMax.setVisibility(View.VISIBLE);
                childViewHolder.rangeMin.setVisibility(View.GONE);
                childViewHolder.trajectory.setVisibility(View.GONE);
                childViewHolder.rating.setVisibility(View.GONE);
                childViewHolder.rounds.setVisibility(View.VISIBLE);
                childViewHolder.dp.setVisibility(View.VISIBLE);
                childViewHolder.annex.setVisibility(View.VISIBLE);

                childViewHolder.guidance.setText(((TorpedoWeapon) weapon).getTorpedoData().getGuidance() + ", ");
                childViewHolder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1())
                        + String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2())
                        + String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));
                childViewHolder.rangeMax.setText(String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange1())
                        + String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2())
                        + String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));
                childViewHolder.dp.setText(String.format(Locale.US, "Dp %d", ((TorpedoWeapon) weapon).getTorpedoData().getDmgShip())
                        + String.format(Locale.US, "/%d, ", ((TorpedoWeapon) weapon).getTorpedoData().getDmgSub()));
                childViewHolder.annex.setText("Annex " + ammunition.getAnnex());
                childViewHolder.status.setText(", " + tube.getStatus());
            }
        }

        return view;
    }

    /**
     * Every tube row can be selected.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // After the framework handles the event, the expansion state is recorded on the launcher
        // itself.
        launchers.get(groupPosition).setExpand(true);

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        launchers.get(groupPosition).setExpand(false);

    }

    /**
     * Cached views of a group row; texts and colors are parallel arrays covering every text field
     * except the checkbox.
     */
    private class GroupViewHolder {
        CheckBox power;
        TextView arc;
        TextView nbrTubesMounts;
        TextView name;
        TextView director;
        TextView rof;
        TextView masterStatus;
        TextView[] texts;
        ColorStateList[] colors;
    }

    /**
     * Cached views of a child row, found once when the row is inflated and reused on every rebind.
     */
    private class ChildViewHolder {
        TextView time;
        TextView numTube;
        TextView nbrTubesMounts;
        Spinner spinnerAmmunition;
        TextView textViewAmmunition;
        TextView guidance;
        TextView speed;
        TextView rangeMax;
        TextView rangeMin;
        TextView trajectory;
        TextView rounds;
        TextView dp;
        TextView rating;
        TextView annex;
        TextView status;
    }
}
