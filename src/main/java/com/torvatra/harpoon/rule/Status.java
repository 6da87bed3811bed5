/*
 * Keeps the session-wide state of a game: scenario identity, player choices, map position,
 * weather, a scenario clock held both as a ZonedDateTime and as formatted strings, and the sun and
 * moon times derived from that clock. init copies scenario values in. initDateTimeZone or
 * addDateTimeZone must then set zonedDateTime before calculSun runs, because calculSun reads it
 * and otherwise stops on the null without updating anything. addDateTimeZone advances the clock by
 * reparsing dateTimeLocal, so the string and zonedDateTime stay in step.
 */
package com.torvatra.harpoon.rule;

import com.torvatra.harpoon.appli.MainActivity;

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

    private MainActivity mainActivity;

    private String nameScenary = "None";
    private int nbrBelligerent = 0;

    private Sea sea;
    /**
     * A java.util.TimeZone id used by calculSun for the Calendar, the suncalc queries and the
     * HH:mm formatter; an unknown id makes TimeZone.getTimeZone fall back to GMT rather than fail.
     */
    private String timeZone;
    /**
     * Zone text appended to dateTimeLocal when addDateTimeZone parses it; it is kept separately
     * from timeZone.
     */
    private String zoneId;
    /**
     * Null until initDateTimeZone or addDateTimeZone runs.
     */
    private ZonedDateTime zonedDateTime;
    /**
     * Set only by initDateTimeZone; addDateTimeZone stores its UTC result only as text in
     * dateTimeGMT, so this value can lag behind the clock.
     */
    private ZonedDateTime utcDateTime;
    private DateTimeFormatter dateTimeFormatter;
    private String dateTimeStart ="None";
    private String dateTimeGMT = "";
    private String dateTimeLocal = "" ;

    private String date = "****-**-**";

    private String time = "--:--:--";
    private int timeCompression = 1;

    private String ipAddress;
    private double latitude;
    private double longitude;
    private double zoom;

    private Weather weather;

    private String sunRise;
    private String sunTransit;
    private String sunSet;

    private String moonRise;
    private String moonSet;
    private double moonAngle;
    /**
     * These defaults agree with each other, since calculSun names a phase of 0 Full.
     */
    private String moonPhaseName = "Full";
    private String moonPhase = "0";
    private double moonFraction;

    private Scenario scenario;

    public ZonedDateTime getZonedDateTime(){ return zonedDateTime;}
    public ZonedDateTime getUtcDateTime(){ return utcDateTime;}
    public String getNameScenary(){ return nameScenary;}
    public int getNbrBelligerent(){ return nbrBelligerent;}
    public String getTimeZone(){ return timeZone;}
    public String getZoneId(){ return zoneId;}
    public String getDateTimeStart(){ return dateTimeStart;}
    public String getDateTimeGMT(){ return dateTimeGMT;}
    public String getDateTimeLocal() { return dateTimeLocal;}
    public String getDate(){ return date;}
    public String getTime(){ return time;}
    public int getTimeCompression() { return timeCompression;}
    public String getIpAddress(){ return ipAddress;}
    public double getLatitude(){ return latitude;}
    public double getLongitude(){ return longitude;}
    public double getZoom(){ return zoom;}
    public Sea getSea(){ return sea;}
    public Weather getWeather(){ return weather;}

    public String getSunRise(){ return sunRise;}
    public String getSunTransit(){ return sunTransit;}
    public String getSunSet(){ return sunSet;}
    public String getMoonRise(){ return moonRise;}
    public String getMoonSet(){ return moonSet;}
    public double getMoonAngle(){ return moonAngle;}
    public String getMoonPhaseName(){ return moonPhaseName;}
    public String getMoonPhase(){ return moonPhase;}
    public double getMoonFraction(){ return moonFraction;}

    private String namePlayer;
    private String belligerent = "None";    // select belligerent for player
    private int frames;
    private int numberUnit = 0;
    private int numberGamers = 0;

    public String getNamePlayer(){ return namePlayer;}
    public String getBelligerent(){ return belligerent;}
    public int getFrames(){ return frames;}
    public int getNumberUnit(){ return numberUnit;}
    public int getNumberGamers(){ return numberGamers;}

    public Scenario getScenario(){ return scenario;}

    // Setter
    public void setNameScenary(String nameScenary){ this.nameScenary = nameScenary;}
    public void setNbrBelligerent(int nbrBelligerent){ this.nbrBelligerent = nbrBelligerent;}
    public void setTimeZone(String timeZone){ this.timeZone = timeZone;}
    public void setZoneId(String zoneId){ this.zoneId = zoneId;}
    public void setDateTimeStart(String dateTimeStart){ this.dateTimeStart = dateTimeStart;}
    public void setDateTimeGMT(String dateTimeGMT){ this.dateTimeGMT = dateTimeGMT;}
    public void setDateTimeLocal(String dateTimeLocal){ this.dateTimeLocal = dateTimeLocal;}
    public void setDate(String date){ this.date = date;}
    public void setTime(String time){ this.time = time;}
    public void setTimeCompression(int timeCompression){ this.timeCompression = timeCompression;}
    public void setIpAddress(String ipAddress){ this.ipAddress = ipAddress;}
    public void setLatitude(double latitude){ this.latitude = latitude;}
    public void setLongitude(double longitude){ this.longitude = longitude;}
    public void setZoom(double zoom){ this.zoom = zoom;}
    public void setSea(Sea sea){ this.sea = sea;}
    public void setWeather(Weather weather){ this.weather = weather;}

    public void setSunRise(String sunRise){ this.sunRise = sunRise;}
    public void setSunTransit(String sunTransit){ this.sunTransit = sunTransit;}
    public void setSunSet(String sunSet){ this.sunSet = sunSet;}
    public void setMoonRise(String moonRise){ this.moonRise = moonRise;}
    public void setMoonSet(String moonSet){ this.moonSet = moonSet;}
    public void setMoonAngle(double moonAngle){ this.moonAngle = moonAngle;}
    public void setMoonPhaseName(String moonPhasaName){ this.moonPhaseName = moonPhasaName;}
    public void setMoonPhase(String moonPhase){ this.moonPhase = moonPhase;}
    public void setMoonFraction(double moonFraction){ this.moonFraction = moonFraction;}

    public void setNamePlayer(String namePlayer){ this.namePlayer = namePlayer;}
    public void setBelligerent(String belligerent){ this.belligerent = belligerent;}

    public void setFrames(int frames){ this.frames = frames;}
    public void setNumberUnit(int numberUnit){ this.numberUnit = numberUnit;}
    public void setNumberGamers(int numberGamers){ this.numberGamers = numberGamers;}

    public void setScenario(Scenario scenario){ this.scenario = scenario;}

    public Status(MainActivity mainActivity, Sea sea, String timeZone) {
        this.mainActivity = mainActivity;
        this.sea = sea;
        this.timeZone = timeZone;
        // Default used until init replaces it with the scenario's zone id.
        this.zoneId = "UTC+2";
        // Date, time and zone are separated by two spaces each, so every string addDateTimeZone
        // parses must follow this exact layout.
        dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd  HH:mm:ss  z");
    }

    /**
     * The scenario must be non-null. The scenario start is copied into dateTimeLocal, so a later
     * addDateTimeZone advances from that start rather than from the device clock.
     */
    public void init(Scenario scenario){

        this.scenario = scenario;
        nameScenary = scenario.getTitle();
        timeZone = scenario.getTimeZone();
        zoneId = scenario.getZoneId();
        dateTimeStart = scenario.getDateTimeStart();
        dateTimeLocal = scenario.getDateTimeStart();
        nbrBelligerent = scenario.getNbrBelligent();
    }

    public void calculSun (){

        try {
            // The calendar is stepped back one day in timeZone, so with the clock on day N every
            // event below is computed for day N-1.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
            calendar.setTime(DateTimeUtils.toDate(zonedDateTime.toInstant()));
            calendar.add(Calendar.DATE, -1);

            Date date = calendar.getTime();

            // Compute Sun Time for the day before the current date
            SunTimes suntime = SunTimes.compute()
                    .on(date)
                    .at(latitude, longitude)
                    .timezone(timeZone)
                    .execute();

            // Get the local date and time for rise and set time.
            Date dawn = suntime.getRise();
            Date midday = suntime.getNoon();
            Date night = suntime.getSet();

            MoonTimes moontime = MoonTimes.compute()
                    .on(date)
                    .at(latitude, longitude)
                    .timezone(timeZone)
                    .execute();

            // Get the local date and time for rise and set time.
            Date moonrise = moontime.getRise();
            Date moonset = moontime.getSet();

            // This formatter carries timeZone, so the HH:mm strings are rendered in the scenario's
            // zone.
            DateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
            if (dawn != null)
                sunRise = sdf.format(dawn);
            else
                sunRise = "None";

            // Transit is formatted only when both rise and set exist, so on a day with no sunrise
            // or no sunset it reads None even though noon was computed.
            if (dawn != null && night != null)
                sunTransit = sdf.format(midday);
            else
                sunTransit = "None";

            if (night != null)
                sunSet = sdf.format(night);
            else
                sunSet = "None";

            if (moonrise != null)
                moonRise = sdf.format(moonrise);
            else
                moonRise = "None";

            if (moonset != null)
                moonSet = sdf.format(moonset);
            else
                moonSet = "None";

            // Illumination takes only the date, not the position, so fraction, angle and phase do
            // not depend on latitude or longitude.
            MoonIllumination moonIllu = MoonIllumination.compute().on(date).execute();

            moonFraction = moonIllu.getFraction();

            moonAngle = moonIllu.getAngle();

            double phase = moonIllu.getPhase();
            // Locale.US keeps a dot as the decimal separator; a phase of 100.0 gives 100.00
            // followed by a degree sign.
            moonPhase = String.format(Locale.US, "%.2f\u00B0", phase);
            // Phase is in degrees and is cut into bands 44.5 degrees wide. For example, 100.0 lies
            // between 89.0 and 133.5 and gives Third Quarter, while 179 or -150 gives New.
            if (phase >= 0.0 && phase < 44.5)
                moonPhaseName = "Full";
            else if (phase >= 44.5 && phase < 89.0)
                moonPhaseName = "Waning Gibbous";
            else if (phase >= 89.0 && phase < 133.5)
                moonPhaseName = "Third Quarter";
            else if (phase >= 133.5 && phase < 178.0)
                moonPhaseName = "Waning Crescent";
            else if ((phase >= 178.0) || (phase < -133.5))
                moonPhaseName = "New";
            else if (phase >= -133.5 && phase < -89.0)
                moonPhaseName = "Waxing Crescent";
            else if (phase >= -89.0 && phase < -44.5)
                moonPhaseName = "First Quarter";
            else if (phase >= -44.5)
                moonPhaseName = "Waxing Gibbous";

        }
        catch (Exception e){
        }
    }

    /**
     * The clock starts from the device's current time in its default zone, ignoring timeZone and
     * zoneId. Calling this after init replaces the scenario start held in dateTimeLocal.
     */
    public void initDateTimeZone(){
        try{
            ZoneId currentZone = ZoneId.systemDefault();
            zonedDateTime = LocalDateTime.now().atZone(currentZone);
            utcDateTime =  zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"));
            dateTimeLocal = dateTimeFormatter.format(zonedDateTime);
            dateTimeGMT = dateTimeFormatter.format(utcDateTime);
        }
        catch (Exception e){
        }

    }

    /**
     * The clock moves by the given seconds, so 10:00:00 with 90 becomes 10:01:30, and a negative
     * value moves it back. The local and GMT strings are both rebuilt from the new instant.
     */
    public void addDateTimeZone(int seconds) {
        try{
            // This parse succeeds only when dateTimeLocal plus zoneId forms the full pattern,
            // which means dateTimeLocal must end with the two spaces that come before the zone.
            zonedDateTime = ZonedDateTime
                    .parse(dateTimeLocal + zoneId, dateTimeFormatter)
                    .plusSeconds(seconds);
            ZonedDateTime utcTime = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"));
            dateTimeLocal = dateTimeFormatter.format(zonedDateTime);
            dateTimeGMT = dateTimeFormatter.format(utcTime);
        }
        catch (Exception e){
            // This fallback handles a dateTimeLocal that already carries its zone, such as text
            // this formatter produced. If this parse also fails, the exception reaches the caller.
            zonedDateTime = ZonedDateTime
                    .parse(dateTimeLocal, dateTimeFormatter)
                    .plusSeconds(seconds);
            ZonedDateTime utcTime = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"));
            dateTimeLocal = dateTimeFormatter.format(zonedDateTime);
            dateTimeGMT = dateTimeFormatter.format(utcTime);
        }
    }
}
