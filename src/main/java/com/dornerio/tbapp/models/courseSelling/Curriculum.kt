package com.dornerio.tbapp.models.courseSelling

/** A course's curriculum PDF. */
data class Curriculum(val url: String?, val downloadFileName: String?)

/** EventBus event: the curriculum row's download was tapped. */
class CurriculumDownloadClickEvent(val curriculum: Curriculum?, val courseName: String)

/** One module of a course's curriculum and its lessons. */
data class CurriculumModule(val name: String, val lessons: List<String>)
