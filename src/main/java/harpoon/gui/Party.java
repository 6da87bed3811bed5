package harpoon.gui;

/**
 * Define a game
 * 
 */
public class Party {
    // The private attributes
    // Information concerning the game
    private String ip; // The ip of the server
    /**
     * The port is kept as text and is only joined to the ip for display, e.g. "host:port".
     */
    private String port; // The port of the server
    private String namePlayer; // The name of the player
    private String nameParty; // The name of the game
    private String nameScenario; // The name of the scenario
    /**
     * Both counts are strings and are shown as players/places by PartyDialogAdapter, e.g. "2" and
     * "4" show "2/4"; no numeric check is made here.
     */
    private String nbrPlayer; // The number of players
    private String nbrPlace; // The number of places
    /**
     * Stored as given; nothing here compares versions.
     */
    private String version; // The version of harpoon
    
    /**
     * Getting the ip of the game
     * @return The ip
     */
    public String getIp() { return ip; }
    
    /**
     * Getting the port of the game
     * @return The port
     */
    public String getPort() { return port; }
    
    /**
     * Getting the player name
     * @return The player name
     */
    public String getNamePlayer() { return namePlayer; }
    
    /**
     * Getting the name of the game
     * @return The name of the game
     */
    public String getNameParty() {  return nameParty; }
    
    /**
     * Getting the name of the scenario
     * @return The name of the scenario
     */
    public String getNameScenario() { return nameScenario; }
    
    /**
     * Getting the number of player in the game
     * @return The number of player in the game
     */
    public String getNbrPlayer() {  return nbrPlayer; }
    
    /**
     * Getting the maximum number of player in the game
     * @return The maximum number of player in the game
     */
    public String getNbrPlace() {  return nbrPlace; }
    
    /**
     * Getting the version of the game
     * @return the version of the game
     */
    public String getVersion() {  return version; }
    
    /**
     * Parameter setter for IP
     * @param ip The ip
     */
    public void setIp(String ip) {  this.ip = ip; }
    
    /**
     * Parameter setter for port
     * @param port The port
     */
    public void setPort(String port) { this.port = port; }
    
    /**
     * Parameter setter for player name
     * @param namePlayer the player name
     */
    public void setNamePlayer(String namePlayer) { this.namePlayer = namePlayer; }
    
    /**
     * Parameter setter for party name
     * @param nameParty The party name
     */
    public void setNameParty(String nameParty) { this.nameParty = nameParty; }
    
    /**
     * Parameter setter for scenario name
     * @param nameScenario The scenario name
     */
    public void setNameScenario(String nameScenario) { this.nameScenario = nameScenario; }
    
    /**
     * Parameter setter for number of players in the game
     * @param nbrPlayer The number of players
     */
    public void setNbrPlayer(String nbrPlayer) { this.nbrPlayer = nbrPlayer; }
    
    /**
     * Parameter setter for the maximum number of places
     * @param nbrPlace The maximum number of places
     */
    public void setNbrPlace(String nbrPlace) { this.nbrPlace = nbrPlace; }
    
    /**
     * Parameter setter for the version
     * @param version The version
     */
    public void setVersion(String version) {  this.version = version; }

    /**
     * Party constructor
     * @param ip The IP address of the server game
     * @param port The port of the server
     * @param namePlayer The player name
     * @param nameParty The party name
     * @param nameScenario The name of the scenario for the party
     * @param nbrPlayer The number of players
     * @param nbrPlace The number of places
     * @param version The version
     */
    public Party(String ip, String port, String namePlayer, String nameParty, String nameScenario, String nbrPlayer,
            String nbrPlace,String version) {

        
        // Arguments are stored without checks; a null field reaches the list row, where string
        // concatenation shows it as "null".
        this.ip = ip;
        this.port = port;
        this.namePlayer = namePlayer;
        this.nameParty = nameParty;
        this.nameScenario = nameScenario;
        this.nbrPlayer = nbrPlayer;
        this.nbrPlace = nbrPlace;
        this.version = version;
    }
    
}
