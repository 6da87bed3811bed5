/*
 * Weather labels with index constants; each constant is the position of its label in the array, so
 * weather[RAIN] gives "Rain", ordered from clear sky to snow storm.
 */
package harpoon.rule;

public interface Weather {
    String[] weather = {
            "Very good",
            "Good",
            "Thinning",
            "Covered",
            "Light rain",
            "Rain",
            "Heavy rain",
            "Moderate snow",
            "Snow",
            "Snow storm"};
    int VERYGOOD = 0;
    int GOOD = 1;
    int THINNING = 2;
    int COVERED = 3;
    int LIGHTRAIN = 4;
    int RAIN = 5;
    int HEAVYRAIN = 6;
    int MODERATESNOW = 7;
    int SNOW = 8;
    int SNOWSTORM = 9;
}
