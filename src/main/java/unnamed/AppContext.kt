package unnamed

import di.createPaywallViewModel
import di.createSettingsStore
import di.createTrainerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import share.ShareManager
import trainer.TrainerFactory

/**
 * Holds the app-wide services; properties initialize top to bottom, so each one may only read
 * properties declared above it.
 */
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

    val analyticsTracker: AnalyticsTracker = PurchaseController(analytics)

    val fileReader = FileReadDelegate(platformFileReader)

    /**
     * Built from this instance while construction is still running, so it must not read properties
     * declared below.
     */
    val navigator: SettingsStore = createSettingsStore(this)

    val leaderboard = AppConfiguration()
    val activityHost: TrainerFactory = createTrainerFactory(this)

    /**
     * Needs navigator and leaderboard already built, which their declaration order guarantees.
     */
    val leaderboardController: LeaderboardManager = LeaderboardManager(
        leaderboard,
        leaderboardPerformer,
        navigator
    )
    val leaderboardDialogs = BrowserManager(leaderboard)

    val themeManager = ThemeManager(
        platformThemeManager,
        navigator
    )

    val soundFlow = MutableStateFlow(false)

    val soundState: PaywallViewModel2 = createPaywallViewModel(
        this,
        soundFlow
    )

    val themeFlow = MutableStateFlow(false)

    val audioController: ProgressController = ProgressController(audioPlayer, navigator)

    init {
        // Publishes the theme manager globally; it is set only after every property above it
        // exists.
        ThemeManagerHolder.themeManager = themeManager
    }
}
