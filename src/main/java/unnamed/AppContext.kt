/*
 * Assembles the app's shared services from the platform objects passed to the constructor and
 * exposes them as properties on one instance. Kotlin runs property initializers top to bottom, so
 * each property may use only those declared above it. This matters most for the factories that
 * receive this while construction is still under way. The init block runs last and publishes the
 * finished themeManager globally.
 */
package unnamed

import di.createPaywallPopupModel
import di.createSettingsStore
import di.createTrainerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import share.ShareManager
import trainer.TrainerFactory

class AppContext(
    val platform: Platform,
             val audioPlayer: AudioPlayer,
             val fireworkManager: FireworkManager,
             val rateAppManager: RateAppManager,
             val shareManager: ShareManager,
             val analytics: Analytics,
             val trackingManager: TrackingManager,
             val advertisement: AdvertisementView,
             platformThemeManager: ThemeProvider,
             leaderboardPerformer: LeaderboardService,
             val systemBackActionHandler: SystemBackActionHandler,
    platformFileReader: PlatformFileReader) {

    val purchaseController: PurchaseManager = PurchaseController(analytics)

    val fileReader = FileReadDelegate(platformFileReader)

    /**
     * At this point only the constructor properties, purchaseController and fileReader are set, so
     * this factory must not read any later property through this.
     */
    val settingsStore: SettingsStore = createSettingsStore(this)

    val appConfiguration = AppConfiguration()
    /**
     * settingsStore and appConfiguration exist here, but leaderboardController, themeManager,
     * paywallPopup and progressController are still null.
     */
    val trainerFactory: TrainerFactory = createTrainerFactory(this)

    /**
     * Needs settingsStore and appConfiguration already built, which their declaration order guarantees.
     */
    val leaderboardController: LeaderboardManager = LeaderboardManager(
        appConfiguration,
        leaderboardPerformer,
        settingsStore
    )
    val browser = BrowserManager(appConfiguration)

    val themeManager = ThemeManager(
        platformThemeManager,
        settingsStore
    )

    /**
     * Starts false and is declared before paywallPopup, so the popup model receives this same
     * flow.
     */
    val paywallVisibleFlow = MutableStateFlow(false)

    val paywallPopup: PaywallPopupModel = createPaywallPopupModel(
        this,
        paywallVisibleFlow
    )

    val tutorialShownFlow = MutableStateFlow(false)

    val progressController: ProgressController = ProgressController(audioPlayer, settingsStore)

    init {
        // Every property initializer has already run, so the holder gets a fully built
        // themeManager; each new AppContext replaces the holder's value.
        ThemeManagerHolder.themeManager = themeManager
    }
}
