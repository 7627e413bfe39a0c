/*
 * Runs downloadFile only once WRITE_EXTERNAL_STORAGE is granted. downloadFileWithPermissionCheck
 * either calls it at once or stores the call and asks the system for the permission. The fragment
 * must pass results on to onRequestPermissionsResult, which then runs or drops the stored call.
 */
package com.dornerio.tbapp.android.modulelist

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_DOWNLOADFILE = 9

private val PERMISSION_DOWNLOADFILE: Array<String> = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

private var PENDING_DOWNLOADFILE: GrantableRequest? = null

fun PurchasedModuleListFragment.downloadFileWithPermissionCheck(url:String,name:String){
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_DOWNLOADFILE)) {
        downloadFile(url, name)
    } else {
        // The stored request is file-level, so every fragment instance shares it, and a second
        // request made before a result arrives overwrites the first.
        PENDING_DOWNLOADFILE = DownloadFilePermissionRequest(this, url, name)
        requestPermissions(PERMISSION_DOWNLOADFILE, REQUEST_DOWNLOADFILE)
    }
}


fun PurchasedModuleListFragment.onRequestPermissionsResult(requestCode:Int,grantResults:IntArray){
    when (requestCode) {
        REQUEST_DOWNLOADFILE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_DOWNLOADFILE?.grant()
            } else {
                // After a denial, a false rationale flag means the user chose never to be asked
                // again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *PERMISSION_DOWNLOADFILE))
                    downloadFileNeverAskAgain()
                else
                    downloadFileDenied()
            }
            PENDING_DOWNLOADFILE = null
        }
    }
}
