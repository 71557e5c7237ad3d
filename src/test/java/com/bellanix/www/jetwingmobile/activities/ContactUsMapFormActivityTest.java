package com.bellanix.www.jetwingmobile.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsMapFormActivityTest extends StandInTest {

    /**
     * Sets only the three required fields and leaves country and phone as they stand.
     */
    private static void fill(View form, String name, String email, String message) {
        ((TextView) form.findViewById(R.id.textName)).setText(name);
        ((TextView) form.findViewById(R.id.textEmail)).setText(email);
        ((TextView) form.findViewById(R.id.textMessage)).setText(message);
    }

    @Test
    public void submitSendsAContactUsInquiryAndClearsTheForm() throws Exception {
        ContactUsMapFormActivity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        View form = activity.findViewById(R.id.contentViewMain);
        assertEquals("Contact Us", text(activity.findViewById(R.id.titleText)));
        // The spaces around the name are trimmed, both in the thank-you message and in the sent
        // Name.
        fill(form, " Ann Perera ", "ann@example.com", "Call me back");
        ((TextView) form.findViewById(R.id.textCountry)).setText("Sri Lanka");
        click(form, "Submit");

        assertEquals("Successful: Thank you Ann Perera, your Contact Us was received.", closeDialog());
        // StandInTest clears the mails before each test, so index 0 is this submission.
        JSONObject sent = BackendStub.mails.get(0);
        assertEquals("Ann Perera", sent.getString("Name"));
        assertEquals("ann@example.com", sent.getString("Email"));
        assertEquals("Call me back", sent.getString("Message"));
        assertEquals("Sri Lanka", sent.getString("Country"));
        // Phone is never filled, so it goes as an empty string rather than being left out.
        assertEquals("", sent.getString("Phone"));
        assertEquals("Contact Us", sent.getString("InquiryType"));
        // Joining the four texts gives an empty string only when every one of these fields was
        // cleared.
        assertEquals("", text(form.findViewById(R.id.textName)) + text(form.findViewById(R.id.textEmail))
                + text(form.findViewById(R.id.textMessage)) + text(form.findViewById(R.id.textCountry)));
    }

    @Test
    public void missingOrBadFieldsAreRefusedBeforeSending() throws Exception {
        ContactUsMapFormActivity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        View form = activity.findViewById(R.id.contentViewMain);
        fill(form, "Ann", "ann@example.com", "");
        click(form, "Submit");
        assertEquals("Enter all required Details: Please enter all required Details", closeDialog());
        // This address has no dot after the @, which Android's email pattern rejects.
        fill(form, "Ann", "ann@example", "Hello");
        click(form, "Submit");
        assertEquals("Valid Email Address: Please enter valid Email Address", closeDialog());
        assertFalse(requested("/api/mail"));
    }

    @Test
    public void focusingAFieldCollapsesTheAppBarUnderAColouredTitleBar() throws Exception {
        ContactUsMapFormActivity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        View titleBar = activity.findViewById(R.id.titleTextbar);
        activity.findViewById(R.id.textEmail).requestFocus();
        // Runs the looper until the title bar's background is a plain colour equal to
        // colorPrimary, and fails after 400 rounds.
        waitFor(() -> titleBar.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) titleBar.getBackground()).getColor() == activity.getResources().getColor(R.color.colorPrimary));
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        ContactUsMapFormActivity activity = Robolectric.setupActivity(ContactUsMapFormActivity.class);
        // The helper asserts that exactly one view carries this label before it clicks it.
        click(activity.findViewById(R.id.contentViewMain), "Privacy Policy");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme of the link is checked.
        assertTrue(browser.getDataString().startsWith("https://"));
    }
}
