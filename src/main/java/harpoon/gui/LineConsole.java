/*
 * Holds one console line: its text, an optional date, and flags marking a rule line, a dev line
 * and whether the line is still in its start state.
 */
package harpoon.gui;

public class LineConsole
{
    /**
     * Starts true in both constructors, and only setStart changes it.
     */
    private boolean start;
    private String date, text;
    private boolean dev;
    /**
     * Fixed at construction, since no setter exists.
     */
    private final boolean rule;

    /**
     * A dated line whose rule flag is given here, with dev starting false.
     */
    public LineConsole(String date, String text, boolean rule)
    {
        this.start = true;
        this.date = date;
        this.text = text;
        this.dev = false;
        this.rule = rule;
    }

    /**
     * An undated line with an empty date, for which rule is always false.
     */
    public LineConsole(String text, boolean dev)
    {
        this.start = true;
        this.date = "";
        this.text = text;
        this.dev = dev;
        this.rule = false;
    }

    public String getDate()
    {
        return date;
    }

    public String getText()
    {
        return text;
    }

    public boolean isDev()
    {
        return dev;
    }

    public boolean isRule() { return rule; }

    public boolean isStart() {
        return start;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setDev(boolean dev)
    {
        this.dev = dev;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
