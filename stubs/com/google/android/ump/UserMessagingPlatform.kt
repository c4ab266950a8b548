// Stand-in for Google's User Messaging Platform (com.google.android.ump): only the members this app
// calls. The device counts as one where consent is required; the consent form has no screen of its
// own: showing it records the user's consent and reports its dismissal. The consent information
// update answers on the main thread after a short wait, as the SDK's network request does.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class FormError(val errorCode: Int, val message: String)

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(formError: FormError?)
}

class ConsentDebugSettings private constructor(val debugGeography: DebugGeography) {
    enum class DebugGeography { DEBUG_GEOGRAPHY_DISABLED, DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA }

    class Builder(context: Context) {
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED

        fun setDebugGeography(geography: DebugGeography): Builder = apply { this.geography = geography }

        fun build() = ConsentDebugSettings(geography)
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation internal constructor() {
    enum class ConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, REQUIRED, NOT_REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    var consentStatus = ConsentStatus.UNKNOWN
        internal set
    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN
        private set

    /**
     * This stub ignores params, debug geography included, and never calls onFailure, whereas the
     * SDK reports request errors there.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        if (consentStatus != ConsentStatus.OBTAINED) consentStatus = ConsentStatus.REQUIRED
        privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
        Handler(Looper.getMainLooper()).postDelayed({ onSuccess.onConsentInfoUpdateSuccess() }, 300)
    }

    fun canRequestAds(): Boolean =
        consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED
}

object UserMessagingPlatform {
    /**
     * Consent lives only in this object for the life of the process, whereas the SDK keeps it
     * between app launches.
     */
    private val consentInformation = ConsentInformation()

    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /**
     * The listener runs synchronously before this returns, whereas the SDK calls it only after the
     * user closes a shown form.
     */
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) {
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            consentInformation.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        }
        listener.onConsentFormDismissed(null)
    }

    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        if (consentInformation.privacyOptionsRequirementStatus !=
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        ) {
            listener.onConsentFormDismissed(FormError(1, "Privacy options form is not required."))
            return
        }
        listener.onConsentFormDismissed(null)
    }
}
