/*
 * Keeps observers in a map from key to registration list; post calls each observer of that key
 * with the event, in registration order.
 */
package com.dornerio.tbapp.base

import android.util.Log
import androidx.lifecycle.LifecycleOwner

/**
 * Events by key, delivered to the observers that screens register with their lifecycle owner.
 * post is called on the main thread, and so is each observer.
 */
object LiveEventBus {

    fun interface Observer {
        @Throws(Exception::class)
        fun onEvent(event: Any?)
    }

    private class Registration(val owner: LifecycleOwner, val observer: Observer)

    private val observers = HashMap<String, MutableList<Registration>>()

    /**
     * Registering the same observer twice makes it get each event twice. Registrations stay until
     * removeObservers is called for their owner, since the owner's lifecycle is not watched.
     */
    fun observe(key: String, owner: LifecycleOwner, observer: Observer) {
        observers.getOrPut(key) { ArrayList() }.add(Registration(owner, observer))
    }

    fun post(key: String, event: Any?) {
        // Iterating over a copy lets observers register or be removed during delivery, and a
        // failing observer is logged while the rest still run.
        for (registration in observers[key].orEmpty().toList()) {
            try {
                registration.observer.onEvent(event)
            } catch (e: Exception) {
                Log.e("LiveEventBus", "observer of $key failed", e)
            }
        }
    }

    fun removeObservers(owner: LifecycleOwner) {
        // Owners are matched by identity, and emptied key lists stay in the map.
        observers.values.forEach { list -> list.removeAll { it.owner === owner } }
    }
}
