package harpoon.zutil;

import harpoon.rule.Contact;
import harpoon.unit.Plateform;
import harpoon.unit.Unit;

import java.util.List;
import java.util.Random;

import org.osmdroid.util.GeoPoint;

public class Util {
	
	/**
	 * @param nbrFaces
	 * @return random number from 0 to nbrFaces - 1
	 */
	public static int roll(int nbrFaces){
		// A fresh generator is seeded from the clock on each call. nbrFaces must be positive or
		// nextInt throws; roll(6) gives 0..5.
		Random generator = new Random(System.nanoTime()); 
		return generator.nextInt(nbrFaces);
	}

	/**
	* Returns the distance between two points
	* @param p1
	* @param p2
	* @return distance in kilometer
	* Mean Earth Radius : 6371 km
	*/
	public static double computDistance(GeoPoint p1, GeoPoint p2){
		double lat1 = Math.toRadians(p1.getLatitude());
		double long1 = Math.toRadians(p1.getLongitude());
		double lat2 = Math.toRadians(p2.getLatitude());
		double long2 = Math.toRadians(p2.getLongitude());

		// Spherical law of cosines: the central angle times the radius.
		return 6371 * Math.acos(Math.min(1.0, Math.sin(lat1)*Math.sin(lat2)
				+ Math.cos(lat1)*Math.cos(lat2)*Math.cos(long1-long2)));
	}

	/**
	* Returns the distance between two points
	* @param p1
	* @param p2
	* @return distance in nautic mile
	* Mean Earth Radius : 3440.066047 n.m
	*/
	public static double computDistanceNautical(GeoPoint p1, GeoPoint p2){
		double lat1 = Math.toRadians(p1.getLatitude());
		double long1 = Math.toRadians(p1.getLongitude());
		double lat2 = Math.toRadians(p2.getLatitude());
		double long2 = Math.toRadians(p2.getLongitude());

		return 3440.066047 * Math.acos(Math.min(1.0, Math.sin(lat1)*Math.sin(lat2)
				+ Math.cos(lat1)*Math.cos(lat2)*Math.cos(long1-long2)));
	}
	
	public static double computDistanceAccuracy(GeoPoint p1, GeoPoint p2) {
		// distance plus precise
		double R=6378.14;
		double lat1=p1.getLatitude();
		double lat2=p2.getLatitude();
		double long1=p1.getLongitude();
		double long2=p2.getLongitude();
		// Half-sum and half-differences of the latitudes and longitudes feed an ellipsoidal
		// correction of the spherical distance.
		double f=Math.toRadians((lat1+lat2)/2);
		double g=Math.toRadians((lat1-lat2)/2);
		double l=Math.toRadians((long1-long2)/2);
		double sg=Math.sin(g);
		double sl=Math.sin(l);
		double sf=Math.sin(f);
		double s,c,w,r,d,h1,h2;
		double fl=1/298.257223563;
		
		s=sg*sg*Math.cos(l)*Math.cos(l)+Math.cos(f)*Math.cos(f)*sl*sl;
		c=Math.cos(g)*Math.cos(g)*Math.cos(l)*Math.cos(l)+sf*sf*sl*sl;
		w=Math.atan(Math.sqrt(s/c));
		r=Math.sqrt(s*c)/w;
		// d is the spherical distance. The line below corrects it using the fl, h1 and h2 terms.
		d=2*w*R;
		h1=(3*r-1)/(2*c);
		h2=(3*r+1)/(2*s);
		
		return d*(1+fl*(h1*Math.sin(f)*Math.sin(f)*Math.cos(g)*Math.cos(g)
				-h2*Math.cos(f)*Math.cos(f)*Math.sin(g)*Math.sin(g)));
	}

	/**
	 * Compare deux azimuth avec une tolerance.
	 * @param azimuteRef
	 * @param azimuteComp
	 * @return true si la comparaison est bonne.
	 */
	public static boolean compareAzimute(double azimuteRef, float azimuteComp){
		// Tolerance in degrees, inclusive.
		double range=15;
		double azimute = azimuteRef-azimuteComp;
		// Folds the difference around 0 before taking its absolute value. With ref 350 and comp 5,
		// the difference 345 becomes 165 after the modulo, then -15, so the result is 15 and the
		// check is true.
		azimute = ((azimute + 180) % 360 + 360) % 360;
		azimute -= 180;
		azimute = Math.abs(azimute);

		return azimute <= range;
	}

	/**
	 * Compare deux azimut.
	 * @param azimuteRef
	 * @param azimuteComp
	 * @return difference angulaire entre les deux azimut.
	 */
	public static double compareAngle(double azimuteRef, float azimuteComp){
		double angle = azimuteRef-azimuteComp;
		// Same fold as compareAzimute, without the tolerance. With ref 350 and comp 5 it returns
		// 15.
		angle = ((angle + 180) % 360 + 360) % 360;
		angle -= 180;
		return Math.abs(angle);
	}

	/**
	 * Fonction pour deplacer un point.
	 * @param posRef GeoPoint position de reference.
	 * @param speed
	 * @param cap
	 * @param hours interval de temps en heure.
	 * @return GeoPoint destination.
	 */
	public static GeoPoint move(GeoPoint posRef, double speed, double cap, double hours){
		double lat1 = Math.toRadians(posRef.getLatitude());
		double long1 = Math.toRadians(posRef.getLongitude());
		double brng=Math.toRadians(cap);
		// Distance over the divisor gives the angular distance in radians used by the destination
		// formula.
		double distBrng=speed*hours/3443.89;

		double lat2 = Math.asin( Math.sin(lat1)*Math.cos(distBrng) + 
				Math.cos(lat1)*Math.sin(distBrng)*Math.cos(brng) );
		double lon2 = long1 + Math.atan2(Math.sin(brng)*Math.sin(distBrng)*Math.cos(lat1), 
				Math.cos(distBrng)-Math.sin(lat1)*Math.sin(lat2));

		// Longitude is returned as computed, without wrapping to -180..180.
		return new GeoPoint(Math.toDegrees(lat2),Math.toDegrees(lon2));
	}

	/**
	 * Fonction pour deplacer un point dans la direction opposee au cap.
	 * @param posRef GeoPoint position de reference.
	 * @param cap
	 * @param distance en n.m 
	 * @return GeoPoint destination.
	 */
	public static GeoPoint computDestination(GeoPoint posRef, double cap, double distance) {
		double lat1 = Math.toRadians(posRef.getLatitude());
		double long1 = Math.toRadians(posRef.getLongitude());
		// Reverses the course: cap 90 gives 270, and cap 270 gives 450, which normalizes to 90.
		double brng = Math.toRadians(normalizeAngle(cap+180));
		double distBrng = distance/3443.89;

		double lat2 = Math.asin( Math.sin(lat1)*Math.cos(distBrng) +
				Math.cos(lat1)*Math.sin(distBrng)*Math.cos(brng) );
		double lon2 = long1 + Math.atan2(Math.sin(brng)*Math.sin(distBrng)*Math.cos(lat1), 
				Math.cos(distBrng)-Math.sin(lat1)*Math.sin(lat2));

		return new GeoPoint(Math.toDegrees(lat2),Math.toDegrees(lon2));
	}

	/**
	 * Fonction pour deplacer une plateforme selon son cap et sa vitesse.
	 * @param plateform
	 * @param interval en heure.
	 */
	public static void move(Plateform plateform, double interval ){
		// Moves the platform in place along its current heading for speed times interval.
		double lat1 = Math.toRadians(plateform.getPosition().getLatitude());
		double long1 = Math.toRadians(plateform.getPosition().getLongitude());
		double brng= Math.toRadians(plateform.getHeading());
		double distBrng= (plateform.getSpeed()*interval)/3443.89;

		double lat2 = Math.asin( Math.sin(lat1)*Math.cos(distBrng) + 
				Math.cos(lat1)*Math.sin(distBrng)*Math.cos(brng) );
		double lon2 = long1 + Math.atan2(Math.sin(brng)*Math.sin(distBrng)*Math.cos(lat1), 
				Math.cos(distBrng)-Math.sin(lat1)*Math.sin(lat2));

		plateform.setPosition(new GeoPoint(Math.toDegrees(lat2),Math.toDegrees(lon2))); 
	}

	public static String formatDDHHMMSS(long secondsCount){
		// Example: 90061 s formats as "01:01:01:01" (days, hours, minutes, seconds).
		int seconds = (int) (secondsCount % 60);
		secondsCount-=seconds;
		long minutes = secondsCount/60;
		long minutesRemain = minutes % 60;
		long hours = (minutes-minutesRemain)/60;
		long hoursRemain = hours % 24;
		long days = (hours-hoursRemain)/24;

		String time = String.format("%02d:", days);
		time += String.format("%02d:", hoursRemain);
		time += String.format("%02d:", minutesRemain);
		time += String.format("%02d", seconds);

		return time;
	}
	
	public static String formatHHMMSS(long secondsCount){
		int seconds = (int) (secondsCount % 60);
		secondsCount-=seconds;
		long minutes = secondsCount/60;
		long minutesRemain = minutes % 60;
		long hours = (minutes-minutesRemain)/60;
		// Whole days are dropped, so 90061 s formats as "01:01:01".
		long hoursRemain = hours % 24;
		String time = String.format("%02d:", hoursRemain);
		time += String.format("%02d:", minutesRemain);
		time += String.format("%02d", seconds);

		return time;
	}
	
	/**
	 * Input is in minutes: 1501 formats as "01:01", with the day dropped.
	 */
	public static String formatHHMM(long minutesCount){
		long minutes = minutesCount % 60;
		long hours = (minutesCount-minutes)/60;
		long hoursRemain = hours % 24;
		String time = String.format("%02d:", hoursRemain);
		time += String.format("%02d", minutes);

		return time;
	}
	
	/**
	 * Expects at least three colon-separated integers. "01:01:01" gives 3661. Fewer fields throw
	 * ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException.
	 */
	public static long formatHHMMSSToLong(String time){
		long hms =0;
		String []s = time.split(":");
		hms=3600*Integer.parseInt(s[0])+60*Integer.parseInt(s[1])+Integer.parseInt(s[2]);
		return hms;
	}

	/**
	 * Fonction pour supprimer les duplication de contacts.
	 * @param contacts
	 */
	public static void RemoveDuplicates(List<Contact> contacts){
		// Removes later contacts of the same unit in place, compared by reference, keeping the
		// first one. The list must support remove(int).
		int i = 0, j = i + 1;
		int size = contacts.size();

		while(i < size){
			Contact current = contacts.get(i);
			// Side effect: every contact that is kept has its distance and bearing reset to -1.
			current.computeDistance(-1);
			current.setBearing(-1);
			j = i + 1;

			while(j < size){
				if(current.getUnit() == contacts.get(j).getUnit()){
					contacts.remove(j);
					size --;
					// Stepping j back re-checks the element that shifted into the removed slot.
					j--;
				}
				j++;
			}
			i++;
		}
	}

	/**
	 * Methode pour rechercher un contact.
	 * @param games
	 * @param id
	 * @return Unite cible.
	 */
	public static Unit getUnit(List<Unit> games, int id){
		Unit unit;

		// Linear scan that returns the first unit with the id, or null when none matches.
		for(int i = 0 ; i < games.size(); i++){
			unit = (Unit)games.get(i);

			if (unit.getId() == id){
				return unit;
			}
		}
		return null;
	}

	/**
	 * Retourne l'angle en azimut en degre normalise par rapport au nord.
	 * @param angle
	 * @return angle en degre
	 */
	public static double normalizeAngle(double angle){

		// Corrects by at most one turn: -30 gives 330 and 400 gives 40. 360 is left as is, and
		// inputs more than one turn out stay out of range.
		if(angle<0){
			angle+=360;
		}else if(angle>360){
			angle-=360;
		}
		return angle;
	}

	/**
	 * Conversion Celsius to Fahrenheit.
	 * @param Celsius
	 * @return Fahrenheit
	 */
	public static double celsiusToFahrenheit(double celsius){
		return celsius*1.8+32;
	}

	/**
	 * Conversion Celsius to Kelvin.
	 * @param Celsius
	 * @return Kelvin
	 */
	public static double celsiusToKelvin(double celsius){
		return celsius+273.15;
	}

	/**
	 * Calcule la difference angulaire entre deux angles en radian.
	 * @param theta1
	 * @param theta2
	 * @return angle en degre
	 */
	public static double differenceAngle(double theta1, double theta2){
		// put between 0 and 2PI
		double diff = (theta2 - theta1) % (2*Math.PI);
		// Java's % keeps the sign of the dividend, so a negative difference is lifted by one turn.
		// Example: theta1 6.2 and theta2 0.1 give about 0.183 rad, which is about 10.5 degrees.
		if (theta1 > theta2) {
			diff += 2*Math.PI;
		}
		// fold into 0..PI
		if (diff >= Math.PI) {
			// Reflects angles past PI so the result is in 0..180 degrees.
			diff = -(diff - 2*Math.PI);
		}
		return diff*(180/Math.PI);
	}

	/**
	 * Determine l'aspect (mode de rencontre) d'une cible base sur son angle.
	 * @param targetAngle
	 * @return aspect
	 */
	public static int getAspect(double targetAngle){ 
		int aspect;
		// 315..45 inclusive gives 4, [225,315) gives 3, (45,135] gives 2, and the rest gives 1.
		// The angle is expected to be in 0..360.
		if(targetAngle >= 315 | targetAngle <= 45){
			aspect=4;
		}else if(targetAngle < 315 && targetAngle >= 225){
			aspect=3;
		}else if(targetAngle > 45 && targetAngle <= 135){
			aspect=2;
		}else{
			aspect=1;
		}
		return aspect;
	};
	
	/**
	 * Converti en classe de taille - displacement.
	 * @param Displacement
	 * @return class string.
	 */
	public static String getSizeClass(int displacement){
		String str;
		// Bounds differ in inclusivity: 5501 is "B/Medium", while 1501 falls to "D/Small".
		if(displacement>=18001){
			str = "A/Large";
		}else if (displacement>=5501){
			str = "B/Medium";
		}else if (displacement>1501){
			str = "C/Medium";
		}else if (displacement>351){
			str = "D/Small";
		}else if (displacement>86){
			str = "E/VSmall";
		}else if (displacement>21){
			str = "F/VSmall";
		}else{
			str = "G/VSmall";
		}
		return str;
	}
	

	/**
	 * Conversion knots to Mach.
	 * @param knots
	 * @return Mach
	 */
	public static double knotsToMach(int knots){
		return knots*0.0015117811278615;
	}
	
	/**
	 * Conversion du  metre en pied.
	 * @param meter
	 * @return pied
	 */
	public static double meterToFeet(double meter) {
		return meter * 3.28084;
	}
	
	/**
	 * Conversion du  metre en pied.
	 * @param meter
	 * @return pied
	 */
	public static int meterToFeet(int meter) {
		// Truncates toward zero: 10 m gives 32 ft.
		return (int) (meter * 3.28084);
	}

	/**
	 * Conversion du metre en nautic mile.
	 * @param meter
	 * @return nautic mile
	 */
	public static double meterToNautic(double meter) {
		return meter * 0.000539957;
	}

	/**
	 * Conversion du nautic mile en metre.
	 * @param nautic
	 * @return metre
	 */
	public static double nauticToMeter(double nautic) {
		return nautic * 1852;
	}

	/**
	 * Conversion du nautic mile en metre.
	 * @param nautic
	 * @return metre
	 */
	public static int nauticToMeter(int nautic) {
		// int arithmetic overflows for inputs above 1159548.
		return nautic * 1852;
	}
	
	
}
