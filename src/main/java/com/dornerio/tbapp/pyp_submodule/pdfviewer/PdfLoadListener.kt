/*
 * A callback pair for loading a PDF: the data on success, or a request to close the viewer.
 */
package com.dornerio.tbapp.pyp_submodule.pdfviewer

import com.dornerio.tbapp.models.common.pyp.PdfBundleData

/** Hears the outcome of loading a previous-year paper's PDF. */
interface PdfLoadListener {
    fun onPdfDataLoaded(pdfData: PdfBundleData)

    /** The PDF could not be loaded: the viewer closes. */
    fun onClose()
}
