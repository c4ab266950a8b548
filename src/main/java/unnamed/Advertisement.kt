/*
 * Ad provider contract: an interstitial is loaded ahead and shown with a close callback, and a
 * banner is drawn as a composable.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface Advertisement {
    fun show(onClose: () -> Unit)

    fun loadInterstitial()

    fun isAdLoaded(): Boolean

    @Composable
    fun bannerView(modifier: Modifier)
}
