package com.dornerio.tbapp.android.storyly.ui.data.events

/** Posted when a story starts playing. */
class StorylyStartedEvent
