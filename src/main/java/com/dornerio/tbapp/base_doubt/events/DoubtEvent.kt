package com.dornerio.tbapp.base_doubt.events

/** A doubts action posted on the event bus ("open_doubts", "doubt_reported", "doubt_user_blocked"), with the doubt it concerns. */
class DoubtEvent @JvmOverloads constructor(val action: String, val doubt: DoubtRef? = null) {
    class DoubtRef(val doubtId: String?)
}
