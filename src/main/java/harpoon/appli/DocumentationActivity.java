/*
 * Shows the quick guide screen: on creation it inflates a fixed layout, and holds no other state
 * or logic.
 */
package harpoon.appli;

import android.app.Activity;
import android.os.Bundle;

import harpoon.R;

/**
 * Activité du guide rapide
 */
public class DocumentationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documentation);
    }
}
