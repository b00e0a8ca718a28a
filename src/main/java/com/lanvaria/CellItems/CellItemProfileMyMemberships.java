/*
 * Turns a list of ItemMyMemberships records into RecyclerView rows built from the
 * cell_item_profile_my_memberships layout. onBindViewHolder fills each row in four steps: the plan
 * name; the start date with its gift-days note; the end date with its gift-sessions note; and
 * finally the price with the establishment's currency and an attended/total sessions counter. Each
 * of the two date steps sits in its own try block, so a parse failure in one does not stop the
 * other or the later steps. Holders built by the inner class look up the views and apply the
 * OpenSans faces.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemMyMemberships;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CellItemProfileMyMemberships extends RecyclerView.Adapter<CellItemProfileMyMemberships.ViewHolderProfileMyMemberships>{

    Activity activity;
    FragmentManager fm;
    private List<ItemMyMemberships> listMyMemberships;
    private LayoutInflater inflater;

    public CellItemProfileMyMemberships(Activity activity, FragmentManager fm, List<ItemMyMemberships> list){
        this.activity = activity;
        this.listMyMemberships = list;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public ViewHolderProfileMyMemberships onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_item_profile_my_memberships, parent,false);
        return new ViewHolderProfileMyMemberships(view);
    }


    @Override
    public void onBindViewHolder(ViewHolderProfileMyMemberships holder, int position) {

        final ItemMyMemberships itemMyMembership = listMyMemberships.get(position);

        holder.txtVwNameMemberships.setText(itemMyMembership.getPlanName());

        // A start date of "0000-00-00" means the plan is not started yet and shows "Por Activar".
        // Any other value must be yyyy-MM-dd; for example, "2024-03-05" shows as "05/03/24".
        String dateStar="";
        try {
            String dateStarMembership = itemMyMembership.getDateStarMembership();
            if(!dateStarMembership.equals("0000-00-00")) {
                Date fecha = new SimpleDateFormat("yyyy-MM-dd").parse(dateStarMembership);
                String dateStarMembershipFormatted = new SimpleDateFormat("yyyy/MM/dd").format(fecha);
                Locale locale = new Locale("es","ES");
                SimpleDateFormat sps = new SimpleDateFormat("dd/MM/yy",locale);
                // The parsed date is written as a yyyy/MM/dd string and read back through the
                // Date(String) constructor before the final dd/MM/yy format is applied.
                String dateStarMembershipEndFormatted = sps.format(new Date(dateStarMembershipFormatted)).trim();
                dateStarMembershipEndFormatted = dateStarMembershipEndFormatted.substring(0,1).toUpperCase() + dateStarMembershipEndFormatted.substring(1);
                dateStar = dateStarMembershipEndFormatted;
            }else{
                dateStar="Por Activar";
            }
            // If parse throws, control jumps to the catch, so this view, the separator and the
            // gift-days note are not set during this bind.
            holder.textViewDateStarMembership.setText(dateStar);
            String separator = "";
            // The " - " between the two dates appears only when there is a real start date; for
            // "Por Activar" the separator is set blank.
            if(!dateStar.equals("Por Activar")){
                separator = " - ";
            }
            holder.textViewSeparatorDate.setText(separator);
            String dayGift = "";
            // A positive gift count fills the note, e.g. 5 gives "(incluye 5 días de regalo)".
            // Zero or less sets it empty, which clears text left over from the row's previous use.
            if(itemMyMembership.getGiftApprovedDays() > 0){
                dayGift = String.format("(incluye %1$s días de regalo)", itemMyMembership.getGiftApprovedDays());
            }
            holder.textViewDaysGift.setText(dayGift);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateEnd = "";
        try {
            String dateEndMembership = itemMyMembership.getDateEndMembership();
            // An end date of "0000-00-00" leaves dateEnd empty, so the end view is cleared. Other
            // values take the same yyyy-MM-dd to dd/MM/yy path as the start date.
            if(!dateEndMembership.equals("0000-00-00")) {
                Date fecha2 = new SimpleDateFormat("yyyy-MM-dd").parse(dateEndMembership);
                String dateEndMembershipFormatted = new SimpleDateFormat("yyyy/MM/dd").format(fecha2);
                Locale locale = new Locale("es","ES");
                SimpleDateFormat sp2 = new SimpleDateFormat("dd/MM/yy",locale);
                String dateEndMembershipEndFormatted = sp2.format(new Date(dateEndMembershipFormatted));
                dateEndMembershipEndFormatted = dateEndMembershipEndFormatted.trim().substring(0,1).toUpperCase() + dateEndMembershipEndFormatted.substring(1);
                dateEnd = dateEndMembershipEndFormatted;
            }
            holder.textViewDateEndMembership.setText(dateEnd);
            String sessionGift = "";
            if(itemMyMembership.getGiftApprovedSessions() > 0){
                sessionGift = String.format("(incluye %1$s sesiones de regalo)", itemMyMembership.getGiftApprovedSessions());
            }
            holder.textViewSessionsGift.setText(sessionGift);
        } catch (ParseException e2) {
            e2.printStackTrace();
        }

        // The currency prefix is read from the establishment preferences on every bind.
        PreferencesEstablishment pre = new PreferencesEstablishment(activity.getApplicationContext());

        // The price must parse as a float, or parseFloat throws and the bind fails. The pattern
        // forces no digit before the point: 1500 gives 1,500.00 with English symbols and 0.5 gives
        // .50. Grouping and decimal signs follow the device's default locale.
        String priceMembership = pre.getCurrency() + new DecimalFormat("###,###,###.00").format(Float.parseFloat(itemMyMembership.getPriceMembership()));
        holder.textViewPriceMembership.setText(priceMembership);

        String sessionsAssists = itemMyMembership.getAssistedSessions();
        String sessionsTotal = itemMyMembership.getTotalSessions();

        // A total of "-1" marks unlimited sessions, so 3 attended shows as "3/∞"; any other total
        // prints as given, e.g. "3/10".
        if(sessionsTotal.equals("-1")){
            sessionsTotal = "∞";
        }

        holder.textViewSessionsAssists.setText(String.format("%1$s/%2$s", sessionsAssists, sessionsTotal));
    }



    @Override
    public int getItemCount() {
        return listMyMemberships.size();
    }

    /**
     * Fonts are loaded from the enclosing adapter's activity assets each time a holder is
     * constructed, so the adapter's activity must be set before rows are created.
     */
    class ViewHolderProfileMyMemberships extends RecyclerView.ViewHolder{
        String ruta = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),ruta);

        String ruta2 = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(),ruta2);

        String ruta3 = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(),ruta3);
        TextView txtVwNameMemberships;
        TextView textViewDateStarMembership;
        TextView textViewSeparatorDate;
        TextView textViewDateEndMembership;
        TextView textViewDaysGift;
        TextView textViewSessionsAssists;
        TextView textViewSessionsGift;
        TextView textViewPriceMembership;


        ViewHolderProfileMyMemberships(View itemView) {
            super(itemView);
            txtVwNameMemberships = itemView.findViewById(R.id.txtVwNameMemberships);
            txtVwNameMemberships.setTypeface(tfsb);
            textViewDateStarMembership = itemView.findViewById(R.id.textViewDateStarMembership);
            textViewDateStarMembership.setTypeface(tf);
            textViewSeparatorDate = itemView.findViewById(R.id.textViewSeparatorDate);
            textViewSeparatorDate.setTypeface(tf);
            textViewDateEndMembership = itemView.findViewById(R.id.textViewDateEndMembership);
            textViewDateEndMembership.setTypeface(tf);
            // The two gift-note views keep the layout's own typeface. The name gets semibold and
            // every other text view gets regular.
            textViewDaysGift = itemView.findViewById(R.id.textViewDaysGift);
            textViewSessionsAssists = itemView.findViewById(R.id.textViewSessionsAssists);
            textViewSessionsAssists.setTypeface(tf);
            textViewSessionsGift = itemView.findViewById(R.id.textViewSessionsGift);
            textViewPriceMembership = itemView.findViewById(R.id.textViewPriceMembership);
            textViewPriceMembership.setTypeface(tf);
        }
    }
}
