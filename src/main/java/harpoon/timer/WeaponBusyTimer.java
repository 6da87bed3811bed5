package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.geo.Map;
import harpoon.weapon.WeaponLine;

/**
 * Défini le temps durant lequel la ligne de lancement est en mode "busy",
 * impossible de lancer quoi que ce soit.
 * Defines the time during which the launch line is in "busy" mode, impossible to launch anything.
 */
public class WeaponBusyTimer extends CountDownTimer {
    private final Map map;
    private final WeaponLine weaponLine;

    /**
     * Constructeur
     * Construtor
     * @param gameLoop Jeu en cours
     * @param map Carte géographique
     * @param weaponline Ligne de lancement
     * @param millisInFuture Délai en millisecondes
     */
    public WeaponBusyTimer ( GameLoop gameLoop, Map map, WeaponLine weaponline, long millisInFuture ) {
        super ( gameLoop, millisInFuture );

        this.map = map;
        this.weaponLine = weaponline;
        // Creating this timer is what marks the line Busy. The weapon sheet is refreshed after
        // each status change so the display shows the new status.
        weaponLine.setMasterStatus("Busy");
        map.updateLazyWeaponSheet();
    }

    /**
     * A la fin de la temporisation, le SL repasse en mode stant by.
     * At the end of the timer, the SL go back to standby mode.
     */
    @Override
    public void onFinish() {

        // The status is set to "Standby" whatever it was before, even if something else changed it
        // during the countdown.
        weaponLine.setMasterStatus("Standby");
        map.updateLazyWeaponSheet();
    }

    /**
     * Nous n'avons pas besoin d'un timer avec Tick.
     * We don't need a timer with Tick.
     * @param millisUntilFinished
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }
}
