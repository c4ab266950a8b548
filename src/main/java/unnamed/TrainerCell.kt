/*
 * Draws one practice row with the title and an optional subtitle stacked at the start. At the end
 * it shows either the score text or, when the score flow holds null, the model's icon. The row
 * tells its model when it enters and leaves composition, and it forwards clicks only when the
 * model allows them.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Trainer cell
 */
@Composable
fun trainerCell(
    model: PracticeItem
) {
    val mainTextState = model.scoreText.collectAsState()
    // Keyed on Unit, so onAppear runs once per entry into composition and onDisappear runs on
    // removal, not on each recomposition.
    DisposableEffect(Unit) {
        model.onAppear()
        onDispose {
            model.onDisappear()
        }
    }
    var modifier = Modifier.fillMaxWidth()
    // A non-clickable row gets no click handler or click semantics at all.
    if (model.isClickable) {
        modifier = modifier.clickable {
            model.onTrainerClicked()
        }
    }
    modifier = modifier
        .background(
            model.backgroundColor.color(),
            RoundedCornerShape(model.cornerRadius.dp)
        )
    // Padding is applied after the background, so it insets the content inside the colored shape;
    // the start inset is wider than the other edges.
    Box(
        modifier = modifier
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 10.dp,
                bottom = 10.dp
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            dsTextView(
                model.title,
                modifier = Modifier.padding(bottom = 4.dp)
            )
            // An empty subtitle is skipped entirely, so no blank Text takes up layout space.
            if (model.subtitle.text.isNotEmpty()) {
                dsTextView(
                    model.subtitle
                )
            }
        }
        // The score and the icon share the same end slot, and only one of them is drawn.
        val dsTextModel = mainTextState.value
        if (dsTextModel == null) {
            dsStyledIcon(
                model.icon,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        } else {
            dsTextView(
                dsTextModel,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
    }
}
