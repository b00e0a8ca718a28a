/*
 * Shows subscription memberships as RecyclerView rows and starts online payment when a row's card
 * is tapped. Each row shows the name, a monthly price (total divided by months), the total price,
 * sessions with "0" shown as unlimited, and the months. OnlinePayment reads establishment
 * preferences when the card is tapped. If recurrent clients are not enabled it shows a toast;
 * invited users get showDialogStop, which leads to login; everyone else gets a DialogPayment
 * method chosen by platform code. No on-site payment choice is offered in this flow.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Cell Items for show memberships of type Suscription
 */
public class CellItemsSearchMembershipsSuscription extends RecyclerView.Adapter<CellItemsSearchMembershipsSuscription.ViewHolderSuscription> {

    private LayoutInflater inflater;
    /**
     * Kept by reference, so positions and getItemCount follow the caller's list.
     */
    private ArrayList<ItemMemberships> listItemSuscription;
    Activity activity;
    FragmentManager fm;

    public CellItemsSearchMembershipsSuscription(Activity activity,FragmentManager fm,ArrayList<ItemMemberships> listItem){
        this.activity = activity;
        this.listItemSuscription = listItem;
        this.fm = fm;
        // Inflating from the activity keeps the activity's theme on the rows.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolderSuscription onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.cell_item_suscription_memberships, parent, false);
        ViewHolderSuscription vh = new ViewHolderSuscription(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderSuscription holder, final int position) {
        holder.textViewName.setText(listItemSuscription.get(position).getName());

        Context context =activity.getApplicationContext();
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(context);
        String currency = preferencesEstablishment.getCurrency();
        // Always two decimals with grouping and no forced leading zero, so 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("###,###,###.00");
        // The price must be numeric text, or parseFloat throws NumberFormatException.
        Float din = Float.parseFloat(listItemSuscription.get(position).getPrice());


        // Months must parse as an integer. Since din is a Float, the division is floating point:
        // "1200" over "12" gives "$100.00", and "1000" over "3" gives "$333.33".
        String monthlyPayment = currency+df.format((din / Integer.parseInt(listItemSuscription.get(position).getMonths())));
        holder.textViewMonthlyPayment.setText(monthlyPayment);

        String totalPayment = currency+df.format(din);
        holder.textViewTotalPayment.setText(totalPayment);

        String sessions = listItemSuscription.get(position).getSessions();

        String session;

        // Only the exact text "0" becomes the unlimited label; any other value is shown as is.
        if (sessions.equals("0")){
            session = "ILIMITADO";
        }else{
            session = sessions;
        }

        holder.textViewSessions.setText(session);
        holder.textViewMonths.setText(listItemSuscription.get(position).getMonths());
        // Reuses the monthly text with a per-month suffix and a trailing newline, e.g.
        // "$100.00/MES\n".
        holder.textViewCosto.setText(monthlyPayment + "/" + "MES" + "\n");

        holder.cardVwCellItemTiendaSuscripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click uses the position captured at bind time.
                OnlinePayment(position);
            }
        });
    }

    /**
     * When an online payment is selected, the respective modal is displayed depending of the platform currently being used
     * @param position selection position
     */
    private void OnlinePayment(int position){
        //Get shared preferences user
        Context context =activity.getApplicationContext();
        PreferencesUser gsp = new PreferencesUser(context);
        //Get shared preferences of establishment
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(context);
        // The platform is read when the card is tapped, so a preference changed after binding
        // still applies.
        final String platform    = preferencesEstablishment.getPlatform();

        // The recurrent-client flag is checked before the invitation, so at establishments without
        // it even invited users see only the toast.
        if (preferencesEstablishment.getStatusRecurrentClient()){
            //Validate if the invitation flow is active
            if (gsp.isUserInvited()) {
                showDialogStop();
            }else {

                DialogPayment dialogPayment = new DialogPayment(activity);
                // An empty code shows the same toast as the disabled-recurrent branch. Codes "0"
                // and "3" share one dialog method and pass the code through, "4" has its own
                // dialog, and other codes do nothing.
                switch (platform){
                    case "":
                        Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
                        break;
                    case "0":
                        //Payment
                        dialogPayment.showDialogPaymentPayUStripe(listItemSuscription.get(position),platform);
                        break;
                    case "3":
                        //Payment
                        dialogPayment.showDialogPaymentPayUStripe(listItemSuscription.get(position),platform);
                        break;
                    case "4"://Kushki
                        //Payment
                        dialogPayment.showDialogPaymentKushki(listItemSuscription.get(position));
                        break;
                    // Unrecognised codes give no feedback.
                    default:
                        break;
                }
            }
        }else{
            Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return listItemSuscription.size();
    }

    /**
     * View holder
     */
    class ViewHolderSuscription extends RecyclerView.ViewHolder {

        TextView textViewName,textViewMonthlyPayment,textViewTotalPayment;
        TextView textViewSessions,textViewMonths;
        TextView textViewCosto;

        String fontOpenSans       = "fonts/OpenSans/OpenSans-Regular.ttf";
        /**
         * Initializers run before the constructor body, so these typefaces exist before the
         * setTypeface calls. They are loaded from assets again for every new holder.
         */
        Typeface tf               = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);
        String fontOpenSansBold   = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb              = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);
        String fontOpenSansSemiBold   = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb              = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        FrameLayout cardVwCellItemTiendaSuscripcion;

        /**
         * All views are looked up once per holder. A missing id in the row layout makes its
         * setTypeface call throw NullPointerException.
         */
        ViewHolderSuscription(View itemView){
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewMembershipName);
            textViewName.setTypeface(tfsb);

            textViewMonthlyPayment = itemView.findViewById(R.id.textViewMonthlyPayment);
            textViewMonthlyPayment.setTypeface(tfsb);

            textViewTotalPayment = itemView.findViewById(R.id.textViewTotalPayment);
            textViewTotalPayment.setTypeface(tfsb);

            textViewSessions = itemView.findViewById(R.id.textViewSessions);
            textViewSessions.setTypeface(tfsb);

            textViewMonths = itemView.findViewById(R.id.textViewMonths);
            textViewMonths.setTypeface(tfsb);

            textViewCosto = itemView.findViewById(R.id.textViewCosto);
            textViewCosto.setTypeface(tf);


            // The tappable area wired in onBindViewHolder to OnlinePayment.
            cardVwCellItemTiendaSuscripcion = itemView.findViewById(R.id.cardVwCellItemTiendaSuscripcion);
        }
    }

    /**
     * Show a modal if the user has the invitation active
     */
    private void showDialogStop(){

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_account_invited);
        // requireNonNull throws if the dialog has no window; the dialog fills the whole screen.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // The transparent window background lets the layout's own background show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String fontOpenSans     = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf               = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);

        TextView sent   = dialog.findViewById(R.id.textViewSent);
        TextView desc   = dialog.findViewById(R.id.textViewDesc);
        Button button   = dialog.findViewById(R.id.buttonReg);

        sent.setTypeface(tf);
        desc.setTypeface(tf);
        button.setTypeface(tf);

        // Only this button leaves the dialog, via redirectToLogin; the dialog is not dismissed
        // here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions functions = new Functions(activity);
                functions.redirectToLogin();
            }
        });
        dialog.show();
    }
}
