/*
 * Stand-in for the uni-app runtime's UniModule (io.dcloud.unimp:uni-app-v8 is not served here).
 * The runtime hands each module its instance; only the field that the modules read is kept.
 */
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
