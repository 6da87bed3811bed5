/*
 * Bundles a Figurine with six values given at construction so the work can run as a Runnable;
 * run() passes the stored order, shell, result, text, index and label unchanged to the Figurine's
 * _lambda$draw$0$Figurine method.
 */
package harpoon.gfx;

import harpoon.com.Order;
import harpoon.rule.Result;

public final class FigurineDrawRunnable0 implements Runnable {
    public final Figurine figurine;
    
    public final Order order;
    
    public final Shell shell;
    
    public final Result result;
    
    public final String text;
    
    public final int index;
    
    public final String label;

    public FigurineDrawRunnable0(Figurine figurine, Order order, Shell shell, Result result, String text, int index, String label) {
        this.figurine = figurine;
        this.order = order;
        this.shell = shell;
        this.result = result;
        this.text = text;
        this.index = index;
        this.label = label;
    }

    public final void run() {
        this.figurine._lambda$draw$0$Figurine(this.order, this.shell, this.result, this.text,this.index,this.label);
    }
}
