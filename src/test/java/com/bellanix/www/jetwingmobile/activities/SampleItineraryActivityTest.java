/*
 * Drives the sample-itinerary screen through Robolectric, started with an Intent that carries a
 * header title and an itinerary id. open() builds the activity and returns only after the
 * code-number text is non-empty, and the tests then read views under contentViewMain. One test
 * checks the shown fields and the three expandable sections, which behave as an accordion. The
 * other submits the inquiry popup and checks the dialog text, the JSON body BackendStub stored and
 * the request it logged.
 */
package com.bellanix.www.jetwingmobile.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SampleItineraryActivityTest extends StandInTest {

    /**
     * The SampleItineraryId extra selects the record the assertions expect. The HeaderTitle extra
     * is what the inquiry later sends as CommonName.
     */
    private static SampleItineraryActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SampleItineraryActivity.class)
                .putExtra("HeaderTitle", "Hill Country").putExtra("SampleItineraryId", "1");
        SampleItineraryActivity activity = Robolectric.buildActivity(SampleItineraryActivity.class, intent).setup().get();
        // Waits for a non-empty code number before handing the activity over, so each test starts
        // on the filled page.
        waitFor(() -> text(activity.findViewById(R.id.txtcodenumber)).length() > 0);
        return activity;
    }

    /**
     * Visibility of the three section bodies in header order, so a single array comparison shows
     * which section is open.
     */
    private static int[] visibility(View activityView) {
        return new int[]{activityView.findViewById(R.id.tabexp1).getVisibility(),
                activityView.findViewById(R.id.tabexp2).getVisibility(), activityView.findViewById(R.id.tabexp3).getVisibility()};
    }

    @Test
    public void showsTheItineraryAndOpensOneSectionAtATime() throws Exception {
        SampleItineraryActivity activity = open();
        View page = activity.findViewById(R.id.contentViewMain);
        assertEquals("Hill Country Escape", text(activity.findViewById(R.id.titleText)));
        assertEquals("IT-001", text(page.findViewById(R.id.txtcodenumber)));
        TextView topic = page.findViewById(R.id.txttopic);
        assertEquals("Seven days in the hills", text(topic));
        // Besides its text, the topic must carry the underline paint flag.
        assertTrue((topic.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals("Tea estates, waterfalls and cool mornings.", text(page.findViewById(R.id.txtDescription)));
        // Blank entries are skipped; the last two sections mark theirs.
        assertEquals(Arrays.asList("Tea factory visit", "Train to Ella"), texts((ViewGroup) page.findViewById(R.id.tab1view)));
        assertEquals(Arrays.asList("\u25ac Nine Arch Bridge", "\u25ac Horton Plains"), texts((ViewGroup) page.findViewById(R.id.tab2view)));
        assertEquals(Arrays.asList("\u25ac Hill Lodge", "\u25ac Lake Bungalow"), texts((ViewGroup) page.findViewById(R.id.tab3view)));
        // The background image gets its own wait, separate from the text that open() waited for.
        waitFor(() -> loaded((ImageView) activity.findViewById(R.id.backgroundImageView)));

        TextView header2 = page.findViewById(R.id.textheadr2);
        // Index 2 of getCompoundDrawables is the right-hand drawable. It is saved while section 2
        // is closed so it can be compared after later clicks.
        Object closedArrow = header2.getCompoundDrawables()[2];
        header2.performClick();
        assertTrue(Arrays.equals(new int[]{View.GONE, View.VISIBLE, View.GONE}, visibility(page)));
        // Opening a section swaps its header's arrow drawable.
        assertNotEquals(closedArrow, header2.getCompoundDrawables()[2]);
        page.findViewById(R.id.textheadr3).performClick();
        assertTrue(Arrays.equals(new int[]{View.GONE, View.GONE, View.VISIBLE}, visibility(page)));
        // assertSame, not assertEquals: when opening section 3 closes section 2, section 2 must
        // get back the very same drawable object.
        assertSame(closedArrow, header2.getCompoundDrawables()[2]);
        page.findViewById(R.id.textheadr1).performClick();
        assertTrue(Arrays.equals(new int[]{View.VISIBLE, View.GONE, View.GONE}, visibility(page)));
        // A second click on the open header closes it, leaving all three bodies GONE, so having no
        // section open is a valid state.
        page.findViewById(R.id.textheadr1).performClick();
        assertTrue(Arrays.equals(new int[]{View.GONE, View.GONE, View.GONE}, visibility(page)));
    }

    @Test
    public void theInquiryPopupSendsTheItineraryAndClosesOnSuccess() throws Exception {
        SampleItineraryActivity activity = open();
        click(activity.findViewById(R.id.bottonbarShare), "Inquire Now");
        // Robolectric records popups on the application shadow, so the form is fetched there
        // rather than from the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = popup.getContentView();
        assertEquals("Jetwing Itinerary", text(form.findViewById(R.id.headertitle)));
        sendInquiry(form, "Mia", "mia@example.com", "In August");

        // After the "Successful: " prefix comes the reply BackendStub.mail builds from the trimmed
        // Name and the InquiryType. The popup is expected to be closed once that reply arrives.
        assertEquals("Successful: Thank you Mia, your Jetwing Itinerary Inquiry was received.", closeDialog());
        assertFalse(popup.isShowing());
        // The stored body shows which values reached the server: CommonName carries the
        // HeaderTitle extra, and Message carries the text typed into the form.
        JSONObject sent = BackendStub.mails.get(0);
        assertEquals("Hill Country", sent.getString("CommonName"));
        assertEquals("In August", sent.getString("Message"));
        // The stub logs scheme and host with each path, so this proves the post went over https to
        // that host.
        assertTrue(requested("POST https://api-server.example/api/mail"));
    }
}
