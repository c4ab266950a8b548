// Stand-in for Firebase Analytics (com.google.firebase.analytics): the real SDK cannot start under
// Robolectric without the owner's Firebase project configuration. It sends nothing anywhere; it
// records each logged event in order, so tests can read what was logged.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

class FirebaseAnalytics internal constructor() {
    class Event(val name: String, val params: Bundle?)

    private val events = mutableListOf<Event>()

    /** Every event logged so far, oldest first. */
    val loggedEvents: List<Event>
        @Synchronized get() = events.toList()

    @Synchronized
    fun logEvent(name: String, params: Bundle?) {
        /**
         * Keeps the event in memory only; nothing is sent.
         */
        events.add(Event(name, params))
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
