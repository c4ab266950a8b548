/*
 * Loads and shows Google Mobile Ads for one activity: a banner and an interstitial. The banner
 * view is created and starts its request when the object is built, and the composable only hosts
 * that same view. The interstitial is cached in interstitialAd, and isLoading is shared by show,
 * loadInterstitial and the load callbacks so that only one request runs at a time. show displays a
 * cached ad or starts a load; once a shown ad closes or fails to show, the cache is cleared and a
 * new load begins.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.lang.ref.WeakReference

public class AdvertisementAndroid(activity: Activity) : Advertisement {
    private val context = activity.applicationContext
    /**
     * Held weakly: once the activity is gone, show and loadInterstitial return without doing
     * anything.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)

    private val bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000"
    private val interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111"

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    /**
     * Built with the application context, so the banner request starts once per instance, before
     * any composable asks for it.
     */
    private val bannerView = AdView(context).apply {
        adUnitId = bannerAdUnitId
        setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, AdSize.FULL_WIDTH))
        loadAd(AdRequest.Builder().build())
    }

    override fun show(onClose: () -> Unit) {
        // While a load is in flight, nothing is shown and onClose is not called. With no cached
        // ad, a load is started instead, so the caller must call show again later.
        if (isLoading) return
        val activity = activityRef.get() ?: return
        val ad = interstitialAd

        if (ad == null) {
            loadInterstitial()
            return
        }

        ad.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialAd = null
                    onClose()
                    loadInterstitial()
                }

                override fun onAdFailedToShowFullScreenContent(err: AdError) {
                    interstitialAd = null
                    loadInterstitial()
                }
            }

        ad.show(activity)
    }

    override fun loadInterstitial() {
        if (interstitialAd != null || isLoading) return

        val activity = activityRef.get() ?: return
        isLoading = true

        InterstitialAd.load(
            activity,
            interstitialAdUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    isLoading = false
                }

                override fun onAdFailedToLoad(e: LoadAdError) {
                    interstitialAd = null
                    isLoading = false
                }
            },
        )
    }

    override fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    @Composable
    override fun bannerView(modifier: Modifier) {
        AndroidView(
            factory = { bannerView },
            modifier = modifier,
        )
    }
}
