/*
 * Wraps android.os.CountDownTimer so that subclasses get tick and finish callbacks. startTimer
 * always restarts from the full duration and cancels any countdown already running. stopTimer
 * cancels without a finish call.
 */
package com.dornerio.tbapp.base_question

import android.os.CountDownTimer

/** Counts down [millisInFuture] in [interval] steps; the subclass hears each tick and the end. */
abstract class CountdownTimer(private val millisInFuture: Long, private val interval: Long) {
    private var timer: CountDownTimer? = null

    abstract fun onTimerTick(millisUntilFinished: Long)

    abstract fun onTimerFinished(millisInFuture: String)

    fun startTimer() {
        // Cancelling first keeps two countdowns from ticking at once when start is called again.
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, interval) {
            override fun onTick(millisUntilFinished: Long) = onTimerTick(millisUntilFinished)
            // The finish callback gets the total duration as text, for example "60000" for a 60000
            // ms timer.
            override fun onFinish() = onTimerFinished(millisInFuture.toString())
        }.start()
    }

    fun stopTimer() {
        timer?.cancel()
    }
}
