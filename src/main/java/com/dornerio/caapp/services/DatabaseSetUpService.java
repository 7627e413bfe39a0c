/*
 * Moves data from legacy SharedPreferences files into the SQLite-backed QuestionStore in one
 * background pass. Notes files and question files are found by filename prefix, then the list and
 * series preferences are migrated. Each source is cleared after its data is inserted. Series
 * responses are tagged with the period or day key they belong to and split into live and other
 * groups. At the end, AppSettings is marked as moved and a MOVED_TO_DATABASE event is posted.
 */
package com.dornerio.caapp.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dornerio.caapp.database.DatabaseHelper;
import com.dornerio.caapp.database.QuestionStore;
import com.dornerio.caapp.events.EventGeneral;
import com.dornerio.caapp.model.QuestionResponse;
import com.dornerio.caapp.prefs.AppSettings;
import com.dornerio.caapp.prefs.ListPrefsReader;
import com.dornerio.caapp.prefs.NoteIndex;
import com.dornerio.caapp.prefs.NotesPrefsReader;
import com.dornerio.caapp.prefs.QuestionsPrefsReader;
import com.dornerio.caapp.prefs.SeriesPrefs;
import com.dornerio.caapp.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DatabaseSetUpService extends IntentService {

    public DatabaseSetUpService() {
        super("DatabaseSetUpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        // The shared_prefs directory is found as a sibling of the app's files directory.
        File prefsDir = new File(context.getFilesDir().getParent() + "/shared_prefs/");
        String[] prefsFiles = prefsDir.list();

        QuestionStore questionStore = new QuestionStore(context);
        int notesPrefixLength = "Notes".length();
        int quesPrefixLength = "Ques".length();
        int xmlSuffixLength = ".xml".length();
        NoteIndex noteIndex = new NoteIndex(context);

        // Move the legacy shared-preference files into the database
        for (String fileName : prefsFiles) {
            if (fileName.startsWith("Notes")) {
                // Strips the prefix and the ".xml" suffix, so "NotesABC.xml" gives the key "ABC".
                String key = fileName.substring(notesPrefixLength, fileName.length() - xmlSuffixLength);
                NotesPrefsReader notesPrefsReader = new NotesPrefsReader(context, key);
                noteIndex.add(key, notesPrefsReader.readNoteIds());
                questionStore.insertNotes(notesPrefsReader.readNotes());
                notesPrefsReader.clear();
            } else if (fileName.startsWith("Ques")) {
                String key = fileName.substring(quesPrefixLength, fileName.length() - xmlSuffixLength);
                QuestionsPrefsReader questionsPrefsReader = new QuestionsPrefsReader(context, key);
                // A key containing "w" counts as weekly. A key counts as monthly only if it has
                // "m" and no "w".
                boolean isWeekly = key.contains("w");
                boolean isMonthly = !isWeekly && key.contains("m");
                questionStore.insertQuestions(questionsPrefsReader.readQuestions(), isWeekly, isMonthly);
                questionsPrefsReader.clear();
            }
        }

        ListPrefsReader listPrefsReader = new ListPrefsReader(context);
        questionStore.insertItems(listPrefsReader.readItems());
        listPrefsReader.clear();

        SeriesPrefs seriesPrefs = new SeriesPrefs(context);
        questionStore.insertSeries(seriesPrefs.getSeries(), false);
        questionStore.insertQuestionIds(new ArrayList<>(seriesPrefs.getQuestionIds()), true);
        HashMap<String, ArrayList<QuestionResponse>> questionMap = seriesPrefs.getResponses();
        ArrayList<String> seriesKeys = new ArrayList<>(questionMap.keySet());
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getDatabase();
        ArrayList<QuestionResponse> liveQuestions = new ArrayList<>();
        ArrayList<QuestionResponse> otherQuestions = new ArrayList<>();
        HashSet<String> activeSeries = seriesPrefs.getLiveKeys();

        for (String key : seriesKeys) {
            ArrayList<QuestionResponse> qList = questionMap.get(key);
            boolean isLive = false;
            Cursor c;
            // Keys containing "m" name a period. They match questions whose serves_on falls
            // between the period's start and end. Type is 1 for weekly and 2 for monthly.
            if (key.contains("m")) {
                boolean isWeekly = key.contains("w");
                int type = isWeekly ? 1 : 2;
                // The "~" appended to the end bound sorts after digits and letters in ASCII.
                // Values that begin with the end string therefore still fall inside BETWEEN.
                String selection = "serves_on between '" + DateUtils.getPeriodStart(key, type) + "' and '" + DateUtils.getPeriodEnd(key, type) + "~'";
                selection = (isWeekly ? "is_weekly = 1 and " : "is_monthly = 1 and ") + selection;
                c = database.query("questions", null, selection, new String[0], null, null, null);
            } else {
                String selection = "serves_on = '" + key + "'";
                c = database.query("questions", null, selection, new String[0], null, null, null);
                // Only single-day keys can be live. Period keys always go to otherQuestions.
                isLive = activeSeries.contains(key);
            }
            if (qList != null && qList.size() > 0) {
                // Each response whose questionId matches a returned row has servesOn set to this
                // key. Responses without a match keep their existing servesOn.
                while (c.moveToNext()) {
                    String qid = c.getString(c.getColumnIndex("qid"));
                    for (QuestionResponse qr : qList) {
                        if (qr.questionId.equals(qid)) {
                            qr.servesOn = key;
                        }
                    }
                }
                if (isLive) {
                    liveQuestions.addAll(qList);
                } else {
                    otherQuestions.addAll(qList);
                }
            }
            // The cursor is closed for every key, including those whose response list is empty or
            // null.
            c.close();
        }

        // Live and other responses are stored with different flags, so they must stay in separate
        // lists.
        questionStore.insertResponses(liveQuestions, true);
        questionStore.insertResponses(otherQuestions, false);
        seriesPrefs.clear();

        AppSettings appSettings = new AppSettings(getApplicationContext());
        // These run only after every store has been written and cleared, so listeners see the
        // migration as complete.
        appSettings.setMovedToDatabase(true);
        de.greenrobot.event.EventBus.getDefault().post(new EventGeneral(EventGeneral.Type.MOVED_TO_DATABASE));
    }
}
