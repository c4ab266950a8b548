/*
 * Draws an icon button sized from the model, with click handling, enabled state and icon taken
 * from the model, and an optional rounded, coloured background when the model has a background
 * shape.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

@Composable
fun dsIconButton(
    model: IconButtonModel,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = model.onClick,
        modifier =
        modifier
            .size(model.size)
            .then(
                if (model.backgroundShape != null) {
                    val color = model.backgroundShape.color.color()
                    // One corner radius feeds both background and clip, so the fill and the
                    // clipped content share the same outline.
                    val cornerRadius = model.backgroundShape.cornerRadius.dp
                    Modifier
                        .background(
                            color,
                            RoundedCornerShape(cornerRadius),
                        )
                        .clip(RoundedCornerShape(cornerRadius))
                } else {
                    // Without a background shape the button keeps its size but gets no background or
                    // clip.
                    Modifier
                },
            ),
        enabled = model.enabled,
    ) {
        dsStyledIcon(model.icon)
    }
}
