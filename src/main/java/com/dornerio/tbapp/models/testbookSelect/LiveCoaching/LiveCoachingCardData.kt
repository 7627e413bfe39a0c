/*
 * Nests a live coaching card's course, with its id, name and modules.
 */
package com.dornerio.tbapp.models.testbookSelect.LiveCoaching

/** The user's live coaching course card, with its modules. */
class LiveCoachingCardData(var liveCoaching: LiveCoaching? = null)

/**
 * Unset, the module list starts empty rather than null, and courseName starts null.
 */
class LiveCoaching(var courseId: String = "", var courseName: String? = null, var modules: List<LiveCoachingModule> = ArrayList())

/** A module of the course; type says which screen opens it. */
class LiveCoachingModule(var id: String = "", var name: String? = null, var type: String? = null)
