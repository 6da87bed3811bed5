/*
 * Holds the live game state shown to the player: scenario identity, the simulated clock as
 * formatted strings, the map position, and sun and moon data for that position. init copies values
 * from a Scenario, initDateTimeZone seeds the clock from the device time, and each addDateTimeZone
 * call moves the clock forward by re-parsing dateTimeLocal and adding seconds. calculSun reads
 * zonedDateTime, latitude, longitude and timeZone, so the clock must first be set by
 * initDateTimeZone or addDateTimeZone; until then zonedDateTime is null and calculSun changes
 * nothing. Most other members are plain getters and setters.
 */
package harpoon.rule;

import harpoon.appli.MainActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.shredzone.commons.suncalc.MoonIllumination;
import org.shredzone.commons.suncalc.MoonTimes;
import org.shredzone.commons.suncalc.SunTimes;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public class Status {
    private final MainActivity mainActivity;
    private Scenario scenario;
    /**
     * Stays "None" until init copies the scenario title.
     */
    private String nameScenary = "None";
    private int nbrBelligerent = 0;
    private String timeZone;
    private String zoneId;
    private String dateTimeStart = "None";
    private String dateTimeGMT = "";
    /**
     * This string is the clock's stored state: addDateTimeZone parses it back on every call, so
     * any value written here must follow the dateTimeFormatter pattern or that call throws.
     */
    private String dateTimeLocal = "";
    private String date = "****-**-**";
    private String time = "--:--:--";
    /**
     * addDateTimeZone takes its own seconds argument and does not read this field.
     */
    private int timeCompression = 1;
    private String ipAddress;                                               // adresse IP
    private double latitude;                                                // Latitude
    private double longitude;                                               // Longitude
    private double zoom;                                                    // zoom
    private Meterology meterology;                                          // meteorology
    private String sunRise;
    private String sunTransit;
    private String sunSet;
    private String moonRise;
    private String moonSet;
    private double moonAngle;
    private String moonPhaseName = "Full";
    private String moonPhase = "0";
    private double moonFraction;

    private String namePlayer;
    private String belligerent = "None";
    private int frames;
    private int numberUnit = 0;
    private int numberGamers = 0;

    /**
     * Null until initDateTimeZone or addDateTimeZone runs; calculSun reads it, so before that it
     * fails inside its try and leaves every sun and moon field unchanged.
     */
    private ZonedDateTime zonedDateTime;
    private ZonedDateTime utcDateTime;

    public ZonedDateTime getZonedDateTime() {
        return zonedDateTime;
    }

    public ZonedDateTime getUtcDateTime() {
        return utcDateTime;
    }

    /**
     * Used both to format and to parse, so the local and GMT strings share one layout: date, two
     * spaces, time, two spaces, zone name.
     */
    private final DateTimeFormatter dateTimeFormatter;


    public Status(MainActivity mainActivity, Meterology meterology, String timeZone) {
        this.mainActivity = mainActivity;
        this.meterology = meterology;
        this.timeZone = timeZone;
        // The first parse attempt in addDateTimeZone appends zoneId to dateTimeLocal; init
        // replaces this default with the scenario's value.
        zoneId = "UTC+2";
        this.dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd  HH:mm:ss  z");

    }

    public String getNameScenary() {
        return nameScenary;
    }

    public int getNbrBelligerent() {
        return nbrBelligerent;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getDateTimeStart() {
        return dateTimeStart;
    }

    public String getDateTimeGMT() {
        return dateTimeGMT;
    }

    public String getDateTimeLocal() {
        return dateTimeLocal;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getTimeCompression() {
        return timeCompression;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getZoom() {
        return zoom;
    }

    public Meterology getMeterology() {
        return meterology;
    }

    public String getSunRise() {
        return sunRise;
    }

    public String getSunTransit() {
        return sunTransit;
    }

    public String getSunSet() {
        return sunSet;
    }

    public String getMoonRise() {
        return moonRise;
    }

    public String getMoonSet() {
        return moonSet;
    }

    public double getMoonAngle() {
        return moonAngle;
    }

    public String getMoonPhaseName() {
        return moonPhaseName;
    }

    public String getMoonPhase() {
        return moonPhase;
    }

    public double getMoonFraction() {
        return moonFraction;
    }

    public String getNamePlayer() {
        return namePlayer;
    }

    public String getBelligerent() {
        return belligerent;
    }

    public int getFrames() {
        return frames;
    }

    public int getNumberUnit() {
        return numberUnit;
    }

    public int getNumberGamers() {
        return numberGamers;
    }

    public Scenario getScenario() {
        return scenario;
    }

    public void setNameScenary(String nameScenary) {
        this.nameScenary = nameScenary;
    }

    public void setNbrBelligerent(int nbrBelligerent) {
        this.nbrBelligerent = nbrBelligerent;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setDateTimeStart(String dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public void setDateTimeGMT(String dateTimeGMT) {
        this.dateTimeGMT = dateTimeGMT;
    }

    public void setDateTimeLocal(String dateTimeLocal) {
        this.dateTimeLocal = dateTimeLocal;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeCompression(int timeCompression) {
        this.timeCompression = timeCompression;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    public void setMeterology(Meterology meterology) {
        this.meterology = meterology;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunTransit(String sunTransit) {
        this.sunTransit = sunTransit;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    public void setMoonRise(String moonRise) {
        this.moonRise = moonRise;
    }

    public void setMoonSet(String moonSet) {
        this.moonSet = moonSet;
    }

    public void setMoonAngle(double moonAngle) {
        this.moonAngle = moonAngle;
    }

    public void setMoonPhaseName(String moonPhaseName) {
        this.moonPhaseName = moonPhaseName;
    }

    public void setMoonPhase(String moonPhase) {
        this.moonPhase = moonPhase;
    }

    public void setMoonFraction(double moonFraction) {
        this.moonFraction = moonFraction;
    }

    public void setNamePlayer(String namePlayer) {
        this.namePlayer = namePlayer;
    }

    public void setBelligerent(String belligerent) {
        this.belligerent = belligerent;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public void setNumberUnit(int numberUnit) {
        this.numberUnit = numberUnit;
    }

    public void setNumberGamers(int numberGamers) {
        this.numberGamers = numberGamers;
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    /**
     * Copies the scenario's title, zone settings, start time and belligerent count, and dateTime
     * becomes the clock string, so it must match dateTimeFormatter for later ticks. A null
     * scenario throws right after the scenario field has been set to null.
     */
    public void init(Scenario scenario, String dateTime) {
        this.scenario = scenario;
        this.nameScenary = scenario.getTitle();
        this.timeZone = scenario.getTimeZone();
        this.zoneId = scenario.getZoneId();
        this.dateTimeStart = scenario.getDateTimeStart();
        this.dateTimeLocal = dateTime;
        this.nbrBelligerent = scenario.getNbrBelligent();
    }

    /**
     * Any exception is swallowed, so fields assigned before the failing step keep their new values
     * and the rest keep their old ones.
     */
    public void calculSun() {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeZone(TimeZone.getTimeZone(timeZone));
            // The game instant is placed in the scenario time zone and moved back one calendar
            // day; every sun, moon and illumination value below is computed for that earlier day.
            cal.setTime(DateTimeUtils.toDate(zonedDateTime.toInstant()));
            cal.add(Calendar.DATE, -1);
            Date today = cal.getTime();

            // Rise, noon and set come back as Date objects, with null for an event that does not
            // happen that day.
            SunTimes times = SunTimes.compute().on(today).at(latitude, longitude).timezone(timeZone).execute();
            Date d1 = times.getRise();
            Date d2 = times.getNoon();
            Date d3 = times.getSet();

            MoonTimes moonTimes = MoonTimes.compute().on(today).at(latitude, longitude).timezone(timeZone).execute();
            Date m1 = moonTimes.getRise();
            Date m2 = moonTimes.getSet();

            // Times print as 24-hour HH:mm in the scenario zone, so a rise at 05:07 scenario time
            // shows "05:07" whatever the device zone is.
            DateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));

            // Each event that the library returns as null is shown as "None".
            if (d1 != null)
                sunRise = sdf.format(d1);
            else sunRise = "None";
            // Transit is formatted only when both rise and set exist, so a day with no sunrise or
            // no sunset shows "None" for it.
            if (d1 != null && d3 != null) {
                sunTransit = sdf.format(d2);
            } else sunTransit = "None";
            if (d3 != null) {
                sunSet = sdf.format(d3);
            } else sunSet = "None";
            if (m1 != null)
                moonRise = sdf.format(m1);
            else moonRise = "None";
            if (m2 != null) {
                moonSet = sdf.format(m2);
            } else moonSet = "None";

            // Illumination is computed from the date alone, without the map position.
            MoonIllumination mi = MoonIllumination.compute().on(today).execute();
            moonFraction = mi.getFraction();
            moonAngle = mi.getAngle();
            double phase = mi.getPhase();
            // The US locale keeps a dot as the decimal separator, so 45.678 becomes "45.68°". In
            // the name bands below, positive phases are named as waning and negative ones as
            // waxing, for example -60 gives "Waxing Gibbous". A NaN phase matches no band and
            // leaves the previous name.
            moonPhase = String.format(Locale.US, "%.2f\u00B0", phase);

            // phase in degrees: 0 = full moon, +/-180 = new moon
            if (phase >= 0.0 && phase < 44.5) moonPhaseName = "Full";
            else if (phase >= 44.5 && phase < 89.0) moonPhaseName = "Waning Gibbous";
            else if (phase >= 89.0 && phase < 133.5) moonPhaseName = "Third Quarter";
            else if (phase >= 133.5 && phase < 178.0) moonPhaseName = "Waning Crescent";
            else if (phase >= 178.0 || phase < -178.0) moonPhaseName = "New";
            else if (phase >= -178.0 && phase < -133.5) moonPhaseName = "Waxing Crescent";
            else if (phase >= -133.5 && phase < -89.0) moonPhaseName = "First Quarter";
            else if (phase >= -89.0 && phase < -44.5) moonPhaseName = "Waxing Gibbous";
            else if (phase >= -44.5) moonPhaseName = "Full";
        } catch (Exception e) {
        }
    }

    /**
     * Seeds the clock from the device's current wall time in the system default zone, not from the
     * scenario, and writes both display strings. utcDateTime is set only here. Exceptions are
     * ignored, leaving the previous values.
     */
    public void initDateTimeZone() {
        try {
            ZoneId zoneIds = ZoneId.systemDefault();
            zonedDateTime = LocalDateTime.now().atZone(zoneIds);
            utcDateTime = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"));

            dateTimeLocal = zonedDateTime.format(dateTimeFormatter);
            dateTimeGMT = utcDateTime.format(dateTimeFormatter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves the clock forward by the given number of seconds on each call, so a local 10:00:00
     * with 60 becomes 10:01:00, and then rewrites both strings, with the GMT string following
     * through the zone offset.
     */
    public void addDateTimeZone(int timeCompression) {


        try {
            // The first parse tries dateTimeLocal with zoneId appended; if that throws, the catch
            // parses dateTimeLocal as it stands.
            zonedDateTime = ZonedDateTime.parse(dateTimeLocal + zoneId, dateTimeFormatter);
            zonedDateTime = zonedDateTime.plusSeconds(timeCompression);
            // Only the strings are refreshed; the utcDateTime field keeps the value from
            // initDateTimeZone.
            ZonedDateTime utcTime = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"));
            dateTimeLocal = zonedDateTime.format(dateTimeFormatter);
            dateTimeGMT = utcTime.format(dateTimeFormatter);

        } catch (Exception ex) {
            // This second parse is not guarded, so a string that neither form matches throws out
            // of the method and leaves dateTimeLocal unchanged.
            zonedDateTime = ZonedDateTime.parse(dateTimeLocal, dateTimeFormatter);
            zonedDateTime = zonedDateTime.plusSeconds(timeCompression);
            ZonedDateTime utcTime = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"));

            dateTimeLocal = zonedDateTime.format(dateTimeFormatter);
            dateTimeGMT = utcTime.format(dateTimeFormatter);
        }
    }

}
