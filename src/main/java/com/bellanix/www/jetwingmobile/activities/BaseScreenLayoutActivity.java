package com.bellanix.www.jetwingmobile.activities;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;

/**
 * Parent of every screen. The screens assign the shell's views to these fields, and their bottom
 * bars forward item clicks to onOptionsItemSelected here.
 */
public class BaseScreenLayoutActivity extends AppCompatActivity {
    CollapsingToolbarLayout collapsingToolbar;
    ImageView HeaderImageview;
    RelativeLayout Maincontent;
    TextView HeaderTitletext;

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Empties a screen's input fields after a successful send. Screens with a form override it.
     */
    public void clearFeilds() {
    }

    public void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bottom_feedback) {
            openFeedback();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
