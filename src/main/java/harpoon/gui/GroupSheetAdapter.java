/*
 * Shows a naval group as an expandable list: each collapsed row is one unit of the Group, and
 * expanding it shows one child sheet of that unit's class data and damage tables. Rows come from
 * the UnitGroup list on each call, so the adapter holds no copy of that list. getGroupView and
 * getChildView reuse recycled rows through small view holders kept in the row tags. Ships and
 * submarines are filled by parallel branches that differ only in the depth line and the submerged
 * speed row. onGroupExpanded keeps one group open at a time, and lastExpandedGroupPosition decides
 * which header is highlighted.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TableRow;
import android.widget.TextView;

import harpoon.R;
import harpoon.gfx.Group;
import harpoon.gfx.UnitGroup;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;

import java.util.Locale;

/**
 * The group positions are indexes into group.getUnitGroups(), and every group has exactly one
 * child, the data sheet for that unit. Each call reads the list and casts the unit again, so the
 * list must not change between getGroupCount and the view calls that follow it.
 */
public class GroupSheetAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Holds the last group passed to onGroupExpanded, or -1 before any expansion. getGroupView
     * highlights only the header at this index. Because collapsing a group never resets it, the
     * highlight stays on the last expanded position even after that group is closed.
     */
    private int lastExpandedGroupPosition = -1;
    /**
     * Holds the list view this adapter fills, kept so onGroupExpanded can close the group that was
     * open before.
     */
    private final ExpandableListView listViewGroup;
    /**
     * Holds the source of all rows. Each UnitGroup's unit is read here, and the code only shows
     * content for a unit that is a Ship or a Submarine.
     */
    private final Group group;

    /**
     * Caches a LayoutInflater built from the given context. Both getGroupView and getChildView use
     * it to inflate new rows when there is no recycled view to reuse.
     */
    public GroupSheetAdapter(Context context, Activity activity, ExpandableListView listViewGroup, Group group) {
        this.context = context;
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.listViewGroup = listViewGroup;
        this.group = group;
    }

    /**
     * Returns one header per UnitGroup, so an empty group gives an empty list.
     */
    public int getGroupCount() {
        return group.getUnitGroups().size();
    }

    /**
     * Always returns 1, because the single child row holds the whole sheet for the unit. That
     * makes getChild and getChildId placeholders that are never used to look up data.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Returns the unit's id rather than the UnitGroup itself, so callers of getGroup get that id
     * back.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return group.getUnitGroups().get(groupPosition).getUnit().getId();
    }

    /**
     * Returns null, since the child view reads its data straight from the group and does not go
     * through getChild.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Uses the position as the id. Ids therefore shift when the list changes order, which matches
     * hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or refills a header row showing the contact name, the unit name with its number, and
     * the ship type. The colours come from lastExpandedGroupPosition, not from isExpanded, so they
     * follow the adapter's own record of the open group.
     */
    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // three TextViews are looked up once and stored in the tag. A recycled row gets its holder
        // back from getTag, which saves repeating findViewById.
        if(convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_group_sheet, parent, false);

            holder.nameContact = (TextView) convertView.findViewById(R.id.textViewGroupContactName);
            holder.name = (TextView) convertView.findViewById(R.id.textViewGroupName);
            holder.type = (TextView) convertView.findViewById(R.id.dataGroupType);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Both branches set all four colours, because a recycled row may still carry the other
        // state's colours. The open header gets a grey of 112 with yellow text, and the others get
        // a darker grey of 85 with 153 grey text.
        if(lastExpandedGroupPosition == groupPosition) {
            convertView.setBackgroundColor(Color.rgb(112, 112, 112));
            holder.nameContact.setTextColor(Color.rgb(255, 255, 0));
            holder.name.setTextColor(Color.rgb(255, 255, 0));
            holder.type.setTextColor(Color.rgb(255, 255, 0));
        } else {
            convertView.setBackgroundColor(Color.rgb(85, 85, 85));
            holder.nameContact.setTextColor(Color.rgb(153,153,153));
            holder.name.setTextColor(Color.rgb(153,153,153));
            holder.type.setTextColor(Color.rgb(153,153,153));
        }
        // The contact name is set for any unit type. The name and type below are set only for a
        // Ship or a Submarine, so any other unit keeps the recycled row's old name and type.
        holder.nameContact.setText(group.getUnitGroups().get(groupPosition).getUnit().getContactName());
        // The name is joined as name, space, number. For example, a ship with name "Ajax" and
        // number 12 is shown as "Ajax 12".
        if(group.getUnitGroups().get(groupPosition).getUnit() instanceof Ship) {
            holder.name.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getName() + " " + ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getNo());
            holder.type.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getShipType());
        } else if(group.getUnitGroups().get(groupPosition).getUnit() instanceof Submarine) {
            holder.name.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getName() + " " + ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getNo());
            holder.type.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getShipType());
        }
        return convertView;
    }

    /**
     * Fills the single child sheet for the unit at groupPosition. It shows the class data, then a
     * damage table with thresholds at 0, 25, 50, 75, 90 and 100 percent of the unit's maximum
     * damage points, and the surface speed, plus the submerged speed for submarines, at each
     * level. The column for the unit's current damage is marked with the border6 background.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // Looks up about forty views only when a new sheet is inflated and stores them in a
        // ChildViewHolder tag. Every later rebind of a recycled sheet reuses those references.
        if(convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_group_child_sheet, parent, false);

            holder.className = (TextView) convertView.findViewById(R.id.dataGroupClass);
            holder.commissionned = (TextView) convertView.findViewById(R.id.dataGroupCommissionned);
            holder.displacement = (TextView) convertView.findViewById(R.id.dataGroupDisplacement);
            holder.sizeClass = (TextView) convertView.findViewById(R.id.dataGroupSize);
            holder.crew = (TextView) convertView.findViewById(R.id.dataGroupCrew);
            holder.signatureRadar = (TextView) convertView.findViewById(R.id.dataGroupSignatureRadar);
            holder.signatureAcoustic = (TextView) convertView.findViewById(R.id.dataGroupSignatureAcoustic);
            holder.propulsion = (TextView) convertView.findViewById(R.id.dataGroupPropulsion);
            holder.cpp = (CheckBox) convertView.findViewById(R.id.dataGroupCpp);
            holder.maxSpeed = (TextView) convertView.findViewById(R.id.dataGroupMaxSpeed);
            holder.maxDepthTitle = (TextView) convertView.findViewById(R.id.dataGroupSubMaxDepthTitle);
            holder.maxDepth = (TextView) convertView.findViewById(R.id.dataGroupSubMaxDepth);
            holder.draft = (TextView) convertView.findViewById(R.id.dataGroupDraft);
            holder.damagePts = (TextView) convertView.findViewById(R.id.dataGroupMaxDamagePts);
            holder.armorRating = (TextView) convertView.findViewById(R.id.dataGroupArmorRating);
            holder.cbtSys = (TextView) convertView.findViewById(R.id.dataGroupCbtSys);
            holder.esm = (TextView) convertView.findViewById(R.id.dataGroupESM);
            holder.electronic = (TextView) convertView.findViewById(R.id.dataGroupElectronic);
            holder.acoustic = (TextView) convertView.findViewById(R.id.dataGroupAcoustic);

            holder.damageNone = (TextView) convertView.findViewById(R.id.dataGroupDamageNone);
            holder.damage25 = (TextView) convertView.findViewById(R.id.dataGroupDamage25);
            holder.damage50 = (TextView) convertView.findViewById(R.id.dataGroupDamage50);
            holder.damage75 = (TextView) convertView.findViewById(R.id.dataGroupDamage75);
            holder.damage90 = (TextView) convertView.findViewById(R.id.dataGroupDamage90);
            holder.damage100 = (TextView) convertView.findViewById(R.id.dataGroupDamage100);

            holder.surfSpeedNone = (TextView) convertView.findViewById(R.id.dataGroupSpeedNone);
            holder.surfSpeed25 = (TextView) convertView.findViewById(R.id.dataGroupSpeed25);
            holder.surfSpeed50 = (TextView) convertView.findViewById(R.id.dataGroupSpeed50);
            holder.surfSpeed75 = (TextView) convertView.findViewById(R.id.dataGroupSpeed75);
            holder.surfSpeed90 = (TextView) convertView.findViewById(R.id.dataGroupSpeed90);
            holder.surfSpeed100 = (TextView) convertView.findViewById(R.id.dataGroupSpeed100);

            holder.rowSub = (TableRow) convertView.findViewById(R.id.dataGroupSubDamageRow);
            holder.subSpeedNone = (TextView) convertView.findViewById(R.id.dataGroupSubSpeedNone);
            holder.subSpeed25 = (TextView) convertView.findViewById(R.id.dataGroupSubSpeed25);
            holder.subSpeed50 = (TextView) convertView.findViewById(R.id.dataGroupSubSpeed50);
            holder.subSpeed75 = (TextView) convertView.findViewById(R.id.dataGroupSubSpeed75);
            holder.subSpeed90 = (TextView) convertView.findViewById(R.id.dataGroupSubSpeed90);
            holder.subSpeed100 = (TextView) convertView.findViewById(R.id.dataGroupSubSpeed100);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The Ship and Submarine branches each write every view they use, so a sheet recycled from
        // the other unit type is fully overwritten. A unit that is neither type leaves the
        // recycled sheet as it was.
        if(group.getUnitGroups().get(groupPosition).getUnit() instanceof Ship) {
            // Displacement is joined to the fixed suffix " std" with no formatting, so it shows as
            // whatever string conversion the returned value has.
            holder.displacement.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDisplacement() + " std");
            holder.className.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getClassName());
            holder.commissionned.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getCommissionned());
            holder.sizeClass.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSizeClass());
            holder.crew.setText(String.valueOf(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getCrew()));
            holder.signatureRadar.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureRadar());
            holder.signatureAcoustic.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureAcoustic());
            holder.propulsion.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getPropulsion());
            holder.cpp.setChecked(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().isCpp());
            // For a ship the max speed line is the class maximum in knots, for example "30 kts".
            // The submarine branch shows current surface and submerged speeds here instead.
            holder.maxSpeed.setText(String.format(Locale.getDefault(), "%d kts", ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSpeed()));
            // The depth title and value are hidden for ships and shown again in the submarine
            // branch. Without both calls, a recycled sheet would keep the previous unit's
            // visibility.
            holder.maxDepthTitle.setVisibility(View.GONE);
            holder.maxDepth.setVisibility(View.GONE);
            // Uses two decimals with the device locale, so a draft of 5.5 shows as "5.50 m" or
            // "5,50 m" depending on the locale.
            holder.draft.setText(String.format(Locale.getDefault(), "%.2f m", ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDraft()));
            holder.damagePts.setText(String.format(Locale.getDefault(), "%d", ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts()));
            // Armor alone is formatted with Locale.US, so its digits do not follow the device
            // locale the way the other numbers do.
            holder.armorRating.setText(String.format(Locale.US, "%d", ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getArmor()));
            holder.cbtSys.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getCbtSys());
            holder.esm.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicSupport());
            holder.electronic.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicCounterm());
            holder.acoustic.setText(((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getAcousticCounterm());
            // Turns maximum damage points into the six column labels, rounded with Math.round,
            // which rounds halves up. For example, 37 gives 0, 9 (from 9.25), 19 (from 18.5), 28
            // (from 27.75), 33 (from 33.3) and 37.
            int maxDamagePts = ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
            holder.damageNone.setText(String.format(Locale.getDefault(), "%d", 0));
            holder.damage25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.25)));
            holder.damage50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.5)));
            holder.damage75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.75)));
            holder.damage90.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.9)));
            holder.damage100.setText(String.format(Locale.getDefault(), "%d", maxDamagePts));
            // Surface speed goes down as damage goes up: full speed, then 75, 50 and 25 percent,
            // then 0, then the text "Sunk". For example, 30 knots gives 30, 23 (from 22.5), 15, 8
            // (from 7.5), 0 and Sunk.
            int maxSpeed = ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSpeed();
            holder.surfSpeedNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
            holder.surfSpeed25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed*0.75)));
            holder.surfSpeed50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed*0.5)));
            holder.surfSpeed75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed*0.25)));
            holder.surfSpeed90.setText("0");
            holder.surfSpeed100.setText("Sunk");

            // Hides the submerged speed row for ships. The submarine branch makes it visible
            // again, so a recycled sheet never shows a stale row.
            holder.rowSub.setVisibility(View.GONE);
            // Picks the highlighted column by comparing current damage points with the same
            // rounded thresholds used for the labels. The first matching else-if wins, so each
            // band covers a range from its own threshold up to, but not including, the next one.
            int damagePts = ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getDamagePts();
            int maxDamage = ((Ship) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
            // Every band sets all twelve backgrounds, using 0 to clear the resource, because a
            // recycled sheet may still carry the border from its last unit. With a maximum of 37
            // and 20 damage points, 20 is not below 9 and not in 9 to 19, but it is in 19 to 28,
            // so the 50 column is marked.
            if(damagePts < (int) Math.round(maxDamage*0.25)) {
                holder.damageNone.setBackgroundResource(R.drawable.border6);
                holder.surfSpeedNone.setBackgroundResource(R.drawable.border6);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(maxDamage*0.25) && damagePts < (int) Math.round(maxDamage*0.5)) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed25.setBackgroundResource(R.drawable.border6);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(0.5*maxDamage) && damagePts < (int) Math.round(maxDamage*0.75)) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed50.setBackgroundResource(R.drawable.border6);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(0.75*maxDamage) && damagePts < (int) Math.round(maxDamage*0.9)) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed75.setBackgroundResource(R.drawable.border6);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(maxDamage*0.9) && damagePts < maxDamage) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed90.setBackgroundResource(R.drawable.border6);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
            } else if(damagePts == maxDamage) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed100.setBackgroundResource(R.drawable.border6);
            }
        } else if(group.getUnitGroups().get(groupPosition).getUnit() instanceof Submarine) {
            holder.className.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getClassName());
            holder.commissionned.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getCommissionned());
            holder.displacement.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDisplacement() + " std");
            holder.sizeClass.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSizeClass());
            holder.crew.setText(String.valueOf(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getCrew()));
            holder.signatureRadar.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureRadar());
            holder.signatureAcoustic.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureAcoustic());
            holder.propulsion.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getPropulsion());
            holder.cpp.setChecked(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().isCpp());
            // Shows current surface and submerged speeds read from the unit as "surface/submerged
            // kts", for example "12/20 kts". The speed table below uses the class maximums from
            // getShipData instead.
            holder.maxSpeed.setText(String.format(Locale.getDefault(), "%d", ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getDamageSurfSpeed()) + "/" + String.format(Locale.getDefault(), "%d kts", ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getDamageSubSpeed()));
            // Turns the depth views back on, because a sheet recycled from a ship has them set to
            // GONE.
            holder.maxDepthTitle.setVisibility(View.VISIBLE);
            holder.maxDepth.setVisibility(View.VISIBLE);
            holder.maxDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDepth()));
            holder.draft.setText(String.format(Locale.getDefault(), "%.2f m", ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDraft()));
            holder.damagePts.setText(String.format(Locale.getDefault(), "%d", ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts()));
            holder.armorRating.setText(String.format(Locale.US, "%d", ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getArmor()));
            holder.cbtSys.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getCbtSys());
            holder.esm.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicSupport());
            holder.electronic.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicCounterm());
            holder.acoustic.setText(((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getAcousticCounterm());
            int maxDamagePts = ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
            holder.damageNone.setText(String.format(Locale.getDefault(), "%d", 0));
            holder.damage25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.25)));
            holder.damage50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.5)));
            holder.damage75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.75)));
            holder.damage90.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxDamagePts*0.9)));
            holder.damage100.setText(String.format(Locale.getDefault(), "%d", maxDamagePts));
            int maxSpeed = ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSpeed();
            holder.surfSpeedNone.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
            holder.surfSpeed25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed*0.75)));
            holder.surfSpeed50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed*0.5)));
            holder.surfSpeed75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSpeed*0.25)));
            holder.surfSpeed90.setText("0");
            holder.surfSpeed100.setText("Sunk");
            // Makes the submerged speed row visible before filling it, undoing the GONE a ship
            // sheet leaves on a recycled view.
            holder.rowSub.setVisibility(View.VISIBLE);
            // The submerged speeds scale the class maximum the same way as surface speed. For
            // example, 20 knots gives 20, 15, 10, 5, 0 and Sunk.
            int maxSubSpeed = ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSubSpeed();
            holder.subSpeedNone.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
            holder.subSpeed25.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSubSpeed*0.75)));
            holder.subSpeed50.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSubSpeed*0.5)));
            holder.subSpeed75.setText(String.format(Locale.getDefault(), "%d", (int) Math.round(maxSubSpeed*0.25)));
            holder.subSpeed90.setText("0");
            holder.subSpeed100.setText("Sunk");
            // Uses the same banding as the Ship branch, but sets eighteen backgrounds per band so
            // that the damage, surface and submerged cells in one column are marked together.
            int damagePts = ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getDamagePts();
            int maxDamage = ((Submarine) group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
            // With a maximum of 40, the thresholds are 10, 20, 30 and 36. Damage of 36 skips the
            // first four bands and matches the 90 band, since 36 is at least 36 and below 40.
            if(damagePts < (int) Math.round(maxDamage*0.25)) {
                holder.damageNone.setBackgroundResource(R.drawable.border6);
                holder.surfSpeedNone.setBackgroundResource(R.drawable.border6);
                holder.subSpeedNone.setBackgroundResource(R.drawable.border6);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.subSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.subSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.subSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.subSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
                holder.subSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(maxDamage*0.25) && damagePts < (int) Math.round(maxDamage*0.5)) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.subSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed25.setBackgroundResource(R.drawable.border6);
                holder.subSpeed25.setBackgroundResource(R.drawable.border6);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.subSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.subSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.subSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
                holder.subSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(0.5*maxDamage) && damagePts < (int) Math.round(maxDamage*0.75)) {
                holder.damageNone.setBackgroundResource(0);
                holder.subSpeedNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.subSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed50.setBackgroundResource(R.drawable.border6);
                holder.subSpeed50.setBackgroundResource(R.drawable.border6);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.subSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.subSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
                holder.subSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(0.75*maxDamage) && damagePts < (int) Math.round(maxDamage*0.9)) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.subSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.subSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.subSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed75.setBackgroundResource(R.drawable.border6);
                holder.subSpeed75.setBackgroundResource(R.drawable.border6);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.subSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
                holder.subSpeed100.setBackgroundResource(0);
            } else if(damagePts >= (int) Math.round(maxDamage*0.9) && damagePts < maxDamage) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.subSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.subSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.subSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.subSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed90.setBackgroundResource(R.drawable.border6);
                holder.subSpeed90.setBackgroundResource(R.drawable.border6);
                holder.damage100.setBackgroundResource(0);
                holder.surfSpeed100.setBackgroundResource(0);
                holder.subSpeed100.setBackgroundResource(0);
            } else if(damagePts == maxDamage) {
                holder.damageNone.setBackgroundResource(0);
                holder.surfSpeedNone.setBackgroundResource(0);
                holder.subSpeedNone.setBackgroundResource(0);
                holder.damage25.setBackgroundResource(0);
                holder.surfSpeed25.setBackgroundResource(0);
                holder.subSpeed25.setBackgroundResource(0);
                holder.damage50.setBackgroundResource(0);
                holder.surfSpeed50.setBackgroundResource(0);
                holder.subSpeed50.setBackgroundResource(0);
                holder.damage75.setBackgroundResource(0);
                holder.surfSpeed75.setBackgroundResource(0);
                holder.subSpeed75.setBackgroundResource(0);
                holder.damage90.setBackgroundResource(0);
                holder.surfSpeed90.setBackgroundResource(0);
                holder.subSpeed90.setBackgroundResource(0);
                holder.damage100.setBackgroundResource(R.drawable.border6);
                holder.surfSpeed100.setBackgroundResource(R.drawable.border6);
                holder.subSpeed100.setBackgroundResource(R.drawable.border6);
            }
        }

        // Returns the same view that was passed in, or the new one, now fully bound for this unit
        // type.
        return convertView;
    }

    /**
     * Returns true so the list view treats taps on the sheet as child clicks.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Keeps only one group open: on expanding a new position, it first collapses the previously
     * recorded one, then records the new one. On the very first expansion the recorded position is
     * still -1, and that value is what gets passed to collapseGroup.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Skipping the collapse when the same position is expanded again keeps the group from
        // being closed as soon as it opens.
        if(groupPosition != lastExpandedGroupPosition) {
            listViewGroup.collapseGroup(lastExpandedGroupPosition);
        }
        // The field is updated only after the comparison and the collapse, since both need the old
        // position. The new value then drives the header colours the next time getGroupView runs.
        super.onGroupExpanded(groupPosition);
        lastExpandedGroupPosition = groupPosition;
    }

    /**
     * Caches the views of one child sheet so rebinding a recycled sheet needs no lookups. The
     * fields are grouped into class data, the damage threshold row, the surface speed row, and the
     * submerged row with its container, which only submarines show.
     */
    private class ChildViewHolder {
        TextView className;
        TextView commissionned;
        TextView displacement;
        TextView sizeClass;
        TextView crew;
        TextView signatureRadar;
        TextView signatureAcoustic;
        TextView propulsion;
        CheckBox cpp;
        TextView maxSpeed;
        TextView maxDepthTitle;
        TextView maxDepth;
        TextView draft;
        TextView damagePts;
        TextView armorRating;
        TextView cbtSys;
        TextView esm;
        TextView electronic;
        TextView acoustic;

        TextView damageNone;
        TextView damage25;
        TextView damage50;
        TextView damage75;
        TextView damage90;
        TextView damage100;

        TextView surfSpeedNone;
        TextView surfSpeed25;
        TextView surfSpeed50;
        TextView surfSpeed75;
        TextView surfSpeed90;
        TextView surfSpeed100;

        TableRow rowSub;
        TextView subSpeedNone;
        TextView subSpeed25;
        TextView subSpeed50;
        TextView subSpeed75;
        TextView subSpeed90;
        TextView subSpeed100;
    }

    /**
     * Caches the three header TextViews of one group row. getGroupView stores it in the row's tag
     * so recycled rows can be refilled without findViewById.
     */
    private class GroupViewHolder {
        TextView nameContact;
        TextView name;
        TextView type;
    }
}
