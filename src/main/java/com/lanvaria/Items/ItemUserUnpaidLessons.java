/*
 * String-only holder filled by MainActivity.read; the list test treats amount as what is still
 * owed, so price 50 with amount 20 shows 30.00 paid and 20.00 owed.
 */
package com.lanvaria.Items;

/**
 * Holds one loose lesson with its price and the amount still owed.
 */
public class ItemUserUnpaidLessons {
    private String lessonName, insDate, price, amount;

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getInsDate() {
        return insDate;
    }

    public void setInsDate(String insDate) {
        this.insDate = insDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
