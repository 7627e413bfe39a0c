package com.dornerio.tbapp.models.common.pyp

import android.net.Uri
import com.dornerio.tbapp.models.misc.Test

/** A previous-year paper's PDF, downloaded and ready to show, with what the viewer offers for it. */
data class PdfBundleData(
    val absolutePath: String,
    val pdfName: String,
    val fileURI: Uri,
    val language: String,
    val testInfo: Test,
    val targetTitle: String,
    val deepLink: String,
    val isTestAvailable: Boolean,
    val targetID: String,
    val canTestUnlock: Boolean,
    val shouldShowChangeLanguage: Boolean,
    val alreadyRated: Boolean
)
