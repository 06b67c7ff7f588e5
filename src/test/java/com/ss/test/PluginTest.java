/*
 * Checks the plugins' visible contract with Example's helpers. setFullText caches text in
 * FullText, a text selection is answered OK and queues one note, and fetchNote hands notes out
 * oldest first and then gives an empty answer with code 1. It also checks that WXEntryActivity is
 * exported. Before each test the modules are rebuilt and the note queue is drained, so counts
 * start from an empty queue.
 */
package com.ss.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvovia.app.android.BuildConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Map<String, Object> modules;

    @Before
    public void drainQueue() throws Exception {
        modules = Example.loadModules(context);
        // Code 0 means a note was handed out and 1 means the queue is empty; the loop stops on any
        // code other than 0.
        while (fetch().getIntValue("code") == 0) { }
    }

    /**
     * Collects whatever the callback receives and returns the first answer; if the method never
     * calls back, get(0) throws.
     */
    private Object call(String module, String name, JSONObject data) throws Exception {
        List<Object> answers = new ArrayList<>();
        Example.call(modules.get(module), name, data, answers::add);
        return answers.get(0);
    }

    private JSONObject fetch() throws Exception {
        return (JSONObject) call("NotePlugin", "fetchNote", new JSONObject());
    }

    @Test
    public void setFullTextCachesTextOrNullAndAnswersOk() throws Exception {
        assertEquals("ok", call("FullText", "setFullText", JSON.parseObject("{\"text\":\"page\"}")));
        // cachedFullText is read through the class, so it is static.
        assertEquals("page", FullText.cachedFullText);
        // A data object without a text key clears the cache to null instead of keeping the old
        // text.
        assertEquals("ok", call("FullText", "setFullText", new JSONObject()));
        assertNull(FullText.cachedFullText);
    }

    @Test
    public void selectionEndsOkWithReadOnlyTextAndQueuesOneNote() throws Exception {
        Intent result = shadowOf(Example.select(context, "hello")).getResultIntent();
        // The returned text has one trailing space added after the selection, and the read-only
        // flag is set.
        assertEquals("hello ", result.getStringExtra(Intent.EXTRA_PROCESS_TEXT));
        assertTrue(result.getBooleanExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false));
        // The first fetch returns the one queued note with code 0; the second finds the queue
        // empty.
        assertEquals(0, fetch().getIntValue("code"));
        assertEquals(1, fetch().getIntValue("code"));
    }

    @Test
    public void missingTextOrOtherActionEndsCanceledAndQueuesNothing() throws Exception {
        // A null selection is answered with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(Example.select(context, null)).getResultCode());
        // An ACTION_SEND intent is also answered with RESULT_CANCELED, not handled as a selection.
        Intent other = new Intent(Intent.ACTION_SEND).setClass(context, com.ss.test.Test.class);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(Example.start(context, other)).getResultCode());
        // Neither start queued a note, so the first fetch already answers code 1.
        assertEquals(1, fetch().getIntValue("code"));
    }

    @Test
    public void fetchNoteHandsOutNotesOldestFirstThenEmptyAnswer() throws Exception {
        Example.select(context, "hello");
        Example.select(context, "ab");
        JSONObject first = fetch();
        assertEquals(0, first.getIntValue("code"));
        // For "hello" the note records startChar "h" and endChar "o", the first and last
        // characters, with both counts 0 and an empty comment; result is a JSON string, so it is
        // parsed before comparing.
        assertEquals(JSON.parseObject("{\"text\":\"hello\",\"startChar\":\"h\",\"endChar\":\"o\",\"startCount\":0,"
                + "\"endCount\":0,\"comment\":\"\"}"), JSON.parseObject((String) first.get("result")));
        assertEquals("ab", JSON.parseObject(fetch().getString("result")).get("text"));
        // Once both notes are taken, the empty answer carries code 1, its fixed message and an
        // empty result string.
        assertEquals(JSON.parseObject("{\"code\":1,\"msg\":\"队列为空\",\"result\":\"\"}"), fetch());
    }

    @Test
    public void fetchNoteWithoutCallbackStillConsumesNote() throws Exception {
        Example.select(context, "hello");
        // With a null callback the note is still removed, so the next fetch sees an empty queue.
        Example.call(modules.get("NotePlugin"), "fetchNote", new JSONObject(), null);
        assertEquals(1, fetch().getIntValue("code"));
    }

    @Test
    public void wxEntryActivityIsDeclaredExportedInAppPackage() throws Exception {
        String name = BuildConfig.APPLICATION_ID + ".wxapi.WXEntryActivity";
        // getActivityInfo throws if no activity with this full name under the application id is
        // declared; exported must be true.
        assertTrue(context.getPackageManager().getActivityInfo(new ComponentName(context, name), 0).exported);
    }
}
