package com.dornerio.tbapp.base.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.android.storyly.ui.data.events.StorylyEndedEvent
import com.dornerio.tbapp.android.storyly.ui.data.events.StorylyStartedEvent
import com.dornerio.tbapp.base.storyly.StorylyListener
import de.greenrobot.event.EventBus

/** State shared by the screens of one activity: whether a story is playing. */
class SharedViewModel(app: TBApplication) : AndroidViewModel(app), StorylyListener {
    val storyPlaying = MutableLiveData(false)

    override fun onStorylyStarted() {
        storyPlaying.value = true
        EventBus.getDefault().post(StorylyStartedEvent())
    }

    override fun onStorylyEnded() {
        storyPlaying.value = false
        EventBus.getDefault().post(StorylyEndedEvent())
    }
}
