/*
 * Carries a pay way and a result code as plain ints, both 0 until set; getters and setters only
 * read and write them.
 */
package com.renberix.cpcn.paylibrary.wechat;

public class MyPayResult {
    private int payWay;
    private int result;

    public int getPayWay() {
        return payWay;
    }

    public int getResult() {
        return result;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
