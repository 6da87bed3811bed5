/*
 * Sonar sensor whose detection zone depends on several things: whether it is active or passive,
 * what carries it, and the target type. For a ship-mounted sonar, it also depends on how a target
 * submarine's depth compares with the sea's thermocline. The attacking unit decides the actual
 * detection. Range computation, first data and per-contact updates do nothing here. Ping sounds
 * are played through the supplied sound manager.
 */
package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.audio.SoundManager;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.rule.Sea;
import harpoon.unit.Aircraft;
import harpoon.unit.Missile;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

public class Sonar extends Sensor {


    private long oldDelay = 0;
    
    
	private double activeRange;
	private double passiveRange;
	private String frequenceBand;
	private int pingedSoundId;
	/**
	 * Copied from meterology at construction, so meterology must be non-null; setMeterology does
	 * not refresh it.
	 */
	private Sea sea;
	private final SoundManager soundManager;




	/**
	 * Homing variant: function is "HF", so playPing plays the torpedo ping. provide is 14
	 * (bearing, distance and level), and the frequency band stays null.
	 */
	public Sonar(Unit unit, Meterology meterology, double activeRange, double passiveRange, int positioning, int beam, int generation, String ioc, SoundManager soundManager) {
		super(unit,meterology,"Homing Sonar", "Generic", "HF", 14, positioning, beam, generation, ioc);
		this.activeRange = activeRange;
		this.passiveRange = passiveRange;
		this.sea = meterology.getSea();
		this.soundManager = soundManager;
	}



	/**
	 * Starts provide at 6 (bearing 2 + distance 4) and adds level (8) only when the active range
	 * is above 0, giving 14.
	 */
	public Sonar(Unit unit,Meterology meterology, String type, String name, String function,double activeRange,double passiveRange,String frequenceBand, int positioning, int beam, int generation, String ioc, SoundManager soundManager) {
		super(unit,meterology,type,name,function,6,positioning,beam,generation,ioc);
		if (activeRange > 0) {
			provide += SensorType.level;
		}
		this.activeRange = activeRange;
		this.passiveRange = passiveRange;
		this.frequenceBand = frequenceBand;
		this.sea = meterology.getSea();
		this.soundManager = soundManager;
	}




	public double getActiveRange() {
		return activeRange;
	}



	public double getPassiveRange() {
		return passiveRange;
	}



	public String getFrequenceBand() {
		return frequenceBand;
	}



	public int getPingedSoundId() {
		return pingedSoundId;
	}


	public long getOldDelay() {
		return oldDelay;
	}



	public void setActiveRange(double activeRange) {
		this.activeRange = activeRange;
	}




	public void setPassiveRange(double passiveRange) {
		this.passiveRange = passiveRange;
	}




	public void setFrequenceBand(String frequenceBand) {
		this.frequenceBand = frequenceBand;
	}




	public void setPingedSoundId(int pingedSoundId) {
		this.pingedSoundId = pingedSoundId;
	}




	public void setSea(Sea sea) {
		this.sea = sea;
	}




	public void setOldDelay(long oldDelay) {
		this.oldDelay = oldDelay;
	}




	/**
	 * Compares function exactly and case-sensitively; a null function throws NullPointerException.
	 */
	public void playPing() {
		if(function.equals("HF")){
			soundManager.playPingTorpedo();
		}else{
			soundManager.playPinged();
		}
	}


	
	
	/**
	 * Aircraft and missiles are never in the zone. The distance between positions is converted
	 * from meters to nautical miles before it is compared with the ranges.
	 */
	@Override
	public boolean inDetectionZone(Unit targetUnit) {
		if(targetUnit instanceof Aircraft || targetUnit instanceof Missile){
			return false;
		}
		double dis = Util.meterToNautic(unit.getPosition().distanceToAsDouble(targetUnit.getPosition()));
		// Only the active state (2) uses activeRange. Any other state, off included, takes the
		// passive checks.
		if (state == SensorType.active)
			if (dis <= activeRange)	//Within on-board sensor range
			{
				// A ship-mounted sonar detects only submarines.
				if (unit instanceof Ship) {
					if (targetUnit instanceof Submarine) 
					{
						if (((Submarine)targetUnit).getDepth() <= sea.getThermocline())
						{
							return true;
						}
						else
						{
							// When the depth exceeds the thermocline value, only half the range
							// counts. With activeRange 10 and a target at 6 nm, 5 > 6 is false, so
							// the target is not detected.
							if((activeRange / 2) > dis)
							{
								return true;
							}
							else
							{
								return false;
							}
						}
					}
					else
					{
						return false;
					}
				} 
				else if (unit instanceof Submarine) 
				{
					// A submarine-mounted sonar accepts any non-air target within active range.
					return true;
				}
				else if (unit instanceof Torpedo) 
				{
					if((targetUnit instanceof Ship || targetUnit instanceof Submarine))
					{				
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}	
			} 
			else 
			{
				return false;	
			}
		else
			if (dis <= passiveRange)	//Within on-board sensor range
			{
				// Passive detection succeeds only for a ship-mounted sonar against a submarine. It
				// uses the same thermocline and half-range rule, with passiveRange.
				if (unit instanceof Ship) {
					if (targetUnit instanceof Submarine) 
					{
						if (((Submarine)targetUnit).getDepth() <= sea.getThermocline())
						{
							return true;
						}
						else
						{
							if((passiveRange / 2) > dis)
							{
								return true;
							}
							else
							{
								return false;
							}
						}
					}
					else
					{
						return false;
					}
				}
				else if (unit instanceof Submarine) 
				{
					return false;
				}
				else
				{
					return false;
				}	
			} 
			else if ((unit.getElevation() > 1800) && (targetUnit.getElevation() > 1800))
			{
				return false;
			}
			else
			{
				return false;
			}
	}

	/**
	 * on (1) and active (2) count as working; inStandBy always returns false for sonar.
	 */
	@Override
	public boolean inFunction() {
		return getState() == SensorType.on || getState() == SensorType.active;
	}
	@Override
	public boolean inStandBy() {
		return false;
	}

	@Override
	public boolean intermediate(Contact targetContact, int timeScale) {
		return false;
	}

	/**
	 * The attacker unit's sonarDetection makes the decision and receives this sonar as an
	 * argument.
	 */
	@Override
	public boolean detectsContact(GameLoop gameLoop, Unit attacker, Contact c) {
		return attacker.sonarDetection(gameLoop, c, this);
	}

	
	/**
	 * Contact updates, first data and range computation (which returns 0.0) have no effect for
	 * sonar.
	 */
	@Override
	public void updateData(Contact c, long deltaElapsed) {
		
	}



	@Override
	public double computRangeDetection(Plateform targetUnit) {
		return 0.0;
	}



	@Override
	public void firstData(Contact c) {
		
	}

}
