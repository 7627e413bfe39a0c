package com.dornerio.tbapp.models.masterclassmodule.mcCategory

import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

/** A masterclass category with its lessons. */
class MCSuperGroup(var id: String = "", var title: String? = null, var lessons: List<Lesson>? = null)
