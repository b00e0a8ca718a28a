/*
 * Turns a list of ItemUserUnpaidLesson records into RecyclerView rows built from the
 * cell_item_profile_my_unpaid_lessons layout. onCreateViewHolder inflates a row, and its holder
 * finds the text views and applies the OpenSans faces. onBindViewHolder then copies the lesson
 * name, start and end time, instructor and name into those views, and rewrites the lesson date as
 * a long Spanish date. getItemCount reads the size of the same list object that was given to the
 * constructor.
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

import com.lanvaria.Items.ItemUserUnpaidLesson;
import com.lanvaria.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CellItemProfileMyLooseLessons extends RecyclerView.Adapter<CellItemProfileMyLooseLessons.ViewHolderProfileMyLeasson> {
    /**
     * The inflater is built once from the activity here and reused by every onCreateViewHolder
     * call; the holders also read their font assets through this activity.
     */
    public CellItemProfileMyLooseLessons(Activity activity, FragmentManager fm, List<ItemUserUnpaidLesson> listMyUserUnpaidLesson) {
        this.activity = activity;
        this.listMyUserUnpaidLessons = listMyUserUnpaidLesson;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }

    private List<ItemUserUnpaidLesson> listMyUserUnpaidLessons;
    private LayoutInflater inflater;
    Activity activity;
    FragmentManager fm;

    @Override
    public ViewHolderProfileMyLeasson onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so that the layout's root parameters are applied.
        View view = inflater.inflate(R.layout.cell_item_profile_my_unpaid_lessons, parent,false);
        return new ViewHolderProfileMyLeasson(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderProfileMyLeasson holder, int position) {


        holder.txtVwMyUnpaidLessonsName.setText(listMyUserUnpaidLessons.get(position).getLessonName());
        holder.txtVwMyUnpaidLessonsStartTime.setText(listMyUserUnpaidLessons.get(position).getStartTime());
        holder.txtVwMyUnpaidLessonsEndTime.setText(listMyUserUnpaidLessons.get(position).getEndTime());
        // The stored date must be dd/MM/yyyy, and with the es_ES locale the long pattern turns
        // "05/03/2024" into "martes, 5 de marzo de 2024"; the step below makes it "Martes, 5 de
        // marzo de 2024".
        Locale locale = new Locale("es","ES");
        SimpleDateFormat f_original = new SimpleDateFormat("dd/MM/yyyy",locale);
        SimpleDateFormat f_final = new SimpleDateFormat("EEEE, d 'de' MMMM 'de' yyyy",locale);
        Date d = null;
        String date;
        try {
            d = f_original.parse(listMyUserUnpaidLessons.get(position).getDateLesson());
            date = f_final.format(d);
            // substring(0, 1) needs a non-empty string, and the formatted text always starts with
            // the day name, so it is never empty here; Spanish day names come out lowercase, which
            // is why only the first letter is raised.
            date = date.trim().substring(0, 1).toUpperCase() + date.substring(1);
        } catch (ParseException e) {
            e.printStackTrace();
            // A date in another form is shown as it came.
            date = listMyUserUnpaidLessons.get(position).getDateLesson();
        }
        holder.txtVwMyUnpaidLessonsDate.setText(date);
        holder.txtVwMyUnpaidLessonsInstructor.setText(listMyUserUnpaidLessons.get(position).getInstructor());
        holder.txtVwMyUnpaidLessonsNameSale.setText(listMyUserUnpaidLessons.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return listMyUserUnpaidLessons.size();
    }


    /**
     * Each holder loads the regular, bold and semibold OpenSans faces from the activity's assets
     * when it is built; as an inner class it reads the adapter's activity field, so that field
     * must be set before any row is created.
     */
    class ViewHolderProfileMyLeasson extends RecyclerView.ViewHolder{
        String ruta = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),ruta);

        String ruta2 = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(),ruta2);

        String ruta3 = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(),ruta3);

        TextView txtVwMyUnpaidLessonsName;
        TextView txtVwMyUnpaidLessonsStartTime;
        TextView txtVwMyUnpaidLessonsEndTime;
        TextView txtVwMyUnpaidLessonsDate;
        TextView txtVwMyUnpaidLessonsInstructor;
        TextView txtVwMyUnpaidLessonsNameSale;

        ViewHolderProfileMyLeasson(View itemView) {
            super(itemView);

            // The name gets the semibold face and the other five views get the regular one; each
            // id must exist in the inflated layout, or setTypeface throws a NullPointerException.
            txtVwMyUnpaidLessonsName = itemView.findViewById(R.id.txtVwMyUnpaidLessonsName);
            txtVwMyUnpaidLessonsName.setTypeface(tfsb);
            txtVwMyUnpaidLessonsStartTime = itemView.findViewById(R.id.txtVwMyUnpaidLessonsStartTime);
            txtVwMyUnpaidLessonsStartTime.setTypeface(tf);
            txtVwMyUnpaidLessonsEndTime = itemView.findViewById(R.id.txtVwMyUnpaidLessonsEndTime);
            txtVwMyUnpaidLessonsEndTime.setTypeface(tf);
            txtVwMyUnpaidLessonsDate = itemView.findViewById(R.id.txtVwMyUnpaidLessonsDate);
            txtVwMyUnpaidLessonsDate.setTypeface(tf);
            txtVwMyUnpaidLessonsInstructor = itemView.findViewById(R.id.txtVwMyUnpaidLessonsInstructor);
            txtVwMyUnpaidLessonsInstructor.setTypeface(tf);
            txtVwMyUnpaidLessonsNameSale = itemView.findViewById(R.id.txtVwMyUnpaidLessonsNameSale);
            txtVwMyUnpaidLessonsNameSale.setTypeface(tf);

        }
    }
}
