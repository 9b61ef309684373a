/*
 * Stand-in for CPCN's payment SDK (not served here): the result of a payment, a bean that
 * fastjson serialises for JS.
 */
package com.cpcn.cpcn_pay_sdk;

public class PayResult {
    private final boolean paid;
    private final String message;

    public PayResult(boolean paid, String message) {
        this.paid = paid;
        this.message = message;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getMessage() {
        return message;
    }
}
