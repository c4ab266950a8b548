/*
 * Sends tracking events to Firebase Analytics, logging each one under its analyticsKey with its
 * parameters in a Bundle.
 */
package unnamed

import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

class AnalyticsEventLogger : Analytics {
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    override fun track(event: TrackingEvent) {
        val firebaseParams = Bundle()
        // A null paramsMap logs the event with an empty Bundle, and every value is stored as its
        // string form.
        event.paramsMap?.forEach { (key, value) ->
            firebaseParams.putString(key, value.toString())
        }
        firebaseAnalytics.logEvent(event.analyticsKey, firebaseParams)
    }
}
