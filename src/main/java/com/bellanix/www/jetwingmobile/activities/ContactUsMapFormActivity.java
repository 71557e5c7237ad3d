/*
 * Shows a contact form under the same kind of collapsing image header and sends it as an inquiry
 * to the mail endpoint. onCreate inflates the form, keeps references to its five text fields and
 * attaches one shared focus listener and one shared touch listener to each. Focusing a field
 * collapses the app bar, and losing focus expands it again. btnSumit checks the required fields
 * and the e-mail address, then builds a JSON body and posts it. It reports the result in a dialog
 * and clears the form on success.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.models.GlobalClass;
import com.bellanix.www.jetwingmobile.models.WebClient;

import org.json.JSONObject;

public class ContactUsMapFormActivity extends BaseScreenLayoutActivity {
    ImageView BackgroundimageView;
    /**
     * Kept as a field because focusListener, created when the activity object is built, expands
     * and collapses it; it is assigned in onCreate before any field can take focus.
     */
    AppBarLayout appBarLayout;

    TextView textName;
    TextView textEmail;
    TextView textMessage;
    TextView textPhone;
    TextView textCountry;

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

        // Header height comes from a dimension resource in pixels, truncated to int by the cast.
        HeaderImageview.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.imageview_height_other));

        Maincontent = (RelativeLayout) findViewById(R.id.contentViewMain);
        HeaderTitletext = (TextView) findViewById(R.id.titleText);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        final RelativeLayout titleTextBar = (RelativeLayout) findViewById(R.id.titleTextbar);

        // Gives the title bar the primary color once fully collapsed and makes it transparent
        // again when it leaves that state; with a range of 300, an offset of -300 sums to 0.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback, once layout has measured the bar; -1
                // means not yet read.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(ContactUsMapFormActivity.this, R.color.colorPrimary));
                    isShow = true;
                } else if (isShow) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(ContactUsMapFormActivity.this, R.color.TransparentPopup));
                    isShow = false;
                }
            }
        });

        TextView textTitle = (TextView) findViewById(R.id.titleText);
        textTitle.setText("Contact Us");

        BackgroundimageView = (ImageView) findViewById(R.id.backgroundImageView);
        BackgroundimageView.setImageResource(R.drawable.contact_us);

        LinearLayout buttonbar = (LinearLayout) findViewById(R.id.bottonbarShare);
        buttonbar.setVisibility(View.GONE);

        // The form is inflated with a null parent and then added to contentViewMain, where the
        // field lookups below find it.
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentViewMain);
        View view = getLayoutInflater().inflate(R.layout.activity_contact_form_map, null);
        contentLayout.addView(view);

        // These lookups must follow addView, because the fields are in the form layout just added.
        textName = (TextView) findViewById(R.id.textName);
        textEmail = (TextView) findViewById(R.id.textEmail);
        textMessage = (TextView) findViewById(R.id.textMessage);
        textPhone = (TextView) findViewById(R.id.textPhone);
        textCountry = (TextView) findViewById(R.id.textCountry);

        // All five fields share the same two listeners, which act on the view passed to them.
        textName.setOnFocusChangeListener(focusListener);
        textEmail.setOnFocusChangeListener(focusListener);
        textMessage.setOnFocusChangeListener(focusListener);
        textPhone.setOnFocusChangeListener(focusListener);
        textCountry.setOnFocusChangeListener(focusListener);

        textName.setOnTouchListener(ontouchListner);
        textEmail.setOnTouchListener(ontouchListner);
        textMessage.setOnTouchListener(ontouchListner);
        textPhone.setOnTouchListener(ontouchListner);
        textCountry.setOnTouchListener(ontouchListner);
    }

    public void openPrivacyPolicy(View view) {
        try {
            if (GlobalClass.checkInternetConnection(this)) {
                // Opens the policy page through ACTION_VIEW in whichever app handles the link;
                // without a connection a dialog is shown and nothing is launched.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                startActivity(browserIntent);
            } else {
                GlobalClass.createCustomeDialog(this, "No Internet Connection", "Please check your network connection and try again.");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collapses the app bar, animated, when a form field gains focus and expands it when a field
     * loses focus, giving the keyboard and form more room while typing.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                appBarLayout.setExpanded(false, true);
            } else {
                appBarLayout.setExpanded(true, true);
            }
        }
    };

    /**
     * Makes the touched field focusable on every touch so the tap can give it focus.
     */
    private View.OnTouchListener ontouchListner = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);

            // For the message field, the parent is asked not to intercept from the first touch
            // event until the finger lifts, so a drag inside the field is not taken over by the
            // enclosing container. ACTION_MASK strips the pointer-index bits before the action is
            // compared.
            if (v.getId() == R.id.textMessage) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }

            // Returning false lets the field handle the touch normally, so focus, cursor and
            // keyboard still work.
            return false;
        }
    };

    public void btnSumit(View view) {
        // The keyboard is hidden before any check, so it is already closed when whichever dialog
        // follows appears.
        hideKeyboard(view);
        // Name, e-mail and message are required; phone and country may be empty. Lengths are
        // checked before trimming, so a field holding only spaces passes here and is then sent as
        // an empty string.
        if (textName.length() > 0 && textEmail.length() > 0 && textMessage.length() > 0) {
            // An address rejected by GlobalClass.isValidEmail stops the submit with a dialog and
            // nothing is sent.
            if (!GlobalClass.isValidEmail(textEmail.getText().toString())) {
                GlobalClass.createCustomeDialog(this, "Valid Email Address", "Please enter valid Email Address");
            } else {
                try {
                    if (GlobalClass.checkInternetConnection(this)) {
                        // Body for the mail request; each collected value is trimmed before it is
                        // put.
                        JSONObject json = new JSONObject();
                        json.put("Name", textName.getText().toString().trim());
                        json.put("Email", textEmail.getText().toString().trim());
                        json.put("Phone", textPhone.getText().toString().trim());
                        json.put("Country", textCountry.getText().toString().trim());
                        json.put("Message", textMessage.getText().toString().trim());
                        // The form does not collect these inquiry fields, so they are put as null;
                        // InquiryType marks the request as a Contact Us inquiry.
                        json.put("SelectedHotel", null);
                        json.put("UserName", null);
                        json.put("NoOfAdults", null);
                        json.put("NoOfKids", null);
                        json.put("NoOfSingleRooms", null);
                        json.put("NoOfDoubleRooms", null);
                        json.put("NoOfTripleRooms", null);
                        json.put("NoOfNights", null);
                        json.put("EnquiryForPackage", null);
                        json.put("RoomBasis", null);
                        json.put("NatureOfRequest", null);
                        json.put("TypeOfVehicle", null);
                        json.put("StartLocation", null);
                        json.put("RequestedDate", null);
                        json.put("ScheduledDate", null);
                        json.put("Category", null);
                        json.put("Description", null);
                        json.put("Review", null);
                        json.put("InquiryType", "Contact Us");

                        // The JSON body goes to the WebClient constructor; the override parses the
                        // response text once it arrives.
                        WebClient webClient = new WebClient(true, this, json) {
                            @Override
                            protected void onPostExecute(String res) {
                                super.onPostExecute(res);
                                try {
                                    // Expects an object with IsSuccess and ResponseText; if either
                                    // is missing or the text is not JSON, the error is printed and
                                    // no dialog appears.
                                    JSONObject jobj = new JSONObject(res);
                                    boolean IsSuccess = jobj.getBoolean("IsSuccess");
                                    String ResText = jobj.getString("ResponseText");

                                    // On success the server's ResponseText is shown and the form
                                    // is cleared; on failure a fixed message is shown and the
                                    // entries stay, so the user can submit again.
                                    if (IsSuccess) {
                                        GlobalClass.createCustomeDialog(ContactUsMapFormActivity.this, "Successful", ResText);
                                        clearFeilds();
                                    } else {
                                        GlobalClass.createCustomeDialog(ContactUsMapFormActivity.this, "Unsuccessful", "Sorry, Please try again");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        };
                        webClient.execute("https://backend.example/api/mail");

                    } else {
                        GlobalClass.createCustomeDialog(this, "No Internet Connection", "Please check your network connection and try again.");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            GlobalClass.createCustomeDialog(this, "Enter all required Details", "Please enter all required Details");
        }
    }

    /**
     * Empties all five fields; btnSumit calls it only after a reply with IsSuccess true.
     */
    @Override
    public void clearFeilds() {
        textName.setText("");
        textEmail.setText("");
        textMessage.setText("");
        textPhone.setText("");
        textCountry.setText("");
    }

    /**
     * Fills the action bar from menu_header and the bottom bar from menu_bottom_items; every
     * bottom item, feedback included, goes through onOptionsItemSelected.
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
                    return onOptionsItemSelected(menuItem);
                }
            });
        }

        // Returning true makes the header menu show.
        return true;
    }
}
