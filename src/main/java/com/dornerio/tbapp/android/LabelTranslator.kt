/*
 * Turns an English analytics label into app-language text through a fixed table of string
 * resources.
 */
package com.dornerio.tbapp.android

import android.content.Context
import com.dornerio.tbapp.R

/** The quick-access labels in the app's language, as analytics records them. */
class LabelTranslator(private val context: Context) {
    private val labels = mapOf("Masterclass" to R.string.masterclass, "Live Tests" to R.string.live_tests, "Quizzes" to R.string.quizzes)

    /**
     * Unknown labels, such as "Tests", come back unchanged.
     */
    fun translate(label: String): String = labels[label]?.let { context.getString(it) } ?: label
}
