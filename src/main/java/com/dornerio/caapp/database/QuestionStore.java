/*
 * Turns questions, notes and responses into ContentValues rows and writes them through a content
 * provider at one authority, with one table per path. Each write picks either the table's plain
 * path or its _nup path, and bulkInsert makes no provider call when there are no rows. Questions
 * arrive as maps from qid to JSON and are parsed only to read their servesOn date.
 */
package com.dornerio.caapp.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.dornerio.caapp.model.Note;
import com.dornerio.caapp.model.NoteResponse;
import com.dornerio.caapp.model.QuestionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Writes questions, notes and responses through DatabaseProvider. A notify flag picks the plain
 * URI, which tells observers, over its _nup twin, which does not.
 */
public class QuestionStore {

    private static final String BASE = "content://com.dornerio.caapp.dataprovider/";

    private final ContentResolver resolver;

    public QuestionStore(Context context) {
        resolver = context.getContentResolver();
    }

    public void insertNotes(List<Note> notes) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (Note note : notes) {
            // Each note builds its own row, so the columns are whatever the Note model puts there.
            rows.add(note.getContentValuesFromNote());
        }
        bulkInsert("notes_nup", rows);
    }

    /** questions: qid to the question's JSON. */
    public void insertQuestions(Map<String, String> questions, boolean isWeekly, boolean isMonthly) {
        ArrayList<ContentValues> rows = questionRows(questions);
        for (ContentValues row : rows) {
            // Every question in one call gets the same weekly and monthly flags, stored as 1 or 0.
            row.put("is_weekly", isWeekly ? 1 : 0);
            row.put("is_monthly", isMonthly ? 1 : 0);
        }
        bulkInsert("questions_nup", rows);
    }

    /** The series' own questions, qid to JSON. */
    public void insertSeries(Map<String, String> questions, boolean notify) {
        bulkInsert(notify ? "questions" : "questions_nup", questionRows(questions));
    }

    /** Sets each listed note's bookmark. */
    public void insertItems(List<NoteResponse> items) {
        for (NoteResponse item : items) {
            ContentValues values = new ContentValues();
            values.put("bookmarked", item.isBookmarked ? 1 : 0);
            // This is an update, not an insert: a nid that has no row yet changes nothing. Each
            // item is a separate provider call.
            resolver.update(Uri.parse(BASE + "notes_nup"), values, "nid = ?", new String[]{item.notesId});
        }
    }

    /** Responses for questions known by id only, bookmarked or not. */
    public void insertQuestionIds(List<String> questionIds, boolean bookmarked) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (String qid : questionIds) {
            ContentValues values = new ContentValues();
            // Only qid and bookmark are given; mo and serves_on are left out of these rows.
            values.put("qid", qid);
            values.put("bookmark", bookmarked ? 1 : 0);
            rows.add(values);
        }
        bulkInsert("question_responses_nup", rows);
    }

    public void insertResponses(List<QuestionResponse> responses, boolean notify) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (QuestionResponse response : responses) {
            ContentValues values = new ContentValues();
            values.put("qid", response.questionId);
            values.put("mo", response.markedOption);
            values.put("serves_on", response.servesOn);
            values.put("bookmark", response.bookmarked ? 1 : 0);
            rows.add(values);
        }
        bulkInsert(notify ? "question_responses" : "question_responses_nup", rows);
    }

    private static ArrayList<ContentValues> questionRows(Map<String, String> questions) {
        ArrayList<ContentValues> rows = new ArrayList<>();
        for (Map.Entry<String, String> question : questions.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("qid", question.getKey());
            try {
                // Reads servesOn from the question's JSON: {"servesOn":"x"} stores x, and {}
                // stores null. A value that is not a JSON object skips the whole question, not
                // just its date.
                values.put("serves_on", new JSONObject(question.getValue()).optString("servesOn", null));
            } catch (JSONException notJson) {
                continue;
            }
            // The raw JSON is stored unchanged as the row's content.
            values.put("content", question.getValue());
            rows.add(values);
        }
        return rows;
    }

    private void bulkInsert(String path, List<ContentValues> rows) {
        // An empty list makes no provider call, so observers of a plain path are not notified.
        if (!rows.isEmpty()) {
            resolver.bulkInsert(Uri.parse(BASE + path), rows.toArray(new ContentValues[0]));
        }
    }
}
