package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.unit.Missile;
import harpoon.unit.Unit;

/**
 * Timer qui signale l'autodestruction du missile puis le supprime du jeu à la fin du compte à rebours.
 * Timer that reports the missile's self-destruction, then removes it from the game when the countdown is done.
 */
public class SelfDestructionTimer extends CountDownTimer {

    private final GameLoop gameLoop;
    /**
     * Unité que le compte à rebours supprimera une fois terminé.
     * Unit that this timer will remove when the countdown is done.
     */
    private final Unit unit;

    /**
     * Constructeur : initialise le compte à rebours et l'unité qu'il doit supprimer.
     * Contructor : initialise the countdown and the unit to remove.
     * @param gameLoop Jeu en cours
     * @param millisInFuture
     * @param unit
     */
    public SelfDestructionTimer(GameLoop gameLoop, long millisInFuture, Unit unit) {

        // This keeps the game loop in a field as well as passing it to the base timer. onFinish
        // uses both.
        super(gameLoop, millisInFuture);
        this.gameLoop = gameLoop;
        this.unit = unit;
    }

    /**
     * Supprimer l'unité du jeu en cours à la fin du compte à rebours.
     * Remove the unit from the game when the timer finish his count.
     */
    @Override
    public void onFinish() {

        // The unit must be a Missile, or this cast throws ClassCastException. The self-destruction
        // is reported first, and the unit is removed after that.
        gameLoop.infoSelfDestruction((Missile) unit);
        getGameLoop().autoRemove(unit);
    }

    /**
     * Pas besoin d'effectuer une action à chaque tic.
     * Don't need action on each tic.
     * @param ms
     */
    @Override
    public void onTick(long ms) {


    }
}
