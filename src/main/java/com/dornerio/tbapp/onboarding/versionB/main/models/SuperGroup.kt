/*
 * Models one exam super group parsed from JSON, plus mutable UI fields for subtitle, selection and
 * checkbox state; setSubTitle fills subTitle from topTargets and targetCount.
 */
package com.dornerio.tbapp.onboarding.versionB.main.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SuperGroup(
    @SerializedName("id")
    val id: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("targetCount")
    val targetCount: Int,
    @SerializedName("title")
    val title: String?,
    @SerializedName("topTargets")
    val topTargets: List<TopTarget>,
    var subTitle: String,
    var isSelected: Boolean,
    var isCheckBox: Boolean = true
){
    // Builds the subtitle from up to the first three target titles, plus a count of the remaining exams
    fun setSubTitle(){
        var text = ""
        for (idx in topTargets.indices) {
            // Titles at index 0 and 1 get a comma unless that index is the last target; the next
            // one gets a space and ends the loop. For example, targetCount 2 with titles A and B
            // gives "A, B ".
            if (idx < 2 && idx != targetCount - 1) {
                text += topTargets[idx].title + ", "
            } else {
                text += topTargets[idx].title + " "
                break
            }
        }
        // With targetCount 5 and titles A, B, C, the result is "A, B, C and 2 more exams".
        if (targetCount > 3) {
            text += "and ${targetCount - 3} more exams"
        }
        subTitle = text
    }

}
