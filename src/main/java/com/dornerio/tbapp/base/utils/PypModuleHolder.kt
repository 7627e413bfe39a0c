/*
 * Loads a previous-year paper in two requests and fans the result out to listeners. loadPdf asks
 * the API for the paper's details. A reply with data leads to download, which fetches the raw PDF
 * bytes, writes them to the app cache and hands a PdfBundleData to every registered listener. An
 * error or empty reply at either step goes to failed, which shows a toast and tells every listener
 * to close. The holder keeps one shared manager, so registrations last until they are removed.
 */
package com.dornerio.tbapp.base.utils

import android.content.Context
import android.net.Uri
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.dornerio.caapp.TBApplication
import com.dornerio.tbapp.models.common.pyp.PdfBundleData
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PdfLoadListener
import com.dornerio.tbapp.volley.ApiCallback
import com.dornerio.tbapp.volley.RequestManager
import java.io.File

/** What the previous-year papers module shares: its way to the server. */
object PypModuleHolder {
    /**
     * It is created once with the holder object, so every screen registers on the same manager.
     */
    val volleyRequestManager = PypRequestManager()
}

/**
 * Fetches a previous-year paper: its details, then the PDF file into the app's cache. The
 * outcome goes to every registered listener.
 */
class PypRequestManager {

    /**
     * Adding a listener twice has no effect, and listeners are notified in registration order.
     */
    private val callbacks = LinkedHashSet<PdfLoadListener>()

    /** The server's answer for a paper. */
    private class PdfDetails {
        class Data {
            var title: String = ""
            /**
             * This value is used when the reply leaves out the language, and it also forms part of
             * the cached file name.
             */
            var language: String = "English"
            var url: String = ""
            var targetTitle: String = ""
            var targetId: String = ""
            var deepLink: String = ""
            var test: Test? = null
            var isTestAvailable: Boolean = false
            var canTestUnlock: Boolean = false
            var languages: List<String> = emptyList()
            var isRated: Boolean = false
        }

        var data: Data? = null
    }

    fun getPdfMimeType() = "application/pdf"

    fun registerCallbacks(listener: PdfLoadListener) {
        callbacks.add(listener)
    }

    fun unregisterCallbacks(listener: PdfLoadListener) {
        callbacks.remove(listener)
    }

    /** language null: the paper's own language. */
    fun loadPdf(context: Context, resourceId: String, language: String?) {
        // A null language sends no parameter. "Hindi" gives ?language=Hindi, and a space would go
        // out as %20.
        val query = if (language == null) "" else "?language=" + Uri.encode(language)
        // The id is encoded as well, so a slash inside it stays within one path segment.
        RequestManager.instance.send(Request.Method.GET, "api/v2/pyp/pdfs/${Uri.encode(resourceId)}$query", null,
            PdfDetails::class.java, object : ApiCallback<PdfDetails> {
                override fun onSuccess(result: PdfDetails) {
                    val data = result.data
                    // A reply without data counts as a failure with no server message.
                    if (data == null) failed(context, null) else download(context, resourceId, data)
                }

                override fun onError(statusCode: Int, errorMessage: String?) = failed(context, errorMessage)
            })
    }

    private fun download(context: Context, resourceId: String, data: PdfDetails.Data) {
        // data.url is a path appended to the base URL. Volley's error listener sends any network
        // failure to failed.
        val request = object : Request<ByteArray>(Method.GET, NetworkUtils.getBaseUrl() + data.url, { failed(context, it.message) }) {
            // Keeps the body as raw bytes, with its cache headers parsed.
            override fun parseNetworkResponse(response: NetworkResponse): Response<ByteArray> =
                Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response))

            override fun deliverResponse(bytes: ByteArray) {
                // Resource 42 in Hindi is saved as cache/pyp/42-Hindi.pdf. A later load of the
                // same paper and language overwrites that file, and mkdirs creates the folder on
                // first use.
                val file = File(File(context.cacheDir, "pyp").apply { mkdirs() }, "$resourceId-${data.language}.pdf")
                file.writeBytes(bytes)
                // A missing test becomes a default Test. The flag after canTestUnlock is true only
                // when the paper lists more than one language.
                val pdf = PdfBundleData(
                    file.absolutePath, data.title, Uri.fromFile(file), data.language, data.test ?: Test(),
                    data.targetTitle, data.deepLink, data.isTestAvailable, data.targetId, data.canTestUnlock,
                    data.languages.size > 1, data.isRated
                )
                // Listeners are notified from a copy, so one can unregister itself during the call
                // without breaking the loop.
                callbacks.toList().forEach { it.onPdfDataLoaded(pdf) }
            }
        }
        TBApplication.getInstance().addToRequestQueue(request, data.url)
    }

    private fun failed(context: Context, message: String?) {
        // A null message, such as from a reply without data, falls back to the generic error
        // string.
        ToastUtils.showToast(context, message ?: context.getString(com.dornerio.tbapp.R.string.something_went_wrong))
        // Every listener is closed after the toast.
        callbacks.toList().forEach { it.onClose() }
    }
}
