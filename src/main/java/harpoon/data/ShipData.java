/*
 * Holds one ship record in 27 private fields, each with a getter and a setter that do no
 * validation or conversion. Counts, speeds and depths accept any int, negatives included, and text
 * fields stay null until set. The id_Ship field is reached through getIdShip and setIdShip, so by
 * JavaBeans naming its property is idShip. Any code that maps properties by name sees idShip, not
 * id_Ship.
 */
package harpoon.data;

public class ShipData {

	/**
	 * This is the only long field. It is set by setIdShip or by the one-argument constructor.
	 */
	private long id_Ship;
	private String country;
	private String shipType;
	private String className;
	private int displacement;
	private int armor;
	private String cbtSys;
	private String sizeClass;
	/**
	 * inClass and inService are text, so any number in them is kept exactly as entered rather than
	 * parsed.
	 */
	private String inClass;
	private String inService;
	private String signatureRadar;
	private String signatureAcoustic;
	private String propulsion;
	/**
	 * cpp is a boolean, so its getter uses the is-prefix form, isCpp.
	 */
	private boolean cpp;
	private int crew;
	/**
	 * draft is the only fractional field; every other number here is an int, except the long id.
	 */
	private double draft;
	/**
	 * maxSpeed and maxSubSpeed are separate ints; nothing relates the two or requires either to be
	 * set.
	 */
	private int maxSpeed;
	private int maxSubSpeed;
	private int maxDamagePts;
	private int maxDepth;
	/**
	 * The systems and remarks from here down are free text, and an unset one reads as null.
	 */
	private String batteryRating;
	private String fireControlSystem;
	private String electronicSupport;
	private String electronicCounterm;
	private String acousticCounterm;
	private String acousticInterceptReceiver;
	private String remarks;

	public long getIdShip() {
		return id_Ship;
	}

	public String getCountry() {
		return country;
	}

	public String getShipType() {
		return shipType;
	}

	public String getClassName() {
		return className;
	}

	public int getDisplacement() {
		return displacement;
	}

	public int getArmor() {
		return armor;
	}

	public String getCbtSys() {
		return cbtSys;
	}

	public String getSizeClass() {
		return sizeClass;
	}

	public String getInClass() {
		return inClass;
	}

	public String getInService() {
		return inService;
	}

	public String getSignatureRadar() {
		return signatureRadar;
	}

	public String getSignatureAcoustic() {
		return signatureAcoustic;
	}

	public String getPropulsion() {
		return propulsion;
	}

	public boolean isCpp() {
		return cpp;
	}

	public int getCrew() {
		return crew;
	}

	public double getDraft() {
		return draft;
	}

	public int getMaxSpeed() {
		return maxSpeed;
	}

	public int getMaxSubSpeed() {
		return maxSubSpeed;
	}

	public int getMaxDamagePts() {
		return maxDamagePts;
	}

	public int getMaxDepth() {
		return maxDepth;
	}

	public String getBatteryRating() {
		return batteryRating;
	}

	public String getFireControlSystem() {
		return fireControlSystem;
	}

	public String getElectronicSupport() {
		return electronicSupport;
	}

	public String getElectronicCounterm() {
		return electronicCounterm;
	}

	public String getAcousticCounterm() {
		return acousticCounterm;
	}

	public String getAcousticInterceptReceiver() {
		return acousticInterceptReceiver;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setIdShip(long id_Ship) {
		this.id_Ship = id_Ship;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setShipType(String shipType) {
		this.shipType = shipType;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDisplacement(int displacement) {
		this.displacement = displacement;
	}

	public void setArmor(int armor) {
		this.armor = armor;
	}

	public void setCbtSys(String cbtSys) {
		this.cbtSys = cbtSys;
	}

	public void setSizeClass(String sizeClass) {
		this.sizeClass = sizeClass;
	}

	public void setInClass(String inClass) {
		this.inClass = inClass;
	}

	public void setInService(String inService) {
		this.inService = inService;
	}

	public void setSignatureRadar(String signatureRadar) {
		this.signatureRadar = signatureRadar;
	}

	public void setSignatureAcoustic(String signatureAcoustic) {
		this.signatureAcoustic = signatureAcoustic;
	}

	public void setPropulsion(String propulsion) {
		this.propulsion = propulsion;
	}

	public void setCpp(boolean cpp) {
		this.cpp = cpp;
	}

	public void setCrew(int crew) {
		this.crew = crew;
	}

	public void setDraft(double draft) {
		this.draft = draft;
	}

	public void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMaxSubSpeed(int maxSubSpeed) {
		this.maxSubSpeed = maxSubSpeed;
	}

	public void setMaxDamagePts(int maxDamagePts) {
		this.maxDamagePts = maxDamagePts;
	}

	public void setMaxDepth(int maxDepth) {
		this.maxDepth = maxDepth;
	}

	/**
	 * Stores the argument in batteryRating. The property name comes from the method name, not from
	 * the parameter's.
	 */
	public void setBatteryRating(String batteyRating) {
		this.batteryRating = batteyRating;
	}

	public void setFireControlSystem(String fireControlSystem) {
		this.fireControlSystem = fireControlSystem;
	}

	public void setElectronicSupport(String electronicSupport) {
		this.electronicSupport = electronicSupport;
	}

	public void setElectronicCounterm(String electronicCounterm) {
		this.electronicCounterm = electronicCounterm;
	}

	public void setAcousticCounterm(String acousticCounterm) {
		this.acousticCounterm = acousticCounterm;
	}

	public void setAcousticInterceptReceiver(String acousticInterceptReceiver) {
		this.acousticInterceptReceiver = acousticInterceptReceiver;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Leaves every field at its default: 0 for numbers, false for cpp and null for text.
	 */
	public ShipData() {
	}

	/**
	 * Sets only the id; every other field keeps its default until its setter runs.
	 */
	public ShipData(long id_Ship) {
		this.id_Ship = id_Ship;
	}

}
