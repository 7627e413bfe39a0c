/*
 * Gates PDF loading on the storage permission. The load starts at once when allowed; otherwise the
 * arguments wait in pending until the activity passes the permission result back here.
 */
package com.dornerio.tbapp.pyp_submodule.pdfviewer

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Loads the PDF once the storage permission is granted (not needed from Android 10 on, where the
 * app's own storage is used); a refusal closes the viewer.
 */
object PdfViewerPermissions {

    private const val REQUEST_LOAD = 7
    private const val PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Holds one waiting request; a second request made before the result arrives replaces the
     * first.
     */
    private var pending: Bundle? = null

    fun loadWithPermissionCheck(activity: PreviousYearPaperPDFActivity, args: Bundle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED
        ) {
            activity.showLoadingFragment(args)
        } else {
            pending = args
            ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_LOAD)
        }
    }

    fun onRequestPermissionsResult(activity: PreviousYearPaperPDFActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_LOAD) return
        val args = pending
        // Cleared before deciding, so a repeated result cannot load the same arguments twice.
        pending = null
        // An empty result array, as when the request is interrupted, counts as a refusal and
        // closes the viewer.
        if (args != null && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            activity.showLoadingFragment(args)
        } else {
            activity.onClose()
        }
    }
}
