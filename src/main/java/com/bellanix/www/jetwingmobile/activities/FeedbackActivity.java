/*
 * Runs an eight-step feedback questionnaire on a pager, moved one page at a time by the Back and
 * Next buttons. Radio-group listeners store the chosen option's text in per-question strings, and
 * check-box listeners keep lists of ticked boxes for the two multi-choice steps. The field count
 * tracks the current step alongside the pager position. The Next handler lets jumpToNext run only
 * once the current step has an answer, and on the last step jumpToNext calls sendFeedback, which
 * posts every answer as JSON through WebClient. The server's reply then decides between a success
 * dialog that closes the screen and a retry message.
 */
package com.bellanix.www.jetwingmobile.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;
import com.bellanix.www.jetwingmobile.models.CustomViewPager;
import com.bellanix.www.jetwingmobile.models.GlobalClass;
import com.bellanix.www.jetwingmobile.models.WebClient;
import com.bellanix.www.jetwingmobile.models.WizardPagerAdapter;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends BaseScreenLayoutActivity {

    TextView TitleText;
    Button backbutton;
    Button nextbutton;
    ImageView BackgroundimageView;
    /**
     * The custom pager that holds one page per question; its position is changed only through
     * setCurrentItem in jumpToNext and jumpToBack.
     */
    CustomViewPager pagerview;
    /**
     * Zero-based index of the step on screen, from 0 to 7, kept equal to the pager position by the
     * button handlers. At 7 the next press submits instead of advancing, and enableBack labels the
     * button Submit.
     */
    int count = 0;
    /**
     * Single-choice steps only; steps 5 and 8 are answered with check boxes, so there is no group
     * for them.
     */
    RadioGroup RadiogroupQuestion1,RadiogroupQuestion2,RadiogroupQuestion3,RadiogroupQuestion4,RadiogroupQuestion6,RadiogroupQuestion7;
    LinearLayout questionFiveLayout;
    CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox8_1,checkBox8_2,checkBox8_3,checkBox8_4,checkBox8_5,checkBox8_6,checkBox8_7;
    /**
     * Ticked boxes for step 5, in the order they were ticked; that order becomes the order of the
     * joined answer text sent to the server.
     */
    ArrayList<CheckBox> checkBoxes;
    /**
     * Ticked boxes for step 8, kept the same way as checkBoxes and read when the last step is
     * checked and sent.
     */
    ArrayList<CheckBox> checkBoxes2;
    /**
     * An empty string means the question is still unanswered; the Next handler compares the length
     * with zero before letting the user move on.
     */
    String q1Answer = "",q2Answer = "",q3Answer = "",q4Answer = "",q5Answer = "",q6Answer = "",q7Answer = "",q8Answer = "";
    /**
     * Rebuilt from scratch on every call to sendFeedback, so a repeated submit never carries over
     * old entries.
     */
    JSONArray postArray;

    /**
     * Builds the header, pager and indicator, then attaches every answer and button listener. The
     * handlers read fields assigned here, so this method has to finish before any of them can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.anim_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden and a custom view is shown instead; the visible title is
        // the text view set to Feedback below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        HeaderImageview = (ImageView) findViewById(R.id.backgroundImageView);
        // Overrides the header image height with the dimension used by secondary screens, before
        // any layout pass uses it.
        HeaderImageview.getLayoutParams().height = (int) getResources().getDimension(R.dimen.imageview_height_other);
        Maincontent = (RelativeLayout) findViewById(R.id.contentViewMain);
        HeaderTitletext = (TextView) findViewById(R.id.titleText);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        final RelativeLayout titleTextBar = (RelativeLayout) findViewById(R.id.titleTextbar);
        // Gives the title bar the primary colour only while the app bar is fully collapsed, and
        // makes it transparent again once it expands.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback and cached, with -1 marking it as
                // not read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed. For a range of 300, an offset of -300 gives 0, which counts as fully
                // collapsed.
                if (scrollRange + verticalOffset == 0) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(FeedbackActivity.this, R.color.colorPrimary));
                    isShow = true;
                } else if(isShow) {
                    titleTextBar.setBackgroundColor(ContextCompat.getColor(FeedbackActivity.this, R.color.TransparentPopup));
                    isShow = false;
                }
            }
        });
        TitleText = (TextView) findViewById(R.id.titleText);
        TitleText.setText("Feedback");
        BackgroundimageView = (ImageView) findViewById(R.id.backgroundImageView);
        BackgroundimageView.setImageResource(R.drawable.feedback_background);
        // The bottom bar is emptied and reused to hold the pager indicator, stacked vertically and
        // filling its parent.
        LinearLayout linearLayoutfb = (LinearLayout) findViewById(R.id.bottonbarShare);
        linearLayoutfb.removeAllViews();
        linearLayoutfb.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutfb.setLayoutParams(headerParams);
        View indi = getLayoutInflater().inflate(R.layout.pagerindicator, null);
        linearLayoutfb.addView(indi);
        // The questionnaire content is attached before the lookups that follow, so any of their
        // ids defined by this layout can be found.
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.contentViewMain);
        View child = getLayoutInflater().inflate(R.layout.content_feedback_activity, null);
        contentLayout.addView(child);
        WizardPagerAdapter adapter = new WizardPagerAdapter();
        pagerview = (CustomViewPager) findViewById(R.id.pager);
        // Paging is turned off here. The buttons move the pager with setCurrentItem and keep count
        // in step with it.
        pagerview.setPagingEnabled(false);
        pagerview.setAdapter(adapter);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        // The indicator is tied to the pager, so its dots follow each button-driven page change.
        indicator.setViewPager(pagerview);
        // A limit of 8 covers every other page of an eight-step flow. No page is torn down while
        // moving, so the views and checked states the listeners recorded stay in place.
        pagerview.setOffscreenPageLimit(8);
        backbutton = (Button) findViewById(R.id.btnback);
        nextbutton = (Button) findViewById(R.id.btnnext);
        // The first step has nothing to go back to; enableBack shows the button once count is
        // above zero.
        backbutton.setVisibility(View.INVISIBLE);

        RadiogroupQuestion1 = (RadioGroup) findViewById(R.id.q1group);
        RadiogroupQuestion2 = (RadioGroup) findViewById(R.id.q2group);
        RadiogroupQuestion3 = (RadioGroup) findViewById(R.id.q3group);
        RadiogroupQuestion4 = (RadioGroup) findViewById(R.id.q4group);
        RadiogroupQuestion6 = (RadioGroup) findViewById(R.id.q6group);
        RadiogroupQuestion7 = (RadioGroup) findViewById(R.id.q7group);

        questionFiveLayout = (LinearLayout) findViewById(R.id.questionFiveLayout);

        checkBox1= (CheckBox) findViewById(R.id.option5_1);
        checkBox2 = (CheckBox) findViewById(R.id.option5_2);
        checkBox3 = (CheckBox) findViewById(R.id.option5_3);
        checkBox4 = (CheckBox) findViewById(R.id.option5_4);
        checkBox5= (CheckBox) findViewById(R.id.option5_5);

        // Both lists start empty, so the Next handler blocks steps 4 and 7 until at least one box
        // is ticked.
        checkBoxes = new ArrayList<CheckBox>();
        checkBoxes2 = new ArrayList<CheckBox>();

        // Ticking adds the box and unticking removes it, and the contains guard keeps each box in
        // the list at most once. Unticking and then reticking a box moves it to the end. For
        // example, ticking 1, then 3, then unticking and reticking 1 leaves the order 3, 1.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes.contains(checkBox1))
                        checkBoxes.add(checkBox1);
                } else {
                    if(checkBoxes.contains(checkBox1))
                        checkBoxes.remove(checkBox1);
                }
            }
        });

        // Same add and remove rule as the first box, so the list order always follows the order of
        // the most recent ticks.
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes.contains(checkBox2))
                        checkBoxes.add(checkBox2);
                } else {
                    if(checkBoxes.contains(checkBox2))
                        checkBoxes.remove(checkBox2);
                }
            }
        });

        checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes.contains(checkBox3))
                        checkBoxes.add(checkBox3);
                } else {
                    if(checkBoxes.contains(checkBox3))
                        checkBoxes.remove(checkBox3);
                }
            }
        });

        checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes.contains(checkBox4))
                        checkBoxes.add(checkBox4);
                } else {
                    if(checkBoxes.contains(checkBox4))
                        checkBoxes.remove(checkBox4);
                }
            }
        });

        // Last of the five step-5 boxes; together they make up every entry checkBoxes can hold.
        checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes.contains(checkBox5))
                        checkBoxes.add(checkBox5);
                } else {
                    if(checkBoxes.contains(checkBox5))
                        checkBoxes.remove(checkBox5);
                }
            }
        });

        // The seven boxes for step 8. Their listeners fill checkBoxes2, which is used both for the
        // check on step 7 and for the eighth entry sent.
        checkBox8_1 = (CheckBox) findViewById(R.id.option8_1);
        checkBox8_2= (CheckBox) findViewById(R.id.option8_2);
        checkBox8_3 = (CheckBox) findViewById(R.id.option8_3);
        checkBox8_4 = (CheckBox) findViewById(R.id.option8_4);
        checkBox8_5 = (CheckBox) findViewById(R.id.option8_5);
        checkBox8_6 = (CheckBox) findViewById(R.id.option8_6);
        checkBox8_7= (CheckBox) findViewById(R.id.option8_7);

        // Same add-on-tick, remove-on-untick rule as the step-5 boxes, but feeding checkBoxes2.
        checkBox8_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_1))
                        checkBoxes2.add(checkBox8_1);
                } else {
                    if(checkBoxes2.contains(checkBox8_1))
                        checkBoxes2.remove(checkBox8_1);
                }
            }
        });

        checkBox8_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_2))
                        checkBoxes2.add(checkBox8_2);
                } else {
                    if(checkBoxes2.contains(checkBox8_2))
                        checkBoxes2.remove(checkBox8_2);
                }
            }
        });

        checkBox8_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_3))
                        checkBoxes2.add(checkBox8_3);
                } else {
                    if(checkBoxes2.contains(checkBox8_3))
                        checkBoxes2.remove(checkBox8_3);
                }
            }
        });

        checkBox8_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_4))
                        checkBoxes2.add(checkBox8_4);
                } else {
                    if(checkBoxes2.contains(checkBox8_4))
                        checkBoxes2.remove(checkBox8_4);
                }
            }
        });

        checkBox8_5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_5))
                        checkBoxes2.add(checkBox8_5);
                } else {
                    if(checkBoxes2.contains(checkBox8_5))
                        checkBoxes2.remove(checkBox8_5);
                }
            }
        });

        checkBox8_6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_6))
                        checkBoxes2.add(checkBox8_6);
                } else {
                    if(checkBoxes2.contains(checkBox8_6))
                        checkBoxes2.remove(checkBox8_6);
                }
            }
        });

        // Last of the seven step-8 boxes; the Next check on step 7 passes as soon as any one of
        // them is in checkBoxes2.
        checkBox8_7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!checkBoxes2.contains(checkBox8_7))
                        checkBoxes2.add(checkBox8_7);
                } else {
                    if(checkBoxes2.contains(checkBox8_7))
                        checkBoxes2.remove(checkBox8_7);
                }
            }
        });

        // Stores the visible text of the chosen option as the answer to question 1. An id outside
        // the four cases, such as -1 when the group's check is cleared, leaves the previous answer
        // in place.
        RadiogroupQuestion1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option1_1:
                        // The button is looked up by the checked id, and its display text is the
                        // value that is later sent as the answer.
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        q1Answer = radioButton.getText().toString();
                        break;
                    case R.id.option1_2:
                        RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                        q1Answer = radioButton2.getText().toString();
                        break;
                    case R.id.option1_3:
                        RadioButton radioButton3 = (RadioButton) findViewById(checkedId);
                        q1Answer = radioButton3.getText().toString();
                        break;
                    case R.id.option1_4:
                        RadioButton radioButton4 = (RadioButton) findViewById(checkedId);
                        q1Answer = radioButton4.getText().toString();
                        break;
                }
            }
        });

        // Same rule as question 1: the text of whichever of the four options is checked becomes
        // q2Answer.
        RadiogroupQuestion2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option2_1:
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        q2Answer = radioButton.getText().toString();
                        break;
                    case R.id.option2_2:
                        RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                        q2Answer = radioButton2.getText().toString();
                        break;
                    case R.id.option2_3:
                        RadioButton radioButton3 = (RadioButton) findViewById(checkedId);
                        q2Answer = radioButton3.getText().toString();
                        break;
                    case R.id.option2_4:
                        RadioButton radioButton4 = (RadioButton) findViewById(checkedId);
                        q2Answer = radioButton4.getText().toString();
                        break;
                }
            }
        });

        // Question 3 answer, taken from the checked option's text in the same way.
        RadiogroupQuestion3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option3_1:
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        q3Answer = radioButton.getText().toString();
                        break;
                    case R.id.option3_2:
                        RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                        q3Answer = radioButton2.getText().toString();
                        break;
                    case R.id.option3_3:
                        RadioButton radioButton3 = (RadioButton) findViewById(checkedId);
                        q3Answer = radioButton3.getText().toString();
                        break;
                    case R.id.option3_4:
                        RadioButton radioButton4 = (RadioButton) findViewById(checkedId);
                        q3Answer = radioButton4.getText().toString();
                        break;
                }
            }
        });

        // Question 4 answer, taken from the checked option's text in the same way.
        RadiogroupQuestion4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option4_1:
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        q4Answer = radioButton.getText().toString();
                        break;
                    case R.id.option4_2:
                        RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                        q4Answer = radioButton2.getText().toString();
                        break;
                    case R.id.option4_3:
                        RadioButton radioButton3 = (RadioButton) findViewById(checkedId);
                        q4Answer = radioButton3.getText().toString();
                        break;
                    case R.id.option4_4:
                        RadioButton radioButton4 = (RadioButton) findViewById(checkedId);
                        q4Answer = radioButton4.getText().toString();
                        break;
                }
            }
        });

        // Question 6 offers only two options; any other id leaves q6Answer unchanged.
        RadiogroupQuestion6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option6_1:
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        q6Answer = radioButton.getText().toString();
                        break;
                    case R.id.option6_2:
                        RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                        q6Answer = radioButton2.getText().toString();
                        break;
                }
            }
        });

        // Question 7 answer, taken from the checked option's text among four options.
        RadiogroupQuestion7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.option7_1:
                        RadioButton radioButton = (RadioButton) findViewById(checkedId);
                        q7Answer = radioButton.getText().toString();
                        break;
                    case R.id.option7_2:
                        RadioButton radioButton2 = (RadioButton) findViewById(checkedId);
                        q7Answer = radioButton2.getText().toString();
                        break;
                    case R.id.option7_3:
                        RadioButton radioButton3 = (RadioButton) findViewById(checkedId);
                        q7Answer = radioButton3.getText().toString();
                        break;
                    case R.id.option7_4:
                        RadioButton radioButton4 = (RadioButton) findViewById(checkedId);
                        q7Answer = radioButton4.getText().toString();
                        break;
                }
            }
        });

        // Back moves one page and one step down; no answer check is needed when going back.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToBack();
            }
        });

        // Lets the user advance only if the step now on screen has an answer: a non-empty string
        // for radio steps, or a non-empty list for check-box steps. For example, with count at 4
        // and no step-5 box ticked, the dialog is shown and the page stays put.
        nextbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(count == 0 && q1Answer.length() > 0){
                    jumpToNext();
                }
                else if(count == 1 && q2Answer.length() > 0){
                    jumpToNext();
                }
                else if(count == 2 && q3Answer.length() > 0){
                    jumpToNext();
                }
                else if(count == 3 && q4Answer.length() > 0){
                    jumpToNext();
                }
                else if(count == 4 && checkBoxes.size() > 0){
                    jumpToNext();
                }
                else if(count == 5 && q6Answer.length() > 0){
                    jumpToNext();
                }
                else if(count == 6 && q7Answer.length() > 0){
                    jumpToNext();
                }
                else if(count == 7 &&  checkBoxes2.size() > 0){
                    jumpToNext();
                }
                else{
                    GlobalClass.createCustomeDialog(FeedbackActivity.this, "Provide an Answer","Please provide an Answer");
                }
            }
        });
    }

    /**
     * Advances one step, or submits on the last one. The pager is moved before count is
     * incremented, and enableBack runs last so it reads the new count. For example, from count 6
     * the pager goes to page 7, count becomes 7, and the button reads Submit. A failure is only
     * printed.
     */
    public void jumpToNext() {
        try{
            // Submitting does not change count, so after a failed or cancelled send the user stays
            // on the last page and can press Submit again.
            if(count == 7) {
                sendFeedback();
            } else {
                pagerview.setCurrentItem(pagerview.getCurrentItem() + 1);
                count++;
                enableBack();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called only from the back button. That button is invisible, and so not clickable, while
     * count is 0, which keeps count from going below zero.
     */
    public void jumpToBack() {
        try{
            pagerview.setCurrentItem(pagerview.getCurrentItem() - 1);
            count--;
            enableBack();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets both buttons from count alone, so it must run after every change to count. Back is
     * visible above step 0, and the next button reads Submit at 7 and Next below it. For example,
     * going back from 7 to 6 restores the Next label.
     */
    public void enableBack() {
        try {
            if (count > 0) {
                backbutton.setVisibility(View.VISIBLE);
            } else {
                backbutton.setVisibility(View.INVISIBLE);
            }
            if(count == 7){
                nextbutton.setText("Submit");
            } else if (count<7){
                nextbutton.setText("Next");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole questionnaire only when a connection is reported. It builds one JSON object
     * per question in question order, each with the question text from string resources, the
     * answer, and the same tour id, email and name taken from GlobalClass. It then wraps them in
     * an object under FeedbackList and posts it.
     */
    public void sendFeedback(){
        JSONObject jsonObject;
        try{
            if(GlobalClass.checkInternetConnection(FeedbackActivity.this)){
                postArray = new JSONArray();
                // The loop index is the question number minus one, so the array entries are in the
                // same order as the pages.
                for(int i=0; i<8; i++){
                    jsonObject = new JSONObject();
                    if(i == 0) {
                        jsonObject.put("Question", getResources().getString(R.string.Q1));
                        jsonObject.put("Answer", q1Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 1) {
                        jsonObject.put("Question", getResources().getString(R.string.Q2));
                        jsonObject.put("Answer", q2Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 2) {
                        jsonObject.put("Question", getResources().getString(R.string.Q3));
                        jsonObject.put("Answer", q3Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 3) {
                        jsonObject.put("Question", getResources().getString(R.string.Q4));
                        jsonObject.put("Answer", q4Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 4) {
                        jsonObject.put("Question", getResources().getString(R.string.Q5));
                        // Joins the ticked box texts with a comma and a space, in tick order.
                        // Ticking B then A gives "B, A", and a single tick gives just its text
                        // with no separator.
                        StringBuffer q5Answer = new StringBuffer();
                        for(int a=0; a<checkBoxes.size();a++){
                            if(a == 0)
                                q5Answer.append(checkBoxes.get(a).getText().toString());
                            else
                                q5Answer.append(", " + checkBoxes.get(a).getText().toString());
                        }
                        jsonObject.put("Answer", q5Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 5) {
                        jsonObject.put("Question", getResources().getString(R.string.Q6));
                        jsonObject.put("Answer", q6Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 6) {
                        jsonObject.put("Question", getResources().getString(R.string.Q7));
                        jsonObject.put("Answer", q7Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    } else if( i == 7) {
                        jsonObject.put("Question", getResources().getString(R.string.Q8));
                        // Step 8 is joined the same way from checkBoxes2.
                        StringBuffer q8Answer = new StringBuffer();
                        for(int a=0; a<checkBoxes2.size();a++){
                            if(a == 0)
                                q8Answer.append(checkBoxes2.get(a).getText().toString());
                            else
                                q8Answer.append(", " + checkBoxes2.get(a).getText().toString());
                        }
                        jsonObject.put("Answer", q8Answer);
                        jsonObject.put("TourId", GlobalClass.tourIDMap);
                        jsonObject.put("Email",GlobalClass.tourIDEmail);
                        jsonObject.put("Name", GlobalClass.tourIDName);
                    }
                    postArray.put(jsonObject);
                }
                // The variable is reused for the outer object, so the body has the shape
                // {"FeedbackList":[eight objects]}.
                jsonObject = new JSONObject();
                jsonObject.put("FeedbackList",postArray);
                // The full request body is written to the debug log before sending.
                Log.d("Post Array : ", jsonObject.toString());
                // The client is given the JSON body, and its reply handling is overridden here to
                // parse the server's answer and choose which dialog to show.
                WebClient webClient = new WebClient(true, this, jsonObject){
                    @Override
                    protected void onPostExecute(String result) {
                        // The base handling runs before the reply is parsed.
                        super.onPostExecute(result);
                        try {
                            // The response must be JSON that contains both IsSuccess and
                            // SuccessMessage. SuccessMessage is read before IsSuccess is tested,
                            // so it must be present even on failure. If parsing fails or either
                            // key is missing, the exception is caught, printed, and the failure
                            // dialog appears.
                            JSONObject jsonObjectResponse = new JSONObject(result);
                            boolean isSuccess = jsonObjectResponse.getBoolean("IsSuccess");
                            final String successMessages = jsonObjectResponse.getString("SuccessMessage");
                            if(isSuccess) {
                                // The success dialog is built here rather than through the shared
                                // helper, so that its button can close this screen.
                                final Dialog dialog = new Dialog(FeedbackActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custome_dialog_box);
                                TextView titleDialog = (TextView) dialog.findViewById(R.id.Titletext);
                                titleDialog.setText("Successful");
                                TextView bodyTextDilog = (TextView) dialog.findViewById(R.id.Messagetext);
                                bodyTextDilog.setText(successMessages);
                                Button dialogButton = (Button) dialog.findViewById(R.id.btnok);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The screen is closed only after the user acknowledges
                                        // the server's message, which ends the feedback flow.
                                        FeedbackActivity.this.finish();
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                // The window is widened to the full width once the dialog has been
                                // shown.
                                dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            } else {
                                // When the server reports failure, its message is not shown; the
                                // user gets a generic retry prompt and stays on the last page.
                                GlobalClass.createCustomeDialog(FeedbackActivity.this, "Unsuccessful","Sorry, Please try again");
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            GlobalClass.createCustomeDialog(FeedbackActivity.this, "Unsuccessful","Sorry, Please try again");
                        }
                    }
                };
                // Starts the request; the reply comes back through the onPostExecute override
                // above.
                webClient.execute("https://feedback-api.example/api/feedback");
            } else {
                // With no connection nothing is built or sent, and count stays at 7, so Submit can
                // be pressed again after reconnecting.
                GlobalClass.createCustomeDialog(FeedbackActivity.this,"No Internet Connection", "Please check your network connection and try again.");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the action bar from the header menu, and the separate bottom bar from the bottom-items
     * menu. Each bottom item's click is routed into onOptionsItemSelected, so both menus are
     * handled in one place. Returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_header, menu);
        ActionMenuView bottomBar = (ActionMenuView) findViewById(R.id.bottom_toolbar);
        Menu bottomNAv = bottomBar.getMenu();
        getMenuInflater().inflate(R.menu.menu_bottom_items, bottomNAv);
        // Items in the bottom bar do not go through the options-menu callback on their own, so a
        // listener is attached to each one to forward it there.
        for(int i = 0; i< bottomNAv.size(); i++){
            MenuItem item = bottomNAv.getItem(i);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
        }
        return true;
    }
}
