/*
 * Receives WeChat SDK responses for this app. Payment results become a MyPayResult with a numeric
 * result code that is handed to PayModule.callbacks; mini-program launch results are parsed from
 * their JSON extMsg and shown as a toast. The static tabIndex, written by the nested broadcast
 * receiver, selects the payment path: at 200 a toast replaces the result code, though the callback
 * is still invoked. Both handled response types close the activity, while any other type leaves it
 * open.
 */
package com.renberix.cpcn.paylibrary.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.renberix.cpcn.paylibrary.JsonUtils;
import com.renberix.cpcn.paylibrary.PayModule;
import com.renberix.cpcn.paylibrary.R;
import com.renberix.cpcn.paylibrary.StringUtils;
import com.renberix.cpcn.paylibrary.wechat.MyPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    public static final String ACTION_NAME = "TakeOrder";
    public static final String ACTION_NAME_WRITING = "writing";

    private IWXAPI api;
    /**
     * Static so the receiver and the activity share it. It stays 0 until a broadcast arrives, so
     * by default payment outcomes are reported as codes.
     */
    private static int tabIndex;
    private static String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK parses the launching intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a reused activity's getIntent returns the latest SDK
        // intent, not the original one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int code = resp.errCode;
            MyPayResult payResult = new MyPayResult();
            // Every payment response is tagged with pay way 2, whatever its outcome.
            payResult.setPayWay(2);
            Log.d("微信支付反馈", code + "");
            Log.d("微信支付反馈tabIndex", tabIndex + "");
            // Error codes other than these three set no result and show no toast, yet the callback
            // below still receives the result.
            switch (code) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // With tabIndex 0 a cancel reports 1011. With tabIndex 200 only the toast
                    // appears and the result stays unset.
                    if (tabIndex != 200) {
                        payResult.setResult(1011);
                    } else {
                        Toast.makeText(WXEntryActivity.this, "用户取消支付", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    if (tabIndex != 200) {
                        payResult.setResult(1010);
                    } else {
                        Toast.makeText(WXEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:

                    if (tabIndex == 200) {
                        Toast.makeText(WXEntryActivity.this, "支付成功" + "请重新进入界面", Toast.LENGTH_SHORT).show();
                    } else {
                        payResult.setResult(1099);
                    }
                    break;
            }
            //调用插件的支付回调。
            if (PayModule.callbacks != null) {
                // Runs for every payment response, including those left without a result code.
                PayModule.callbacks.invoke(payResult);
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            // When jsonToMap returns null, status and errMsg are both null, so the failure toast
            // is shown with "null" appended.
            Map<String, Object> ext = JsonUtils.jsonToMap(extraData);
            String status = ext == null ? null : StringUtils.getString(ext.get("status"));
            String errMsg = ext == null ? null : StringUtils.getString(ext.get("errMsg"));
            // Only the string "20" counts as success; a missing or other status takes the failure
            // branch.
            if ("20".equals(status)) {
                Toast.makeText(getApplicationContext(), "成功" + errMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "失败" + errMsg, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    public static class WXPayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ACTION_NAME)) {
                // The int extra is keyed by the same name as the action and defaults to 0 when
                // absent.
                tabIndex = intent.getIntExtra(ACTION_NAME, 0);
            } else if (action.equals(ACTION_NAME_WRITING)) {
                tabIndex = intent.getIntExtra(ACTION_NAME_WRITING, 0);
                id = intent.getStringExtra("id");
            }
        }
    }
}
