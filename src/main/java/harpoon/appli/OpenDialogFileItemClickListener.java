/*
 * Item-click listener that keeps the activity, two buttons, the list data and the current-path
 * field, and forwards them together with the clicked item's adapter view, view, position and id to
 * MainActivity._lambda$openDialogFile$101$MainActivity.
 */
package harpoon.appli;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;

public final class OpenDialogFileItemClickListener implements AdapterView.OnItemClickListener {
    public final MainActivity mainActivity;
    public final Button button1;
    public final Button button2;
    public final List adapter;
    public final EditText currentPath;

    public OpenDialogFileItemClickListener(MainActivity mainActivity, Button button1, Button button2, List adapter, EditText currentPath) {
        this.mainActivity = mainActivity;
        this.button1 = button1;
        this.button2 = button2;
        this.adapter = adapter;
        this.currentPath = currentPath;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Here i is the clicked position and l the row id supplied by AdapterView.
        mainActivity._lambda$openDialogFile$101$MainActivity(button1, button2, adapter, currentPath, adapterView, view, i, l);
    }
}
