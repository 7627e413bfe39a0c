package com.dornerio.tbapp.models.course.lesson

/** EventBus event: the select tab is left; the course (or the Super goal) it showed. */
class VideoSelectEvent(
    val id: String,
    val isSkillCourse: Boolean,
    val isSuperCourse: Boolean,
    val goalTitle: String = ""
)
