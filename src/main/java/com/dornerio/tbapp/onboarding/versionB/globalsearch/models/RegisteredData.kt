/*
 * Holds registered quizzes and tests as Any?, which Gson fills with generic maps or lists, so
 * callers must cast them.
 */
package com.dornerio.tbapp.onboarding.versionB.globalsearch.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegisteredData(
    @SerializedName("registeredQuizzes")
    val registeredQuizzes: Any?,
    @SerializedName("registeredTests")
    val registeredTests: Any?
)
