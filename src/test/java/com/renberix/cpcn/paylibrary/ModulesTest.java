/*
 * Runs PayModule and SystemModule against a live Robolectric activity, as the runtime would hand
 * them in. It checks the Alipay result handoff and finishing, that a null callback does nothing,
 * and that WeChat pay keeps a static callback and reports SDK failures to it. It also checks the
 * immersive flags and the rules for reading and setting brightness.
 */
package com.renberix.cpcn.paylibrary;

import static com.renberix.cpcn.paylibrary.HostExample.module;
import static com.renberix.cpcn.paylibrary.HostExample.openActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.cpcn.cpcn_pay_sdk.PayResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own activity and
     * callback.
     */
    private final Activity activity = openActivity();
    private final HostExample.Callback callback = new HostExample.Callback();

    @Test
    public void zhifubaoPayHandsTheResultOnAndFinishes() {
        module(new PayModule(), activity).zhifubaoPay("sign", callback);
        assertTrue(callback.data instanceof PayResult);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCallbackNothingHappens() {
        module(new PayModule(), activity).zhifubaoPay("sign", null);
        module(new SystemModule(), activity).changeAppBrightness(0.3f, null);
        assertFalse(activity.isFinishing());
        // With no callback the window keeps BRIGHTNESS_OVERRIDE_NONE, so the 0.3 was never
        // applied.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void weixinPayKeepsTheCallbackAndHandsItSdkFailures() {
        PayModule pay = module(new PayModule(), activity);
        pay.weixinPay("sign", "wxid", callback);
        // A null callback leaves the kept one in place instead of clearing it.
        pay.weixinPay("sign", "wxid", null);
        // callbacks is static, so it outlives this module and activity, and other tests must set
        // it themselves.
        assertSame(callback, PayModule.callbacks);

        // An Application context is not an Activity, so the module's cast fails. The
        // ClassCastException is logged under "CPCNpay" and the callback still gets a reply with
        // ERR_COMM (-1).
        pay.mUniSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        pay.weixinPay("sign", "wxid", callback);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CPCNpay");
        assertTrue(logs.get(logs.size() - 1).throwable instanceof ClassCastException);
        assertEquals(BaseResp.ErrCode.ERR_COMM, ((BaseResp) callback.data).errCode);
    }

    @Test
    public void setSystemUiGoneHidesTheNavigationBar() {
        module(new PayModule(), activity).setSystemUiGone();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                activity.getWindow().getAttributes().systemUiVisibility);
    }

    @Test
    public void getSystemBrightnessGivesTheSettingOver255() {
        SystemModule system = module(new SystemModule(), activity);
        system.getSystemBrightness(callback);
        // With no setting written, the read gives 0, handed on as 0f.
        assertEquals(0f, callback.data);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        system.getSystemBrightness(callback);
        // 51 / 255 = 0.2, so the setting's 0-255 range becomes a 0-1 fraction.
        assertEquals(0.2f, callback.data);
    }

    @Test
    public void changeAppBrightnessSetsResetsAndRaisesNonPositive() {
        SystemModule system = module(new SystemModule(), activity);
        system.changeAppBrightness(0.3f, callback);
        assertEquals(0.3f, activity.getWindow().getAttributes().screenBrightness, 0f);
        system.changeAppBrightness(-1f, callback);
        // -1 is the window's "no override" value and is passed through unchanged.
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        system.changeAppBrightness(0f, callback);
        // 0 is raised to full brightness, 1f, rather than kept.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }
}
