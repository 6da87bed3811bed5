package harpoon.rule;

public interface Side {
  // IFF of Player 
    String FRIENDLY="Friendly";      //Friendly
    String HOSTILE="Hostile";         //Hostile
    String NEUTRAL="Neutral";         //Neutral
    String UNFRIENDLY="Unfriendly";      //Unfriendly
    /**
     * "Unknow" matches the default posture and side strings exactly.
     */
    String UNKNOWN="Unknow";         //Unknown
    String PLAYER="Player";         //player for info tactic
}
