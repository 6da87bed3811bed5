/*
 * Carries one scenario header as an immutable value: the constructor sets all five strings once,
 * and the getters only read them back.
 */
package harpoon.io;

/**
 * The header of a scenario file, as listed in the scenario dialogs
 */
public class ScenarioItem {
    private final String title;
    /**
     * Kept as text like the other fields, so this class does no numeric sorting or range check on
     * it.
     */
    private final String year;
    private final String location;
    private final String difficulty;
    private final String description;

    public ScenarioItem(String title, String year, String location, String difficulty, String description) {
        this.title = title;
        this.year = year;
        this.location = location;
        this.difficulty = difficulty;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }
    public String getYear() {
        return year;
    }
    public String getLocation() {
        return location;
    }
    public String getDifficulty() {
        return difficulty;
    }
    public String getDescription() {
        return description;
    }
}
