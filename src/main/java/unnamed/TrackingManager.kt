/*
 * Ad consent: the privacy options form, whether that form is required, and whether ads are
 * allowed, as a flow.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface TrackingManager {
    fun showPrivacyOptionsForm()

    fun isPrivacyOptionsRequired(): Boolean

    fun adsAllowed(): StateFlow<Boolean>
}
