/*
 * Plain holder for one plan, filled by MainActivity.read through setters whose names give the JSON
 * keys: setPrice reads "price". Every value is a string, so a JSON null becomes "null".
 */
package com.lanvaria.Items;

/**
 * Holds one membership plan offered by the establishment, with values kept as the strings received.
 */
public class ItemMemberships {
    /**
     * price must parse as a float for DialogPayment: "1200" totals 1200.00, and "null" throws
     * there.
     */
    private String id, name, price, months, days, sessions;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSessions() {
        return sessions;
    }

    public void setSessions(String sessions) {
        this.sessions = sessions;
    }
}
