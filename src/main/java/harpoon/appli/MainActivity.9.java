package harpoon.appli;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import harpoon.R;
import harpoon.audio.SoundManager;
import harpoon.geo.Map;
import harpoon.net.Client;
import harpoon.net.NsdHelper;
import harpoon.net.Server;
import harpoon.rule.Dice;
import harpoon.rule.Target;
import harpoon.rule.Weather;
import harpoon.timer.RampTimer;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Helicopter;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.weapon.FiringArc;
import java.util.ArrayList;
import java.util.List;
import org.osmdroid.util.GeoPoint;

public class MainActivity extends Activity implements Weather
{
	private Client client;
	private Context context;
	private Dialog dialog;
	private GameLoop gameLoop;
	private Map map;
	private NsdHelper nsdHelper;
	private Button playButton;
	private Server server;
	private SoundManager soundManager;
	private TextView timeTextView;
	private int selectBluePlace=-1;
	private int selectRedPlace=-1;
	private boolean chat=false;
	
	
	//evenement
	public void decodeOrder(String[] msg)
	{
		// Any field that fails to parse, a missing ":" part or a wrong unit cast drops the rest of
		// the order silently. Steps already applied to a unit before the failure stay applied.
		try
		{
			applyOrder(msg);
		}
		catch(NumberFormatException | IndexOutOfBoundsException | ClassCastException e)
		{
			//ordre mal forme : ignore
		}
	}
	
	private void applyOrder(String[] msg)
	{
		List<Unit> games=gameLoop.getGames();
		List<Dice> diceList=new ArrayList<Dice>();
		
		String commandType="";
		String id="";
		String heading="";
		String speed="";
		String altitude="";
		String depth="";
		String sensorNumber="";
		String sensorState="";
		String launcherNumber="";
		String isFiring="";
		String fireWeapon="";
		String latitude="";
		String longitude="";
		String targetId="";
		String slaveTargetId="";
		String minAngle="";
		String maxAngle="";
		String numWeapon="";
		String numBurst="";
		String loadoutRampIndex="";
		String loadoutWeapon="";
		String airRampIndex="";
		String airLaunch="";
		String impactId="";
		String impactOther="";
		String impactText="";
		
		// msg[0] is not read as a field. Each later token is "KEY:part:part…", and a repeated key
		// keeps its last value.
		for(int i=1;i<msg.length;i++)
		{
			if(msg[i].startsWith("ID"))
				id=msg[i].split(":")[1];
			else if(msg[i].startsWith("CRS"))
				heading=msg[i].split(":")[1];
			else if(msg[i].startsWith("THR"))
				speed=msg[i].split(":")[1];
			else if(msg[i].startsWith("ALT"))
				altitude=msg[i].split(":")[1];
			else if(msg[i].startsWith("DEP"))
				depth=msg[i].split(":")[1];
			else if(msg[i].startsWith("SSR"))
			{
				sensorNumber=msg[i].split(":")[1];
				sensorState=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("WPN"))
			{
				launcherNumber=msg[i].split(":")[1];
				isFiring=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("BRL"))
			{
				fireWeapon=msg[i].split(":")[1];
				latitude=msg[i].split(":")[2];
				longitude=msg[i].split(":")[3];
			}
			else if(msg[i].startsWith("TAR"))
			{
				targetId=msg[i].split(":")[1];
				minAngle=msg[i].split(":")[2];
				maxAngle=msg[i].split(":")[3];
				numWeapon=msg[i].split(":")[4];
				numBurst=msg[i].split(":")[5];
			}
			else if(msg[i].startsWith("SLV"))
			{
				slaveTargetId=msg[i].split(":")[1];
				minAngle=msg[i].split(":")[2];
				maxAngle=msg[i].split(":")[3];
				numWeapon=msg[i].split(":")[4];
				numBurst=msg[i].split(":")[5];
				
				int burstCount=Integer.parseInt(numBurst);
				// Dice values follow the five fixed parts. For example, "SLV:3:10:90:0:2:4:5"
				// splits into 8 parts, so a burst of 2 is allowed and reads dice 4 and 5. A
				// negative burst, or one larger than the dice sent, drops the whole order.
				if(burstCount<0 || burstCount>msg[i].split(":").length-6)
					return;
				
				for(int j=6;j<(burstCount+6);j++)
					diceList.add(new Dice(Integer.valueOf(msg[i].split(":")[j])));
			}
			else if(msg[i].startsWith("LDT"))
			{
				loadoutRampIndex=msg[i].split(":")[1];
				loadoutWeapon=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("AIR"))
			{
				airRampIndex=msg[i].split(":")[1];
				airLaunch=msg[i].split(":")[2];
			}
			else if(msg[i].startsWith("RES"))
			{
				commandType=msg[i].split(":")[0];
				impactId=msg[i].split(":")[1];
				impactOther=msg[i].split(":")[2];
				impactText=msg[i].split(":")[3];
			}
		}
		
		for(int i=0;i<games.size();i++)
		{
			Unit currentGame=	games.get(i);

			// Once a Plateform is reached, an order without ID throws here and is dropped.
			if(currentGame instanceof Plateform && currentGame.getId()==Integer.parseInt(id))		
			{
				if(!heading.equals(""))
				{
					((Plateform)currentGame).startHeadingChange();
					((Plateform)currentGame).setHeadingSetPoint(Float.parseFloat(heading));
				}
				
				if(!speed.equals(""))
				{
					((Plateform)currentGame).setThrottle(Integer.parseInt(speed));
					
					if(currentGame instanceof Ship)
						((Plateform)currentGame).setSpeedSetPoint(((Ship)currentGame).initSpeed());
					else if(currentGame instanceof Submarine)
						((Plateform)currentGame).setSpeedSetPoint(((Submarine)currentGame).initSpeed());
					else if(currentGame instanceof Airplane)
						((Plateform)currentGame).setSpeedSetPoint(((Airplane)currentGame).initSpeed());
					else
						((Plateform)currentGame).setSpeedSetPoint(((Helicopter)currentGame).initSpeed());
					
					
					//son moteur
					if(speed.equals("0") && ((Plateform)currentGame).isEngine() )
					{
						((Plateform)currentGame).setEngine(false);
						soundManager.stopEngine(((Plateform)currentGame).getEngineStreamId());
						((Plateform)currentGame).setEngineStreamId(0);
						((Plateform)currentGame).setEngine(false);
					}
					else if(!speed.equals("0") && !((Plateform)currentGame).isEngine())
					{
						((Plateform)currentGame).setEngine(true);
						((Plateform)currentGame).setEngineStreamId(soundManager.playEngine((int)map.getZoomLevelDouble(),currentGame));
					}
				}
				
				// A Submarine takes only DEP and an Aircraft only ALT. A depth sent to an aircraft
				// is ignored.
				if(currentGame instanceof Submarine && !depth.equals(""))
					((Submarine)currentGame).setDepthSetPoint(Integer.parseInt(depth));
				else if(currentGame instanceof Aircraft && !altitude.equals(""))
					((Aircraft)currentGame).setAltitudeSetPoint(Integer.parseInt(altitude));
				
				// Only the first non-empty action in this chain runs, in this order: sensor,
				// launcher, fire at point, target, slave, loadout, ramp, RES. Heading, speed,
				// depth and altitude are applied before it, in the same order.
				if(!sensorNumber.equals(""))
					(currentGame.getSensors().get(Integer.valueOf(sensorNumber))).setState(Integer.valueOf(sensorState));
				else if(!launcherNumber.equals(""))
				{
					if(currentGame instanceof NavalPlateform)
						((NavalPlateform)currentGame).getLaunchers().get(Integer.valueOf(launcherNumber)).setPower(Integer.valueOf(isFiring)>0?true:false);
					
					if(currentGame instanceof Aircraft)
						((Aircraft)currentGame).getAirOrdnances().get(((Aircraft)currentGame).getNumAirOrdnance()).getLoadouts().get(Integer.valueOf(launcherNumber)).setPower(Integer.valueOf(isFiring)>0?true:false);
				}
				else if(!fireWeapon.equals(""))
					map.openFireDistant(currentGame,Integer.valueOf(fireWeapon),new GeoPoint(Double.valueOf(latitude),Double.valueOf(longitude)));
				else if(!targetId.equals(""))
				{
					// targetId is a position in games, not a unit id.
					Target t=new Target(games.get(Integer.valueOf(targetId)),games.get(Integer.valueOf(targetId)).getPlayer().getSide(),new FiringArc("",Integer.valueOf(minAngle),Integer.valueOf(maxAngle)));
					map.openFireTarget(currentGame,t,Integer.valueOf(numWeapon),-1,Integer.valueOf(numBurst));
				}
				else if(!slaveTargetId.equals(""))
				{
					Target t=new Target(games.get(Integer.valueOf(slaveTargetId)),games.get(Integer.valueOf(slaveTargetId)).getPlayer().getSide(),new FiringArc("",Integer.valueOf(minAngle),Integer.valueOf(maxAngle)));
					map.openFireGunDistant(currentGame,t,Integer.valueOf(numWeapon),Integer.valueOf(numBurst),diceList);
				}
				else if(!loadoutWeapon.equals(""))
				{
					((Ship)currentGame).getRamps().get(Integer.valueOf(loadoutRampIndex)).setLoadoutType(Integer.valueOf(loadoutWeapon));
					map.update();
				}
				else if(!airRampIndex.equals(""))
				{
					if(Integer.valueOf(airLaunch)>0)
					{
						RampTimer rampTimer=new RampTimer(gameLoop,map,currentGame,((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)),30000L);
						((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunchTimer(rampTimer);
						((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunch(true);
						rampTimer.start();
					}
					else
					{
						// Cancelling a ramp with no running timer leaves its launch flag
						// unchanged.
						if(((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).getLaunchTimer()!=null)
						{
							((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).getLaunchTimer().cancel();
							((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunchTimer(null);
							((Ship)currentGame).getRamps().get(Integer.valueOf(airRampIndex)).setLaunch(false);
						}
					}
					map.update();
				}
				else if(commandType.equals("RES"))
				{
					int idUnit=Integer.valueOf(id);
					int index=0;
					Unit targetUnit =null;
					
					// The unit is found by id. If ids repeat, the last match wins.
					for(int j=0;j<games.size();j++)
						if(games.get(j).getId()==idUnit)
						{
							targetUnit=games.get(j);
							index=j;
						}

					if(impactOther.equals("1"))//l'unité a touche une autre
					{
						// impactId is a position in games. The hit unit is marked before
						// games.remove so that the position still points at the same unit.
						games.get(Integer.valueOf(impactId)).getFigurine().setImpact(true);
						writeConsoleInside(impactText,false,false);
						map.removeFigurine(targetUnit);
						games.remove(index);
					}
					else
					{
						map.removeFigurine(targetUnit);
						games.remove(index);
						writeConsoleInside(impactText,false,false);
					}
				}
			}
		}
	}
	
	
	private boolean play=false;
	public void playPauseGame(String command)
	{
		// The play flag turns a repeated PLAY or PAUSE into a no-op, so the loop is never started
		// or stopped twice.
		if(command.equals("PLAY") && !play)
		{
			writeConsoleInside("Play",false,false);
			
			play=true;
			playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_pause));
			
			// The time view is handed over before start so the loop has it from its first tick.
			gameLoop.setTimeTextView(timeTextView);
			gameLoop.start();
			map.setPlay(true);
			map.update();
		}
		else if(command.equals("PAUSE") && play)
		{
			writeConsoleInside("Pause",false,false);
			
			play=false;
			playButton.setBackground(ContextCompat.getDrawable(context, R.drawable.selector_button_play));
			
			gameLoop.stop();
			map.setPlay(false);
		}
	}

	
	
	public void transmisson(String message)
	{
		// With no client the message is dropped without notice.
		if(client!=null)
			client.sendCommand(message);
	}
	
	
	/**
	 * Each link is nulled after tearDown, so a second call tears nothing down twice. The places go
	 * back to -1, their initial value.
	 */
	public void closeAll()
	{
		selectBluePlace=-1;
		selectRedPlace=-1;
		

		if(dialog!=null)
			dialog.dismiss();
		
		chat=false;
		hideTexteditMessage();
		
		if(client!=null)
		{
			client.tearDown();
			client=null;
		}
		if(server!=null)
		{
			server.tearDown();
			server=null;
		}
		if(nsdHelper!=null)
		{
			nsdHelper.tearDown();
			nsdHelper=null;
		}
	}
	
	public void uninstall()
	{
		Uri packageUri = Uri.parse("package:com.torvatra.harpoon41");
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		startActivity(uninstallIntent);
	}
}
