package com.lanvaria.Functionality;

import android.app.Activity;
import android.content.Intent;

import com.lanvaria.MainActivity;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

/**
 * Actions shared by several screens.
 */
public class Functions {

    Activity activity;

    public Functions(Activity activity) {
        this.activity = activity;
    }

    /**
     * The login screen is not part of this code, so this ends the session (user and establishment
     * preferences) and starts the launcher activity in a new, cleared task.
     */
    public void redirectToLogin() {
        new PreferencesUser(activity.getApplicationContext()).deleteData();
        new PreferencesEstablishment(activity.getApplicationContext()).deleteData();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
