package com.lanvaria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.Models.Establishment;
import com.lanvaria.SharedPreferences.PreferencesEstablishment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: opens MainActivity under Robolectric with the lists of the JSON file
 * named by -Dextras and prints what each row shows. The tests open the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static final String[] LISTS = {"singlePayments", "suscriptions", "myMemberships", "myLooseLessons", "paidsLooseLessons", "myProducts"};
    static final int[] RECYCLER_VIEWS = {R.id.rcvSinglePayments, R.id.rcvSuscriptions, R.id.rcvMyMemberships, R.id.rcvMyLooseLessons, R.id.rcvPaidsLooseLessons, R.id.rcvMyProducts};

    @Test
    public void start() throws Exception {
        String file = System.getProperty("extras", "example.json");
        MainActivity activity = open(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        for (int i = 0; i < LISTS.length; i++) {
            System.out.println(LISTS[i] + ":");
            for (String row : rows(activity, RECYCLER_VIEWS[i])) {
                System.out.println("  " + row);
            }
        }
    }

    /**
     * What each row of a list shows.
     */
    static List<String> rows(MainActivity activity, int recyclerViewId) {
        RecyclerView recyclerView = activity.findViewById(recyclerViewId);
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < recyclerView.getChildCount(); row++) {
            rows.add(shown(recyclerView.getChildAt(row)));
        }
        return rows;
    }

    /**
     * Stores the "establishment" object through PreferencesEstablishment and the "user" object in
     * the "USER" preferences, as the screens outside this code do, then opens MainActivity with
     * each list as a string extra.
     */
    static MainActivity open(JSONObject json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (json.has("establishment")) {
            JSONObject values = json.getJSONObject("establishment");
            Establishment establishment = new Establishment();
            for (Field field : Establishment.class.getFields()) {
                if (values.has(field.getName())) {
                    field.set(establishment, field.getType() == boolean.class ? values.getBoolean(field.getName()) : values.getString(field.getName()));
                }
            }
            new PreferencesEstablishment(context, establishment);
        }
        if (json.has("user")) {
            JSONObject user = json.getJSONObject("user");
            context.getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                    .putString("USER_ID", user.optString("id"))
                    .putBoolean("USER_INVITED", user.optBoolean("invited"))
                    .commit();
        }
        Intent intent = new Intent(context, MainActivity.class);
        for (String list : LISTS) {
            if (json.has(list)) {
                intent.putExtra(list, json.getJSONArray(list).toString());
            }
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * What a view shows: the texts of its shown text views and the resource name of each image,
     * in layout order.
     */
    static String shown(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return "[" + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = shown(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return texts.toString();
    }
}
