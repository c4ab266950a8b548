/*
 * Shows a modal alert: a full-screen dimmed backdrop with a centered card. The card holds an
 * optional title, an optional message and a right-aligned row with optional dismiss and confirm
 * buttons. Each part is drawn only when its AlertModel field is non-null. Taps on the backdrop go
 * through dismissAlert to the model's onDismiss.
 */
package unnamed

import theme.AppColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun dsAlert(model: AlertModel, modifier: Modifier = Modifier) {
    // Remembered so the same source survives recomposition; paired with indication = null, the
    // backdrop takes clicks without any ripple or press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier.fillMaxSize().background(AppColor.BG_DIM.color())
            .clickable(interactionSource = interactionSource, indication = null) {
                // Closing is left to the model: the caller's onDismiss decides what happens, such
                // as removing the alert from the screen.
                dismissAlert(model)
            },
        contentAlignment = Alignment.Center
    ) {
        // The card's width is 80% of the available width, with the widthIn bounds applied after
        // that fraction; the bottom padding is zero so the button row reaches the card's lower
        // edge.
        Column(
            modifier = Modifier.fillMaxWidth(0.8f).widthIn(min = 280.dp, max = 400.dp)
                .background(
                    AppColor.BG_PRIMARY.color(),
                    shape = RoundedCornerShape(model.cornerRadius)
                )
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title or message is skipped entirely, so it takes no 8dp spacing slot in the
            // column.
            model.titleText?.let { title ->
                dsTextView(title)
            }
            model.messageText?.let { message ->
                dsTextView(message)
            }
            // Both buttons are pushed to the end with 4dp gaps; dismiss is emitted first, so
            // confirm ends up rightmost.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.End),
                verticalAlignment = Alignment.CenterVertically
            ) {
                model.dismissButton?.let { dismissButton ->
                    dsButton(dismissButton)
                }
                model.confirmButton?.let { confirmButton ->
                    dsButton(confirmButton)
                }
            }
        }
    }
}

/**
 * The backdrop's only dismissal path; it calls the model callback and nothing else.
 */
private fun dismissAlert(model: AlertModel) {
    model.onDismiss()
}
