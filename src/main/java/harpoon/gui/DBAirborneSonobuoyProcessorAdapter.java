/*
 * Lists airborne sonobuoy processor records, one inflated row per cursor record. newView builds
 * the row from the sonobuoy layout and stores its views in a ViewHolder tag. bindView writes the
 * cursor's current row into those views each time the row is shown. The number column and the four
 * channel columns print as integers in the default locale, while aircraft, processor and remarks
 * are shown as stored. The cursor must provide _id and every column read in bindView.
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

public class DBAirborneSonobuoyProcessorAdapter extends CursorAdapter
{
    /**
     * Each adapter has its own World, which maps the country column to a flag drawable id and a
     * country name
     */
    private final World world = new World();

    /**
     * flags is handed unchanged to CursorAdapter, which uses it to decide whether to watch the
     * cursor for changes
     */
    public DBAirborneSonobuoyProcessorAdapter( final Context context, final Cursor cursor, @SuppressWarnings( "SameParameterValue" ) final int flags )
    {
        super( context, cursor, flags );
    }

    @Override
    public View newView( final Context context, final Cursor cursor, final ViewGroup parent )
    {
        final ViewHolder viewHolder = new ViewHolder();
        final LayoutInflater inflater = LayoutInflater.from( context );
        // Inflating with attach set to false applies the parent's layout parameters but leaves
        // adding the row to the list
        final View view = inflater.inflate( R.layout.cursor_row_sonobuoy, parent, false );
        viewHolder._id = view.findViewById( R.id.textViewIdSensor );
        viewHolder.flag = view.findViewById( R.id.imageViewCountryFlag );
        viewHolder.country = view.findViewById( R.id.textViewCountrySensor );
        viewHolder.aircraft = view.findViewById( R.id.textViewAircraft );
        viewHolder.number = view.findViewById( R.id.textViewNumber );
        viewHolder.asw_processor = view.findViewById( R.id.textViewAswProcessor );
        viewHolder.number_channel = view.findViewById( R.id.textViewNumberChannel );
        viewHolder.search_channel = view.findViewById( R.id.textViewSearchChannel );
        viewHolder.local_channel = view.findViewById( R.id.textViewLocalChannel );
        viewHolder.active_channel = view.findViewById( R.id.textViewActiveChannel );
        viewHolder.remarks = view.findViewById( R.id.textViewRemarks );
        // The holder is kept on the row view as its tag
        view.setTag( viewHolder );
        return view;
    }

    @Override
    public void bindView( final View view, final Context context, final Cursor cursor )
    {
        final TextView _id = view.findViewById( R.id.textViewIdSensor );
        final ImageView flag = view.findViewById( R.id.imageViewCountryFlag );
        final TextView country = view.findViewById( R.id.textViewCountrySensor );
        final TextView aircraft = view.findViewById( R.id.textViewAircraft );
        final TextView number = view.findViewById( R.id.textViewNumber );
        final TextView asw_processor = view.findViewById( R.id.textViewAswProcessor );
        final TextView number_channel = view.findViewById( R.id.textViewNumberChannel );
        final TextView search_channel = view.findViewById( R.id.textViewSearchChannel ) ;
        final TextView local_channel = view.findViewById( R.id.textViewLocalChannel );
        final TextView active_channel = view.findViewById( R.id.textViewActiveChannel );
        final TextView remarks = view.findViewById( R.id.textViewRemarks );
        // The id comes from a long column and prints with %d, so 103 shows as 103
        _id.setText( String.format( Locale.getDefault(), "%d",cursor.getLong( cursor.getColumnIndex( "_id" ) ) ) );
        // The same country value drives both the flag image and the country name below
        flag.setImageResource( world.getRessourceFlag( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        country.setText( world.getRessourceName( cursor.getString( cursor.getColumnIndex( "country" ) ) ) );
        aircraft.setText( cursor.getString( cursor.getColumnIndex( "aircraft" ) ) );
        // number is read as an int and formatted with %d in the default locale, so 4 shows as 4
        number.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "number" ) ) ) );
        asw_processor.setText( cursor.getString( cursor.getColumnIndex( "asw_processor" ) ) );
        // Each of the four channel counts is read and formatted on its own; none is derived from
        // another, so a row can show, for example, 16 channels with 8 search, 4 local and 4 active
        // exactly as stored
        number_channel.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "number_channel" ) ) ) );
        search_channel.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "search_channel" ) ) ) );
        local_channel.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "local_channel" ) ) ) );
        active_channel.setText( String.format( Locale.getDefault(), "%d", cursor.getInt( cursor.getColumnIndex( "active_channel" ) ) ) );
        // Remarks are copied as stored text
        remarks.setText( cursor.getString( cursor.getColumnIndex( "remarks" ) ) );
    }

    private class ViewHolder
    {
        TextView _id;
        ImageView flag;
        TextView country;
        TextView aircraft;
        TextView number;
        TextView asw_processor;
        TextView number_channel;
        TextView search_channel;
        TextView local_channel;
        TextView active_channel;
        TextView remarks;
    }
}
