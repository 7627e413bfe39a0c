package com.dornerio.tbapp.models.tests

/*
 * Events of one test screen, posted on EventBus once the server has answered. Each carries the
 * address (hash) of the screen that sent the request, so another screen's events are ignored.
 */

/** A pause was synced: the screen leaves the test. */
data class TestPause(val activityAddress: Int)

/** The server says the test's time is over: the screen submits. */
data class TestFinish(val activityAddress: Int)

/** The test was submitted. */
data class TestSubmitted(val activityAddress: Int)

/** A section was submitted: the screen moves to the next section. */
data class SectionSubmit(val activityAddress: Int)

/** The student chose to pause in the questions-left dialog. */
class TestPausedFromQuestionsLeftDialog
