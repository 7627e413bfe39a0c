/*
 * Content provider over one shared SQLite database with three tables, questions, notes and
 * question_responses, plus a read-only LEFT JOIN of questions with their responses. Alongside each
 * table's URI is a _nup URI. Where an operation accepts a _nup URI, it runs the same statement but
 * skips change notification, done in the switches by clearing shouldNotify and falling through.
 * bulkInsert upserts rows by key inside one transaction and, once questions or notes pass 2000
 * rows, trims old rows in that same transaction.
 */
package com.dornerio.caapp.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dornerio.caapp.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DatabaseProvider extends ContentProvider {
    private static final int QUESTIONS = 0;
    private static final int QUESTIONS_ITEM = 1;

    private static final int NOTES = 2;
    private static final int NOTES_ITEM = 3;

    private static final int QUES_RESPONSES = 4;
    private static final int QUES_RESPONSES_ITEM = 5;

    private static final int QUES_RESP_JOIN = 6;

    private static final int QUES_RESPONSES_NUP = 7;
    private static final int NOTES_NUP = 8;
    private static final int QUESTIONS_NUP = 9;

    /**
     * Shared handle from DatabaseHelper, set in onCreate and used directly by every operation.
     */
    SQLiteDatabase database;

    /**
     * Maps the provider's authority paths to the codes above, with item paths such as questions/7
     * matching the _ITEM codes; unmatched URIs yield NO_MATCH and fall to each switch's default.
     */
    static UriMatcher buildUriMatcher() {
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "questions", QUESTIONS);
        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "questions/#",
                QUESTIONS_ITEM);

        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "notes", NOTES);
        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "notes/#",
                NOTES_ITEM);


        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "question_responses",
                QUES_RESPONSES);
        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "question_responses/#",
                QUES_RESPONSES_ITEM);

        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "ques_resp_join",
                QUES_RESP_JOIN);

        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "question_responses_nup",
                QUES_RESPONSES_NUP);

        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "notes_nup", NOTES_NUP);

        uriMatcher.addURI("com.dornerio.caapp.dataprovider", "questions_nup", QUESTIONS_NUP);

        return uriMatcher;
    }

    private static final UriMatcher uriMatcher = buildUriMatcher();

    @Override
    public boolean onCreate() {
        // Obtains the database once when the provider is created; returning true reports that the
        // provider loaded.
        database = DatabaseHelper.getInstance(getContext()).getDatabase();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = null;
        boolean shouldNotify = true;
        // questions_nup and the item URIs have no case here and reach the default, which throws.
        switch (uriMatcher.match(uri)) {
            case QUESTIONS:
                c = database.query("questions", projection, selection, selectionArgs
                        , null, null, sortOrder);
                break;
            case NOTES_NUP:
                shouldNotify = false;
            case NOTES:
                c = database.query("notes", projection, selection, selectionArgs
                        , null, null, sortOrder);
                break;
            case QUES_RESPONSES_NUP:
                shouldNotify = false;
            case QUES_RESPONSES:
                c = database
                        .query("question_responses", projection, selection, selectionArgs
                                , null, null, sortOrder);
                break;
            // Each question appears once per matching response, or once with null response columns
            // when it has none; a column present in both tables, such as qid, must be
            // table-qualified in the projection and selection.
            case QUES_RESP_JOIN:
                SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(
                        "questions LEFT JOIN question_responses ON (questions.qid = question_responses.qid)");
                c = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Registering the request URI lets the cursor's observers hear the notifyChange calls made
        // on that URI by insert, update, delete and bulkInsert.
        if (shouldNotify) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table;
        boolean shouldNotify = true;
        switch (uriMatcher.match(uri)) {
            case QUESTIONS_NUP:
                shouldNotify = false;
            case QUESTIONS:
                table = "questions";
                break;
            case NOTES_NUP:
                shouldNotify = false;
            case NOTES:
                table = "notes";
                break;
            case QUES_RESPONSES_NUP:
                shouldNotify = false;
            case QUES_RESPONSES:
                table = "question_responses";
                break;
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields null and no
        // notification; otherwise the row id is appended, so notes with id 42 becomes notes/42.
        long _id = database.insert(table, null, values);
        if (_id == -1) {
            return null;
        }
        if (shouldNotify) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ContentUris.withAppendedId(uri, _id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delCount = 0;
        boolean shouldNotify = true;
        int match = uriMatcher.match(uri);
        // Only question_responses URIs delete anything; any other URI skips the switch, commits an
        // empty transaction and returns 0 without notifying.
        database.beginTransaction();
        try {
            switch (match) {
                case QUES_RESPONSES_NUP:
                    shouldNotify = false;
                case QUES_RESPONSES:
                    delCount = database
                            .delete("question_responses", selection, selectionArgs);
                    break;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (delCount > 0 && shouldNotify) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return delCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int recordsUpdated = 0;
        boolean shouldNotify = true;
        // An unmatched URI updates nothing and returns 0; observers are notified only when a row
        // actually changed and the URI is not a _nup one.
        int match = uriMatcher.match(uri);
        database.beginTransaction();
        try {
            switch (match) {
                case QUESTIONS_NUP:
                    shouldNotify = false;
                case QUESTIONS:
                    recordsUpdated = database.update("questions", values, selection,
                            selectionArgs);
                    break;
                case NOTES_NUP:
                    shouldNotify = false;
                case NOTES:
                    recordsUpdated = database.update("notes", values, selection,
                            selectionArgs);
                    break;
                case QUES_RESPONSES_NUP:
                    shouldNotify = false;
                case QUES_RESPONSES:
                    recordsUpdated = database.update("question_responses", values,
                            selection, selectionArgs);
                    break;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (recordsUpdated > 0 && shouldNotify) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return recordsUpdated;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] bulkInsertValues) {
        boolean shouldNotify = true;
        int returnCount = 0;
        int match = uriMatcher.match(uri);
        // One transaction covers all upserts and any trimming below, so they commit together; if a
        // statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back.
        database.beginTransaction();
        try {
            switch (match) {
                case QUESTIONS_NUP:
                    shouldNotify = false;
                case QUESTIONS:
                    for (ContentValues values : bulkInsertValues) {
                        // Upsert keyed on qid: update returns the number of rows changed, so 0
                        // means no question with that qid exists yet, and the values are inserted
                        // instead.
                        long _id = database.update("questions", values, "qid = ?"
                                , new String[]{String.valueOf(values.getAsString("qid"))});

                        if (_id == 0) {
                            database.insert("questions", null,
                                    values);
                        }
                        // The value tested is the update's row count, which is never -1, so every
                        // value is counted whether it was updated or inserted.
                        if (_id != -1) {
                            returnCount++;
                        }
                    }

                    // Trimming runs once the table holds more than 2000 rows, counted after this
                    // batch has been written.
                    if (countEntries("questions") > 2000) {
                        String firstStoredMonth;

                        // Find the month of the first stored question that has a serves_on date
                        String query = "SELECT serves_on FROM questions ORDER BY _id LIMIT " + Math
                                .max(returnCount, 100);
                        // Only the first max(returnCount, 100) rows by _id are scanned, so 250 for
                        // a batch of 250 and 100 for a batch of 10; if none of them has a
                        // serves_on value, firstStoredMonth stays null.
                        Cursor cursor = database.rawQuery(query, new String[]{});
                        firstStoredMonth = null;

                        while (cursor.moveToNext() && firstStoredMonth == null) {
                            String servesOn = cursor
                                    .getString(cursor.getColumnIndex("serves_on"));

                            if (servesOn != null) {
                                Calendar cal = new GregorianCalendar(Locale.US);
                                Date date = DateUtils.parseDate(servesOn);

                                cal.setTime(date);
                                firstStoredMonth = DateUtils
                                        .formatMonth(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
                            }
                        }

                        String beginMonth = DateUtils.getBeginMonth(firstStoredMonth, 2);

                        String endMonth = DateUtils.getEndMonth(firstStoredMonth, 2);

                        // The bounds are concatenated into the SQL as text. Appending ~ to
                        // endMonth makes the upper bound sort after any serves_on string that
                        // begins with endMonth followed by digits, letters, dashes or colons, so
                        // such values fall inside the range.
                        cursor.close();

                        // Delete the questions whose serves_on falls within the month range
                        database.delete("questions",
                                "serves_on BETWEEN '" + beginMonth + "' and '" + endMonth +
                                        "~'", new String[0]);
                    }
                    break;
                case NOTES_NUP:
                    shouldNotify = false;
                case NOTES:
                    for (ContentValues values : bulkInsertValues) {
                        // Notes upsert keyed on nid. A note with no existing row is inserted only
                        // if it carries a non-empty serves_on; otherwise it is dropped but still
                        // counted, since _id stays 0.
                        long _id = database.update("notes", values, "nid = ?"
                                , new String[]{String.valueOf(values.getAsString("nid"))});
                        if (_id == 0 && !TextUtils.isEmpty(values.getAsString("serves_on"))) {
                            _id = database.insert("notes", null, values);

                        }
                        if (_id != -1) {
                            returnCount++;
                        }
                    }

                    // Past 2000 rows, removes up to min(returnCount, 100) of the oldest notes by
                    // _id whose bookmarked is 0 or NULL, so 100 for a batch of 300 and 20 for a
                    // batch of 20; bookmarked notes are never trimmed.
                    if (countEntries("notes") > 2000) {
                        // Delete the oldest notes that are not bookmarked
                        database.delete("notes", "_id IN (SELECT _id FROM notes WHERE bookmarked = 0 or "
                                + "bookmarked is NULL ORDER BY _id LIMIT " + Math.min(returnCount,
                                100) + ")", new String[0]);
                    }

                    break;
                case QUES_RESPONSES_NUP:
                    shouldNotify = false;
                case QUES_RESPONSES:
                    for (ContentValues values : bulkInsertValues) {
                        // A response is matched on qid alone, or on qid and serves_on when
                        // serves_on is non-empty, so one question can keep a separate response per
                        // serves_on value; when nothing matches, the values are inserted.
                        String where = "qid = ?";
                        String[] whereArgs = new String[]{String.valueOf(values.getAsString("qid"))};
                        if (!TextUtils
                                .isEmpty(values.getAsString("serves_on"))) {
                            where += " and serves_on = ?";
                            whereArgs = new String[]{whereArgs[0], values.getAsString("serves_on")};
                        }
                        long _id = database.update("question_responses", values, where,
                                whereArgs);
                        if (_id == 0) {
                            _id = database
                                    .insert("question_responses", null, values);
                        }
                        if (_id != -1) {
                            returnCount++;
                        }
                    }
                    break;

                default:
                    // Other URIs go to the base class, which calls insert for each value; insert
                    // throws for these URIs, and since setTransactionSuccessful is skipped on this
                    // path, endTransaction rolls back.
                    return super.bulkInsert(uri, bulkInsertValues);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Observers get one notification for the whole batch, and none when no value was counted
        // or the URI is a _nup one.
        if (returnCount > 0 && shouldNotify) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return returnCount;
    }

    private long countEntries(String tableName) {
        return DatabaseUtils.queryNumEntries(database, tableName);
    }

    @Override
    public void shutdown() {
        super.shutdown();
    }
}
