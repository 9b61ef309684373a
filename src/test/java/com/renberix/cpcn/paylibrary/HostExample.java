/*
 * Plays the two hosts around the pay library under Robolectric: module() hands a module its
 * instance as the uni-app runtime would, and reply() fakes WeChat by sending the SDK's message
 * intent and starting the target wxapi activity from it. The run test reads -D properties with
 * defaults and walks nine steps in order, printing one line each. The steps are Alipay, WeChat pay
 * and its replies, immersive UI, reading and setting brightness, the pay-result screen after a
 * tab-index broadcast, the login callback, and JsonUtils. ShadowToast and ShadowLog are global, so
 * reply() resets toasts and logs() clears what it read, keeping each printed line to its own step.
 */
package com.renberix.cpcn.paylibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the hosts' part, the uni-app runtime's and WeChat's, under Robolectric, and prints one line
 * a job. Its inputs are -D properties: see the README. The tests reuse its static helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** A callback as the runtime hands it in: it keeps what reached it. */
    public static class Callback implements UniJSCallback {
        /**
         * Holds only the latest answer, so a second invoke overwrites the first; it is null until
         * anything is invoked.
         */
        public Object data;

        @Override
        public void invoke(Object data) {
            this.data = data;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            this.data = data;
        }
    }

    public static Activity openActivity() {
        // setup() runs create, start and resume, so the activity is live and isFinishing() starts
        // false before a module uses it.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The runtime's part: a module gets the instance that holds the activity it runs in. */
    public static <M extends UniModule> M module(M module, Activity activity) {
        // Each call builds a fresh instance, so two modules made from the same activity still
        // share only that activity.
        module.mUniSDKInstance = new UniSDKInstance(activity);
        return module;
    }

    /** WeChat's part: it replies by starting the activity with the SDK's message intent. */
    public static <A extends Activity> A reply(Class<A> activity, BaseResp resp) {
        // Returns the created activity after setup(), so by then its onCreate has already handled
        // the reply and its toast and finishing state can be read.
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = activity.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Under Robolectric send() only records the start; getNextStartedActivity() pops that
        // intent, so a later reply sees only its own.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // Clears toasts from earlier steps, so shown() reports only what this reply's activity
        // toasts.
        ShadowToast.reset();
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /**
     * WeChat's codes are 0 for success, -1 for a general failure and -2 for a user cancel; the
     * tests use all three.
     */
    public static PayResp payReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    public static WXLaunchMiniProgram.Resp miniProgramReply(String extMsg) {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        return resp;
    }

    public static void broadcast(String action, int value) {
        // The extra is keyed by the action name itself. Idling the main looper delivers the
        // broadcast to registered receivers before this returns, since Robolectric queues it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(action, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Anything that is not a WeChat reply prints through String.valueOf, which gives "null" for
     * null. Replies print type and errCode, and extMsg only for mini-program replies, else null.
     */
    static String got(Object data) {
        if (!(data instanceof BaseResp)) {
            return String.valueOf(data);
        }
        BaseResp resp = (BaseResp) data;
        String extMsg = resp instanceof WXLaunchMiniProgram.Resp ? ((WXLaunchMiniProgram.Resp) resp).extMsg : null;
        return "type " + resp.getType() + ", errCode " + resp.errCode + ", extMsg " + extMsg;
    }

    /** What was logged under the tag since the last call. */
    static String logs(String tag) {
        StringBuilder out = new StringBuilder();
        // Tags match exactly, so "CPCNpay" and "CPCNPay", both used by run, are read separately.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(" | ").append(item.msg);
        }
        // clear() drops the logs of every tag, not just this one.
        ShadowLog.clear();
        return out.toString();
    }

    static String shown(Activity activity) {
        // The toast text is null when nothing was toasted since the last reset.
        return "toast " + ShadowToast.getTextOfLatestToast() + ", finished " + activity.isFinishing();
    }

    @Test
    public void run() {
        // Every property has a default, so run works with no -D options at all.
        String sign = System.getProperty("sign", "order-sign-1");
        String wxAppId = System.getProperty("wxAppId", "wx0123456789");
        // Integer.getInteger gives the default when the property is missing or not a number.
        int wxErrCode = Integer.getInteger("wxErrCode", 0);
        String wxExtMsg = System.getProperty("wxExtMsg", "{\"status\":\"20\",\"errMsg\":\"ok\"}");
        // Float.parseFloat throws if the property is not a number, failing the run at once.
        float appBrightness = Float.parseFloat(System.getProperty("appBrightness", "0.5"));
        Activity activity = openActivity();
        PayModule pay = module(new PayModule(), activity);
        SystemModule system = module(new SystemModule(), activity);
        Callback callback = new Callback();

        pay.zhifubaoPay(sign, callback);
        System.out.println("1 Alipay: callback got " + JSON.toJSONString(callback.data) + ", finishing " + activity.isFinishing());
        pay.weixinPay(sign, wxAppId, callback);
        // This compares by identity: the static field must hold this very callback object.
        System.out.println("2 WeChat pay: callback kept " + (PayModule.callbacks == callback) + ", log" + logs("CPCNpay"));
        Activity payEntry = reply(uni.UNI1985953.wxapi.WXPayEntryActivity.class, payReply(wxErrCode));
        // The first reply's result is saved before the second reply overwrites callback.data.
        String payGot = got(callback.data) + ", finished " + payEntry.isFinishing() + ", log" + logs("CPCNPay");
        payEntry = reply(uni.UNI1985953.wxapi.WXPayEntryActivity.class, miniProgramReply(wxExtMsg));
        System.out.println("3 WeChat replies: callback got " + payGot + "; then " + got(callback.data) + ", finished " + payEntry.isFinishing() + ", log" + logs("CPCNPay"));
        pay.setSystemUiGone();
        // Printed in hex so the individual View flags can be read off.
        System.out.println("4 systemUiVisibility 0x" + Integer.toHexString(activity.getWindow().getAttributes().systemUiVisibility));
        // The setting is written only when the property is given; otherwise the emulator's unset
        // value is read, which ModulesTest shows comes back as 0.
        if (System.getProperty("systemBrightness") != null) {
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Integer.getInteger("systemBrightness"));
        }
        system.getSystemBrightness(callback);
        System.out.println("5 system brightness: callback got " + callback.data);
        system.changeAppBrightness(appBrightness, callback);
        System.out.println("6 window screenBrightness " + activity.getWindow().getAttributes().screenBrightness);
        // The default tab index of 200 takes the toast path on the pay-result screen, as
        // WeChatRepliesTest shows; 0 hands the result to the callback instead.
        broadcast(com.renberix.cpcn.paylibrary.wxapi.WXEntryActivity.ACTION_NAME, Integer.getInteger("tabIndex", 200));
        // shown() is taken right away, because the next reply() resets the toast.
        String payShown = shown(reply(com.renberix.cpcn.paylibrary.wxapi.WXEntryActivity.class, payReply(wxErrCode)));
        Activity result = reply(com.renberix.cpcn.paylibrary.wxapi.WXEntryActivity.class, miniProgramReply(wxExtMsg));
        System.out.println("7 pay-result screen: pay reply " + payShown + ", callback got " + JSON.toJSONString(callback.data) + "; mini-program reply " + shown(result));
        Activity login = reply(uni.UNI1985953.wxapi.WXEntryActivity.class, new SendAuth.Resp());
        System.out.println("8 login callback: finished " + login.isFinishing());
        // jsonToMap parses the extMsg JSON, and stringToJsonByFastjson wraps the sign under the
        // key "sign", e.g. {"sign":"order-sign-1"}.
        System.out.println("9 jsonToMap " + JsonUtils.jsonToMap(wxExtMsg) + ", stringToJsonByFastjson " + JsonUtils.stringToJsonByFastjson("sign", sign));
    }
}
