/*
 * A Parcelable pair of quiz name and quiz metadata strings, parceled by @Parcelize.
 */
package com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LessonQuizStartDialogParams(
    val quizName: String,
    val quizMetaData: String
) : Parcelable
