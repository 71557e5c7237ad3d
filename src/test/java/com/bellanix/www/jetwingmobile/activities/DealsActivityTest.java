package com.bellanix.www.jetwingmobile.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DealsActivityTest extends StandInTest {

    /**
     * The location id goes as a string extra and the menu flag as a boolean, the same shapes that
     * StartApp's extras take.
     */
    private static DealsActivity open(String locationId, boolean fromMainMenu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealsActivity.class)
                .putExtra("locationid", locationId).putExtra("isFromMainMenu", fromMainMenu);
        return Robolectric.buildActivity(DealsActivity.class, intent).setup().get();
    }

    private static List<String> titles(List<View> rows) {
        List<String> titles = new ArrayList<String>();
        for (View row : rows) {
            titles.add(text(row.findViewById(R.id.title)));
        }
        return titles;
    }

    @Test
    public void showsTheDealsOfALocationOrAllFromTheMainMenu() throws Exception {
        DealsActivity activity = open("1", false);
        assertEquals("Deals", text(activity.findViewById(R.id.titleText)));
        // Waits for the adapter to be set and asserts its row count, here the two deals of
        // location 1.
        List<View> rows = rows((ListView) activity.findViewById(R.id.ListDeals), 2);
        assertEquals("[Colombo City Stay, Harbour Dinner]", titles(rows).toString());
        assertEquals("Two nights with breakfast", text(rows.get(0).findViewById(R.id.subtitle)));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.btndeals).getVisibility());
        waitFor(() -> loaded((ImageView) rows.get(0).findViewById(R.id.list_image)));
        // The query keeps the literal text null for dealId and IsOnMainPage, so the recorded URL
        // is matched with it.
        assertTrue(requested("/api/deal?dealId=null&locationId=1&IsOnMainPage=null"));

        DealsActivity fromMenu = open("1", true);
        assertEquals(3, rows((ListView) fromMenu.findViewById(R.id.ListDeals), 3).size());
    }

    @Test
    public void aLocationWithoutDealsSaysSo() throws Exception {
        open("9", false);
        waitFor(() -> "Sorry No Deals Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRowsInquirePopupSendsThatDeal() throws Exception {
        DealsActivity activity = open("2", false);
        View row = rows((ListView) activity.findViewById(R.id.ListDeals), 1).get(0);
        row.findViewById(R.id.btndeals).performClick();

        // The popup is reached through the application shadow because it shows in a window of its
        // own, outside the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals("Deal", text(form.findViewById(R.id.headertitle)));
        sendInquiry(form, "Ravi", "ravi@example.com", "Two people in May");

        assertEquals("Successful: Thank you Ravi, your Deal Inquiry was received.", closeDialog());
        JSONObject sent = BackendStub.mails.get(0);
        // Besides the form fields, the mail carries the row's deal name and subtitle.
        assertEquals("Galle Fort Walk", sent.getString("DealName"));
        assertEquals("A guided walk with lunch", sent.getString("DealSubDescription"));
        assertEquals("Two people in May", sent.getString("InquiryDetails"));
        assertEquals("", text(form.findViewById(R.id.textName)));

        form.findViewById(R.id.btnCancel).performClick();
        assertFalse(popup.isShowing());
    }
}
