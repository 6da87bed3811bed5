package harpoon.io;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The object is to unzip files.
 */
public class Decompress {
    // Path of Zip file
    private final String zip;
    // Destination of the directory to be extracted
    private final String loc;

    /**
     * Constructor
     * @param zipFile the path file to unzip
     * @param location the location of the unzip folder
     */
    public Decompress(String zipFile, String location) {
        // loc is joined to entry names by plain concatenation, so it must end with a path
        // separator for entries to land inside it.
        zip = zipFile;
        loc = location;

        // Creates the destination folder itself, including any missing parents, before any entry
        // is read.
        dirChecker("");
    }

    /**
     * Unizp the folder
     */
    public void unzip() {
        // Récupération du ZIP
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zip))) {
            // The trailing separator keeps a sibling folder such as "out2" from passing the prefix
            // check meant for "out".
            String base = new File(loc).getCanonicalPath() + File.separator;
            // Boucle sur toutes les entés
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                // Skip entries that point outside the destination folder
                if (!new File(loc + ze.getName()).getCanonicalPath().startsWith(base)) {
                    // An entry such as "../x" resolves outside base and is skipped without writing
                    // anything.
                    continue;
                }

                // Vérification que ce n'est pas un dosssier
                if(ze.isDirectory()) {
                    dirChecker(ze.getName());
                } else {
                    // Création et écriture de l'entrée
                    try (FileOutputStream fout = new FileOutputStream(loc + ze.getName())) {
                        int value;
                        // Copies one byte at a time until read returns -1 at the end of the current
                        // entry.
                        while ((value = zin.read()) != -1) {
                            fout.write(value);
                        }
                        // Fermeture de l'entrée
                        zin.closeEntry();
                    } catch (IOException e) {
                        new File(loc + ze.getName()).delete();
                        throw e;
                    }
                }
            }

        } catch(Exception e) {
            // Any failure ends the whole extraction; entries written before it stay on disk, and
            // the entry it stopped in is deleted.
            Log.e("Decompress", "unzip", e);
        }
    }

    /**
     * Check if this is a folder or not in order to create it
     * @param dir the folder name
     */
    private void dirChecker(String dir) {
        File f = new File(loc + dir);

        if(!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
