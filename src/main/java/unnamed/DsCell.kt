/*
 * Renders a full-width clickable row from a DsCellModel. Its titles are laid out at the start and
 * its actions at the end, and a tap anywhere on the row calls the model's onClick through
 * onCellClick.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun dsCell(
    model: DsCellModel,
    modifier: Modifier = Modifier
) {
    val m = modifier.fillMaxWidth()
    // A null cellHeight leaves the height to the content, while a value such as 56 fixes the row
    // at 56.dp.
    val sized = model.cellHeight?.let { m.height(it.dp) } ?: m
    // With indication set to null, a press shows no visual feedback, and the remembered
    // interaction source is kept across recompositions.
    Row(
        modifier = sized.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onCellClick(model) }
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            model.titles.forEach { it.display() }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            model.actions.forEach { it.display() }
        }
    }
}

private fun onCellClick(model: DsCellModel) {
    model.onClick.invoke()
}
