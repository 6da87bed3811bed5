/*
 * Binds airborne radar records from a cursor into list rows. newView inflates the radar row and
 * stores its widgets in a ViewHolder held as the view's tag. bindView fills those widgets from the
 * cursor's current row. Most columns are copied as text, but two are interpreted. An empty second
 * function replaces both the second function and its range with placeholders. A target count that
 * is not positive falls back to 1, so a stored 0 shows 1 and a stored 4 shows 4.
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

public class DBAirborneRadarAdapter extends CursorAdapter
{
    /**
     * Each adapter has its own World, which maps the country column to a flag drawable and a
     * country name
     */
    private final World world = new World();

    /**
     * flags goes unchanged to CursorAdapter, which uses it to decide whether to observe the cursor
     */
    public DBAirborneRadarAdapter( final Context context, final Cursor cursor, @SuppressWarnings( "SameParameterValue" ) final int flags )
    {
        super( context, cursor, flags );
    }

    @Override
    public View newView( final Context context, final Cursor cursor, final ViewGroup parent )
    {
        final ViewHolder viewHolder = new ViewHolder();
        final LayoutInflater inflater = LayoutInflater.from( context );
        // The inflated row takes its layout parameters from parent but is not attached, because
        // the list attaches rows itself
        final View view = inflater.inflate( R.layout.cursor_row_air_radar, parent, false );
        viewHolder._id = view.findViewById( R.id.textViewIdSensor );
        viewHolder.flag = view.findViewById( R.id.imageViewCountryFlag );
        viewHolder.country = view.findViewById( R.id.textViewCountrySensor );
        viewHolder.name = view.findViewById( R.id.textViewName );
        viewHolder.gen = view.findViewById( R.id.textViewGen );
        viewHolder.function1 = view.findViewById( R.id.textViewFunction1 );
        viewHolder.range1 = view.findViewById( R.id.textViewRange1 );
        viewHolder.function2 = view.findViewById( R.id.textViewFunction2 );
        viewHolder.range2 = view.findViewById( R.id.textViewRange2 );
        viewHolder.target = view.findViewById( R.id.textViewTarget );
        viewHolder.arc = view.findViewById( R.id.textViewArc );
        viewHolder.ioc = view.findViewById( R.id.textViewIoc );
        viewHolder.remarks = view.findViewById( R.id.textViewRemarks );
        // The holder is stored on the row as its tag
        view.setTag( viewHolder );
        return view;
    }

    @Override
    public void bindView( final View view, final Context context, final Cursor cursor )
    {
        final TextView _id = view.findViewById( R.id.textViewIdSensor );
        final ImageView flag = view.findViewById( R.id.imageViewCountryFlag );
        final TextView country = view.findViewById( R.id.textViewCountrySensor );
        final TextView name = view.findViewById( R.id.textViewName );
        final TextView gen = view.findViewById( R.id.textViewGen );
        final TextView function1 = view.findViewById( R.id.textViewFunction1 );
        final TextView range1 = view.findViewById( R.id.textViewRange1 );
        final TextView function2 = view.findViewById( R.id.textViewFunction2 );
        final TextView range2 = view.findViewById( R.id.textViewRange2 );
        final TextView target = view.findViewById( R.id.textViewTarget ) ;
        final TextView arc = view.findViewById( R.id.textViewArc );
        final TextView ioc = view.findViewById( R.id.textViewIoc );
        final TextView remarks = view.findViewById( R.id.textViewRemarks );
        // The id is read as a long and printed with %d, for example 15 as 15
        _id.setText( String.format( Locale.getDefault(), "%d",cursor.getLong( cursor.getColumnIndex( "_id" ) ) ) );
        flag.setImageResource( world.getRessourceFlag( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        // The country value is read again here to get the name that goes beside the flag
        country.setText( world.getRessourceName( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        name.setText( cursor.getString( cursor.getColumnIndex( "name" ) ) );
        // Generation, the first function and the first range are shown as stored text, with no
        // number formatting
        gen.setText( cursor.getString( cursor.getColumnIndex( "gen" ) ) );
        function1.setText( cursor.getString( cursor.getColumnIndex( "function_1" ) ) );
        range1.setText( cursor.getString( cursor.getColumnIndex( "range_1" ) ) );
        // Radars without a second function show placeholders
        if( cursor.getString( cursor.getColumnIndex( "function_2" ) ).equals( "" ) )
        {
            // For example, a function_2 stored as "" shows "- -" in both the function and range
            // fields, and range_2 is not read
            function2.setText( "- -" );
            range2.setText( "- -" );
        }
        else
        {
            // When a second function is present, it and range_2 are both shown as stored
            function2.setText( cursor.getString( cursor.getColumnIndex( "function_2" ) ) );
            range2.setText( cursor.getString( cursor.getColumnIndex( "range_2" ) ) );
        }
        // A missing target count means a single target
        if( cursor.getInt( cursor.getColumnIndex( "number_target" ) ) > 0 )
            target.setText( String.format( Locale.getDefault(), "%d",cursor.getInt( cursor.getColumnIndex( "number_target" ) ) ) );
        else
            target.setText( "1" );
        // Arc, IOC and remarks are copied as stored text
        arc.setText( cursor.getString( cursor.getColumnIndex( "arc" ) ) );
        ioc.setText( cursor.getString( cursor.getColumnIndex( "ioc" ) ) );
        remarks.setText( cursor.getString( cursor.getColumnIndex( "remarks" ) ) );
    }

    private class ViewHolder
    {
        TextView _id;
        ImageView flag;
        TextView country;
        TextView name;
        TextView gen;
        TextView function1;
        TextView range1;
        TextView function2;
        TextView range2;
        TextView target;
        TextView arc;
        TextView ioc;
        TextView remarks;
    }
}
