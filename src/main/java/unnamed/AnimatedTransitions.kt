/*
 * Wraps Compose AnimatedVisibility in two fixed transitions, a fade and a vertical slide. Each
 * shows or hides content as the visible flag changes between recompositions. Once its exit
 * animation ends, the content leaves composition.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared animation utilities wrapping AnimatedVisibility with fixed transitions.
 */
object AnimatedTransitions {
    /**
     * The fade has separate enter and exit durations, both 300 ms by default.
     */
    @Composable
    internal fun animateFade(
        visible: Boolean,
        modifier: Modifier = Modifier,
        enterDurationMillis: Int = 300,
        exitDurationMillis: Int = 300,
        content: @Composable () -> Unit
    ) {
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(
                tween(durationMillis = enterDurationMillis)
            ),
            exit = fadeOut(
                tween(durationMillis = exitDurationMillis)
            ),
            content = { content() }
        )
    }

    @Composable
    internal fun animateSlide(
        visible: Boolean,
        modifier: Modifier = Modifier,
        durationMillis: Int = 500,
        content: @Composable () -> Unit
    ) {
        // One durationMillis value (default 500) times both directions.
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = slideInVertically(
                tween(durationMillis),
                { it }
            ),
            exit = slideOutVertically(
                tween(durationMillis = durationMillis),
                { it }
            ),
            content = { content() }
        )
    }
}
