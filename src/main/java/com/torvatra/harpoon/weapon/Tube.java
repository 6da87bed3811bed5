/*
 * Holds the state of one numbered tube of a Launcher: the selected ammunition, whether it reloads,
 * a text status and an optional load timer. Values are only stored and returned here. The launcher
 * link can be set only by the constructor.
 */
package com.torvatra.harpoon.weapon;

import com.torvatra.harpoon.timer.LoadTimer;

public class Tube
	{
	private Launcher launcher;
	private int num;
	/**
	 * 0 until setSelectAmmunition is called, since the constructor does not set it.
	 */
	private int selectAmmunition;
	private boolean reload;
	/**
	 * Starts as "Standby" for every new tube. setStatus accepts any string.
	 */
	private String status = "Standby";
	/**
	 * Null until setLoadTimer is called; the constructor creates none.
	 */
	private LoadTimer loadTimer;

	public int getNum ()
		{
		return num;
		}

	public int getSelectAmmunition ()
		{
		return selectAmmunition;
		}

	public boolean isReload ()
		{
		return reload;
		}

	public String getStatus ()
		{
		return status;
		}

	public LoadTimer getLoadTimer ()
		{
		return loadTimer;
		}

	public Launcher getLauncher ()
		{
		return launcher;
		}

	public void setNum (int num)
		{
		this.num = num;
		}

	public void setSelectAmmunition (int selectAmmunition)
		{
		this.selectAmmunition = selectAmmunition;
		}

	public void setReload (boolean reload)
		{
		this.reload = reload;
		}

	public void setStatus (String status)
		{
		this.status = status;
		}

	public void setLoadTimer (LoadTimer loadTimer)
		{
		this.loadTimer = loadTimer;
		}

	public Tube (
		Launcher launcher,
		int num,
		boolean reload)
		{
		this.launcher = launcher;
		this.num = num;
		this.reload = reload;
		}
	}
