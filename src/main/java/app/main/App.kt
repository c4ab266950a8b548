/*
 * The App composable keeps the current screen in remembered state and draws the matching screen,
 * giving each screen's model callbacks that assign the next screen. Purchase status, tracking
 * permission and system back control come from appModule flows, collected as Compose state.
 * Premium status decides whether an ad screen comes before going home or repeating a game. Effects
 * play a sound once, leave the consent screen when tracking is allowed, and pass dark-mode changes
 * on. A home alert is drawn over the screens, and the browser is drawn after the Box.
 */
package app.main

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import di.*
import unnamed.*

/*
* Main App composable function.
* 1. Create Model
* 2. Start background coroutines
* 3. Switch between screens
* 4. States handling
* 5. Run side effects
* */

@Composable
fun App(appModule: AppContext) {
    val isPremium: Boolean by appModule.purchaseController.purchased().collectAsState()
    val trackingPermission: Boolean by appModule.trackingManager.adsAllowed().collectAsState()
    // The screen starts on Consent and leaves it only through the tracking-permission effect
    // below.
    var screen: ScreenState by remember { mutableStateOf(ScreenState.Consent) }
    val systemBackControl: Boolean by appModule.systemBackActionHandler.systemBackControlFlow().collectAsState()
    val isSystemInDarkMode: Boolean =
        isSystemInDarkTheme()
    // Without a remember key, this model is built once for the life of App, and its callbacks keep
    // writing to the same screen state.
    val mainScreenModel: MainScreenModel = remember {
        createMainScreenModel(
            appModule,
            { trainerKind: ExerciseType ->
                screen = ScreenState.Game(trainerKind = trainerKind)
            },
            { screen = ScreenState.Tutorial },
            { screen = ScreenState.Settings },
        )
    }

    // When isPremium is false, an ad screen comes between the user and the home screen;
    // otherwise they go straight home.
    fun onAdBackPressed(): Unit = run {
        screen = if (!isPremium)
            ScreenState.Ad(onClose = {
                screen = ScreenState.Home // Exit to the home screen
            })
        else ScreenState.Home
    }

    // A Unit key runs this once, when App enters composition.
    LaunchedEffect(Unit) {
        appModule.audioPlayer.play(Sound.BUTTON)
    }

    // This reruns on each permission change but only moves off Consent: false to true while on
    // Consent goes to Home, while true during a game changes nothing.
    LaunchedEffect(trackingPermission) {
        if (trackingPermission && screen == ScreenState.Consent) {
            screen = ScreenState.Home
        }
    }

    // Reruns only when the system theme flips, passing the new value to the theme manager.
    LaunchedEffect(isSystemInDarkMode) {
        appModule.themeManager.setSystemDarkMode(isDark = isSystemInDarkMode)
    }

    fun onBackPressed(): Unit = run {
        screen = if (!isPremium) {
            ScreenState.Ad(onClose = {
                screen = ScreenState.Home // Exit to the home screen
            })
        } else {
            ScreenState.Home
        }
    }

    // The back handler gets the current screen on every recomposition, and onBackPressed, which
    // applies the same premium or ad rule as onAdBackPressed.
    appModule.systemBackActionHandler.HandleSystemBack(
        paywallVisibleFlow = appModule.paywallVisibleFlow,
        tutorialShownFlow = appModule.tutorialShownFlow,
        screenState = screen,
        onBack = ::onBackPressed
    )

    Box(modifier = Modifier.fillMaxSize()) {
        when (val currentScreen = screen) {
            ScreenState.Home -> {
                // These calls run during composition, so they repeat each time this branch
                // recomposes, not once per visit.
                appModule.leaderboardController.refresh()
                appModule.analytics.track(TrackingEvent.ScreenEvent("home"))
                homeScreen(model = mainScreenModel)
            }

            is ScreenState.Tutorial -> {
                // The tutorial and game-over models are not remembered, so a
                // recomposition creates a fresh model and drops the old model's state.
                val tutorialModel: TutorialViewModel = createTutorialViewModel(appModule,
                    onClose = {
                        screen = ScreenState.Home // Return to Home
                    })
                appModule.analytics.track(TrackingEvent.ScreenEvent("tutorial"))
                tutorialScreen(model = tutorialModel)
            }

            is ScreenState.Game -> {
                // One model per Game screen, kept across recompositions; a restart sets a new Game
                // screen and so gets a new model.
                val exerciseViewModel: ExerciseViewModel = remember(currentScreen) {
                    createExerciseViewModel(
                        appModule,
                        currentScreen.trainerKind,
                        onClose = {
                            screen = ScreenState.Home
                        },
                        onRetry = {
                            screen = ScreenState.Home
                            screen = ScreenState.Game(currentScreen.trainerKind)
                        },
                        onGameFinished = {
                            screen = ScreenState.GameOver(
                                it,
                                currentScreen.trainerKind
                            )
                        }
                    )
                }
                appModule.analytics.track(TrackingEvent.ScreenEvent("game"))
                // onGameStarted is also called from composition, so it repeats whenever the Game
                // branch recomposes.
                appModule.advertisement.onGameStarted()
                GameScreen(model = exerciseViewModel)
            }


            is ScreenState.GameOver -> {
                // The remember comment above on the tutorial and game-over models covers this one
                // too; goHome reuses the ad-before-home rule.
                val gameOverModel: GameOverModel = createGameOverModel(
                    appModule,
                    currentScreen.restartTrainerKind,
                    score = currentScreen.score,
                    goHome = {
                        onAdBackPressed()
                    },
                    onRepeat = {
                        screen = if (!isPremium)
                            ScreenState.Ad(onClose = {
                                screen = ScreenState.Game(
                                    currentScreen.restartTrainerKind,
                                )
                            }) else ScreenState.Game(
                            currentScreen.restartTrainerKind
                        )
                    },
                    onSettings = {
                        screen = ScreenState.Settings
                    }
                )
                appModule.analytics.track(TrackingEvent.ScreenEvent("gameOver"))
                gameOverScreen(model = gameOverModel)
            }

            is ScreenState.Settings -> {
                val settingsViewModel: SettingsViewModel =
                    remember(currentScreen) {
                        createSettingsViewModel(appModule, onExit = {
                            screen = ScreenState.Home
                        })
                    }
                appModule.analytics.track(TrackingEvent.ScreenEvent("settings"))
                settingsScreen(model = settingsViewModel)
            }

            is ScreenState.Ad -> {
                // When an ad is available it is shown with the screen's onClose, and the countdown
                // model below gets the same onClose, so either can end the ad screen.
                if (appModule.advertisement.isAvailable())
                    appModule.advertisement.show(onAdFinished = currentScreen.onClose)
                // This is keyed on the Ad screen object, so each new Ad state gets a new countdown
                // model.
                val adScreenModel: CountdownViewModel =
                    remember(currentScreen) {
                        createCountdownViewModel(appModule, onAdFinished = currentScreen.onClose)
                    }
                appModule.analytics.track(TrackingEvent.ScreenEvent("adBack"))
                adBackScreen(model = adScreenModel)
            }

            is ScreenState.Consent -> {
                trackingBackScreen()
            }

            else -> {}
        }

        // The alert is drawn after the current screen inside the Box, so it sits on top of that
        // screen while systemBackControl is true.
        if (systemBackControl) appModule.systemBackActionHandler.showHomeAlert()
    }

    // The browser sits outside the Box and is drawn for every screen.
    appModule.browser.showBrowser()
}
