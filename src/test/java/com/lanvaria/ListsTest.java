/*
 * Checks the text each list renders from JSON, comparing the rows Start.rows returns with expected
 * strings whose texts are separated by " | ". Each test passes the list's JSON array under its
 * extra name, beside an establishment whose currency is "$", so every price in the expected rows
 * carries that symbol. One test binds the single-payment adapter directly to check that row
 * visibility is reset when a view holder is reused.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvaria.CellItems.CelItemsPagoUnico;
import com.lanvaria.Items.ItemMemberships;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list as MainActivity shows it, one row for each branch of its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private static List<String> rows(String list, String items, int recyclerViewId) throws Exception {
        // The extras object holds the establishment and one list; the currency "$" turns price
        // '1234.5' into $1,234.50 and '0.5' into $.50.
        return Start.rows(Start.open(new JSONObject("{establishment: {currency: '$'}, " + list + ": " + items + "}")), recyclerViewId);
    }

    @Test
    public void singlePaymentPlansHideTheMonthsOrDaysRowWhenNull() throws Exception {
        // A null months or days reaches the plan as the text "null", and that row is left out: the
        // first plan shows no Días pair and the second no Meses pair.
        assertEquals(List.of("Plan Mensual | $1,234.50 | Sesiones: | 12 | Meses: | 1", "Pase | $.50 | Sesiones: | 10 | Días: | 10"),
                rows("singlePayments", "[{id: '1', name: 'Plan Mensual', price: '1234.5', months: '1', days: null, sessions: '12'},"
                        + "{id: '2', name: 'Pase', price: '0.5', months: null, days: '10', sessions: '10'}]", R.id.rcvSinglePayments));
    }

    @Test
    public void singlePaymentPlansShowTheMonthsAndDaysRowsAgainInARecycledRow() throws Exception {
        // Only the establishment is given, so the activity's own lists stay empty and the adapter
        // below is the only one that is bound.
        MainActivity activity = Start.open(new JSONObject("{establishment: {currency: '$'}}"));
        ArrayList<ItemMemberships> plans = new ArrayList<>();
        for (String value : new String[]{"null", "3"}) {
            ItemMemberships plan = new ItemMemberships();
            plan.setPrice("100");
            plan.setMonths(value);
            plan.setDays(value);
            plans.add(plan);
        }
        RecyclerView.Adapter adapter = new CelItemsPagoUnico(activity, activity.getSupportFragmentManager(), plans);
        // One holder is made with the single-payments RecyclerView as parent and view type 0, then
        // reused for both plans.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.findViewById(R.id.rcvSinglePayments), 0);
        // Binding the "null" plan hides both rows, and binding the plan with "3" next must show
        // them again, which catches visibility left over from reuse.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.llMonths).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.llDays).getVisibility());
    }

    @Test
    public void subscriptionPlansShowTheMonthlyPaymentAndUnlimitedSessions() throws Exception {
        // The monthly payment is price divided by months, 1200 / 12 = 100.00 and 900 / 6 = 150.00,
        // and sessions '0' shows as ILIMITADO.
        assertEquals(List.of("Plan Anual | $100.00 | $1,200.00 | ILIMITADO | 12 | $100.00/MES", "Plan Semestral | $150.00 | $900.00 | 48 | 6 | $150.00/MES"),
                rows("suscriptions", "[{id: '3', name: 'Plan Anual', price: '1200', months: '12', days: null, sessions: '0'},"
                        + "{id: '4', name: 'Plan Semestral', price: '900', months: '6', days: null, sessions: '48'}]", R.id.rcvSuscriptions));
    }

    @Test
    public void myMembershipsShowDatesGiftsAndUnlimitedSessions() throws Exception {
        // '2031-01-15' shows as 15/01/31, a '0000-00-00' start shows as Por Activar, totalSessions
        // '-1' shows as ∞, and zero gift days or sessions leave out their notes.
        assertEquals(List.of("Plan Mensual | 15/01/31 | - | 15/02/31 | (incluye 5 días de regalo) | $1,200.00 | 3/12 | (incluye 2 sesiones de regalo)",
                        "Plan Libre | Por Activar | $.50 | 0/∞"),
                rows("myMemberships", "[{planName: 'Plan Mensual', dateStarMembership: '2031-01-15', dateEndMembership: '2031-02-15', assistedSessions: '3',"
                        + " totalSessions: '12', priceMembership: '1200', giftApprovedDays: 5, giftApprovedSessions: 2},"
                        + "{planName: 'Plan Libre', dateStarMembership: '0000-00-00', dateEndMembership: '0000-00-00', assistedSessions: '0',"
                        + " totalSessions: '-1', priceMembership: '0.5', giftApprovedDays: 0, giftApprovedSessions: 0}]", R.id.rcvMyMemberships));
    }

    @Test
    public void myUnpaidLessonsShowTheSpanishDateOrTheDateAsItCame() throws Exception {
        // A dd/MM/yyyy date gains the Spanish weekday and month, so 15/01/2024 reads Lunes, 15 de
        // enero de 2024, while 2024-02-03 is shown as it came.
        assertEquals(List.of("Yoga | Lunes, 15 de enero de 2024 | 07:00 | 08:00 | Ana Ruiz | Clase suelta",
                        "Spinning | 2024-02-03 | 19:00 | 19:45 | Luis Gómez | Clase suelta"),
                rows("myLooseLessons", "[{lessonName: 'Yoga', startTime: '07:00', endTime: '08:00', dateLesson: '15/01/2024',"
                        + " instructor: 'Ana Ruiz', name: 'Clase suelta'},"
                        + "{lessonName: 'Spinning', startTime: '19:00', endTime: '19:45', dateLesson: '2024-02-03',"
                        + " instructor: 'Luis Gómez', name: 'Clase suelta'}]", R.id.rcvMyLooseLessons));
    }

    @Test
    public void paidAndUnpaidLessonsShowWhatIsPaidAndOwed() throws Exception {
        // Paid is price minus amount owed, so 50 - 20 = 30.00 paid with 20.00 owed and a red
        // marker; amount '0.00' gives a green marker and no owed column.
        assertEquals(List.of("[circule_color_red] | Pilates | Martes, 16 de enero de 2024 | $50.00 | $30.00 | $20.00",
                        "[circule_color_green] | Boxeo | Sábado, 20 de enero de 2024 | $40.00 | $40.00",
                        "[circule_color_red] | Zumba | 2024-01-22 | $30.00 | $20.00 | $10.00"),
                rows("paidsLooseLessons", "[{lessonName: 'Pilates', insDate: '16/01/2024', price: '50', amount: '20'},"
                        + "{lessonName: 'Boxeo', insDate: '20/01/2024', price: '40', amount: '0.00'},"
                        + "{lessonName: 'Zumba', insDate: '2024-01-22', price: '30', amount: '10'}]", R.id.rcvPaidsLooseLessons));
    }

    @Test
    public void myProductsReadBothDateForms() throws Exception {
        // Both ISO forms, with and without seconds, are shown as dd/MM/yyyy, and total '1500'
        // gains grouping as $1,500.00.
        assertEquals(List.of("Botella | Fecha de compra: | 07/11/2023 | Cantidad: | 2 | Total: | $30.00",
                        "Toalla | Fecha de compra: | 24/12/2023 | Cantidad: | 1 | Total: | $1,500.00"),
                rows("myProducts", "[{title: 'Botella', date: '2023-11-07T14:30Z', quantity: '2', total: '30'},"
                        + "{title: 'Toalla', date: '2023-12-24T09:15:00Z', quantity: '1', total: '1500'}]", R.id.rcvMyProducts));
    }
}
