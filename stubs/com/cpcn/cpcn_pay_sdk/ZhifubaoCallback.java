/*
 * Stand-in for CPCN's payment SDK (not served here): the callback of an Alipay payment.
 */
package com.cpcn.cpcn_pay_sdk;

public interface ZhifubaoCallback {
    void onResult(PayResult payResult);
}
