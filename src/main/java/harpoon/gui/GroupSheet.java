/*
 * Fills a group's detail panel in an activity. The constructor looks up each text view and the
 * device-id row once. The update methods then write a group unit's heading, speed, throttle,
 * position, depth, elevation, id and player line into those views. updateSheetAll also rebuilds
 * the expandable list of sub-groups, while updateSheet only refreshes the text fields.
 * updateOptions shows or hides the device-id row.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import harpoon.R;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Unit;

import java.util.Locale;

public class GroupSheet {
	private final Context context;
	private final Activity activity;
	private final ExpandableListView listViewGroup;
	/**
	 * Adapter currently bound to listViewGroup; it is replaced on each full update and is null
	 * while the unit has no groups.
	 */
	private GroupSheetAdapter groupSheetAdapter;

	
	private final TextView groupCourse;
	private final TextView groupSetPointCourse;
	private final TextView groupSpeed;
	private final TextView groupSetPointSpeed;
	private final TextView groupLatitude;
	private final TextView groupLongitude;
	private final TextView groupRemainingDepth;
	private final TextView groupElevation;
	
	private final LinearLayout linearLayoutGroupDevs;

	private final TextView dataGroupId;
	
	private final TextView groupToPlayer;
	
	/**
	 * The activity must already have its layout set, because each view is found only once here; a
	 * missing id leaves that field null, and the later setText call on it throws.
	 */
	public GroupSheet(Context context, Activity activity, ExpandableListView listViewGroup){
		this.context=context;
		this.activity=activity;
		this.listViewGroup=listViewGroup;
		groupCourse=(TextView) activity.findViewById(R.id.groupCourse);
		groupSetPointCourse=(TextView) activity.findViewById(R.id.groupSetPointCourse);
		groupSpeed=(TextView) activity.findViewById(R.id.groupSpeed);
		groupSetPointSpeed=(TextView) activity.findViewById(R.id.groupSetPointSpeed);
		groupLatitude=(TextView) activity.findViewById(R.id.groupLatitude);
		groupLongitude=(TextView) activity.findViewById(R.id.groupLongitude);
		groupRemainingDepth=(TextView) activity.findViewById(R.id.groupRemainingDepth);
		groupElevation=(TextView) activity.findViewById(R.id.groupElevation);
		linearLayoutGroupDevs=(LinearLayout) activity.findViewById(R.id.linearLayoutGroupDevs);
		dataGroupId=(TextView) activity.findViewById(R.id.dataGroupId);
		groupToPlayer=(TextView) activity.findViewById(R.id.groupToPlayer);
	}
	
	//Les données de fiches en détail et option
	public void updateSheetAll(Unit unit){
		// Units that are not groups leave the panel untouched. A group unit must also be a
		// Plateform and a Ship, or the casts below throw ClassCastException.
		if(unit.isGroup()){
			// When the unit has no groups, the list is emptied.
			if(unit.getGroups() != null){
				groupSheetAdapter = new GroupSheetAdapter(context, activity, listViewGroup, unit.getGroups());
				listViewGroup.setAdapter(groupSheetAdapter);
			}else{
				groupSheetAdapter = null;
				listViewGroup.setAdapter((ExpandableListAdapter) null);
			}
			// The (int) cast drops any fraction, so a heading of 359.9 shows as 359 °.
			groupCourse.setText(String.format(Locale.getDefault(), "%d °",(int)((Plateform)unit).getHeading()));
			groupSetPointCourse.setText(String.format(Locale.getDefault(), "%d °",(int)((Plateform)unit).getHeadingSetPoint()));
			groupSpeed.setText(String.format(Locale.getDefault(), "%d kts",(int)((Plateform)unit).getSpeed()));
			// Throttle is formatted as an integer and the percent sign is appended, so 75 becomes
			// "75 %".
			groupSetPointSpeed.setText(String.format(Locale.getDefault(), "%d",(((Plateform)unit).getThrottle()))+" %");
			// The default locale decides the decimal mark, so a latitude of 48.5 may show as
			// 48,500000° in a French locale.
			groupLatitude.setText(String.format(Locale.getDefault(), "%.6f°",unit.getPosition().getLatitude()));
			groupLongitude.setText(String.format(Locale.getDefault(), "%.6f°",unit.getPosition().getLongitude()));
			// The depth is negated for display: a value of -35 shows as 35 m.
			groupRemainingDepth.setText(String.format(Locale.getDefault(), "%d m",((Ship)unit).getRemainingDepth()*-1));
		groupElevation.setText(String.format(Locale.getDefault(), "%d m",unit.getElevation()));
			dataGroupId.setText(String.valueOf(unit.getId()));
			if(unit.getPlayer() != null) {
				// Player numbers use Locale.US so their digits stay ASCII whatever the device
				// locale; with no player, the view keeps its previous text.
				groupToPlayer.setText(unit.getPlayer().getName()
						+ ", " + unit.getPlayer().getBelligerent()
						+ ", #" + String.format(Locale.US, "%d", unit.getPlayer().getNum())
						+ ", Posture: " + unit.getPlayer().getSide()
						+ ", Type: " + String.format(Locale.US, "%d", unit.getPlayer().getType())
						+ ", Score: " + String.format(Locale.US, "%d", unit.getPlayer().getScore())
						+"/" + String.format(Locale.US, "%d", unit.getPlayer().getVictoryPoint())
				);
			}
		}
	}
	//Les données de fiches simple
	public void updateSheet(Unit unit){
		// Writes the same fields as updateSheetAll, but leaves the sub-group list and its adapter
		// as they are.
		if(unit.isGroup()){
			groupCourse.setText(String.format(Locale.getDefault(), "%d °",(int)((Plateform)unit).getHeading()));
			groupSetPointCourse.setText(String.format(Locale.getDefault(), "%d °",(int)((Plateform)unit).getHeadingSetPoint()));
			groupSpeed.setText(String.format(Locale.getDefault(), "%d kts",(int)((Plateform)unit).getSpeed()));
			groupSetPointSpeed.setText(String.format(Locale.getDefault(), "%d",(((Plateform)unit).getThrottle()))+" %");
			groupLatitude.setText(String.format(Locale.getDefault(), "%.6f°",unit.getPosition().getLatitude()));
			groupLongitude.setText(String.format(Locale.getDefault(), "%.6f°",unit.getPosition().getLongitude()));
			groupRemainingDepth.setText(String.format(Locale.getDefault(), "%d m",((Ship)unit).getRemainingDepth()*-1));
			groupElevation.setText(String.format(Locale.getDefault(), "%d m",unit.getElevation()));
			if(unit.getPlayer() != null) {
				// This shorter name-and-score text is overwritten by the full player line set just
				// below.
				groupToPlayer.setText(unit.getPlayer().getName()+" "+String.format(Locale.getDefault(), "%d",unit.getPlayer().getScore()));
			}
			dataGroupId.setText(String.valueOf(unit.getId()));
			if(unit.getPlayer() != null) {
				groupToPlayer.setText(unit.getPlayer().getName()
					+", "+unit.getPlayer().getBelligerent()
					+", #"+String.format(Locale.US, "%d",unit.getPlayer().getNum())
					+", Posture: "+unit.getPlayer().getSide()
					+", Type: "+String.format(Locale.US, "%d",unit.getPlayer().getType())
					+", Score: "+String.format(Locale.US, "%d",unit.getPlayer().getScore())
					+"/"+String.format(Locale.US, "%d",unit.getPlayer().getVictoryPoint())
				);
			}
		}
	}
	
	//Affiche ou non l'id du device
	public void updateOptions(boolean showGroupDevsId){
		// INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
		if(showGroupDevsId){
			linearLayoutGroupDevs.setVisibility(LinearLayout.VISIBLE);
		}else{
			linearLayoutGroupDevs.setVisibility(LinearLayout.INVISIBLE);
		}
	}

}
