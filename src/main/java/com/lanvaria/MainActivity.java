/*
 * Builds every list on the launcher screen from intent extras. onCreate reads six extras through
 * the generic read, wraps each resulting list in its adapter together with the fragment manager,
 * and show binds each adapter to its RecyclerView with a vertical LinearLayoutManager. read turns
 * each JSON array into items by reflection, matching public setters to object keys. The extras
 * must be set before the activity starts, and a malformed one stops onCreate with an
 * IllegalArgumentException.
 */
package com.lanvaria;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.CellItems.CellItemProfileMyLooseLessons;
import com.lanvaria.CellItems.CellItemProfileMyMemberships;
import com.lanvaria.CellItems.CellItemProfileMyProducts;
import com.lanvaria.CellItems.CellItemProfilePaidsLooseLessons;
import com.lanvaria.CellItems.CellItemsSearchMemberships;
import com.lanvaria.CellItems.CellItemsSearchMembershipsSuscription;
import com.lanvaria.Items.ItemMemberships;
import com.lanvaria.Items.ItemMyMemberships;
import com.lanvaria.Items.ItemProductsUser;
import com.lanvaria.Items.ItemUserUnpaidLesson;
import com.lanvaria.Items.ItemUserUnpaidLessons;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The launcher: shows the plans and the member's memberships, lessons and products, each list
 * given as a string extra holding the server's JSON array.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        FragmentManager fm = getSupportFragmentManager();
        // The two plan lists share ItemMemberships and differ only in extra name, adapter and
        // RecyclerView.
        show(R.id.rcvSinglePayments, new CellItemsSearchMemberships(this, fm, read("singlePayments", ItemMemberships.class)));
        show(R.id.rcvSuscriptions, new CellItemsSearchMembershipsSuscription(this, fm, read("suscriptions", ItemMemberships.class)));
        show(R.id.rcvMyMemberships, new CellItemProfileMyMemberships(this, fm, read("myMemberships", ItemMyMemberships.class)));
        show(R.id.rcvMyLooseLessons, new CellItemProfileMyLooseLessons(this, fm, read("myLooseLessons", ItemUserUnpaidLesson.class)));
        show(R.id.rcvPaidsLooseLessons, new CellItemProfilePaidsLooseLessons(this, fm, read("paidsLooseLessons", ItemUserUnpaidLessons.class)));
        show(R.id.rcvMyProducts, new CellItemProfileMyProducts(this, fm, read("myProducts", ItemProductsUser.class)));
    }

    private void show(int recyclerViewId, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(recyclerViewId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each key of an array's objects names an item field and is handed to its setter. Values are
     * read with getString, so a JSON null arrives as the text "null". An absent extra is an empty
     * list.
     */
    private <T> ArrayList<T> read(String extra, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        String json = getIntent().getStringExtra(extra);
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // newInstance needs a public no-argument constructor, which each shown item class
                // has by default.
                T item = type.newInstance();
                for (Method setter : type.getMethods()) {
                    String name = setter.getName();
                    if (!name.startsWith("set")) {
                        continue;
                    }
                    // The key is the setter name without "set", first letter lowered:
                    // setDateLesson reads "dateLesson" and setPrice reads "price".
                    String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                    // Keys with no setter are ignored, and a setter whose key is absent leaves
                    // that field null.
                    if (object.has(key)) {
                        // Only int and String parameters are told apart: an int setter takes
                        // getInt, and any other setter gets getString, so a JSON number 5 reaches
                        // a String setter as "5".
                        setter.invoke(item, setter.getParameterTypes()[0] == int.class ? object.getInt(key) : object.getString(key));
                    }
                }
                list.add(item);
            }
        } catch (JSONException | ReflectiveOperationException e) {
            // JSON and reflection failures both become one exception naming the extra and item
            // type, with the cause kept.
            throw new IllegalArgumentException("The extra " + extra + " is not a list of " + type.getSimpleName(), e);
        }
        return list;
    }
}
