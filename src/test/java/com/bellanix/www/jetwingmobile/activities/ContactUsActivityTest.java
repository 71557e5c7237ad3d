package com.bellanix.www.jetwingmobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.ActionMenuView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsActivityTest extends StandInTest {

    @Test
    public void listsEachTitlesHotlinesAndPhonesAndDialsATappedNumber() throws Exception {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        assertEquals("Useful Contacts", text(activity.findViewById(R.id.titleText)));
        LinearLayout content = activity.findViewById(R.id.layout_content_contact_us);
        waitFor(() -> content.getChildCount() == 4);

        assertEquals("Head Office :", text(content.getChildAt(0)));
        // Hotlines and phones of one location go into separate blocks of the same child.
        assertEquals(Arrays.asList("+94 11 234 5000"), texts(content.getChildAt(1).findViewById(R.id.hotlineview)));
        ViewGroup phones = content.getChildAt(1).findViewById(R.id.phoneview);
        assertEquals(Arrays.asList("+94 11 234 5001", "+94 11 234 5002"), texts(phones));
        // The fax entry is neither a hotline nor a phone.
        assertEquals("Tour Desk :", text(content.getChildAt(2)));
        assertEquals(Arrays.asList("+94 77 700 7000"), texts(content.getChildAt(3).findViewById(R.id.hotlineview)));
        assertEquals(Arrays.asList("+94 11 234 6000"), texts(content.getChildAt(3).findViewById(R.id.phoneview)));

        phones.getChildAt(1).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into the tel: URI as shown, with its spaces kept.
        assertEquals("tel:+94 11 234 5002", dial.getDataString());
    }

    @Test
    public void withoutANetworkSaysSoAndCallsNothing() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the connection check fails, before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(ContactUsActivity.class);
        assertEquals("No Internet Connection: Please check your network connection and try again.", closeDialog());
        // Matches any recorded request whose text contains /api/.
        assertFalse(requested("/api/"));
    }

    @Test
    public void bottomBarFeedbackOpensTheWizardDirectlyOrThroughOnOptionsItemSelected() throws Exception {
        List<Class<? extends Activity>> screens = Arrays.asList(ContactUsActivity.class, InsiderTipsActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.setupActivity(screen);
            ActionMenuView bottomBar = activity.findViewById(R.id.bottom_toolbar);
            // True means the menu handled the item, either in the screen's own code or in the base
            // activity's onOptionsItemSelected.
            assertTrue(bottomBar.getMenu().performIdentifierAction(R.id.bottom_feedback, 0));
            assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
