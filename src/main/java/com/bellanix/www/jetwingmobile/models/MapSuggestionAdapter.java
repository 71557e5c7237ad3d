/*
 * Autocomplete adapter whose suggestions come from MapSuggestionJsonParse on each filter pass.
 * performFiltering runs the lookup for the typed text. publishResults then replaces the names held
 * here and the longitudes and latitudes in GlobalClass, keeping all three lists aligned by index.
 * getCount and getItem read only the local list, because the superclass is given no items.
 */
package com.bellanix.www.jetwingmobile.models;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.bellanix.www.jetwingmobile.R;

import java.util.ArrayList;
import java.util.List;

public class MapSuggestionAdapter extends ArrayAdapter<String> {

    protected static final String TAG = "MapSuggestionAdapter";

    private List<String> suggestions = new ArrayList<String>();

    public MapSuggestionAdapter(Activity context, String nameFilter) {
        super(context, R.layout.listview_row_map_search_suggestion);

        // Each new adapter puts new empty coordinate lists into GlobalClass, and publishResults
        // then clears and fills whatever lists GlobalClass holds at that time.
        GlobalClass.suggestionsLong = new ArrayList<String>();
        GlobalClass.suggestionsLati = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public String getItem(int index) {
        // The name is trimmed, so a suggestion with surrounding spaces is shown and picked without
        // them.
        return suggestions.get(index).trim();
    }

    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                MapSuggestionJsonParse jp = new MapSuggestionJsonParse();
                // A null constraint skips the lookup and leaves values null and count 0.
                // publishResults then keeps the old lists and invalidates the data set.
                if (constraint != null) {

                    // This runs on the Filter's worker thread, so the lookup does not block the UI
                    // thread.
                    List<MapSuggestionModelGetSet> new_suggestions = jp.getParseJsonWCF(constraint.toString());

                    // The lists are refilled in publishResults, on the thread that reads them.
                    filterResults.values = new_suggestions;
                    filterResults.count = new_suggestions.size();

                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint,FilterResults results) {

                if (results != null && results.values != null) {
                    List<MapSuggestionModelGetSet> new_suggestions = (List<MapSuggestionModelGetSet>) results.values;

                    suggestions.clear();
                    GlobalClass.suggestionsLong.clear();
                    GlobalClass.suggestionsLati.clear();
                    for (int i = 0; i < new_suggestions.size(); i++) {
                        suggestions.add(new_suggestions.get(i).getName());
                        GlobalClass.suggestionsLong.add(new_suggestions.get(i)
                                .getLongitude());
                        GlobalClass.suggestionsLati.add(new_suggestions.get(i)
                                .getLatitude());

                    }
                }

                // An empty result has already cleared all three lists above, so getCount returns 0
                // and the data set is invalidated.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        };

        return myFilter;
    }
}
