/*
 * Reads the system screen brightness and sets a window-level brightness override for the hosting
 * Activity, both exposed to uni-app JavaScript on the UI thread.
 */
package com.renberix.cpcn.paylibrary;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class SystemModule extends UniModule {
    String TAG = "SystemModule";

    @UniJSMethod(uiThread = true)
    public void getSystemBrightness(UniJSCallback callback) {
        if (callback != null) {
            int brightness = 0;
            try {
                brightness = Settings.System.getInt(((Activity) mUniSDKInstance.getContext()).getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            // The system setting runs from 0 to 255, so 128 is reported as about 0.502; a missing
            // setting reports 0.
            callback.invoke(brightness / 255f);

        }
    }

    @UniJSMethod(uiThread = true)
    public void changeAppBrightness(float brightness, final UniJSCallback callback) {
        // The callback is never invoked here, yet without one the brightness is not changed.
        if (callback != null) {
            Window window = ((Activity) mUniSDKInstance.getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (brightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE){//复位亮度
                params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            }else {
                // Zero and negative values other than the reset value become full brightness, so 0
                // gives 1.0; positive values are applied unchanged.
                params.screenBrightness = brightness<=0?WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL:brightness;
            }
            window.setAttributes(params);
        }
    }

}
