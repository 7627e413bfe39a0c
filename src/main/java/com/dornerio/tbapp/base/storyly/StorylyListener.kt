/*
 * A callback pair for the start and end of a story's playback.
 */
package com.dornerio.tbapp.base.storyly

/** Told when the home screen's stories row starts and stops playing a story. */
interface StorylyListener {
    fun onStorylyStarted()
    fun onStorylyEnded()
}
