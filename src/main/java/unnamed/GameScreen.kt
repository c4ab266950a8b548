/*
 * Renders one ExerciseViewModel. Three of its flows are collected as Compose state, so a change in
 * tutorial, timer dialog or premium status redraws the screen. The column lays out the game inside
 * the system-bar insets. The overlays come after it in the outer Box, so each one draws above
 * everything before it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColor
import theme.AppSize

/**
 * The game: HUD, question and answer buttons, with the ad banner below them unless premium. The
 * trainer's tutorial, the timer dialog and the paywall popup are drawn over them in that order.
 */
@Composable
fun GameScreen(model: ExerciseViewModel) {
    val isTutorialShown by model.isTutorialShownFlow.collectAsState()
    val isTimerDialogVisible by model.timerDialogVisible.collectAsState()
    val isPremium by model.isPremiumFlow.collectAsState()
    // These are read on each composition so the content clears the status and navigation bars. The
    // 16 dp margins are added on top of them.
    val insets = WindowInsets.systemBars.asPaddingValues()

    Box(Modifier.fillMaxSize().background(AppColor.BG_PRIMARY.color())) {
        Column(
            Modifier.fillMaxSize().padding(
                start = 16.dp,
                top = insets.calculateTopPadding() + 16.dp,
                end = 16.dp,
                bottom = insets.calculateBottomPadding() + 16.dp,
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            hudFieldView(model.hudModel)
            // weight(1f) gives the question all the height that the HUD, the buttons and the
            // banner leave, and it centres the question there. This keeps the buttons pinned low.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                subjectFieldView(model.subjectModel)
            }
            buttonFieldView(model.answerButtons)
            // isPremium is collected state, so the banner disappears on the recomposition after a
            // purchase.
            if (!isPremium) {
                model.advertisement.bannerView(
                    modifier = Modifier.fillMaxWidth().height(AppSize.XXL.dp),
                    bannerHeight = 0f,
                    onClose = model::onAdBannerClosed,
                )
            }
        }
        if (isTutorialShown) {
            specificTutorial(model.tutorialPrompt)
        }
        if (isTimerDialogVisible) {
            dsAlert(model.restartDialog)
        }
        // There is no visibility check here; the popup's model carries its own visibility flow.
        paywallPopup(model.paywallPopupModel)
    }

    // A new model or leaving the screen ends the old model's game and its coroutines.
    DisposableEffect(model) {
        onDispose { model.stopSession() }
    }
}
