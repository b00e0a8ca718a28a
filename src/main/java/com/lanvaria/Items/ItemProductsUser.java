/*
 * String-only holder filled by MainActivity.read, each setter naming its JSON key; the list test
 * sends date in ISO form such as 2023-11-07T14:30Z, and total such as "30".
 */
package com.lanvaria.Items;

/**
 * Holds one product bought by the user.
 */
public class ItemProductsUser {
    private String title, date, quantity, total;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
