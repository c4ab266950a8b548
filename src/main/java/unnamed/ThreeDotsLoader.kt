/*
 * Draws a static loading indicator of three 6 dp tertiary-colored circles with 3 dp gaps, so the
 * content is 24 dp wide (3 × 6 + 2 × 3).
 */
package unnamed

import androidx.compose.ui.Modifier
import theme.AppColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun dsThreeDots(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // Each dot starts from a fresh Modifier, not the caller's, so the caller's modifier styles
        // only the row.
        repeat(3) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(AppColor.TIG_TERTIARY.color(), CircleShape)
            )
        }
    }
}
