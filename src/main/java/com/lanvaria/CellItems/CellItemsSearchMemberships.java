/*
 * Shows single-payment memberships as RecyclerView rows and starts a purchase when a row's card is
 * tapped. Each row shows the price with the establishment's currency in front, months and days
 * blocks that show only when present, the name and the sessions. On tap, if on-site payment is
 * enabled for memberships, a chooser dialog either starts SetPaymentPhysical with the item's id
 * and price or calls OnlinePayment; if it is not enabled, OnlinePayment runs directly.
 * OnlinePayment sends invited users to showDialogStop, which leads to login, and otherwise picks a
 * DialogPayment method from the platform code. The activity given to the constructor is used for
 * inflating, fonts, dialogs and toasts.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.lanvaria.WebServices.Setters.SetPaymentPhysical;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Cell Items for show memberships of type Single Payment
 */
public class CellItemsSearchMemberships extends RecyclerView.Adapter<CellItemsSearchMemberships.ViewHolderSinglePayment> {

    private LayoutInflater inflater;
    /**
     * Kept by reference, so positions index the caller's list directly and getItemCount reports
     * its current size.
     */
    private ArrayList<ItemMemberships> listItemPagoUnico;
    Activity activity;
    FragmentManager fm;

    public CellItemsSearchMemberships(Activity activity,FragmentManager fm,ArrayList<ItemMemberships> listPago){
        this.activity = activity;
        this.listItemPagoUnico = listPago;
        this.fm = fm;
        // Built from the activity rather than the application context, so rows inflate with the
        // activity's theme.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolderSinglePayment onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.cell_item_single_payment_memberships, parent, false);
        ViewHolderSinglePayment vh = new ViewHolderSinglePayment(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolderSinglePayment holder, final int position) {
        //get shared preferences of establishment
        final Context context = activity.getApplicationContext();
        // The listener below captures this object, so the platform and the on-site flag are read
        // when the card is tapped, not when the row is bound.
        final PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(context);

        String currency = preferencesEstablishment.getCurrency();
        // Adds grouping and always two decimals but no forced leading zero: 1500 becomes
        // "1,500.00" and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("###,###,###.00");
        // The price must be numeric text; otherwise parseFloat throws NumberFormatException and
        // binding fails. Float keeps about seven significant digits.
        Float din = Float.parseFloat(listItemPagoUnico.get(position).getPrice());
        // The currency goes in front with no space, so "$" and 1500 give "$1,500.00".
        String costo = currency+df.format(din);

        holder.textViewCosto.setText(costo);

        String cupo =listItemPagoUnico.get(position).getMonths();
        // An absent value arrives as the literal text "null", not a Java null, and hides the whole
        // months block. A real null would throw on equals.
        if (cupo.equals("null")){
            holder.llMonths.setVisibility(View.GONE);
        }else{
            holder.llMonths.setVisibility(View.VISIBLE);
            holder.textViewCupo.setText(cupo);
        }

        String days = listItemPagoUnico.get(position).getDays();
        // Days follow the same "null"-text rule as months.
        if (days.equals("null")){
            holder.llDays.setVisibility(View.GONE);
        }else{
            holder.llDays.setVisibility(View.VISIBLE);
            holder.txtDays.setText(days);
        }


        holder.textViewTipo.setText(listItemPagoUnico.get(position).getName());
        // Sets the months label a second time, even when its block is hidden because the value is
        // "null".
        holder.textViewCupo.setText(listItemPagoUnico.get(position).getMonths());
        holder.textViewSessionsD.setText(listItemPagoUnico.get(position).getSessions());

        // The listener keeps the position from bind time and reads the item from the list only
        // when the card is tapped.
        holder.cardVwCellItemTiendaSuscripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String platform    = preferencesEstablishment.getPlatform();

                // When on-site payment is enabled, the user picks a method in a dialog; when it is
                // not, payment goes straight online.
                if (preferencesEstablishment.getStatusOnsitePaymentMembership()){
                    final Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_payment_method);
                    // requireNonNull throws if the dialog has no window. The dialog spans the
                    // screen width and wraps its content height.
                    Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    RadioGroup rdgPaymentMethods = dialog.findViewById(R.id.rdgPaymentMethods);

                    Button buttonClose = dialog.findViewById(R.id.btnCloseDialog);
                    buttonClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button ChoosePaymetMethod = dialog.findViewById(R.id.btnChoosePaymentMethod);
                    ChoosePaymetMethod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before branching, so it closes on both the
                            // on-site and the online path.
                            dialog.dismiss();

                            // Only the physical-payment option leads to the on-site request. Any
                            // other choice, including no selection (id -1), leads to online
                            // payment.
                            if(rdgPaymentMethods.getCheckedRadioButtonId() == R.id.rdbPhysicalPayment){
                                // Sends the item's id and its raw price string, not the formatted
                                // text.
                                new SetPaymentPhysical(activity,listItemPagoUnico.get(position).getId(),listItemPagoUnico.get(position).getPrice()).execute();
                            }else{
                                OnlinePayment(position,platform);
                            }
                        }
                    });

                    dialog.show();
                }else{
                    OnlinePayment(position,platform);
                }
            }
        });
    }

    /**
     * When an online payment is selected, the respective modal is displayed depending of the platform currently being used
     * @param position selection position
     * @param platform payment platform of the establishment
     */
    private void OnlinePayment(int position, String platform){
        // Preferences use the application context, while dialogs and toasts below use the
        // activity, because a dialog needs an activity window.
        Context context = activity.getApplicationContext();
        //Get shared preferences of user
        PreferencesUser gsp = new PreferencesUser(context);
        //Validate if the invitation flow is active
        if (gsp.isUserInvited()) {
            // Invited users never reach a payment dialog.
            showDialogStop();
        }else {

            DialogPayment dialogPayment = new DialogPayment(activity);
            // An empty code shows a toast. Codes "0" and "3" share one dialog method and pass the
            // code along, "4" has its own dialog, and any other value does nothing.
            switch (platform){
                case "":
                    Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
                    break;
                case "0":
                    //Payment
                    dialogPayment.showDialogPaymentPayUStripe(listItemPagoUnico.get(position),platform);
                    break;
                case "3":
                    //Payment
                    dialogPayment.showDialogPaymentPayUStripe(listItemPagoUnico.get(position),platform);
                    break;
                case "4"://Kushki
                    //Payment
                    dialogPayment.showDialogPaymentKushki(listItemPagoUnico.get(position));
                    break;
                // Unknown platform codes give the user no feedback.
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return listItemPagoUnico.size();
    }

    /**
     * View holder
     */
    class ViewHolderSinglePayment extends RecyclerView.ViewHolder {

        TextView textViewSessions,textViewMonths,textViewDays,txtDays;
        TextView textViewSessionsD,textViewCupo;
        TextView textViewTipo;
        TextView textViewCosto;
        LinearLayout llMonths, llDays;

        //Typeface
        String fontOpenSans       = "fonts/OpenSans/OpenSans-Regular.ttf";
        /**
         * Field initializers run before the constructor body, so these typefaces are loaded from
         * the activity's assets for each new holder before any setTypeface call below.
         */
        Typeface tf               = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);
        String fontOpenSansBold   = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb              = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);
        String fontOpenSansSemiBold   = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb              = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);

        FrameLayout cardVwCellItemTiendaSuscripcion;

        /**
         * Views are looked up once per holder so each bind only sets text and visibility. Every id
         * must exist in the row layout, or the setTypeface calls throw NullPointerException.
         */
        ViewHolderSinglePayment(View itemView){
            super(itemView);
            textViewSessions = itemView.findViewById(R.id.textViewSessions);
            textViewSessions.setTypeface(tfsb);

            textViewMonths = itemView.findViewById(R.id.textViewMonths);
            textViewMonths.setTypeface(tfsb);

            textViewDays = itemView.findViewById(R.id.textViewDays);
            textViewDays.setTypeface(tfsb);

            txtDays = itemView.findViewById(R.id.txtDays);
            txtDays.setTypeface(tfsb);

            textViewSessionsD = itemView.findViewById(R.id.textViewSessionsD);
            textViewSessionsD.setTypeface(tfsb);

            textViewCupo = itemView.findViewById(R.id.textViewCupo);
            textViewCupo.setTypeface(tfsb);

            textViewTipo = itemView.findViewById(R.id.textViewMembershipName);
            textViewTipo.setTypeface(tfsb);

            textViewCosto = itemView.findViewById(R.id.textViewCosto);
            textViewCosto.setTypeface(tf);

            llMonths = itemView.findViewById(R.id.llMonths);
            llDays = itemView.findViewById(R.id.llDays);

            // The tappable area that onBindViewHolder wires to the payment flow.
            cardVwCellItemTiendaSuscripcion = itemView.findViewById(R.id.cardVwCellItemTiendaSuscripcion);
        }
    }

    /**
     * Shows a full-screen dialog for invited accounts. Its one button calls redirectToLogin, and
     * the dialog itself is not dismissed here.
     */
    private void showDialogStop(){

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_account_invited);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String fontOpenSans     = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf               = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);

        TextView sent   = dialog.findViewById(R.id.textViewSent);
        TextView desc   = dialog.findViewById(R.id.textViewDesc);
        Button button   = dialog.findViewById(R.id.buttonReg);

        sent.setTypeface(tf);
        desc.setTypeface(tf);
        button.setTypeface(tf);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Functions is built from the activity, so the redirect starts from the current
                // screen.
                Functions functions = new Functions(activity);
                functions.redirectToLogin();
            }
        });
        dialog.show();

    }
}
