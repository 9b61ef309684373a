/*
 * Stand-in for the uni-app runtime's module instance: it holds the Context, the Activity that
 * the module runs in, that the runtime hands to each module.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
