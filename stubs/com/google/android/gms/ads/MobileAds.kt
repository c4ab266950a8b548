// Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this app calls.
// Ads come from no network: an interstitial loads once the SDK is initialized and reports its
// dismissal when shown; the banner is a plain View.
package com.google.android.gms.ads

import android.content.Context
import android.view.View

object MobileAds {
    internal var isInitialized = false
        private set
    internal var requestConfiguration = RequestConfiguration.Builder().build()
        private set

    /**
     * Only sets a flag; the real SDK initializes in the background.
     */
    fun initialize(context: Context) {
        isInitialized = true
    }

    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

class RequestConfiguration private constructor(val maxAdContentRating: String?) {
    class Builder {
        private var maxAdContentRating: String? = null

        fun setMaxAdContentRating(rating: String): Builder = apply { maxAdContentRating = rating }

        fun build() = RequestConfiguration(maxAdContentRating)
    }

    companion object {
        const val MAX_AD_CONTENT_RATING_G = "G"
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/** Width and height in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        const val FULL_WIDTH = -1

        /** A banner as wide as asked (FULL_WIDTH: the screen), 15% of the screen tall, 50 to 90 dp. */
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val screenWidth = (metrics.widthPixels / metrics.density).toInt()
            val screenHeight = metrics.heightPixels / metrics.density
            val bannerWidth = if (width == FULL_WIDTH) screenWidth else width
            return AdSize(bannerWidth, (screenHeight * 0.15f).toInt().coerceIn(50, 90))
        }
    }
}

/** The banner: a plain View that keeps its unit, size and last request. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
        private set
    var lastRequest: AdRequest? = null
        private set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    /**
     * Only records the request, where the real AdView fetches and shows an ad.
     */
    fun loadAd(request: AdRequest) {
        lastRequest = request
    }
}
