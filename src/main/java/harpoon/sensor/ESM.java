package harpoon.sensor;

import harpoon.appli.GameLoop;
import harpoon.rule.Contact;
import harpoon.rule.Meterology;
import harpoon.unit.Plateform;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.zutil.Util;

/**
 * Passive receiver: it intercepts units whose radar emits (state active) within line of sight and
 * gives their bearing. State 1 is intercept; there is no standby.
 */
public class ESM extends Sensor {

	public ESM(Unit unit, Meterology meterology, String type, String name, String function, String altitudeFinder,
			int bafflePositioning, int baffleArc, int generation, String UEL) {
		// An intercept gives the bearing only; the altitude finder text is not read.
		super(unit, meterology, type, name, function, SensorType.bearing, bafflePositioning, baffleArc, generation, UEL);
	}

	@Override
	public boolean inFunction() {
		return getState() == SensorType.intercept;
	}

	@Override
	public boolean inStandBy() {
		return false;
	}

	@Override
	public boolean intermediate(Contact targetContact, int timeScale) {
		return false;
	}

	// The target decides, as with the other sensors.
	@Override
	public boolean detectsContact(GameLoop gameLoop, Unit target, Contact c) {
		return target.esmDetection(gameLoop, c, this);
	}

	@Override
	public boolean inDetectionZone(Unit target) {
		// A submarine's ESM mast reaches out of the water only at periscope depth (12 or less).
		if (unit instanceof Submarine && ((Submarine) unit).getDepth() > 12)
			return false;
		boolean emits = false;
		for (Sensor s : target.getSensors())
			if (s instanceof Radar && s.getState() == SensorType.active)
				emits = true;
		if (!emits)
			return false;
		// Same sector test as the radars: a 360 arc skips it, min > max wraps through north.
		if (detectionArc.getArc() != 360) {
			double bearing = unit.getPosition().bearingTo(target.getPosition());
			double head = ((Plateform) unit).getHeading();
			double min = Util.normalizeAngle(head + detectionArc.getAxi() - detectionArc.getArc() / 2.0);
			double max = Util.normalizeAngle(head + detectionArc.getAxi() + detectionArc.getArc() / 2.0);
			if (min > max ? bearing < min && bearing > max : bearing < min || bearing > max)
				return false;
		}
		return unit.checkLOS(target);
	}

	@Override
	public void firstData(Contact c) {
		c.setBearing(unit.getPosition().bearingTo(c.getUnit().getPosition()));
	}

	@Override
	public void updateData(Contact c, long time) {
		c.setBearing(unit.getPosition().bearingTo(c.getUnit().getPosition()));
	}

	/**
	 * The intercept range is the line of sight between this unit and the target.
	 */
	@Override
	public double computRangeDetection(Plateform targetUnit) {
		return unit.computeLOS(targetUnit);
	}
}
