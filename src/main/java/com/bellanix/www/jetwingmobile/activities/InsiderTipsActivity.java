/*
 * Shows a list of insider tips loaded from a web service, using the same collapsing header layout
 * as the other content screens. onCreate sets up the header and its scroll listener, hides the
 * share bar, adds the list layout and calls setContentToScreen. setContentToScreen sends one
 * request with no location filter and passes the response text to SetResultToContent.
 * SetResultToContent turns each tip into a DealsModel and shows the list through
 * CustomListAdapter_Insider_tips. Unlike the deals screen, it reads no intent extras and has no
 * inquiry form.
 */
package com.bellanix.www.jetwingmobile.activities;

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
import android.widget.Toast;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.models.CustomListAdapter_Insider_tips;
import com.bellanix.www.jetwingmobile.models.DealsModel;
import com.bellanix.www.jetwingmobile.models.ExpandableHeightListView;
import com.bellanix.www.jetwingmobile.models.GlobalClass;
import com.bellanix.www.jetwingmobile.models.WebClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsiderTipsActivity extends BaseScreenLayoutActivity {

    ExpandableHeightListView listView;
    TextView TitleText;
    ImageView BackgroundimageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insider_tips);
        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        HeaderImageview = (ImageView) findViewById(R.id.backgroundImageView);
        // These assignments fill fields inherited from BaseScreenLayoutActivity; only the three
        // fields above are declared in this class.
        HeaderImageview.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imageview_height_other);
        Maincontent = (RelativeLayout) findViewById(R.id.contentViewMain);
        HeaderTitletext = (TextView) findViewById(R.id.titleText);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        final RelativeLayout titleTextBar = (RelativeLayout) findViewById(R.id.titleTextbar);
        // The bar gets colorPrimary when scrollRange + verticalOffset is 0, which means fully
        // collapsed. For example, a range of 250 and an offset of -250 give 0. isShow makes the
        // bar turn transparent only once, when it leaves that state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(InsiderTipsActivity.this, R.color.colorPrimary));
                    isShow = true;
                } else if(isShow) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(InsiderTipsActivity.this, R.color.TransparentPopup));
                    isShow = false;
                }
            }
        });

        TitleText = (TextView) findViewById(R.id.titleText);
        TitleText.setText("Insider Tips");

        BackgroundimageView = (ImageView) findViewById(R.id.backgroundImageView);
        BackgroundimageView.setImageResource(R.drawable.insidertips);


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottonbarShare);
        linearLayout.setVisibility(View.GONE);



        RelativeLayout layout = (RelativeLayout) findViewById(R.id.contentViewMain);
        // The tips list is inside this inflated layout, so the ListTips lookup works only after
        // addView.
        View inflatedLayout = getLayoutInflater().inflate(R.layout.content_insider_tips_activity, null);
        layout.addView(inflatedLayout);

        listView = (ExpandableHeightListView) findViewById(R.id.ListTips);

        setContentToScreen();
    }

    private void setContentToScreen() {
        try {
            // Without a connection, a dialog is shown and no request is made. Exceptions are
            // printed and ignored.
            if (GlobalClass.checkInternetConnection(this)) {
                WebClient webClient = new WebClient(false, this,null) {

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

                // Concatenating null puts the literal word "null" in each parameter, so all tips
                // are requested whatever screen opened this one.
                String url = "https://api.service.example/" + "api/insidertip?tipId=" + null + "&locationId=" + null + "&IsOnMainPage=" + null;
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
     * Each array element must have TipTitle, Description and ImageUrl. A missing key throws, the
     * error is printed and no adapter is set. An empty array shows a toast instead.
     */
    public void SetResultToContent(String result){
        try {
            JSONArray respnseArray= new JSONArray(result);
            DealsModel newRecord;
            ArrayList<DealsModel> arrayOfDeals = new ArrayList<DealsModel>();
            if(respnseArray.length()>0){
                for(int i =0 ;i< respnseArray.length(); i++){
                    JSONObject job = respnseArray.getJSONObject(i);
                    // Tips reuse DealsModel, with TipTitle in place of the deal title.
                    newRecord = new DealsModel(job.getString("TipTitle"), job.getString("Description"),job.getString("ImageUrl"));
                    arrayOfDeals.add(newRecord);
                }


                // The adapter is set only when at least one tip was parsed. The true flag differs
                // from the false used by the deals list.
                CustomListAdapter_Insider_tips adapter = new CustomListAdapter_Insider_tips(this, arrayOfDeals,true);
                listView.setAdapter(adapter);
                listView.setExpanded(true);
            }else
            {
                Toast.makeText(this, "Sorry No Insider Tips Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            // Each bottom-bar item forwards its click to onOptionsItemSelected, so both bars go
            // through one handler.
            mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return InsiderTipsActivity.this.onOptionsItemSelected(item);

                }
            });
        }
        return true;
    }
}
