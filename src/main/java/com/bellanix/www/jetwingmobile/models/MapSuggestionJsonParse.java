package com.bellanix.www.jetwingmobile.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the map locations whose name matches a typed text. It runs on the calling thread, which
 * is the adapter's filter thread, through WebClient's request without its task.
 */
public class MapSuggestionJsonParse {

    /**
     * Expects a JSON array of objects with Name, Latitude and Longitude. Any failure gives the
     * suggestions read so far, so a text with no match or no connection gives an empty list.
     */
    public List<MapSuggestionModelGetSet> getParseJsonWCF(String sName) {
        List<MapSuggestionModelGetSet> listData = new ArrayList<MapSuggestionModelGetSet>();
        try {
            String url = "https://api.service.example/" + "api/mapSuggestion?name=" + URLEncoder.encode(sName, "UTF-8");
            JSONArray locations = new JSONArray(new WebClient(false, null, null).doInBackground(url));
            for (int i = 0; i < locations.length(); i++) {
                JSONObject location = locations.getJSONObject(i);
                listData.add(new MapSuggestionModelGetSet(location.getString("Name"),
                        location.getString("Latitude"), location.getString("Longitude")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }
}
