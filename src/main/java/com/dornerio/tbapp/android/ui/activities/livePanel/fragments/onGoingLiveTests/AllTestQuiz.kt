/*
 * Wraps one type string, blank by default, as a data class.
 */
package com.dornerio.tbapp.android.ui.activities.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep

@Keep
data class  AllTestQuiz(
        var  type : String = ""
) {
    /**
     * Equality rests on type alone and requires the same runtime class, so a subclass instance
     * never equals an AllTestQuiz.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AllTestQuiz

        if (type != other.type) return false

        return true
    }

    /**
     * Hashes only type, matching equals.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }
}
