/*
 * Static helpers for a map-based simulation: spherical-earth distance and forward-position math on
 * osmdroid GeoPoints, angle differences, clock-style time formatting and parsing, contact
 * de-duplication, unit lookup by id, and unit conversions. The methods keep no state and do not
 * call each other, except destinationCalcul, which uses normalizeAngle. The three
 * position-advancing methods use the same formula with an earth radius of 3443.89 nautical miles.
 * Their distance inputs must therefore be in nautical miles, so speed times time must come out in
 * nautical miles.
 */
package com.torvatra.harpoon.zutil;

import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Unit;

import java.util.List;
import java.util.Random;

import org.osmdroid.util.GeoPoint;

// T *** TOOLS------------------------------------------------------------------------------------------------------------------------------*/
public class Util
{
	public static int roll(int restrict) 
	{
		// Builds a generator seeded from nanoTime on every call and returns a value in [0,
		// restrict); a zero or negative restrict makes nextInt throw IllegalArgumentException.
		return new Random(System.nanoTime()).nextInt(restrict);
	}
	
	public static double distance(GeoPoint pos1, GeoPoint pos2)
	{			
		double lat1 = Math.toRadians(pos1.getLatitude());
		double long1 = Math.toRadians(pos1.getLongitude());

		double lat2 = Math.toRadians(pos2.getLatitude());
		double long2 = Math.toRadians(pos2.getLongitude());
		
		double R = 6371; // km radius de la terre
		
		// Spherical law of cosines, giving kilometres. The clamp to [-1, 1] matters because
		// rounding can push the cosine slightly past 1 for identical points, and acos would then
		// return NaN.
		return Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2)* Math.cos(long1-long2)))) * R;
	}
	
	public static boolean compareAzimute(double azimut1, float azimut2)
	{
		// Wraps the difference into [-180, 180] before taking its absolute value; the extra +360
		// then %360 is needed because Java's % keeps the sign of a negative operand. Example: 350
		// and 10 give 520%360=160, then 160-180=-20, so 20 degrees, which exceeds the 15 degree
		// tolerance and returns false.
		double angle = Math.abs((((azimut1 - azimut2 + 180) % 360) + 360) % 360 - 180);
		return angle <= 15;
	}
	
	public static double compareAngle(double angle, float heading) 
	{
		// Same wrap as compareAzimute, returning the unsigned gap in [0, 180] instead of a
		// threshold test.
		return Math.abs((((angle - heading + 180) % 360) + 360) % 360 - 180);
	}
	
	public static GeoPoint move(GeoPoint geoPoint, double speed, double heading, double time)
	{	
		// Lat/long sont en Radian
		double lat = Math.toRadians(geoPoint.getLatitude());
		double lng = Math.toRadians(geoPoint.getLongitude());
	
		// Heading en Radian et distance parcourue
		double heading1 = Math.toRadians(heading); 	
		// Distance divided by the earth radius gives the angular distance in radians for the
		// great-circle destination formula below.
		double angularDistanceTraveled =  speed * time / 3443.89; //Rayon de la terre (milles nautiques)
		
		// Calcul de la latitude de destination en radian
		double lat2 = Math.asin(Math.sin(lat) * Math.cos(angularDistanceTraveled) + Math.cos(lat) * Math.sin(angularDistanceTraveled) * Math.cos(heading1));
		
		// Calcul de la longitude de destination en radian
		double lon2 = lng + Math.atan2(Math.sin(heading1) * Math.sin(angularDistanceTraveled) * Math.cos(lat), Math.cos(angularDistanceTraveled) - Math.sin(lat) * Math.sin(lat2));
		
		return new GeoPoint(Math.toDegrees(lat2), Math.toDegrees(lon2));
	}
	
	
	public static GeoPoint destinationCalcul(GeoPoint pos1, double heading, double distanceParcouru)
	{
		// Lat/long sont en Radian
		double lat = Math.toRadians(pos1.getLatitude());
		double lon1 = Math.toRadians(pos1.getLongitude());
	
		// Heading en Radian et distance parcourue
		double heading1 = Math.toRadians(normalizeAngle(heading + 180));
		double angularDistanceTraveled =  distanceParcouru / 3443.89; //Rayon de la terre (milles nautiques)
		
		// Calcul de la latitude de destination en radian
		double lat2 = Math.asin(Math.sin(lat) * Math.cos(angularDistanceTraveled) + Math.cos(lat) * Math.sin(angularDistanceTraveled) * Math.cos(heading1));
		
		// Calcul de la longitude de destination en radian
		double lon2 = lon1 + Math.atan2(Math.sin(heading1) * Math.sin(angularDistanceTraveled) * Math.cos(lat), Math.cos(angularDistanceTraveled) - Math.sin(lat) * Math.sin(lat2));
		
		return new GeoPoint(Math.toDegrees(lat2), Math.toDegrees(lon2));
	}
	
	/**
	 * Advances the unit's own position in place using its current heading and speed; the local
	 * named speed actually holds the angular distance.
	 */
	public static void move(Plateform unit, double timeInterval)
	{	
		// Lat/long sont en Radian
		double lat = Math.toRadians(unit.getGeoPoint().getLatitude());
		double lng = Math.toRadians(unit.getGeoPoint().getLongitude());
	
		// Heading en Radian et distance parcourue
		double heading1 = Math.toRadians(unit.getHeading()); 	
		double speed = (unit.getSpeed() * timeInterval) / 3443.89; //Rayon de la terre (milles nautiques)
		
		// Calcul de la latitude de destination en radian
		double lat2 = Math.asin(Math.sin(lat) * Math.cos(speed) + Math.cos(lat) * Math.sin(speed) * Math.cos(heading1));
		
		// Calcul de la longitude de destination en radian
		double lon2 = lng + Math.atan2(Math.sin(heading1) * Math.sin(speed) * Math.cos(lat), Math.cos(speed) - Math.sin(lat) * Math.sin(lat2));
		unit.setGeoPoint(new GeoPoint(Math.toDegrees(lat2), Math.toDegrees(lon2)));
	}

	public static String formatDDHHMMSS(long timeInSecond)
	{
		// Splits seconds into fields. Example: 90061 gives 1 s, 1501 min, 1 min remaining, 25 h
		// wrapped to 1, and 1 day, so the result is "01:01:01:01".
		int seconds = (int) (timeInSecond % 60);
		long minutes = (timeInSecond - seconds) / 60;
		long remainingMinutes = minutes % 60;
		long remainingHours = ((minutes - remainingMinutes) / 60) % 24;
		long days = (((minutes - remainingMinutes) / 60) - remainingHours) / 24;
		
		String temp = String.format("%02d:", days);
		temp += String.format("%02d:", remainingHours);
		temp += String.format("%02d:", remainingMinutes);
		temp += String.format("%02d", seconds);
		return temp;
	}
	
	public static String formatHHMMSS(long timeInSecond)
	{
		// Days are dropped because hours wrap at 24, so 90061 yields "01:01:01".
		int seconds = (int) (timeInSecond % 60);
		long minutes = (timeInSecond - seconds) / 60;
		long remainingMinutes = minutes % 60;
		long remainingHours = ((minutes - remainingMinutes) / 60) % 24;

		String temp = String.format("%02d:", remainingHours);
		temp += String.format("%02d:", remainingMinutes);
		temp += String.format("%02d", seconds);
		return temp;
	}
	
	public static String formatHHMM(long timeInSecond)
	{
		// The input is split as a count of minutes. Example: 125 gives 5 minutes and 2 hours, so
		// "02:05".
		long minutes = timeInSecond % 60;
		long remainingHours = ((timeInSecond - minutes) / 60) % 24;
		
		String temp = String.format("%02d:", remainingHours);
		temp += String.format("%02d", minutes);
		return temp;
	}
	
	public static long formatHHMMSSToLong(String temp)
	{
		long time = 0;
		// Expects at least three colon-separated integers; fewer fields throw
		// ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
		String[] items = temp.split(":");
		time += Integer.parseInt(items[0]) * 3600;
		time += Integer.parseInt(items[1]) * 60;
		time += Integer.parseInt(items[2]);
		return time;
	}
	
	public static void RemoveDuplicates(List<Contact> threatList)
	{
		int size = threatList.size();
		for (int i=0; i < size; ++i)
		{
			Contact c1 = threatList.get(i);
			// Every contact that survives gets distance and bearing reset to -1.
			c1.setDistance(-1);
			c1.setBearing(-1);
			for (int j = i+1; j < size; ++j)
			{
				Contact c2 = threatList.get(j);
				// Duplicates are matched by reference identity of the unit, and the first
				// occurrence is kept.
				if (c1.getUnit() == c2.getUnit())
				{
					threatList.remove(j);
					--size;
					// Decrementing j after removal re-checks the element that shifted into slot j;
					// size shrinks so the loops stay within the list.
					--j;
				}
			}
		}
	}
	
	public static Unit getUnit(List<Unit> unites, int id)
	{
		for(int i=0; i<unites.size(); ++i)
		{
			Unit u = unites.get(i);
			if (u.getId() == id)
				return u;
		}
		// Null when no unit has the id; otherwise the first match in list order.
		return null;
	}
	
	public static double differenceAngle(double angle1, double angle2)
	{
		double pi = Math.PI;
		// Inputs are in radians. When angle1 > angle2 the remainder is negative and is shifted by
		// 2π. The result is the unsigned smaller arc in degrees, from 0 to 180. Example: 0 and
		// 3π/2 give res=3π/2 ≥ π, so 2π-3π/2 gives 90.
		double res = (angle2 - angle1) % (2 * pi);
		if(angle1 > angle2)
			res = res + (2 * pi);
		if (res < pi)
			return res * (180/pi);
		else
			return -(res - 2 * pi) * (180/pi);
	}
	
	public static int getAspect(double angle)
	{
		// Degree sectors: 4 within 45 of 0 or 360, 3 for [225, 315), 2 for (45, 135], and 1 for
		// the remaining (135, 225).
		if ((angle >= 315) || (angle <= 45.0))
			return 4;
		else if ((angle < 315.0) && (angle >= 225.0))
			return 3;
		else if ((angle > 45.0) && (angle <= 135.0))
			return 2;
		else
			return 1;
	}
	
	public static String getSizeClass(int weight)
	{
		// Example: 5501 gives "B/Medium" and 1501 gives "D/Small".
		if (weight >= 18001)
			return "A/Large";
		else if (weight >= 5501)
			return "B/Medium";
		else if (weight > 1501)
			return "C/Medium";
		else if (weight > 351)
			return "D/Small";
		else if (weight > 86)
			return "E/VSmall";
		else if (weight > 21)
			return "F/VSmall";
		else
			return "G/VSmall";
	}
	
	public static double knotsToMach(int speed) 
	{
		// Linear factor; for example, 600 gives about 0.907.
		return speed * 0.0015117811278615;
	}
	
	public static double meterToFeet(double meters) 
	{
		return meters * 3.28084;
	}
	
	public static int meterToFeet(int meters) 
	{
		// The cast truncates toward zero.
		return (int)(meters * 3.28084);
	}
	
	public static double meterToNautic(double meters) 
	{
		return meters * 0.000539957;
	}
	
	public static double nauticToMeter(double nautic) 
	{
		return nautic * 1852;
	}
	
	public static int nauticToMeter(int nautic) 
	{
		// Int multiplication overflows once nautic exceeds about 1.16 million.
		return nautic * 1852;
	}
	
	public static double normalizeAngle(double angle)
	{
		// Only one wrap is applied: -30 becomes 330 and 370 becomes 10, while 360 stays 360.
		if (angle < 0) 
			return angle + 360;
		else if (angle > 360) 
			return angle - 360;
		else return angle;
	}
}
