/*
 * Shows a list of useful contact numbers under a collapsing image header. onCreate sets up the
 * toolbar and header and inflates the content layout into the content area. It then calls
 * setContentToScreen, which fetches a JSON array of contacts from the backend when a connection is
 * available. The response reaches SetResultToContent, which groups entries by their trimmed
 * ContactTitle and adds a header and a block of hotline and phone numbers for each title. Tapping
 * a number hands its text to OpenDialer, which opens the dialer with the number filled in.
 */
package com.bellanix.www.jetwingmobile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.models.GlobalClass;
import com.bellanix.www.jetwingmobile.models.WebClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactUsActivity extends BaseScreenLayoutActivity {
    /**
     * Container found in the inflated content layout; SetResultToContent appends every header and
     * number block to it, so it must be set before the fetch starts.
     */
    LinearLayout linearLayoutBackground;
    ImageView BackgroundimageView;
    /**
     * Distinct contact titles in first-seen order, rebuilt on each call of SetResultToContent;
     * duplicates are found by exact, case-sensitive matching after trimming.
     */
    ArrayList<String> arrayListNames;
    /**
     * Title of the group being built in the current outer iteration; the inner loop compares each
     * entry's title against it.
     */
    String headername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        HeaderImageview = (ImageView) findViewById(R.id.backgroundImageView);
        Maincontent = (RelativeLayout) findViewById(R.id.contentViewMain);
        HeaderTitletext = (TextView) findViewById(R.id.titleText);

        // Sets the header image height from a dimension resource; getDimension returns pixels as a
        // float, which the cast truncates.
        HeaderImageview.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.imageview_height_other));

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        final RelativeLayout titleTextBar = (RelativeLayout) findViewById(R.id.titleTextbar);

        // Colors the title bar when the app bar is fully collapsed and makes it transparent again
        // once it starts to expand.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // Read on the first callback, once layout has run and the total scroll range is known;
            // -1 marks it as not yet read.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the range when collapsed. With
                // a range of 300, an offset of -300 sums to 0 and applies the primary color; a
                // later offset of -200 finds isShow true and restores the transparent color.
                // isShow keeps the color from being reset on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(ContactUsActivity.this, R.color.colorPrimary));
                    isShow = true;
                } else if (isShow) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(ContactUsActivity.this, R.color.TransparentPopup));
                    isShow = false;
                }
            }
        });

        TextView textTitle = (TextView) findViewById(R.id.titleText);
        textTitle.setText("Useful Contacts");

        // Same view as HeaderImageview, since both look up backgroundImageView.
        BackgroundimageView = (ImageView) findViewById(R.id.backgroundImageView);
        BackgroundimageView.setImageResource(R.drawable.contact_us);

        LinearLayout buttonbar = (LinearLayout) findViewById(R.id.bottonbarShare);
        // Hides the share bar on this screen.
        buttonbar.setVisibility(View.GONE);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentViewMain);
        // Inflated with a null parent, so the root's layout parameters from XML are not applied;
        // the view is then added to contentViewMain.
        View view = getLayoutInflater().inflate(R.layout.activity_contactus_content_updated, null);
        contentLayout.addView(view);

        // Must come after addView, since this container is in the layout inflated just above.
        linearLayoutBackground = (LinearLayout) findViewById(R.id.layout_content_contact_us);
        setContentToScreen();
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still presses call; a failure to start it is printed and swallowed.
     */
    public void OpenDialer(String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setContentToScreen() {
        try {
            // Without a connection no request is made and a dialog says so; the contact list stays
            // empty.
            if (GlobalClass.checkInternetConnection(this)) {
                // The override receives the response text when the request completes and forwards
                // it to SetResultToContent; any error there is printed, not thrown.
                WebClient webClient = new WebClient(false, this, null) {
                    @Override
                    protected void onPostExecute(String res) {
                        super.onPostExecute(res);
                        try {
                            SetResultToContent(res);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                webClient.execute("https://backend.example/api/UsefulContact");
            } else
                GlobalClass.createCustomeDialog(this, "No Internet Connection", "Please check your network connection and try again.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void SetResultToContent(String res) {
        try {
            // Expects a JSON array of objects with ContactTitle, ContactType and ContactValue
            // strings; a parse error or a missing key ends the method in the catch, leaving any
            // views already added on screen.
            JSONArray result = new JSONArray(res);
            arrayListNames = new ArrayList<String>();
            // First pass collects distinct titles: titles "Reservations", "Reservations", "Spa"
            // give ["Reservations", "Spa"].
            for (int i = 0; i < result.length(); i++) {
                JSONObject object = result.getJSONObject(i);
                if (!arrayListNames.contains(object.getString("ContactTitle").trim())) {
                    arrayListNames.add(object.getString("ContactTitle").trim());
                }
            }
            // Second pass adds a header and one number block per position, then fills the block by
            // scanning the whole array again for entries under that title.
            for (int i = 0; i < result.length(); i++) {
                final JSONObject object = result.getJSONObject(i);
                final View headerTextview = getLayoutInflater().inflate(R.layout.title_text_contactus, null);

                final TextView header = (TextView) headerTextview.findViewById(R.id.contact_us_header);
                //Set contact title
                header.setText(arrayListNames.get(i) + " :");
                headername = arrayListNames.get(i);
                linearLayoutBackground.addView(headerTextview);

                View numberview = getLayoutInflater().inflate(R.layout.number_text_contactus, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so these 50 and 10 margins are not scaled by screen
                // density.
                layoutParams.setMargins(50, 10, 50, 10);
                numberview.setLayoutParams(layoutParams);

                final LinearLayout hotlineview = (LinearLayout) numberview.findViewById(R.id.hotlineview);
                final LinearLayout phoneview = (LinearLayout) numberview.findViewById(R.id.phoneview);
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                hotlineview.setLayoutParams(layParams);
                phoneview.setLayoutParams(layParams);

                for (int j = 0; j < result.length(); j++) {
                    final JSONObject objecJSONObject = result.getJSONObject(j);
                    final View textnumber = getLayoutInflater().inflate(R.layout.textviewfornumber, null);
                    final TextView textViewnumbertitle = (TextView) textnumber.findViewById(R.id.numbertext);

                    // Here titles match ignoring case, with both sides trimmed; Hotline entries go
                    // to the hotline row and Phone entries to the phone row, and entries of any
                    // other type are not shown.
                    if (headername.equalsIgnoreCase(objecJSONObject.getString("ContactTitle").trim())) {
                        if (objecJSONObject.getString("ContactType").trim().equalsIgnoreCase("Hotline")) {
                            textViewnumbertitle.setText(objecJSONObject.getString("ContactValue").trim());
                            hotlineview.addView(textnumber);
                        } else if (objecJSONObject.getString("ContactType").trim().equalsIgnoreCase("Phone")) {
                            textViewnumbertitle.setText(objecJSONObject.getString("ContactValue").trim());
                            phoneview.addView(textnumber);
                        }
                        // Reads the number from the TextView at tap time, so the dialer gets
                        // exactly the trimmed ContactValue shown.
                        textViewnumbertitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OpenDialer(textViewnumbertitle.getText().toString());
                            }
                        });
                    }
                }
                linearLayoutBackground.addView(numberview);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the action bar from menu_header and the bottom ActionMenuView from menu_bottom_items,
     * then gives each bottom item its own click listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_header, menu);
        ActionMenuView bottombar = (ActionMenuView) findViewById(R.id.bottom_toolbar);
        Menu bottomMenu = bottombar.getMenu();
        getMenuInflater().inflate(R.menu.menu_bottom_items, bottomMenu);

        for (int i = 0; i < bottomMenu.size(); i++) {
            MenuItem menuItem = bottomMenu.getItem(i);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    boolean result = false;
                    // The feedback item calls openFeedback directly; any other item goes through
                    // onOptionsItemSelected, whose result reports whether the click was handled.
                    switch (menuItem.getItemId()) {
                        case R.id.bottom_feedback:
                            openFeedback();
                            result = true;
                            break;
                        default:
                            result = onOptionsItemSelected(menuItem);
                    }
                    return result;
                }
            });
        }

        // Returning true makes the header menu show.
        return true;
    }


}
