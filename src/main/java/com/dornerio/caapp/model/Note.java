/*
 * Models a note with content in two languages, en and hn, and converts it to and from local
 * database rows. fromCursor builds a note from the current cursor row for one language, and
 * getContentValuesFromNote writes its fields back using the same column names. The title and
 * content getters pass text through DateUtils.formatText and fall back to an empty string when the
 * requested language is missing.
 */
package com.dornerio.caapp.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornerio.caapp.utils.DateUtils;

public class Note {

    /**
     * Returns null when the language's title column is absent from the cursor, or when both its
     * title and content are empty; only the requested language is filled. Any lang other than "hn"
     * reads the en columns. read and isBookmarked are true only when their column holds exactly 1.
     */
    public static Note fromCursor(Cursor c, String lang) {
        Note note = new Note();
        note._id = c.getString(c.getColumnIndex("nid"));
        note.image = c.getString(c.getColumnIndex("image"));
        note.servesOn = c.getString(c.getColumnIndex("serves_on"));
        note.read = c.getInt(c.getColumnIndex("read"))==1;
        note.isBookmarked = c.getInt(c.getColumnIndex("bookmarked"))==1;

        if (lang.equals("hn")) {
            note.hn = new Note.NoteContent();
            int idx = c.getColumnIndex("title_hi");
            if (idx==-1) {
                return null;
            }
            note.hn.title = c.getString(idx);
            note.hn.value = c.getString(c.getColumnIndex("content_hi"));
            if (TextUtils.isEmpty(note.hn.title) && TextUtils.isEmpty(note.hn.value)) {
                return null;
            }
        } else {
            note.en = new Note.NoteContent();
            int idx = c.getColumnIndex("title_en");
            if (idx==-1) {
                return null;
            }
            note.en.title = c.getString(idx);
            note.en.value = c.getString(c.getColumnIndex("content_en"));
            if (TextUtils.isEmpty(note.en.title) && TextUtils.isEmpty(note.en.value))
                return null;
        }
        return note;
    }

    public String _id;
    public NoteContent en, hn;
    public String image;
    public String servesOn;
    public boolean read;
    public boolean isBookmarked;

    public String getNoteContent(boolean isEng) {
        // Returns an empty string when the requested language's content object is null, for
        // example isEng true on a note with only hn set.
        if ((en==null && hn==null) || (isEng && en==null) || (!isEng && hn==null))
                return "";
        if (isEng) {
            return DateUtils.formatText(en.value);
        } else {
            return DateUtils.formatText(hn.value);
        }
    }

    public String getNoteTitle(boolean isEng) {
        if ((en==null && hn==null) || (isEng && en==null) || (!isEng && hn==null))
            return "";
        if (isEng) {
            return DateUtils.formatText(en.title);
        } else {
            return DateUtils.formatText(hn.title);
        }
    }

    public static class NoteContent {
        public String title;
        public String value;
    }

    /**
     * Puts only non-empty titles and contents, so a missing language leaves its columns out; nid,
     * serves_on and image are always put, even when null. read and isBookmarked are not written.
     */
    public ContentValues getContentValuesFromNote() {
        ContentValues values = new ContentValues();
        values.put("nid", _id);

        if (en!=null) {
            if (!TextUtils.isEmpty(en.value))
                values.put("content_en", en.value);
            if (!TextUtils.isEmpty(en.title))
                values.put("title_en", en.title);
        }
        if (hn!=null) {
            if (!TextUtils.isEmpty(hn.value))
                values.put("content_hi", hn.value);
            if (!TextUtils.isEmpty(hn.title))
                values.put("title_hi", hn.title);
        }
        values.put("serves_on", servesOn);
        values.put("image", image);
        return values;
    }
}
