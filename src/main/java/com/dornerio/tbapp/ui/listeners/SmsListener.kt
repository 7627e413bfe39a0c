/*
 * Callback pair: the retrieved SMS text, or that retrieval failed.
 */
package com.dornerio.tbapp.ui.listeners

/**
 * Receives the outcome of SmsBroadcastReceiver's SMS retrieval.
 */
interface SmsListener {
    fun onSmsReceived(message: String)

    fun onSmsRetrieveFailed()
}
