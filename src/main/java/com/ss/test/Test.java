/*
 * Activity started by the system text-selection action, with no UI of its own. It turns the
 * selected text into a note map, queues it in Note, returns the selection plus a trailing space as
 * a read-only result, and finishes at once.
 */
package com.ss.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Test extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_PROCESS_TEXT.equals(intent.getAction())) {
            CharSequence selectedText = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (selectedText != null) {
                String text = selectedText.toString();

                // 用缓存的全文构建笔记数据
                Map<String, Object> noteMap = buildNoteData(FullText.cachedFullText, text);

                // 缓存到 NotePlugin 队列中
                Note.addNoteToQueueFromNative(noteMap);
                Log.d("NativeEvent", "笔记已缓存到 NotePlugin");

                Intent result = new Intent();
                result.putExtra(Intent.EXTRA_PROCESS_TEXT, text + " ");
                result.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
                setResult(Activity.RESULT_OK, result);
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
        } else {
            // Any launch that is not the process-text action, or that has no selected text,
            // returns RESULT_CANCELED.
            setResult(Activity.RESULT_CANCELED);
        }
        // finish runs on every path, so the activity closes immediately after setting its result.
        finish();
    }

    private Map<String, Object> buildNoteData(String fullText, String selectedText) {
        Map<String, Object> noteMap = new HashMap<>();
        noteMap.put("text", selectedText);
        // startChar and endChar are the first and last characters of the selection; for "hello"
        // they are "h" and "o". An empty selection makes substring(0, 1) throw.
        noteMap.put("startChar", selectedText.substring(0, 1));
        noteMap.put("endChar", selectedText.substring(selectedText.length() - 1));
        noteMap.put("startCount", 0);
        noteMap.put("endCount", 0);
        noteMap.put("comment", "");
        return noteMap;
    }
}
