/*
 * Abstract base for a game unit: it holds the owning player, map position and elevation, display
 * figurine, selection indices, and lists of sensors, contacts and defensives. Subclasses supply
 * detection levels through observedTest and detectedTest. checkLOS and computeLOS use those levels
 * as row and column into a fixed sight-range table: the row comes from the observed unit and the
 * column from the observer. computAltitude and computSize turn a raw altitude or size into a small
 * integer level. Both constructors require a MainActivity and start with empty lists.
 */
package harpoon.unit;

import android.app.Activity;

import harpoon.appli.MainActivity;
import harpoon.gfx.Figurine;
import harpoon.gfx.Group;
import harpoon.rule.Contact;
import harpoon.rule.Defensive;
import harpoon.rule.Doctrine;
import harpoon.rule.Menace;
import harpoon.rule.Player;
import harpoon.rule.Side;
import harpoon.sensor.Detection;
import harpoon.sensor.Sensor;
import harpoon.zutil.Util;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public abstract class Unit implements Side, Type, Targeting, Detection
{
	protected int id;
	protected boolean group = false;
	private boolean admiral = false;
	
	protected boolean military = true;
	
	private Group groups;
	
	private String contactName = "XXXX";	
	
	protected GeoPoint position;
	protected int elevation;
	
	protected Figurine figurine;
	protected boolean visible = false;	
	
	private int selectectTab = 0;
	
	/**
	 * Starts at -1, which is not a valid list index, and changes only through setSelectContact;
	 * selectSensor below works the same way.
	 */
	private int selectContact = -1;
	
	private int selectSensor = -1;
	
	// Line of sight range, indexed by the observed unit's test level and the observing unit's test level
	private final double[][] lineOfSightTable = 
		{
				{835,730,640,574,465,430,415,435,430,425,420,415},
				{730,630,540,475,365,325,315,330,325,325,320,315},
				{640,540,445,380,275,235,225,240,235,235,230,225},
				{575,475,380,315,205,170,160,175,170,170,165,160},
				{465,365,275,205,100,60,50,65,60,60,55,50},
				{430,325,235,170,60,25,12,26,24,22,19,14},
				{415,315,225,160,50,12,0,14,12,10,7,2},
				{435,320,240,175,65,26,14,26,25,23,20,16},
				{430,325,235,170,60,24,12,24,23,21,18,14},
				{425,325,235,170,60,22,10,22,21,19,16,12},
				{420,320,230,165,55,19,7,19,18,16,13,9},
				{415,315,225,160,50,14,8,14,12,10,0,3}
		};
		
	protected List<Sensor> sensors;
	
	protected List<Contact> contacts;	
	
	protected List<Defensive> defensives;
	
	private List<Menace> menaces;
	
	protected Doctrine doctrine;
	
	protected String type;
	
	private boolean destroyed;
	
	protected Player player;
	
	protected Activity activity;
	
	protected MainActivity mainActivity;
	
	/**
	 * The cast to MainActivity throws ClassCastException for any other Activity. Sensors, contacts
	 * and defensives start as empty ArrayLists.
	 */
	public Unit(Activity activity, Player player, String type)
	{
		this.player = player;
		this.type = type;	

		this.activity = activity;
		this.mainActivity = (MainActivity)activity;
		
		sensors = new ArrayList<Sensor>();
		contacts = new ArrayList<Contact>();
		defensives = new ArrayList<Defensive>();		
	}
	
	/**
	 * Same setup without a player, so player stays null until setPlayer is called.
	 */
	public Unit(Activity activity, String type)
	{
		this.type = type;
		this.destroyed = false;

		this.activity = activity;
		this.mainActivity = (MainActivity)activity;
		
		sensors = new ArrayList<Sensor>();
		contacts = new ArrayList<Contact>();
		defensives = new ArrayList<Defensive>();	
	}
	
	public int getId()
	{
		return id;
	}

	public boolean isGroup() 
	{
		return group;
	}
	
	public boolean isAdmiral() 
	{
		return admiral;
	}

	public Group getGroups() 
	{
		return groups;
	}

	public boolean isMilitary() 
	{
		return military;
	}

	public String getType() 
	{
		return type;
	}

	public String getContactName() 
	{
		return contactName;
	}	
	
	public GeoPoint getPosition()
	{
		return position;
	}
	
	public int getElevation() 
	{
		return elevation;
	}
	
	public Figurine getFigurine() 
	{
		return figurine;
	}
	
	public boolean isVisible() 
	{
		return visible;
	}

	public boolean isDestroyed() 
	{
		return destroyed;
	}

	public int getSelectectTab() 
	{
		return selectectTab;
	}

	public Player getPlayer()
	{
		return player;
	}
	
	public int getSelectContact() 
	{
		return selectContact;
	}

	public int getSelectSensor() 
	{
		return selectSensor;
	}

	public List<Sensor> getSensors() 
	{
		return sensors;
	}

	public List<Contact> getContacts() 
	{
		return contacts;
	}

	public List<Defensive> getDefensives()
	{
		return defensives;
	}
	
	public List<Menace> getMenaces() 
	{
		return menaces;
	}
	
	public Doctrine getDoctrine() 
	{
		return doctrine;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setGroup(boolean group)
	{
		this.group = group;
	}
	
	public void setAdmiral(boolean admiral)
	{
		this.admiral = admiral;
	}
	
	public void setGroups(Group groups)
	{
		this.groups = groups;
	}
	
	public void setMilitary(boolean military) 
	{
		this.military = military;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}

	public void setContactName(String contactName) 
	{
		this.contactName = contactName;
	}

	public void setPosition(GeoPoint position)
	{
		this.position = position;
	}
	
	public void setElevation(int elevation) 
	{
		this.elevation = elevation;
	}
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public void setDestroyed(boolean destroyed) 
	{
		this.destroyed = destroyed;
	}

	public void setFigurine(Figurine figurine)
	{
		this.figurine = figurine;	
	}
	
	public void setSelectectTab(int selectectTab) 
	{
		this.selectectTab = selectectTab;
	}
	
	public void setPlayer(Player player)
	{
		this.player = player;
	}
	
	public void setSelectContact(int selectContact) 
	{
		this.selectContact = selectContact;
	}

	public void setSelectSensor(int selectSensor) 
	{
		this.selectSensor = selectSensor;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up in this unit;
	 * setContacts and setDefensives do the same.
	 */
	public void setSensors(List<Sensor> sensors) 
	{
		this.sensors = sensors;
	}

	public void setContacts(List<Contact> contacts) 
	{
		this.contacts = contacts;
	}

	public void setDefensives(List<Defensive> defensives) 
	{
		this.defensives = defensives;
	}

	public void setDoctrine(Doctrine doctrine) 
	{
		this.doctrine = doctrine;
	}
	
	/**
	 * True only when the distance is strictly below the table entry chosen by this unit's
	 * observedTest (row) and the observer's detectedTest (column). Both tests must be 0 to 11, or
	 * the array access throws. Example: row 4, column 4 gives 100, so a converted distance of 99.5
	 * returns true and exactly 100 returns false. The table is not symmetric: [3][0] is 575 but
	 * [0][3] is 574, so swapping the two units can change the answer.
	 */
	public boolean checkLOS(Unit observingUnit)
	{
		int oTest = observedTest(); 
		int dTest = observingUnit.detectedTest();
		
		// osmdroid distanceToAsDouble gives metres, and the value is passed through
		// Util.meterToNautic before the compare. Both positions must be non-null.
		double distance =Util.meterToNautic(this.position.distanceToAsDouble(observingUnit.getPosition()));
		
		return (lineOfSightTable[oTest][dTest] > distance);
	}
	
	/**
	 * Returns the same table entry checkLOS compares against, without measuring distance; the 0 to
	 * 11 index rule still applies.
	 */
	public double computeLOS(Unit observingUnit)
	{
		int oTest = observedTest(); 
		int dTest = observingUnit.detectedTest();
		
		return lineOfSightTable[oTest][dTest];
	}
	
	/**
	 * Compares Player references: true only when this unit belongs to playerLocal and targetUnit
	 * belongs to any other player or to none.
	 */
	public boolean checkLocalPlayer (Player playerLocal, Unit targetUnit)
	{
		return(player==playerLocal && targetUnit.getPlayer()!=playerLocal);		
	}
	
	public abstract int provideLevel();

	/**
	 * Gives level 5 for 1 to 499, down to level 1 for 20000 to 34999. Zero, negatives and 35000 or
	 * more keep the initial 0. Example: 7500 falls in 5000 to 9999 and returns 3.
	 */
	public int computAltitude(int altitude){
		int altitudeLevel = 0;
		if (altitude >= 1 && altitude <= 499) altitudeLevel = 5;
		else if (altitude >= 500 && altitude <= 4999) altitudeLevel = 4;
		else if (altitude >= 5000 && altitude <= 9999) altitudeLevel = 3;
		else if (altitude >= 10000 && altitude <= 19999) altitudeLevel = 2;
		else if (altitude >= 20000 && altitude <= 34999) altitudeLevel = 1;
		return altitudeLevel;
	}
	
	/**
	 * Thresholds are checked from largest down, so the first match wins. 20000 gives 7, 6000 gives
	 * 8, 351 gives 9, and 350, zero or negatives give 10. Results of this method and
	 * computAltitude stay within 0 to 11, the index range of the sight table.
	 */
	public int computSize (int size) {
		int sizeLevel = 0;
		if( size >= 18001) sizeLevel = 7; 
		else if(size >= 5501) sizeLevel = 8; 
		else if(size >= 351) sizeLevel = 9; 
		else sizeLevel = 10; 
		return sizeLevel;
	}
	
	public abstract int getLevel();
	
	public abstract int getLevelSetPoint();
	
	public abstract int observedTest();
	
	public abstract int detectedTest();
	
	public abstract int timeNextDetection(int step);	
	
	public abstract boolean isLostTimeContact(int stepCompression);
}
