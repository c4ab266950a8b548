/*
 * Draws a 28dp circular radio button whose selection comes from the model's StateFlow, collected
 * as Compose state so each new value recomposes and redraws it. The outline is green when selected
 * and the secondary color otherwise, and a green dot is drawn inside only while selected. Without
 * an onClick the circle only displays state; with one it becomes selectable, with a bounded ripple
 * and the RadioButton accessibility role.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import theme.AppColor

@Composable
fun dsRadioButton(
    model: RadioButtonModel,
    modifier: Modifier = Modifier
) {

    val selected = model.value.collectAsState()
    val onClick = model.onClick
    val selectedColor: Color = AppColor.GREEN.color()
    val unselectedColor: Color = AppColor.TIG_SECONDARY.color()

    val radioColor = if (isSelected(selected)) {
        selectedColor
    } else {
        unselectedColor
    }
    val density = LocalDensity.current
    val circleSize = 28.dp
    // Canvas draws in pixels, so dp sizes are converted with the current density; at density 2 the
    // stroke is 4px.
    val strokeWidth = with(density) { 2.dp.toPx() }
    // Half the 18dp dot diameter, so at density 2 this is 36px / 2 = 18px.
    val innerRadius = with(density) { 18.dp.toPx() } / 2

    // The clip comes before selectable, so the ripple is drawn inside the circle rather than the
    // square bounds.
    val circleModifier = modifier.size(circleSize).clip(CircleShape)

    Box(
        modifier = if (onClick == null) {
            circleModifier
        } else {
            circleModifier.selectable(
                selected = isSelected(selected),
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                role = Role.RadioButton,
                onClick = onClick
            )
        },
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            drawRadioCircle(
                strokeWidth = strokeWidth,
                outerColor = radioColor,
                innerColor = selectedColor,
                innerRadius = innerRadius,
                selected
            )
        }
    }
}

private fun isSelected(selected: State<Boolean>) = selected.value

private fun DrawScope.drawRadioCircle(
    strokeWidth: Float,
    outerColor: Color,
    innerColor: Color,
    innerRadius: Float,
    selected: State<Boolean>
) {
    // A stroke is centred on its path, so half the stroke width is subtracted to keep it inside
    // the box: at density 2 the box is 56px and the stroke 4px, giving a radius of 28 − 2 = 26px
    // and an outer edge at exactly 28px.
    drawCircle(
        color = outerColor,
        radius = size.minDimension / 2 - strokeWidth / 2,
        style = Stroke(width = strokeWidth)
    )

    // The State is read during drawing, so a changed value also updates the dot.
    if (isSelected(selected)) {
        drawCircle(
            color = innerColor,
            radius = innerRadius
        )
    }
}
