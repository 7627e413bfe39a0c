/*
 * Declares the hooks that the home screen's rows call on a click. DashboardViewModel implements
 * them and turns each click into a LiveData value that the screen observes.
 * TestPassNoticeViewHolder picks the renew or the add-more-days hook from the notice's expired
 * flag.
 */
package com.dornerio.tbapp.android.home.dashboard.callbacks

import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.misc.AppBannerData
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoaching
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingModule

/** What the home screen's rows report back. */
interface DashboardCallback {
    /** The banner pager moved to [position]; [counter] counts its steps. */
    fun onBannerClicked(appBannerData: AppBannerData, position: Int?, counter: Int?)
    fun onAddMoreDaysClicked(item: TestPassNoticeItem)
    fun onRenewPassClicked(item: TestPassNoticeItem)
    fun onEnrolledClassClicked(item: EnrolledClassData)
    fun onModuleClicked(course: LiveCoaching, module: LiveCoachingModule)
    fun onLessonJoinClicked(lesson: Lesson)
}
