/*
 * Exposes CPCN payment and window-display calls to uni-app JavaScript, each running on the UI
 * thread against the hosting Activity taken from mUniSDKInstance. The Alipay path hands the SDK
 * result to the JS callback and then finishes the Activity. The WeChat path only starts the SDK
 * call and reports back itself only when that call throws. The WeChat callback is also kept in a
 * static field shared by every instance.
 */
package com.renberix.cpcn.paylibrary;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class PayModule extends UniModule {
    String TAG = "PayModule";

    /**
     * Overwritten by each weixinPay call that supplies a callback, so only the most recent one is
     * kept.
     */
    public static UniJSCallback callbacks;
    /**
     * 支付宝支付
     *
     * @param callback  支付完成后的回调
     */
    @UniJSMethod(uiThread = true)
    public void zhifubaoPay(String signInfo, final UniJSCallback callback) {
        // With a null callback no payment is started at all.
        if (callback != null) {
            CPCNPay.zhifubaoPay((Activity) mUniSDKInstance.getContext(), signInfo, new ZhifubaoCallback() {
                @Override
                public void onResult(PayResult payResult) {
                    callback.invoke(payResult);
                    ((Activity) mUniSDKInstance.getContext()).finish();
                }
            });
        }
    }

    /**
     * 微信支付
     */
    @UniJSMethod(uiThread = true)
    public void weixinPay(String signInfo, String wxAppId, final UniJSCallback callback) {
        if (callback != null) {
            callbacks = callback;
        }
            Log.e("CPCNpay",String.valueOf(signInfo));
            Log.e("CPCNpay",String.valueOf(wxAppId));
        // SDK failures are caught so the JS call returns normally and the callback gets a failed
        // PayResp; only errors with a message are logged.
        try {
            CPCNPay.weixinPay((Activity) mUniSDKInstance.getContext(), signInfo, wxAppId);

        }catch (Throwable e){
            if (e.getMessage() != null){
                Log.d("异常信息","----------------------------"+e.getMessage());
                Log.e("CPCNpay",e.getMessage(),e);
            }
            if (callback != null) {
                PayResp resp = new PayResp();
                // ERR_COMM marks a general failure; errStr stays null when the exception carries
                // no message.
                resp.errCode = BaseResp.ErrCode.ERR_COMM;
                resp.errStr = e.getMessage();
                callback.invoke(resp);
            }
        }


    }

    @UniJSMethod(uiThread = true)
    public void setSystemUiGone() {
        Window window = ((Activity) mUniSDKInstance.getContext()).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Combining immersive mode with hidden navigation keeps the navigation bar hidden until
        // the user swipes from the screen edge.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
    }

}
