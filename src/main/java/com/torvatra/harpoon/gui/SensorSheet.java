/*
 * Keeps the sensor and contact ListViews of the main screen in step with one unit. updateSheet
 * binds fresh adapters for the unit's sensors and contacts, updateSheetContact and updateData swap
 * only the contacts, and refresh redraws both lists. The activity must be a MainActivity; its
 * options and map are read once in the constructor and passed to every contact adapter. Redraws
 * are posted to the UI thread with runOnUiThread.
 */
package com.torvatra.harpoon.gui;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.appli.MainActivity;
import com.torvatra.harpoon.appli.Options;
import com.torvatra.harpoon.gis.Map;
import com.torvatra.harpoon.rule.Contact;
import com.torvatra.harpoon.sensor.Sensor;
import com.torvatra.harpoon.unit.Unit;

import java.util.List;

public class SensorSheet {

    private Context context;
    private Activity activity;
    private ListView listViewSensor;
    private ListView listViewContact;
    private SensorSheetAdapter sensorSheetAdapter;
    private ContactSheetAdapter contactSheetAdapter;
    private Unit unit;
    private MainActivity mainActivity;
    private Options options;
    private Map map;

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public SensorSheet(Context context, Activity activity){
        listViewSensor =(ListView) activity.findViewById(R.id.listViewSensor);
        listViewContact = (ListView) activity.findViewById(R.id.listViewContact);
        this.context = context;
        this.activity = activity;
        mainActivity = (MainActivity) this.activity;
        options = mainActivity.getOptions();
        map = mainActivity.getMap();

    }

    public void updateSheet(Unit unit){
        sensorSheetAdapter = new SensorSheetAdapter(context, activity, unit);
        listViewSensor.setAdapter(sensorSheetAdapter);
        // A selected sensor of -1 means no sensor is picked, so all the unit's contacts are
        // listed. Otherwise only that sensor's contacts are listed; for example, selectSensor 1
        // lists the contacts of sensor index 1.
        if(unit.getSelectSensor()==-1){
            // An admiral unit in a group whose figurine is not select2 draws from the group's
            // contacts and sensors instead of its own.
            if(unit.isGroup() && unit.isAdmiral()&&!unit.getFigurine().isSelect2()){
                contactSheetAdapter = new ContactSheetAdapter(context,options, unit.getGroups().getContacts(),map);
            }else{
                contactSheetAdapter = new ContactSheetAdapter(context,options, unit.getContacts(),map);
            }
        }else{
            if(unit.isGroup() && unit.isAdmiral() && !unit.getFigurine().isSelect2()){
                contactSheetAdapter = new ContactSheetAdapter(context,options, ((Sensor) unit.getGroups().getSensors().get(unit.getSelectSensor())).getContacts(),map);
            }else{
                contactSheetAdapter = new ContactSheetAdapter(context,options, ((Sensor) unit.getSensors().get(unit.getSelectSensor())).getContacts(),map);
            }
        }
        listViewContact.setAdapter(contactSheetAdapter);
        // Posts the redraw to the UI thread, so the notification runs there whatever thread calls
        // updateSheet.
        activity.runOnUiThread(() -> {
            sensorSheetAdapter.notifyDataSetChanged();
            contactSheetAdapter.notifyDataSetChanged();
        });
    }

    public void updateSheetContact(List<Contact> contacts){
        contactSheetAdapter = new ContactSheetAdapter(context,options, contacts,map);
        listViewContact.setAdapter(contactSheetAdapter);
        activity.runOnUiThread(() -> contactSheetAdapter.notifyDataSetChanged());
    }

    public void clearSheet(){
        // A null cursor gives zero rows, which empties the sensor list. The contact list and the
        // stored adapters are left as they were.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(context,R.layout.item_sensor_sheet,null,null,null,0);
        listViewSensor.setAdapter(adapter);
    }

    /**
     * Needs updateSheet or updateSheetContact to have run first, because it reuses the existing
     * contact adapter and only replaces its data.
     */
    public void updateData(List<Contact> contacts){
        contactSheetAdapter.setContacts(contacts);
        activity.runOnUiThread(() -> contactSheetAdapter.notifyDataSetChanged());
    }

    public void refresh(){
        activity.runOnUiThread(() -> {
            // sensorSheetAdapter is set only by updateSheet, which also sets the contact adapter,
            // so once it is non-null both lists can be redrawn; before that, nothing happens.
            if (sensorSheetAdapter != null) {
                sensorSheetAdapter.notifyDataSetChanged();
                contactSheetAdapter.notifyDataSetChanged();
            }
        });
    }

}
