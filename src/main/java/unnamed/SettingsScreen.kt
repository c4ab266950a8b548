/*
 * Draws a settings screen in Compose from a SettingsViewModel. A column holds the logo, the title
 * and a scrolling list of sound, timer, theme and button rows. One Box stacks a close button, a
 * restore spinner, an error alert and a paywall popup over that column. Three StateFlows from the
 * model are collected as Compose state, so changes to restoring, error or purchase status
 * recompose the screen. Small helpers read each state's value, and the model's scope is cancelled
 * when the screen leaves composition.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColor

@Composable
fun settingsScreen(model: SettingsViewModel) {
    // collectAsState with no initial value starts from each StateFlow's current value and
    // recomposes on every new emission.
    val state: State<Boolean> = model.restoringState.collectAsState()
    val errorVisibleState: State<Boolean> = model.errorVisible.collectAsState()
    val purchasedState: State<Boolean> = model.purchaseManager.purchased().collectAsState()
    val paddingState: MutableState<Dp> = remember { mutableStateOf(0.dp) }

    // The top system-bar inset keeps the logo and the close button below the status bar, and the
    // bottom inset keeps the list clear of the navigation bar.
    val topPadding: Dp = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
    val bottomPadding: Dp = WindowInsets.systemBars.asPaddingValues().calculateBottomPadding()

    // Box draws its children in order, so the spinner, alert and paywall composed later sit on top
    // of the column and the close button.
    Box {
        Column(Modifier.fillMaxWidth().background(AppColor.BG_PRIMARY.color())) {
            logoSection(LogoPair(), spacing = topPadding)
            Spacer(Modifier.height(24.dp))
            settingsTitle()
            // Bottom padding is the inset plus readExtraPadding, so a 24dp inset with the starting
            // 0dp gives 24dp.
            Box(Modifier.fillMaxWidth().padding(bottom = bottomPadding + readExtraPadding(paddingState))) {
                LazyColumn(
                    modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    item {
                        dsCell(model.soundItem)
                    }

                    item {
                        dsCell(model.timerItem)
                    }

                    item {
                        // The cell's own 12dp and 22dp padding adds to the 10dp list spacing,
                        // giving a 22dp gap above the theme cell and 32dp below it.
                        settingsThemeCell(
                            model.appearanceSettings,
                            Modifier.padding(top = 12.dp, bottom = 22.dp)
                        )
                    }

                    // The turn-off-ads row is left out while purchaseManager.purchased() is true,
                    // and reappears if that flow emits false.
                    if (!isPurchased(purchasedState)) {
                        item {
                            dsButton(model.turnOffAdsButton)
                        }
                    }

                    item {
                        dsButton(model.restorePurchasesButton)
                    }

                    // The leaderboards row is added only when the model reports the iOS platform.
                    if (model.platformInfo == Platform.IOS) {
                        item {
                            dsButton(model.leaderboardsButton)
                        }
                    }

                    item {
                        dsButton(model.privacyPolicyButton)
                    }

                    item {
                        dsButton(model.privacyOptionsButton)
                    }

                    // Whether the terms row is listed depends on what the tracking manager returns
                    // when the list content is built.
                    if (model.trackingManager.isPrivacyOptionsRequired()) {
                        item {
                            dsButton(model.termsButton)
                        }
                    }
                }
            }
        }

        // Top padding is the status-bar inset plus 12dp, so a 24dp inset becomes 36dp, and the
        // button sits 16dp from the end edge.
        dsIconButton(
            model.closeButton,
            Modifier.align(Alignment.TopEnd).padding(
                start = 0.dp,
                top = topPadding + 12.dp,
                end = 16.dp,
                bottom = 0.dp
            )
        )

        // The green spinner covers the centre while restoringState is true.
        if (isGreenIconVisible(state)) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = AppColor.GREEN.color()
            )
        }

        // AnimatedVisibility animates the alert in and out as errorVisible flips, instead of
        // switching it abruptly.
        AnimatedVisibility(
            isErrorVisible(errorVisibleState),
            Modifier.align(Alignment.Center)
        ) {
            dsAlert(model.errorDialog)
        }

        paywallPopup(model.paywallPopupModel)
    }

    // The Unit key means recompositions never restart this effect, so model.cancelScope() runs once,
    // when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            model.cancelScope()
        }
    }
}

/**
 * Reading value during composition records the read, so the calling scope recomposes when the
 * state changes, and the three helpers below work the same way.
 */
fun isGreenIconVisible(state: State<Boolean>): Boolean {
    return state.value
}

fun isErrorVisible(state: State<Boolean>): Boolean {
    return state.value
}

fun readExtraPadding(extraPadding: MutableState<Dp>): Dp {
    return extraPadding.value
}

fun isPurchased(state: State<Boolean>): Boolean {
    return state.value
}

/**
 * Centres a bold 32sp title limited to one line.
 */
@Composable
fun settingsTitle() {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        dsTextView(
            DsTextModel(
                "Settings",
                textStyle = TextStyle(fontSize = 32.sp, fontWeight = FontWeight.Bold),
                color = AppColor.TIG_PRIMARY,
                maxLines = 1
            )
        )
    }
}
