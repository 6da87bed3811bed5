/*
 * Shows one ahead-thrown weapon record per list row. newView inflates the row layout once and
 * stores its widgets in a ViewHolder set as the view's tag. bindView then copies the cursor's
 * current row into those widgets each time the row is shown. The cursor must contain _id, which
 * CursorAdapter itself needs, and every column named in bindView. The flag and the country name
 * both come from this adapter's World instance.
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

public class DBAheadThrownWeaponAdapter extends CursorAdapter
{
    /**
     * Each adapter has its own World, which turns the country column value into a flag image
     * resource and a displayed country name
     */
    private final World world = new World();

    /**
     * flags goes unchanged to CursorAdapter, which uses it to decide whether to watch the cursor
     * for changes
     */
    public DBAheadThrownWeaponAdapter( final Context context, final Cursor cursor, @SuppressWarnings( "SameParameterValue" ) final int flags )
    {
        super( context, cursor, flags );
    }

    @Override
    public View newView( final Context context, final Cursor cursor, final ViewGroup parent )
    {
        final ViewHolder viewHolder = new ViewHolder();
        final LayoutInflater inflater = LayoutInflater.from( context );
        // Inflating against parent with attach set to false gives the row the parent's layout
        // parameters but leaves adding the row to the list
        final View view = inflater.inflate( R.layout.cursor_row_ahead_thrown_weapon, parent, false );
        viewHolder._id = view.findViewById( R.id.textViewIdWeapon );
        viewHolder.flag = view.findViewById( R.id.imageViewCountryFlag );
        viewHolder.country = view.findViewById( R.id.textViewCountryWeapon );
        viewHolder.name = view.findViewById( R.id.textViewName );
        viewHolder.maxRng = view.findViewById( R.id.textViewMaxRng );
        viewHolder.ph = view.findViewById( R.id.textViewPh );
        viewHolder.numberProjectile = view.findViewById( R.id.textViewNumberProjectile );
        viewHolder.warhead = view.findViewById( R.id.textViewWarhead );
        viewHolder.dmgPts = view.findViewById( R.id.textViewDmgPts );
        viewHolder.numberAttack = view.findViewById( R.id.textViewNumberAttack );
        viewHolder.type = view.findViewById( R.id.textViewType );
        // The tag keeps the holder with the row view while the list recycles that view
        view.setTag( viewHolder );
        return view;
    }

    @Override
    public void bindView( final View view, final Context context, final Cursor cursor )
    {
        final TextView _id = view.findViewById( R.id.textViewIdWeapon );
        final ImageView flag = view.findViewById( R.id.imageViewCountryFlag );
        final TextView country = view.findViewById( R.id.textViewCountryWeapon );
        final TextView name = view.findViewById( R.id.textViewName );
        final TextView maxRng = view.findViewById( R.id.textViewMaxRng );
        final TextView ph = view.findViewById( R.id.textViewPh );
        final TextView numberProjectile = view.findViewById( R.id.textViewNumberProjectile );
        final TextView warhead = view.findViewById( R.id.textViewWarhead );
        final TextView dmgPts = view.findViewById( R.id.textViewDmgPts );
        final TextView numberAttack = view.findViewById( R.id.textViewNumberAttack ) ;
        final TextView type = view.findViewById( R.id.textViewType );
        // The id is read as a long and printed with %d, so an _id of 42 shows as 42 with no
        // grouping or decimals
        _id.setText( String.format( Locale.getDefault(), "%d",cursor.getLong( cursor.getColumnIndex( "_id" ) ) ) );
        // The country column is read twice, once to pick the flag drawable and once to get the
        // country name
        flag.setImageResource( world.getRessourceFlag( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        country.setText( world.getRessourceName( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        name.setText( cursor.getString( cursor.getColumnIndex( "name" ) ) );
        // %.1f rounds to one decimal in the user's locale, so 12.34 shows as 12.3, or as 12,3
        // where a comma is the decimal mark; ph uses the same rule
        maxRng.setText( String.format( Locale.getDefault(), "%.1f", cursor.getDouble( cursor.getColumnIndex( "max_rng" ) ) ) );
        ph.setText( String.format( Locale.getDefault(), "%.1f", cursor.getDouble( cursor.getColumnIndex( "ph" ) ) ) );
        // The projectile count is read as an int and printed with no decimal part
        numberProjectile.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "number_projectile" ) ) ) );
        // Warhead, damage points, attack count and type are shown as stored text, with no number
        // formatting
        warhead.setText( cursor.getString( cursor.getColumnIndex( "warhead" ) ) );
        dmgPts.setText( cursor.getString( cursor.getColumnIndex( "dmg_pts" ) ) );
        numberAttack.setText( cursor.getString( cursor.getColumnIndex( "number_attack" ) ) );
        type.setText( cursor.getString( cursor.getColumnIndex( "type" ) ) );

    }

    private class ViewHolder
    {
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView maxRng;
        TextView ph;
        TextView numberProjectile;
        TextView warhead;
        TextView dmgPts;
        TextView numberAttack;
        TextView type;
    }
}
