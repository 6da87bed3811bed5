/*
 * Feeds an ExpandableListView with one collapsible header per unit group of a Group, and each
 * header opens a single detail sheet. The header shows the unit's contact name, its name with its
 * number, and its type. The sheet fills class, hull, signature, propulsion and countermeasure
 * fields from the unit's ship data. It then builds a damage table with columns at 0, 25, 50, 75,
 * 90 and 100 percent of maximum damage points, each paired with the surface speed left at that
 * level and, for submarines, the submerged speed. The column that matches the unit's current
 * damage points gets the border6 background. Expanding a group collapses the group that was
 * expanded before it.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.gfx.Group;
import com.torvatra.harpoon.gfx.UnitGroup;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;

import java.util.Locale;

/**
 * Adapter over the Group's unit group list: positions from the list view index straight into
 * group.getUnitGroups(), and every header has one child.
 */
public class GroupSheetAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Used only in the constructor to obtain the inflater.
	 */
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Source of every row; each callback reads group.getUnitGroups() again, so the list view
	 * follows changes to that list when it next asks for views.
	 */
	private Group group;
	/**
	 * The list this adapter serves, held so onGroupExpanded can collapse a group on it.
	 */
	private ExpandableListView listViewGroup;
	
	/**
	 * Builds the inflater once from the given context; both view methods inflate through it with
	 * attachToRoot false, so the list view attaches the rows itself.
	 */
	public GroupSheetAdapter(Context context, Activity activity, ExpandableListView listViewGroup, Group group){
		super();
		this.context = context;
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.listViewGroup = listViewGroup;
		this.group = group;
	}

	
	/**
	 * Caches the three header text views in the row's tag so that a recycled header skips the
	 * findViewById lookups.
	 */
	private class GroupViewHolder {
		TextView nameContact;
		TextView name;
		TextView type;
	}
	
	/**
	 * Caches every view of the detail sheet. The damage, surfSpeed and subSpeed fields form
	 * parallel columns for None, 25, 50, 75, 90 and 100 percent damage, and rowSub is the table
	 * row that holds the subSpeed cells.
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
		TextView maxDepth;
		TextView maxDepthTitle;
		TextView draft;
		TextView damagePts;
		TextView esm;
		TextView electronic;
		TextView acoustic;
		TableRow rowSub;
		
		/**
		 * Each damageX cell shows a damage point threshold, and the surfSpeedX cell beside it
		 * shows the surface speed left once that threshold is reached.
		 */
		TextView damageNone;
		TextView surfSpeedNone;
		TextView damage25;
		TextView surfSpeed25;
		TextView damage50;
		TextView surfSpeed50;
		TextView damage75;
		TextView surfSpeed75;
		TextView damage90;
		TextView surfSpeed90;
		TextView damage100;
		TextView surfSpeed100;
		
		// submarine
		TextView subSpeedNone;
		TextView subSpeed25;
		TextView subSpeed50;
		TextView subSpeed75;
		TextView subSpeed90;
		TextView subSpeed100;
	}
	
	/**
	 * One header per unit group; an empty unit group list gives an empty list view.
	 */
	@Override
	public int getGroupCount() {
		return group.getUnitGroups().size();
	}

	/**
	 * Each header has exactly one child, the detail sheet, so the list only asks for childPosition
	 * 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	/**
	 * Returns the unit's id rather than the unit group, so any caller of getGroup receives that
	 * id.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return group.getUnitGroups().get(groupPosition).getUnit().getId();
	}

	/**
	 * The sheet is built directly from the group in getChildView, so no child object is handed
	 * out.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Ids are plain positions; with hasStableIds false the list does not rely on them staying
	 * attached to a unit when the list changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The only child of each group gets id 0.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Inflates item_group_sheet and stores a holder in the tag on first use, then reuses the tag
	 * on later calls. The texts are written on every call because a recycled row still shows the
	 * unit it last displayed.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_group_sheet, parent, false);
			holder.nameContact = (TextView) convertView.findViewById(R.id.textViewGroupContactName);
			holder.name = (TextView) convertView.findViewById(R.id.textViewGroupName);
			holder.type = (TextView) convertView.findViewById(R.id.dataGroupType);

			convertView.setTag(holder);
		}
		else {
			holder = (GroupViewHolder) convertView.getTag();
		}


		// The contact name comes from the base unit type, so it is written before the Ship or
		// Submarine test.
		holder.nameContact.setText(group.getUnitGroups().get(groupPosition).getUnit().getContactName());
		// Ship and Submarine are handled in separate branches, each casting the unit again. The
		// name is the unit's name and its number joined by one space, and the type comes from the
		// unit's ship data.
		if (group.getUnitGroups().get(groupPosition).getUnit() instanceof Ship) {
			holder.name
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getName()+" "+((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getNo());
			holder.type
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getShipType());
		} else if (group.getUnitGroups().get(groupPosition).getUnit() instanceof Submarine) {
			holder.name
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getName()+" "+((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getNo());
			holder.type
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getShipType());
		}
		
		return convertView;
	}

	/**
	 * Fills the single detail sheet for one unit group. The holder is built once per inflated
	 * view; after that, each call rewrites every text, visibility and background for the current
	 * unit, because a recycled sheet may have shown another unit or another damage level.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder holder;
		View v = convertView;
		if (v == null) {
			holder = new ChildViewHolder();
			v = inflater.inflate(R.layout.item_group_child_sheet, parent, false);
			holder.className = (TextView) v.findViewById(R.id.dataGroupClass);
			holder.commissionned = (TextView) v.findViewById(R.id.dataGroupCommissionned);
			holder.displacement = (TextView) v.findViewById(R.id.dataGroupDisplacement);
			holder.sizeClass = (TextView) v.findViewById(R.id.dataGroupSize);
			holder.crew = (TextView) v.findViewById(R.id.dataGroupCrew);
			holder.signatureRadar = (TextView) v.findViewById(R.id.dataGroupSignatureRadar);
			holder.signatureAcoustic = (TextView) v.findViewById(R.id.dataGroupSignatureAcoustic);
			holder.propulsion = (TextView) v.findViewById(R.id.dataGroupPropulsion);
			holder.cpp = (CheckBox) v.findViewById(R.id.dataGroupCpp);
			holder.maxSpeed = (TextView) v.findViewById(R.id.dataGroupMaxSpeed);
			// The depth title and value are switched together: hidden in the Ship branch and shown
			// in the Submarine branch.
			holder.maxDepthTitle = (TextView) v.findViewById(R.id.dataGroupSubMaxDepthTitle);
			holder.maxDepth = (TextView) v.findViewById(R.id.dataGroupSubMaxDepth);
			holder.draft = (TextView) v.findViewById(R.id.dataGroupDraft);
			holder.damagePts = (TextView) v.findViewById(R.id.dataGroupMaxDamagePts);
			holder.esm = (TextView) v.findViewById(R.id.dataGroupESM);
			holder.electronic = (TextView) v.findViewById(R.id.dataGroupElectronic);
			holder.acoustic = (TextView) v.findViewById(R.id.dataGroupAcoustic);
			
			holder.damageNone = (TextView) v.findViewById(R.id.dataGroupDamageNone);
			holder.damage25 = (TextView) v.findViewById(R.id.dataGroupDamage25);
			holder.damage50 = (TextView) v.findViewById(R.id.dataGroupDamage50);
			holder.damage75 = (TextView) v.findViewById(R.id.dataGroupDamage75);
			holder.damage90 = (TextView) v.findViewById(R.id.dataGroupDamage90);
			holder.damage100 = (TextView) v.findViewById(R.id.dataGroupDamage100);
			
			
			holder.surfSpeedNone = (TextView) v.findViewById(R.id.dataGroupSpeedNone);
			holder.surfSpeed25 = (TextView) v.findViewById(R.id.dataGroupSpeed25);
			holder.surfSpeed50 = (TextView) v.findViewById(R.id.dataGroupSpeed50);
			holder.surfSpeed75 = (TextView) v.findViewById(R.id.dataGroupSpeed75);
			holder.surfSpeed90 = (TextView) v.findViewById(R.id.dataGroupSpeed90);
			holder.surfSpeed100 = (TextView) v.findViewById(R.id.dataGroupSpeed100);
			
			// rowSub carries the submerged speed cells and is hidden for ships and shown for
			// submarines.
			holder.rowSub = (TableRow) v.findViewById(R.id.dataGroupSubDamageRow);
			holder.subSpeedNone = (TextView) v.findViewById(R.id.dataGroupSubSpeedNone);
			holder.subSpeed25 = (TextView) v.findViewById(R.id.dataGroupSubSpeed25);
			holder.subSpeed50 = (TextView) v.findViewById(R.id.dataGroupSubSpeed50);
			holder.subSpeed75 = (TextView) v.findViewById(R.id.dataGroupSubSpeed75);
			holder.subSpeed90 = (TextView) v.findViewById(R.id.dataGroupSubSpeed90);
			holder.subSpeed100 = (TextView) v.findViewById(R.id.dataGroupSubSpeed100);
			
			// The tag holds the holder, so later calls cast it back in the else branch instead of
			// searching the layout again.
			v.setTag(holder);
		} else {
			holder = (ChildViewHolder) v.getTag();
		}
		
		// Ship branch: most fields come from getShipData(); the commissioned text and the current
		// damage points are read from the unit itself.
		if (group.getUnitGroups().get(groupPosition).getUnit() instanceof Ship) {
			// Displacement is printed with a " std" suffix, so 3000 shows as "3000 std".
			holder.displacement
			.setText(String.valueOf(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDisplacement())+" std");
			
			holder.className
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getClassName());

			holder.commissionned
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getCommissionned());
			
			holder.sizeClass
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSizeClass());
			
			holder.crew
				.setText(String.valueOf(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getCrew()));
			
			holder.signatureRadar
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureRadar());
			
			holder.signatureAcoustic
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureAcoustic());
			
			holder.propulsion
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getPropulsion());
			
			// The CPP flag is shown as a checkbox state rather than as text.
			holder.cpp
				.setChecked(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().isCpp());
			
			// Locale.getDefault() makes the digits follow the device locale; a value of 30 shows
			// as "30 kts".
			holder.maxSpeed
				.setText(String.format(Locale.getDefault(), "%d kts", ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSpeed()));
			
			// Ships have no depth figure, so both the title and the value are hidden rather than
			// left blank.
			holder.maxDepthTitle.setVisibility(View.GONE);
			holder.maxDepth.setVisibility(View.GONE);
			
			// Draft is formatted with two decimals in the device locale, so 5.5 shows as "5.50 m"
			// or, in a locale that uses a comma, "5,50 m".
			holder.draft
				.setText(String.format(Locale.getDefault(), "%.2f m", ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDraft()));
					
			holder.damagePts
				.setText(String.format(Locale.getDefault(), "%d", ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts()));

			holder.esm
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicSupport());
			
			holder.electronic
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicCounterm());
			
			holder.acoustic
				.setText(((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getAcousticCounterm());
			
			// engine damage table
			
			final int damagePtsT = ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
			
			// Thresholds are 0, then round(max × p) for 25, 50, 75 and 90 percent, then the
			// maximum itself. With a maximum of 45 the row reads 0, 11, 23, 34, 41, 45, because
			// Math.round turns 11.25 down and 22.5, 33.75 and 40.5 up.
			holder.damageNone
				.setText(String.format(Locale.getDefault(), "%d", 0));
			holder.damage25
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.25))));
			holder.damage50
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.50))));
			holder.damage75
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.75))));
			holder.damage90
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.90))));
			holder.damage100
				.setText(String.format(Locale.getDefault(), "%d", damagePtsT));
			
			// Surface speed falls as damage rises: full speed at None, then 75, 50 and 25 percent
			// of it in the 25, 50 and 75 columns, 0 at 90, and Sunk at 100. A maximum of 30 kts
			// gives 30, 23, 15, 8, 0, Sunk.
			final int maxSpeed = ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSpeed();
			holder.surfSpeedNone
				.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
			holder.surfSpeed25
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSpeed * 0.75))));
			holder.surfSpeed50
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSpeed * 0.50))));
			holder.surfSpeed75
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSpeed * 0.25))));
			// The last two speed cells are fixed texts rather than computed from maxSpeed.
			holder.surfSpeed90
				.setText("0");
			holder.surfSpeed100
				.setText("Sunk");
			
			// Ships have no submerged speeds, so the whole submarine row is hidden.
			holder.rowSub.setVisibility(View.GONE);
			
			// on check le damage
			
			int damagePts = ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getDamagePts();
			// Current damage is tested against the same rounded thresholds that the table prints,
			// so the highlighted column matches the numbers the user sees.
			int damagePtsCheck = ((Ship)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
				
			// Each band sets border6 on one column pair and resource 0, which clears the
			// background, on the other five pairs, so no highlight from a recycled sheet survives.
			// The bands run below t25, then [t25,t50), [t50,t75), [t75,t90), [t90,max), then equal
			// to max. With a maximum of 45, a damage of 30 is at least 23 and below 34, so the 50
			// column is lit.
			if (damagePts < (int) Math.round((damagePtsCheck * 0.25))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.25))) && (damagePts < (int) Math.round((damagePtsCheck * 0.5)))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.5))) && (damagePts < (int) Math.round((damagePtsCheck * 0.75)))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.75))) && (damagePts < (int) Math.round((damagePtsCheck * 0.9)))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.9))) && (damagePts < damagePtsCheck)) {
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
			} else if (damagePts == damagePtsCheck) {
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
			
		} else if (group.getUnitGroups().get(groupPosition).getUnit() instanceof Submarine) {
			holder.className
			.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getClassName());

			holder.commissionned
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getCommissionned());
			
			holder.displacement
				.setText(String.valueOf(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDisplacement())+" std");
			
			holder.sizeClass
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSizeClass());
			
			holder.crew
				.setText(String.valueOf(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getCrew()));
			
			holder.signatureRadar
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureRadar());
			
			holder.signatureAcoustic
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getSignatureAcoustic());
			
			holder.propulsion
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getPropulsion());
			
			holder.cpp
				.setChecked(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().isCpp());
			
			// Here the speed field shows the unit's current getDamageSurfSpeed and
			// getDamageSubSpeed as "surf/sub kts", so 20 and 25 give "20/25 kts". The ship branch
			// shows the class maximum instead.
			holder.maxSpeed
				.setText(String.format(Locale.getDefault(), "%d", ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getDamageSurfSpeed()) +"/" + String.format(Locale.getDefault(), "%d kts", ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getDamageSubSpeed()));
			
			// Made visible again because the sheet may be a recycled view last filled by the Ship
			// branch, which hid these views.
			holder.maxDepthTitle.setVisibility(View.VISIBLE);
			holder.maxDepth.setVisibility(View.VISIBLE);
			// Depth is printed as a whole number of metres, so 300 shows as "300 m".
			holder.maxDepth
				.setText(String.format(Locale.getDefault(), "%d m", ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDepth()));
			
			holder.draft
				.setText(String.format(Locale.getDefault(), "%.2f m", ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getDraft()));
					
			holder.damagePts
				.setText(String.format(Locale.getDefault(), "%d", ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts()));

			holder.esm
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicSupport());
			
			holder.electronic
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getElectronicCounterm());
			
			holder.acoustic
				.setText(((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getAcousticCounterm());
			
			// engine damage table
			
			final int damagePtsT = ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
			
			// The same threshold row as for ships, computed from the submarine's maximum damage
			// points.
			holder.damageNone
				.setText(String.format(Locale.getDefault(), "%d", 0));
			holder.damage25
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.25))));
			holder.damage50
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.50))));
			holder.damage75
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.75))));
			holder.damage90
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((damagePtsT * 0.90))));
			holder.damage100
				.setText(String.format(Locale.getDefault(), "%d", damagePtsT));
			
			// Surface speeds scale from the class maximum exactly as in the ship branch.
			final int maxSpeed = ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSpeed();
			holder.surfSpeedNone
				.setText(String.format(Locale.getDefault(), "%d", maxSpeed));
			holder.surfSpeed25
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSpeed * 0.75))));
			holder.surfSpeed50
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSpeed * 0.50))));
			holder.surfSpeed75
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSpeed * 0.25))));
			holder.surfSpeed90
				.setText("0");
			holder.surfSpeed100
				.setText("Sunk");
			
			// Restored for the same reason as the depth views: the Ship branch hides this row.
			holder.rowSub.setVisibility(View.VISIBLE);
			
			// Submerged speeds scale from getMaxSubSpeed in the same steps as surface speed: a
			// value of 25 gives 25, 19, 13, 6, 0, Sunk (18.75, 12.5 and 6.25 rounded).
			final int maxSubSpeed = ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxSubSpeed();
			holder.subSpeedNone
				.setText(String.format(Locale.getDefault(), "%d", maxSubSpeed));
			holder.subSpeed25
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSubSpeed * 0.75))));
			holder.subSpeed50
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSubSpeed * 0.50))));
			holder.subSpeed75
				.setText(String.format(Locale.getDefault(), "%d", (int) Math.round((maxSubSpeed * 0.25))));
			holder.subSpeed90
				.setText("0");
			holder.subSpeed100
				.setText("Sunk");
			
			// on check le damage
			
			int damagePts = ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getDamagePts();
			int damagePtsCheck = ((Submarine)group.getUnitGroups().get(groupPosition).getUnit()).getShipData().getMaxDamagePts();
				
			// Same bands as the ship branch, but each band also sets the subSpeed cell of every
			// column, so all three rows of the table are lit or cleared together.
			if (damagePts < (int) Math.round((damagePtsCheck * 0.25))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.25))) && (damagePts < (int) Math.round((damagePtsCheck * 0.5)))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.5))) && (damagePts < (int) Math.round((damagePtsCheck * 0.75)))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.75))) && (damagePts < (int) Math.round((damagePtsCheck * 0.9)))) {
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
			} else if ((damagePts >= (int) Math.round((damagePtsCheck * 0.9))) && (damagePts < damagePtsCheck)) {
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
			} else if (damagePts == damagePtsCheck) {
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
		
		return v;
	}
	
    /**
     * -1 until a group has been expanded; after that, the position of the group most recently
     * expanded through this adapter.
     */
    private int lastExpandedGroupPosition = -1;

    /**
     * Called once a group has opened. If it differs from the last expanded position, that position
     * is collapsed on listViewGroup, and then the new position is recorded. For example, opening
     * group 2 while group 0 is open closes group 0. Expanding the same position again skips the
     * collapse.
     */
    @Override

    public void onGroupExpanded(int groupPosition) {

        if (groupPosition != lastExpandedGroupPosition) {

        	listViewGroup.collapseGroup(lastExpandedGroupPosition);

        }

        super.onGroupExpanded(groupPosition);

        lastExpandedGroupPosition = groupPosition;

    }

	/**
	 * Reports the detail sheet as selectable, so the list view can pass child clicks on it to its
	 * listeners.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
