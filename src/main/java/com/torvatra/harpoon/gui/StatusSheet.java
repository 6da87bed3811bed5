/*
 * Holds the widgets of the status tab and refreshes them from a Status object. The constructor
 * looks up every widget once in the activity, so the layout holding these ids must already be set
 * on it. updateSheet writes scenario, time, position, sea, sun and moon, score, player and network
 * values into the widgets. When the status has no scenario, it uses fixed placeholder text. The
 * connection state is read from the Android connectivity service on each update.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.rule.Status;

import java.util.Locale;

/**
 * This class contents widgets text for status tab sheet.
 */
public class StatusSheet {

	private Activity activity;
	private Context context;
	private MainActivity mainActivity;
	/**
	 * Stored by the constructor, but updateSheet reads the status passed to it, not this field.
	 */
	private Status status;

	private TextView statusScenarioName;
	private TextView statusNbrBelligerent;
	private TextView statusDateTimeStart;
	private TextView statusDateTimeGMT;
	private TextView statusDateTimeLocal;
	private TextView statusTimeCompression;
	private TextView statusLatitude;
	private TextView statusLongitude;
	private TextView statusTimeZone;
	private TextView statusZoom;

	private TextView statusWeather;
	private TextView statusTemperature;
	private TextView statusWindDirection;
	private TextView statusWindForce;

	private TextView statusSeaState;
	private TextView statusSeaThermocline;
	private TextView statusSeaCz;

	private TextView statusSunrise;
	private TextView statusSunTransit;
	private TextView statusSunset;
	private TextView statusMoonrise;
	private TextView statusMoonset;
	private TextView statusMoonAngle;
	private TextView statusMoonPhaseName;
	private TextView statusMoonPhase;
	private TextView statusMoonFraction;

	private TextView statusVictoryPoints;
	private TextView statusTaxpayer;

	private TextView statusCom;
	private TextView statusIp;

	private TextView statusNamePlayer;
	private TextView statusNumberPlayers;
	private TextView statusNameBelligerent;
	private TextView statusNumberUnits;

	/**
	 * constructor
	 *
	 * @param context  creation context
	 * @param activity activity holding the widgets
	 * @param status   status data */
	public StatusSheet(Context context, Activity activity, Status status) {
		this.context = context;
		this.activity = activity;
		// The activity must be a MainActivity or this cast throws ClassCastException; updateSheet
		// later asks it for the local player's score.
		mainActivity = (MainActivity) activity;
		this.status = status;
		// findViewById returns null for an id absent from the current layout, and the matching
		// setText in updateSheet then throws a NullPointerException.
		statusScenarioName = activity.findViewById(R.id.statusScenarioName);
		statusNbrBelligerent = activity.findViewById(R.id.statusNbrBelligerent);
		statusDateTimeStart = activity.findViewById(R.id.statusDateTimeStart);
		statusDateTimeGMT = activity.findViewById(R.id.statusDateTimeZulu);
		statusDateTimeLocal = activity.findViewById(R.id.statusDateTimeLocal);
		statusTimeCompression = activity.findViewById(R.id.statusTimeCompression);
		statusLatitude = activity.findViewById(R.id.statusLatitude);
		statusLongitude = activity.findViewById(R.id.statusLongitude);
		statusTimeZone = activity.findViewById(R.id.statusTimeZone);
		statusZoom = activity.findViewById(R.id.statusZoom);

		statusWeather = activity.findViewById(R.id.statusWeather);
		statusTemperature = activity.findViewById(R.id.statusTemperature);
		statusWindDirection = activity.findViewById(R.id.statusWindDirection);
		statusWindForce = activity.findViewById(R.id.statusWindForce);

		statusSeaState = activity.findViewById(R.id.statusSeaState);
		statusSeaThermocline = activity.findViewById(R.id.statusSeaThermocline);
		statusSeaCz = activity.findViewById(R.id.statusSeaCz);

		statusSunrise = activity.findViewById(R.id.statusSunrise);
		statusSunTransit = activity.findViewById(R.id.statusSunTransit);
		statusSunset = activity.findViewById(R.id.statusSunset);
		statusMoonrise = activity.findViewById(R.id.statusMoonrise);
		statusMoonset = activity.findViewById(R.id.statusMoonset);
		statusMoonAngle = activity.findViewById(R.id.statusMoonAngle);
		statusMoonPhaseName = activity.findViewById(R.id.statusMoonPhaseName);
		statusMoonPhase = activity.findViewById(R.id.statusMoonPhase);
		statusMoonFraction = activity.findViewById(R.id.statusMoonFraction);

		statusVictoryPoints = activity.findViewById(R.id.statusVictoryPoints);
		statusTaxpayer = activity.findViewById(R.id.statusTaxpayer);

		statusCom = activity.findViewById(R.id.statusCom);
		statusIp = activity.findViewById(R.id.statusIp);

		statusNamePlayer = activity.findViewById(R.id.statusNamePlayer);
		statusNumberPlayers = activity.findViewById(R.id.statusNumberPlayers);
		statusNameBelligerent = activity.findViewById(R.id.statusNameBelligerent);
		statusNumberUnits = activity.findViewById(R.id.statusNumberUnits);
	}

	/**
	 * Update the tab sheet.
	 *
	 * @param status  data status
	 **/
	public void updateSheet(Status status) {
		// set player properties
		statusScenarioName.setText(status.getNameScenary());
		// Whole numbers and most decimals here use the device locale, so digits and decimal
		// separators follow the user's settings.
		statusNbrBelligerent.setText(String.format(Locale.getDefault(), "%d",
				status.getNbrBelligerent()));
		statusTimeZone.setText(status.getTimeZone());
		statusDateTimeStart.setText(status.getDateTimeStart());
		statusDateTimeGMT.setText(status.getDateTimeGMT());
		statusDateTimeLocal.setText(status.getDateTimeLocal());
		statusTimeCompression.setText(String.format(Locale.getDefault(),
				"%d sec", status.getTimeCompression()));
		statusLatitude.setText(String.format(Locale.getDefault(), "%.6f°",
				status.getLatitude()));
		statusLongitude.setText(String.format(Locale.getDefault(), "%.6f°",
				status.getLongitude()));
		// Zoom alone uses Locale.US, so it always shows a dot, e.g. 1.5 gives x 1.50, while
		// latitude and longitude above use the locale's separator.
		statusZoom.setText(String.format(Locale.US, "x %.2f", status.getZoom()));
		// set sea properties
		statusSeaState.setText(String.format(Locale.getDefault(), "%d",
				status.getSea().getState()));
		// Thermocline is shown in metres and convergence zone in nautical miles, both as whole
		// numbers.
		statusSeaThermocline.setText(String.format(Locale.getDefault(), "%d m",
				status.getSea().getThermocline()));
		statusSeaCz.setText(String.format(Locale.getDefault(), "%d nm",
				status.getSea().getConvergenceZone()));
		// set sky properties
		statusSunrise.setText(status.getSunRise());
		statusSunTransit.setText(status.getSunTransit());
		statusSunset.setText(status.getSunSet());
		statusMoonrise.setText(status.getMoonRise());
		statusMoonset.setText(status.getMoonSet());
		statusMoonAngle.setText(String.format(Locale.getDefault(),
				"%.6f°", status.getMoonAngle()));
		statusMoonPhaseName.setText(status.getMoonPhaseName());
		statusMoonPhase.setText(status.getMoonPhase());
		statusMoonFraction.setText(String.format(Locale.getDefault(),
				"%.6f", status.getMoonFraction()));
		// set victory points informations
		if (status.getScenario() != null) {
			if (status.getBelligerent().equals("NATO")) {
				statusVictoryPoints.setText(String.format(
						Locale.getDefault(), "%d",
						mainActivity.getPlayerLocal().getScore())
						+ "/" + String.format(Locale.getDefault(),
						"%d", status.getScenario().getVictoryPointBlue()));
			} else {
				statusVictoryPoints.setText(String.format(
						Locale.getDefault(), "%d",
						mainActivity.getPlayerLocal().getScore())
						+ "/" + String.format(Locale.getDefault(),
						"%d", status.getScenario().getVictoryPointRed()));
			}
		} else {
			// Without a scenario, fixed placeholders are shown for the score here and for the
			// player count below.
			statusVictoryPoints.setText("000/000");
		}
		// set player local informations
		statusNamePlayer.setText(status.getNamePlayer());
		statusNameBelligerent.setText(status.getBelligerent());
		if (status.getScenario() != null) {
			statusNumberPlayers.setText(String.format(Locale.getDefault(),
					"%d", status.getScenario().getNbrPlayer()));
		} else {
			statusNumberPlayers.setText("0");
		}
		statusNumberUnits.setText(String.format(Locale.getDefault(),
				"%d", status.getNumberUnit()));
		// set status connexion
		if (isOnline()) {
			statusCom.setText("On Line");
		} else {
			statusCom.setText("Off Line");
		}
		statusIp.setText(status.getIpAddress());
	}

	/**
	 * Check network connexion type.
	 *
	 * @return online or not
	 */
	private boolean isOnline() {
		// The active network is the system default; null means no network, and a network still
		// connecting counts as online.
		ConnectivityManager connectivityManager = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null &&
				activeNetworkInfo.isConnectedOrConnecting();
	}
}
