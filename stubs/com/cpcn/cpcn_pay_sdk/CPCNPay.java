/*
 * Stand-in for CPCN's payment SDK (not served here). A payment service is not rebuilt: this one
 * takes no money and answers unpaid.
 */
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;

public class CPCNPay {
    /** Answers at once that the order was not paid. */
    public static void zhifubaoPay(Activity activity, String signInfo, ZhifubaoCallback callback) {
        callback.onResult(new PayResult(false, "not paid: payment stand-in"));
    }

    /** Starts nothing: WeChat's reply comes back through the app's wxapi activities. */
    public static void weixinPay(Activity activity, String signInfo, String wxAppId) {
    }
}
