/*
 * Shows an advertisement banner area and forwards interstitial calls to the injected
 * Advertisement. bannerView stacks a backdrop, built by background, under the platform banner,
 * which is padded at the bottom by bannerHeight. The backdrop centers a row of text, then an icon
 * chosen from AppState.current.isOpen, then text again. A tappable close button in the top-end
 * corner calls onClose. show, isAvailable, load and onGameStarted only delegate to the platform
 * object.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import resources.Res
import resources.ad_icon_closed
import resources.ad_icon_open
import theme.AppColor
import theme.AppSize

class AdvertisementView(
    private val platformAdvertisement: Advertisement
){
    /**
     * One model is shared by both adText calls in the row, so any change to it shows on both sides
     * of the icon.
     */
    private val adTextView: DsTextModel = DsTextModel(
        text = "",
        textStyle = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        ),
        color = AppColor.TIG_INVERTED,
        maxLines = 1
    )

    @Composable
    private fun adText()= Box(contentAlignment = Alignment.TopStart, modifier = Modifier){
        dsTextView(
            model = adTextView,
            modifier = Modifier.align(Alignment.Center)
        )
    }

    @Composable
    private fun background(onClose: () -> Unit) {
        // Collecting the flow as state makes background recompose when isOpen changes, which swaps
        // the icon chosen below.
        val isOpen by AppState.current.isOpen.collectAsState()
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.fillMaxSize().background(color = AppColor.BG_AD.color()
            )
        ){
            // Row takes 0.618 of the available height, centered
            val maxFitHeight = Modifier.fillMaxWidth().fillMaxHeight(0.618f).align(Alignment.Center)
            Row(
                modifier = maxFitHeight,
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ){
                adText()
                val icon = if (isOpen) Res.drawable.ad_icon_open else Res.drawable.ad_icon_closed
                Image(
                    painter = painterResource(icon),
                    contentDescription = null
                )
                adText()
            }
            val closeButtonModifier = Modifier.padding(16.dp)
            // Close button reacts to taps without a visual indication
            Box(
                modifier = closeButtonModifier.align(Alignment.TopEnd).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClose() },
                contentAlignment = Alignment.TopStart){
                // Drawn before the icon, so the shaped background sits underneath it inside the
                // close button box.
                dsBackgroundView(
                    model = ShapeStyle(AppColor.BG_PRIMARY, AppSize.LT)
                )
                dsStyledIcon(
                    model = StyledIconModel(
                        type = IconType.CLOSE,
                        color = AppColor.BG_INVERTED,
                        size = AppSize.ST
                    ),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }

    @Composable
    fun bannerView(
        modifier: Modifier = Modifier,
        bannerHeight: Float,
        onClose: () -> Unit = {}
    ) = Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ){
        // Box draws later children on top, so the platform banner is drawn over this backdrop.
        background(onClose = onClose)
        // Bottom padding keeps the platform banner's area clear of the last bannerHeight dp; with
        // bannerHeight 50 its area ends 50 dp above the bottom, where only the backdrop lies.
        platformAdvertisement.bannerView(
            modifier = Modifier.fillMaxSize().padding(
                bottom = bannerHeight.dp
            )
        )
    }

    /**
     * onAdFinished is passed through unchanged, and the platform Advertisement decides when it
     * runs.
     */
    fun show(onAdFinished: () -> Unit) = platformAdvertisement.show(onAdFinished)

    /**
     * Reports the platform's isAdLoaded, so callers can check it after load and before show.
     */
    fun isAvailable() = platformAdvertisement.isAdLoaded()

    fun load() = platformAdvertisement.loadInterstitial()

    /**
     * Loads an interstitial while the game runs, so one can be ready when it ends.
     */
    fun onGameStarted() = load()
}
