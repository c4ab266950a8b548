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
    model: ToolbarButton,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = model.onClick,
        modifier =
        modifier
            .size(model.size)
            .then(
                if (model.textStyle != null) {
                    // Background and clip share one corner radius, so the clipped content and the
                    // fill have the same rounded outline.
                    val color = model.textStyle.color.color()
                    val cornerRadius = model.textStyle.cornerRadius.dp
                    Modifier
                        .background(
                            color,
                            RoundedCornerShape(cornerRadius),
                        )
                        .clip(RoundedCornerShape(cornerRadius))
                } else {
                    // Without a text style the button keeps its size but gets no background or
                    // clip.
                    Modifier
                },
            ),
        enabled = model.enabled,
    ) {
        dsStyledIcon(model.icon)
    }
}
