/*
 * Backs an Android list with a list of ScenarioItem entries, where each row's list index is both
 * its position and its id. Row views are inflated from one layout and reused through a holder kept
 * in each row's tag.
 */
package harpoon.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import harpoon.R;
import harpoon.io.ScenarioItem;

import java.util.List;

/**
 * Dialog list of scenario files, one row per file showing its title, year, location and
 * difficulty.
 */
public class ScenarioDialogAdapter extends BaseAdapter {

    /**
     * Stored as the caller's own list object, so later changes to that list change what getCount
     * and getView report.
     */
    List<ScenarioItem> scenarioFiles;
    LayoutInflater inflater;

    public ScenarioDialogAdapter(Context context, List<ScenarioItem> scenarioFiles) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.scenarioFiles = scenarioFiles;
    }

    @Override
    public int getCount() {
        return scenarioFiles.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions must lie in 0 to size minus one, or the list's get throws
        // IndexOutOfBoundsException.
        return scenarioFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index itself, so the item at index 2 has id 2, and ids shift if the list
        // is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // Views are inflated and looked up only for new rows. Recycled rows reuse the holder
        // stored in their tag, and every field is rewritten below.
        if (rowView == null) {
            holder = new ViewHolder();
            // Passing false keeps the parent for layout parameters only, and the list view
            // attaches the returned row itself.
            rowView = inflater.inflate(R.layout.item_scenario_dialog, parent, false);
            holder.title = (TextView) rowView.findViewById(R.id.textViewTitle);
            holder.year = (TextView) rowView.findViewById(R.id.textViewYear);
            holder.location = (TextView) rowView.findViewById(R.id.textViewLocation);
            holder.difficulty = (TextView) rowView.findViewById(R.id.textViewDifficulty);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.title.setText(scenarioFiles.get(position).getTitle());
        holder.year.setText(scenarioFiles.get(position).getYear());
        holder.location.setText(scenarioFiles.get(position).getLocation());
        holder.difficulty.setText(scenarioFiles.get(position).getDifficulty());

        return rowView;

    }

    /**
     * Being a non-static inner class, each holder also keeps a reference to its adapter.
     */
    private class ViewHolder {
        TextView title;
        TextView year;
        TextView location;
        TextView difficulty;
    }
}
