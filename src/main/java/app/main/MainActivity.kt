/*
 * Starts the Android app. The activity configures purchases and builds one AppContext from the
 * Android implementations of the platform services. It then asks for ad consent and sets the
 * Compose content to App with that context. The consent manager is built before the context and
 * passed into it, so App holds the same AdConsentManager whose requestConsent call runs here.
 */
package app.main

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import theme.AppColor
import unnamed.AdConsentManager
import unnamed.AdvertisementAndroid
import unnamed.AdvertisementView
import unnamed.AnalyticsEventLogger
import unnamed.AppContext
import unnamed.AssetJsonLoader
import unnamed.AudioPlayerAndroid
import unnamed.FireworkManagerAndroid
import unnamed.InAppReviewHelper
import unnamed.Platform
import unnamed.PlatformFileReader
import unnamed.PlayGamesService
import unnamed.ShareAppAction
import unnamed.SystemBackActionHandlerAndroid
import unnamed.SystemThemeProvider
import unnamed.configurePurchases

/**
 * The start: builds AppContext with the Android classes, starts the consent request and the
 * purchases configuration, and shows App.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs first in onCreate, before the context exists and before consent is asked.
        configurePurchases()
        val trackingManager = AdConsentManager(this)
        val appContext = createAppContext(this, trackingManager)
        // Runs after createAppContext, on the same instance the context keeps as trackingManager.
        trackingManager.requestConsent()
        // The theme's primary background fills the window, so no screen shows the window behind.
        setContent { Box(Modifier.fillMaxSize().background(AppColor.BG_PRIMARY.color())) { App(appContext) } }
    }
}

/**
 * Each call makes new Android service objects bound to activity. platformFileReader defaults to
 * AssetJsonLoader, and a caller can pass another reader in its place.
 */
fun createAppContext(
    activity: Activity,
    trackingManager: AdConsentManager,
    platformFileReader: PlatformFileReader = AssetJsonLoader(activity),
): AppContext = AppContext(
    platform = Platform.ANDROID,
    audioPlayer = AudioPlayerAndroid(activity),
    fireworkManager = FireworkManagerAndroid(),
    rateAppManager = InAppReviewHelper(activity),
    shareManager = ShareAppAction(activity),
    analytics = AnalyticsEventLogger(),
    trackingManager = trackingManager,
    advertisement = AdvertisementView(AdvertisementAndroid(activity)),
    platformThemeManager = SystemThemeProvider(activity),
    leaderboardPerformer = PlayGamesService(activity),
    systemBackActionHandler = SystemBackActionHandlerAndroid(),
    platformFileReader = platformFileReader
)
