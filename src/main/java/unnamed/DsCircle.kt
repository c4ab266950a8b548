package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

@Composable
public fun dsCircle(
    model: CircleModel,
    modifier: Modifier = Modifier
) {
    // Size is applied before clipping, so the circle's diameter is model.size.dp and the
    // background is cut to the circle.
    Box(
        modifier = modifier
            .size(model.size.dp)
            .clip(CircleShape)
            .background(model.color.color()),
    )
}
