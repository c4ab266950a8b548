/*
 * Shows a full-screen ad backdrop: a centred image that follows the theme and, at the top end, a
 * countdown circle with its text that becomes a close button once the model reports finished. Both
 * the image and the control fade in together from transparent over one second, driven by one
 * shared Animatable. The model's countdownText and finished flows and the theme manager's
 * dark-mode flow are collected as Compose state, so any change recomposes the screen.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import resources.Res
import resources.ad_back_dark
import resources.ad_back_light
import theme.AppColor

@Composable
fun adBackScreen(model: CountdownViewModel) {
    val insetsPadding = WindowInsets.statusBars.asPaddingValues()
    // Remembered so that recomposition keeps the same Animatable, which means the fade is not
    // reset to 0.
    val alpha = remember { Animatable(0f) }
    val isDarkMode by ThemeManagerHolder.themeManager.isDarkFlow.collectAsState()
    val countdownText by model.countdownText.collectAsState()
    val finished by model.finished.collectAsState()
    // Fade the artwork and the controls in once
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this only when the screen enters composition, so the 1000 ms
        // fade to full opacity happens once per entry.
        launch {
            alpha.animateTo(1f, tween(1000))
        }
    }
    // Keyed on model, so cancelCountdown runs when the screen leaves composition or when a
    // different model is passed in.
    DisposableEffect(model) {
        onDispose {
            model.cancelCountdown()
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(AppColor.BG_AD.color())
    ) {
        Image(
            painter = painterResource(if (isDarkMode) Res.drawable.ad_back_dark else Res.drawable.ad_back_light),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
                .fillMaxWidth(0.618f)
                .graphicsLayer { this.alpha = alpha.value }
        )
        Box(
            modifier = Modifier.align(Alignment.TopEnd)
                .padding(top = insetsPadding.calculateTopPadding() + 24.dp, end = 24.dp)
                .graphicsLayer { this.alpha = alpha.value }
        ) {
            // Only one branch shows at a time: the close button replaces the countdown entirely.
            if (finished) {
                dsIconButton(model.closeButton, Modifier.align(Alignment.Center))
            }else{
                dsCircle(model.countdownCircle, Modifier.align(Alignment.Center))
                // Drawn after the circle in the same Box, so the text sits on top of it, centred.
                dsTextView(countdownText, Modifier.align(Alignment.Center))
            }
        }
    }
}
