package com.lanvaria.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Reads the user's session from the private "USER" preferences file, which the login writes.
 * Every getter returns "" or false when its key is absent.
 */
public class PreferencesUser {

    private SharedPreferences sharedPreferences;

    private final String namePreference = "USER";

    // User items
    private final String id = "USER_ID";
    private final String userInvited = "USER_INVITED";

    public PreferencesUser(Context context) {
        sharedPreferences = context.getSharedPreferences(namePreference, Context.MODE_PRIVATE);
    }

    public String getId() {
        return sharedPreferences.getString(id, "");
    }

    public boolean isUserInvited() {
        return sharedPreferences.getBoolean(userInvited, false);
    }

    /**
     * Clears every key in the file, which ends the session.
     */
    public void deleteData() {
        Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
