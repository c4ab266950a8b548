/*
 * Draws a divider as a sized, filled Box with no drawing code. It reads its colour through
 * color(), so it recomposes when the theme changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A full-width line of the spec's thickness and colour.
 */
@Composable
fun dsDivider(model: DividerSpec = DividerSpec(), modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so padding it carries insets the line instead of adding
    // to its size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(model.thickness)
            .background(model.color.color())
    )
}
