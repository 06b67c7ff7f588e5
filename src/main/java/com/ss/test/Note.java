/*
 * Keeps notes made by Test in a static first-in-first-out list and hands them to the JS side one
 * per fetchNote call. Native code appends through addNoteToQueueFromNative, and fetchNote removes
 * the oldest entry and returns it as a JSON string.
 */
package com.ss.test;

import android.content.BroadcastReceiver;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Note extends UniModule {
    // 存放选中文字生成的笔记项（由 Test.java 缓存）
    private static final List<Map<String, Object>> noteQueue = new ArrayList<>();

    // 广播接收器（未使用）
    private BroadcastReceiver noteReceiver;
    @UniJSMethod(uiThread = true)
    public void fetchNote(JSONObject options, UniJSCallback callback) {
        // An empty list answers with code 1 and an empty result, so the JS side can tell it from a
        // delivered note.
        if (noteQueue.isEmpty()) {
            if (callback != null) {
                JSONObject emptyResult = new JSONObject();
                emptyResult.put("code", 1);
                emptyResult.put("msg", "队列为空");
                emptyResult.put("result", "");
                callback.invoke(emptyResult);
            }
            return;
        }

        // The note is removed even when callback is null, so it is consumed without being
        // delivered.
        Map<String, Object> note = noteQueue.remove(0);
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("code", 0);
            data.put("msg", "成功");
            data.put("result", new JSONObject(note).toString()); // 返回 JSON 字符串
            callback.invoke(data); // 仅调用一次，返回完整对象
        }
    }

    // 此静态方法可在其他类中调用，将笔记数据添加进队列
    public static void addNoteToQueueFromNative(Map<String, Object> noteData) {
        cacheNote(noteData);
    }

    private static void cacheNote(Map<String, Object> noteData) {
        noteQueue.add(noteData);
    }
}
