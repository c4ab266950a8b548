// Stand-in for Google Mobile Ads interstitials (com.google.android.gms.ads.interstitial): only the
// members this app calls. A load succeeds once MobileAds is initialized; a shown ad has no screen
// of its own and reports its dismissal on the main thread right after it is shown.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown."))
            return
        }
        shown = true
        // Reports dismissal at once; the real ad waits until the user closes it.
        Handler(Looper.getMainLooper()).post { callback?.onAdDismissedFullScreenContent() }
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            if (!MobileAds.isInitialized) {
                loadCallback.onAdFailedToLoad(LoadAdError(0, "Mobile Ads is not initialized."))
                return
            }
            loadCallback.onAdLoaded(InterstitialAd(adUnitId))
        }
    }
}
