/*
 * Shows one-time membership offers as list rows and starts the purchase flow when a row's card is
 * tapped. Each bind fills a row from an ItemMemberships entry: price with the establishment's
 * currency, name and sessions, plus months and days rows that are hidden when their value is the
 * text "null". A tap checks the establishment's onsite-payment flag. If it is on, a dialog offers
 * physical payment, which runs SetPaymentPhysical with the item's id and price, or online payment;
 * if it is off, online payment starts directly. Online payment shows an invited-account dialog for
 * invited users; for others it picks a DialogPayment method from the platform string. The activity
 * passed in supplies the context, dialogs and font assets for every part.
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

import androidx.annotation.NonNull;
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

public class CelItemsPagoUnico extends RecyclerView.Adapter<CelItemsPagoUnico.ViewHolderSinglePayment> {

    Activity activity;
    /**
     * The caller's list is kept by reference, so rows and the count follow its contents once the
     * adapter is notified of changes.
     */
    private ArrayList<ItemMemberships> listPagoUnico;
    private LayoutInflater inflater;
    FragmentManager fm;

    public CelItemsPagoUnico(Activity activity, FragmentManager fm, ArrayList<ItemMemberships> arrayList) {
        this.activity = activity;
        listPagoUnico = arrayList;
        this.fm = fm;
        // Built from the activity, not the application context, so inflated rows take the
        // activity's theme.
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public ViewHolderSinglePayment onCreateViewHolder(@NonNull ViewGroup view, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View itemView = inflater.inflate(R.layout.cell_item_single_payment_memberships, view, false);
        return new ViewHolderSinglePayment(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderSinglePayment holder, int position) {
        Context context = activity.getApplicationContext();
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(context);

        // Example: currency "$" and price "1234.5" give "$1,234.50"; the pattern forces two
        // decimals but no leading zero, so "0.5" gives "$.50". A price that is not a number makes
        // parseFloat throw and the bind fails.
        String cost = preferencesEstablishment.getCurrency() +
                new DecimalFormat("###,###,###.00")
                        .format(Float.parseFloat(listPagoUnico.get(position).getPrice()));
        holder.textViewCosto.setText(cost);
        holder.textViewTipo.setText(listPagoUnico.get(position).getName());
        String months = listPagoUnico.get(position).getMonths();
        // Missing values arrive as the literal text "null". Both branches set visibility because
        // recycled rows may still carry the state from a previous item.
        if (months.equals("null")) {
            holder.llMonths.setVisibility(View.GONE);
        } else {
            holder.llMonths.setVisibility(View.VISIBLE);
            holder.textViewCupo.setText(months);
        }
        String days = listPagoUnico.get(position).getDays();
        if (days.equals("null")) {
            holder.llDays.setVisibility(View.GONE);
        } else {
            holder.llDays.setVisibility(View.VISIBLE);
            holder.txtDays.setText(days);
        }
        holder.textViewCupo.setText(listPagoUnico.get(position).getMonths());
        holder.textViewSessionsD.setText(listPagoUnico.get(position).getSessions());
        holder.cardVwCellItemTiendaSuscripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform is read once per tap, so the online path reached through the dialog
                // uses the value read at tap time.
                String platform = preferencesEstablishment.getPlatform();
                if(preferencesEstablishment.getStatusOnsitePaymentMembership()){
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_payment_method);
                    // requireNonNull throws if the dialog has no window; the width fills the
                    // screen while the height wraps the content.
                    Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    RadioGroup rdgPaymentMethods = dialog.findViewById(R.id.rdgPaymentMethods);
                    Button btnCloseDialog = dialog.findViewById(R.id.btnCloseDialog);
                    btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    Button btnChoosePaymentMethod = dialog.findViewById(R.id.btnChoosePaymentMethod);
                    btnChoosePaymentMethod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // getCheckedRadioButtonId returns -1 when nothing is checked, so any
                            // choice other than the physical-payment button, including no choice,
                            // falls through to online payment.
                            int selectedId = rdgPaymentMethods.getCheckedRadioButtonId();
                            if (selectedId == R.id.rdbPhysicalPayment){
                                new SetPaymentPhysical(activity, listPagoUnico.get(position).getId(), listPagoUnico.get(position).getPrice()).execute();
                            }else{
                                OnlinePayment(position, platform);
                            }
                        }
                    });
                    dialog.show();
                }else {
                    OnlinePayment(position, platform);
                }
            }
        });
    }

    /**
     * Invited users never reach a payment dialog; all others are routed by the platform string
     * read from the establishment preferences.
     */
    private void OnlinePayment(int position, String platform) {
        Context context = activity.getApplicationContext();
        PreferencesUser preferencesUser = new PreferencesUser(context);

        if(preferencesUser.isUserInvited()){
            showDialogStop();
        }else{
            DialogPayment dialogPayment = new DialogPayment(activity);
            // "4" opens the Kushki dialog, "0" and "3" share one dialog that also receives the
            // platform string, and "" only shows a short toast. Any other value matches no case
            // and the tap does nothing; a null platform would make the string switch throw.
            switch (platform) {
                case "4":
                    dialogPayment.showDialogPaymentKushki(listPagoUnico.get(position));
                    break;
                case "0":
                case "3":
                    dialogPayment.showDialogPaymentPayUStripe(listPagoUnico.get(position),platform);
                    break;
                case "":
                    Toast.makeText(activity, "El centro no cuenta con pago recurrente", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on every call, so it changes along with that list.
        return listPagoUnico.size();
    }

    /**
     * Inner (non-static) so its field initializers can reach the activity's assets; those
     * initializers run before the constructor body, so the three typefaces exist by the time the
     * views are styled.
     */
    class ViewHolderSinglePayment extends RecyclerView.ViewHolder {

        /**
         * Each holder creation loads these fonts from assets again, so the cost grows with the
         * number of holders RecyclerView creates, not with the number of binds.
         */
        String fontOpenSans = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), fontOpenSans);
        String fontOpenSansBold = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansBold);
        String fontOpenSansSemiBold = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(), fontOpenSansSemiBold);
        TextView textViewSessions, textViewMonths, textViewDays, txtDays, textViewSessionsD, textViewCupo, textViewTipo, textViewCosto;
        LinearLayout llMonths, llDays;
        FrameLayout cardVwCellItemTiendaSuscripcion;

        ViewHolderSinglePayment(View itemView) {
            super(itemView);

            // Views are looked up once here and cached on the holder so binds avoid repeated
            // findViewById calls.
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

            textViewCupo = itemView.findViewById(R.id.textViewCupo);
            textViewCupo.setTypeface(tf);
            textViewCosto = itemView.findViewById(R.id.textViewCosto);
            textViewCosto.setTypeface(tf);
            llMonths = itemView.findViewById(R.id.llMonths);
            llDays = itemView.findViewById(R.id.llDays);
            cardVwCellItemTiendaSuscripcion = itemView.findViewById(R.id.cardVwCellItemTiendaSuscripcion);
        }
    }

    /**
     * Shown instead of a payment dialog when the user is a guest; its only action sends the user
     * to login through Functions.
     */
    private void showDialogStop() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_account_invited);
        // Full-screen layout with a transparent window background, so only the layout's own
        // drawing is visible over the activity.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans/OpenSans-Regular.ttf");

        TextView textViewSent = dialog.findViewById(R.id.textViewSent);
        TextView textViewDesc = dialog.findViewById(R.id.textViewDesc);
        Button buttonReg = dialog.findViewById(R.id.buttonReg);

        textViewSent.setTypeface(typeface);
        textViewDesc.setTypeface(typeface);
        buttonReg.setTypeface(typeface);

        buttonReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions functions = new Functions(activity);
                functions.redirectToLogin();
            }
        });
        dialog.show();
    }

}
