/*
 * Checks that storing an Establishment through PreferencesEstablishment overwrites the earlier
 * settings while the Kushki credential set before survives, and that deleteData then empties
 * everything. Both writes share one application context; the second changes the name and three
 * flags, and a fresh reading instance then checks every getter.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanvaria.Models.Establishment;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesEstablishmentTest {

    @Test
    public void storesTheEstablishmentKeepsTheKushkiCredentialAndDeletesAll() {
        Context context = RuntimeEnvironment.getApplication();
        Establishment establishment = new Establishment();
        establishment.id = "12";
        establishment.organizationId = "3";
        establishment.name = "Centro";
        establishment.platform = "4";
        establishment.currency = "$";
        establishment.currencyPayu = "COP";
        establishment.currencyStripe = "USD";
        establishment.shareBD = true;
        establishment.statusModeCine = true;
        establishment.statusOnsitePaymentMembership = true;
        // The credential is set only through the first instance, so its survival shows that
        // storing an establishment again leaves that key alone.
        new PreferencesEstablishment(context, establishment).setCredentialKushki("clave-kushki");
        establishment.name = "Centro Norte";
        establishment.statusWaitingList = true;
        establishment.statusRecurrentClient = true;
        establishment.statusOnsitePaymentMembership = false;
        // The second store turns statusOnsitePaymentMembership from true to false, so the
        // assertion proves false values are written rather than skipped.
        new PreferencesEstablishment(context, establishment);

        PreferencesEstablishment preferences = new PreferencesEstablishment(context);
        assertEquals("12", preferences.getId());
        assertEquals("3", preferences.getOrganizationId());
        assertEquals("Centro Norte", preferences.getName());
        assertEquals("4", preferences.getPlatform());
        assertEquals("$", preferences.getCurrency());
        assertEquals("COP", preferences.getCurrencyPayu());
        assertEquals("USD", preferences.getCurrencyStripe());
        assertTrue(preferences.getSharedBD());
        assertTrue(preferences.getStatusWaitingList());
        assertTrue(preferences.getStatusModeCine());
        assertTrue(preferences.getStatusRecurrentClient());
        assertFalse(preferences.getStatusOnsitePaymentMembership());
        assertEquals("clave-kushki", preferences.getCredentialKushki());

        preferences.deleteData();
        // After deleteData, string getters fall back to "" and boolean getters to false.
        assertEquals("", preferences.getId());
        assertEquals("", preferences.getCredentialKushki());
        assertFalse(preferences.getSharedBD());
    }
}
