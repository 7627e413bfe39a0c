/*
 * Runs the countdown as a Runnable reposted on a main-thread Handler and measures real elapsed
 * time with elapsedRealtime instead of trusting the delays. millisLeft and tickAt are the shared
 * state: every tick, and every pause, subtracts the time used since tickAt, so a pause loses no
 * partial interval. The running flag keeps start and resume from scheduling twice.
 */
package com.dornerio.tbapp.base_question;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused and resumed. onTick gets the milliseconds
 * left every interval; onFinish gets "timer" when the time runs out.
 */
public abstract class PausableCountDownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private long millisLeft;
    private long tickAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A run after pause or cancel does nothing.
            if (!running) return;
            // Subtracts the time actually passed since the last tick, so late delivery still
            // counts against the remaining time.
            millisLeft -= SystemClock.elapsedRealtime() - tickAt;
            tickAt = SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                running = false;
                onFinish("timer");
                return;
            }
            onTick(millisLeft);
            // The last wait shrinks to what is left. 2500 ms at interval 1000 ticks at 1500 and
            // 500, then finishes 500 ms later.
            handler.postDelayed(this, Math.min(interval, millisLeft));
        }
    };

    public PausableCountDownTimer(long millisInFuture, long interval) {
        this.millisLeft = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(String source);

    public PausableCountDownTimer start() {
        // start is resume plus chaining, and on a running timer it does nothing.
        resume();
        return this;
    }

    public void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
        // Keeps the partial interval already used: pausing 300 ms after a tick at 1500 leaves
        // 1200.
        millisLeft -= SystemClock.elapsedRealtime() - tickAt;
    }

    public void resume() {
        if (running) return;
        running = true;
        tickAt = SystemClock.elapsedRealtime();
        // The first tick comes one interval after resuming, not at once. Resumed at 1200 with
        // interval 1000, the next onTick gets about 200. max(0, …) keeps the delay from going
        // negative.
        handler.postDelayed(tick, Math.min(interval, Math.max(0, millisLeft)));
    }

    /** Stops for good, without onFinish. */
    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        cancel();
    }
}
