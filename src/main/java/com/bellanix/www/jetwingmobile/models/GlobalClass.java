package com.bellanix.www.jetwingmobile.models;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellanix.www.jetwingmobile.R;

import java.util.ArrayList;

/**
 * Values shared between screens, and the checks and dialog that every screen uses.
 */
public class GlobalClass {
    /** The tour, email and name that each feedback entry is sent with. */
    public static String tourIDMap = "";
    public static String tourIDEmail = "";
    public static String tourIDName = "";
    /** Coordinates of the map search suggestions, in the same order as their names. */
    public static ArrayList<String> suggestionsLong = new ArrayList<String>();
    public static ArrayList<String> suggestionsLati = new ArrayList<String>();

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows the custom dialog layout with the given title and message; OK dismisses it.
     */
    public static void createCustomeDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custome_dialog_box);
        ((TextView) dialog.findViewById(R.id.Titletext)).setText(title);
        ((TextView) dialog.findViewById(R.id.Messagetext)).setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnok);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }
}
