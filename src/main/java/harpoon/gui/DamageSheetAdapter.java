/*
 * Lists a naval unit's damages, one row per Damage, showing type, name, status, damage timer, a
 * fix checkbox and the fix timer. The adapter works on a copy of the unit's damage list taken at
 * construction, so its rows reflect that snapshot until a new adapter is built. getView recycles
 * row views through a ViewHolder kept in each view's tag. The fix checkbox writes straight back to
 * the Damage it shows. Fire and Flooding rows show their level; any other damage is handled as an
 * Installation, and the object it wraps decides the type and name.
 */
package harpoon.gui;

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

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.damage.Damage;
import harpoon.damage.Fire;
import harpoon.damage.Flooding;
import harpoon.damage.Installation;
import harpoon.damage.Item;
import harpoon.sensor.Sensor;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Unit;
import harpoon.weapon.Launcher;
import harpoon.weapon.Tube;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DamageSheetAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Activity activity;
    private final MainActivity mainActivity;
    private final Unit unit;
    private final List<Damage> damages;
    private final Typeface tf;


    // ----------------
    // CONSTRUCTOR
    // ----------------
    public DamageSheetAdapter(Context context, Activity activity, Unit unit, Typeface tf) {

        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        // The cast throws if the activity passed in is not a MainActivity.
        this.mainActivity = (MainActivity) activity;
        this.unit = unit;
        // The unit must be a NavalPlateform. The list is copied once, here: the game thread adds
        // to the unit's own list, and updateSheet makes a new adapter after each addition.
        this.damages = new ArrayList<>(((NavalPlateform) unit).getDamages());
        this.tf = tf;
    }

    // ----------------
    // GET COUNT
    // ----------------
    @Override
    public int getCount() {
        return damages.size();
    }

    @Override
    public Object getItem(int position) {
        return damages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions in the copied list.
        return position;
    }

    // ----------------
    // GET VIEW
    // ----------------
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder;
        // Only a freshly inflated row gets its view lookups and its click listener; a recycled row
        // reuses both through its tag.
        if (convertView == null) {

            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.item_damage_sheet, parent, false);

            holder.type = vi.findViewById(R.id.textViewType);
            holder.name = vi.findViewById(R.id.textViewName);
            holder.status = vi.findViewById(R.id.textViewStatus);
            holder.damageTime = vi.findViewById(R.id.textViewDamageTime);
            holder.fix = vi.findViewById(R.id.checkBoxFix);
            holder.fixTime = vi.findViewById(R.id.textViewFixTime);

            // The listener is attached once per inflated view but reads the position from the
            // checkbox tag, which is reset on every bind. A recycled checkbox therefore edits the
            // damage it currently shows, not the one it was first created for.
            holder.fix.setOnClickListener(v -> {
                final int pos = (Integer) v.getTag();
                Damage damage = damages.get(pos);
                damage.setFix(((CompoundButton) v).isChecked());
                // Re-binds the visible rows so the new fix state and any timer change appear.
                notifyDataSetChanged();
            });

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Must be set on every bind, before any click can happen, so the listener sees this row's
        // position.
        holder.fix.setTag(position);

        // SETTING DAMAGE TO VIEW
        Damage damage = damages.get(position);

        // ----------------
        // FILLING type, name, status
        // ----------------

        // FIRE
        if (damage instanceof Fire) {
            holder.type.setText("Fire");
            holder.name.setText("- -");
            holder.status.setText(String.valueOf(((Fire) damage).getLevel()));

            // FLOODING
        } else if (damage instanceof Flooding) {
            holder.type.setText("Flooding");
            holder.name.setText("- -");
            holder.status.setText(String.valueOf(((Flooding) damage).getLevel()));

            // INSTALLATION
        } else {
            // Any damage other than Fire or Flooding is cast to Installation, so another subtype
            // would throw here.
            Installation installation = (Installation) damage;

            // WEAPON - LAUNCHER
            if (installation.getObject() instanceof Launcher) {
                holder.type.setText("Weapon");
                Launcher launcher = (Launcher) installation.getObject();
                holder.name.setText(launcher.getNameLauncher());
                // An empty launcher name falls back to the first ammunition's weapon name. It does
                // so only when that weapon exists and the launcher has exactly one tube or its
                // first tube is not reloading; get(0) needs at least one ammunition entry.
                if (!launcher.getNameLauncher().equals("")) {
                    holder.name.setText(launcher.getNameLauncher());
                } else {
                    if (launcher.getAmmunitions().get(0).getWeapon() != null) {
                        if (launcher.getTubes().size() == 1) {
                            holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                        } else if (!launcher.getTubes().get(0).isReload()) {
                            holder.name.setText(launcher.getAmmunitions().get(0).getWeapon().getName());
                        }
                    }
                }
                holder.status.setText(("Detroyed"));

                // WEAPON = TUBE
            } else if (installation.getObject() instanceof Tube) {
                holder.type.setText("Weapon");
                Tube tube = (Tube) installation.getObject();
                // Tube numbers are zero-based but shown one-based: tube 0 of launcher "A" shows "A
                // Tube #1".
                holder.name.setText(tube.getLauncher().getNameLauncher() + " Tube #" + (tube.getNum() + 1));
                holder.status.setText("Detroyed");

                // SENSOR
            } else if (installation.getObject() instanceof Sensor) {
                holder.type.setText("Sensor");
                Sensor sensor = (Sensor) installation.getObject();
                holder.name.setText(sensor.getName());
                holder.status.setText("Detroyed");

                // ITEM
            } else if (installation.getObject() instanceof Item) {
                holder.type.setText("Installation");
                Item item = (Item) installation.getObject();
                holder.name.setText(item.getType());
                holder.status.setText("Detroyed");
            }
        }

        // ---------------
        // damage Time
        // ---------------
        if (!(damage instanceof Installation)) {
            // Only fire and flooding rows show a damage timer; installation rows show "- -".
            holder.damageTime.setTypeface(this.tf);
            if (damages.get(position).getDamageTimer() != null) {
                holder.damageTime.setText(convertTime(damage.getDamageTimer().getTime()));
            } else {
                holder.damageTime.setText("- -");
            }
        } else {
            holder.damageTime.setText("- -");
        }

        // ----------------
        // Fix CheckBox
        // ----------------

        holder.fix.setChecked(damage.isFix());

        // ----------------
        // Fix Time
        // ----------------
        holder.fixTime.setTypeface(this.tf);
        // The fix timer is shown for any damage type when one is set, and "- -" otherwise.
        if (damages.get(position).getFixTimer() != null) {
            holder.fixTime.setText(convertTime(damage.getFixTimer().getTime()));
        } else {
            holder.fixTime.setText("- -");
        }

        return vi;
    }

    // ----------------
    // GET TIME
    // ----------------
    private String convertTime(long secs) {

        // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as
        // "01:02:05". Hours are not wrapped at 24, so 90000 seconds shows "25:00:00".
        long second = secs % 60;
        long minute = (secs / 60) % 60;
        long hour = secs / 3600;

        return String.format(Locale.getDefault(),"%02d:%02d:%02d", hour, minute, second);
    }

    // ViewHolder
    private class ViewHolder {

        TextView type;
        TextView name;
        TextView status;
        TextView damageTime;
        CheckBox fix;
        TextView fixTime;
    }
}
