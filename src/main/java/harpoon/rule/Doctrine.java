/*
 * Holds a player's engagement settings: radar and sonar emission flags, four integer levels by
 * target domain (air, surface, submarine, land) and a list of weapon release authorizations. The
 * no-argument constructor fills the defaults that every Player built in Player receives.
 */
package harpoon.rule;

import harpoon.weapon.WeaponReleaseAuthorization;

import java.util.ArrayList;
import java.util.List;

public class Doctrine implements TypeRule{
    /**
     * Final and fixed to false by the constructor, with no getter or setter.
     */
    private final boolean nuke;
    private boolean EMCON_Radar;
    private boolean EMCON_Sonar;
    private int WCS_Air;
    private int WCS_Surface;
    private int WCS_Submarin;
    private int WCS_Land;
    private List<WeaponReleaseAuthorization> wras;

    public int getWCS_Air() {
        return WCS_Air;
    }

    public int getWCS_Surface() {
        return WCS_Surface;
    }

    public int getWCS_Submarin() {
        return WCS_Submarin;
    }

    public int getWCS_Land() {
        return WCS_Land;
    }

    public boolean isEMCON_Radar() {
        return EMCON_Radar;
    }

    public boolean isEMCON_Sonar() {
        return EMCON_Sonar;
    }

    public List<WeaponReleaseAuthorization> getWras() {
        return wras;
    }

    public void setWCS_Air(int WCS_Air) {
        this.WCS_Air = WCS_Air;
    }

    public void setWCS_Surface(int WCS_Surface) {
        this.WCS_Surface = WCS_Surface;
    }

    public void setWCS_Submarin(int WCS_Submarin) {
        this.WCS_Submarin = WCS_Submarin;
    }

    public void setWCS_Land(int WCS_Land) {
        this.WCS_Land = WCS_Land;
    }

    public void setEMCON_Radar(boolean EMCON_Radar) {
        this.EMCON_Radar = EMCON_Radar;
    }

    public void setEMCON_Sonar(boolean EMCON_Sonar) {
        this.EMCON_Sonar = EMCON_Sonar;
    }

    public void setWras(List<WeaponReleaseAuthorization> wras) {
        this.wras = wras;
    }
    
    

    /**
     * Defaults are both emission flags false, air 1, surface 2, submarine 2, land 0, and an empty
     * authorization list that setWras may later replace with a caller-owned list.
     */
    public Doctrine() {
        nuke=false;
        EMCON_Radar=false;
        EMCON_Sonar=false;
        WCS_Air=1;
        WCS_Surface=2;
        WCS_Submarin=2;
        WCS_Land=0;
        EMCON_Radar=false;
        EMCON_Sonar=false;
        wras= new ArrayList<>();
    }
    
    
    
    
}
