package harpoon.weapon;

import harpoon.timer.LoadTimer;

/**
 * One launch tube of a launcher. It starts in "Standby" with no load timer.
 */
public class Tube {
	/* Numero du tube*/
	private int num;
	//TODO a supprimer?
	private final Launcher launcher;
	
	//TODO index du contenu du torpedoContainer[] d'un weaponLine ou index du weaponContainer[] d'un weaponLine dans le cas de torpille.
	private int selectAmmunition;
	//TODO Readyness cycle.Ready/Standby/Loading/Loaded/Unloading/Unloaded.
	private String status;
	/**
	 * Whether the tube is reloaded after firing. This is set by the caller and not acted on here.
	 */
	private boolean reload;
	/**
	 * Stays null until setLoadTimer is called, so callers must check it before use.
	 */
	private LoadTimer loadTimer;
	
	public int getNum() {return num;}
	/**
	 * Index into the line's ammunition container. It defaults to 0 until a selection is made.
	 */
	public int getSelectAmmunition() {return selectAmmunition;}
	public boolean isReload() {return reload;}
	public String getStatus() {return status;}
	public LoadTimer getLoadTimer() {return loadTimer;}
	public Launcher getLauncher() {return launcher;}

	public void setNum(int num) {this.num = num;}
	public void setSelectAmmunition(int selectAmmunition) {this.selectAmmunition = selectAmmunition;}
	public void setReload(boolean reload) {this.reload = reload;}
	public void setStatus(String status) {this.status = status;}
	public void setLoadTimer(LoadTimer loadTimer) {this.loadTimer = loadTimer;}

	public Tube(Launcher launcher, int num, boolean reload) {
		status = "Standby";
		this.launcher = launcher;
		this.num = num;
		this.reload = reload;
	}
}
