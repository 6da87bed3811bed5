/*
 * Android activity that, when created, only inflates the activity_scenary layout and adds no
 * behavior of its own.
 */
package harpoon.appli;

import android.app.Activity;
import android.os.Bundle;

import harpoon.R;

/**
 * Activité pour créer un scénario
 */
public class ScenaryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenary);
    }
}
