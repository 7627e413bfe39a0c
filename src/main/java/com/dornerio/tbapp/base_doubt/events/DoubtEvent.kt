package com.dornerio.tbapp.base_doubt.events

import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle

/**
 * EventBus event about a doubt as a whole: "doubt_user_blocked", "doubt_deleted" (with the post),
 * "open_doubts".
 */
class DoubtEvent @JvmOverloads constructor(val action: String, val doubt: DeleteDoubtBundle? = null)
