/*
 * Shows one depth charge record per list row. The framework calls newView to inflate a fresh row
 * and bindView to fill a row, new or recycled, from the cursor's current position. newView stores
 * the row's widget references in a ViewHolder set as the row's tag, while bindView finds each
 * widget by id and writes the record's values into it. The country column is passed to a World
 * instance for both a flag image and a display name, and integer columns are formatted with the
 * device locale.
 */
package harpoon.gui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harpoon.R;

import java.util.Locale;

public class DBDepthChargeAdapter extends CursorAdapter {
    /**
     * Created once per adapter and shared by every row; bindView gives it the row's country string
     * and gets back a flag drawable id and a name.
     */
    private final World world = new World();

    /**
     * Arguments go straight to CursorAdapter, which needs the cursor to have an _id column;
     * bindView also prints that column.
     */
    public DBDepthChargeAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        DBDepthChargeAdapter.ViewHolder holder = new DBDepthChargeAdapter.ViewHolder();

        // attachToRoot is false, so the row comes back unattached and the list adds it itself,
        // while the parent still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.cursor_row_depth_charge, parent, false);

        holder._id = view.findViewById(R.id.textViewIdWeapon);
        holder.flag = view.findViewById(R.id.imageViewCountryFlag);
        holder.country = view.findViewById(R.id.textViewCountryWeapon);
        holder.name = view.findViewById(R.id.textViewName);
        holder.weight = view.findViewById(R.id.textViewWeight);
        holder.warhead = view.findViewById(R.id.textViewWarhead);
        holder.dmgPts = view.findViewById(R.id.textViewDmgPts);
        holder.maxDepth = view.findViewById(R.id.textViewMaxDepth);
        holder.platform = view.findViewById(R.id.textViewPlatform);
        holder.remarks = view.findViewById(R.id.textViewRemarks);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The lookups use the same ids as newView, so the row layout must contain every one of
        // them.
        TextView _id = view.findViewById(R.id.textViewIdWeapon);

        ImageView flag = view.findViewById(R.id.imageViewCountryFlag);
        TextView country = view.findViewById(R.id.textViewCountryWeapon);

        TextView name = view.findViewById(R.id.textViewName);
        TextView weight = view.findViewById(R.id.textViewWeight);
        TextView warhead = view.findViewById(R.id.textViewWarhead);
        TextView dmgPts = view.findViewById(R.id.textViewDmgPts);
        TextView maxDepth = view.findViewById(R.id.textViewMaxDepth);
        TextView platform = view.findViewById(R.id.textViewPlatform);
        TextView remarks = view.findViewById(R.id.textViewRemarks);

        // getColumnIndex returns -1 for a name the query did not select, so each column read below
        // must be in the cursor. %d with the default locale turns 250 into "250".
        _id.setText(String.format(Locale.getDefault(), "%d", cursor.getLong(cursor.getColumnIndex("_id"))));

        flag.setImageResource(world.getRessourceFlag(cursor.getString(cursor.getColumnIndex("country"))));
        country.setText(world.getRessourceName(cursor.getString(cursor.getColumnIndex("country"))));

        name.setText(cursor.getString(cursor.getColumnIndex("name")));
        weight.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("weight"))));
        warhead.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("warhead"))));
        dmgPts.setText(String.format(Locale.getDefault(), "%d", cursor.getInt(cursor.getColumnIndex("dmg_pts"))));
        // Max depth is read as text and shown as the cursor returns it, unlike the integer columns
        // above it.
        maxDepth.setText(cursor.getString(cursor.getColumnIndex("max_depth")));
        platform.setText(cursor.getString(cursor.getColumnIndex("platform")));
        remarks.setText(cursor.getString(cursor.getColumnIndex("remarks")));
    }

    private class ViewHolder {
        TextView _id;

        ImageView flag;
        TextView country;

        TextView name;
        TextView weight;
        TextView warhead;
        TextView dmgPts;
        TextView maxDepth;
        TextView platform;
        TextView remarks;
    }
}
