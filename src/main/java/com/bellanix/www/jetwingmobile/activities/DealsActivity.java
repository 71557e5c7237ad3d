/*
 * Shows a list of deals loaded from a web service and lets the user send an inquiry about one deal
 * through a popup form. onCreate builds the collapsing header, reads the location id and the
 * main-menu flag from the intent, adds the list layout and then calls setContentToScreen.
 * setContentToScreen fetches the deals and hands the response text to SetResultToContent, which
 * fills the list through CustomListAdapter. createInquireNowForHotels opens the inquiry popup for
 * the row that holds the given view, checks the fields when Send is pressed and posts a JSON body
 * to the mail endpoint. The popup, its text fields and the chosen deal's title and subtitle views
 * are fields shared by the popup builder, its button listeners and clearFeilds.
 */
package com.bellanix.www.jetwingmobile.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.models.CustomListAdapter;
import com.bellanix.www.jetwingmobile.models.DealsModel;
import com.bellanix.www.jetwingmobile.models.ExpandableHeightListView;
import com.bellanix.www.jetwingmobile.models.GlobalClass;
import com.bellanix.www.jetwingmobile.models.WebClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealsActivity extends BaseScreenLayoutActivity {

    ExpandableHeightListView listView;
    TextView TitleText;
    ImageView BackgroundimageView;
    /**
     * Parsed from the "locationid" string extra in onCreate; it is only put into the request when
     * the screen was not opened from the main menu.
     */
    int locationID;
    /**
     * When true, every query parameter is sent as the text "null", so no location filter is
     * applied.
     */
    boolean IsFromMainMenu;
    /**
     * Views of the row whose inquiry popup was opened last; the Send handler reads the deal's
     * title and subtitle from them when it builds the post body.
     */
    TextView dealName,dealSub;
    TextView textInqtextName, textInqtextEmail, textInqtextPhone, textInqtextInquiryDetails;
    /**
     * Null until createInquireNowForHotels builds the popup; Cancel dismisses it and sets it back
     * to null.
     */
    PopupWindow popupInqureNow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals);
        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        HeaderImageview = (ImageView) findViewById(R.id.backgroundImageView);
        // collapsingToolbar, HeaderImageview, Maincontent and HeaderTitletext are not declared
        // here, so these assignments fill fields of BaseScreenLayoutActivity.
        HeaderImageview.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imageview_height_other);
        Maincontent = (RelativeLayout) findViewById(R.id.contentViewMain);
        HeaderTitletext = (TextView) findViewById(R.id.titleText);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        final RelativeLayout titleTextBar = (RelativeLayout) findViewById(R.id.titleTextbar);
        // Gives the title bar a solid color only while the header is fully collapsed and makes it
        // transparent again once it starts to expand.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback only, because the layout has been
                // measured by then.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 (expanded) down to minus the scroll range
                // (collapsed). With a range of 300, an offset of -300 gives 300 + -300 = 0, so the
                // bar gets colorPrimary.
                if (scrollRange + verticalOffset == 0) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(DealsActivity.this, R.color.colorPrimary));
                    isShow = true;
                } else if(isShow) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(DealsActivity.this, R.color.TransparentPopup));
                    isShow = false;
                }
            }
        });

        TitleText = (TextView) findViewById(R.id.titleText);
        TitleText.setText("Deals");

        BackgroundimageView = (ImageView) findViewById(R.id.backgroundImageView);
        BackgroundimageView.setImageResource(R.drawable.deals_back);

        Intent intent =getIntent();
        // The intent must carry "locationid" as a numeric string. A missing or non-numeric value
        // throws here, before any content is loaded.
        locationID = Integer.parseInt(intent.getExtras().getString("locationid"));
        IsFromMainMenu = intent.getExtras().getBoolean("isFromMainMenu");


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottonbarShare);
        linearLayout.setVisibility(View.GONE);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contentViewMain);
        // The list lives in this inflated layout, so findViewById for ListDeals below only finds
        // it after addView.
        View inflatedLayout = getLayoutInflater().inflate(R.layout.content_deals_activity, null);
        layout.addView(inflatedLayout);

        listView = (ExpandableHeightListView) findViewById(R.id.ListDeals);

        setContentToScreen();
    }

    /**
     * Loads the deals only if a connection is available; otherwise a dialog is shown and nothing
     * is requested. Any exception while building or starting the request is printed and ignored.
     */
    private void setContentToScreen() {
        try {
            if (GlobalClass.checkInternetConnection(this)) {
                WebClient webClient = new WebClient(false, this,null) {

                    // The base handling runs first, then the response text goes to
                    // SetResultToContent. A failure there is printed, so the list simply stays
                    // empty.
                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        try {
                            SetResultToContent(result);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                String url ;
                if(IsFromMainMenu){
                    // Concatenating null writes the word "null" into the query, giving
                    // "...dealId=null&locationId=null&IsOnMainPage=null". The other branch puts
                    // the real id in place, for example "locationId=5".
                    url = "https://api.service.example/" + "api/deal?dealId=" + null + "&locationId=" + null + "&IsOnMainPage=" + null;
                }
                else {
                    url = "https://api.service.example/" + "api/deal?dealId=" + null + "&locationId=" + locationID + "&IsOnMainPage=" + null;
                }
                webClient.execute(url);
            } else {
                GlobalClass.createCustomeDialog(this, "No Internet Connection",
                        "Please check your network connection and try again.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response must be a JSON array of objects that each have DealTitle, Description and
     * ImageUrl. One missing key makes getString throw, so no adapter is set at all. An empty array
     * shows a toast instead of a list.
     */
    public void SetResultToContent(String result){
        try {
            JSONArray respnseArray= new JSONArray(result);
            DealsModel newRecord;
            ArrayList<DealsModel> arrayOfDeals = new ArrayList<DealsModel>();
            if(respnseArray.length()>0){
                for(int i =0 ;i< respnseArray.length(); i++){
                    JSONObject job = respnseArray.getJSONObject(i);
                    newRecord = new DealsModel(job.getString("DealTitle"), job.getString("Description"),job.getString("ImageUrl"));
                    arrayOfDeals.add(newRecord);
                }
                // The adapter is only set when at least one deal was parsed, so an empty response
                // leaves any earlier list in place.
                CustomListAdapter adapter = new CustomListAdapter(this, arrayOfDeals,false);
                listView.setAdapter(adapter);
                listView.setExpanded(true);
            }else
            {
                Toast.makeText(this, "Sorry No Deals Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view's parent must be a LinearLayout that also holds the row's title and subtitle views,
     * because both are looked up inside that parent. A new popup and new listeners are built on
     * every call.
     */
    public void createInquireNowForHotels(View v){
        LinearLayout ls = (LinearLayout) v.getParent();
        dealName = (TextView)ls.findViewById(R.id.title);
        dealSub = (TextView)ls.findViewById(R.id.subtitle);

        LayoutInflater layoutInflater =
                (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.general_inquery_popup, null);
        TextView titleheader = (TextView)popupView.findViewById(R.id.headertitle);
        titleheader.setText("Deal");
        textInqtextName = (TextView) popupView.findViewById(R.id.textName);
        textInqtextEmail = (TextView) popupView.findViewById(R.id.textEmail);
        textInqtextPhone = (TextView) popupView.findViewById(R.id.textPhone);
        textInqtextInquiryDetails = (TextView) popupView.findViewById(R.id.textInquiryDetails);
        // The details field scrolls inside the popup, so ontouchListner keeps the parent from
        // taking its touch gestures.
        textInqtextInquiryDetails.setOnTouchListener(ontouchListner);

        Button btnSend = (Button) popupView.findViewById(R.id.btnSend);
        Button btCancel = (Button) popupView.findViewById(R.id.btnCancel);

        btCancel.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // popupInqureNow is assigned only after these listeners are created, but it is set
                // before the popup is shown, so it is not null by the time Cancel can be pressed.
                if (popupInqureNow.isShowing()) {
                    popupInqureNow.dismiss();
                    popupInqureNow = null;
                }

            }
        });


        btnSend.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                // Name, email and inquiry details are required; phone may be empty. The checks run
                // in order: required fields, then email format, then connection, and only then the
                // post.
                if(textInqtextName.length()>0 && textInqtextEmail.length()>0 && textInqtextInquiryDetails.length()>0){
                    if(!GlobalClass.isValidEmail(textInqtextEmail.getText().toString())){
                        GlobalClass.createCustomeDialog(DealsActivity.this, "Valid Email Address",
                                "Please enter valid Email Address");

                    }else {

                        try {

                            if (GlobalClass.checkInternetConnection(DealsActivity.this)) {
                                // In org.json, put with a null value removes the key, so each
                                // field set to null below is left out of the posted body. Only the
                                // name, email, phone, deal and inquiry texts and InquiryType are
                                // sent.
                                JSONObject jobject = new JSONObject();
                                jobject.put("Name", textInqtextName.getText().toString().trim());
                                jobject.put("Email", textInqtextEmail.getText().toString().trim());
                                jobject.put("Phone", textInqtextPhone.getText().toString().trim());
                                jobject.put("Country", null);


                                jobject.put("Message",null);
                                jobject.put("SelectedHotel",null);
                                jobject.put("UserName",null);
                                jobject.put("NoOfAdults",null);
                                jobject.put("NoOfKids",null);
                                jobject.put("NoOfSingleRooms",null);
                                jobject.put("NoOfDoubleRooms",null);
                                jobject.put("NoOfTripleRooms",null);
                                jobject.put("NoOfNights", null);
                                jobject.put("EnquiryForPackage",null);
                                jobject.put("RoomBasis",null);
                                jobject.put("NatureOfRequest",null);
                                jobject.put("TypeOfVehicle",null);
                                jobject.put("StartLocation", null);
                                jobject.put("RequestedDate",null);
                                jobject.put("ScheduledDate",null);
                                jobject.put("LocationType",null);
                                jobject.put("LocationName",null);
                                jobject.put("LocationAddress",null);
                                jobject.put("Description",null);
                                jobject.put("Review",null);
                                // CommonName and DealName both carry the title of the row the
                                // popup was opened from.
                                jobject.put("CommonName",dealName.getText().toString().trim());
                                jobject.put("DealName",dealName.getText().toString().trim());
                                jobject.put("DealSubDescription",dealSub.getText().toString().trim());
                                jobject.put("InquiryDetails",textInqtextInquiryDetails.getText().toString().trim());


                                jobject.put("ListOfLocations", null);
                                jobject.put("InquiryType", "Deal Inquiry");



                                // true together with the JSON object makes this client send
                                // jobject to the url, unlike the list request, which passes false
                                // and null.
                                WebClient webPost = new WebClient(true, DealsActivity.this,jobject) {

                                    @Override
                                    protected void onPostExecute(String result) {
                                        super.onPostExecute(result);

                                        try {
                                            JSONObject jObj = new JSONObject(result);
                                            // The response must contain IsSuccess and
                                            // ResponseText. If either is missing, or the request
                                            // failed, the failure dialog is shown.
                                            boolean IsSuccess = jObj.getBoolean("IsSuccess");
                                            String ResponseText= jObj.getString("ResponseText");

                                            if(IsSuccess){
                                                // On success the dialog shows the server's
                                                // ResponseText and the form is cleared, but the
                                                // popup stays open.
                                                GlobalClass.createCustomeDialog(DealsActivity.this, "Successful",
                                                        ResponseText);
                                                clearFeilds();
                                            }else {
                                                GlobalClass.createCustomeDialog(DealsActivity.this, "Unsuccessful",
                                                        "Sorry, Please try again");
                                            }


                                        } catch (Exception e) {
                                            // A response that is not JSON, or one that lacks the
                                            // keys read above, ends up here and gets the same
                                            // failure dialog as IsSuccess false.
                                            e.printStackTrace();
                                            GlobalClass.createCustomeDialog(DealsActivity.this, "Unsuccessful",
                                                    "Sorry, Please try again");
                                        }


                                    }
                                };

                                String url = "https://api.service.example/" + "api/mail";

                                webPost.execute(url);
                            } else {

                                GlobalClass.createCustomeDialog(DealsActivity.this, "No Internet Connection",
                                        "Please check your network connection and try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    GlobalClass.createCustomeDialog(DealsActivity.this, "Enter all required Details",
                            "Please enter all required Details");
                }
            }
        });

        // The popup is full-screen and focusable so its text fields can take keyboard input.
        // Touches outside it are not set to dismiss it.
        popupInqureNow = new PopupWindow(this);
        popupInqureNow.setContentView(popupView);
        popupInqureNow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupInqureNow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupInqureNow.setFocusable(true);
        popupInqureNow.setBackgroundDrawable(new ColorDrawable());
        popupInqureNow.setOutsideTouchable(false);
        popupInqureNow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupInqureNow.showAtLocation(popupView, Gravity.CENTER, -1, -1);


    }

    @Override
    public void clearFeilds(){
        textInqtextName.setText("");
        textInqtextEmail.setText("");
        textInqtextPhone.setText("");
        textInqtextInquiryDetails.setText("");

    }

    // Keeps the parent from intercepting touches so the inquiry details field can scroll
    private View.OnTouchListener ontouchListner = new View.OnTouchListener() {

        // Sets focus on the touched view each time. For the details field, it blocks the parent
        // from intercepting touches until ACTION_UP. Returning false lets the field still handle
        // the touch itself, for example scrolling or placing the cursor.
        public boolean onTouch(View v, MotionEvent event) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            if (v.getId() == R.id.textInquiryDetails) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The header menu goes to the toolbar, and the bottom items are inflated into the separate
        // ActionMenuView.
        getMenuInflater().inflate(R.menu.menu_header, menu);
        ActionMenuView bottomBar = (ActionMenuView) findViewById(R.id.bottom_toolbar);
        Menu bottomMenu = bottomBar.getMenu();
        getMenuInflater().inflate(R.menu.menu_bottom_items, bottomMenu);

        for (int i = 0; i < bottomMenu.size(); i++) {
            MenuItem mi = bottomMenu.getItem(i);
            // Each bottom-bar item forwards its click to onOptionsItemSelected, so both bars are
            // handled in one place.
            mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return DealsActivity.this.onOptionsItemSelected(item);

                }
            });
        }
        return true;
    }
}
