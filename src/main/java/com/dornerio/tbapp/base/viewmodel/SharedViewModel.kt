/*
 * Turns story playback callbacks into EventBus posts. Each callback posts a new start or end event
 * on the default bus, so every subscriber registered there receives it, whichever screen it
 * belongs to.
 */
package com.dornerio.tbapp.base.viewmodel

import androidx.lifecycle.AndroidViewModel
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.android.storyly.ui.data.events.StorylyEndedEvent
import com.dornerio.tbapp.android.storyly.ui.data.events.StorylyStartedEvent
import com.dornerio.tbapp.base.storyly.StorylyListener
import de.greenrobot.event.EventBus

/** Shared by the screens of one activity: posts on EventBus when a story starts and ends. */
class SharedViewModel(app: TBApplication) : AndroidViewModel(app), StorylyListener {
    override fun onStorylyStarted() {
        EventBus.getDefault().post(StorylyStartedEvent())
    }

    override fun onStorylyEnded() {
        EventBus.getDefault().post(StorylyEndedEvent())
    }
}
