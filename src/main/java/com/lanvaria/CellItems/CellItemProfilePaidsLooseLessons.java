/*
 * Turns a list of ItemUserUnpaidLessons records into RecyclerView rows built from the
 * cell_item_paid_and_unpaid layout, showing each lesson with its date, price, paid part and
 * remaining balance. onBindViewHolder works out the paid part as price minus amount. It then uses
 * amount to choose a green or red status dot and to show or hide the remaining row. The currency
 * comes from the establishment preferences, and holders find the views and set the OpenSans faces.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemUserUnpaidLessons;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CellItemProfilePaidsLooseLessons extends RecyclerView.Adapter<CellItemProfilePaidsLooseLessons.ViewHolderUserUnpaidsLessons> {

    public CellItemProfilePaidsLooseLessons(Activity activity, FragmentManager fm, List<ItemUserUnpaidLessons> unpaidLessonsList) {
        this.activity = activity;
        this.lessonsList = unpaidLessonsList;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }

    private List<ItemUserUnpaidLessons> lessonsList;
    private LayoutInflater inflater;
    Activity activity;
    FragmentManager fm;

    @Override
    public ViewHolderUserUnpaidsLessons onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_item_paid_and_unpaid, parent,false);
        return new ViewHolderUserUnpaidsLessons(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderUserUnpaidsLessons holder, int position) {

        // The input dd/MM/yyyy holds only digits, so it is read with the default locale, while the
        // output uses es_PE names: "05/03/2024" shows as "Martes, 5 de marzo de 2024" once the
        // first letter is uppercased.
        Locale locale = new Locale("es","PE");
        SimpleDateFormat f_final = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy",locale);
        SimpleDateFormat f_original = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        String date;
        try {
            d = f_original.parse(lessonsList.get(position).getInsDate());
            date = f_final.format(d);
            date = date.trim().substring(0, 1).toUpperCase() + date.substring(1);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date in another form is shown as it came.
            date = lessonsList.get(position).getInsDate();
        }
        holder.txtVwUnpaidsDate.setText(date);



        holder.txtVwUnpaidsLessonName.setText(lessonsList.get(position).getLessonName());
        PreferencesEstablishment preferencesEstablishment = new PreferencesEstablishment(activity.getApplicationContext());
        String currency = preferencesEstablishment.getCurrency();

        // The ##0.00 pattern keeps a zero before the point, so 0.5 shows as 0.50. Both price and
        // amount must parse as floats, or the bind throws.
        String priceLesson = currency + new DecimalFormat("###,###,##0.00").format(Float.parseFloat(lessonsList.get(position).getPrice()));
        holder.txtVwUnpaidsPrice.setText(priceLesson);
        // Paid is the price minus the outstanding amount: a price of 100 with an amount of 30
        // shows 70.00 paid and 30.00 remaining.
        String paidLesson = currency + new DecimalFormat("###,###,##0.00").format(Float.parseFloat(lessonsList.get(position).getPrice()) - Float.parseFloat(lessonsList.get(position).getAmount()));
        holder.txtVwUnpaidsPaid.setText(paidLesson);

        Float amount = Float.parseFloat(lessonsList.get(position).getAmount());
        String amountFormat = currency + new DecimalFormat("###,###,##0.00").format(amount);
        holder.txtVwMyUnpaidsAmount.setText(amountFormat);
        // The comparison unboxes amount, so only an exact 0 counts as settled, giving a green dot
        // and a hidden remaining row. Any other value, negative ones included, gives red and shows
        // the row. Both branches set visibility, so a reused row does not keep its previous state.
        if(amount == 0)
        {
            holder.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_green));
            holder.linearLayoutRemaining.setVisibility(View.GONE);
        }
        else
        {
            holder.imgVwStatus.setImageDrawable(activity.getResources().getDrawable(R.drawable.circule_color_red));
            holder.linearLayoutRemaining.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return lessonsList.size();
    }


    /**
     * Each holder loads three faces from the activity's assets when it is constructed. The status
     * image and the remaining row take no typeface.
     */
    class ViewHolderUserUnpaidsLessons extends RecyclerView.ViewHolder{
        String ruta = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),ruta);

        String ruta2 = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(),ruta2);

        String ruta3 = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(),ruta3);

        TextView txtVwUnpaidsLessonName;
        TextView txtVwUnpaidsDate;
        TextView txtVwUnpaidsPrice;
        TextView txtVwUnpaidsPaid;
        LinearLayout linearLayoutRemaining;
        TextView txtVwMyUnpaidsAmount;
        ImageView imgVwStatus;
        ViewHolderUserUnpaidsLessons(View itemView) {
            super(itemView);
            txtVwUnpaidsLessonName = itemView.findViewById(R.id.txtVwUnpaidsLessonName);
            txtVwUnpaidsLessonName.setTypeface(tfsb);
            txtVwUnpaidsDate = itemView.findViewById(R.id.txtVwUnpaidsDate);
            txtVwUnpaidsDate.setTypeface(tf);
            txtVwUnpaidsPrice = itemView.findViewById(R.id.txtVwUnpaidsPrice);
            txtVwUnpaidsPrice.setTypeface(tf);
            txtVwUnpaidsPaid = itemView.findViewById(R.id.txtVwUnpaidsPaid);
            txtVwUnpaidsPaid.setTypeface(tf);
            txtVwMyUnpaidsAmount = itemView.findViewById(R.id.txtVwMyUnpaidsAmount);
            txtVwMyUnpaidsAmount.setTypeface(tf);

            linearLayoutRemaining = itemView.findViewById(R.id.linearLayoutRemaining);
            imgVwStatus = itemView.findViewById(R.id.imgVwStatus);

        }
    }
}
