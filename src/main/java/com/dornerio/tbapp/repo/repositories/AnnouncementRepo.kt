/*
 * Fetches a course's announcements as a Single and turns each server record into a
 * PurchasedCourseAnnouncementItem whose date text depends on whether the creation time lies ahead
 * of or behind the device clock. getAnnouncements is the entry point, and the item mapping and
 * date formatting both run inside its map step using the Resources held by the repository.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources
import com.dornerio.tbapp.libs.DateUtils
import com.dornerio.tbapp.libs.ServerTimeUtils
import com.dornerio.tbapp.models.purchasedCourse.announcement.PurchasedCourseAnnouncementItem
import com.dornerio.tbapp.models.purchasedCourse.announcements.GetAnnouncementsResponse
import com.dornerio.tbapp.network.BaseRepository
import io.reactivex.Single
import services.AnnouncementService

class AnnouncementRepo(
    private val resources: Resources
) : BaseRepository() {

    private val service = retrofit.create(AnnouncementService::class.java)

    private fun toAnnouncementItems(response: GetAnnouncementsResponse): ArrayList<Any> {
        val announcements = ArrayList<Any>()
        // A response with no announcement list gives an empty list rather than an error.
        if (response.data.announcements == null) {
            return announcements
        }
        response.data.announcements.forEach {
            val announcementItem = PurchasedCourseAnnouncementItem()
            announcementItem.announcementTitle = it.msg
            announcementItem.announcementDate = formatAnnouncementDate(it.createdOn)
            announcements.add(announcementItem)
        }
        ro0.t.Q(announcements)
        return announcements
    }

    private fun formatAnnouncementDate(rawDate: String): String {
        // A positive diff means the server time is still in the future. A time of exactly now or
        // earlier falls through to the past format, so a record created an hour ago gives a
        // negative diff and uses formatPast.
        val diff = ServerTimeUtils.parseServerTime(rawDate).time - System.currentTimeMillis()
        return if (diff > 0) {
            DateUtils.formatUpcoming(rawDate)
        } else {
            DateUtils.formatPast(resources, ServerTimeUtils.parseServerTime(rawDate))
        }
    }

    fun getAnnouncements(courseId: String): Single<ArrayList<Any>> {
        return service.getCourseAnnouncements(courseId, "classes").map {
            toAnnouncementItems(it)
        }
    }
}
