/*
 * Drives the app's plugins and activities under Robolectric the way a host would. It builds every
 * module listed in the plugin assets file, calls their JS-marked methods by reflection, and
 * launches activities from intents. The run test first sets full text from the fullText property.
 * It then sends each "|"-separated entry of the selections property through the text-selection
 * activity, polls fetchNote until it answers code 1, and finally starts WXEntryActivity.
 */
package com.ss.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvovia.app.android.BuildConfig;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part (SDK, Android and WeChat); the README says how to run it. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Only the first nativePlugins entry is read; each plugin class is built with its no-argument
     * constructor and keyed by its name, so a repeated name keeps the last instance.
     */
    static Map<String, Object> loadModules(Context context) throws Exception {
        Map<String, Object> modules = new HashMap<>();
        try (InputStream in = context.getAssets().open("dcloud_uniplugins.json")) {
            JSONObject list = JSON.parseObject(in, JSONObject.class);
            for (Object plugin : list.getJSONArray("nativePlugins").getJSONObject(0).getJSONArray("plugins")) {
                JSONObject entry = (JSONObject) plugin;
                modules.put(entry.getString("name"), Class.forName(entry.getString("class")).newInstance());
            }
        }
        return modules;
    }

    static void call(Object module, String name, JSONObject data, UniJSCallback callback) throws Exception {
        // getMethods covers public methods, inherited ones included; every method with this name
        // and the mark is invoked with (data, callback), and if none matches the callback is never
        // called.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                method.invoke(module, data, callback);
            }
        }
    }

    static Activity start(Context context, Intent intent) throws Exception {
        // Flag 0 asks for the best match; if no activity resolves, resolveActivity returns null
        // and this line throws.
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume, so a result set during
        // onCreate can be read at once.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity select(Context context, String text) throws Exception {
        return start(context, new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, text));
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> modules = loadModules(context);
        // A missing property gives empty text rather than no text key.
        JSONObject text = new JSONObject().fluentPut("text", System.getProperty("fullText", ""));
        call(modules.get("FullText"), "setFullText", text, data -> System.out.println("setFullText: " + data));

        // An empty or missing selections property still splits into one empty selection.
        for (String selection : System.getProperty("selections", "").split("\\|")) {
            Activity activity = select(context, selection);
            boolean ok = shadowOf(activity).getResultCode() == Activity.RESULT_OK;
            System.out.println(activity.getClass().getName() + (ok ? ": RESULT_OK " : ": RESULT_CANCELED ")
                    + shadowOf(activity).getResultIntent().getExtras());
        }

        JSONObject[] answer = new JSONObject[1];
        // Relies on the callback running before call returns; answer[0] holds the latest reply,
        // and the loop stops once a reply has code 1.
        do {
            call(modules.get("NotePlugin"), "fetchNote", new JSONObject(), data -> {
                answer[0] = (JSONObject) data;
                System.out.println("fetchNote: " + data);
            });
        } while (answer[0].getIntValue("code") != 1);

        Activity wx = start(context, new Intent().setClassName(BuildConfig.APPLICATION_ID,
                BuildConfig.APPLICATION_ID + ".wxapi.WXEntryActivity"));
        System.out.println(wx.getClass().getName() + ": finished=" + wx.isFinishing());
    }
}
