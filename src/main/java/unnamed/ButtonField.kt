package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

/**
 * Lays out answer buttons in rows of buttonsPerRow each; buttonsPerRow must be positive, since chunked
 * rejects zero or negative sizes.
 */
@Composable
fun buttonFieldView(
    model: QuizController,
    onChange: (LayoutCoordinates) -> Unit = {},
) {
    // A new answers list recomposes the field and rebuilds the rows.
    val answers by model.answersState.collectAsState()
    // The last row holds fewer buttons when the answer count is not a multiple of buttonsPerRow.
    val items = answers.chunked(model.buttonsPerRow)
    // Share of one button width that is left over as empty space in a row
    val emptySpacePart =
        when (model.buttonsPerRow) {
            // A single button per row takes the full width with no gap.
            1 -> 0f
            2 -> 0.1f
            else -> 0.2f
        }

    BoxWithConstraints {
        // For example, with 300dp available and buttonsPerRow 2, each button is 300 / 2.1 ≈ 142.9dp,
        // leaving about 14.3dp free.
        val buttonWidth = maxWidth / (model.buttonsPerRow + emptySpacePart)
        // onChange gets the column's coordinates after each layout pass, including when the rows
        // change.
        Column(
            Modifier
                .fillMaxWidth()
                .onGloballyPositioned(onChange),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With no answers there are no rows, and the column stays empty.
            items.forEach { rowItems ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    rowItems.forEach { item ->
                        dsButton(item, Modifier.width(buttonWidth))
                    }
                }
            }
        }
    }
}
