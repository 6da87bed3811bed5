package com.torvatra.harpoon.sensor;

import com.torvatra.harpoon.audio.SoundManager;
import com.torvatra.harpoon.rule.Sea;
import com.torvatra.harpoon.unit.Aircraft;
import com.torvatra.harpoon.unit.Missile;
import com.torvatra.harpoon.unit.Plateform;
import com.torvatra.harpoon.unit.Ship;
import com.torvatra.harpoon.unit.Submarine;
import com.torvatra.harpoon.unit.Torpedo;
import com.torvatra.harpoon.unit.Unit;
import com.torvatra.harpoon.zutil.Util;

/**
 * Sonar detection for surface and underwater units. Aircraft and missiles are never detected,
 * whatever the state or range.
 */
public class Sonar extends Sensor {

    private double activeRange;
    private double passiveRange;
    private String frequenceBand;

    private Sea sea;
    private SoundManager soundManager; // pour lancer les sons

    private int pingedSoundId;
    private long oldDelay = 0;

    // sonar générique pour missile homing
    public Sonar(double activeRange, double passiveRange, int coordX, int coordY, Sea sea, SoundManager soundManager) {

        // The function "HF" is what makes playPing choose the torpedo ping, so every homing sonar
        // gets that sound.
        super("Homing Sonar","Generic","HF",14, coordX,coordY);

        this.activeRange=activeRange;
        this.passiveRange=passiveRange;
        this.sea=sea;
        this.soundManager=soundManager;
    }

    public Sonar(String name, String type, String function, double activeRange, double passiveRange, String frequenceBand, int coordX, int coordY, Sea sea, SoundManager soundManager) {

        super(name,type,function,6, coordX,coordY);

        // A sonar with active capability ends at 6 + 8 = 14, the same value the homing constructor
        // passes.
        if (activeRange > 0) this.provide+=8;// le provide = 6 par default seulement si active range =0

        this.activeRange=activeRange;
        this.passiveRange=passiveRange;
        this.frequenceBand=frequenceBand;
        this.sea=sea;
        this.soundManager=soundManager;
    }

    public double getActiveRange() {
        return activeRange;
    }

    public double getPassiveRange() {
        return passiveRange;
    }

    public String getFrequenceBand() {
        return frequenceBand;
    }

    public int getPingedSoundId() {
        return pingedSoundId;
    }

    public long getOldDelay() {
        return oldDelay;
    }

    public void setActiveRange(double activeRange) {
        this.activeRange = activeRange;
    }

    public void setPassiveRange(double passiveRange) {
        this.passiveRange = passiveRange;
    }

    public void setFrequenceBand(String frequenceBand) {
        this.frequenceBand = frequenceBand;
    }

    public void setPingedSoundId(int pingedSoundId) {
        this.pingedSoundId = pingedSoundId;
    }

    public void setSea(Sea sea) {
        this.sea = sea;
    }

    public void setOldDelay(long oldDelay) {
        this.oldDelay = oldDelay;
    }

    @Override
    public boolean testDetection(Unit source, Unit target) {

        if ((target instanceof Aircraft)||(target instanceof Missile)) return false;

        // activeRange and passiveRange are compared with this converted distance, so they must be
        // in the unit meterToNautic returns.
        double distance = Util.meterToNautic(source.getGeoPoint().distanceToAsDouble(target.getGeoPoint()));

        // Only state 2 is active. Every other state value takes the passive branch.
        if(state==2) { // Actif

            if (distance<= activeRange){

                if(source instanceof Ship){ // condition pour que le ping actif soit entendu

                    if (target instanceof Submarine) {
                        if (((Submarine)target).getDepth() <= sea.getThermocline()) return true; // si sous thermocline le trajet de l'onde est anéanti
                        else if ((activeRange/2)>distance) return true; // si au dessus thermocline trajet de l'onde = 2 fois trajet aller
                    }

                }else if(source instanceof Submarine) {

                    return true; // a tester

                }else if (source instanceof Torpedo) { // le sonar d'un torpille tire je ne sais qu'elle unité l'état actif est clairement pour Ship et sous-marine

                    // A torpedo's active sonar takes any ship or submarine in range, with no
                    // thermocline test.
                    if ((target instanceof Ship) || (target instanceof Submarine)) return true;
                }
            }

        } else { // Passif

            if (distance<= passiveRange){

                if(source instanceof Ship){

                    if (target instanceof Submarine) {
                        if (((Submarine)target).getDepth() <= sea.getThermocline()) return true; // si sous thermocline le trajet de l'onde est anéanti
                        else if ((passiveRange/2)>distance) return true; // si au dessus thermocline trajet de l'onde = 2 fois trajet aller
                    }

                }else if (source instanceof Submarine) { // les sous marines en passif ne se détecte jamais qu'importe la  distance

                    return false;
                }
            } // implementer test spécial si passivRange < distance (max portée de la BRL)
                else {

                    if ((source.getElevation() > 1800) && (target.getElevation() > 1800))
                        return false; // hors portée passive : pas de détection
                }
        }
        // Every path that doesn't return true ends here. For example, a ship's sonar never detects
        // another ship in either mode.
        return false; // normal pour test d'un segment d'int non sous l'eau
    }

    @Override
    public double computRangeDetection(Plateform plateform) {
        return 0;
    }

    public boolean checkCz(Unit source, Unit target){
        return false;
    }

    public boolean checkDp(Unit source, Unit target){
        return false;
    }

    /**
     * function must be non-null here, since equals is called on it.
     */
    public void playPing(){
        if(function.equals("HF")) soundManager.playPingTorpedo();
        else soundManager.playPinged();
    }

    @Override
    public boolean testCondition(Unit source, Unit target) {
        int roll=Util.roll(100); // changer de façon à charger des dés virtuels
        int knownContact=2; // aleatoirement 1-2 que le contact sonar soit reconnu
        // Contact is recognised only when the roll is 2 or less.
        if (  roll <= knownContact)return true; else return false;

    }
}
