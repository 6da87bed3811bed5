/*
 * Start-screen activity that loads the title music on creation, shows the installed version and,
 * on Android 6.0 or later, asks at runtime for each permission the package declares that is not
 * yet granted. A toast warns when the screen-size check fails. The first touch anywhere releases
 * the title music, starts MainActivity and finishes this activity. Permission answers come back
 * through onRequestPermissionsResult, which repeats the check only when everything was granted.
 */
package harpoon.appli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import harpoon.R;
import harpoon.audio.MainTitle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SplashScreenActivity extends Activity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise this activity's own request.
     */
    private static final int PERMISSIONS_REQUEST = 1234;
    private Context context;
    /**
     * Set on the first touch so later touch events cannot start MainActivity a second time.
     */
    private boolean firstTouch = false;
    private MainTitle mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mainTitle = new MainTitle(context, this);
        setContentView(R.layout.activity_splash_screen);

        // Stays empty if the package cannot be found, so the label then shows only the text around
        // the version.
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView textViewVersion = findViewById(R.id.textViewVersion);
        textViewVersion.setText("v" + versionName + " apha");

        // Check permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
        // isSmartphone returns true for large or extra-large screens, so this warning appears only
        // on smaller screens.
        if (!isSmartphone())
            Toast.makeText(context, "WARNING: For the moment this application has been realized for screens of 10 inches and more. On a smartphone you are very likely that the display is not correct, unless you use DEX mode or equivalent. I could have banned smartphones, please be indulgent.", Toast.LENGTH_LONG).show();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!firstTouch) {
            firstTouch = true;
            stopSplashActivity();
        }
        return true;
    }


    public void stopSplashActivity() {
        mainTitle.release();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


// Check permissions / begin


    private void checkPermissions() {
        String[] neededPermissions = requiredPermissionsStillNeeded();
        // Nothing is requested when every declared permission is already granted or none are
        // declared.
        if (neededPermissions.length != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(neededPermissions, PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // After the user answers, the check runs again only if nothing was denied or cancelled, so a
        // refusal is not requested again.
        switch (requestCode) {
            case PERMISSIONS_REQUEST:
                // An empty result array means the request was interrupted, and it counts as a
                // denial.
                boolean anyDenied = grantResults.length == 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        anyDenied = true;
                    }
                }
                if (!anyDenied) {
                    checkPermissions();
                }
        }
    }

    private String[] requiredPermissionsStillNeeded() {
        // A set drops duplicate names, and the explicit iterator lets granted entries be removed
        // while looping.
        Set<String> permissions = new HashSet<String>();
        for (String p : getRequiredPermissions()) {
            permissions.add(p);
        }
        for (Iterator<String> i = permissions.iterator(); i.hasNext(); ) {
            String permission = i.next();
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                Log.d(SplashScreenActivity.class.getSimpleName(), "Permission: " + permission + " already granted.");
                i.remove();
            } else {
                Log.d(SplashScreenActivity.class.getSimpleName(), "Permission: " + permission + " not yet granted.");
            }
        }
        return permissions.toArray(new String[permissions.size()]);
    }

    private String[] getRequiredPermissions() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure an empty array is returned, so no permission request is made.
            return new String[0];
        }
        String[] ps = info.requestedPermissions;
        if (ps != null && ps.length > 0) {
            // Returns a copy rather than the PackageInfo array itself; a null or empty array
            // becomes an empty result.
            return ps.clone();
        } else {
            return new String[0];
        }
    }

// Check permissions / end

    public boolean isSmartphone() {
        // Masks the size bits out of screenLayout; SMALL, NORMAL, LARGE and XLARGE are increasing
        // constants, so >= LARGE matches large and extra-large screens.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
