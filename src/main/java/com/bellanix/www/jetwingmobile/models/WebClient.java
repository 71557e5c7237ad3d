/*
 * Screens subclass it and call execute(url) on the main thread, so onPreExecute shows the dialog
 * on the given activity before doInBackground opens the connection, and onPostExecute gets the
 * text back on the main thread. The map suggestion parser instead calls doInBackground directly,
 * on its own thread, with a null activity. Then neither onPreExecute nor onPostExecute runs, so no
 * dialog is made or dismissed.
 */
package com.bellanix.www.jetwingmobile.models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the backend off the main thread: execute(url) does a GET, or a POST of the JSON body, and
 * hands the response text to onPostExecute, which the screens override. A loading dialog shows
 * on the activity meanwhile. The text is null when the request fails.
 */
public class WebClient extends AsyncTask<String, Void, String> {
    private boolean isPost;
    private Activity activity;
    /**
     * Only read for a POST, so a GET may pass null.
     */
    private JSONObject json;
    private ProgressDialog progressDialog;

    public WebClient(boolean isPost, Activity activity, JSONObject json) {
        this.isPost = isPost;
        this.activity = activity;
        this.json = json;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is indeterminate and built on the constructor's activity, which must be live
        // when execute is called.
        progressDialog = ProgressDialog.show(activity, null, "Loading...", true);
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A stall in either step gives up after 15 seconds, and the method then returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            if (isPost) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(json.toString().getBytes("UTF-8"));
                outputStream.close();
            }
            // Codes of 400 and up are read from the error stream, so an error body still comes
            // back as text instead of failing.
            InputStream inputStream = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Screens that override this must call super for the dialog to close.
        if (progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }
}
