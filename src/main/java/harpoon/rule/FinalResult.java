/*
 * Carries one mutable integer outcome, condition, which starts at zero.
 */
package harpoon.rule;

// Résultat de l'attaque
public class FinalResult {
     int condition =0;

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }
}
