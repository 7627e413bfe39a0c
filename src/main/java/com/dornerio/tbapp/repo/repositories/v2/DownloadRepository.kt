/*
 * Counts downloaded courses by listing the "downloads" folder under the app's filesDir, afresh on
 * every call.
 */
package com.dornerio.tbapp.repo.repositories.v2

import com.dornerio.caapp.TBApplication
import java.io.File

/** The courses downloaded for offline use: one folder each under the app's files. */
class DownloadRepository {
    companion object {
        /**
         * File.list gives null when the folder is missing, and that is read as no downloads.
         */
        private fun downloadedCourses(): Array<String> =
            File(TBApplication.getInstance().filesDir, "downloads").list() ?: emptyArray()

        fun hasDownloads() = downloadedCourses().isNotEmpty()

        fun getDownloadCount() = downloadedCourses().size
    }
}
