/*
 * Maps a width choice to a Compose Modifier. Each variant adds its own width rule or none, and
 * applyContentWidth picks the variant so callers never need to know which one they hold.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

sealed class ContentWidth {
    data object Expand : ContentWidth() {
        fun applyModifier(modifier: Modifier): Modifier = modifier.fillMaxWidth()
    }

    data object Controlled : ContentWidth() {
        fun applyModifier(modifier: Modifier): Modifier = modifier
    }

    /**
     * Width is private, so callers outside this class can only apply it through applyModifier,
     * never read it.
     */
    data class Fixed(private val width: Dp) : ContentWidth() {
        fun applyModifier(modifier: Modifier): Modifier = modifier.width(width)
    }

    data class WrapContent(val padding: Dp) : ContentWidth() {
        fun applyModifier(modifier: Modifier): Modifier = modifier.wrapContentWidth()
    }

    /**
     * Smart casts on this send each branch to that variant's own applyModifier. Controlled returns
     * the modifier untouched, so the width comes only from whatever the caller chains on.
     */
    fun applyContentWidth(modifier: Modifier): Modifier = when (this) {
        is Expand -> applyModifier(modifier)
        is WrapContent -> applyModifier(modifier)
        is Fixed -> applyModifier(modifier)
        is Controlled -> applyModifier(modifier)
        else -> modifier
    }
}
