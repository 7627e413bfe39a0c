/*
 * Receives one-time SMS messages through the SMS Retriever API and passes them to an SmsListener.
 * startListening must run first. It stores the listener, starts the retriever, and only registers
 * this receiver once that start succeeds. onReceive then forwards the message text on success, or
 * a failure on timeout. A failed start reports failure without registering.
 */
package com.dornerio.tbapp.ui.com.testbook.tbapp.ui.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.dornerio.tbapp.ui.listeners.SmsListener

class SmsBroadcastReceiver : BroadcastReceiver() {
    /**
     * Only startListening sets the listener, so broadcasts that arrive before that call reach no
     * one.
     */
    var listener: SmsListener? = null
        private set

    fun startListening(context: Context, action: SmsListener) {
        listener = action
        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        val task = SmsRetriever.getClient(context).startSmsRetriever()
        task.addOnSuccessListener {
            // Requiring SEND_PERMISSION limits delivery to senders that hold the retriever's
            // permission.
            context.registerReceiver(this, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        }
        task.addOnFailureListener {
            listener?.onSmsRetrieveFailed()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    if (message != null) {
                        listener?.onSmsReceived(message)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    listener?.onSmsRetrieveFailed()
                }
            }
        }
    }
}
