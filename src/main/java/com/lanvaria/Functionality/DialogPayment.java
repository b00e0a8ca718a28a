/*
 * Builds one payment dialog for a membership plan and charges it on request. The two public entry
 * points read the establishment's preferences for the currency (and, for Kushki only, a
 * credential), then pass gateway name, plan, currency and credential to showDialogPayment. That
 * method fills the gateway, plan and total texts, wires a close button and a pay button, and shows
 * the dialog. Paying calls PaymentGateway.charge, toasts approval or refusal, and dismisses the
 * dialog whatever the result. PayU and Stripe are charged with an empty credential.
 */
package com.lanvaria.Functionality;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.util.Locale;
import java.util.Objects;

import gateway.PaymentGateway;

/**
 * Payment dialogs for the online platforms: "4" Kushki, "0" PayU and "3" Stripe.
 */
public class DialogPayment {

    /**
     * The dialogs, toasts and preferences all use this activity, so it must still be alive when a
     * dialog is shown or paid.
     */
    Activity activity;

    public DialogPayment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Kushki charges in the establishment's currency with the establishment's Kushki credential.
     */
    public void showDialogPaymentKushki(ItemMemberships item) {
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        showDialogPayment("Kushki", item, preferencesEstablishment.getCurrency(), preferencesEstablishment.getCredentialKushki());
    }

    /**
     * Platform "0" is PayU and "3" is Stripe, each with its own currency.
     */
    public void showDialogPaymentPayUStripe(ItemMemberships item, String platform) {
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        // Any value other than "0" takes the Stripe branch, and a null platform throws here before
        // any dialog exists.
        if (platform.equals("0")) {
            showDialogPayment("PayU", item, preferencesEstablishment.getCurrencyPayu(), "");
        } else {
            showDialogPayment("Stripe", item, preferencesEstablishment.getCurrencyStripe(), "");
        }
    }

    private void showDialogPayment(final String gateway, ItemMemberships item, final String currency, final String credential) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_payment);
        // requireNonNull fails at once if the dialog has no window; full width with wrapped height
        // makes the dialog span the screen and grow with its content.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The amount to charge has two decimals and no grouping, e.g. "1200.00".
        final String amount = String.format(Locale.US, "%.2f", Float.parseFloat(item.getPrice()));

        // By here the price has parsed, so a price that is not a number, such as the text "null",
        // throws in parseFloat before any view is filled.
        TextView textViewGateway = dialog.findViewById(R.id.textViewGateway);
        TextView textViewPlan = dialog.findViewById(R.id.textViewPlan);
        TextView textViewAmount = dialog.findViewById(R.id.textViewAmount);
        textViewGateway.setText("Pago con " + gateway);
        textViewPlan.setText(item.getName());
        // The currency is shown as stored, so "COP" gives "Total a pagar: 1200.00 COP".
        textViewAmount.setText("Total a pagar: " + amount + " " + currency);

        Button buttonClose = dialog.findViewById(R.id.btnCloseDialog);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button buttonPay = dialog.findViewById(R.id.btnPay);
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast waits for charge to return its boolean, and the amount goes as the
                // formatted text, so price "1200" is charged as "1200.00" in the dialog's
                // currency.
                boolean paid = PaymentGateway.charge(gateway, credential, amount, currency);
                Toast.makeText(activity, paid ? "Pago aprobado" : "El pago no fue aprobado", Toast.LENGTH_SHORT).show();
                // Dismissing after both outcomes means a refused payment also needs a new tap to
                // retry.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
