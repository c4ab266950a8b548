/*
 * Renders a clickable button from a ButtonModel, collecting its label and optional left icon as
 * state so the button recomposes whenever either flow emits. The model's width is applied to the
 * incoming modifier first; clipping, background, height and the click handler are then chained
 * onto that result.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

@Composable
fun dsButton(
    model: ButtonModel,
    modifier: Modifier = Modifier
) {
    val content by model.label.collectAsState()
    val sized = model.width.applyContentWidth(modifier)
    val corner = model.cornerSize?.dp
    val background = model.color?.color()
    val badge by model.leftIcon.collectAsState()

    // Clipping comes before the background so the fill is cut to the rounded corners; a null
    // corner size or color leaves the modifier unchanged at that step.
    val m = sized
        .let { if (corner != null) it.clip(RoundedCornerShape(corner)) else it }
        .let { if (background != null) it.background(background) else it }
        .height(model.height.value)
        .clickable(onClick = model.onClick)

    Box(m, contentAlignment = Alignment.Center) {
        // wrap-content buttons get horizontal padding around their label
        Row(
            if (model.width is ContentWidth.WrapContent) {
                // Only wrap-content buttons get horizontal padding around the label; other widths
                // take their size from applyContentWidth.
                Modifier.padding(horizontal = model.width.padding)
            } else {
                Modifier
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When an icon is present it sits to the left of the label, and both are centred in
            // the row.
            badge?.let { dsStyledIcon(it) }
            dsTextView(content)
        }
    }
}
