/*
 * Records app events, one TrackingEvent per track call.
 */
package unnamed

interface Analytics {
    fun track(event: TrackingEvent)
}
