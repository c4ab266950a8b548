package unnamed

import kotlinx.coroutines.flow.StateFlow

interface TrackingManager {
    fun showPrivacyOptionsForm()

    fun isConsentRequired(): Boolean

    fun adsAllowed(): StateFlow<Boolean>
}
