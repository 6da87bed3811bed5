package harpoon.timer;

import harpoon.appli.GameLoop;
import harpoon.unit.Unit;

/**
 * Timer qui permet de supprimer l'unité du jeu avec un délai.
 * Timer that removes the unit from the game after a delay.
 */
public class RemoveTimer extends CountDownTimer {

    /**
     * Unité que le timer supprimera lorsque le compte sera terminé.
     * Unit that the Timer will remove when the countdown is done.
     */
    private final Unit unit;

    /**
     * Constructeur
     * Construtor
     * @param gameLoop Jeu en cours
     * @param millisInFuture
     * @param unit Unité a sipprimer une fois le temps écoulé
     */
    public RemoveTimer(GameLoop gameLoop, long millisInFuture, Unit unit) {

        // The delay is counted by the game loop's timer, not by wall-clock time.
        super(gameLoop, millisInFuture);
        this.unit = unit;
    }

    /**
     * "Supprime l'unité que le timer à comme attribut".
     * "Remove the unit witch is an attribute of the timer."
     */
    @Override
    public void onFinish() {

        // Removal is left to the game loop. Nothing else happens to the unit when the countdown
        // ends.
        getGameLoop().autoRemove(unit);
    }

    /**
     * Pas besoin d'action sur chaque tick.
     *
     * Don't need action on each tic.
     *
     * @param ms
     */
    @Override
    public void onTick(long ms) {

    }
}
