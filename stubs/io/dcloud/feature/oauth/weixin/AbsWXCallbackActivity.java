/*
 * Stand-in for the uni-app runtime's WeChat login and share callback activity. That is a
 * sign-in service, which is not rebuilt here: this plain Activity closes itself once started.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public abstract class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
