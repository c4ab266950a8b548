/*
 * Builds a game heads-up bar. The model's score, paused and hint flows are collected as Compose
 * state, so each emission recomposes the bar. The hint flag picks the blinking help button over
 * the pause button and drives the pointing hand, which animates on its own. The model's storage
 * timer setting chooses the bar height and the bottom content: timer and attempts buttons with a
 * restart and play-or-question row, or a progress bar. A HudModelDisposable clears the model's
 * state when the view leaves composition or the model changes.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import resources.Res
import resources.hand
import theme.AppColor

// Pointing hand that slides in and fades in when visible, and slides out and fades out otherwise.
@Composable
fun hand(visible: Boolean, modifier: Modifier = Modifier) {
    // Needed to turn the dp offset into pixels, because graphicsLayer translation is in pixels.
    val density = LocalDensity.current
    // Serves as both the image width and the hidden slide distance, so a hidden hand sits one full
    // width left of its resting place.
    val amplitude = 43.dp
    // Kept as a plain dp float, for example -43f when hidden, and converted to pixels at draw time
    // below.
    val handOffset = animateFloatAsState(
        targetValue = if (visible) 0f else -amplitude.value,
        animationSpec = tween(
            durationMillis = if (visible) 500 else 300
        )
    )
    // Uses the same durations as the offset, so slide and fade end together: 500 ms in, 300 ms
    // out.
    val handAlpha = animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (visible) 500 else 300
        )
    )
    Image(
        painter = painterResource(Res.drawable.hand),
        contentDescription = null,
        modifier = modifier
            .size(
                width = amplitude,
                height = 60.dp
            )
            .offset(
                x = (-4).dp,
                y = 6.dp
            )
            .graphicsLayer {
                // The animated values are read inside the layer block, so each frame updates only
                // the layer and does not recompose.
                translationX = with(density) { handOffset.value.dp.toPx() }
                // With the 43 by 60 dp size, the pivot for this quarter turn lies about 12.9 dp
                // across and 4.8 dp down.
                rotationZ = 90f
                transformOrigin = TransformOrigin(0.3f, 0.08f)
                alpha = handAlpha.value
                // Lets the rotated hand draw outside its own bounds.
                clip = false
            },
        colorFilter = ColorFilter.tint(AppColor.ORANGE.color())
    )
}

@Composable
fun hudFieldView(model: HudModel, onLayout: (LayoutCoordinates) -> Unit = {}) {
    val displayState by model.scoreState.collectAsState()
    val isPaused by model.getIsPausedFlow().collectAsState()
    val hintShown by model.isHintShown.collectAsState()
    // Runs even when no hint is shown, and blinkAlpha is used only by the help button.
    val transition = rememberInfiniteTransition(label = "helpBlink")
    // Fades from 1 to 0 over 500 ms and back again, so one blink cycle lasts one second.
    val blinkAlpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 500,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alphaAnim"
    )

    // Keyed on the model, so a new model clears the old one's state before the new effect starts.
    DisposableEffect(model) {
        HudModelDisposable(model)
    }

    // The extra 10 dp when the timer is on makes room for the bottom row of buttons in place of
    // the progress bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (model.storage.isTimerOn()) 104.dp else 94.dp)
            .onGloballyPositioned(onLayout)
    ) {
        dsIconButton(
            model = model.homeButton,
            modifier = Modifier.align(Alignment.TopStart)
        )
        // While the hint is shown the button blinks and the hand points at it
        if (hintShown) {
            dsIconButton(
                model = model.helpButton,
                modifier = Modifier.align(Alignment.TopEnd).alpha(blinkAlpha)
            )
        } else {
            dsIconButton(
                model = model.pauseButton,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
        // Composed even when the hint is off so it can animate out, and placed after the button so
        // it draws on top.
        hand(hintShown, Modifier.align(Alignment.TopEnd))
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The score comes from the collected flow, while the record text model is passed
            // directly.
            dsTextView(displayState)
            dsTextView(model.recordText)
        }

        // Reads the same setting as the height above, so the bottom row only appears when the
        // taller bar makes room for it.
        if (model.storage.isTimerOn()) {
            dsButton(
                model = model.timerText,
                modifier = Modifier.align(Alignment.BottomStart)
            )
            dsButton(
                model = model.attemptsText,
                modifier = Modifier.align(Alignment.BottomEnd)
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp)
            ) {
                dsIconButton(
                    model = model.restartButton
                )
                Spacer(Modifier.width(48.dp))
                // While paused the play button takes the place of the question button.
                if (isPaused) {
                    dsIconButton(
                        model = model.playButton
                    )
                } else {
                    dsIconButton(
                        model = model.questionButton
                    )
                }
            }
        } else {
            // Shown instead of the timer row when the timer is off.
            dsProgressBar(
                model = model.progressBar,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
