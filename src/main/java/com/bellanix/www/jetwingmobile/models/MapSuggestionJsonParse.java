package com.bellanix.www.jetwingmobile.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the map locations whose name matches a typed text. It runs on the calling thread, which
 * is the adapter's filter thread.
 */
public class MapSuggestionJsonParse {

    /**
     * Expects a JSON array of objects with Name, Latitude and Longitude. Any failure gives the
     * suggestions read so far, so a text with no match or no connection gives an empty list.
     */
    public List<MapSuggestionModelGetSet> getParseJsonWCF(String sName) {
        List<MapSuggestionModelGetSet> listData = new ArrayList<MapSuggestionModelGetSet>();
        try {
            URL url = new URL("https://api.service.example/" + "api/mapSuggestion?name=" + URLEncoder.encode(sName, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            connection.disconnect();

            JSONArray locations = new JSONArray(response.toString());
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
