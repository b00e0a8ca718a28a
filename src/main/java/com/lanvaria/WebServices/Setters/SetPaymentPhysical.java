/*
 * Registers an on-site payment with one form-encoded POST to url_base plus "setPaymentPhysical",
 * run off the main thread, then toasts the result. The constructor captures the URL and the
 * establishment and user ids from preferences at creation time, so later preference changes don't
 * reach a task already built. doInBackground sends the four ids, reads the whole reply, and turns
 * it into a message, and onPostExecute shows that message on the main thread.
 */
package com.lanvaria.WebServices.Setters;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the on-site payment of a membership plan with the establishment's backend, then shows
 * the backend's answer as a Toast.
 */
public class SetPaymentPhysical extends AsyncTask<Void, Void, String> {

    private static final String ERROR = "No se pudo registrar el pago";

    Activity activity;
    private final String url, establishmentId, userId, membershipId, price;

    public SetPaymentPhysical(Activity activity, String membershipId, String price) {
        this.activity = activity;
        this.membershipId = membershipId;
        this.price = price;
        // The endpoint name is appended directly to url_base.
        url = activity.getString(R.string.url_base) + "setPaymentPhysical";
        establishmentId = new PreferencesEstablishment(activity.getApplicationContext()).getId();
        userId = new PreferencesUser(activity.getApplicationContext()).getId();
    }

    /**
     * Returns the text to show: the backend's message, or an error when it refuses the payment or
     * cannot be reached.
     */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits bound how long the background thread waits on an
            // unreachable backend.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            // Each value is URL-encoded in UTF-8 so spaces or ampersands cannot split fields; an
            // empty establishmentId is still sent, as an empty value.
            String body = "establishmentId=" + URLEncoder.encode(establishmentId, "UTF-8")
                    + "&userId=" + URLEncoder.encode(userId, "UTF-8")
                    + "&membershipId=" + URLEncoder.encode(membershipId, "UTF-8")
                    + "&price=" + URLEncoder.encode(price, "UTF-8");
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.close();

            // Codes of 400 and above are read from the error stream so the backend's JSON message
            // still reaches the user; a null stream gives the plain error.
            InputStream inputStream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (inputStream == null) {
                return ERROR;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder answer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                answer.append(line);
            }
            reader.close();
            connection.disconnect();

            JSONObject json = new JSONObject(answer.toString());
            String message = json.getString("message");
            // A reply with status "ok" shows its message, e.g. "Pago registrado con el número 1";
            // any other status prefixes it, e.g. "No se pudo registrar el pago: Falta el dato
            // establishmentId".
            return json.getString("status").equals("ok") ? message : ERROR + ": " + message;
        } catch (IOException | JSONException e) {
            // Timeouts, refused connections, non-JSON replies and replies without status or
            // message all end here as the bare error.
            return ERROR;
        }
    }

    @Override
    protected void onPostExecute(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
