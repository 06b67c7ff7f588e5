/*
 * Uni-app module that stores the text field sent from the JS side in a static string, overwriting
 * any earlier value, then answers the callback with ok; Test reads that string when it builds a
 * note.
 */
package com.ss.test;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class FullText extends UniModule {
    // 存放缓存的全文
    public static String cachedFullText = "";

    @UniJSMethod(uiThread = true)
    public void setFullText(JSONObject data, UniJSCallback callback) {
        // 缓存从前端传来的全文内容
        cachedFullText = data.getString("text");
        // 回调通知前端成功
        if (callback != null) {
            callback.invoke("ok");
        }
    }
}
