/*
 * Stores the current establishment's settings in a private SharedPreferences file named
 * "ESTABLISHMENT" and reads them back one key at a time. The two-argument constructor writes an
 * Establishment's fields in one synchronous commit, while the one-argument constructor only opens
 * the file so the getters can read it. Getters return "" or false for keys never written, and
 * deleteData empties the whole file.
 */
package com.lanvaria.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lanvaria.Models.Establishment;

public class PreferencesEstablishment {

    private SharedPreferences sharedPreferences;

    private final String namePreference = "ESTABLISHMENT";

    // Establishment items
    private final String id = "ESTABLISHMENT_ID";
    private final String organizationId = "ORGANIZATION_ID";
    private final String name = "ESTABLISHMENT_NAME";
    private final String platform = "PLATFORM";
    private final String currency = "CURRENCY";
    private final String currencyPayu = "COUNTRY_CODE";
    private final String currencyStripe = "CURRENCY_CODE";
    /**
     * This credential key is not filled by the Establishment constructor; it is written only
     * through setCredentialKushki.
     */
    private final String credentialKushki = "CREDENTIAL_KUSHKI";


    private final String shareBD = "SHARE_BD";
    private final String statusWaitingList = "STATUS_WAITING_LIST";
    private final String statusModeCine = "STATUS_MODE_CINE";
    private final String statusRecurrentClient = "STATUS_RECURRENT_CLIENT";
    private final String statusOnsitePaymentMembership = "STATUS_ONSITE_PAYMENT_MEMBERSHIP";

    public PreferencesEstablishment(Context context) {
        sharedPreferences = context.getSharedPreferences(namePreference, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the listed keys with the establishment's values and leaves unlisted keys, such as
     * the credential, unchanged. commit writes on the calling thread before the constructor
     * returns.
     */
    public PreferencesEstablishment(Context context, Establishment establishment) {
        sharedPreferences = context.getSharedPreferences(namePreference, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(id, establishment.id);
        editor.putString(organizationId, establishment.organizationId);
        editor.putString(name, establishment.name);
        editor.putString(platform, establishment.platform);
        editor.putString(currency, establishment.currency);
        editor.putString(currencyPayu, establishment.currencyPayu);
        editor.putString(currencyStripe, establishment.currencyStripe);
        editor.putBoolean(shareBD, establishment.shareBD);
        editor.putBoolean(statusWaitingList, establishment.statusWaitingList);
        editor.putBoolean(statusModeCine, establishment.statusModeCine);
        editor.putBoolean(statusRecurrentClient, establishment.statusRecurrentClient);
        editor.putBoolean(statusOnsitePaymentMembership, establishment.statusOnsitePaymentMembership);
        editor.commit();
    }

    public String getId() {
        return sharedPreferences.getString(id, "");
    }

    /**
     * Returns "" when no platform was stored, and CellItemsSuscription handles that case with its
     * no-recurrent-payment toast.
     */
    public String getPlatform() {
        return sharedPreferences.getString(platform, "");
    }

    public String getCurrency() {
        return sharedPreferences.getString(currency, "");
    }

    public String getCurrencyPayu() {
        return sharedPreferences.getString(currencyPayu, "");
    }

    public String getCurrencyStripe() {
        return sharedPreferences.getString(currencyStripe, "");
    }

    public String getCredentialKushki() {
        return sharedPreferences.getString(credentialKushki, "");
    }

    /**
     * Saved in its own commit, independent of the constructor that stores the other fields.
     */
    public void setCredentialKushki(String credentialKushki) {
        Editor editor = sharedPreferences.edit();
        editor.putString(this.credentialKushki, credentialKushki);
        editor.commit();
    }

    public String getOrganizationId() {
        return sharedPreferences.getString(organizationId, "");
    }

    public String getName() {
        return sharedPreferences.getString(name, "");
    }

    public boolean getSharedBD() {
        return sharedPreferences.getBoolean(shareBD, false);
    }

    public boolean getStatusWaitingList() {
        return sharedPreferences.getBoolean(statusWaitingList, false);
    }

    public boolean getStatusModeCine() { return sharedPreferences.getBoolean(statusModeCine, false); }

    /**
     * Defaults to false, so until an establishment is saved, CellItemsSuscription shows the
     * no-recurrent-payment toast on every tap.
     */
    public boolean getStatusRecurrentClient() { return sharedPreferences.getBoolean(statusRecurrentClient, false); }

    public boolean getStatusOnsitePaymentMembership() { return sharedPreferences.getBoolean(statusOnsitePaymentMembership, false); }

    /**
     * Clears every key in this file, the credential included; afterwards each getter returns its
     * default again.
     */
    public void deleteData() {
        Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
