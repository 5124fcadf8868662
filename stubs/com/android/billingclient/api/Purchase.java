package com.android.billingclient.api;

import c.a.a.a.g;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Stand-in for Play Billing, which no registry here serves: a purchase, read from its JSON. */
public class Purchase {

    public final JSONObject c;

    public Purchase(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }

    /** The result of a purchases query (PurchasesResult). */
    public static class a_2 {

        public final g b;
        public final List<Purchase> a;

        public a_2(g billingResult, List<Purchase> purchases) {
            this.b = billingResult;
            this.a = purchases;
        }
    }
}
