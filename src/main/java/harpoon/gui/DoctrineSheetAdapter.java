/*
 * Shows one row per weapon release authorization of a player's doctrine, with the weapon's name
 * and four drop-down lists, and writes each choice straight back into that authorization. The
 * constructor takes the authorization list from the doctrine and builds four choice adapters from
 * string-array resources. getView binds a new or recycled row, attaches those shared adapters and
 * fresh selection listeners, then moves the spinners to the stored values. Stored values count
 * from 1 while spinner positions count from 0, so every read subtracts one and every write adds
 * one.
 */
package harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import harpoon.R;
import harpoon.rule.Player;
import harpoon.weapon.WeaponReleaseAuthorization;

import java.util.List;

//----------------------------------------------------------------------------------------------------------------------
public class DoctrineSheetAdapter extends BaseAdapter
{
    /**
     * Inflates row layouts; built once from the constructor's context.
     */
    private final LayoutInflater inflater;
    /**
     * The list returned by the doctrine; the setters called on its entries are how a selection
     * reaches the player's doctrine, and its size and order define the rows.
     */
    private final List<WeaponReleaseAuthorization> wras;
    /**
     * Choice lists for the four spinners, in the order WPS, SPS, AFR, SD; one instance of each is
     * shared by every row, so none holds row-specific state.
     */
    private final ArrayAdapter spinnerAdapter1;
    private final ArrayAdapter spinnerAdapter2;
    private final ArrayAdapter spinnerAdapter3;
    private final ArrayAdapter spinnerAdapter4;
    private final Activity activity;



    //------------------------------------------------------------------------------------------------------------------
    public DoctrineSheetAdapter(Context context, Activity activity, Player player)
    {
        inflater = LayoutInflater.from(context);
        this.activity = activity;

        // Rows follow this list; entries added or removed later show only after the adapter is
        // notified.
        wras = player.getDoctrine().getWras();

        // Each adapter reads its entries from a string array, and the entry at spinner position p
        // stands for stored value p + 1.
        spinnerAdapter1 = ArrayAdapter.createFromResource(context, R.array.WPS, R.layout.spinner_text_default);
        spinnerAdapter2 = ArrayAdapter.createFromResource(context, R.array.SPS, R.layout.spinner_text_default);
        spinnerAdapter3 = ArrayAdapter.createFromResource(context, R.array.AFR, R.layout.spinner_text_default);
        spinnerAdapter4 = ArrayAdapter.createFromResource(context, R.array.SD, R.layout.spinner_text_default);
        // Open drop-downs use their own layout, separate from the closed-spinner layout given at
        // creation.
        spinnerAdapter1.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapter3.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
        spinnerAdapter4.setDropDownViewResource(R.layout.spinner_text_default_dropdown);
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int getCount()
    {
        return wras.size();
    }



    //----------------------------------------------------------------------------------------------------------------------
    public Object getItem(int position)
    {
        // Returns the authorization itself; position must lie between 0 and getCount() - 1.
        return wras.get(position);
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A new row is inflated and its views looked up once, then kept in a holder on the view's
        // tag; a recycled row reuses that holder and skips the lookups.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wra_sheet, parent, false);
            holder.name = convertView.findViewById(R.id.textViewWeaponName);
            holder.wps = convertView.findViewById(R.id.spinnerWPS);
            holder.sps = convertView.findViewById(R.id.spinnerSPS);
            holder.afr = convertView.findViewById(R.id.spinneAFR);
            holder.sd = convertView.findViewById(R.id.spinnerSD);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(wras.get(position).getWeapon().getName());
        // Setting the adapters again on a recycled row changes nothing visible, since the same
        // four instances are reused.
        holder.wps.setAdapter(spinnerAdapter1);
        holder.sps.setAdapter(spinnerAdapter2);
        holder.afr.setAdapter(spinnerAdapter3);
        holder.sd.setAdapter(spinnerAdapter4);


        // Listeners are replaced on each bind, so a recycled row's spinners write into the
        // authorization of the row it now shows, reached through the captured final position.
        holder.wps.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id)
            {
                // WPS starts at 1
                if (wras.get(position).getWPS() != spinnerPosition + 1)
                {
                    // The guard skips the write when the spinner reports the value already stored,
                    // as after setSelection below; for example a stored WPS of 3 selects position
                    // 2, and 2 + 1 is 3, so nothing is written.
                    wras.get(position).setWPS(spinnerPosition + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Do nothing
            }
        });

        holder.sps.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id)
            {
                // SPS starts at 1
                if (wras.get(position).getSPS() != spinnerPosition + 1)
                {
                    wras.get(position).setSPS(spinnerPosition + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Do nothing
            }
        });

        holder.afr.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerPosition, long id)
            {
                // Same mapping as WPS: spinner position 0 stores AFR 1.
                if (wras.get(position).getAFR() != spinnerPosition + 1)
                {
                    wras.get(position).setAFR(spinnerPosition + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Do nothing
            }
        });

        holder.sd.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int spinnerPosition, long id)
            {
                // Spinner position p stores SD p + 1; the third entry stores 3.
                if (wras.get(position).getSD() != spinnerPosition + 1)
                {
                    wras.get(position).setSD(spinnerPosition + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
                // Do nothing
            }
        });

        // Moves the spinners to the stored values, converted back to 0-based; a stored WPS of 1
        // selects the first entry. Only WPS and SPS are positioned here.
        holder.wps.setSelection(wras.get(position).getWPS() - 1);
        holder.sps.setSelection(wras.get(position).getSPS() - 1);

        return convertView;
    }



    //------------------------------------------------------------------------------------------------------------------
    @Override
    public long getItemId(int position)
    {
        // The row index serves as the id, so an id names a row slot rather than a particular
        // authorization.
        return position;
    }



    //------------------------------------------------------------------------------------------------------------------
    private class ViewHolder
    {
        /**
         * Views of one row, looked up once when the row is inflated and reused on every later
         * bind.
         */
        TextView name;
        Spinner wps;
        Spinner sps;
        Spinner afr;
        Spinner sd;
    }
}
//----------------------------------------------------------------------------------------------------------------------
