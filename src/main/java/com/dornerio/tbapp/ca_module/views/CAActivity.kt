/*
 * Hosts the current-affairs cards fragment and keeps the read-aloud state that the fragment
 * updates. On first creation it builds the fragment and places it over the whole content area.
 */
package com.dornerio.tbapp.ca_module.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Host of the current-affairs cards: it adds NewsCardsFragment, handing on its own extras (a
 * deeplink's "date_string", "opened_from", "article_id", or "linkedNoteDate") as the fragment's
 * arguments, and holds the read-aloud state the fragment reports to.
 */
class CAActivity : AppCompatActivity() {

    var ttsEventsHandler: TtsEventsHandler? = TtsEventsHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            val fragment = NewsCardsFragment.createInstance()
            // Extras are merged into the arguments the fragment was created with, if it has any.
            intent.extras?.let { fragment.arguments?.putAll(it) }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, CAActivity::class.java))
    }
}

/** The read-aloud state of the cards: the card being read and whether a swipe interrupted it. */
class TtsEventsHandler {
    var currentNoteNum = 0
    var swapped = false
        private set
    var playing = false

    fun setSwap(swap: Boolean) {
        swapped = swap
    }

    /**
     * Stops the reading; with resetPosition the next reading starts again from the first card.
     */
    fun stopMediaPlayingCompletely(resetPosition: Boolean) {
        playing = false
        if (resetPosition) currentNoteNum = 0
    }
}
