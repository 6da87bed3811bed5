/*
 * Maps upper-case country names to display resources: a string id for the name and a flag
 * drawable. Names, flags and string ids sit in parallel arrays indexed by the position getCountry
 * returns, with slot 0 of the name and flag arrays kept for the unknown "?" entry, which the
 * string-id array lacks. The two switch-based lookups give resources by name without reading the
 * arrays, so they are unaffected by the setters. Unmatched names fall back to index 0, to 0, to
 * flag_none or to the international string, depending on the method.
 */
package com.torvatra.harpoon.gui;

import com.torvatra.harpoon.R;

public class World {

    /**
     * Matched exactly and case-sensitively by getCountry and getCountryNameRessource; the order
     * must match flags and, shifted by one, countryNameRessource.
     */
    private String[] countryName ={
            "?",
            "ALGERIA",
            "ARGENTINA",
            "AUSTRALIA",
            "BAHRAIN",
            "BELGIUM",
            "BRAZIL",
            "CANADA",
            "CHINA",
            "DENMARK",
            "EGYPT",
            "FINLAND",
            "FRANCE",
            "GERMANY",
            "GREECE",
            "INDIA",
            "INDONESIA",
            "INTERNATIONAL",
            "IRAN",
            "IRAQ",
            "ISRAEL",
            "ITALY",
            "JAPAN",
            "KUWAIT",
            "LIBYA",
            "MACAU",
            "MALAYSIA",
            "MOROCCO",
            "NETHERLANDS",
            "NEW ZEALAND",
            "NORTH KOREA",
            "NORWAY",
            "PAKISTAN",
            "POLAND",
            "PORTUGAL",
            "QATAR",
            "RUSSIA",
            "SAUDI ARABIA",
            "SINGAPORE",
            "SOUTH KOREA",
            "SPAIN",
            "SWEDEN",
            "SWITZERLAND",
            "SYRIA",
            "TAIWAN",
            "THAILAND",
            "TUNISIA",
            "TURKEY",
            "UKRAINE",
            "UAE",
            "UE",
            "UK",
            "USA",
            "USSR"
    };

    private String[] countryNameRessources = new String[]{

    };

    /**
     * Same order as countryName without its leading "?", so name index i pairs with entry i - 1;
     * for example FRANCE sits at 12 in countryName and france at 11 here.
     */
    private int[] countryNameRessource={
            R.string.algeria,
            R.string.argentina,
            R.string.australia,
            R.string.bahrain,
            R.string.belgium,
            R.string.brazil,
            R.string.canada,
            R.string.china,
            R.string.denmark,
            R.string.egypt,
            R.string.finland,
            R.string.france,
            R.string.germany,
            R.string.greece,
            R.string.india,
            R.string.indonesia,
            R.string.international,
            R.string.iran,
            R.string.iraq,
            R.string.israel,
            R.string.italy,
            R.string.japan,
            R.string.kuwait,
            R.string.libya,
            R.string.macau,
            R.string.malaysia,
            R.string.morocco,
            R.string.netherlands,
            R.string.new_zealand,
            R.string.north_korea,
            R.string.norway,
            R.string.pakistan,
            R.string.poland,
            R.string.portugal,
            R.string.qatar,
            R.string.russia,
            R.string.saudi_arabia,
            R.string.singapore,
            R.string.south_korea,
            R.string.spain,
            R.string.sweden,
            R.string.switzerland,
            R.string.syria,
            R.string.taiwan,
            R.string.thailand,
            R.string.tunisia,
            R.string.turkey,
            R.string.ukraine,
            R.string.uae,
            R.string.ue,
            R.string.uk,
            R.string.usa,
            R.string.ussr
    };

    /**
     * Same indexes as countryName, so flags[getCountry(name)] gives that country's flag; slot 0
     * holds flag_none for "?", and INTERNATIONAL uses flag_world.
     */
    private Integer[] flags = {
            R.drawable.flag_none,
            R.drawable.flag_algeria,
            R.drawable.flag_argentina,
            R.drawable.flag_australia,
            R.drawable.flag_bahrain,
            R.drawable.flag_belgium,
            R.drawable.flag_brazil,
            R.drawable.flag_canada,
            R.drawable.flag_china,
            R.drawable.flag_denmark,
            R.drawable.flag_egypt,
            R.drawable.flag_finland,
            R.drawable.flag_france,
            R.drawable.flag_germany,
            R.drawable.flag_greece,
            R.drawable.flag_india,
            R.drawable.flag_indonesia,
            R.drawable.flag_world,
            R.drawable.flag_iran,
            R.drawable.flag_iraq,
            R.drawable.flag_israel,
            R.drawable.flag_italy,
            R.drawable.flag_japan,
            R.drawable.flag_kuwait,
            R.drawable.flag_libya,
            R.drawable.flag_macau,
            R.drawable.flag_malaysia,
            R.drawable.flag_morocco,
            R.drawable.flag_netherlands,
            R.drawable.flag_new_zealand,
            R.drawable.flag_north_korea,
            R.drawable.flag_norway,
            R.drawable.flag_pakistan,
            R.drawable.flag_poland,
            R.drawable.flag_portugal,
            R.drawable.flag_qatar,
            R.drawable.flag_russia,
            R.drawable.flag_saudi_arabia,
            R.drawable.flag_singapore,
            R.drawable.flag_south_korea,
            R.drawable.flag_spain,
            R.drawable.flag_sweden,
            R.drawable.flag_switzerland,
            R.drawable.flag_syria,
            R.drawable.flag_taiwan,
            R.drawable.flag_thailand,
            R.drawable.flag_tunisia,
            R.drawable.flag_turkey,
            R.drawable.flag_ukraine,
            R.drawable.flag_uae,
            R.drawable.flag_ue,
            R.drawable.flag_uk,
            R.drawable.flag_usa,
            R.drawable.flag_ussr
    };
    /**
     * Returns the array held by this object, so a caller writing into it changes every later
     * lookup here.
     */
    public String[] getCountryNames(){
        return this.countryName;
    }
    public Integer[] getFlags(){return this.flags;}
    /**
     * The replacement must keep the order of countryNameRessource and have at most one more entry
     * than it, since getCountryNameRessource reads that array at i - 1 for whatever index matched.
     */
    public void setCountryName(String[]countryName){
        this.countryName=countryName;
    }
    /**
     * getRessourceFlag never reads this array, so it keeps returning the built-in drawables after
     * a swap.
     */
    public void setFlags(Integer[]flags){
        this.flags=flags;
    }

    /**
     * Linear search; an unknown name gives 0, the "?" slot, so "France" yields 0 while "FRANCE"
     * yields 12. A null argument throws NullPointerException because equals is called on it.
     */
    public int getCountry(String country){
        for (int i = 0; i < countryName.length; i++) {
            if(country.equals(countryName[i]))  return i;
        }
        return 0;
    }
    /**
     * No bounds check: an index below 0 or past the last name throws
     * ArrayIndexOutOfBoundsException; 0 gives "?".
     */
    public String getcountryName(int index){
        return this.countryName[index];
    }

    /**
     * Returns 0, which is not a usable resource id, when the name is unknown or is "?", since the
     * loop starts past slot 0; callers must test for 0. A null name throws NullPointerException.
     */
    public int getCountryNameRessource(String name){
        // countryNameRessource has no entry for the leading "?" name, so it is shifted by one
        for (int i = 1; i < countryName.length; i++) {
            // Example: "ALGERIA" matches at i = 1 and returns countryNameRessource[0], the algeria
            // string.
            if(name.equals(countryName[i]))return countryNameRessource[i - 1];
        }
        return 0;
    }

    /**
     * A null name throws NullPointerException in the switch; any other unmatched name, "?"
     * included, reaches flag_none. With the built-in arrays this gives the same drawable as
     * flags[getCountry(country)].
     */
    public int getRessourceFlag(String country){
        switch (country){
            case "ALGERIA":return R.drawable.flag_algeria;
            case "ARGENTINA":return R.drawable.flag_argentina;
            case "AUSTRALIA":return R.drawable.flag_australia;
            case "BAHRAIN":return R.drawable.flag_bahrain;
            case "BELGIUM":return R.drawable.flag_belgium;
            case "BRAZIL":return R.drawable.flag_brazil;
            case "CANADA":return R.drawable.flag_canada;
            case "CHINA":return R.drawable.flag_china;
            case "DENMARK":return R.drawable.flag_denmark;
            case "EGYPT":return R.drawable.flag_egypt;
            case "FINLAND":return R.drawable.flag_finland;
            case "FRANCE":return R.drawable.flag_france;
            case "GERMANY":return R.drawable.flag_germany;
            case "GREECE":return R.drawable.flag_greece;
            case "INDIA":return R.drawable.flag_india;
            case "INDONESIA":return R.drawable.flag_indonesia;
            // Matches the flag_world entry at this name's slot in flags.
            case "INTERNATIONAL":return R.drawable.flag_world;
            case "IRAN":return R.drawable.flag_iran;
            case "IRAQ":return R.drawable.flag_iraq;
            case "ISRAEL":return R.drawable.flag_israel;
            case "ITALY":return R.drawable.flag_italy;
            case "JAPAN":return R.drawable.flag_japan;
            case "KUWAIT":return R.drawable.flag_kuwait;
            case "LIBYA":return R.drawable.flag_libya;
            case "MACAU":return R.drawable.flag_macau;
            case "MALAYSIA":return R.drawable.flag_malaysia;
            case "MOROCCO":return R.drawable.flag_morocco;
            case "NETHERLANDS":return R.drawable.flag_netherlands;
            case "NEW ZEALAND":return R.drawable.flag_new_zealand;
            case "NORTH KOREA":return R.drawable.flag_north_korea;
            case "NORWAY":return R.drawable.flag_norway;
            case "PAKISTAN":return R.drawable.flag_pakistan;
            case "POLAND":return R.drawable.flag_poland;
            case "PORTUGAL":return R.drawable.flag_portugal;
            case "QATAR":return R.drawable.flag_qatar;
            case "RUSSIA":return R.drawable.flag_russia;
            case "SAUDI ARABIA":return R.drawable.flag_saudi_arabia;
            case "SINGAPORE":return R.drawable.flag_singapore;
            case "SOUTH KOREA":return R.drawable.flag_south_korea;
            case "SPAIN":return R.drawable.flag_spain;
            case "SWEDEN":return R.drawable.flag_sweden;
            case "SWITZERLAND":return R.drawable.flag_switzerland;
            case "SYRIA":return R.drawable.flag_syria;
            case "TAIWAN":return R.drawable.flag_taiwan;
            case "THAILAND":return R.drawable.flag_thailand;
            case "TUNISIA":return R.drawable.flag_tunisia;
            case "TURKEY":return R.drawable.flag_turkey;
            case "UKRAINE":return R.drawable.flag_ukraine;
            case "UAE":return R.drawable.flag_uae;
            case "UE":return R.drawable.flag_ue;
            case "UK":return R.drawable.flag_uk;
            case "USA":return R.drawable.flag_usa;
            case "USSR":return R.drawable.flag_ussr;
        }
        return R.drawable.flag_none;

    }

    /**
     * Unlike getCountryNameRessource this never returns 0: "?", unknown text and INTERNATIONAL,
     * which has no case of its own, all reach the international string through default. A null
     * name throws NullPointerException.
     */
    public int getRessourceName(String name){
        switch (name){
            case "ALGERIA":return R.string.algeria;
            case "ARGENTINA": return R.string.argentina;
            case "AUSTRALIA": return R.string.australia;
            case "BAHRAIN":return R.string.bahrain;
            case "BELGIUM":return R.string.belgium;
            case "BRAZIL":return R.string.brazil;
            case "CANADA":return R.string.canada;
            case "CHINA":return R.string.china;
            case "DENMARK":return R.string.denmark;
            case "EGYPT": return R.string.egypt;
            case "FINLAND":return R.string.finland;
            case "FRANCE":return R.string.france;
            case "GERMANY":return R.string.germany;
            case "GREECE":return R.string.greece;
            case "INDIA":return R.string.india;
            case "INDONESIA":return R.string.indonesia;
            case "IRAN":return R.string.iran;
            case "IRAQ":return R.string.iraq;
            case "ISRAEL": return R.string.israel;
            case "ITALY":return R.string.italy;
            case "JAPAN":return R.string.japan;
            case "KUWAIT":return R.string.kuwait;
            case "LIBYA":return R.string.libya;
            case "MACAU":return R.string.macau;
            case "MALAYSIA":return R.string.malaysia;
            case "MOROCCO":return R.string.morocco;
            case "NETHERLANDS":return R.string.netherlands;
            case "NEW ZEALAND":return R.string.new_zealand;
            case "NORTH KOREA":return R.string.north_korea;
            case "NORWAY":return R.string.norway;
            case "PAKISTAN":return R.string.pakistan;
            case "POLAND":return R.string.poland;
            case "PORTUGAL":return R.string.portugal;
            case "QATAR":return R.string.qatar;
            case "RUSSIA":return R.string.russia;
            case "SAUDI ARABIA":return R.string.saudi_arabia;
            case "SINGAPORE":return R.string.singapore;
            case "SOUTH KOREA":return R.string.south_korea;
            case "SPAIN":return R.string.spain;
            case "SWEDEN":return R.string.sweden;
            case "SWITZERLAND":return R.string.switzerland;
            case "SYRIA":return R.string.syria;
            case "TAIWAN":return R.string.taiwan;
            case "THAILAND":return R.string.thailand;
            case "TUNISIA":return R.string.tunisia;
            case "TURKEY":return R.string.turkey;
            case "UKRAINE":return R.string.ukraine;
            case "UAE":return R.string.uae;
            case "UE":return R.string.ue;
            case "UK":return R.string.uk;
            case "USA":return R.string.usa;
            case "USSR":return R.string.ussr;
            default:return R.string.international;
        }
    }

}
