/*
 * Stand-in for the uni-app runtime's UniJSCallback, through which a module's result goes back
 * to JS. The runtime hands it in; invoke answers once, invokeAndKeepAlive may answer again.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
