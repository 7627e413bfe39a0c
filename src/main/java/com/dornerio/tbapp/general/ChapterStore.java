/*
 * Reads the chapters saved for an exam from the private "chapter_store" preferences, where each
 * exam id keys a JSON array that Gson turns back into Chapter[].
 */
package com.dornerio.tbapp.general;

import android.content.Context;

import com.dornerio.tbapp.models.misc.Chapter;
import com.google.gson.Gson;

/** The practice chapters the user last opened, kept on the device per exam. */
public class ChapterStore {

    private final Context context;

    public ChapterStore(Context context) {
        this.context = context;
    }

    /** The exam's chapters, or null when none are kept. */
    public Chapter[] getChapters(String examId) {
        // A null examId reads the key "null".
        String json = context.getSharedPreferences("chapter_store", Context.MODE_PRIVATE).getString(String.valueOf(examId), null);
        return json == null ? null : new Gson().fromJson(json, Chapter[].class);
    }
}
