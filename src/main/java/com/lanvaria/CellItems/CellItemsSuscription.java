/*
 * Lists purchasable memberships in a RecyclerView and starts a payment when a row is tapped. The
 * constructor takes the hosting activity, whose context is used for inflation, fonts, preferences,
 * toasts and dialogs. onCreateViewHolder inflates a row, and the holder finds its views and sets
 * their fonts. onBindViewHolder fills the row from the ItemMemberships at that position and
 * formats prices with the stored currency. A tap runs OnlinePayment, which reads establishment and
 * user preferences and then shows the invited-account dialog, opens a DialogPayment, or shows a
 * toast.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Functionality.DialogPayment;
import com.lanvaria.Functionality.Functions;
import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;
import com.lanvaria.SharedPreferences.PreferencesUser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

public class CellItemsSuscription extends RecyclerView.Adapter<CellItemsSuscription.ViewHolderSuscription> {

    /**
     * Backing list, kept by reference without copying; getItemCount and every bind read it
     * directly, so the caller must notify the adapter after changing it.
     */
    private ArrayList<ItemMemberships> listItemSuscription;

    private LayoutInflater inflater;
    FragmentManager fm;
    Activity activity;

    public CellItemsSuscription(Activity activity, FragmentManager fm, ArrayList<ItemMemberships> listItemSuscription) {
        this.activity = activity;
        this.listItemSuscription = listItemSuscription;
        this.fm = fm;
        // One inflater built from the activity is reused for every row.
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderSuscription onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_item_suscription_memberships, parent, false);
        return new ViewHolderSuscription(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderSuscription holder, int position) {

        holder.textViewName.setText(listItemSuscription.get(position).getName());

        // The currency is read from preferences on every bind and used as a plain text prefix, so
        // an empty stored value gives bare numbers.
        String currency = new PreferencesEstablishment(activity.getApplicationContext()).getCurrency();
        // The pattern groups thousands and always shows two decimals but requires no integer
        // digit: 1234567.5 gives "1,234,567.50" and 0.5 gives ".50".
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.00");
        Float price = Float.parseFloat(listItemSuscription.get(position).getPrice());
        // Price and months are stored as strings and parsed here, so a non-numeric value throws
        // during binding. Example: price "1200" over months "12" gives 100.0, shown as "$100.00"
        // when the currency is "$".
        Float monthlyValue = price / Integer.parseInt(listItemSuscription.get(position).getMonths());
        String monthlyValueFormat = currency + decimalFormat.format(monthlyValue);
        holder.textViewMonthlyPayment.setText(monthlyValueFormat);
        String totalPayment = currency + decimalFormat.format(price);
        holder.textViewTotalPayment.setText(totalPayment);
        String sesiones = listItemSuscription.get(position).getSessions();
        // A session count of exactly "0" is shown as unlimited text instead of the number.
        holder.textViewSessions.setText(sesiones.equals("0") ? "ILIMITADO" : sesiones);
        holder.textViewMonths.setText(listItemSuscription.get(position).getMonths());
        // Shows the same monthly figure as above, with a per-month suffix and a trailing line
        // break.
        holder.textViewCosto.setText(monthlyValueFormat+"/MES\n");
        // The listener captures the position passed to this bind and hands it to OnlinePayment.
        holder.cardVwCellItemTiendaSuscripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlinePayment(position);
            }
        });
    }

    /**
     * Checks run in a fixed order: the establishment's recurrent-payment flag first, then whether
     * the user is an invited account, and only then the platform code that picks the payment
     * dialog.
     */
    private void OnlinePayment(int position){

        PreferencesUser preferencesUser = new PreferencesUser(activity.getApplicationContext());
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        String platform = preferencesEstablishment.getPlatform();
        if (preferencesEstablishment.getStatusRecurrentClient()) {
            if (preferencesUser.isUserInvited()) {
                showDialogStop();
            }
            else {
                final DialogPayment dialogPayment = new DialogPayment(activity);
                // getPlatform returns "" when nothing is stored, which lands on the toast case;
                // any value other than "4", "0", "3" or "" matches no case, and the tap does
                // nothing.
                switch (platform) {
                    case "4":
                        dialogPayment.showDialogPaymentKushki(listItemSuscription.get(position));
                        break;
                    // "0" and "3" share one dialog method, which also receives the platform code
                    // itself.
                    case "0":
                    case "3":
                        dialogPayment.showDialogPaymentPayUStripe(listItemSuscription.get(position), platform);
                        break;
                    case "":
                        Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }else {
            Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return listItemSuscription.size();
    }

    /**
     * This is an inner, non-static class so it can reach the activity's assets; each holder loads
     * its typefaces from asset files when it is constructed.
     */
    class ViewHolderSuscription extends RecyclerView.ViewHolder {

        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),fontOpenSans);
        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(),fontOpenSansBold);
        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(),fontOpenSansSemiBold);

        FrameLayout cardVwCellItemTiendaSuscripcion;

        TextView textViewName, textViewMonthlyPayment, textViewTotalPayment,
                textViewSessions, textViewMonths, textViewCosto;

        /**
         * Every text view except textViewCosto gets the semi-bold face, and textViewCosto gets the
         * regular one. The findViewById results are used without null checks, so the row layout
         * must contain each id.
         */
        ViewHolderSuscription(View view) {
            super(view);
            textViewName = view.findViewById(R.id.textViewMembershipName);
            textViewName.setTypeface(tfsb);
            textViewMonthlyPayment = view.findViewById(R.id.textViewMonthlyPayment);
            textViewMonthlyPayment.setTypeface(tfsb);
            textViewTotalPayment = view.findViewById(R.id.textViewTotalPayment);
            textViewTotalPayment.setTypeface(tfsb);
            textViewSessions = view.findViewById(R.id.textViewSessions);
            textViewSessions.setTypeface(tfsb);
            textViewMonths = view.findViewById(R.id.textViewMonths);
            textViewMonths.setTypeface(tfsb);
            textViewCosto = view.findViewById(R.id.textViewCosto);
            textViewCosto.setTypeface(tf);

            cardVwCellItemTiendaSuscripcion = view.findViewById(R.id.cardVwCellItemTiendaSuscripcion);
        }
    }

    /**
     * Shown instead of payment for invited users: a full-screen dialog with a transparent window
     * background, whose button sends the user to login through Functions.redirectToLogin.
     */
    private void showDialogStop(){
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_account_invited);
        // The window is checked once with requireNonNull, and the unchecked getWindow call on the
        // next line relies on that check.
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans/OpenSans-Regular.ttf");
        TextView txtTitle = dialog.findViewById(R.id.textViewSent);
        TextView textViewDesc = dialog.findViewById(R.id.textViewDesc);
        Button buttonReg = dialog.findViewById(R.id.buttonReg);

        txtTitle.setTypeface(typeface);
        textViewDesc.setTypeface(typeface);
        buttonReg.setTypeface(typeface);

        buttonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Functions functions = new Functions(activity);
                functions.redirectToLogin();
            }
        });

        dialog.show();
    }

}
