/*
 * Turns a list of ItemProductsUser purchases into RecyclerView rows built from the
 * cell_item_profile_user_my_products layout. onBindViewHolder rewrites the purchase timestamp as a
 * dd/MM/yyyy date, sets the title and quantity, and prefixes the total with the currency from the
 * establishment preferences. Holders find the label and value views, giving labels the semibold
 * face and values the regular one.
 */
package com.lanvaria.CellItems;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Items.ItemProductsUser;
import com.lanvaria.R;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CellItemProfileMyProducts extends RecyclerView.Adapter<CellItemProfileMyProducts.ViewHolderProfileUserMyProducts> {

    Activity activity;
    FragmentManager fm;
    private List<ItemProductsUser> listProducts;
    private LayoutInflater inflater;

    public CellItemProfileMyProducts(Activity activity, FragmentManager fm, List<ItemProductsUser> list){
        this.activity = activity;
        this.listProducts = list;
        this.fm = fm;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public ViewHolderProfileUserMyProducts onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_item_profile_user_my_products, parent,false);
        return new ViewHolderProfileUserMyProducts(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderProfileUserMyProducts holder, int position) {
        String dateBuy = "";
        try {
            // The 'Z' is a quoted literal, so the time is read in the device's default time zone
            // and the day is not shifted: "2024-03-05T14:30Z" gives "05/03/2024".
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").parse(listProducts.get(position).getDate());
            dateBuy = new SimpleDateFormat("dd/MM/yyyy").format(date);
        } catch (ParseException e) {
            // For other forms, the text before the first T is split on '-' and the parts are
            // reversed, so "2024-03-05T14:30:00.000Z" also gives "05/03/2024". A value with no '-'
            // passes through unchanged up to its T.
            String fecha1 = listProducts.get(position).getDate();
            String[] mfecha1 = fecha1.split("T");
            mfecha1 = mfecha1[0].split("-");
            ArrayList fechaInver = new ArrayList<>(Arrays.asList(mfecha1));
            Collections.reverse(fechaInver);
            dateBuy = TextUtils.join("/", fechaInver);
        }

        holder.textViewNameProduct.setText(listProducts.get(position).getTitle());
        holder.textViewDateBuyD.setText(dateBuy);
        holder.textViewQuantityD.setText(listProducts.get(position).getQuantity());

        PreferencesEstablishment pre = new PreferencesEstablishment(activity.getApplicationContext());

        // The total must parse as a float. The format prints 1234.5 as 1,234.50 with English
        // symbols, and values under one get no leading zero, e.g. .75.
        String costo = pre.getCurrency() + new DecimalFormat("###,###,###.00").format(Float.parseFloat(listProducts.get(position).getTotal()));
        holder.textViewTotalD.setText(costo);
    }

    @Override
    public int getItemCount() {
        return listProducts.size();
    }

    /**
     * Each holder built here loads its own set of faces from the adapter's activity assets.
     */
    class ViewHolderProfileUserMyProducts extends RecyclerView.ViewHolder{
        String ruta = "fonts/OpenSans/OpenSans-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(activity.getAssets(),ruta);

        String ruta2 = "fonts/OpenSans/OpenSans-Bold.ttf";
        Typeface tfb = Typeface.createFromAsset(activity.getAssets(),ruta2);

        String ruta3 = "fonts/OpenSans/OpenSans-SemiBold.ttf";
        Typeface tfsb = Typeface.createFromAsset(activity.getAssets(),ruta3);

        TextView textViewNameProduct;
        TextView textViewDateBuy;
        TextView textViewDateBuyD;
        TextView textViewQuantity;
        TextView textViewQuantityD;
        TextView textViewTotal;
        TextView textViewTotalD;


        ViewHolderProfileUserMyProducts(View itemView) {
            super(itemView);
            textViewNameProduct = itemView.findViewById(R.id.textViewNameProduct);
            textViewNameProduct.setTypeface(tfsb);
            textViewDateBuy = itemView.findViewById(R.id.textViewDateBuy);
            textViewDateBuy.setTypeface(tfsb);
            textViewDateBuyD = itemView.findViewById(R.id.textViewDateBuyD);
            textViewDateBuyD.setTypeface(tf);
            textViewQuantity = itemView.findViewById(R.id.textViewQuantity);
            textViewQuantity.setTypeface(tfsb);
            textViewQuantityD = itemView.findViewById(R.id.textViewQuantityD);
            textViewQuantityD.setTypeface(tf);
            textViewTotal = itemView.findViewById(R.id.textViewTotal);
            textViewTotal.setTypeface(tfsb);
            textViewTotalD = itemView.findViewById(R.id.textViewTotalD);
            textViewTotalD.setTypeface(tf);
        }
    }
}
