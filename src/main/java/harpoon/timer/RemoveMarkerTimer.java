package harpoon.timer;

import android.app.Activity;

import harpoon.appli.MainActivity;
import harpoon.geo.Map;
import harpoon.gfx.Marker;

/**
 * C'est un timer de 30 secondes qui fait disparaître progressivement un marker.
 * A la fin de ce timer le marker est supprimé.
 */
public class RemoveMarkerTimer extends CustomTimer {
    private final Activity activity ;
    private final MainActivity mainActivity;
    private final Map map;
    private final Marker marker;
    private long oldMillisUntilFinished;

    /**
     * Constructeur
     * Contructor.
     * @param activity
     * @param marker
     */
    public RemoveMarkerTimer(Activity activity, Marker marker) {
        // The activity must be a MainActivity, or this cast throws ClassCastException. The fade
        // lasts 30000 ms of game-loop time.
        super(((MainActivity)activity).getGameLoop(), 30000L);
        this.activity = activity;
        mainActivity = (MainActivity)activity;
        this.map = mainActivity.getMap();
        this.marker = marker;
    }

    /**
     * Fait changer l'alpha du marker à chaque tick.
     * Change the alpha of this marker with each tick.
     * @param millisUntilFinished
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // A repeated tick value is skipped. The step is time compression times 8, and alpha only
        // drops while it is above one step, so it never goes below zero. With compression 2 the
        // step is 16: alpha 20 becomes 4 and then stays there.
        if(marker != null && millisUntilFinished!=this.oldMillisUntilFinished
                && marker.getAlpha()>((MainActivity)activity).getGameLoop().getTimeCompression()*8) {

            oldMillisUntilFinished = millisUntilFinished;
            marker.setAlpha(marker.getAlpha() - mainActivity.getGameLoop().getTimeCompression() * 8);
        }
    }

    /**
     * Supprime le marker lorsque le temps est écoulé.
     * Remove the marker when the time has elapsed.
     */
    @Override
    public void onFinish() {
        // The marker is removed whatever alpha it has reached.
        map.removeMarker(marker);
    }
}
