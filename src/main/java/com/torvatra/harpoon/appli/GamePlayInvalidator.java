/*
 * Runnable that, each time it runs, calls invalidate on the map field of the GamePlay it holds.
 */
package com.torvatra.harpoon.appli;

class GamePlayInvalidator implements Runnable {
    final GamePlay gamePlay;

    GamePlayInvalidator(GamePlay gamePlay) {
        this.gamePlay = gamePlay;
    }

    @Override
    public void run() {
        gamePlay.map.invalidate();
    }

}
