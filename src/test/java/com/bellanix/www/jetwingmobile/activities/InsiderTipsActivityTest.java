/*
 * Checks the Insider Tips screen started through Robolectric: its title, the first row's title,
 * the second row's subtitle, and that each row's btndeals button is removed from layout. Only the
 * first row's button is asserted here.
 */
package com.bellanix.www.jetwingmobile.activities;

import android.view.View;
import android.widget.ListView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class InsiderTipsActivityTest extends StandInTest {

    @Test
    public void listsTheTipsWithoutTheInquireButton() throws Exception {
        InsiderTipsActivity activity = Robolectric.setupActivity(InsiderTipsActivity.class);
        assertEquals("Insider Tips", text(activity.findViewById(R.id.titleText)));
        List<View> rows = rows((ListView) activity.findViewById(R.id.ListTips), 2);
        assertEquals("Early Trains", text(rows.get(0).findViewById(R.id.title)));
        assertEquals("Walk the fort walls an hour before dusk", text(rows.get(1).findViewById(R.id.subtitle)));
        // GONE rather than INVISIBLE, so the hidden button also takes up no room in the row.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.btndeals).getVisibility());
    }
}
