package com.lanvaria.Models;

/**
 * Establishment settings as the server sends them, stored by PreferencesEstablishment.
 */
public class Establishment {
    public String id, organizationId, name, platform, currency, currencyPayu, currencyStripe;
    public boolean shareBD, statusWaitingList, statusModeCine, statusRecurrentClient, statusOnsitePaymentMembership;
}
