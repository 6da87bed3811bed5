package harpoon.io;

/**
 * The object is to define a file that is in memory
 */
public class FileItem {
    // The name of the file
    private String nameFile;
    // The name of the scenario
    private String scenario;
    // The date and time of the creation of the saving
    private String dateTime;
    // The size of the file
    private String size;
    // If the file is selected or not
    private boolean selected;

    // Getters and setters
    public String getNameFile() {
        return nameFile;
    }
    public String getScenario() {
        return scenario;
    }
    /**
     * Date and size are held as the strings passed in; nothing here parses or checks them.
     */
    public String getDateTime() {
        return dateTime;
    }
    public String getSize() {
        return size;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setNameFile(String nameFile) {
        this.nameFile = nameFile;
    }
    public void setScenario(String scenario) {
        this.scenario = scenario;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public void setSelected(boolean setSelected) {
        selected = setSelected;
    }

    /**
     * Constructor
     * @param nameFile the name of the file
     * @param scenario the name of the scenario
     * @param dateTime the name of the creation file
     * @param size the size of the file
     */
    public FileItem(String nameFile, String scenario, String dateTime, String size) {
        // No argument is checked, so any of the four may be null.
        this.nameFile = nameFile;
        this.scenario = scenario;
        this.dateTime = dateTime;
        this.size = size;
        // New items always start unselected; only setSelected changes that.
        this.selected = false;
    }
}
