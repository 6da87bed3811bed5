/*
 * Shows a splash screen labelled with the app's version name and creates a MainTitle for the
 * activity's lifetime. On API level 23 and later it asks at runtime for every permission the
 * manifest declares that is not yet granted. The first touch releases the MainTitle, starts
 * MainActivity and finishes this activity, and firstTouch keeps later touches from repeating that.
 * Permission requests loop through onRequestPermissionsResult, which asks again only while every
 * answer was a grant.
 */
package com.torvatra.harpoon.appli;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.audio.MainTitle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SplashScreenActivity extends Activity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so
     * answers to other requests are ignored.
     */
    private static final int PERMISSIONS_REQUEST = 1234;
    private Context context; // contexte systeme
    private MainTitle mainTitle; //musique titre

    private boolean firstTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        mainTitle = new MainTitle(context, this);
        setContentView(R.layout.activity_splash_screen);
        // Stays empty if the lookup below fails, after the stack trace is printed, so the label
        // then shows only the text around the version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Works only after setContentView above; the view is looked up in the inflated layout.
        TextView textViewVersion = (TextView) this.findViewById(R.id.textViewVersion);
        textViewVersion.setText("v" + version + " apha");

        // Runtime permission requests exist only from API 23; on older systems manifest
        // permissions are granted at install, so nothing is asked.
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            checkPermissions();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag makes this branch run once, so touch events arriving while the activity
        // finishes do not start a second MainActivity.
        if(!firstTouch){
            firstTouch = true;
            stopSplashActivity();
        }
        // Every touch is reported as handled, including those after the first.
        return true;
    }

    /**
     * my method
     */
    public void stopSplashActivity() {
        // Releases the MainTitle created in onCreate; this is the only place in the class where it
        // is released.
        mainTitle.release();
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        // An empty result means every declared permission is already granted, and nothing is
        // requested.
        String[] requiredPermissions = requiredPermissionsStillNeeded();
        if (requiredPermissions.length == 0) {
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                requestPermissions(requiredPermissions, PERMISSIONS_REQUEST);
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(
            final int requestCode, final String[] permissions, final int[] grantResults) {
        // Re-checks after each answer only if nothing was denied or cancelled, so a refusal is
        // not requested again.
        if (requestCode == PERMISSIONS_REQUEST) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as denied; for example, two results with one denial also stop the loop.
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

    @TargetApi(Build.VERSION_CODES.M)
    private String[] requiredPermissionsStillNeeded() {
        // A set drops any duplicate names in the declared list before each is checked.
        Set<String> permissions = new HashSet<>();
        for (String p : getRequiredPermissions()) {
            permissions.add(p);
        }
        for (Iterator<String> i = permissions.iterator(); i.hasNext(); ) {
            String permission = i.next();
            // Granted permissions are removed through the iterator, which avoids
            // ConcurrentModificationException while iterating the HashSet.
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                Log.d(SplashScreenActivity.class.getSimpleName(), "Permission: " + permission + " already granted.");
                i.remove();
            } else {
                Log.d(SplashScreenActivity.class.getSimpleName(), "Permission: " + permission + " not yet granted.");
            }
        }
        // The array's order follows HashSet iteration, not the order the manifest declares.
        return permissions.toArray(new String[permissions.size()]);
    }

    private String[] getRequiredPermissions() {
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in the PackageInfo
        // returned.
        PackageInfo info = null;
        try {
            info =
                    getPackageManager()
                            .getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String[] permissions = null;
        if (info != null) {
            permissions = info.requestedPermissions;
        }
        // Covers both a failed lookup and an app that declares no permissions, returning an empty
        // array rather than null.
        if (permissions == null) {
            return new String[0];
        }
        // Returns a copy, so callers changing the array do not alter the PackageInfo's own array.
        return permissions.clone();
    }

}
