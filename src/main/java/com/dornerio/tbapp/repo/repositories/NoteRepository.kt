/*
 * Keeps a saved flag for each card id as a boolean in the private SharedPreferences file
 * "saved_notes".
 */
package com.dornerio.tbapp.repo.repositories

import android.content.Context
import com.dornerio.caapp.TBApplication

/** The ids of the cards the user saved, kept on the device. */
class NoteRepository {

    private fun prefs() = TBApplication.getInstance().getSharedPreferences("saved_notes", Context.MODE_PRIVATE)

    /**
     * An id that was never stored reads as false.
     */
    fun isSaved(noteId: String) = prefs().getBoolean(noteId, false)

    fun setSaved(noteId: String, saved: Boolean) = prefs().edit().putBoolean(noteId, saved).apply()
}
