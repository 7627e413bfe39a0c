/*
 * Holds a bookmarks result: a success flag, a message and a payload of notes, questions and their
 * deleted ids. The payload's removeUnsyncedData drops every note, question and deleted id that
 * also appears among the given note and question responses.
 */
package com.dornerio.caapp.events;

import com.dornerio.caapp.model.Note;
import com.dornerio.caapp.model.NoteResponse;
import com.dornerio.caapp.model.Question;
import com.dornerio.caapp.model.QuestionResponse;

import java.util.ArrayList;
import java.util.HashSet;

public class EventGetBookmarks {
    public boolean success;
    public String message;
    public DataHolder data;

    public EventGetBookmarks(String message) {
        this.message = message;
    }


    public static class DataHolder {
        public ArrayList<String> deletedIds;
        public ArrayList<Note> notes;
        public ArrayList<String> deletedQIds;
        public ArrayList<Question> questions;

        /**
         * Matches notes and deleted note ids against noteResponses by notesId, and questions and
         * deleted question ids against questionResponses by questionId. Both argument lists must
         * be non-null, while each payload list may be null and is then skipped. Example: notes [a,
         * b, c] with a response for b leaves notes [a, c].
         */
        public void removeUnsyncedData(ArrayList<NoteResponse> noteResponses, ArrayList<QuestionResponse> questionResponses) {
            HashSet<String> noteIds = new HashSet<>();
            HashSet<String> questionIds = new HashSet<>();
            for (NoteResponse noteResponse : noteResponses) {
                noteIds.add(noteResponse.notesId);
            }
            for (QuestionResponse questionResponse : questionResponses) {
                questionIds.add(questionResponse.questionId);
            }

            if (notes != null) {
                for (int i = 0; i < notes.size(); i++) {
                    if (noteIds.contains(notes.get(i)._id)) {
                        notes.remove(i);
                        // Steps back after the removal so the element shifted into index i is
                        // checked too; without it, two matching neighbours would leave the second
                        // one in place.
                        i--;
                    }
                }
            }

            if (deletedIds != null) {
                for (int i = 0; i < deletedIds.size(); i++) {
                    if (noteIds.contains(deletedIds.get(i))) {
                        deletedIds.remove(i);
                        i--;
                    }
                }
            }

            if (questions != null) {
                for (int i = 0; i < questions.size(); i++) {
                    if (questionIds.contains(questions.get(i)._id)) {
                        questions.remove(i);
                        i--;
                    }
                }
            }

            if (deletedQIds != null) {
                for (int i = 0; i < deletedQIds.size(); i++) {
                    if (questionIds.contains(deletedQIds.get(i))) {
                        deletedQIds.remove(i);
                        i--;
                    }
                }
            }
        }
    }

}
