/*
 * Abstract base for groups that holds a name, a doctrine, a selected flag, four int selection
 * indices and four lists of unit groups, contacts, sensors and launchers. The getters return the
 * live lists, so callers add and remove entries directly.
 */
package harpoon.gfx;

import harpoon.rule.Contact;
import harpoon.rule.Doctrine;
import harpoon.sensor.Sensor;
import harpoon.weapon.Launcher;

import java.util.ArrayList;
import java.util.List;

public abstract class Group {
    private boolean selected = false;
    private String name;
    private Doctrine doctrine;
    /**
     * Selection indices start at -1, which no list index can be; the setters store any value
     * without checking list sizes, so readers must check bounds.
     */
    private int selectUnitGroup = -1;
    private int selectContact = -1;
    private int selectWeapon = -1;
    private int selectWeaponChild = -1;
    /**
     * The lists are final and created once, so list references held by callers stay valid for as
     * long as the group exists.
     */
    private final List<UnitGroup> unitGroups = new ArrayList<UnitGroup>();
    private final List<Contact> contacts = new ArrayList<Contact>() ;
    private final List<Sensor> sensors = new ArrayList<Sensor>();
    private final List<Launcher> launchers = new ArrayList<Launcher>();

    public boolean isSelected() { return selected;}
    public String getName() {
        return name;
    }
    public Doctrine getDoctrine() { return doctrine; }
    public int getSelectUnitGroup() { return selectUnitGroup; }
    public int getSelectContact() { return selectContact; }
    public int getSelectWeapon() { return selectWeapon; }
    public int getSelectWeaponChild() { return selectWeaponChild; }
    public List<UnitGroup> getUnitGroups() {return unitGroups; }
    public List<Contact> getContacts(){ return contacts; }
    public List<Sensor> getSensors(){ return sensors; }
    public List<Launcher> getLaunchers(){ return launchers; }

    public void setSelected(boolean selected) {this.selected = selected;}
    public void setName(String name) {this.name = name;}
    public void setDoctrine(Doctrine doctrine) {this.doctrine = doctrine; }
    public void setSelectUnitGroup(int selectUnitGroup) {this.selectUnitGroup = selectUnitGroup; }
    public void setSelectContact(int selectContact) {this.selectContact = selectContact; }
    public void setSelectWeapon(int selectWeapon) {this.selectWeapon = selectWeapon; }
    public void setSelectWeaponChild(int selectWeaponChild) {this.selectWeaponChild = selectWeaponChild; }

}
