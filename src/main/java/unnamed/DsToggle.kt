/*
 * Draws a pill-shaped switch whose track colour and thumb position animate from the model's value
 * flow. A tap only calls the model's onClick, so the model must update the value for the thumb to
 * move.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import theme.AppColor

@Composable
fun dsToggle(
    model: ToggleModel,
    modifier: Modifier = Modifier
) {
    val isChecked by model.value.collectAsState()
    val padding = 2.dp
    val thumbSize = 24.dp
    // The track is two thumbs wide, 48dp by 28dp, so the area inside the padding is 44dp by 24dp.
    val width = thumbSize * 2
    val height = thumbSize + padding * 2

    // Anything other than true, including null, gives the unchecked colour and the left thumb
    // position.
    val backgroundColor by animateColorAsState(
        targetValue = if (isChecked == true) AppColor.GREEN.color() else AppColor.TIG_TERTIARY.color(),
        label = "trackColor"
    )

    // When checked, the offset is (48 - 24) - 4 = 20dp, so the thumb's right edge lands at 44dp,
    // flush with the inner area's end.
    val thumbOffset by animateDpAsState(
        targetValue = if (isChecked == true) (width - thumbSize) - padding * 2 else 0.dp,
        label = "thumbOffset"
    )

    // Clickable comes before padding, so taps anywhere on the track count. Without onClick the
    // track has no click handling and no Switch role.
    Box(
        modifier = modifier
            .size(width, height)
            .clip(RoundedCornerShape(50))
            .background(backgroundColor)
            .let { base ->
                // Only clickable when the model provides an action
                model.onClick?.let { onClick -> base.clickable(role = Role.Switch) { onClick() } } ?: base
            }
            .padding(padding),
    ) {
        // Sliding thumb
        Box(
            modifier = Modifier
                .size(thumbSize)
                .offset(x = thumbOffset)
                .background(AppColor.TIG_INVERTED.color(), CircleShape)
        )
    }
}
