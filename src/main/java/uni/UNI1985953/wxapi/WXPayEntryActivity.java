/*
 * Receives results that WeChat sends back after a payment or a mini-program launch and hands them
 * to the payment plugin's script callback. onCreate and onNewIntent each pass their intent to the
 * WeChat API object, which calls onResp with the decoded response. onResp logs details by response
 * type. It then invokes the static callback held in PayModule, or installs a do-nothing callback
 * there when none is set, and closes the activity.
 */
package uni.UNI1985953.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renberix.cpcn.paylibrary.PayModule;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static String TAG = "MicroMsg.WXEntryActivity";
	

    private IWXAPI api;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
	    api.handleIntent(getIntent(), this);        
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps later getIntent calls pointing at the newest delivery
        // rather than the one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(final BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProResp.extMsg;
            try {
                // A missing extMsg reads as empty; malformed JSON is only logged; the response still
                // reaches the callback below.
                JSONObject json = new JSONObject(extraData == null ? "{}" : extraData);
                String status = json.optString("status");
                String message = json.optString("errMsg");
                Log.e("CPCNPay", "20-成功，30-失败");
                Log.e("CPCNPay", "status" + status);
                Log.e("CPCNPay", "message:  " + message);

            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("CPCNPay", e.getMessage(),e);
                Log.e("CPCNPay",e.getMessage());
            }
        }else if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // Error codes other than these three are not logged, but the response still reaches
            // the callback below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.e("CPCNPay", "支付取消");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Log.e("CPCNPay", "请求失败");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Log.e("CPCNPay", "支付成功");
                    break;
            }
        }
        //调用插件的支付回调。
        if (PayModule.callbacks != null) {
            PayModule.callbacks.invoke(resp);
        } else {
            //这里处理插件未被调用的情况
            // The placeholder takes later responses that no script is waiting for, and drops them.
            PayModule.callbacks = new UniJSCallback() {
                @Override
                public void invoke(Object o) { }
                @Override
                public void invokeAndKeepAlive(Object o) {
                    
                }
            };
        }
        // The activity finishes after every response, so it stays open only while one result is
        // handled.
        finish();
    }
}
