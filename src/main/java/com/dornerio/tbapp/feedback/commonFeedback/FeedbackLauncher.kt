/*
 * Shows a five-star rating dialog for what CommonFeedbackExtras describes and posts the chosen
 * rating. show parcels the extras into a new dialog's arguments, and onCreateDialog reads them
 * back and builds the dialog. Its OK button passes the whole-star rating to send, which posts it
 * and ignores the reply.
 */
package com.dornerio.tbapp.feedback.commonFeedback

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.android.volley.Request
import com.dornerio.tbapp.volley.ApiCallback
import com.dornerio.tbapp.volley.RequestManager
import com.google.gson.Gson
import com.google.gson.JsonObject

/** Asks the student to rate something (1 to 5 stars); the rating is sent to the server. */
object FeedbackLauncher {

    fun show(activity: Activity, fragmentManager: FragmentManager, extras: CommonFeedbackExtras) {
        FeedbackDialog().apply { arguments = Bundle().apply { putParcelable("extras", extras) } }
            .show(fragmentManager, "CommonFeedback")
    }

    class FeedbackDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            @Suppress("DEPRECATION")
            val extras = requireArguments().getParcelable<CommonFeedbackExtras>("extras")!!
            // A step of 1 keeps ratings whole so toInt loses nothing; an untouched bar sends 0.
            val rating = RatingBar(requireContext()).apply { numStars = 5; stepSize = 1f }
            // A mandatory prompt cannot be dismissed by back press or an outside tap.
            isCancelable = !extras.isMandatory
            return AlertDialog.Builder(requireContext())
                .setMessage(extras.prompt)
                .setView(rating)
                .setPositiveButton(android.R.string.ok) { _, _ -> send(extras, rating.rating.toInt()) }
                .create()
        }

        private fun send(extras: CommonFeedbackExtras, stars: Int) {
            // Each extras field goes in under its property name, with "rating" added, e.g. 4 stars
            // adds "rating":4 beside "entityId" and the other fields.
            val body = Gson().toJsonTree(extras).asJsonObject.apply { addProperty("rating", stars) }
            RequestManager.instance.send(Request.Method.POST, "api/v2/feedback", body.toString(), JsonObject::class.java,
                object : ApiCallback<JsonObject> {
                    override fun onSuccess(result: JsonObject) {}
                    override fun onError(statusCode: Int, errorMessage: String?) {}
                })
        }
    }
}
