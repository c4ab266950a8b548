/*
 * Runs the ad consent round through the User Messaging Platform and starts the Mobile Ads SDK when
 * consent permits. requestConsent asks for a consent info update. Success leads to showConsentForm
 * and failure leads to onConsentInfoUpdateFailure. Both paths end by calling
 * initializeAdsIfAllowed and setting adsAllowedFlow to true, so observers of adsAllowed see false
 * until a consent round ends.
 */
package unnamed

import android.app.Activity

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AdConsentManager(
    private val activity: Activity,
) : TrackingManager {

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)

    /**
     * Starts false, and the code here only ever sets it to true, after a consent round ends.
     */
    private val adsAllowedFlow = MutableStateFlow<Boolean>(false)

    /**
     * Keeps the SDK from starting twice, since initializeAdsIfAllowed runs both when consent is
     * requested and when the round ends.
     */
    private var adsInitialized: Boolean = false

    override fun showPrivacyOptionsForm() {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { }
    }

    override fun isPrivacyOptionsRequired() =
        consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED


    override fun adsAllowed(): StateFlow<Boolean> = adsAllowedFlow

    fun requestConsent() {
        // Consent stored from an earlier session may already allow ads, so the SDK can start
        // before the update returns.
        initializeAdsIfAllowed()
        // Built but not passed to the request parameters.
        val debugSettings: ConsentDebugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            .build()
        val params = ConsentRequestParameters.Builder()
            .build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                showConsentForm()
            },
            {
                onConsentInfoUpdateFailure(it)
            },
        )
    }

    fun showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
            onConsentFormDismissed(it)
        }
    }

    fun onConsentFormDismissed(formError: FormError?) {
        initializeAdsIfAllowed()
        adsAllowedFlow.value = true
    }

    fun onConsentInfoUpdateFailure(formError: FormError?) {
        initializeAdsIfAllowed()
        adsAllowedFlow.value = true
    }

    // Initialize the Mobile Ads SDK if you have received consent.
    fun initializeAdsIfAllowed() {
        // The flag is set before initialize, so a later pass through this check does nothing. The
        // request configuration limits ad content to the G rating.
        if (consentInformation.canRequestAds() && !adsInitialized) {
            adsInitialized = true
            MobileAds.initialize(activity)
            val configuration = RequestConfiguration.Builder()
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                .build()
            MobileAds.setRequestConfiguration(configuration)
        }
    }

}
