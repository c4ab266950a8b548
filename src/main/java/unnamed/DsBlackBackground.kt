/*
 * Draws a full-screen dimmed layer that catches taps anywhere on it and reports them through
 * onTap, with no ripple or other press feedback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import theme.AppColor

@Composable
fun dsBlackBackground(
    onTap: () -> Unit
) {
    // remember keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.BG_DIM.color())
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onTap.invoke() }
            )
    )
}
