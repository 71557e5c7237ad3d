/*
 * Shows one sample itinerary and lets the user send an inquiry about it. onCreate reads the header
 * title and itinerary id from the launching intent, inflates the itinerary page into the base
 * screen layout and binds its views. It then calls setContentToScreen, which fetches the itinerary
 * JSON and hands it to SetResultToContent to fill the image, texts and three list sections. Each
 * of the three expand handlers closes the other two sections and toggles its own, using the shared
 * isexpanded flags and arrow drawables. createInquireNowForHotels opens a full-screen popup form,
 * checks its input and sends it as JSON to the mail endpoint, clearing the form on success.
 */
package com.bellanix.www.jetwingmobile.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.models.GlobalClass;
import com.bellanix.www.jetwingmobile.models.WebClient;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleItineraryActivity extends BaseScreenLayoutActivity {

    /**
     * Bound to the same view id as the inherited HeaderImageview, so both fields point at one
     * header image; the fetched picture is loaded through this one.
     */
    ImageView BackgroundimageView;
    TextView textCode;
    TextView textTitle;
    TextView textdescription;
    LinearLayout tablinier1;
    LinearLayout tablinier2;
    LinearLayout tablinier3;
    /**
     * Starts empty and is replaced by the intent's HeaderTitle extra; it is later sent as
     * CommonName in the inquiry body.
     */
    String headerName = "";
    /**
     * Shared by all three headers: closedArrow marks a collapsed section and openArrow an expanded
     * one.
     */
    Drawable closedArrow ;
    Drawable openArrow ;
    TextView headr1;
    TextView headr2;
    TextView headr3;
    LinearLayout expandableLayout1;
    LinearLayout expandableLayout2;
    LinearLayout expandableLayout3;
    /**
     * Each flag mirrors whether its section is shown, and the expand handlers keep at most one of
     * them true.
     */
    boolean isexpanded1 = false;
    boolean isexpanded2 = false;
    boolean isexpanded3 = false;
    /**
     * Comes from the SampleItineraryId extra and is appended as-is to the itinerary request URL.
     */
    String sampleID;
    TextView textInqtextName;
    TextView textInqtextEmail;
    TextView textInqtextPhone;
    TextView textInqtextInquiryDetails;
    TextView titleText;
    /**
     * Null until the inquiry form is first opened; Cancel sets it back to null after dismissing.
     */
    PopupWindow popupInqureNow = null;


    // Lets the inquiry details field scroll inside the popup without the parent stealing the touch
    private View.OnTouchListener ontouchListner = new View.OnTouchListener() {
        // Returns false so the field still gets the event and scrolls or places the cursor as
        // usual. Interception stays blocked only from touch-down to ACTION_UP. ACTION_MASK strips
        // the pointer-index bits so the comparison also holds for multi-touch actions.
        @Override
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sample_itinerary);

        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // These four fields are not declared in this class, so they come from the base activity
        // and are filled here for its use.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        HeaderImageview=(ImageView)findViewById(R.id.backgroundImageView);
        Maincontent=(RelativeLayout)findViewById(R.id.contentViewMain);
        HeaderTitletext =(TextView) findViewById(R.id.titleText);
        
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        final RelativeLayout titleTextBar = (RelativeLayout) findViewById(R.id.titleTextbar);

        // Gives the title bar a solid colour only while the app bar is fully collapsed. Example:
        // with a total scroll range of 300, the offset runs from 0 down to -300, and at -300 the
        // sum is 0, so the primary colour is set. The range is read once, on the first callback.
        // isShow makes the switch back to transparent happen only once, on the first offset after
        // the collapsed state, and not on every scroll event.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(SampleItineraryActivity.this, R.color.colorPrimary));
                    isShow = true;
                } else if (isShow) {

                    titleTextBar.setBackgroundColor(ContextCompat.getColor(SampleItineraryActivity.this, R.color.TransparentPopup));
                    isShow = false;
                }
            }
        });

        BackgroundimageView = (ImageView) findViewById( R.id.backgroundImageView);
        LinearLayout linearLayoutfb=(LinearLayout) findViewById(R.id.bottonbarShare);
        // Empties the base layout's bottom bar before adding this screen's own button row, so the
        // two sets of views never stack.
        linearLayoutfb.removeAllViews();
        linearLayoutfb.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        linearLayoutfb.setLayoutParams(layoutParams);
        // Inflated with a null parent, so the layout parameters on the inflated root are dropped.
        // The view then takes whatever the container gives it.
        View indi = getLayoutInflater().inflate(R.layout.bottom_button_sample_it,null);
        linearLayoutfb.addView(indi );
        
        titleText =(TextView) findViewById(R.id.titleText);

        Intent intent = getIntent();
        // Requires the intent to carry extras; getExtras() returns null when there are none, and
        // this call would then throw before any content loads.
        headerName  = intent.getExtras().getString("HeaderTitle");
        sampleID = intent.getExtras().getString("SampleItineraryId");
        RelativeLayout contentLayout =(RelativeLayout)findViewById(R.id.contentViewMain);
        // The itinerary page is added into the base content container. The find calls below only
        // succeed after this addView, since they look up ids that live inside that page.
        View child = getLayoutInflater().inflate(R.layout.sample_itineraries_content_page,null);

        contentLayout.addView(child);
        

        textCode= (TextView) findViewById(R.id.txtcodenumber);
        textTitle= (TextView) findViewById(R.id.txttopic);
        textdescription= (TextView) findViewById(R.id.txtDescription);

        tablinier1= (LinearLayout) findViewById(R.id.tab1view);
        tablinier2= (LinearLayout) findViewById(R.id.tab2view);
        tablinier3= (LinearLayout) findViewById(R.id.tab3view);

        headr1= (TextView) findViewById(R.id.textheadr1);
        headr2= (TextView) findViewById(R.id.textheadr2);
        headr3= (TextView) findViewById(R.id.textheadr3);

        expandableLayout1= (LinearLayout) findViewById(R.id.tabexp1);
        expandableLayout2= (LinearLayout) findViewById(R.id.tabexp2);
        expandableLayout3= (LinearLayout) findViewById(R.id.tabexp3);

        // Loaded once and reused for all three headers; every section starts collapsed with the
        // closed arrow.
        closedArrow=ContextCompat.getDrawable(this, R.drawable.selectorexpand);
        openArrow=ContextCompat.getDrawable(this, R.drawable.selectorexpand_collapsed);


        headr1.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        headr2.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        headr3.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);


        // Must run after every view field above is bound, because the response callback writes
        // straight into those fields.
        setContentToScreen();

    }

    /**
     * Toggles the highlights section and collapses the other two. The View parameter gives it the
     * signature Android needs for an XML onClick handler. Example: if section 2 is open, tapping
     * here hides 2 and 3 and clears their flags; since isexpanded1 was false, section 1 then opens
     * with the open arrow.
     */
    public void expand1(View v){

        expandableLayout2.setVisibility(View.GONE);
        expandableLayout3.setVisibility(View.GONE);

        headr2.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        headr3.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        isexpanded2 = false;
        isexpanded3 = false;

        if (isexpanded1){
            expandableLayout1.setVisibility(View.GONE);
            isexpanded1 = false;
            headr1.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        }else{
            expandableLayout1.setVisibility(View.VISIBLE);
            isexpanded1 = true;

            headr1.setCompoundDrawablesWithIntrinsicBounds(null, null, openArrow,null);
        }

    }

    /**
     * Same scheme as expand1 for the second section: sections 1 and 3 are forced closed first,
     * then section 2 flips between shown and hidden.
     */
    public void expand2(View v){

        expandableLayout1.setVisibility(View.GONE);
        expandableLayout3.setVisibility(View.GONE);

        headr1.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        headr3.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);

        isexpanded1 = false;
        isexpanded3 = false;

        if (isexpanded2){
            expandableLayout2.setVisibility(View.GONE);
            isexpanded2 = false;
            headr2.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        }else{
            expandableLayout2.setVisibility(View.VISIBLE);
            isexpanded2 = true;
            headr2.setCompoundDrawablesWithIntrinsicBounds(null, null, openArrow,null);
        }

    }

    /**
     * Same scheme for the third section: sections 1 and 2 are forced closed and their flags
     * cleared before section 3 is toggled.
     */
    public void expand3(View v){

        expandableLayout1.setVisibility(View.GONE);
        expandableLayout2.setVisibility(View.GONE);

        headr1.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        headr2.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        isexpanded1 = false;
        isexpanded2 = false;

        if (isexpanded3){
            expandableLayout3.setVisibility(View.GONE);
            isexpanded3 = false;
            headr3.setCompoundDrawablesWithIntrinsicBounds(null, null, closedArrow,null);
        }else{
            expandableLayout3.setVisibility(View.VISIBLE);
            isexpanded3 = true;
            headr3.setCompoundDrawablesWithIntrinsicBounds(null, null, openArrow,null);
        }

    }

    /**
     * Starts the itinerary request only when a connection is available; otherwise it shows a
     * dialog and the page keeps its empty views. The overridden onPostExecute passes the response
     * text on, and any exception while filling is only printed.
     */
    private void setContentToScreen(){

        try {
            if (GlobalClass.checkInternetConnection(SampleItineraryActivity.this)) {

                // The false flag and null body differ from the inquiry send, which passes true and
                // a JSON object.
                WebClient webClient = new WebClient(false, SampleItineraryActivity.this, null) {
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
                webClient.execute("http://api-server.example/api/sampleItinerary?sampleItineraryId="+sampleID);
            } else {
                GlobalClass.createCustomeDialog(SampleItineraryActivity.this, "No Internet Connection", "Please check your network connection and try again.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the page from the itinerary JSON. getString and getJSONArray throw when a key is
     * missing, and the single catch then stops the remaining steps. Example: without
     * KeyAttractionsList, the image, heading, code, topic and description are already set, but no
     * list gets any items, because all three arrays are read before the loops.
     */
    public void SetResultToContent(String result){

        try {
            JSONObject jObject = new JSONObject(result);

            // Android's getString turns a JSON null into the text "null", hence the literal
            // comparison before loading.
            String urlstring =jObject.getString("ImageUrl").trim();
            if (! urlstring.equalsIgnoreCase("null") && urlstring.length() != 0 && urlstring != null && !urlstring.equalsIgnoreCase("")){

                Picasso mPicasso = Picasso.with(SampleItineraryActivity.this);
                // Both NO_CACHE policies make Picasso skip its memory and disk caches, so the
                // image is fetched again on every visit. The placeholder shows while it loads and
                // the error image shows if the fetch fails.
                mPicasso.load(urlstring)
                        .placeholder(R.drawable.loadingimg)
                        .error(R.drawable.no_image_available)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(BackgroundimageView);
            }

            titleText.setText(jObject.getString("ImageHeading").trim());


            textCode.setText(jObject.getString("ItineraryCode").trim());
            textTitle.setText(jObject.getString("ItineraryTopic").trim());
            // ORs the underline flag in, keeping whatever paint flags the view already had.
            textTitle.setPaintFlags(textTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            textdescription.setText(jObject.getString("ItineraryDescription").trim());


            JSONArray highlightlist = jObject.getJSONArray("HighlightsOfTheItineraryList");
            JSONArray keyattractionlist = jObject.getJSONArray("KeyAttractionsList");
            JSONArray featureslist = jObject.getJSONArray("FeaturedPropertiesList");

            // Each non-blank entry gets its own inflated row. Blank or whitespace-only entries are
            // skipped and their inflated view is discarded. Entries that are not strings show
            // their JSON text. Highlights get no prefix, unlike the next two lists.
            for(int i = 0 ; i < highlightlist.length();i++){

                View itemView = getLayoutInflater().inflate(R.layout.custometextfeild_it, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.listitem);
                if (highlightlist.get(i).toString().trim().length() > 0){
                    itemText.setText(highlightlist.get(i).toString().trim());
                    tablinier1.addView(itemView);
                }

            }

            for(int j = 0 ; j < keyattractionlist.length();j++){

                View itemView = getLayoutInflater().inflate(R.layout.custometextfeild_it, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.listitem);
                if (keyattractionlist.get(j).toString().trim().length() > 0){
                    // Key attractions and featured properties are prefixed with the U+25AC
                    // character and a space.
                    itemText.setText("\u25ac " + keyattractionlist.get(j).toString().trim());
                    tablinier2.addView(itemView);
                }

            }

            for(int k = 0 ; k < featureslist.length();k++){

                View itemView = getLayoutInflater().inflate(R.layout.custometextfeild_it, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.listitem);
                if (featureslist.get(k).toString().trim().length() > 0){
                    itemText.setText("\u25ac " + featureslist.get(k).toString().trim());
                    tablinier3.addView(itemView);
                }

            }
            
            // Requests a redraw of the sections and lists after the rows were added.
            expandableLayout1.invalidate();
            expandableLayout2.invalidate();
            expandableLayout3.invalidate();

            tablinier1.invalidate();
            tablinier2.invalidate();
            tablinier3.invalidate();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new form and popup on each call and rebinds the four inquiry fields to the new
     * views. clearFeilds and the send handler therefore act on the form opened most recently.
     */
    public void createInquireNowForHotels(View view){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.general_inquery_popup,null);

        TextView textViewTitle=(TextView)layout.findViewById( R.id.headertitle);
        textViewTitle.setText("Jetwing Itinerary");

        textInqtextName = (TextView) layout.findViewById(R.id.textName);
        textInqtextEmail = (TextView) layout.findViewById(R.id.textEmail);
        textInqtextPhone = (TextView) layout.findViewById(R.id.textPhone);
        textInqtextInquiryDetails = (TextView) layout.findViewById(R.id.textInquiryDetails);
        textInqtextInquiryDetails.setOnTouchListener(ontouchListner);

        Button btnSend = (Button) layout.findViewById(R.id.btnSend);
        Button btCancel = (Button) layout.findViewById(R.id.btnCancel);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                hideKeyboard(v1);
                if (popupInqureNow.isShowing()) {
                    popupInqureNow.dismiss();
                    popupInqureNow = null;
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v1) {
                hideKeyboard(v1);
                // Name, email and details are required, while phone is optional. The checks run in
                // order: empty fields first, then email format, then connectivity, and each
                // failure shows its own dialog and sends nothing.
                if ((textInqtextName.getText().length() > 0 ) && (textInqtextEmail.getText().length() > 0 ) && (textInqtextInquiryDetails.getText().length() > 0 )){
                    if (GlobalClass.isValidEmail(textInqtextEmail.getText().toString())) {

                        try {
                            if (GlobalClass.checkInternetConnection(SampleItineraryActivity.this)) {

                                JSONObject jObject = new JSONObject();

                                jObject.put("Name",textInqtextName.getText().toString().trim() );
                                jObject.put("Email",textInqtextEmail.getText().toString().trim() );
                                jObject.put("Phone",textInqtextPhone.getText().toString().trim() );
                                // On Android's JSONObject, putting a null value removes the key,
                                // so these entries are left out of the sent body rather than sent
                                // as JSON null.
                                jObject.put("Country",null );
                                jObject.put("Message", textInqtextInquiryDetails.getText().toString().trim());

                                jObject.put("SelectedHotel",null );
                                jObject.put("CommonName",headerName);
                                jObject.put("UserName",null );
                                jObject.put("NoOfAdults",null );
                                jObject.put("NoOfKids",null );
                                jObject.put("NoOfSingleRooms",null);
                                jObject.put("NoOfDoubleRooms",null);
                                jObject.put("NoOfTripleRooms",null);
                                jObject.put("NoOfNights",null);
                                jObject.put("EnquiryForPackage",null);
                                jObject.put("RoomBasis",null);
                                jObject.put("NatureOfRequest",null);
                                jObject.put("TypeOfVehicle",null);
                                jObject.put("StartLocation",null);
                                jObject.put("RequestedDate",null);
                                jObject.put("ScheduledDate",null);
                                jObject.put("LocationType",null);
                                jObject.put("LocationName",null);
                                jObject.put("LocationAddress",null);

                                jObject.put("Description",null);
                                jObject.put("Review",null);
                                jObject.put("DealName",null);
                                jObject.put("DealSubDescription",null);
                                jObject.put("InquiryDetails",null);
                                jObject.put("ListOfLocations",null);

                                jObject.put("InquiryType","Jetwing Itinerary Inquiry");

                                // The response must carry IsSuccess and ResponseText. If either is
                                // missing or the text is not JSON, the catch shows the same
                                // "Unsuccessful" dialog as a false IsSuccess.
                                WebClient webClient = new WebClient(true, SampleItineraryActivity.this, jObject) {
                                    @Override
                                    protected void onPostExecute(String result) {
                                        super.onPostExecute(result);
                                        try {
                                            JSONObject responceObject = new JSONObject(result);
                                            boolean isSuccess = responceObject.getBoolean("IsSuccess");
                                            String responseText = responceObject.getString("ResponseText");
                                           if (isSuccess){
                                                GlobalClass.createCustomeDialog(SampleItineraryActivity.this, "Successful", responseText);
                                                // On success the form is emptied before the popup is
                                                // dismissed, so it opens blank next time.
                                                clearFeilds();
                                                popupInqureNow.dismiss();
                                            }else{
                                                GlobalClass.createCustomeDialog(SampleItineraryActivity.this, "Unsuccessful", "Sorry, Please try again");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            GlobalClass.createCustomeDialog(SampleItineraryActivity.this, "Unsuccessful", "Sorry, Please try again");
                                        }
                                    }
                                };
                                webClient.execute("https://api-server.example/api/mail");
                            } else {
                                GlobalClass.createCustomeDialog(SampleItineraryActivity.this, "No Internet Connection", "Please check your network connection and try again.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        GlobalClass.createCustomeDialog(SampleItineraryActivity.this,"Valid Email Address" ,"Please enter valid Email Address");
                    }
                } else {
                    GlobalClass.createCustomeDialog(SampleItineraryActivity.this,"Enter all required Details" ,"Please enter all required Details");
                }

            }
        });

        // Full-screen and focusable, so the text fields can take keyboard input. Outside touches
        // do not dismiss it, which leaves Cancel, or a successful send, to close it.
        popupInqureNow = new PopupWindow(SampleItineraryActivity.this);

        popupInqureNow.setContentView(layout);
        popupInqureNow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupInqureNow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupInqureNow.setFocusable(true);
        popupInqureNow.setBackgroundDrawable(new ColorDrawable());
        popupInqureNow.setOutsideTouchable(false);

        popupInqureNow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupInqureNow.showAtLocation(layout, Gravity.CENTER, -1, -1);
    }

    @Override
    public void clearFeilds() {
        textInqtextName.setText("");
        textInqtextEmail.setText("");
        textInqtextPhone.setText("");
        textInqtextInquiryDetails.setText("");
    }

}
