/*
 * Exercises four model adapters outside their screens, using a ContactUsMapFormActivity built by
 * Robolectric as the Context. The grid adapter is checked with and without its ID list, and for
 * view reuse. The details adapter splits '@'-separated records into labelled fields, and the
 * map-menu adapter labels its radio view. The suggestion adapter is driven through a real
 * AutoCompleteTextView: typed text fetches matching names, and GlobalClass's latitude and
 * longitude lists fill in step with the items.
 */
package com.bellanix.www.jetwingmobile.models;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;
import com.bellanix.www.jetwingmobile.activities.ContactUsMapFormActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The adapters for screens outside the given files, each in an activity of the app. */
public class AdaptersTest extends StandInTest {

    /**
     * Returns a mutable ArrayList copy of the arguments, the list type the adapters' constructors
     * are given here.
     */
    private static ArrayList<String> list(String... values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    @Test
    public void gridCellsShowTitlesIdsWhenGivenAndTheirImages() throws Exception {
        Activity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        // The bare GridView serves only as the parent argument to getView.
        GridView grid = new GridView(activity);
        ArrayList<String> images = list("https://api.service.example/images/a.png", "https://api.service.example/images/b.png");
        // The three lists are parallel by position (images, titles, IDs), so position 1 gives
        // Kandy and IT-002.
        CustomGrid withIds = new CustomGrid(activity, images, list("Galle", "Kandy"), list("IT-001", "IT-002"));
        View cell = withIds.getView(1, null, grid);
        assertEquals("Kandy", text(cell.findViewById(R.id.ImageTiltle)));
        assertEquals("IT-002", text(cell.findViewById(R.id.ImageID)));
        ImageView image = cell.findViewById(R.id.imageViewMain);
        waitFor(() -> loaded(image));

        // The three-argument constructor takes no IDs, so the ID label comes out empty.
        View plain = new CustomGrid(activity, images, list("Galle", "Kandy")).getView(0, null, grid);
        assertEquals("Galle", text(plain.findViewById(R.id.ImageTiltle)));
        assertEquals("", text(plain.findViewById(R.id.ImageID)));

        // Passing the position-1 cell back as convertView for position 0 checks that both labels
        // are overwritten rather than left as Kandy and IT-002.
        View reused = withIds.getView(0, cell, grid);
        assertEquals("Galle IT-001", text(reused.findViewById(R.id.ImageTiltle)) + " " + text(reused.findViewById(R.id.ImageID)));
    }

    @Test
    public void detailRowsShowTheNameAndKeepTheRecordsOtherFields() {
        Activity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        CustomListAdapterForDynamicDetailsScreen adapter = new CustomListAdapterForDynamicDetailsScreen(activity,
                list("Galle Fort@x@12@6.0269@80.2170@Fort", "Kandy Lake@y@13@7.2906@80.6413@Lake", "Ella@z@14@6.8667@81.0466@", "Unawatuna"));
        View row = adapter.getView(1, null, new ListView(activity));
        assertEquals("Kandy Lake", text(row.findViewById(R.id.lblListItem)));
        assertEquals("13 7.2906 80.6413 Lake", text(row.findViewById(R.id.lbllocationID)) + " " + text(row.findViewById(R.id.lbllocationLati))
                + " " + text(row.findViewById(R.id.lbllocationlon)) + " " + text(row.findViewById(R.id.lbllocationtype)));
        // A record with an empty type, and one with only a name, show too.
        assertEquals("Ella Unawatuna", text(adapter.getView(2, null, null).findViewById(R.id.lblListItem))
                + " " + text(adapter.getView(3, null, null).findViewById(R.id.lblListItem)));

        CustomListAdapterForMapDynamicMenu menu = new CustomListAdapterForMapDynamicMenu(activity, list("Hotels", "Beaches"));
        // Menu rows put their label on the radiobut view.
        assertEquals("Beaches", text(menu.getView(1, null, new ListView(activity)).findViewById(R.id.radiobut)));
    }

    @Test
    public void typedTextFetchesMatchingLocationsWithTheirCoordinates() throws Exception {
        Activity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        // The second argument is empty; the matches come from the text typed into the field below.
        MapSuggestionAdapter adapter = new MapSuggestionAdapter(activity, "");
        AutoCompleteTextView search = new AutoCompleteTextView(activity);
        search.setAdapter(adapter);
        // Setting text starts the view's filter. The backend's mapSuggestion search is a
        // case-insensitive substring match on Name, so "galle" is expected to give two places.
        search.setText("galle");
        waitFor(() -> adapter.getCount() == 2);
        assertEquals("Galle Fort, Galle Face Green", adapter.getItem(0) + ", " + adapter.getItem(1));
        // The coordinate lists run parallel to the adapter's items: index 0 of each belongs to
        // Galle Fort, index 1 to Galle Face Green.
        assertEquals(list("6.0269", "6.9271"), GlobalClass.suggestionsLati);
        assertEquals(list("80.2170", "79.8450"), GlobalClass.suggestionsLong);

        // Android runs this step on a worker thread (Robolectric's Filter runs it in place), so it
        // leaves the lists that the main thread reads alone.
        ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering", ClassParameter.from(CharSequence.class, "nowhere"));
        // No name contains "nowhere", so an empty result is fetched. Count and list size still
        // reading 2 shows that the filtering step by itself changed neither.
        assertEquals("2 2", adapter.getCount() + " " + GlobalClass.suggestionsLati.size());
        // Through the real text path, the empty result does reach the adapter and empties the
        // coordinate list too.
        search.setText("nowhere");
        waitFor(() -> adapter.getCount() == 0);
        assertEquals(0, GlobalClass.suggestionsLati.size());
    }
}
