/*
 * Activity that, when created, only sets the activity_scenary layout as its content.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.os.Bundle;

import com.torvatra.harpoon.R;

public class ScenaryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenary);
    }
}
