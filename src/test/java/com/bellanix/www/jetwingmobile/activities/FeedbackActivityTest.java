package com.bellanix.www.jetwingmobile.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;
import com.bellanix.www.jetwingmobile.models.GlobalClass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends StandInTest {

    /** Answers every page and presses Next on each, ending with Submit on the eighth. */
    private static void answerAll(FeedbackActivity activity) {
        Button next = activity.findViewById(R.id.btnnext);
        // One option per page, except page five, which takes two and sends them as one answer
        // joined by a comma.
        int[][] picks = {{R.id.option1_1}, {R.id.option2_2}, {R.id.option3_3}, {R.id.option4_4},
                {R.id.option5_3, R.id.option5_1}, {R.id.option6_1}, {R.id.option7_2}, {R.id.option8_2}};
        for (int[] page : picks) {
            for (int option : page) {
                activity.findViewById(option).performClick();
            }
            // The eighth press, on the last page, submits instead of moving on.
            next.performClick();
        }
    }

    @Test
    public void wizardNeedsAnAnswerOnEachPageAndSubmitsAllEight() throws Exception {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        assertEquals("Feedback", activity.HeaderTitletext.getText().toString());
        // One indicator per page, matching the pager adapter's eight pages.
        assertEquals(8, ((ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnback).getVisibility());
        activity.findViewById(R.id.btnnext).performClick();
        assertEquals("Provide an Answer: Please provide an Answer", closeDialog());

        // answerAll later replaces this pick with option1_1, and the sent answer is Excellent, so
        // the last pick on the page is the one that goes.
        activity.findViewById(R.id.option1_2).performClick();
        activity.findViewById(R.id.btnnext).performClick();
        assertEquals(1, activity.pagerview.getCurrentItem());
        activity.findViewById(R.id.btnback).performClick();
        assertEquals(0, activity.pagerview.getCurrentItem());
        answerAll(activity);
        // Seven Next presses take the pager from page 0 to page 7; the eighth submits, so the
        // pager stays on 7.
        assertEquals(7, activity.pagerview.getCurrentItem());
        assertEquals("Submit", text(activity.findViewById(R.id.btnnext)));

        waitFor(() -> BackendStub.feedback.size() == 1);
        JSONArray entries = BackendStub.feedback.get(0).getJSONArray("FeedbackList");
        assertEquals(8, entries.length());
        // Feedback goes to a host of its own, not the /api/ host.
        assertTrue(requested("POST https://feedback-api.example/api/feedback"));
        JSONObject first = entries.getJSONObject(0);
        assertEquals(activity.getString(R.string.Q1), first.getString("Question"));
        assertEquals("Excellent", first.getString("Answer"));
        // No screen sets the tour fields: they go as GlobalClass holds them.
        assertEquals(GlobalClass.tourIDMap + "|" + GlobalClass.tourIDEmail + "|" + GlobalClass.tourIDName,
                first.getString("TourId") + "|" + first.getString("Email") + "|" + first.getString("Name"));
        assertEquals("Beaches, Culture and heritage", entries.getJSONObject(4).getString("Answer"));
        assertEquals(activity.getString(R.string.Q8), entries.getJSONObject(7).getString("Question"));
        assertEquals("Safaris", entries.getJSONObject(7).getString("Answer"));

        assertEquals("Successful: Thank you for your feedback.", closeDialog());
        // By the time OK is pressed, the screen is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubmissionWithoutAnswersSaysUnsuccessful() throws Exception {
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        // Called directly on the first page, with no page answered.
        activity.sendFeedback();
        assertEquals("Unsuccessful: Sorry, Please try again", closeDialog());
        assertEquals(0, BackendStub.feedback.size());
    }
}
