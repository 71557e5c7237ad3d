package com.bellanix.www.jetwingmobile;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts the backend stand-in, and waits for the screens' background calls to
 * answer on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    @Before
    public void startStandIn() throws Exception {
        BackendStub.start();
        BackendStub.requests.clear();
        BackendStub.mails.clear();
        BackendStub.feedback.clear();
    }

    /**
     * Runs the main looper until the condition holds, moving the clock on too, as Picasso's
     * dispatcher delays its batches of results.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the app's own dialog, reads "title: message" off it and presses its OK. */
    protected static String closeDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.Titletext) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = text(dialog.findViewById(R.id.Titletext)) + ": " + text(dialog.findViewById(R.id.Messagetext));
        dialog.findViewById(R.id.btnok).performClick();
        return shown;
    }

    protected static boolean requested(String call) {
        synchronized (BackendStub.requests) {
            return BackendStub.requests.stream().anyMatch(r -> r.contains(call));
        }
    }

    /** True once Picasso has put the stand-in's 16-pixel image in place of the placeholder. */
    protected static boolean loaded(ImageView image) {
        Drawable drawable = image.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 16;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(text(group.getChildAt(i)));
        }
        return texts;
    }

    /** The list's rows as its adapter makes them, once the answer has filled it. */
    protected static List<View> rows(ListView list, int count) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(count, adapter.getCount());
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < count; i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** Fills an inquiry popup's required fields and presses Send. */
    protected static void sendInquiry(View form, String name, String email, String details) {
        ((TextView) form.findViewById(R.id.textName)).setText(name);
        ((TextView) form.findViewById(R.id.textEmail)).setText(email);
        ((TextView) form.findViewById(R.id.textInquiryDetails)).setText(details);
        form.findViewById(R.id.btnSend).performClick();
    }

    /** Clicks the one view under root that shows this label. */
    protected static void click(View root, String label) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(label, 1, found.size());
        assertTrue(found.get(0).performClick());
    }
}
