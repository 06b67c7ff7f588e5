// Stand-in for the SDK's callback that answers JS (the SDK is not served).
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
