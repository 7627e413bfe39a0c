/*
 * Swaps doubt wording for discussion wording on cards not opened from an exam screen.
 */
package com.dornerio.tbapp.models.exam.examScreen

import com.dornerio.tbapp.resource_module.R

object StringUtil {

    /**
     * Keys are doubt strings and values their discussion forms; e.g. answer_doubt becomes
     * answer_discussion, while an id not listed comes back unchanged.
     */
    private val discussionStrings = mapOf(
        R.string.answer_doubt to R.string.answer_discussion,
        R.string.removed_from_my_doubt to R.string.removed_from_my_discussions,
        R.string.space_answer to R.string.space_reply,
    )

    /**
     * The string of a doubt card's label: a doubt asked from an exam screen keeps the doubt
     * wording; others are discussions and take the discussion wording where it differs.
     */
    fun stringSwitcher(resId: Int, isFromExamScreen: Boolean): Int =
        if (isFromExamScreen) resId else discussionStrings[resId] ?: resId
}
