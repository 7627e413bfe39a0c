/*
 * Holds a marked option for a question, with its servesOn string and bookmark flag, built either
 * from a database row or by Gson from the JSON keys qid, mo and isbm.
 */
package com.dornerio.caapp.model;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class QuestionResponse {

    public static QuestionResponse fromCursor(Cursor cursor) {
        String questionId = cursor.getString(cursor.getColumnIndex("qid"));
        String markedOption = cursor.getString(cursor.getColumnIndex("mo"));
        String servesOn = cursor.getString(cursor.getColumnIndex("serves_on"));
        // Any non-zero bookmark column counts as bookmarked, unlike Note.fromCursor, which tests
        // for exactly 1.
        boolean bookmarked = cursor.getInt(cursor.getColumnIndex("bookmark")) != 0;
        return new QuestionResponse(questionId, markedOption, servesOn, bookmarked);
    }

    public QuestionResponse(String questionId, String markedOption, String servesOn, boolean bookmarked) {
        this.questionId = questionId;
        this.markedOption = markedOption;
        this.servesOn = servesOn;
        this.bookmarked = bookmarked;
    }

    /**
     * Has no SerializedName, so Gson maps it under the field name itself.
     */
    public String servesOn;

    @SerializedName(value = "qid")
    public String questionId;

    @SerializedName(value = "mo")
    public String markedOption;

    @SerializedName(value = "isbm")
    public boolean bookmarked;
}
