/*
 * Tests the app's content provider, its database set-up service and its install-referrer receiver
 * under Robolectric, reaching each only through Android's own entry points: the content resolver,
 * an intent service run and a broadcast. Each test gets a new application, so rows inserted in one
 * test are not seen in another, and the join test relies on this. The set-up test fills preference
 * files and runs the service. It then checks that the notes, questions and responses end up in
 * provider tables, that the question file is emptied and that exactly one MOVED_TO_DATABASE event
 * is posted.
 */
package com.dornerio.caapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.dornerio.caapp.events.EventGeneral;
import com.dornerio.caapp.model.Note;
import com.dornerio.caapp.model.QuestionResponse;
import com.dornerio.caapp.services.DatabaseSetUpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;

/** The older version's provider, prefs-to-database service and referrer receiver, as Android reaches them. */
@RunWith(RobolectricTestRunner.class)
public class OlderVersionHandlersTest {

    /**
     * The base of every provider URI; a table path such as "questions" or "notes" is appended to
     * it.
     */
    private static final String PROVIDER = "content://com.dornerio.caapp.dataprovider/";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Collects the types of EventGeneral events. The default EventBus calls onEvent on registered
     * subscribers, so the list holds the types in posting order.
     */
    public static class Heard {
        public final List<EventGeneral.Type> types = new ArrayList<>();

        public void onEvent(EventGeneral event) {
            types.add(event.type);
        }
    }

    /**
     * A question row with only an id and the day it is served on.
     */
    private static ContentValues question(String qid, String servesOn) {
        ContentValues values = new ContentValues();
        values.put("qid", qid);
        values.put("serves_on", servesOn);
        return values;
    }

    /**
     * Reads one column of a table sorted by _id, so the result order is fixed and can be compared
     * to a list.
     */
    private List<String> column(String path, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = resolver.query(Uri.parse(PROVIDER + path), null, null, null, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return values;
    }

    @Test
    public void providerInsertsAndQueriesQuestionsAndANote() {
        Uri questions = Uri.parse(PROVIDER + "questions");
        // The returned count is the number of values handled, two here.
        assertEquals(2, resolver.bulkInsert(questions, new ContentValues[]{
                question("q1", "2017-05-03"), question("q2", "2017-05-03")}));
        // a second bulk insert of q1 updates its row rather than adding one
        assertEquals(1, resolver.bulkInsert(questions, new ContentValues[]{question("q1", "2017-05-04")}));

        Note note = new Note();
        note._id = "n1";
        note.servesOn = "2017-05-03";
        note.en = new Note.NoteContent();
        note.en.title = "Budget";
        note.en.value = "The budget was presented today.";
        // The note's content goes through the model's own ContentValues, so this checks that the
        // model and the provider agree on column names.
        assertNotNull(resolver.insert(Uri.parse(PROVIDER + "notes"), note.getContentValuesFromNote()));

        // q1 is still listed once and first, because its second insert changed the existing row;
        // only its serves_on moved to the later day.
        assertEquals(List.of("q1", "q2"), column("questions", "qid"));
        assertEquals(List.of("2017-05-04", "2017-05-03"), column("questions", "serves_on"));
        // The note's _id is looked up in the nid column.
        try (Cursor c = resolver.query(Uri.parse(PROVIDER + "notes"), null, "nid = ?", new String[]{"n1"}, null)) {
            assertTrue(c.moveToFirst());
            // Reads the note back in its "en" content, whose title and value must match what was
            // inserted.
            Note read = Note.fromCursor(c, "en");
            assertEquals("Budget", read.getNoteTitle(true));
            assertEquals("The budget was presented today.", read.getNoteContent(true));
        }
    }

    @Test
    public void joinQueryKeepsTheSortOrder() {
        resolver.bulkInsert(Uri.parse(PROVIDER + "questions"), new ContentValues[]{
                question("q1", "2017-05-03"), question("q2", "2017-05-03")});
        List<String> qids = new ArrayList<>();
        // The join URI takes a table-qualified projection and sort order, and the sort given here
        // must reach the query.
        try (Cursor c = resolver.query(Uri.parse(PROVIDER + "ques_resp_join"), new String[]{"questions.qid"},
                null, null, "questions.qid DESC")) {
            while (c.moveToNext()) {
                qids.add(c.getString(0));
            }
        }
        // Sorted descending by qid, so q2 comes before q1, against insertion order.
        assertEquals(List.of("q2", "q1"), qids);
    }

    @Test
    public void setUpServiceMovesThePrefsIntoTheDatabase() {
        // Notes sit in a preference file named after their day, with one JSON string per note id.
        context.getSharedPreferences("Notes2017-05-03", Context.MODE_PRIVATE).edit()
                .putString("n1", "{\"_id\":\"n1\",\"servesOn\":\"2017-05-03\",\"en\":{\"title\":\"Budget\",\"value\":\"Presented\"}}")
                .commit();
        // Questions sit in a preference file of their own for each day, keyed by question id.
        context.getSharedPreferences("Ques2017-05-03", Context.MODE_PRIVATE).edit()
                .putString("q1", "{\"servesOn\":\"2017-05-03\",\"value\":\"Who presents the budget?\"}")
                .putString("q2", "{\"servesOn\":\"2017-05-03\",\"value\":\"When?\"}")
                .commit();
        // A day's responses are a JSON array under a key named after the day, and the live string
        // set names that day.
        context.getSharedPreferences("SeriesPrefs", Context.MODE_PRIVATE).edit()
                .putString("responses_2017-05-03", "[{\"qid\":\"q1\",\"mo\":\"b\",\"isbm\":true}]")
                .putStringSet("live", Set.of("2017-05-03"))
                .commit();
        Heard heard = new Heard();
        // The subscriber is registered before the service runs so it catches the event posted
        // during handleIntent. It is unregistered in finally, even if the service throws.
        EventBus.getDefault().register(heard);
        try {
            // Creates the intent service and runs its intent handling on the test thread, so all
            // the work is done when the call returns.
            Robolectric.buildIntentService(DatabaseSetUpService.class, new Intent()).create().handleIntent();
        } finally {
            EventBus.getDefault().unregister(heard);
        }

        assertEquals(List.of("n1"), column("notes", "nid"));
        assertEquals(List.of("q1", "q2"), column("questions", "qid"));
        try (Cursor c = resolver.query(Uri.parse(PROVIDER + "question_responses"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The single response row must keep the question id, the marked option, the day and
            // the bookmark flag from the JSON.
            QuestionResponse response = QuestionResponse.fromCursor(c);
            assertEquals("q1", response.questionId);
            assertEquals("b", response.markedOption);
            assertEquals("2017-05-03", response.servesOn);
            assertTrue(response.bookmarked);
        }
        // The question file that was moved is left empty.
        assertTrue(context.getSharedPreferences("Ques2017-05-03", Context.MODE_PRIVATE).getAll().isEmpty());
        // Exactly one event, so the service announces the move only once.
        assertEquals(List.of(EventGeneral.Type.MOVED_TO_DATABASE), heard.types);
    }

    @Test
    public void referrerReceiverStoresTheReferrer() {
        // Sent as the install-referrer broadcast, so it reaches the receiver that the manifest
        // registers for that action. The referrer string arrives URL-encoded, with its = and &
        // signs encoded.
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "tapfiliate_id%3Dt42%26utm_source%3Dads"));
        // Broadcasts are delivered on the main looper, so the looper is run until idle before the
        // results are read.
        ShadowLooper.idleMainLooper();

        SharedPreferences referrer = context.getSharedPreferences("Referrer", Context.MODE_PRIVATE);
        // The decoded value of the first parameter is stored under that parameter's name, and the
        // raw encoded string is kept under referrer.
        assertEquals("t42", referrer.getString("tapfiliate_id", null));
        assertEquals("tapfiliate_id%3Dt42%26utm_source%3Dads", referrer.getString("referrer", null));
    }
}
