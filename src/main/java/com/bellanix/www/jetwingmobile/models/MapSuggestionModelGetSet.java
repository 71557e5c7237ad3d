package com.bellanix.www.jetwingmobile.models;

/**
 * One map search suggestion: a location's name and its coordinates, as text.
 */
public class MapSuggestionModelGetSet {
    private String name;
    private String latitude;
    private String longitude;

    public MapSuggestionModelGetSet(String name, String latitude, String longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
