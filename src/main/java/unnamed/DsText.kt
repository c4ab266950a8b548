/*
 * Renders a DsTextModel as a Material 3 Text, using the model's string, resolved color, line limit
 * and style.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * DS text view
 */
@Composable
fun dsTextView(
    model: DsTextModel,
    modifier: Modifier = Modifier
) {
    Text(
        text = model.text,
        modifier = modifier,
        color = model.color.color(),
        maxLines = model.maxLines,
        style = model.textStyle
    )
}
