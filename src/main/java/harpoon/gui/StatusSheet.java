/*
 * Fills a status panel of the main screen from a Status snapshot. The constructor looks up its
 * TextViews once from the activity's layout, and each updateSheet call rewrites their texts from
 * the Status passed in. Scenario, clock, position, weather, sea, sun and moon values come straight
 * from Status and its meteorology and sea objects. The temperature unit and the local player's
 * score come from MainActivity, which is why the activity must be that class. The online flag is
 * read from the system connectivity service on every refresh rather than from Status.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.rule.Status;
import harpoon.zutil.Util;

import java.util.Locale;

public class StatusSheet {

    private final Context context;
    private final Activity activity;
    /**
     * Same object as activity, cast once so updateSheet can reach the options and the local player
     * without casting on each refresh.
     */
    private final MainActivity mainActivity;
    /**
     * Kept from the constructor; updateSheet reads the Status given as its argument, so the sheet
     * shows whichever snapshot the caller passes.
     */
    private final Status status;

    /**
     * View references cached here so a refresh only calls setText instead of searching the view
     * tree again.
     */
    private final TextView statusScenarioName;
    private final TextView statusNbrBelligerent;
    private final TextView statusDateTimeStart;
    private final TextView statusDateTimeGMT;
    private final TextView statusDateTimeLocal;
    private final TextView statusTimeCompression;
    private final TextView statusLatitude;
    private final TextView statusLongitude;
    private final TextView statusTimeZone;
    private final TextView statusZoom;
    private final TextView statusWeather;
    private final TextView statusVisibility;
    private final TextView statusTemperature;

    private final TextView statusWindDirection;

    private final TextView statusWindForce;
    private final TextView statusSeaState;
    private final TextView statusSeaThermocline;
    private final TextView statusSeaCz;
    private final TextView statusSunrise;
    private final TextView statusSunTransit;
    private final TextView statusSunset;
    private final TextView statusMoonrise;
    private final TextView statusMoonset;
    private final TextView statusMoonAngle;
    private final TextView statusMoonPhaseName;
    private final TextView statusMoonPhase;
    private final TextView statusMoonFraction;
    private final TextView statusVictoryPoints;
    private final TextView statusTaxpayer;
    private final TextView statusCom;
    private final TextView statusIp;

    private final TextView statusNamePlayer;
    private final TextView statusNumberPlayers;
    private final TextView statusNameBelligerent;
    private final TextView statusNumberUnits;
    private TextView statusLocalTime;
    private TextView statusZuluTime;


    public StatusSheet(Context context, Activity activity, Status status) {
        this.context = context;
        this.activity = activity;
        // Throws ClassCastException when the sheet is built for any activity other than
        // MainActivity.
        this.mainActivity = (MainActivity) activity;
        this.status = status;

        // Each lookup needs the activity's content view already set to a layout holding these ids;
        // otherwise findViewById returns null and the first setText on that view in updateSheet
        // throws NullPointerException.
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
        statusVisibility = activity.findViewById(R.id.statusVisibility);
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
     * Rewrites the cached views from the given status in one pass; like any view update it has to
     * run on the UI thread, and it dereferences the meteorology and its sea object, so both must
     * be set.
     */
    public void updateSheet(Status status) {

        statusScenarioName.setText(status.getNameScenary());
        statusNbrBelligerent.setText(String.format(Locale.getDefault(),"%d", status.getNbrBelligerent()));
        statusTimeZone.setText(status.getTimeZone());
        statusDateTimeStart.setText(status.getDateTimeStart());
        statusDateTimeGMT.setText(status.getDateTimeGMT());
        statusDateTimeLocal.setText(status.getDateTimeLocal());
        statusTimeCompression.setText(String.format(Locale.getDefault(),"%d sec", status.getTimeCompression()));
        // Six decimals in the device locale: 48.8583701 shows as 48.858370° under an English
        // locale and 48,858370° under a French one.
        statusLatitude.setText(String.format(Locale.getDefault(),"%.6f\u00B0", status.getLatitude()));
        statusLongitude.setText(String.format(Locale.getDefault(),"%.6f\u00B0", status.getLongitude()));
        // Zoom alone is pinned to Locale.US so it always uses a dot: 1.5 shows as "x 1.50"
        // whatever the device language.
        statusZoom.setText(String.format(Locale.US,"x %.2f", status.getZoom()));
        statusWeather.setText(status.getMeterology().getWeather());
        String temperature;
        // Unit code from the options: 0 Celsius, 1 Fahrenheit, 2 Kelvin; the meteorology value is
        // taken as Celsius and only converted for display.
        int temperatureUnit = mainActivity.getOptions().getTemperature();
        switch (temperatureUnit) {
            case 0:
                temperature = String.format(Locale.getDefault(),"%.1f\u00B0C", status.getMeterology().getTemperature());
                break;
            case 1:
                temperature = String.format(Locale.getDefault(),"%.1f\u00B0F", Util.celsiusToFahrenheit(status.getMeterology().getTemperature()));
                break;
            case 2:
                temperature = String.format(Locale.getDefault(),"%.1f\u00B0K", Util.celsiusToKelvin(status.getMeterology().getTemperature()));
                break;
            // Any other option value aborts the whole refresh, leaving the views set above updated
            // and those below unchanged.
            default:
                throw new IllegalStateException("Unexpected value: " + temperatureUnit);
        }
        statusTemperature.setText(temperature);
        // Visibility is an integer percentage; 80 becomes "80%".
        statusVisibility.setText(String.format(Locale.getDefault(),"%d", status.getMeterology().getVisibility())+"%");
        statusWindDirection.setText(String.format(Locale.getDefault(),"%d", status.getMeterology().getWindDirection()));
        statusWindForce.setText(String.format(Locale.getDefault(),"%d", status.getMeterology().getWindForce()));
        statusSeaState.setText(String.format(Locale.getDefault(),"%d", status.getMeterology().getSea().getState()));
        // Thermocline depth is shown in metres and the convergence zone distance in nautical
        // miles, both as whole numbers.
        statusSeaThermocline.setText(String.format(Locale.getDefault(),"%d m", status.getMeterology().getSea().getThermocline()));
        statusSeaCz.setText(String.format(Locale.getDefault(),"%d nm", status.getMeterology().getSea().getConvergenceZone()));
        statusSunrise.setText(status.getSunRise());
        statusSunTransit.setText(status.getSunTransit());
        statusSunset.setText(status.getSunSet());
        statusMoonrise.setText(status.getMoonRise());
        statusMoonset.setText(status.getMoonSet());
        statusMoonAngle.setText(String.format(Locale.getDefault(),"%.6f\u00B0", status.getMoonAngle()));
        statusMoonPhaseName.setText(status.getMoonPhaseName());
        statusMoonPhase.setText(status.getMoonPhase());
        statusMoonFraction.setText(String.format(Locale.getDefault(),"%.6f", status.getMoonFraction()));
        // Victory points pair the local player's score with the target of the side played: the
        // blue target when the belligerent string is exactly "NATO", the red one for any other
        // value. With a score of 12 and a blue target of 50, a NATO player sees "12/50".
        if (status.getScenario() != null) {
            if (status.getBelligerent().equals("NATO")) {
                statusVictoryPoints.setText(String.format(Locale.getDefault(),"%d", mainActivity.getPlayerLocal().getScore()) + "/" + String.format(Locale.getDefault(),"%d", status.getScenario().getVictoryPointBlue()));
            } else {
                statusVictoryPoints.setText(String.format(Locale.getDefault(),"%d", mainActivity.getPlayerLocal().getScore()) + "/" + String.format(Locale.getDefault(),"%d", status.getScenario().getVictoryPointRed()));
            }
        } else {
            // No scenario loaded yet, so a zero placeholder is shown instead of reading targets
            // from a null scenario.
            statusVictoryPoints.setText("000/000");
        }
        statusNamePlayer.setText(status.getNamePlayer());
        statusNameBelligerent.setText(status.getBelligerent());
        statusNumberPlayers.setText(String.format(Locale.getDefault(),"%d", status.getNumberGamers()));
        statusNumberUnits.setText(String.format(Locale.getDefault(),"%d", status.getNumberUnit()));
        if (isOnline()) {
            statusCom.setText("On Line");
        } else {
            statusCom.setText("Off Line");
        }
        statusIp.setText(status.getIpAddress());
    }

    /**
     * True only when an active network exists and is connected or still connecting; with no active
     * network getActiveNetworkInfo returns null, which counts as offline. Reading network state
     * needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


}
