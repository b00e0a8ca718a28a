/*
 * Drives the payment paths from a card tap. Online platforms open DialogPayment, an on-site
 * payment posts through SetPaymentPhysical to a stub backend run as a separate Java process, and
 * an invited user is sent to log in. Each test builds MainActivity from establishment, user and
 * list JSON; startBackend must come after open because it reads url_base from the activity. The
 * After method stops any backend and sets PaymentGateway back to refusing, so no test inherits a
 * running stub or an approving gateway.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Paths;

import gateway.PaymentGateway;

/**
 * Paying a plan from a card tap, as MainActivity shows the cards.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * One plan priced '1200', so online totals read 1200.00 and the on-site form carries
     * price=1200.
     */
    private static final String PLAN = "[{id: '1', name: 'Plan Mensual', price: '1200', months: '1', days: null, sessions: '12'}]";

    private Process backend;

    @After
    public void stopBackend() throws InterruptedException {
        if (backend != null) {
            backend.destroy();
            backend.waitFor();
        }
        // This reset sits outside the null check because the gateway tests start no backend.
        PaymentGateway.approveCharges(false);
    }

    /**
     * Starts stubs/PaymentBackend.java on the port of the app's url_base and returns its output,
     * past the line that says it listens.
     */
    private BufferedReader startBackend(MainActivity activity) throws Exception {
        // The stub listens on the port taken from url_base, so SetPaymentPhysical reaches it
        // without any other setting.
        String port = String.valueOf(URI.create(activity.getString(R.string.url_base)).getPort());
        // The stub runs on the test's own JVM as a single-file source program, with stderr merged
        // so one reader sees all its output.
        backend = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "stubs/PaymentBackend.java", port)
                .redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(backend.getInputStream()));
        // Reading this line blocks until the stub is ready, so no payment request is sent before
        // it is listening.
        assertEquals("PaymentBackend listening on port " + port, output.readLine());
        return output;
    }

    private static MainActivity open(String establishment, String user, String list, String items) throws Exception {
        return Start.open(new JSONObject("{establishment: " + establishment + ", user: " + user + ", " + list + ": " + items + "}"));
    }

    private static void tapCard(MainActivity activity, int recyclerViewId) {
        // findViewById returns the first matching card, so this always taps the first plan in the
        // list.
        activity.findViewById(recyclerViewId).findViewById(R.id.cardVwCellItemTiendaSuscripcion).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the Toast that SetPaymentPhysical shows once its request has been answered.
     */
    private static String payOnSite(MainActivity activity) throws InterruptedException {
        // Clearing toasts first keeps an earlier toast from ending the wait below.
        ShadowToast.reset();
        tapCard(activity, R.id.rcvSinglePayments);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rdbPhysicalPayment).performClick();
        dialog.findViewById(R.id.btnChoosePaymentMethod).performClick();
        // Polls up to 300 times at 50 ms, about 15 seconds, idling the main looper each time so
        // onPostExecute can run and post its Toast.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void onSitePaymentIsRegisteredWithTheBackend() throws Exception {
        MainActivity activity = open("{id: '12', statusOnsitePaymentMembership: true}", "{id: '77'}", "singlePayments", PLAN);
        BufferedReader backendOutput = startBackend(activity);

        assertEquals("Pago registrado con el número 1", payOnSite(activity));
        // The stub's next output line records the form fields it received, numbered from 1 like
        // the reply.
        assertEquals("payment 1: establishmentId=12 userId=77 membershipId=1 price=1200", backendOutput.readLine());
    }

    @Test
    public void aRefusedOrUnansweredOnSitePaymentShowsAnError() throws Exception {
        // No establishment id is stored, so the form carries an empty establishmentId and the stub
        // refuses it.
        MainActivity activity = open("{statusOnsitePaymentMembership: true}", "{id: '77'}", "singlePayments", PLAN);
        startBackend(activity);
        assertEquals("No se pudo registrar el pago: Falta el dato establishmentId", payOnSite(activity));

        // With the stub stopped, the next request cannot connect and only the bare error is shown.
        backend.destroy();
        backend.waitFor();
        assertEquals("No se pudo registrar el pago", payOnSite(activity));
    }

    @Test
    public void onlinePaymentOpensTheDialogOfTheEstablishmentsPlatform() throws Exception {
        // Each row holds the platform code, the gateway name expected in the title and the
        // currency expected in the total.
        String[][] platforms = {{"4", "Kushki", "$"}, {"0", "PayU", "COP"}, {"3", "Stripe", "USD"}};
        for (String[] platform : platforms) {
            tapCard(open("{platform: '" + platform[0] + "', currency: '$', currencyPayu: 'COP', currencyStripe: 'USD'}", "{}", "singlePayments", PLAN),
                    R.id.rcvSinglePayments);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Pago con " + platform[1], text(dialog, R.id.textViewGateway));
            assertEquals("Plan Mensual", text(dialog, R.id.textViewPlan));
            assertEquals("Total a pagar: 1200.00 " + platform[2], text(dialog, R.id.textViewAmount));
        }

        // An empty platform opens no dialog; the tap only toasts.
        tapCard(open("{platform: ''}", "{}", "singlePayments", PLAN), R.id.rcvSinglePayments);
        assertEquals("El centro no cuenta con pago recurrente", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscriptionsNeedRecurrentPayment() throws Exception {
        // Subscriptions also need statusRecurrentClient, and without it no dialog is created at
        // all.
        tapCard(open("{platform: '4', statusRecurrentClient: false}", "{}", "suscriptions", PLAN), R.id.rcvSuscriptions);
        assertEquals("El centro no cuenta con pago recurrente", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tapCard(open("{platform: '4', statusRecurrentClient: true}", "{}", "suscriptions", PLAN), R.id.rcvSuscriptions);
        assertEquals("Pago con Kushki", text(ShadowDialog.getLatestDialog(), R.id.textViewGateway));
    }

    @Test
    public void theGatewayAnswersUnpaidUnlessATestApproves() throws Exception {
        MainActivity activity = open("{platform: '0', currencyPayu: 'COP'}", "{}", "singlePayments", PLAN);
        tapCard(activity, R.id.rcvSinglePayments);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Before approveCharges(true) the gateway refuses, and the dialog closes either way.
        dialog.findViewById(R.id.btnPay).performClick();
        assertEquals("El pago no fue aprobado", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        PaymentGateway.approveCharges(true);
        tapCard(activity, R.id.rcvSinglePayments);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
        assertEquals("Pago aprobado", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvitedUserIsSentToLogIn() throws Exception {
        // A user marked invited gets a guest dialog instead of a payment dialog.
        MainActivity activity = open("{platform: '4'}", "{id: '77', invited: true}", "singlePayments", PLAN);
        tapCard(activity, R.id.rcvSinglePayments);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cuenta de invitado", text(dialog, R.id.textViewSent));

        // Pressing buttonReg must clear both preference files, start MainActivity with new-task
        // and clear-task flags, and finish this activity.
        dialog.findViewById(R.id.buttonReg).performClick();
        assertFalse(new PreferencesUser(activity).isUserInvited());
        assertEquals("", new PreferencesEstablishment(activity).getPlatform());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
    }
}
