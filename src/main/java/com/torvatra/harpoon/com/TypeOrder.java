/*
 * Shared vocabulary for the message protocol. Bare keywords name the kind of message, and the
 * slash-and-colon tags prefix the fields that Order appends after its header.
 */
package com.torvatra.harpoon.com;

public interface TypeOrder {

    String PING = "PING";
    String PAUSE = "PAUSE";
    String PLAY = "PLAY";
    String SCENARIO = "SCENARIO";
    String HARPOON = "HARPOON";
    String QUIT = "QUIT";
    String JOIN = "JOIN";
    String LIST = "LIST";
    String INIT = "INIT";
    String UPDATE = "UPDATE";
    String START = "START";
    String TIME = "TIME";
    String ORDER = "ORDER";
    String REQUESTPLACE = "REQUESTPLACE";
    String NAMEPARTY = "NAMEPARTY";

    String NAME = "/NAME:";
    String ID = "/ID:";
    /**
     * The course field is tagged CRS even though this constant is called CAP.
     */
    String CAP = "/CRS:";
    String DEP = "/DEP:";
    String ALT = "/ALT:";
    String SSR = "/SSR:";
    String WPN = "/WPN:";
    String BRL = "/BRL:";
    String BOL = "/BOL:";
    String TAR = "/TAR:";
    String SLV = "/SLV:";
    String LDT = "/LDT:";
    String AIR = "/AIR:";
    String RES = "/RES:";

    String THR = "/THR:";
    String SPD = "/SPD:";
}
