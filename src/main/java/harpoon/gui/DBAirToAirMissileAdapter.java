/*
 * Fills list rows with air-to-air missile data from a cursor. newView inflates the missile row
 * layout and stores its text views, flag image and two check boxes in a ViewHolder set as the
 * row's tag. bindView then writes the cursor's current row into those widgets. Numeric columns are
 * formatted in the default locale, text columns are shown as stored, and the dogfight and snap
 * columns become check box states. The cursor needs an _id column and every column read in
 * bindView.
 */
package harpoon.gui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import harpoon.R;

import java.util.Locale;

public class DBAirToAirMissileAdapter extends CursorAdapter
{
    /**
     * Used on each bind to turn the country column into a flag drawable id and a country name
     */
    private final World world = new World();

    /**
     * flags is passed unchanged to CursorAdapter and controls whether it observes the cursor
     */
    public DBAirToAirMissileAdapter( final Context context, final Cursor cursor, @SuppressWarnings( "SameParameterValue" ) final int flags )
    {
        super( context, cursor, flags );
    }

    @Override
    public View newView( final Context context, final Cursor cursor, final ViewGroup parent )
    {
        final ViewHolder viewHolder = new ViewHolder();
        final LayoutInflater inflater = LayoutInflater.from( context );
        // attach is false because the list adds the row itself; parent only supplies layout
        // parameters
        final View view = inflater.inflate( R.layout.cursor_row_air_to_air_missile, parent, false );
        viewHolder._id = view.findViewById( R.id.textViewIdWeapon );
        viewHolder.flag = view.findViewById( R.id.imageViewCountryFlag );
        viewHolder.country = view.findViewById( R.id.textViewCountryWeapon );
        viewHolder.name = view.findViewById( R.id.textViewName );
        viewHolder.guidance = view.findViewById( R.id.textViewGuidance );
        viewHolder.seekerGeneration = view.findViewById( R.id.textViewSeekerGen );
        viewHolder.ataRating = view.findViewById( R.id.textViewAtaRating );
        viewHolder.maxRange = view.findViewById( R.id.textViewMaxRng );
        viewHolder.hang = view.findViewById( R.id.textViewHang );
        viewHolder.speed = view.findViewById( R.id.textViewSpeed );
        viewHolder.aspect = view.findViewById( R.id.textViewAspect );
        // Dogfight and snap are check boxes in this row, not text fields
        viewHolder.dogfight = view.findViewById( R.id.checkBoxDogfight );
        viewHolder.snap = view.findViewById( R.id.checkBoxSnap );
        viewHolder.ioc = view.findViewById( R.id.textViewIoc );
        viewHolder.remarks = view.findViewById( R.id.textViewRemarks );
        // The holder travels with the row view as its tag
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
        final TextView guidance = view.findViewById( R.id.textViewGuidance );
        final TextView seekerGeneration = view.findViewById( R.id.textViewSeekerGen );
        final TextView ataRating = view.findViewById( R.id.textViewAtaRating );
        final TextView maxRange = view.findViewById( R.id.textViewMaxRng );
        final TextView hang = view.findViewById( R.id.textViewHang );
        final TextView speed = view.findViewById( R.id.textViewSpeed ) ;
        final TextView aspect = view.findViewById( R.id.textViewAspect );
        final CheckBox dogfight = view.findViewById( R.id.checkBoxDogfight );
        final CheckBox snap = view.findViewById( R.id.checkBoxSnap );
        final TextView ioc = view.findViewById( R.id.textViewIoc );
        final TextView remarks = view.findViewById( R.id.textViewRemarks );
        // The row id is printed with %d from a long, so 7 shows as 7
        _id.setText( String.format( Locale.getDefault(), "%d",cursor.getLong( cursor.getColumnIndex( "_id" ) ) ) );
        flag.setImageResource( world.getRessourceFlag( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        country.setText( world.getRessourceName( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        name.setText( cursor.getString( cursor.getColumnIndex( "name" ) ) );
        guidance.setText( cursor.getString( cursor.getColumnIndex( "guidance" ) ) );
        // Seeker generation and speed are read as ints and printed with %d, so they show no
        // decimal part
        seekerGeneration.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "seeker_gen" ) ) ) );
        // ATA rating, max range and hang print with one decimal in the default locale, so 3.14
        // shows as 3.1, or as 3,1 where a comma is the decimal mark
        ataRating.setText( String.format( Locale.getDefault(), "%.1f", cursor.getDouble( cursor.getColumnIndex( "ata_rating" ) ) ) );
        maxRange.setText( String.format( Locale.getDefault(), "%.1f", cursor.getDouble( cursor.getColumnIndex( "max_rng" ) ) ) );
        hang.setText( String.format( Locale.getDefault(), "%.1f", cursor.getDouble( cursor.getColumnIndex( "hang" ) ) ) );
        speed.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "speed" ) ) ) );
        // Aspect is shown as stored text
        aspect.setText( cursor.getString( cursor.getColumnIndex( "aspect" ) ) );
        // Flags are stored as numbers; any positive value means set
        dogfight.setChecked( cursor.getShort( cursor.getColumnIndex( "dogfight" ) ) > 0 );
        // Snap follows the same rule: a stored 1 checks the box, while 0 or a negative value
        // leaves it cleared
        snap.setChecked( cursor.getShort( cursor.getColumnIndex( "snap" ) ) > 0 );
        // IOC and remarks are copied as plain text
        ioc.setText( cursor.getString( cursor.getColumnIndex( "ioc" ) ) );
        remarks.setText( cursor.getString( cursor.getColumnIndex( "remarks" ) ) );
    }

    private class ViewHolder
    {
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView guidance;
        TextView seekerGeneration;
        TextView ataRating;
        TextView maxRange;
        TextView hang;
        TextView speed;
        TextView aspect;
        CheckBox dogfight;
        CheckBox snap;
        TextView ioc;
        TextView remarks;
    }
}
