/*
 * Keeps a grid of depth values over a longitude/latitude rectangle and looks up the value under a
 * point. The constructor fills every cell with -1. loadFile then overwrites the grid from the
 * bundled asset, reading one 16-bit value per cell, latitude row by latitude row. getElevation
 * maps a GeoPoint to a cell at 120 cells per degree. unzip is a separate path that extracts a zip
 * stream into the app's files directory. Progress and errors are reported on the main activity
 * console.
 */
package com.torvatra.harpoon.gis;

import android.app.Activity;
import android.content.Context;

import com.torvatra.harpoon.appli.MainActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.osmdroid.util.GeoPoint;

//////////////////////////////////////////////////////////
//	                 BATHYMETRY
//////////////////////////////////////////////////////////
public class Bathymetry
{
	// Variables 
	private double latStart,lonStart;
	private int sizeX, sizeY;
	private short [][] tab;
	private Activity activity;
	private MainActivity mainActivity;
	private String appli_path;
	private Context context;
	
	// Constructeur
	public Bathymetry(Activity _activity, Context _context, double _lonStart, double _latStart, int _sizeX, int _sizeY)
	{
		// Init
		activity=_activity;
		// The activity passed in must be a MainActivity, or this cast fails.
		mainActivity=(MainActivity) activity;
		lonStart=_lonStart;
		latStart=_latStart;
		sizeX=_sizeX;
		sizeY=_sizeY;
		context=_context;
		appli_path=context.getFilesDir().getAbsolutePath();
 		// The grid is indexed tab[column][row], with longitude choosing the column and latitude
 		// the row.
 		tab=new short[sizeX][sizeY];
 		// Remplissage avec VIDE
 		for (int j=0;j<sizeY;j++) for (int c=0;c<sizeX;c++) tab[c][j]=-1;
	}
		
	// Chargement du fichier binaire bathymétrie
	public void loadFile()
	{
		try
		{	
			// Ouverture flux
			InputStream file=context.getAssets().open("bathymetrie.dat");
			DataInputStream f = new DataInputStream(file);		
			try
			{
			mainActivity.writeConsole("Start loading bathymetrie.dat", true, false);
			double t1=System.currentTimeMillis();
			// Lecture bathymetrie
			for (int j=0;j<sizeY;j++) for (int c=0;c<sizeX;c++)	 tab[c][j]=f.readShort();
			double t2=System.currentTimeMillis();
			double temps=(t2-t1)/1000.0;
			mainActivity.writeConsole("Finish load bathymetrie at : "+String.valueOf(temps)+"s", true, false);
			// This is reached only after every cell has been read without an exception.
			mainActivity.isLoadedBathymetry();
			}
			finally
			{
			// The finally block closes both streams whether or not the read succeeded.
			f.close();
			file.close();
			}
		}
		// Erreurs
        catch (FileNotFoundException e) { mainActivity.writeConsole("Error bathymetrie.dat not found : "+e, true, false); }   
        catch (IOException fe) { fe.printStackTrace(); mainActivity.writeConsole("Error : "+fe, true, false); } 
	}

	// Unzip un fichier ZIP
	public void unzip(InputStream in)
	{
	  byte[] buffer = new byte[10240];
	  try
	  {
		ZipInputStream zis = new ZipInputStream(in);
		try
		{
		while (zis.getNextEntry() != null)
		{
			// Every entry targets the same bathymetrie.dat. Once that file exists, further entries
			// and later calls leave it untouched.
			File f=new File(appli_path,"/bathymetrie.dat");
			if (!f.exists())
			{								
				if (f.createNewFile()) mainActivity.writeConsole("Unzipping "+f.getName(), true, false);	
				FileOutputStream fos= new FileOutputStream(f);
				try
				{
				int len;
				while ((len = zis.read(buffer)) != -1) fos.write(buffer, 0, len);
				zis.closeEntry();				
				}
				finally
				{
		        fos.close();   
				}
			}
		}
		}
		finally
		{
		zis.close();
		}
      }
	  catch(Exception ex) { mainActivity.writeConsole("Error unzip"+ex, true, false); }
	}
	
	// Récupération bathymétrie
	public int getElevation(GeoPoint gp)
	{ 
		int lon,lat,elevation;		
		// 65535 signals an undefined depth, here for any point south or west of the grid origin.
		if (gp.getLatitude() < latStart || gp.getLongitude() < lonStart) return(65535);  // Non Définie
		// There are 120 cells per degree. For example, with lonStart -10 a longitude of -9.5 gives
		// column 60. A latitude 0.25 above latStart gives row 30, plus 1, so row 31.
		lon=(int) Math.abs((gp.getLongitude() -lonStart)*120); lat=(int) Math.abs((gp.getLatitude()-latStart)*120)+1;	
		if (lon >= sizeX || lat >= sizeY) return(65535);
		else
		{												
			// Cells that were never loaded still return -1.
			elevation=tab[lon][lat];	// Bathymétrie
			return(elevation);
		}		
	}
	
}
