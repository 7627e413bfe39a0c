package com.dornerio.tbapp.models.courses.allcourses

/** A course's live class: its start, availability and duration in nanoseconds. */
class LiveVideo(var id: String? = null, var startTime: String? = null, var availableFrom: String? = null, var duration: Long = 0)
