package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A filled backdrop as wide and tall as the style's radius; with corners of that radius it is a
 * circle.
 */
@Composable
fun dsBackgroundView(model: ShapeStyle, modifier: Modifier = Modifier) {
    // For example, a radius of 12 gives a 12dp square whose corners are clamped to 6dp, so it
    // draws as a circle.
    Box(
        modifier = modifier
            .size(model.cornerRadius.dp)
            .background(model.color.color(), RoundedCornerShape(model.cornerRadius.dp))
    )
}
