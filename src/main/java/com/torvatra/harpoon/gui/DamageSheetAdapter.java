/*
 * Lists the damages of one naval unit, one row per entry, and lets the player mark each damage as
 * being fixed. It keeps the list it got from the unit at construction and reads it on every call,
 * so the rows match the list as it stands when the view redraws. getView reuses rows through a
 * holder and labels each entry by its kind: fire, flooding, or a destroyed launcher, tube, sensor
 * or item. It formats the damage and fix timers as hh:mm:ss. Ticking the checkbox writes the fix
 * flag back into the damage itself.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.damage.Damage;
import com.torvatra.harpoon.damage.Fire;
import com.torvatra.harpoon.damage.Flooding;
import com.torvatra.harpoon.damage.Installation;
import com.torvatra.harpoon.damage.Item;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.unit.NavalPlateform;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.weapon.Launcher;
import com.torvatra.harpoon.weapon.Tube;

import java.util.List;
import java.util.Locale;

public class DamageSheetAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private Activity activity;
    private MainActivity mainActivity;
    private Unit unit;
    private List<Damage> damages;
    private Typeface tf;

    public DamageSheetAdapter(Context context, Activity activity, Unit unit, Typeface tf)
    {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        // The activity must be a MainActivity, or this cast fails.
        this.mainActivity = (MainActivity)activity;
        this.unit = unit;
        this.damages = ((NavalPlateform)unit).getDamages();
        this.tf = tf;
    }

    @Override
    public int getCount()
    {
        return damages.size();
    }

    @Override
    public Object getItem(int position)
    {
        return damages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an id follows the position and not the damage if the list
        // changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_damage_sheet, parent, false);
            holder.type = convertView.findViewById(R.id.textViewType);
            holder.name = convertView.findViewById(R.id.textViewName);
            holder.status = convertView.findViewById(R.id.textViewStatus);
            holder.damageTime = convertView.findViewById(R.id.textViewDamageTime);
            holder.fix = convertView.findViewById(R.id.checkBoxFix);
            holder.fixTime = convertView.findViewById(R.id.textViewFixTime);

            // Set once per inflated row. The position is read from the checkbox tag at click time,
            // so a reused row updates the damage it shows now, not the one it was built for.
            holder.fix.setOnClickListener(v -> {
                int pos = (int) v.getTag();
                if(((CompoundButton)v).isChecked())
                {
                    damages.get(pos).setFix(true);
                }
                else
                {
                    damages.get(pos).setFix(false);
                }
                notifyDataSetChanged();
            });

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind, so the click listener above finds the current position.
        holder.fix.setTag(position);

        Damage damage = damages.get(position);

        if(damage instanceof Fire)
        {
            holder.type.setText("Fire");
            holder.name.setText("- -");
            holder.status.setText(String.valueOf(((Fire) damage).getLevel()));
        }
        else if(damage instanceof Flooding)
        {
            holder.type.setText("Flooding");
            holder.name.setText("- -");
            holder.status.setText(String.valueOf(((Flooding) damage).getLevel()));
        }
        else if(((Installation) damage).getObject() instanceof Launcher)
        {
            holder.type.setText("Weapon");

            Launcher launcher = (Launcher)(((Installation) damages.get(position)).getObject());

            holder.name.setText(launcher.getNameLauncher());

            // Unnamed launchers are labelled after the weapon they carry
            if(!launcher.getNameLauncher().equals(""))
                holder.name.setText(launcher.getNameLauncher());
            else if(launcher.getAmmunitions().get(0).getWeapon() != null)
            {
                // With several tubes, the weapon name is used only while the first tube is not
                // reloading. Otherwise the empty launcher name set above stays, so a two-tube
                // launcher whose first tube is reloading shows a blank name.
                if(launcher.getTubes().size() == 1)
                    holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                else if(!launcher.getTubes().get(0).isReload())
                    holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
            }

            holder.status.setText("Detroyed");
        }
        else if(((Installation) damage).getObject() instanceof Tube)
        {
            holder.type.setText("Weapon");

            Tube tube = (Tube)(((Installation) damages.get(position)).getObject());
            // Tube numbers start at zero, so tube 0 shows as "Tube #1".
            holder.name.setText(tube.getLauncher().getNameLauncher() + " Tube #" + String.valueOf(tube.getNum() + 1));
            holder.status.setText("Detroyed");
        }
        else if(((Installation) damage).getObject() instanceof Sensor)
        {
            holder.type.setText("Sensor");
            holder.name.setText(((Sensor) ((Installation) damages.get(position)).getObject()).getName());
            holder.status.setText("Detroyed");
        }
        else if(((Installation) damage).getObject() instanceof Item)
        {
            holder.type.setText("Installation");
            holder.name.setText(((Item) ((Installation) damages.get(position)).getObject()).getType());
            holder.status.setText("Detroyed");
        }

        holder.damageTime.setTypeface(tf);
        // A damage with no timer shows zero time instead of failing on a null timer.
        if(damages.get(position).getDamageTimer() != null)
            holder.damageTime.setText(convertTime(damage.getDamageTimer().getTime()));
        else
            holder.damageTime.setText("00:00:00");

        // Set on every bind, so a reused row never keeps the previous damage's tick.
        holder.fix.setChecked(damage.isFix());

        holder.fixTime.setTypeface(tf);

        if(damages.get(position).getFixTimer() != null)
            holder.fixTime.setText(convertTime(damage.getFixTimer().getTime()));
        else
        {
            holder.fixTime.setText("00:00:00");
        }

        return convertView;
    }

    // Formats a duration in seconds as hh:mm:ss
    private String convertTime(long time)
    {
        // Example: 3725 gives 5 seconds, 62 % 60 = 2 minutes and 1 hour, so "01:02:05". Hours do
        // not wrap, so 90000 gives "25:00:00".
        long sec = time % 60;
        long min = (time / 60) % 60;
        long hr = time / 3600;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hr, min, sec);
    }


    /**
     * Row widgets found once per inflated row and kept as the row's tag.
     */
    private class ViewHolder
    {
        TextView name;
        TextView type;
        TextView status;
        TextView damageTime;
        CheckBox fix;
        TextView fixTime;
    }
}
