/*
 * Fills a group detail panel from a Unit. The constructor finds the text fields in the activity's
 * current content view, so that layout must be set before it runs. updateSheetAll also builds an
 * expandable-list adapter over the unit's groups and then writes the same text fields as
 * updateSheet, which only refreshes the text. Both do nothing unless unit.isGroup() is true, and
 * both cast the unit to Plateform and Ship, so a group unit must be both. updateOptions shows or
 * hides the sensor-mode layout.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Unit;

import java.util.Locale;

public class GroupSheet {
	
	// Context
	private Context 		context;
	private Activity 		activity;
	/**
	 * Replaced on each updateSheetAll call whose unit has non-null groups; otherwise the adapter
	 * set earlier stays on the list.
	 */
	private GroupSheetAdapter 	groupSheetAdapter;

	// Views + widgets
	private TextView 	groupCourse;
	private TextView 	groupSpeed;
	private TextView 	groupSetPointCourse;
	private TextView 	groupSetPointSpeed;
	private TextView 	groupLatitude;
	private TextView 	groupLongitude;
	private TextView 	groupElevation;
	private TextView 	groupRemainingDepth;
	private TextView 	groupToPlayer;
	/**
	 * Passed in by the caller instead of being looked up in the activity like the other widgets.
	 */
	private ExpandableListView listViewGroup;
	private LinearLayout linearLayoutGroupDevs;
	

	// Constructor
	public GroupSheet (Context context, Activity activity, ExpandableListView listViewGroup) {
		this.context 		= context;
		this.activity 		= activity;
		this.listViewGroup 	= listViewGroup;
		
		// Link view to widgets
		this.groupCourse 				= (TextView) 		activity.findViewById(R.id.groupCourse);
		// findViewById returns null for an id that is not in the content view, and the later
		// setText on that field would then throw.
		this.groupSetPointCourse 		= (TextView) 		activity.findViewById(R.id.groupSetPointCourse);
		this.groupSpeed 				= (TextView) 		activity.findViewById(R.id.groupSpeed);
		this.groupSetPointSpeed 		= (TextView) 		activity.findViewById(R.id.groupSetPointSpeed);
		this.groupLatitude 				= (TextView) 		activity.findViewById(R.id.groupLatitude);
		this.groupLongitude 			= (TextView) 		activity.findViewById(R.id.groupLongitude);
		this.groupRemainingDepth 		= (TextView) 		activity.findViewById(R.id.groupRemainingDepth);
		this.groupElevation 			= (TextView) 		activity.findViewById(R.id.groupElevation);
		this.linearLayoutGroupDevs 		= (LinearLayout) 	activity.findViewById(R.id.linearLayoutGroupDevs);
		this.groupToPlayer 				= (TextView) 		activity.findViewById(R.id.groupToPlayer);
	}

	// Method used to fill values for first display
	public void updateSheetAll (Unit unit) {
		if (unit.isGroup()) {
			// With null groups, no new adapter is built and the list keeps whatever it showed
			// before.
			if (unit.getGroups() != null) {
				this.groupSheetAdapter = new GroupSheetAdapter (this.context, this.activity, this.listViewGroup, unit.getGroups());
				this.listViewGroup.setAdapter(this.groupSheetAdapter);
			}

			// Update
			this.groupCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
			// The int cast drops the fractional part, so a set point of 271.8 is shown as "271 °".
			this.groupSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
			this.groupSpeed.setText(String.format(Locale.getDefault(), "%d kts", (int) ((Plateform) unit).getSpeed()));
			// The percent sign is added outside the pattern, because a bare % inside it would be
			// read as a conversion; getThrottle must return an integral type for %d.
			this.groupSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
			// The default locale picks the decimal separator, so some locales show a comma, as in
			// 48,123456°.
			this.groupLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
			this.groupLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
			// The depth is shown negated: a remaining depth of -120 is shown as "120 m", and 40 as
			// "-40 m".
			this.groupRemainingDepth.setText(String.format(Locale.getDefault(), "%d m", ((Ship) unit).getRemainingDepth() * -1));
			this.groupElevation.setText(String.format(Locale.getDefault(), "%d m", unit.getElevation()));
			
			// With no player, this field keeps its previous text instead of being cleared.
			if (unit.getPlayer() != null)
				this.groupToPlayer.setText(unit.getPlayer().getName() + " " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
		}
	}

	// Method used to refresh the displayed values
	public void updateSheet (Unit unit) {
		// Unlike updateSheetAll, this leaves the list adapter alone, so the group list keeps what
		// updateSheetAll last set.
		if (unit.isGroup()) {
			// Update
			this.groupCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeading()));
			this.groupSetPointCourse.setText(String.format(Locale.getDefault(), "%d °", (int) ((Plateform) unit).getHeadingSetPoint()));
			this.groupSpeed.setText(String.format(Locale.getDefault(), "%d kts", (int) ((Plateform) unit).getSpeed()));
			this.groupSetPointSpeed.setText(String.format(Locale.getDefault(), "%d", ((Plateform) unit).getThrottle()) + " %");
			this.groupLatitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLatitude()));
			this.groupLongitude.setText(String.format(Locale.getDefault(), "%.6f°", unit.getGeoPoint().getLongitude()));
			this.groupRemainingDepth.setText(String.format(Locale.getDefault(), "%d m", ((Ship) unit).getRemainingDepth() * -1));
			this.groupElevation.setText(String.format(Locale.getDefault(), "%d m", unit.getElevation()));
			
			// Reads the player's score again on every refresh.
			if (unit.getPlayer() != null)
				this.groupToPlayer.setText(unit.getPlayer().getName() + " " + String.format(Locale.getDefault(), "%d", unit.getPlayer().getScore()));
		}
	}

	
	public void updateOptions(boolean sensorModeOn) {
		if (sensorModeOn) {
			this.linearLayoutGroupDevs.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE keeps the space the layout takes up, unlike GONE, so the views around it
			// do not move when sensor mode is turned off.
			this.linearLayoutGroupDevs.setVisibility(View.INVISIBLE);
		}
	}

}
