/*
 * Builds an expandable sheet for a naval unit in which each group row is one launcher and each
 * child row is one of its tubes. The constructor gathers the launchers, and the binding methods
 * read them back by position. Group rows carry a power checkbox that writes power and master
 * status into the launcher and refreshes the map. Child rows of launchers with more than two tubes
 * carry an ammunition spinner that moves rounds between the store and the tube and starts a
 * LoadTimer built from the activity's game play, the map and the tube. Each change calls
 * notifyDataSetChanged so every row is redrawn from the launcher model.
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

public class LauncherSheetAdapter extends BaseExpandableListAdapter {
	/**
	 * Used to inflate rows and to build a fresh TubeAdapter each time a multi-tube child row is
	 * bound.
	 */
	private Context context;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * Group positions index this list, so it must keep its order while the sheet is shown. For an
	 * aggregated admiral group it holds each member's launchers one after another, in member
	 * order.
	 */
	private List<Launcher> launchers;
	/**
	 * Read for the selected weapon and child highlight, updated after a power change, and handed
	 * to every LoadTimer created here; setMap replaces it.
	 */
	private Map map;
	private TubeAdapter spinnerAdapter;
	private Unit unit;
	/**
	 * Self reference so the anonymous spinner listener can notify this adapter, since inside that
	 * listener "this" is the listener.
	 */
	private LauncherSheetAdapter launcherSheetAdapter;
	private Order order;
	
	/**
	 * The activity must be a MainActivity, because it is cast to get the map here and the game
	 * play later. The unit must be a NavalPlateform unless the aggregated admiral path is taken,
	 * in which case every UnitGroup's unit must be one instead.
	 */
	public LauncherSheetAdapter(Context context, Activity activity, Unit unit) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.unit = unit;
		// Only an admiral group whose figurine is not in the isSelect2 state gets a merged list
		// built from all its members. Every other unit shows just its own launchers.
		if (unit.isGroup() && unit.isAdmiral()) {
			if (!unit.getFigurine().isSelect2()) {
				launchers = new ArrayList<>();
				// A new list is built and filled with addAll, so members' launchers are appended
				// in member order and a member with no launchers adds nothing.
				List<UnitGroup> units = unit.getGroups().getUnitGroups();
				for (int i=0; i<units.size(); i++) {
					NavalPlateform navalPlateform = (NavalPlateform)units.get(i).getUnit();
					launchers.addAll(navalPlateform.getLaunchers());
				}
			} else {
				launchers = ((NavalPlateform) unit).getLaunchers();
			}
		} else {
			launchers = ((NavalPlateform) unit).getLaunchers();
		}
		// Taken once at construction. Later map changes reach this adapter only through setMap.
		map = ((MainActivity) activity).getMap();
		launcherSheetAdapter = this;
	}

	/**
	 * Returns the same list the adapter binds from, so a position in it matches a group position
	 * in the sheet.
	 */
	public List<Launcher> getLaunchers() {
		return launchers;
	}
	
	public void setMap(Map map) {
		this.map = map;
	}

	@Override
	public int getGroupCount() {
		return launchers.size();
	}

	/**
	 * One child row per tube. The one-or-two-tube path in getChildView still draws every such row
	 * from tube 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return launchers.get(groupPosition).getTubes().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return launchers.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return launchers.get(groupPosition).getTubes().get(childPosition);
	}

	/**
	 * Group ids are just positions and child ids restart at zero in each group. The ids therefore
	 * only identify rows while the list order stays fixed.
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

	/**
	 * Uses the view holder pattern: the views are looked up once per inflated row and cached in
	 * the row's tag.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (convertView == null){
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.item_weapon_group_sheet,parent,false);
			holder.power = convertView.findViewById(R.id.checkBoxPower);
			holder.arc = convertView.findViewById(R.id.textViewArc);

			holder.nbrTubesMounts = convertView.findViewById(R.id.textViewNbrTubeMount);
			holder.name = convertView.findViewById(R.id.textViewName);
			holder.director = convertView.findViewById(R.id.textViewDirector);
			holder.rof = convertView.findViewById(R.id.textViewRof);
			holder.masterStatus = convertView.findViewById(R.id.textViewMasterStatus);
			// The listener is attached only when the row is first inflated, and the row can later
			// be reused for another group. It therefore reads the group index from the checkbox
			// tag instead of capturing groupPosition.
			holder.power.setOnClickListener(view -> {
				int position = (Integer) view.getTag();
				// Checking powers the launcher up to "Standby" and unchecking powers it to "Off".
				// The map is updated in both cases so it reflects the new state, then the sheet
				// rebinds.
				if (((CheckBox)view).isChecked()) {
					launchers.get(position).setPower(true);
					launchers.get(position).setMasterStatus("Standby");
					map.update();
				} else {
					launchers.get(position).setPower(false);
					launchers.get(position).setMasterStatus("Off");
					map.update();
				}
				LauncherSheetAdapter.this.notifyDataSetChanged();

			});
			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Reset on every bind so a recycled checkbox points at the launcher it now shows.
		holder.power.setTag(groupPosition);

		Launcher launcher = launchers.get(groupPosition);
		holder.power.setChecked(launcher.isPower());
		// A launcher whose master status is "HS" keeps its checkbox visible but cannot be toggled.
		if (launcher.getMasterStatus().equals("HS")) {
			holder.power.setEnabled(false);
		} else {
			holder.power.setEnabled(true);
		}
		// Shows tubes over mounts, e.g. 4 tubes on 2 mounts gives "4/2".
		holder.nbrTubesMounts.setText(String.format(Locale.US, "%d", launcher.getNbrTube())
				+ "/" + String.format(Locale.getDefault(), "%d", launcher.getNbrMount()));
		// When the launcher has no name, the first ammunition's weapon name is used instead. With
		// more than one tube, that name appears only while tube 0 is not reloading. This path
		// calls get(0), so it needs at least one ammunition entry.
		if (!launcher.getNameLauncher().equals("")) {
			holder.name.setText(launcher.getNameLauncher());
		} else {
			holder.name.setText("");
			if (launcher.getAmmunitions().get(0).getWeapon() != null) {
				if (launchers.get(groupPosition).getTubes().size() == 1) {
					holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
				} else {
					if (!launchers.get(groupPosition).getTubes().get(0).isReload()) {
						holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
					}
				}
			}
		}

		// A second firing arc is optional and is joined to the first with " & ".
		if (launcher.getFiringArc2() == null) {
			holder.arc.setText(launcher.getFiringArc1().getName());
		} else {
			holder.arc.setText(launcher.getFiringArc1().getName() + " & " + launcher.getFiringArc2().getName());
		}

		if (launcher.getFireControlRadar() == null) {
			holder.director.setText("- -");
		} else {
			holder.director.setText(launcher.getFireControlRadar());
		}
		// A rate of fire of zero or below is shown as "- -" rather than a number.
		if (launcher.getRof() > 0) {
			holder.rof.setText(String.format(Locale.getDefault(), "%d", launcher.getRof()));
		} else {
			holder.rof.setText("- -");
		}

		holder.masterStatus.setText(launcher.getMasterStatus());

		return convertView;
	}

	/**
	 * Expansion state is mirrored into the launcher so it is kept in the model, not only in the
	 * list view.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
		launchers.get(groupPosition).setExpand(true);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
		launchers.get(groupPosition).setExpand(false);
	}

	/**
	 * Launchers with more than two tubes get one spinner row per tube. Launchers with one or two
	 * tubes get a fixed summary row drawn from tube 0 and ammunition 0.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		Tube tube;
		if (convertView == null){
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.item_weapon_child_sheet,parent,false);
			holder.time = convertView.findViewById(R.id.textViewTime);
			holder.numTube = convertView.findViewById(R.id.textViewNumTube);
			holder.nbrTubesMounts = convertView.findViewById(R.id.textViewNbrTubesMounts);
			holder.spinnerAmmunition = convertView.findViewById(R.id.spinnerAmmunition);
			holder.textViewAmmunition = convertView.findViewById(R.id.textViewAmmunition);
			holder.rounds = convertView.findViewById(R.id.textViewRounds);
			holder.guidance = convertView.findViewById(R.id.textViewGuidance);
			holder.speed = convertView.findViewById(R.id.textViewSpeed);
			holder.rangeMax = convertView.findViewById(R.id.textViewRangeMax);
			holder.rangeMin = convertView.findViewById(R.id.textViewRangeMin);
			holder.trajectory = convertView.findViewById(R.id.textViewTrajectory);
			holder.dp = convertView.findViewById(R.id.textViewDp);
			holder.rating = convertView.findViewById(R.id.textViewRate);
			holder.annex = convertView.findViewById(R.id.textViewAnnex);
			holder.status = convertView.findViewById(R.id.textViewStatus);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChildViewHolder) convertView.getTag();
		}

		// The tube matching the map's selected weapon group and child is drawn lighter (210 grey)
		// than the others (185 grey).
		if (map.getSelectWeapon() == groupPosition && map.getSelectWeaponChild() == childPosition) {
			convertView.setBackgroundColor(Color.rgb(210,210,210));
		} else {
			convertView.setBackgroundColor(Color.rgb(185,185,185));
		}

		Launcher launcher = launchers.get(groupPosition);

		if (launcher.getTubes().size() > 2) {
			tube = launcher.getTubes().get(childPosition);
			// The tube's selected ammunition index points into the launcher's ammunition list. The
			// listener below treats index 0 as an empty tube.
			Ammunition ammunition = launcher.getAmmunitions().get(tube.getSelectAmmunition());
			Weapon weapon = ammunition.getWeapon();

			// Enable spinner
			if (tube.getStatus().equals("HS")) {
				holder.spinnerAmmunition.setEnabled(false);
			} else {
				holder.spinnerAmmunition.setEnabled(true);
			}

			// While a load timer exists its count is shown. Otherwise "000" is written and the
			// view is hidden but still takes up its space, so the row layout does not shift.
			if (tube.getLoadTimer() != null) {
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(String.format(Locale.US, "%d", tube.getLoadTimer().getTime()));
			} else {
				holder.time.setText("000");
				holder.time.setVisibility(View.INVISIBLE);
			}

			holder.numTube.setVisibility(View.VISIBLE);
			holder.nbrTubesMounts.setVisibility(View.GONE);

			// The tube number turns yellow only when a round is selected and the tube status is
			// "Standby".
			if (tube.getSelectAmmunition() > 0 && tube.getStatus().equals("Standby")) {
				holder.numTube.setTextColor(Color.YELLOW);
			} else {
				holder.numTube.setTextColor(Color.rgb(66,66,66));
			}

			holder.numTube.setText(String.format(Locale.US, "%d", childPosition+1));

			TubeAdapter adapter = new TubeAdapter(context, launcher.getAmmunitions());
			holder.spinnerAmmunition.setVisibility(View.VISIBLE);
			holder.textViewAmmunition.setVisibility(View.GONE);
			// A new adapter is set on every bind. The spinner is then positioned on the tube's
			// current choice before the listener is set.
			holder.spinnerAmmunition.setAdapter(adapter);
			holder.spinnerAmmunition.setSelection(tube.getSelectAmmunition());
			holder.spinnerAmmunition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// The spinner can report its current selection again after binding. This guard
					// ignores any event that does not change the choice, so no round is moved and
					// no timer is restarted on a plain redraw.
					if (tube.getSelectAmmunition() != i) {
						// The round previously in the tube goes back to the store
						if (i == 0 && tube.getSelectAmmunition() > 0) {
							launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() + 1);
							tube.setSelectAmmunition(i);
							if (tube.getLoadTimer() != null) {
								tube.getLoadTimer().cancel();
							}
							LoadTimer loadTimer = new LoadTimer(((MainActivity) activity).getGamePlay(), map, tube, 10000);
							tube.setLoadTimer(loadTimer);
							loadTimer.start();
						} else {
							// Swapping one round for another first returns the old round to the
							// store. If a load timer was running, its count is multiplied by 1000
							// and treated as elapsed time, e.g. a count of 4 gives 10000 - 4000 =
							// 6000. The new timer then runs for that amount plus 10000 ms, 16000
							// in this example, or 20000 ms when no timer was running.
							if (i > 0 && tube.getSelectAmmunition() > 0) {
								launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() + 1);
								long time = 10000;
								if (tube.getLoadTimer() != null) {
									time = 10000 - (tube.getLoadTimer().getTime() * 1000);
									tube.getLoadTimer().cancel();
									tube.setLoadTimer(null);
								}
								tube.setSelectAmmunition(i);
								// A round is taken only if the chosen store has one left.
								// Otherwise the tube falls back to empty without a timer, and in
								// the swap case the old round has already gone back to the store.
								if (launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0) {
									launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() - 1);
									LoadTimer loadTimer = new LoadTimer(((MainActivity) activity).getGamePlay(), map, tube, time + 10000);
									tube.setLoadTimer(loadTimer);
									loadTimer.start();
								} else {
									tube.setSelectAmmunition(0);
								}
							} else {
								// Loading an empty tube takes one round and starts a 10000 ms
								// timer. An empty store leaves the tube at index 0.
								tube.setSelectAmmunition(i);
								if (launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0) {
									launcher.getAmmunitions().get(tube.getSelectAmmunition()).setCurrent(launcher.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() - 1);
									LoadTimer loadTimer = new LoadTimer(((MainActivity) activity).getGamePlay(), map, tube, 10000);
									tube.setLoadTimer(loadTimer);
									loadTimer.start();
								} else {
									tube.setSelectAmmunition(0);
								}
							}
						}
						// Redraws all rows so store counts, timer text and tube colours reflect
						// the new state.
						launcherSheetAdapter.notifyDataSetChanged();
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> adapterView) {}
			});

			// With no weapon on the selected ammunition, every detail field is hidden and the
			// status is blanked.
			if (weapon == null) {
				holder.guidance.setVisibility(View.GONE);
				holder.speed.setVisibility(View.GONE);
				holder.rangeMax.setVisibility(View.GONE);
				holder.rangeMin.setVisibility(View.GONE);
				holder.trajectory.setVisibility(View.GONE);
				holder.rating.setVisibility(View.GONE);
				holder.rounds.setVisibility(View.GONE);
				holder.annex.setVisibility(View.GONE);
				holder.dp.setVisibility(View.GONE);
				holder.status.setText("");
			} else {
				// Guns show rating, store count, surface and air range, and annex. For example,
				// ranges of 12.5 and 8.0 render as "12.5/8.0 nm, ".
				if (weapon instanceof GunWeapon) {
					holder.guidance.setVisibility(View.GONE);
					holder.speed.setVisibility(View.GONE);
					holder.rangeMax.setVisibility(View.VISIBLE);
					holder.rangeMin.setVisibility(View.GONE);
					holder.trajectory.setVisibility(View.GONE);
					holder.rating.setVisibility(View.VISIBLE);
					holder.rounds.setVisibility(View.VISIBLE);
					holder.dp.setVisibility(View.GONE);
					holder.annex.setVisibility(View.VISIBLE);

					holder.rating.setText("Rating " + " " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
					holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
					holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) 
							+ "/" + String.format(Locale.US, "%.1f nm, ", ((GunWeapon) weapon).getAirRange()));

					holder.annex.setText("Annex " + ammunition.getAnnex());

					holder.status.setText(", " + tube.getStatus());
				} else if (weapon instanceof MissileWeapon) {
					holder.guidance.setVisibility(View.VISIBLE);
					holder.speed.setVisibility(View.VISIBLE);
					holder.rangeMax.setVisibility(View.VISIBLE);
					holder.rangeMin.setVisibility(View.VISIBLE);
					holder.trajectory.setVisibility(View.VISIBLE);
					holder.rating.setVisibility(View.GONE);
					holder.rounds.setVisibility(View.VISIBLE);
					holder.dp.setVisibility(View.VISIBLE);
					holder.annex.setVisibility(View.VISIBLE);

					holder.guidance.setText(((MissileWeapon) weapon).getGuidance() + ", ");
					holder.speed.setText(String.format(Locale.US, "%d Kts,", ((MissileWeapon) weapon).getSpeedMax()));
					holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange())
							+ "/" + String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getAirRange()));
					holder.rangeMin.setText(String.format(Locale.US, "%.1f nm,", ((MissileWeapon) weapon).getMinRange()));
					holder.trajectory.setText(((MissileWeapon) weapon).getTrajectory()+ ", ");
					holder.rounds.setText(String.format(Locale.US, "Store %d,", ammunition.getCurrent()));
					holder.dp.setText(String.format(Locale.US, "Dp %d, ", ((MissileWeapon) weapon).getDamagePts()));
					holder.annex.setText("Annex " + ammunition.getAnnex());

					holder.status.setText(", " + tube.getStatus());
				} else if (weapon instanceof TorpedoWeapon) {
					holder.guidance.setVisibility(View.VISIBLE);
					holder.speed.setVisibility(View.VISIBLE);
					holder.rangeMax.setVisibility(View.VISIBLE);
					holder.rangeMin.setVisibility(View.GONE);
					holder.trajectory.setVisibility(View.GONE);
					holder.rating.setVisibility(View.GONE);
					holder.rounds.setVisibility(View.VISIBLE);
					holder.dp.setVisibility(View.VISIBLE);
					holder.annex.setVisibility(View.VISIBLE);

					holder.guidance.setText(((TorpedoWeapon) weapon).getTorpedoData().getGuidance()+ ", ");
					holder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1())
							+ String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2())
							+ String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));
					holder.rangeMax.setText(String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange1())
							+ String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2())
							+ String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));
					holder.rounds.setText(String.format(Locale.US, "Store %d, ", ammunition.getCurrent()));
					holder.dp.setText(String.format(Locale.US, "Dp %d", ((TorpedoWeapon) weapon).getTorpedoData().getDmgShip())
							+ String.format(Locale.US, "/%d, ", ((TorpedoWeapon) weapon).getTorpedoData().getDmgSub()));
					holder.annex.setText("Annex " + ammunition.getAnnex());

					holder.status.setText(", " + tube.getStatus());
				}
			}
		} else {
			// This path has no spinner and always shows tube 0 with the launcher's first
			// ammunition, whatever the child position is.
			tube = launcher.getTubes().get(0);
			Ammunition ammunition = launcher.getAmmunitions().get(0);
			Weapon weapon = launcher.getAmmunitions().get(0).getWeapon();

			holder.time.setVisibility(View.GONE);
			holder.numTube.setVisibility(View.GONE);

			holder.nbrTubesMounts.setVisibility(View.VISIBLE);
			// The store count is shown as a multiplier, e.g. 6 rounds gives "6x".
			holder.nbrTubesMounts.setText(String.format(Locale.US, "%dx", ammunition.getCurrent()));

			holder.spinnerAmmunition.setVisibility(View.GONE);
			holder.textViewAmmunition.setVisibility(View.VISIBLE);
			// A missing weapon leaves the ammunition label empty instead of showing " : ".
			holder.textViewAmmunition.setText(weapon != null ? weapon.getName() + " : " : "");

			if (weapon == null) {
				holder.guidance.setVisibility(View.GONE);
				holder.speed.setVisibility(View.GONE);
				holder.rangeMax.setVisibility(View.GONE);
				holder.rangeMin.setVisibility(View.GONE);
				holder.trajectory.setVisibility(View.GONE);
				holder.rating.setVisibility(View.GONE);
				holder.rounds.setVisibility(View.GONE);
				holder.dp.setVisibility(View.GONE);
				holder.annex.setVisibility(View.GONE);
				holder.status.setText("");
			} else {
				// The same per-type layout as the multi-tube path applies here, with the data
				// taken from ammunition 0.
				if (weapon instanceof GunWeapon) {
					holder.guidance.setVisibility(View.GONE);
					holder.speed.setVisibility(View.GONE);
					holder.rangeMax.setVisibility(View.VISIBLE);
					holder.rangeMin.setVisibility(View.GONE);
					holder.trajectory.setVisibility(View.GONE);
					holder.rating.setVisibility(View.VISIBLE);
					holder.rounds.setVisibility(View.VISIBLE);
					holder.dp.setVisibility(View.GONE);
					holder.annex.setVisibility(View.VISIBLE);

					holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((GunWeapon) weapon).getSurfaceRange()) 
							+ "/" + String.format(Locale.US, "%.1f nm, ", ((GunWeapon) weapon).getAirRange()));
					holder.rating.setText("Rating " + " " + String.format(Locale.US, "%.1f, ", ((GunWeapon) weapon).getRating()));
					holder.annex.setText("Annex " + ammunition.getAnnex());

					holder.status.setText(", " + tube.getStatus());
				} else if (weapon instanceof MissileWeapon) {
					holder.guidance.setVisibility(View.VISIBLE);
					holder.speed.setVisibility(View.VISIBLE);
					holder.rangeMax.setVisibility(View.VISIBLE);
					holder.rangeMin.setVisibility(View.VISIBLE);
					holder.trajectory.setVisibility(View.VISIBLE);
					holder.rating.setVisibility(View.GONE);
					holder.rounds.setVisibility(View.VISIBLE);
					holder.dp.setVisibility(View.VISIBLE);
					holder.annex.setVisibility(View.VISIBLE);

					holder.guidance.setText(((MissileWeapon) weapon).getGuidance() + ", ");
					holder.speed.setText(String.format(Locale.US, "%d Kts,", ((MissileWeapon) weapon).getSpeedMax()));
					holder.rangeMax.setText(String.format(Locale.US, "%.1f", ((MissileWeapon) weapon).getSurfaceRange())
							+ "/" + String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getAirRange()));
					holder.rangeMin.setText(String.format(Locale.US, "%.1f nm, ", ((MissileWeapon) weapon).getMinRange()));
					holder.trajectory.setText(((MissileWeapon) weapon).getTrajectory()+ ", ");
					holder.dp.setText(String.format(Locale.US, "Dp %d, ", ((MissileWeapon) weapon).getDamagePts()));
					holder.annex.setText("Annex " + ammunition.getAnnex());

					holder.status.setText(", " + tube.getStatus());
				} else if (weapon instanceof TorpedoWeapon) {
					holder.guidance.setVisibility(View.VISIBLE);
					holder.speed.setVisibility(View.VISIBLE);
					holder.rangeMax.setVisibility(View.VISIBLE);
					holder.rangeMin.setVisibility(View.GONE);
					holder.trajectory.setVisibility(View.GONE);
					holder.rating.setVisibility(View.GONE);
					holder.rounds.setVisibility(View.VISIBLE);
					holder.dp.setVisibility(View.VISIBLE);
					holder.annex.setVisibility(View.VISIBLE);

					holder.guidance.setText(((TorpedoWeapon) weapon).getTorpedoData().getGuidance() + ", ");
					holder.speed.setText(String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed1())
							+ String.format(Locale.US, "%d/", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed2())
							+ String.format(Locale.US, "%d Kts, ", ((TorpedoWeapon) weapon).getTorpedoData().getSpeed3()));
					holder.rangeMax.setText(String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange1())
							+ String.format(Locale.US, "%.1f/", ((TorpedoWeapon) weapon).getTorpedoData().getRange2())
							+ String.format(Locale.US, "%.1f nm, ", ((TorpedoWeapon) weapon).getTorpedoData().getRange3()));
					holder.dp.setText(String.format(Locale.US, "Dp %d", ((TorpedoWeapon) weapon).getTorpedoData().getDmgShip())
							+ String.format(Locale.US, "/%d, ", ((TorpedoWeapon) weapon).getTorpedoData().getDmgSub()));
					holder.annex.setText("Annex " + ammunition.getAnnex());

					holder.status.setText(", " + tube.getStatus());
				}
			}
		}

		return convertView;
	}

	/**
	 * Cached view lookups for a group row, stored in the row's tag.
	 */
	private class GroupViewHolder {
		CheckBox power;
		TextView arc;
		TextView nbrTubesMounts;
		TextView name;
		TextView director;
		TextView rof;
		TextView masterStatus;
	}

	/**
	 * Cached view lookups for a tube row. Every bind sets the visibility of each field again,
	 * because a recycled row may last have shown another weapon type.
	 */
	private class ChildViewHolder {
		TextView time;
		TextView numTube;
		TextView nbrTubesMounts;
		Spinner spinnerAmmunition;
		TextView textViewAmmunition;
		TextView rounds;
		TextView guidance;
		TextView speed;
		TextView rangeMax;
		TextView rangeMin;
		TextView trajectory;
		TextView dp;
		TextView rating;
		TextView annex;
		TextView status;
	}

	/**
	 * Tube rows are selectable, so clicks on them reach the list's child click handling.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
