package di

import kotlinx.coroutines.flow.MutableStateFlow
import trainer.TrainerFactory
import unnamed.AppContext
import unnamed.CountdownConfiguration
import unnamed.CountdownViewModel
import unnamed.ExerciseType
import unnamed.ExerciseViewModel
import unnamed.GameOverModel
import unnamed.IconListViewModel
import unnamed.IconType
import unnamed.MainScreenModel
import unnamed.PaywallViewModel
import unnamed.PaywallViewModel2
import unnamed.SettingsStore
import unnamed.TutorialViewModel

/*
* The wiring that starts the app: each function builds one model from AppContext.
* */

fun createSettingsStore(appContext: AppContext): SettingsStore =
    SettingsStore().also { appContext.audioPlayer.setStorage(it) }

fun createTrainerFactory(appContext: AppContext): TrainerFactory = TrainerFactory(
    fileReader = appContext.fileReader,
    configuration = appContext.leaderboard.textConfig,
    audioPlayer = appContext.audioPlayer,
    appStorage = appContext.navigator
)

/** The paywall popup, shown while [visibleFlow] holds true. */
fun createPaywallViewModel(appContext: AppContext, visibleFlow: MutableStateFlow<Boolean>): PaywallViewModel2 =
    PaywallViewModel2(
        isVisibleFlow = visibleFlow,
        purchaseManager = appContext.analyticsTracker,
        browserManager = appContext.leaderboardDialogs,
        analytics = appContext.analytics,
        platform = appContext.platform
    )

/** The settings screen. */
fun createPaywallViewModel(appContext: AppContext, onExit: () -> Unit): PaywallViewModel = PaywallViewModel(
    storage = appContext.navigator,
    leaderboardManager = appContext.leaderboardController,
    purchaseManager = appContext.analyticsTracker,
    paywallPopupModel = appContext.soundState,
    browserManager = appContext.leaderboardDialogs,
    trackingManager = appContext.trackingManager,
    advertisement = appContext.advertisement,
    platformInfo = appContext.platform,
    themeManager = appContext.themeManager,
    analytics = appContext.analytics,
    onClose = onExit
)

fun createMainScreenModel(
    appContext: AppContext,
    startGame: (ExerciseType) -> Unit,
    openTutorial: () -> Unit,
    openSettings: () -> Unit,
): MainScreenModel = MainScreenModel(
    purchaseManager = appContext.analyticsTracker,
    leaderboardManager = appContext.leaderboardController,
    rateAppManager = appContext.rateAppManager,
    configuration = appContext.leaderboard,
    analytics = appContext.analytics,
    storage = appContext.navigator,
    headerModel = IconListViewModel(
        appStorage = appContext.navigator,
        purchaseManager = appContext.analyticsTracker,
        icons = appContext.leaderboard.menuItems,
        actions = mapOf(
            IconType.AD_OFF to { appContext.soundState.show() },
            IconType.RATE to { appContext.rateAppManager.openStorePage() },
            IconType.SHARE to { appContext.shareManager.perform() },
            IconType.QUESTION to openTutorial,
            IconType.SETTINGS to openSettings,
        )
    ),
    paywallPopupModel = appContext.soundState,
    startGame = startGame
)

fun createTutorialViewModel(appContext: AppContext, onClose: () -> Unit): TutorialViewModel = TutorialViewModel(
    configuration = appContext.leaderboard,
    audioPlayer = appContext.audioPlayer,
    storage = appContext.navigator,
    onTapHome = onClose
)

fun createExerciseViewModel(
    appContext: AppContext,
    trainerKind: ExerciseType,
    oncClose: () -> Unit,
    onRetry: () -> Unit,
    onGameFinished: (Long) -> Unit,
): ExerciseViewModel = ExerciseViewModel(
    trainer = appContext.activityHost.createTrainer(trainerKind),
    rewardService = appContext.audioController,
    recordString = "Record: ${appContext.navigator.getRatingRecord(trainerKind)}",
    audioPlayer = appContext.audioPlayer,
    storage = appContext.navigator,
    advertisement = appContext.advertisement,
    isPremiumFlow = appContext.analyticsTracker.purchased(),
    analytics = appContext.analytics,
    isTutorialShownFlow = appContext.themeFlow,
    paywallPopupModel = appContext.soundState,
    onTapHome = oncClose,
    onRestart = onRetry,
    onGameOver = onGameFinished
)

fun createGameOverModel(
    appContext: AppContext,
    trainerKind: ExerciseType,
    score: Long,
    goHome: () -> Unit,
    onRepeat: () -> Unit,
    onSettings: () -> Unit,
): GameOverModel = GameOverModel(
    platform = appContext.platform,
    audioPlayer = appContext.audioPlayer,
    leaderboardManager = appContext.leaderboardController,
    fireworkManager = appContext.fireworkManager,
    trainerKind = trainerKind,
    analytics = appContext.analytics,
    advertisement = appContext.advertisement,
    isPremiumFlow = appContext.analyticsTracker.purchased(),
    storage = appContext.navigator,
    score = score,
    onTapHome = goHome,
    onTapRestart = onRepeat,
    onTapShare = { appContext.shareManager.perform() },
    onTapRate = { appContext.rateAppManager.openStorePage() },
    onTapSettings = onSettings
)

fun createCountdownViewModel(appContext: AppContext, onAdFinished: () -> Unit): CountdownViewModel =
    CountdownViewModel(configuration = CountdownConfiguration(seconds = 5), onClose = onAdFinished)
