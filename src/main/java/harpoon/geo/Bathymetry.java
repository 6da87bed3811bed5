/*
 * Holds a grid of shorts for sizeX by sizeY cells, starting at (lonStart, latStart) and running
 * north and east, and answers elevation lookups for map points. The constructor sets every cell to
 * -1, loadFile fills the grid from the bundled asset and flags the activity as loaded, and
 * getElevation maps degrees to indices at 120 cells per degree. unzip extracts a zip stream into
 * the app's files directory on its own. Errors are written to the MainActivity console instead of
 * being thrown.
 */
package harpoon.geo;

import android.app.Activity;
import android.content.Context;

import harpoon.appli.MainActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.osmdroid.util.GeoPoint;

public class Bathymetry{
    private final double lonStart;
    private final double latStart;
    private final int sizeX ;
    private final int sizeY ;
    private final Context context;
    private final Activity activity;
    private final MainActivity mainActivity;
    private final String appli_path;
    private final short[][] tab;

    public Bathymetry(Activity activity,Context context,double lonStart,double latStart,int sizeX,int sizeY)
    {
        this.activity = activity;
        // The cast throws ClassCastException unless the activity is a MainActivity, and every
        // console message and the loaded flag depend on it.
        this.mainActivity = (MainActivity)activity;
        this.lonStart = lonStart;
        this.latStart = latStart;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.context = context;
        this.appli_path =  context.getFilesDir().getAbsolutePath();

        // The grid is indexed [x][y], with x along longitude and y along latitude, which is how
        // getElevation reads it.
        tab = new short[sizeX][sizeY];
        //initialiser à -1
        for (int y = 0; y < sizeY; y++){
            for (int x = 0; x < sizeX; x++) {
                tab[x][y] = -1;
            }
        }
    }

    public void loadFile()
    {
        try (InputStream ips = context.getAssets().open("bathymetrie.dat")) {
            DataInputStream stream = new DataInputStream(ips); // binary in

            mainActivity.writeConsoleInside("Start loading bathymetrie.dat",true,false);
            long startTime = System.currentTimeMillis();

            // Cells are read as big-endian shorts, one y row of sizeX cells after another, so the
            // asset must hold sizeX*sizeY values.
            for (int y = 0; y < sizeY; y++)
            {
                for (int x = 0; x < sizeX; x++){
                    tab[x][y] = stream.readShort();
                }
            }

            double elapsedTimeSec = (System.currentTimeMillis() - startTime)/1000.0;
            mainActivity.writeConsoleInside("Finish load bathymetrie at : "+elapsedTimeSec+"s",true,false);
            // The flag is set only after every cell is read; a short file raises EOFException,
            // which leaves the flag unset and the grid partly filled.
            mainActivity.setLoadedBathymetry(true);
            stream.close();
        }
        catch(FileNotFoundException ex)
        {
            mainActivity.writeConsoleInside("Error bathymetrie.dat not found : " + ex,true,false);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            mainActivity.writeConsoleInside("Error : " + ex ,true,false);
        }
    }

    public void unzip(InputStream in_zip_fis)
    {
        byte[] buffer = new byte[10240];
        try (ZipInputStream zis = new ZipInputStream(in_zip_fis))
        {
            while (zis.getNextEntry() != null)
            {
                // Every entry goes to the same file name, so after the first entry creates it,
                // later entries are skipped.
                File file_out = new File(appli_path,"/bathymetrie.dat");
                if (!file_out.exists()) //unzip only if not already existsting
                {
                    if (file_out.createNewFile()){
                        mainActivity.writeConsoleInside("Unzipping "+file_out.getName(),true,false);
                    }

                    // A file left half written by a failure is deleted once it is closed.
                    try (FileOutputStream fout = new FileOutputStream(file_out)) {
                        int count;
                        while ((count = zis.read(buffer)) != -1)
                        {
                            fout.write(buffer, 0, count);
                        }
                        zis.closeEntry();
                    } catch (IOException e) {
                        file_out.delete();
                        throw e;
                    }
                }
            }
        }
        catch(Exception e)
        {
            mainActivity.writeConsoleInside("Error unzip" + e ,true,false);
        }
    }

    public int getElevation(GeoPoint p)
    {
        // No short cell can hold 65535, so this value marks points outside the grid apart from
        // stored values, including the -1 of unloaded cells.
        int out = 65535;

        if ((p.getLatitude() < latStart) || (p.getLongitude() < lonStart)){
            return out;
        }

        int x = (int) Math.abs((p.getLongitude() - lonStart)*120.0);
        // For a point 1.0 degree east and 0.5 degree north of the origin this gives x = 120 and y
        // = 60 + 1 = 61.
        int y = (int) Math.abs((p.getLatitude()  - latStart) *120.0)+1;

        if( x < sizeX && y < sizeY){
            out = tab[x][y];
        }

        return out;
    }
}
