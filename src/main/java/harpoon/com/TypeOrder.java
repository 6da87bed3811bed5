/*
 * Shared string constants for order messages: bare keywords for message types and "/XXX:" prefixes
 * that Order puts before each parameter value, so values join as /CRS:90/SPD:12.0.
 */
package harpoon.com;

public interface TypeOrder {

    // Mots clef des orders

    String PING = "PING";
    String REQUESTPLACE = "REQUESTPLACE";
    String SCENARIO = "SCENARIO";
    String JOIN = "JOIN";
    String NAMEPARTY = "NAMEPARTY";
    String HARPOON = "HARPOON";
    String START = "START";
    String INIT = "INIT";
    String PLAY = "PLAY";
    String PAUSE = "PAUSE";
    String QUIT = "QUIT";
    String UPDATE = "UPDATE";
    String LIST = "LIST";
    String TIME = "TIME";
    String ORDER = "ORDER";

    //Abreviation des paramètres

    String CAP = "/CRS:";
    String THR = "/THR:";
    String SPD = "/SPD:";
    String ALT = "/ALT:";
    String DEP = "/DEP:";
    String SSR = "/SSR:";
    String WPN = "/WPN:";
    String BRL = "/BRL:";
    String BOL = "/BOL:";
    String TAR = "/TAR:";
    String SLV = "/SLV:";
    String AIR = "/AIR:";
    String LDT = "/LDT:";
    String RES = "/RES:";

    /**
     * Order's constructor uses these two after ORDER to form the message header.
     */
    String NAME = "/NAME:";
    String ID = "/ID:";
}
