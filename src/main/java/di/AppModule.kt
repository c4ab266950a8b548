/*
 * Builds the app's screen models from the shared AppContext. Every factory takes its services from
 * the context and receives navigation as plain callbacks. Several objects are handed to many
 * models: settingsStore, purchaseController, paywallPopup and analytics. Premium state and the
 * paywall's visibility therefore come from one place for every screen. createSettingsStore gives
 * the new store to the audio player as it is built, so the store's sound setting can decide
 * whether sounds play.
 */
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
import unnamed.SettingsViewModel
import unnamed.PaywallPopupModel
import unnamed.SettingsStore
import unnamed.TutorialViewModel

/*
* The wiring that starts the app: each function builds one model from AppContext.
* */

fun createSettingsStore(appContext: AppContext): SettingsStore =
    SettingsStore().also { appContext.audioPlayer.setStorage(it) }

/**
 * One factory serves every trainer kind. createExerciseViewModel asks it for a trainer per game.
 * Each trainer reads its questions through fileReader and uses the shared game configuration,
 * audio player and store.
 */
fun createTrainerFactory(appContext: AppContext): TrainerFactory = TrainerFactory(
    fileReader = appContext.fileReader,
    configuration = appContext.appConfiguration.gameConfiguration,
    audioPlayer = appContext.audioPlayer,
    appStorage = appContext.settingsStore
)

/** The paywall popup, shown while [visibleFlow] holds true. */
fun createPaywallPopupModel(appContext: AppContext, visibleFlow: MutableStateFlow<Boolean>): PaywallPopupModel =
    PaywallPopupModel(
        isVisibleFlow = visibleFlow,
        purchaseManager = appContext.purchaseController,
        browserManager = appContext.browser,
        analytics = appContext.analytics,
        platform = appContext.platform
    )

/** The settings screen. */
fun createSettingsViewModel(appContext: AppContext, onExit: () -> Unit): SettingsViewModel = SettingsViewModel(
    storage = appContext.settingsStore,
    leaderboardManager = appContext.leaderboardController,
    purchaseManager = appContext.purchaseController,
    paywallPopupModel = appContext.paywallPopup,
    browserManager = appContext.browser,
    trackingManager = appContext.trackingManager,
    advertisement = appContext.advertisement,
    platformInfo = appContext.platform,
    themeManager = appContext.themeManager,
    analytics = appContext.analytics,
    onClose = onExit
)

/**
 * The header shows appConfiguration.menuItems. The actions map says what a tap on each icon type
 * does: AD_OFF, RATE and SHARE call the context's services, and QUESTION and SETTINGS call the
 * navigation callbacks. The paywall model passed below is the same one the AD_OFF action shows.
 */
fun createMainScreenModel(
    appContext: AppContext,
    startGame: (ExerciseType) -> Unit,
    openTutorial: () -> Unit,
    openSettings: () -> Unit,
): MainScreenModel = MainScreenModel(
    purchaseManager = appContext.purchaseController,
    leaderboardManager = appContext.leaderboardController,
    rateAppManager = appContext.rateAppManager,
    configuration = appContext.appConfiguration,
    analytics = appContext.analytics,
    storage = appContext.settingsStore,
    headerModel = IconListViewModel(
        appStorage = appContext.settingsStore,
        purchaseManager = appContext.purchaseController,
        icons = appContext.appConfiguration.menuItems,
        actions = mapOf(
            IconType.AD_OFF to { appContext.paywallPopup.show() },
            IconType.RATE to { appContext.rateAppManager.openStorePage() },
            IconType.SHARE to { appContext.shareManager.perform() },
            IconType.QUESTION to openTutorial,
            IconType.SETTINGS to openSettings,
        )
    ),
    paywallPopupModel = appContext.paywallPopup,
    startGame = startGame
)

/**
 * onClose becomes the tutorial's home tap. Audio and store are the context's shared instances.
 */
fun createTutorialViewModel(appContext: AppContext, onClose: () -> Unit): TutorialViewModel = TutorialViewModel(
    configuration = appContext.appConfiguration,
    audioPlayer = appContext.audioPlayer,
    storage = appContext.settingsStore,
    onTapHome = onClose
)

/**
 * Each call asks the factory for a trainer of trainerKind. recordString is fixed when the model is
 * built: with a stored record of 42 it reads "Record: 42", and it keeps that text for the model's
 * life. isPremiumFlow is the live purchased() flow, and GameScreen collects it, so a purchase
 * during the game drops the banner.
 */
fun createExerciseViewModel(
    appContext: AppContext,
    trainerKind: ExerciseType,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onGameFinished: (Long) -> Unit,
): ExerciseViewModel = ExerciseViewModel(
    trainer = appContext.trainerFactory.createTrainer(trainerKind),
    progressController = appContext.progressController,
    recordString = "Record: ${appContext.settingsStore.getRatingRecord(trainerKind)}",
    audioPlayer = appContext.audioPlayer,
    storage = appContext.settingsStore,
    advertisement = appContext.advertisement,
    isPremiumFlow = appContext.purchaseController.purchased(),
    analytics = appContext.analytics,
    isTutorialShownFlow = appContext.tutorialShownFlow,
    paywallPopupModel = appContext.paywallPopup,
    onTapHome = onClose,
    onRestart = onRetry,
    onGameOver = onGameFinished
)

/**
 * score is the Long that onGameFinished delivers in createExerciseViewModel. Share and rate taps
 * call the context's services directly. Only home, restart and settings go back through the
 * caller's callbacks.
 */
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
    isPremiumFlow = appContext.purchaseController.purchased(),
    storage = appContext.settingsStore,
    score = score,
    onTapHome = goHome,
    onTapRestart = onRepeat,
    onTapShare = { appContext.shareManager.perform() },
    onTapRate = { appContext.rateAppManager.openStorePage() },
    onTapSettings = onSettings
)

/**
 * The countdown length is set to five seconds here. onAdFinished becomes the countdown's onClose.
 */
fun createCountdownViewModel(appContext: AppContext, onAdFinished: () -> Unit): CountdownViewModel =
    CountdownViewModel(configuration = CountdownConfiguration(seconds = 5), onClose = onAdFinished)
