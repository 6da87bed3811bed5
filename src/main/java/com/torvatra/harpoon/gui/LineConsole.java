/*
 * Holds one console line: its text, an optional date, and dev, rule and start flags.
 */
package com.torvatra.harpoon.gui;

public class LineConsole {
    private String date;
    private String text;
    private boolean dev;
    private boolean rule;
    /**
     * Starts true for both constructors and can only change through setStart.
     */
    private boolean start = true;

    /**
     * Lines made here always have dev set to false.
     */
    public LineConsole(String date, String text, boolean rule) {
        this.date = date;
        this.text = text;
        this.dev = false;
        this.rule = rule;
    }

    /**
     * Lines made here have an empty date and rule set to false. Only this constructor can set dev.
     */
    public LineConsole(String text, boolean dev) {
        this.date = "";
        this.text = text;
        this.dev = dev;
        this.rule = false;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public boolean isDev() {
        return dev;
    }

    public boolean isRule() {
        return rule;
    }

    public boolean isStart() {
        return start;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDev(boolean dev) {
        this.dev = dev;
    }

    public void setStart(boolean start) {
        this.start = start;
    }
}
