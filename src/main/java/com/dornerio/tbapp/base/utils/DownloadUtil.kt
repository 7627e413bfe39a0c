/*
 * Hands downloads to the system DownloadManager, which runs them outside the app and shows them in
 * a notification. The caller gets back only the id DownloadManager assigns.
 */
package com.dornerio.tbapp.base.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/** Downloads files to the device's public folders through the system's download manager. */
object DownloadUtil {

    fun getDownloadDirectory(): String = Environment.DIRECTORY_DOWNLOADS

    /** Queues the file as "<fileName>.pdf" in the directory; gives the download's id, or -1. */
    fun downloadFile(url: String, fileName: String, context: Context?, directory: String): Long {
        // A missing context or an empty address queues nothing.
        if (context == null || url.isEmpty()) return -1
        // The title shows in the notification. The saved name always ends in .pdf whatever the
        // address serves, and the notification stays up after completion.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setDestinationInExternalPublicDir(directory, "$fileName.pdf")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /** A course's curriculum PDF. */
    fun downloadCurriculum(url: String, fileName: String, context: Context, directory: String, courseId: String, courseName: String): Long =
        downloadFile(url, fileName, context, directory)
}
