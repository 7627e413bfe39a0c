/*
 * Offline courses are on exactly when DownloadRepository reports any downloaded course.
 */
package com.dornerio.tbapp.repo.repositories.v2

/** Whether offline courses are offered: once the user has a course downloaded. */
class OfflineCoursesConfig {
    companion object {
        fun isEnabled() = DownloadRepository.hasDownloads()
    }
}
