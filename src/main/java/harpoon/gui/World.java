/*
 * Keeps the country table used by the GUI and maps country identifiers, upper-case English names
 * such as "FRANCE", to flag drawables and name string resources. Three parallel arrays hold the
 * data. countryName and flags share indices, with index 0 as the "?" placeholder paired with
 * flag_none, while countryNameRessource starts at the first real country and so runs one index
 * behind. getCountry, getcountryName and getCountryNameRessource read these arrays.
 * getRessourceFlag and getRessourceName use fixed switch tables that no setter can change.
 */
package harpoon.gui;

import harpoon.R;

public class World {

    /**
     * Index 0 is the "?" placeholder that getCountry falls back to; every later index lines up
     * with the same index in flags and with index minus one in countryNameRessource.
     */
    private String[] countryName = {"?", "ALGERIA", "ARGENTINA", "AUSTRALIA", "BAHRAIN", "BELGIUM", "BRAZIL",
            "CANADA", "CHINA", "DENMARK", "EGYPT", "FINLAND",
            "FRANCE", "GERMANY", "GREECE", "INDIA", "INDONESIA",
            "INTERNATIONAL", "IRAN", "IRAQ", "ISRAEL", "ITALY",
            "JAPAN", "KUWAIT", "LIBYA", "MACAU", "MALAYSIA",
            "MOROCCO", "NETHERLANDS", "NEW ZEALAND", "NORTH KOREA", "NORWAY",
            "PAKISTAN", "POLAND", "PORTUGAL", "QATAR", "RUSSIA",
            "SAUDI ARABIA", "SINGAPORE", "SOUTH KOREA", "SPAIN", "SWEDEN",
            "SWITZERLAND", "SYRIA", "TAIWAN", "THAILAND", "TUNISIA",
            "TURKEY", "UKRAINE", "UAE", "UE", "UK", "USA", "USSR"};

    private final String[] countryNameRessources = {};
    /**
     * Has no placeholder entry, so countryName[i] pairs with countryNameRessource[i - 1]; ALGERIA
     * at index 1 maps to R.string.algeria at index 0.
     */
    private final int[] countryNameRessource = {R.string.algeria, R.string.argentina,
                R.string.australia, R.string.bahrain, R.string.belgium,
                R.string.brazil, R.string.canada, R.string.china, R.string.denmark,
                R.string.egypt, R.string.finland, R.string.france, R.string.germany,
                R.string.greece, R.string.india, R.string.indonesia, R.string.international,
                R.string.iran, R.string.iraq, R.string.israel, R.string.italy,
                R.string.japan, R.string.kuwait, R.string.libya, R.string.macau,
                R.string.malaysia, R.string.morocco, R.string.netherlands,
                R.string.new_zealand, R.string.north_korea, R.string.norway,
                R.string.pakistan, R.string.poland, R.string.portugal, R.string.qatar,
                R.string.russia, R.string.saudi_arabia, R.string.singapore,
                R.string.south_korea, R.string.spain, R.string.sweden,
                R.string.switzerland, R.string.syria, R.string.taiwan,
                R.string.thailand, R.string.tunisia, R.string.turkey,
                R.string.ukraine, R.string.uae, R.string.ue, R.string.uk,
                R.string.usa, R.string.ussr};

    /**
     * Same order and length as countryName, so flags[getCountry(name)] is the flag for that name,
     * and flag_none at index 0 covers the placeholder.
     */
    private Integer[] flags = {R.drawable.flag_none,
            R.drawable.flag_algeria, R.drawable.flag_argentina,
            R.drawable.flag_australia, R.drawable.flag_bahrain,
            R.drawable.flag_belgium, R.drawable.flag_brazil,
            R.drawable.flag_canada, R.drawable.flag_china,
            R.drawable.flag_denmark, R.drawable.flag_egypt,
            R.drawable.flag_finland, R.drawable.flag_france,
            R.drawable.flag_germany, R.drawable.flag_greece,
            R.drawable.flag_india, R.drawable.flag_indonesia,
            R.drawable.flag_world, R.drawable.flag_iran,
            R.drawable.flag_iraq, R.drawable.flag_israel,
            R.drawable.flag_italy, R.drawable.flag_japan,
            R.drawable.flag_kuwait, R.drawable.flag_libya,
            R.drawable.flag_macau, R.drawable.flag_malaysia,
            R.drawable.flag_morocco, R.drawable.flag_netherlands,
            R.drawable.flag_new_zealand, R.drawable.flag_north_korea,
            R.drawable.flag_norway, R.drawable.flag_pakistan,
            R.drawable.flag_poland, R.drawable.flag_portugal,
            R.drawable.flag_qatar, R.drawable.flag_russia,
            R.drawable.flag_saudi_arabia, R.drawable.flag_singapore,
            R.drawable.flag_south_korea, R.drawable.flag_spain,
            R.drawable.flag_sweden, R.drawable.flag_switzerland,
            R.drawable.flag_syria, R.drawable.flag_taiwan,
            R.drawable.flag_thailand, R.drawable.flag_tunisia,
            R.drawable.flag_turkey, R.drawable.flag_ukraine,
            R.drawable.flag_uae, R.drawable.flag_ue, R.drawable.flag_uk,
            R.drawable.flag_usa, R.drawable.flag_ussr};



    /**
     * Both getters return the field arrays themselves, so a caller who writes into them changes
     * this instance's table.
     */
    public String[] getCountryNames() {
        return countryName;
    }
    public Integer[] getFlags() {
        return flags;
    }

    /**
     * A replacement array must keep the order of countryNameRessource and be no longer than it
     * plus one, because getCountryNameRessource indexes that fixed array with positions taken from
     * this one.
     */
    public void setCountryName(String country[]){
        this.countryName = country;
    }
    /**
     * The new flags array must stay index-aligned with countryName for lookups by country index to
     * show the right flag.
     */
    public void setFlags(Integer flags[]){
        this.flags = flags;
    }

    /**
     * Linear search that returns the first matching index, e.g. "FRANCE" gives 12. An unknown
     * name, or "?" itself, gives 0, so callers cannot tell the two apart. A null name throws
     * NullPointerException, since equals is called on it.
     */
    public int getCountry(String name){
        for(int i=0;i< countryName.length;i++){
            if (name.equals(countryName[i])) return i;
        }
        return 0;
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException; getCountry results are
     * always in range.
     */
    public String getcountryName(int countryIndex){
        return countryName[countryIndex];
    }

    /**
     * Starting at 1 means "?" never matches. An unmatched identifier gives 0, which is not an id
     * from the table. Example: "ALGERIA" matches at i = 1 and returns countryNameRessource[0],
     * R.string.algeria.
     */
    public int getCountryNameRessource(String countryID) {
        // countryNameRessource has no entry for the "?" placeholder at index 0
        for(int i=1;i< countryName.length;i++){
            if(countryID.equals(countryName[i])) return countryNameRessource[i - 1];
        }
        return 0;
    }

    /**
     * Fixed string switch that ignores the flags array, so setFlags does not change its answers.
     * "INTERNATIONAL" maps to flag_world, and a null identifier throws NullPointerException from
     * the switch.
     */
    public int getRessourceFlag(String countryID) {
        switch (countryID){
            case "FRANCE":
                return R.drawable.flag_france;
            case "ITALY":
                return R.drawable.flag_italy;
            case "GREECE":
                return R.drawable.flag_greece;
            case "UK":
                return R.drawable.flag_uk;
            case "NORWAY":
                return R.drawable.flag_norway;
            case "UAE":
                return R.drawable.flag_uae;
            case "USA":
                return R.drawable.flag_usa;
            case "SAUDI ARABIA":
                return R.drawable.flag_saudi_arabia;
            case "RUSSIA":
                return R.drawable.flag_russia;
            case "GERMANY":
                return R.drawable.flag_germany;
            case "TAIWAN":
                return R.drawable.flag_taiwan;
            case "SOUTH KOREA":
                return R.drawable.flag_south_korea;
            case "LIBYA":
                return R.drawable.flag_libya;
            case "NORTH KOREA":
                return R.drawable.flag_north_korea;
            case "CANADA":
                return R.drawable.flag_canada;
            case "USSR":
                return R.drawable.flag_ussr;
            case "BRAZIL":
                return R.drawable.flag_brazil;
            case "JAPAN":
                return R.drawable.flag_japan;
            case "SPAIN":
                return R.drawable.flag_spain;
            case "PORTUGAL":
                return R.drawable.flag_portugal;
            case "AUSTRALIA":
                return R.drawable.flag_australia;
            case "KUWAIT":
                return R.drawable.flag_kuwait;
            case "POLAND":
                return R.drawable.flag_poland;
            case "BELGIUM":
                return R.drawable.flag_belgium;
            case "QATAR":
                return R.drawable.flag_qatar;
            case "CHINA":
                return R.drawable.flag_china;
            case "UKRAINE":
                return R.drawable.flag_ukraine;
            case "NETHERLANDS":
                return R.drawable.flag_netherlands;
            case "INTERNATIONAL":
                return R.drawable.flag_world;
            case "INDIA":
                return R.drawable.flag_india;
            case "ISRAEL":
                return R.drawable.flag_israel;
            case "IRAN":
                return R.drawable.flag_iran;
            case "IRAQ":
                return R.drawable.flag_iraq;
            case "SYRIA":
                return R.drawable.flag_syria;
            case "EGYPT":
                return R.drawable.flag_egypt;
            case "BAHRAIN":
                return R.drawable.flag_bahrain;
            case "TURKEY":
                return R.drawable.flag_turkey;
            case "ARGENTINA":
                return R.drawable.flag_argentina;
            case "DENMARK":
                return R.drawable.flag_denmark;
            case "ALGERIA":
                return R.drawable.flag_algeria;
            case "TUNISIA":
                return R.drawable.flag_tunisia;
            case "MOROCCO":
                return R.drawable.flag_morocco;
            case "FINLAND":
                return R.drawable.flag_finland;
            case "SWEDEN":
                return R.drawable.flag_sweden;
            case "NEW ZEALAND":
                return R.drawable.flag_new_zealand;
            case "INDONESIA":
                return R.drawable.flag_indonesia;
            case "MALAYSIA":
                return R.drawable.flag_malaysia;
            case "SINGAPORE":
                return R.drawable.flag_singapore;
            case "MACAU":
                return R.drawable.flag_macau;
            case "THAILAND":
                return R.drawable.flag_thailand;
            case "PAKISTAN":
                return R.drawable.flag_pakistan;
            case "SWITZERLAND":
                return R.drawable.flag_switzerland;
            case "UE":
                return R.drawable.flag_ue;

            // Anything unlisted, including "?", gets flag_none, the same flag that flags[0] holds
            // for the placeholder.
            default:
                return R.drawable.flag_none;
        }
    }

    /**
     * Fixed switch parallel to getRessourceFlag, independent of countryName and
     * countryNameRessource. Unlike getCountryNameRessource, it never returns 0, because its
     * default supplies a real string id.
     */
    public int getRessourceName(String countryID) {
        switch (countryID){
            case "FRANCE":
                return R.string.france;
            case "ITALY":
                return R.string.italy;
            case "GREECE":
                return R.string.greece;
            case "UK":
                return R.string.uk;
            case "NORWAY":
                return R.string.norway;
            case "UAE":
                return R.string.uae;
            case "USA":
                return R.string.usa;
            case "SAUDI ARABIA":
                return R.string.saudi_arabia;
            case "RUSSIA":
                return R.string.russia;
            case "GERMANY":
                return R.string.germany;
            case "TAIWAN":
                return R.string.taiwan;
            case "SOUTH KOREA":
                return R.string.south_korea;
            case "LIBYA":
                return R.string.libya;
            case "NORTH KOREA":
                return R.string.north_korea;
            case "CANADA":
                return R.string.canada;
            case "USSR":
                return R.string.ussr;
            case "BRAZIL":
                return R.string.brazil;
            case "JAPAN":
                return R.string.japan;
            case "SPAIN":
                return R.string.spain;
            case "PORTUGAL":
                return R.string.portugal;
            case "AUSTRALIA":
                return R.string.australia;
            case "KUWAIT":
                return R.string.kuwait;
            case "POLAND":
                return R.string.poland;
            case "BELGIUM":
                return R.string.belgium;
            case "QATAR":
                return R.string.qatar;
            case "CHINA":
                return R.string.china;
            case "UKRAINE":
                return R.string.ukraine;
            case "NETHERLANDS":
                return R.string.netherlands;
            case "INTERNATIONAL":
                return R.string.international;
            case "INDIA":
                return R.string.india;
            case "ISRAEL":
                return R.string.israel;
            case "IRAN":
                return R.string.iran;
            case "IRAQ":
                return R.string.iraq;
            case "SYRIA":
                return R.string.syria;
            case "EGYPT":
                return R.string.egypt;
            case "BAHRAIN":
                return R.string.bahrain;
            case "TURKEY":
                return R.string.turkey;
            case "ARGENTINA":
                return R.string.argentina;
            case "DENMARK":
                return R.string.denmark;
            case "ALGERIA":
                return R.string.algeria;
            case "TUNISIA":
                return R.string.tunisia;
            case "MOROCCO":
                return R.string.morocco;
            case "FINLAND":
                return R.string.finland;
            case "SWEDEN":
                return R.string.sweden;
            case "NEW ZEALAND":
                return R.string.new_zealand;
            case "INDONESIA":
                return R.string.indonesia;
            case "MALAYSIA":
                return R.string.malaysia;
            case "SINGAPORE":
                return R.string.singapore;
            case "MACAU":
                return R.string.macau;
            case "THAILAND":
                return R.string.thailand;
            case "PAKISTAN":
                return R.string.pakistan;
            case "SWITZERLAND":
                return R.string.switzerland;
            case "UE":
                return R.string.ue;
            // Unknown identifiers and "?" are labelled with the international name instead of a
            // blank, so a caller always gets a displayable string id.
            default:
                return R.string.international;
        }
    }
}
