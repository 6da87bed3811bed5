/*
 * Builds the order dialogs a player opens for one unit: navigation for a surface ship, navigation
 * with depth for a submarine, course, throttle and altitude for an aircraft, sensors, and weapon
 * engagement. Each navigation dialog loads the unit's values into seek bars. Every slider move
 * updates one of the shared fields heading, throttle, depth or altitude and also updates a new
 * Order. Only OK runs the matching change method, which transmits the order's emission, writes the
 * set points onto the unit and redraws the map. The engagement dialog shares its selection state
 * across several listeners: picking a launcher tube or an aircraft weapon rebuilds the target list
 * through Rules.computTargets and sets the weapon flag, and picking a target sets the target flag.
 * Fire is enabled only when both flags are true, and setTarget supplies the contacts that all of
 * this filters.
 */
package harpoon.gui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import harpoon.R;
import harpoon.appli.MainActivity;
import harpoon.com.Order;
import harpoon.geo.Map;
import harpoon.rule.Rules;
import harpoon.rule.Target;
import harpoon.unit.Aircraft;
import harpoon.unit.Airplane;
import harpoon.unit.Helicopter;
import harpoon.unit.NavalPlateform;
import harpoon.unit.Plateform;
import harpoon.unit.Ship;
import harpoon.unit.Submarine;
import harpoon.unit.Unit;
import harpoon.weapon.Launcher;
import harpoon.weapon.Tube;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * Sous menu pour les ordres runs
 *
 */
public class MyDialog {

    /**
     * The same object as activity, cast once in the constructor so the engagement listeners can
     * write their errors to its console.
     */
    private final MainActivity mainActivity;

    /**
     * Contacts given by setTarget. openDialogEngagement hands them to the target adapter and to
     * each Rules.computTargets call as the pool that targets are filtered from.
     */
    private List<Target> contacts;

    private final Activity activity;
    private final Unit unit;
    private final Map map;
    private final Typeface tf;
    private final Context context;
    /**
     * Created only when openDialogEngagement runs for a NavalPlateform; it is null before that and
     * is set back to null at every opening.
     */
    private LauncherDialogAdapter launcherDialogAdapter;
    /**
     * Created only when openDialogEngagement runs for an Aircraft, and nulled at every opening.
     */
    private LoadoutDialogAdapter loadoutDialogAdapter;
    /**
     * Replaced by a new Order each time a navigation dialog opens. The slider listeners add their
     * changes to it, and the change method sends its emission.
     */
    private Order order;
    /**
     * Working values shared by a navigation dialog's sliders and its change method. They start
     * from the unit and reach it only when OK is pressed.
     */
    private int altitude, heading, throttle, depth;

    /**
     * Rounds per shot. It is set to 1 at each engagement opening and cycled by the burst buttons
     * between 1 and the rounds left.
     */
    private int burstQty;
    /**
     * Targets the selected weapon can engage, cleared and refilled on each weapon pick.
     * selectTarget indexes it one-based, so selectTarget 3 means targets.get(2).
     */
    private List<Target> targets;
    /**
     * selectWeapon and selectWeaponChild index the launcher list and its tube list, with -1
     * meaning no tube is selected. selectTarget is one-based: 0 means no target and n means
     * targets.get(n - 1). openDialogEngagement resets these indices.
     */
    private int selectWeapon = -1, selectWeaponChild = -1, selectTarget;
    /**
     * weapon means the selected weapon can fire. target means a target was picked while the weapon
     * was powered, and for a naval launcher also while the tube status was "Standby".
     */
    private boolean weapon = false, target = false;

    /**
     * Constructeur
     * Le paramètre map est nécessaire pour
     * mettre à jour et dessiner la carte et les unités
     * si le contenu était changé via cette fenêtre.
     * @param activity Activité
     * @param context  Contexte.
     * @param tf       Police
     * @param unit     Unité
     * @param map      La carte où s'affiche les unités
     */
    public MyDialog(Activity activity, Context context, Typeface tf, Unit unit, Map map) {
        this.activity = activity;
        // The cast throws ClassCastException unless the activity is a MainActivity, so this dialog
        // can only be built from that activity.
        mainActivity = (MainActivity) activity;
        this.context = context;
        this.tf = tf;
        this.unit = unit;
        this.map = map;
    }

    /**
     * Returns null until openDialogEngagement has run for a naval platform.
     */
    public LauncherDialogAdapter getLauncherDialogAdapter() {
        return launcherDialogAdapter;
    }

    /**
     * Les cibles du contact
     *
     * @param contacts Liste de cibles
     */
    public void setTarget(List<Target> contacts) {
        // Only the reference is kept, so the engagement dialog reads whatever the list holds when
        // it opens and on each weapon pick.
        this.contacts = contacts;
    }

    /**
     * Fenêtre de navigation
     */
    public void openDialogShip() {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_course_throttle);
        dialog.setTitle(context.getResources().getString(R.string.dialog_course_throttle_title));

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonOK = dialog.findViewById(R.id.buttonOK);

        SeekBar seekBarCourse = dialog.findViewById(R.id.seekBarCourse);
        SeekBar seekBarThrottle = dialog.findViewById(R.id.seekBarThrottle);

        TextView textViewCourse = dialog.findViewById(R.id.textViewCourse);
        TextView textViewThrottle = dialog.findViewById(R.id.textViewThrottle);

        // Course starts from the heading set point rather than the current heading, so reopening
        // the dialog during a turn shows the course already ordered. The unit must be a Plateform
        // for this cast.
        heading = (int) ((Plateform) this.unit).getHeadingSetPoint();
        throttle = ((Plateform) this.unit).getThrottle();

        textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
        textViewThrottle.setText((String.format(Locale.getDefault(), "%d", throttle)) + " %");

        // Course runs from 0 to 359 whole degrees. Throttle below runs from 0 to 100 percent.
        seekBarCourse.setMax(359);
        // setProgress runs before the listeners are attached, so loading the unit's values adds
        // nothing to the order.
        seekBarCourse.setProgress(heading);

        seekBarThrottle.setMax(100);
        seekBarThrottle.setProgress(throttle);

        // A new Order, keyed by unit id and player name, is created per opening, so slider moves
        // from a cancelled dialog are never transmitted.
        order = new Order(this.unit.getId(), this.unit.getPlayer().getName());

        // Cancel closes without touching the unit; the heading and throttle left in the fields are
        // overwritten at the next opening.
        buttonCancel.setOnClickListener(view -> dialog.dismiss());
        buttonOK.setOnClickListener(view -> {
            // changeShip transmits the order and writes the heading, the throttle and a speed set
            // point from Ship.initSpeed onto the unit, so this dialog requires a Ship.
            changeShip();
            dialog.dismiss();
        });

        seekBarCourse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The field, the pending order and the label move together on every change,
                // whether or not the user dragged the bar.
                heading = progress;
                order.changeCourse(heading);
                textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarThrottle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Throttle has no lower bound here, unlike the aircraft dialog; 0 percent is
                // accepted.
                throttle = progress;
                order.changeThrottle(throttle);
                textViewThrottle.setText((String.format(Locale.getDefault(), "%d", throttle)) + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
    }

    /**
     * Change la nouvelle navigation
     */
    private void changeShip() {
        ((MainActivity) activity).transmisson(order.getEmission());

        ((Plateform) this.unit).startHeadingChange();
        ((Plateform) this.unit).setHeadingSetPoint(heading);

        ((Plateform) this.unit).setThrottle(throttle);

        ((Plateform) this.unit).setSpeedSetPoint(((Ship) this.unit).initSpeed());

        // The unit's sheet is refreshed before the map is redrawn, after the heading change has
        // started and throttle precedes the speed set point, so initSpeed runs with the new
        // throttle in place.
        map.updateSheet(this.unit);
        map.update();
    }

    /**
     * Fenêtre de navigation en plongée
     */
    public void openDialogSubmarin() {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_course_throttle_depth);
        dialog.setTitle(context.getResources().getString(R.string.dialog_course_throttle_depth_title));

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonOK = dialog.findViewById(R.id.buttonOK);

        SeekBar seekBarCourse = dialog.findViewById(R.id.seekBarCourse);
        SeekBar seekBarThrottle = dialog.findViewById(R.id.seekBarThrottle);
        SeekBar seekBarDepth = dialog.findViewById(R.id.seekBarDepth);

        TextView textViewCourse = dialog.findViewById(R.id.textViewCourse);
        TextView textViewThrottle = dialog.findViewById(R.id.textViewThrottle);
        TextView textViewDepth = dialog.findViewById(R.id.textViewDepth);

        TextView textViewMaxDepth = dialog.findViewById(R.id.textViewMaxDepth);

        // Heading starts from the set point, while depth starts from the submarine's current
        // depth.
        heading = (int) ((Plateform) this.unit).getHeadingSetPoint();
        throttle = ((Plateform) this.unit).getThrottle();
        depth = ((Submarine) this.unit).getDepth();

        if (((Submarine) this.unit).getDepth() == 0) {
            ((Submarine) this.unit).getDamageSurfSpeed();
        } else {
            ((Submarine) this.unit).getDamageSubSpeed();
        }

        textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
        textViewThrottle.setText((String.format(Locale.getDefault(), "%d", throttle)) + " %");
        textViewDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) this.unit).getDepth()));
        // The maximum depth comes from the ship data and is shown beside the slider as its upper
        // limit.
        textViewMaxDepth.setText(String.format(Locale.getDefault(), "%d m", ((Submarine) this.unit).getShipData().getMaxDepth()));

        seekBarCourse.setMax(359);
        seekBarCourse.setProgress(heading);

        seekBarThrottle.setMax(100);
        seekBarThrottle.setProgress(throttle);

        // The depth bar runs from 0 to the maximum depth of the ship data, so a depth order never
        // goes past it. Its maximum is set before its progress, so the current depth is not
        // clamped to the default maximum of 100.
        seekBarDepth.setMax(((Submarine) this.unit).getShipData().getMaxDepth());
        seekBarDepth.setProgress(((Submarine) this.unit).getDepth());

        order = new Order(this.unit.getId(), this.unit.getPlayer().getName());

        buttonCancel.setOnClickListener(view -> dialog.dismiss());
        buttonOK.setOnClickListener(view -> {
            // changeSubmarin sends the order, sets heading, throttle, a speed set point from
            // Submarine.initSpeed and the depth set point, then redraws.
            changeSubmarin();
            dialog.dismiss();
        });

        seekBarCourse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                heading = progress;
                order.changeCourse(heading);
                textViewCourse.setText(String.format(Locale.getDefault(), "%d °", heading));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBarThrottle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                throttle = progress;
                order.changeThrottle(throttle);
                textViewThrottle.setText((String.format(Locale.getDefault(), "%d", throttle)) + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarDepth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each depth change is recorded in the order as well as in the field, so the
                // transmitted order matches what OK applies.
                depth = progress;
                order.changeDepth(depth);
                textViewDepth.setText((String.format(Locale.getDefault(), "%d m", depth)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
    }

    /**
     * Change la nouvelle navigation dans la plongée
     */
    private void changeSubmarin() {
        ((MainActivity) activity).transmisson(order.getEmission());

        ((Plateform) this.unit).startHeadingChange();
        ((Plateform) this.unit).setHeadingSetPoint(heading);

        ((Plateform) this.unit).setThrottle(throttle);

        ((Plateform) this.unit).setSpeedSetPoint(((Submarine) this.unit).initSpeed());

        ((Submarine) this.unit).setDepthSetPoint(depth);

        // Redraws the unit's sheet and then the map once all the submarine's set points are
        // written.
        map.updateSheet(this.unit);
        map.update();
    }

    /**
     * Fenêtre de l'altitude, reheat et altitude pour l'aéronef
     */
    public void openDialogAircraft() {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_course_throttle_altitude);
        dialog.setTitle(context.getResources().getString(R.string.dialog_course_throttle_altitude_title));

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonOK = dialog.findViewById(R.id.buttonOK);

        SeekBar seekBarCourse = dialog.findViewById(R.id.seekBarCourse);
        SeekBar seekBarThrottle = dialog.findViewById(R.id.seekBarThrottle);
        SeekBar seekBarAltitude = dialog.findViewById(R.id.seekBarAltitude);

        TextView textViewCourse = dialog.findViewById(R.id.textViewCourse);
        TextView textViewThrottle = dialog.findViewById(R.id.textViewThrottle);
        TextView textViewThrottle100 = dialog.findViewById(R.id.textViewThrottle100);

        TextView textViewAltitude = dialog.findViewById(R.id.textViewAltitude);
        TextView textViewAltitudeMax = dialog.findViewById(R.id.textViewAltitudeMax);

        // Unlike the ship and submarine dialogs, course starts from the current heading, not from
        // the set point.
        heading = (int) ((Plateform) this.unit).getHeading();
        throttle = ((Plateform) this.unit).getThrottle();
        // Altitude starts from the current altitude; the altitude set point is written only in
        // changeAircraft.
        altitude = ((Aircraft) this.unit).getAltitude();

        textViewCourse.setText(String.format(Locale.getDefault(), "%d", heading) + " °");
        textViewThrottle.setText((String.format(Locale.getDefault(), "%d", throttle)) + " %");
        textViewAltitude.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) this.unit).getAltitude()) + " m");
        // The ceiling comes from the aircraft data and is also the altitude bar's maximum.
        textViewAltitudeMax.setText(String.format(Locale.getDefault(), "%d", ((Aircraft) this.unit).getAircraftData().getCeiling()) + " m");

        seekBarCourse.setMax(359);
        seekBarCourse.setProgress((int) ((Plateform) this.unit).getHeading());

        // Only an Airplane with reheat gets a 110 percent throttle range. A Helicopter, or an
        // Airplane without reheat, is capped at 100.
        if (this.unit instanceof Airplane) {
            if (((Airplane) this.unit).isReheat()) {
                seekBarThrottle.setMax(110);
                textViewThrottle100.setText("110 %");
            } else {
                seekBarThrottle.setMax(100);
                textViewThrottle100.setText("100 %");
            }
        } else {
            seekBarThrottle.setMax(100);
            textViewThrottle100.setText("100 %");
        }

        // The maximum is set before the progress because SeekBar clamps progress to its maximum.
        // For example, a reheat airplane at 105 would show 100 if the bar still had its default
        // maximum of 100.
        seekBarThrottle.setProgress(throttle);

        // Altitude runs from 0 to the ceiling, so an altitude order never exceeds it.
        seekBarAltitude.setMax(((Aircraft) this.unit).getAircraftData().getCeiling());
        seekBarAltitude.setProgress(((Aircraft) this.unit).getAltitude());

        order = new Order(this.unit.getId(), this.unit.getPlayer().getName());

        buttonCancel.setOnClickListener(v -> dialog.dismiss());
        buttonOK.setOnClickListener(v -> {
            // changeAircraft transmits the order, then sets heading, throttle, speed and the
            // altitude set point.
            changeAircraft();
            dialog.dismiss();
        });

        seekBarCourse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                heading = progress;
                order.changeCourse(heading);
                textViewCourse.setText(String.format(Locale.getDefault(), "%d", heading));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarThrottle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Throttle cannot go below 60 once the bar is moved: a value of 45 snaps the bar
                // and the value to 60. A throttle under 60 loaded from the unit is not touched,
                // because setProgress ran before this listener was attached.
                if (progress < 60) {
                    seekBar.setProgress(60);
                    progress = 60;
                }
                throttle = progress;
                order.changeThrottle(throttle);
                textViewThrottle.setText((String.format(Locale.getDefault(), "%d", throttle)) + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekBarAltitude.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The altitude slider's value is recorded in the order and in the field, and only
                // the label is updated until OK is pressed.
                altitude = progress;
                order.changeAltitude(altitude);
                textViewAltitude.setText(String.format(Locale.getDefault(), "%d", altitude));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        dialog.show();
    }

    /**
     * Change la nouvelle navigation, combustion et altitude
     */
    private void changeAircraft() {
        ((MainActivity) activity).transmisson(order.getEmission());

        ((Plateform) this.unit).setHeadingSetPoint(heading);

        ((Plateform) this.unit).setThrottle(throttle);

        // Airplane and Helicopter each provide initSpeed. Any Aircraft that is not an Airplane is
        // cast to Helicopter, so another kind of Aircraft would throw ClassCastException.
        if (this.unit instanceof Airplane) {
            ((Plateform) this.unit).setSpeedSetPoint(((Airplane) this.unit).initSpeed());
        } else {
            ((Plateform) this.unit).setSpeedSetPoint(((Helicopter) this.unit).initSpeed());
        }

        ((Aircraft) this.unit).setAltitudeSetPoint(altitude);

        // The map is redrawn only after the heading, throttle, speed and altitude set points are
        // all on the unit.
        map.updateSheet(this.unit);
        map.update();
    }

    /**
     * Fenêtre des capteurs
     */
    public void openDialogSensor() {
        Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_sensor);
        dialog.setTitle(context.getResources().getString(R.string.dialog_sensor_title));

        ListView listViewDialogSensor = dialog.findViewById(R.id.listViewDialogSensor);
        Button buttonExit = dialog.findViewById(R.id.buttonExit);

        // Exit is the only button. changeSensor only redraws the map, so nothing else is written
        // back to the unit from this method.
        buttonExit.setOnClickListener(v -> {
            changeSensor();
            dialog.dismiss();
        });

        // The adapter gets the unit itself and builds one row per sensor from it.
        SensorDialogAdapter sensorDialogAdapter = new SensorDialogAdapter(this.context, activity, this.unit);
        listViewDialogSensor.setAdapter(sensorDialogAdapter);

        sensorDialogAdapter.notifyDataSetChanged();

        dialog.show();
    }

    /**
     * Change les capteurs
     */
    private void changeSensor() {
        map.update();
    }

    /**
     * Fenêtre des armes
     */
    public void openDialogEngagement() {
        // Clears the adapters, the selection indices and the two flags from any earlier opening
        // so Fire cannot start enabled.
        launcherDialogAdapter = null;
        loadoutDialogAdapter = null;
        weapon = false;
        target = false;
        selectWeapon = -1;
        selectWeaponChild = -1;
        selectTarget = 0;

        Dialog dialog = new Dialog(context, R.style.Theme_Dialog2);
        dialog.setContentView(R.layout.dialog_engagement);
        dialog.setTitle(context.getResources().getString(R.string.dialog_engagement_title));

        Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
        Button buttonFire = dialog.findViewById(R.id.buttonFire);

        ListView listViewWeapon = dialog.findViewById(R.id.listViewWeapon);
        ExpandableListView expandableListViewLauncher = dialog.findViewById(R.id.expandableListViewLauncher);
        ListView listViewTarget = dialog.findViewById(R.id.listViewTarget);

        LinearLayout linearLayoutLauncher = dialog.findViewById(R.id.linearLayoutLauncher);
        LinearLayout linearLayoutLoadout = dialog.findViewById(R.id.linearLayoutLoadout);

        LinearLayout linearLayoutBurst = dialog.findViewById(R.id.linearLayoutBurst);
        Button burstMinus = dialog.findViewById(R.id.burstMinus);
        TextView burstText = dialog.findViewById(R.id.burst);
        Button burstPlus = dialog.findViewById(R.id.burstPlus);

        // Fire starts disabled; each pick then sets it to weapon && target.
        buttonFire.setEnabled(false);

        // The burst controls stay hidden until a weapon is picked. INVISIBLE keeps their space in
        // the layout so the dialog does not change size.
        linearLayoutBurst.setVisibility(View.INVISIBLE);
        burstQty = 1;
        burstText.setText(String.format(Locale.getDefault(), "%d", burstQty));

        // A naval platform uses the expandable list, with one group per launcher and one child per
        // tube. An aircraft uses the flat loadout list. A unit that is neither gets no weapon
        // adapter.
        if (this.unit instanceof NavalPlateform) {
            listViewWeapon.setVisibility(View.GONE);
            linearLayoutLauncher.setVisibility(View.VISIBLE);
            linearLayoutLoadout.setVisibility(View.GONE);
            expandableListViewLauncher.setVisibility(View.VISIBLE);

            launcherDialogAdapter = new LauncherDialogAdapter(this.context, activity, this.unit);
            expandableListViewLauncher.setAdapter(launcherDialogAdapter);
        } else if (this.unit instanceof Aircraft) {
            listViewWeapon.setVisibility(View.VISIBLE);
            linearLayoutLauncher.setVisibility(View.GONE);
            linearLayoutLoadout.setVisibility(View.VISIBLE);
            expandableListViewLauncher.setVisibility(View.GONE);

            loadoutDialogAdapter = new LoadoutDialogAdapter(this.context, activity, this.unit);
            listViewWeapon.setAdapter(loadoutDialogAdapter);
        }

        // The target adapter first shows all contacts. A weapon pick swaps in the filtered targets
        // list.
        TargetDialogAdapter targetDialogAdapter = new TargetDialogAdapter(this.context, contacts);
        listViewTarget.setAdapter(targetDialogAdapter);

        // A new list is created at each opening. Each weapon pick clears and refills it, and the
        // adapter is given it again.
        targets = new ArrayList<>();

        // The upper bound is the rounds left for the selected weapon. burstPlus wraps around: with
        // 3 rounds left, the count goes 1, 2, 3, 1.
        burstPlus.setOnClickListener(view -> {
            int numberMax;

            if (this.unit instanceof NavalPlateform) {
                if (this.unit.isGroup()) {
                    // For a group, the launchers come from the group rather than the unit. The
                    // ammunition index is the one selected in the chosen tube.
                    numberMax = this.unit.getGroups().getLaunchers().get(selectWeapon).getAmmunitions().get(this.unit.getGroups().getLaunchers().get(selectWeapon).getTubes().get(selectWeaponChild).getSelectAmmunition()).getCurrent();
                } else {
                    numberMax = ((NavalPlateform) this.unit).getLaunchers().get(selectWeapon).getAmmunitions().get(((NavalPlateform) this.unit).getLaunchers().get(selectWeapon).getTubes().get(selectWeaponChild).getSelectAmmunition()).getCurrent();
                }
            } else {
                // For an aircraft, the loadout in use is the one at getNumAirOrdnance, and
                // selectWeapon indexes its weapons.
                numberMax = ((Aircraft) this.unit).getAirOrdnances().get(((Aircraft) this.unit).getNumAirOrdnance()).getWeapons().get(selectWeapon).getCurrentNumber();
            }

            if (burstQty >= numberMax) {
                burstQty = 1;
            } else {
                burstQty++;
            }
            burstText.setText(String.format(Locale.getDefault(), "%d", burstQty));
        });

        // burstMinus wraps the other way: with 3 rounds left, the count goes 1, 3, 2, 1.
        burstMinus.setOnClickListener(view -> {
            int numberMax;

            if (this.unit instanceof NavalPlateform) {
                if (this.unit.isGroup()) {
                    numberMax = this.unit.getGroups().getLaunchers().get(selectWeapon).getAmmunitions().get(this.unit.getGroups().getLaunchers().get(selectWeapon).getTubes().get(selectWeaponChild).getSelectAmmunition()).getCurrent();
                } else {
                    numberMax = ((NavalPlateform) this.unit).getLaunchers().get(selectWeapon).getAmmunitions().get(((NavalPlateform) this.unit).getLaunchers().get(selectWeapon).getTubes().get(selectWeaponChild).getSelectAmmunition()).getCurrent();
                }
            } else {
                numberMax = ((Aircraft) this.unit).getAirOrdnances().get(((Aircraft) this.unit).getNumAirOrdnance()).getWeapons().get(selectWeapon).getCurrentNumber();
            }
            if (burstQty <= 1) {
                burstQty = numberMax;
            } else {
                burstQty--;
            }
            burstText.setText(String.format(Locale.getDefault(), "%d", burstQty));
        });

        // Only the aircraft layout shows this flat list. The position becomes selectWeapon, and
        // targets are computed with tube index -1 because a loadout has no tubes.
        listViewWeapon.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            Launcher weaponLauncher;
            arg1.setSelected(true);
            selectWeapon = position;

            targets.clear();
            Rules.computTargets(unit, selectWeapon, -1, contacts, targets);
            // The target list is rebuilt, so the target is picked again from it.
            target = false;
            selectTarget = 0;
            targetDialogAdapter.setTargets(targets);
            targetDialogAdapter.notifyDataSetChanged();

            if (this.unit instanceof Aircraft) {
                // Sets weapon to true only when the weapon has power and at least one round left,
                // and to false otherwise.
                weapon = ((Aircraft) this.unit).getAirOrdnances().get(((Aircraft) this.unit).getNumAirOrdnance()).getWeapons().get(selectWeapon).isPower()
                        && ((Aircraft) this.unit).getAirOrdnances().get(((Aircraft) this.unit).getNumAirOrdnance()).getWeapons().get(selectWeapon).getCurrentNumber() > 0;
            } else if (this.unit.isGroup()) {
                // Group branch: the launcher comes from the group's launchers, and the tube from
                // selectWeaponChild.
                weaponLauncher = this.unit.getGroups().getLaunchers().get(selectWeapon);
                int index = weaponLauncher.getTubes().get(selectWeaponChild).getSelectAmmunition();
                Tube tube = weaponLauncher.getTubes().get(selectWeaponChild);
                Rules.computTargets(this.unit, selectWeapon, selectWeaponChild, contacts, targets);
                if ((weaponLauncher.isPower() && tube.isReload() && (tube.getSelectAmmunition() > 0))
                        || (!tube.isReload() && weaponLauncher.getAmmunitions().get(index).getCurrent() > 0)) {
                    weapon = true;
                }
            } else {
                // Single naval platform branch: the same test as the group branch, but on the
                // unit's own launchers.
                weaponLauncher = ((NavalPlateform) this.unit).getLaunchers().get(selectWeapon);
                int index = weaponLauncher.getTubes().get(selectWeaponChild).getSelectAmmunition();
                Tube tube = weaponLauncher.getTubes().get(selectWeaponChild);
                Rules.computTargets(this.unit, selectWeapon, selectWeaponChild, contacts, targets);
                if ((weaponLauncher.isPower() && tube.isReload() && (tube.getSelectAmmunition() > 0))
                        || (!tube.isReload() && weaponLauncher.getAmmunitions().get(index).getCurrent() > 0)) {
                    weapon = true;
                }
            }
            // Fire is enabled only if a valid target had already been picked. Because the target
            // flag was just cleared above, Fire ends up disabled after every weapon pick.
            if (weapon && target) {
                buttonFire.setEnabled(true);
            } else {
                buttonFire.setEnabled(false);
            }
            // The burst controls are shown once any weapon row has been picked.
            linearLayoutBurst.setVisibility(View.VISIBLE);
        });

        // A tube click toggles it: clicking the selected tube again deselects it, and clicking
        // another tube selects it and repaints both rows.
        expandableListViewLauncher.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            try {
                Launcher launcherWeapon;

                // Converts the group and child pair into the list's flat position so the matching
                // row view can be found. getChildAt returns null for a row with no view, so the
                // colour is set only when one exists.
                int position = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
                // si éteint
                if (selectWeapon == groupPosition && selectWeaponChild == childPosition) {
                    if (expandableListViewLauncher.getChildAt(position) != null) {
                        // Dark grey marks an unselected tube row, and blue marks the selected one.
                        expandableListViewLauncher.getChildAt(position).setBackgroundColor(Color.rgb(40, 40, 40));
                    }
                    // After deselection both indices are -1, the burst controls are hidden and
                    // weapon is false, so Fire ends up disabled.
                    selectWeapon = -1;
                    selectWeaponChild = -1;
                    linearLayoutBurst.setVisibility(View.INVISIBLE);
                    weapon = false;
                }
                // si allumé
                else {
                    if (expandableListViewLauncher.getChildAt(position) != null) {
                        expandableListViewLauncher.getChildAt(position).setBackgroundColor(Color.rgb(0, 96, 128));
                    }

                    // Only a previous selection has a row to repaint. When selectWeaponChild is
                    // -1, no tube was selected before.
                    if (selectWeaponChild != -1) {
                        int previous = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(selectWeapon, selectWeaponChild));
                        if (expandableListViewLauncher.getChildAt(previous) != null) {
                            expandableListViewLauncher.getChildAt(previous).setBackgroundColor(Color.rgb(40, 40, 40));
                        }
                    }

                    selectWeapon = groupPosition;
                    selectWeaponChild = childPosition;
                    // The target list is rebuilt for the new tube, so a target picked for the
                    // previous tube cannot stay selected.
                    targets.clear();

                    if (selectWeapon > -1 && selectWeaponChild > -1) {
                        if (this.unit.isGroup()) {
                            launcherWeapon = this.unit.getGroups().getLaunchers().get(selectWeapon);
                        } else {
                            launcherWeapon = ((NavalPlateform) this.unit).getLaunchers().get(selectWeapon);
                        }
                        Tube tube = launcherWeapon.getTubes().get(selectWeaponChild);
                        Rules.computTargets(this.unit, selectWeapon, selectWeaponChild, contacts, targets);
                        target = false;
                        selectTarget = 0;
                        targetDialogAdapter.setTargets(targets);
                        targetDialogAdapter.notifyDataSetChanged();

                        // && binds tighter than ||, so power applies only to a reloading tube. A
                        // non-reloading tube needs only rounds left in its selected ammunition.
                        weapon = (launcherWeapon.isPower()
                                && tube.isReload()
                                && (tube.getSelectAmmunition() > 0))
                                || (!tube.isReload() && launcherWeapon.getAmmunitions().get(tube.getSelectAmmunition()).getCurrent() > 0);

                        // Burst is offered only when the launcher has one tube. A launcher with 4
                        // tubes hides the burst controls.
                        if (launcherWeapon.getTubes().size() > 1) {
                            linearLayoutBurst.setVisibility(View.INVISIBLE);
                        } else { // si un seul tube, alors la burst est possible
                            linearLayoutBurst.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Fire is enabled only when the chosen tube can fire and a target has been picked
                // since this selection.
                buttonFire.setEnabled(weapon && target);
                // stick aux cibles de la carte
                map.setSelectWeapon(selectWeapon);
                map.setSelectWeaponChild(selectWeaponChild);

                map.updateLazyWeaponSheet();
                // Redraws the launcher rows after the selection change.
                launcherDialogAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception in this listener is written to the console. The click is still
                // reported as handled, so the list does nothing else with it.
                mainActivity.writeConsoleInside("Erreur dans MyDialog/expandableListViewLauncher écouteur : " + e, true, false);
            }
            return true;
        });

        listViewTarget.setOnItemClickListener((arg0, arg1, position, arg3) -> {
            try {
                arg1.setSelected(true);
                // The list position is 0-based, and selectTarget is 1-based so that 0 can mean no
                // target.
                selectTarget = position + 1;

                if (selectTarget > 0) {
                    if (this.unit instanceof NavalPlateform) {
                        if (!this.unit.isGroup()) {
                            // A naval target pick counts only when the selected launcher is
                            // powered and its selected tube reports "Standby". If no tube is
                            // selected, get(-1) throws, the catch logs the error, and Fire keeps
                            // its previous state.
                            if (((NavalPlateform) this.unit).getLaunchers().get(selectWeapon).isPower() && ((NavalPlateform) this.unit).getLaunchers().get(selectWeapon).getTubes().get(selectWeaponChild).getStatus().equals("Standby")) {
                                target = true;
                            }
                        } else {
                            if (this.unit.getGroups().getLaunchers().get(selectWeapon).isPower() && this.unit.getGroups().getLaunchers().get(selectWeapon).getTubes().get(selectWeaponChild).getStatus().equals("Standby")) {
                                target = true;
                            }
                        }
                    } else if (this.unit instanceof Aircraft) {
                        // For an aircraft, the selected weapon only needs to be powered; its
                        // remaining rounds are checked when the weapon is picked.
                        if (((Aircraft) this.unit).getAirOrdnances().get(((Aircraft) this.unit).getNumAirOrdnance()).getWeapons().get(selectWeapon).isPower()) {
                            target = true;
                        }
                    }
                } else {
                    target = false;
                }
                // Fire is re-evaluated on each target pick from both flags.
                buttonFire.setEnabled(weapon && target);
            } catch (Exception e) {
                mainActivity.writeConsoleInside("Erreur dans MyDialog/ListViewTagerget écouteur : " + e, true, false);
            }
        });

        buttonCancel.setOnClickListener(v -> dialog.dismiss());
        buttonFire.setOnClickListener(v -> {
            // changeEngagement sends the fire command using the current selection, and the map is
            // redrawn before the dialog closes.
            changeEngagement();
            dialog.dismiss();
        });

        if (this.unit instanceof NavalPlateform) {
            // Refreshes whichever weapon adapter was created for the unit, then refreshes the
            // targets.
            launcherDialogAdapter.notifyDataSetChanged();
        } else if (this.unit instanceof Aircraft) {
            loadoutDialogAdapter.notifyDataSetChanged();
        }
        targetDialogAdapter.notifyDataSetChanged();

        dialog.show();
    }

    /**
     * Envoi de la commande de tir
     */
    private void changeEngagement() {
        try {
            if (this.unit instanceof Submarine) {
                // A shot needs both a weapon and a target. selectTarget - 1 turns the one-based
                // choice into the list index.
                if (selectWeapon > -1 && selectTarget > 0) {
                    map.openFireTarget(unit, targets.get(selectTarget - 1), selectWeapon, selectWeaponChild, burstQty);
                    // After a submarine fires, the ammunition selection of the launcher's selected
                    // tube is set to 0. A submarine also passes its chosen tube index.
                    map.orderOpenFireTarget(unit, targets.get(selectTarget - 1), selectWeapon, burstQty);
                    ((Submarine) this.unit).getLaunchers().get(selectWeapon).getTubes().get(((Submarine) this.unit).getLaunchers().get(selectWeapon).getSelectTube()).setSelectAmmunition(0);
                }
            } else {
                if (selectWeapon > -1 && selectTarget > 0) {
                    // Other units always pass tube 0, whatever tube was clicked.
                    map.openFireTarget(unit, targets.get(selectTarget - 1), selectWeapon, 0, burstQty);
                    map.orderOpenFireTarget(unit, targets.get(selectTarget - 1), selectWeapon, burstQty);
                }
            }
        } catch (Exception e) {
            // A failed shot is only logged. The map is redrawn in every case.
            mainActivity.writeConsoleInside("Erreur dans MyDialog/changeEngagement : " + e, true, false);
        }
        map.update();
    }

    /**
     * Lets other code refresh the launcher rows while the engagement dialog is open. It does
     * nothing if no launcher adapter exists.
     */
    public void updateEngement() {
        if (launcherDialogAdapter != null) {
            launcherDialogAdapter.notifyDataSetChanged();
        }
    }
}
