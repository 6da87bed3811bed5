/*
 * Runnable that holds an order, torpedo, unit, result, text, index and suffix and, when run, hands
 * all seven to GameLoop._lambda$initBehavior$15$GameLoop, so that call can be posted or scheduled
 * with its arguments fixed when the runnable is built.
 */
package harpoon.appli;

import harpoon.com.Order;
import harpoon.rule.Result;
import harpoon.unit.Torpedo;
import harpoon.unit.Unit;

public final class GameLoopInitBehaviorRunnable implements Runnable {
    /**
     * The public final fields keep the values captured at construction, and run passes them on
     * unchanged.
     */
    public final GameLoop gameLoop;
    public final Order order;
    public final Torpedo torpedo;
    public final Unit unit;
    public final Result result;
    public final String text;
    public final int index;
    public final String suffix;

    public GameLoopInitBehaviorRunnable(GameLoop gameLoop
            , Order order, Torpedo torpedo, Unit unit, Result result, String text, int index, String suffix) {
        this.gameLoop = gameLoop;
        this.order = order;
        this.torpedo = torpedo;
        this.unit = unit;
        this.result = result;
        this.text = text;
        this.index = index;
        this.suffix = suffix;
    }

    @Override
    public final void run() {
        gameLoop._lambda$initBehavior$15$GameLoop(order, torpedo, unit, result, text, index, suffix);
    }
}
