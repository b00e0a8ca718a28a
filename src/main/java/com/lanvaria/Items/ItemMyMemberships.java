/*
 * Holds one membership record as plain fields with paired getters and setters; no method computes
 * or validates anything.
 */
package com.lanvaria.Items;

public class ItemMyMemberships {
    /**
     * Dates, session counts and the price are kept as strings exactly as set. Nothing here parses
     * or checks them, and each getter returns null until its setter is called.
     */
    private String planName, dateStarMembership, dateEndMembership, assistedSessions, totalSessions, priceMembership, memberships;
    /**
     * The gift counts are ints, so unlike the string fields they read as 0, not null, before being
     * set.
     */
    private int giftApprovedDays, giftApprovedSessions;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getDateStarMembership() {
        return dateStarMembership;
    }

    public void setDateStarMembership(String dateStarMembership) {
        this.dateStarMembership = dateStarMembership;
    }

    public String getDateEndMembership() {
        return dateEndMembership;
    }

    public void setDateEndMembership(String dateEndMembership) {
        this.dateEndMembership = dateEndMembership;
    }

    public String getPriceMembership() {
        return priceMembership;
    }

    public void setPriceMembership(String priceMembership) {
        this.priceMembership = priceMembership;
    }

    public String getAssistedSessions() {
        return assistedSessions;
    }

    public void setAssistedSessions(String assistedSessions) {
        this.assistedSessions = assistedSessions;
    }

    public String getTotalSessions() {
        return totalSessions;
    }

    public void setTotalSessions(String totalSessions) {
        this.totalSessions = totalSessions;
    }

    public int getGiftApprovedDays() {
        return giftApprovedDays;
    }

    public void setGiftApprovedDays(int giftApprovedDays) {
        this.giftApprovedDays = giftApprovedDays;
    }

    public int getGiftApprovedSessions() {
        return giftApprovedSessions;
    }

    public void setGiftApprovedSessions(int giftApprovedSessions) {
        this.giftApprovedSessions = giftApprovedSessions;
    }

    public String getMemberships() {
        return memberships;
    }

    public void setMemberships(String memberships) {
        this.memberships = memberships;
    }
}
